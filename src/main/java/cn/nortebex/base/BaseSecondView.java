/*
 * Contract for screens switching among content, loading, error and empty-data states.
 */
package cn.nortebex.base;

public interface BaseSecondView {
    void showContentLayout();

    void showLoadingLayout();

    void showErrorLayout(String errorStr);

    void showNoDataLayout();
}
