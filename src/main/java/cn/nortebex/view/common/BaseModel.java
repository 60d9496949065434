/*
 * Abstract base for model classes; it keeps the constructor's Context for subclasses.
 */
package cn.nortebex.view.common;

import android.content.Context;

/**
 * 包含逻辑代码实现的类
 */
public abstract class BaseModel {

    /**
     * 上下文对象
     */
    protected Context mContext;

    /**
     * 构造函数初始化
     */
    public BaseModel(Context context) {
        mContext = context;
    }

}
