/*
 * Stores the host activity as mContext and then leaves view creation to the subclass's initView.
 */
package cn.nortebex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：mContext 在 initView 之前赋值，子类在 initView 中创建自己的视图
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    /**
     * The container is not passed to initView, so initView cannot inflate its layout against the
     * real parent view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return initView(inflater, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, Bundle savedInstanceState);
}
