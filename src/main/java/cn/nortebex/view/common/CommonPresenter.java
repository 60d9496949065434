/*
 * Keeps a Context and builds a CommonModel over that same Context at construction; it declares no
 * methods beyond the constructor.
 */
package cn.nortebex.view.common;

import android.content.Context;

/**
 * 所有页面公用的访问接口的方法
 */
public class CommonPresenter {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 初始化基础页面的数据的model
     */
    private CommonModel mCommonModel;

    /**
     * 构造函数初始化
     */
    public CommonPresenter(Context context) {
        mContext = context;
        mCommonModel = new CommonModel(context);
    }

}
