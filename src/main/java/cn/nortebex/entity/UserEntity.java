/*
 * Holds the signed-in user's token and profile, and keeps one process-wide cached copy.
 * getInstance lazily parses that copy from the "userInfo" preference with JsonAnalysis.
 * saveUserInfo writes the JSON and replaces the cache, while updateToken changes the cached token
 * and writes it back. clearUserInfo empties the stores and drops the cache. All four static
 * methods synchronize on the class, so they do not interleave.
 */
package cn.nortebex.entity;

import cn.nortebex.data.db.UserDB;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.utils.JsonAnalysis;

import java.io.Serializable;

/**
 * 用户信息.
 */
public class UserEntity implements Serializable {
    private String token;
    private InnerUserInfo userInfo;

    private static UserEntity sUserEntity;

    /**
     * Parses only while the cache is null and returns whatever JsonAnalysis.analysisJson yields; a
     * null result is not cached, so the next call parses again.
     */
    public static synchronized UserEntity getInstance() {
        if (sUserEntity == null) {
            String userInfo = PrefManager.getPrefString("userInfo");
            sUserEntity = JsonAnalysis.analysisJson(userInfo, UserEntity.class);
        }

        return sUserEntity;
    }

    /**
     * Nulling the cache makes the next getInstance parse the emptied preference instead of
     * returning the old user.
     */
    public static synchronized void clearUserInfo() {
        UserDB.clearUserInfo();
        PrefManager.setPrefString("userInfo", "");
        sUserEntity = null;
    }

    /**
     * Writes only the preference, not UserDB as updateToken does; the passed object itself becomes
     * the cache, so later changes to it show through getInstance.
     */
    public static synchronized void saveUserInfo(UserEntity userEntity) {
        PrefManager.setPrefString("userInfo", JsonAnalysis.toJson(userEntity));
        sUserEntity = userEntity;
    }

    /**
     * Changes the shared cached instance and saves it to UserDB and the "userInfo" preference, under
     * the same lock as clearUserInfo and saveUserInfo. Requires getInstance to have loaded a
     * non-null instance first.
     */
    public static synchronized void updateToken(String token) {
        sUserEntity.setToken(token);
        UserDB.saveUserInfo(sUserEntity);
        PrefManager.setPrefString("userInfo", JsonAnalysis.toJson(sUserEntity));
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public InnerUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(InnerUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserEntity; its fields
     * are plain values set and read without checks.
     */
    public class InnerUserInfo implements Serializable {
        private int id;
        private String mobile;
        private String name;
        private String member_level_sale;
        private String invite_code;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getMember_level_sale() {
            return member_level_sale;
        }

        public void setMember_level_sale(String member_level_sale) {
            this.member_level_sale = member_level_sale;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
