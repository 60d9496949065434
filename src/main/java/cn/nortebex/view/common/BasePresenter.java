/*
 * Abstract base for presenter classes; it only stores the constructor's Context in a protected
 * field for subclasses.
 */
package cn.nortebex.view.common;

import android.content.Context;

/**
 * 中间部分, 负责界面部分调用后台方法的封装
 */
public abstract class BasePresenter {

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 构造函数
     */
    public BasePresenter(Context context) {
        mContext = context;
    }
}
