/*
 * Checks which runtime permissions the app lacks and supplies fixed groups of permission names to
 * ask for. There is one shared instance, reached through getInstance. init must be called on it
 * before any check, because every check uses the stored Context. lackPermissions returns the
 * denied names from the given list, while isLackPermissions only answers whether any of them is
 * denied and skips empty names. The static group methods build a fresh array on each call and hold
 * no state.
 */
package cn.nortebex.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
	private Context mContext;
	public static final int REQUEST_CODE=0x9999;
	private PermissionsManager(){}
    private static class Holder{
    	/**
    	 * The JVM initializes Holder only when getInstance first reads it, so the single instance
    	 * is created lazily and exactly once.
    	 */
    	private static PermissionsManager instance=new PermissionsManager();
    }
    public static PermissionsManager getInstance(){
    	return Holder.instance;
    }
    public void init(Context mContext){
    	// Keeps the application Context rather than the one passed in, and replaces any earlier
    	// value.
    	this.mContext=mContext.getApplicationContext();
    }
    /*********
     * 给定检测权限
     * @param mPermissions
     * @return
     */
    public String[] lackPermissions(String... mPermissions) {
    	 // Stays empty when no names are given, and also below Android 6.0 because the check is
    	 // skipped there, so callers get a zero-length array and never null.
    	 List<String> mLackPermissionList=new ArrayList<String>();
    	if(mPermissions!=null && mPermissions.length>0){
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : mPermissions) {
				// Example: given CAMERA and CALL_PHONE with only CAMERA granted, the result is a
				// one-element array holding CALL_PHONE.
				if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext, permission)) {
					mLackPermissionList.add(permission);
				}
			}
    		}
    		return mLackPermissionList.toArray(new String[mLackPermissionList.size()]);
    	}
        return mLackPermissionList.toArray(new String[mLackPermissionList.size()]);
    }
    /********
     * 给定检测权限
     * @param mPermissions
     * @return
     */
    public boolean isLackPermissions(String... mPermissions) {
        // Unlike lackPermissions, this has no SDK check. It stops at the first denied name, and
        // null or empty input yields false.
        if(mPermissions!=null && mPermissions.length>0){
        	  for(String permission:mPermissions) {
                  if (isLackPermission(permission)) {
                      return true;
                  }
              }
              return false;
        }
        return false;
    }
    /******
     * 具体检测权限
     * @param permission
     * @return
     */
    private boolean isLackPermission(String permission) {
    	// Empty or null names count as not lacking, so they never make isLackPermissions return
    	// true.
    	return !TextUtils.isEmpty(permission) && (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext, permission));
    }  
    /******
     * 请求定位权限
     * @return
     */
    public static String[] requestLocationPermissions(){
    	// Besides the two location permissions, this group also asks for external storage read and
    	// write and phone state.
    	String[] mPermissions={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
    	return mPermissions;
    }
    /*******
     * 请求拍照和读写权限
     * @return
     */
    public static String[] requestCameraAndLocalPermissions(){
    	// Storage write plus camera; storage read is not part of this group.
    	String[] mPermissions={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    	return mPermissions;
    }
    /******
     * 请求拨打电话权限
     * @return
     */
    public static String[] requestCallPhonePermission(){
    	String[] mPermission={Manifest.permission.CALL_PHONE};
        return mPermission;
    }
    /******
     * 动态请求写入联系人权限
     * @return
     */
    public static String[] requestWriteContacts(){
    	String[] mPermission={Manifest.permission.WRITE_CONTACTS};
        return mPermission;
    }
    /******
     * 调节音量
     * @return
     */
    public static String[] requestVolume(){
    	String[] mPermission={Manifest.permission.MODIFY_AUDIO_SETTINGS};
        return mPermission;
    }
    /******
     * 请求读取存储权限
     * @return
     */
    public static String[] requestReadStorage(){
    	String[] mPermission={Manifest.permission.READ_EXTERNAL_STORAGE};
        return mPermission;
    }
}
