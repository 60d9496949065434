/*
 * Stores and reads the signed-in user row in the "user" table through DatabaseManager's shared
 * handle. saveUserInfo upserts: it asks hasUserInfo first, then updates the rows whose userId
 * matches or inserts a new row. getUserInfo scans rows and stops at the first with a positive id.
 * toValues and parser map between UserEntity and the columns, so both must change together with
 * CREATE_TABLE_SQL.
 */
package cn.nortebex.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.nortebex.entity.UserEntity;
import cn.nortebex.utils.StringUtil;

public class UserDB {

    private static String TABLE_NAME = "user";
    private static final String KEY_ID = "_id";
    private static final String KEY_UID = "userId";
    private static final String KEY_NAME = "name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MOBILE = "mobile";

    //建表语句
    public static final String CREATE_TABLE_SQL = "CREATE TABLE "+TABLE_NAME
            +" ("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_UID+" LONG,"
            +KEY_NAME+" CHAR(30),"
            +KEY_TOKEN+" CHAR(30),"
            +KEY_MOBILE+" CHAR(30))";

    //删旧表语句
    public static final String DROP_USERINFO = "DROP TABLE IF EXISTS "+TABLE_NAME;

    /**
     * 保存用户信息
     * @param u 用户信息
     */
    public static int saveUserInfo(UserEntity u){
        // Stays -1 when the database call throws, so callers see 0 for rejected input, -1 for a
        // failure, otherwise the update count or the new row id.
        int insertNum = -1;
        if(u==null || u.getUserInfo().getId()<=0){
            return 0;
        }
        try {
            SQLiteDatabase db = DatabaseManager.open();
            boolean hasData = hasUserInfo(u.getUserInfo().getId());
            if (hasData) {
                // With id 42 already stored, this rewrites every row whose userId is 42 and
                // returns how many rows changed, normally 1.
                insertNum = db.update(TABLE_NAME, toValues(u), KEY_UID + " = ?",
                        new String[]{String.valueOf(u.getUserInfo().getId())});
            } else {
                // insert returns the new row id, or -1 if SQLite rejects the row, narrowed here to
                // int.
                insertNum = (int) db.insert(TABLE_NAME, null, toValues(u));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return insertNum;
    }


    public static UserEntity getUserInfo(){
        Cursor cs = null;
        UserEntity u = null;
        SQLiteDatabase db = DatabaseManager.open();
        try {
            // No ordering is requested, so row order is up to SQLite; if no row has a positive id,
            // u ends as the last parsed row, and it stays null when the table is empty.
            cs = db.query(TABLE_NAME, null, null, null,null, null, null);
            if(cs!=null && cs.getCount()>0) {
                while (cs.moveToNext()) {
                    u = parser(cs);
                    if (u!=null && u.getUserInfo().getId()>0) {
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs on every path, including after an exception, so the cursor is always released.
            if(cs!=null) cs.close();
        }
        return u;
    }

    /**
     * 查询是否有用户信息
     * @param id 用户id
     */
    public static boolean hasUserInfo(long id){
        boolean hasData = false;
        Cursor cs = null;
        SQLiteDatabase db = DatabaseManager.open();
        try {
            String selection = null;
            // Only a positive id narrows the query; with 0 or a negative id selection stays null,
            // every row matches, and the result says whether the table holds any row at all.
            if(!StringUtil.isEmptyString(String.valueOf(id)) && id>0){
                selection = KEY_UID+" = "+id;
            }
            cs = db.query(TABLE_NAME, null, selection, null, null, null, null);
            if(cs!=null &&cs.getCount()>0){
                hasData = true;
            }
        }catch (Exception e) {
        }finally{
            if(cs!=null) cs.close();
        }
        return hasData;
    }

    /**
     * 清空用户信息
     */
    public static long clearUserInfo(){
        SQLiteDatabase db = DatabaseManager.open();
        // A null where clause deletes every row; the return value is the number of rows removed.
        return db.delete(TABLE_NAME,null,null);
    }

    private static UserEntity parser(Cursor c){
        UserEntity userEntity = new UserEntity();
        UserEntity.InnerUserInfo userInfo = userEntity.new InnerUserInfo();
        userEntity.setUserInfo(userInfo);
        // Columns are found by name, so their order in the table does not matter to the parser.
        userInfo.setId(c.getInt(c.getColumnIndex(KEY_UID)));
        userInfo.setMobile(c.getString(c.getColumnIndex(KEY_MOBILE)));
        userInfo.setName(c.getString(c.getColumnIndex(KEY_NAME)));
        userEntity.setToken(c.getString(c.getColumnIndex(KEY_TOKEN)));
        return userEntity;
    }

    private static ContentValues toValues(UserEntity u){
        ContentValues values = new ContentValues();
        // The keys match the columns in CREATE_TABLE_SQL; _id is left out so SQLite assigns it.
        values.put(KEY_UID, u.getUserInfo().getId());
        values.put(KEY_MOBILE, u.getUserInfo().getMobile());
        values.put(KEY_NAME, u.getUserInfo().getName());
        values.put(KEY_TOKEN, u.getToken());
        return values;
    }

}
