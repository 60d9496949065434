/*
 * Application subclass that, at process start, stores itself for the static getContext accessor
 * and initializes xUtils and the cookie sync manager. It then records the screen size in portrait
 * terms and sets up, in this order, preferences, cache folders, the crash log handler, the image
 * loader and the permissions manager. It also offers a static check for whether a named service is
 * running.
 */
package cn.nortebex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import cn.nortebex.data.file.CacheFromSDUtil;
import cn.nortebex.data.file.UserCacheFromSDUtil;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.permission.PermissionsManager;
import cn.nortebex.utils.CrashHandler;
import cn.nortebex.utils.FileUtil;
import cn.nortebex.utils.UiUtil;

import java.util.List;

import org.xutils.x;

public class App extends Application {

    /**
     * Absolute path of the download cache folder; stays null until initLocalPath runs during
     * onCreate.
     */
    public static String DOWNLOAD_APP_PATH = null;
    public static String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.nortebex";

    /**
     * Set in onCreate; getContext reads it, so calling getContext before onCreate throws a
     * NullPointerException.
     */
    private static Application mApplication;
    //当前屏幕密度(dpi)
    private float density;

    //当前长宽屏幕像素
    public static int sScreenWidth = 0;
    public static int sScreenHeight = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        x.Ext.init(mApplication);
        // createInstance has to run before any CookieSyncManager.getInstance call, which is why it
        // sits at the start of onCreate.
        CookieSyncManager.createInstance(mApplication);

        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        density = metric.density;//屏幕密度
        // Width always gets the shorter side and height the longer, whatever the rotation at
        // launch; a 1920x1080 landscape display gives sScreenWidth 1080 and sScreenHeight 1920.
        if (metric.widthPixels < metric.heightPixels) {
            sScreenWidth = metric.widthPixels;
            sScreenHeight = metric.heightPixels;
        } else {
            sScreenWidth = metric.heightPixels;
            sScreenHeight = metric.widthPixels;
        }
        PrefManager.init(mApplication);
        //创建文件加
        initLocalPath(mApplication);
        //初始化日志文件
        new CrashHandler(mApplication, UiUtil.getDiskCacheDir("log").getAbsolutePath());

        initImageLoader(mApplication);

        PermissionsManager.getInstance().init(mApplication);
    }

    /**
     * 方法描述：判断某一Service是否正在运行
     *
     * @param mContext
     * @param serviceClassName Service的全名  例如包名.类名
     */
    public static boolean isServiceRunning(Context mContext, String serviceClassName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are returned, so a matching service past that count is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        // Returns true only when a running service's class name equals serviceClassName exactly. An
        // empty list returns false.
        if (serviceList.size() > 0) {
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(serviceClassName)) {
                    isRunning = true;
                    break;
                }
            }
            if (!isRunning)
                return false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Delegates to the image-load factory singleton; onCreate calls it once, after the cache
     * folders exist.
     */
    public void initImageLoader(Context context) {
        ImageLoadFactory.getInstance().init(context);
    }

    //创建文件夹
    private void initLocalPath(Context context) {
        // The path is recorded before the download folder itself is created a few lines below.
        DOWNLOAD_APP_PATH = UiUtil.getDiskCacheDir("download").getAbsolutePath();
        //相片文件夹
        FileUtil.mkdir(UiUtil.getDiskCacheDir("photo"));
        //创建一个缓存文件夹
        FileUtil.mkdir(UiUtil.getDiskCacheDir("cacheData"));
        //文件下载文件夹
        FileUtil.mkdir(UiUtil.getDiskCacheDir("download"));
        //创建一个缓存文件工具类，并初始化文件夹
        CacheFromSDUtil.initFileDir(UiUtil.getDiskCacheDir("cacheData").getAbsolutePath());


        //创建一个缓存文件工具类的初始化存放的文件夹
        if (UserEntity.getInstance() != null) {
            // Per-user cache setup runs only when a UserEntity instance exists and is keyed by
            // that user's id.
            UserCacheFromSDUtil.init(UserEntity.getInstance().getUserInfo().getId(), UiUtil.getDiskCacheDir("userCache").getAbsolutePath());
        }
    }
}
