package cn.nortebex.view.common;

/**
 * 后台任务的Presenter
 */
public class BgTaskPresenter {

    /**
     * 创建BgTaskModel对象
     */
    private BgTaskModel bgTaskModel = new BgTaskModel();

}
