/*
 * Concrete BaseModel with no members of its own; it only forwards the Context.
 */
package cn.nortebex.view.common;

import android.content.Context;

/**
 * CommonModel
 */
public class CommonModel extends BaseModel {

    /**
     * 构造函数
     */
    public CommonModel(Context context) {
        super(context);
    }
}
