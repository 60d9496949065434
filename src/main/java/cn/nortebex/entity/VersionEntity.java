/*
 * Version check result: versionName and remark describe the release, updateType selects the update
 * mode, and url feeds UpdateManager.downloadApk.
 */
package cn.nortebex.entity;

/**
 * 版本信息：updateType 0 无更新，2 强制更新；url 为安装包地址
 */
public class VersionEntity {
    private String versionName;
    private String remark;
    private int updateType;
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public String getRemark() {
        return remark;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }
}
