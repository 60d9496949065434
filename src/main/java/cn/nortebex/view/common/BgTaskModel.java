/*
 * Holds no state; its constructor only calls Object's constructor.
 */
package cn.nortebex.view.common;

/**
 * 后台任务的Model
 */
public class BgTaskModel {

    /**
     * 构造函数
     */
    public BgTaskModel() {
        super();
    }

}
