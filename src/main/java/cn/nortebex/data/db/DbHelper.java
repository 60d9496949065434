/*
 * Singleton SQLiteOpenHelper for the app's database file, built from the application context; when
 * the file is first created it runs UserDB's table statement, and DatabaseManager takes its
 * writable handle from here.
 */
package cn.nortebex.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.nortebex.base.App;

public class DbHelper extends SQLiteOpenHelper {

    private final static int DATABASE_VERSION = 3;
    private static String DATABASE_NAME = "nortebex.db";
    private static DbHelper helper;

    /**
     * Synchronized so that threads racing on the first call share one helper rather than each
     * building their own.
     */
    public static synchronized DbHelper getInstance() {
        if (helper == null) {
            helper = new DbHelper(App.getContext());
        }
        return helper;
    }

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDB.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
