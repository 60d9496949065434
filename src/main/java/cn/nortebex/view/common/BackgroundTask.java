/*
 * Holds one lazily created shared instance; initAppConfig calls commonConfig with an empty flag
 * array, and commonConfig has an empty body.
 */
package cn.nortebex.view.common;

/**
 * 程序进入后台的任务, 进行程序全局的一些配置
 */
public class BackgroundTask {

    private static BackgroundTask backgroundTask;
    private BgTaskPresenter bgTaskPresenter = new BgTaskPresenter();

    private BackgroundTask() {
    }

    /**
     * The synchronized lock makes concurrent first calls build only one instance.
     */
    public static synchronized BackgroundTask getBackgroundTask() {
        if (backgroundTask == null) {
            backgroundTask = new BackgroundTask();
        }
        return backgroundTask;
    }

    public void initAppConfig() {
        commonConfig();
    }

    /**
     * 配置需要在后台任务中进行的事情
     */
    public void commonConfig(int... flag) {
    }
}
