/*
 * Keeps one shared writable SQLite handle taken from DbHelper, reopened on demand and released by
 * close(); callers such as UserDB fetch it through open() every time instead of holding it.
 */
package cn.nortebex.data.db;

import android.database.sqlite.SQLiteDatabase;

import cn.nortebex.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseManager {

    public static ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    private static final String TAG = "DatabaseManager";
    private static SQLiteDatabase db;
    private static long userId;


    /**
     * Reuses the cached handle while it is open; after close() sets it to null, or if it was
     * closed elsewhere, a fresh handle comes from the helper singleton.
     */
    public static SQLiteDatabase open() {
        if (db == null || !db.isOpen()) {
            db = DbHelper.getInstance().getWritableDatabase();
        }
        return db;
    }

    public static void close() {
        LogUtil.show(TAG, "close()");
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
