/*
 * Empty view contract that WebViewFragment implements; it declares no methods.
 */
package cn.nortebex.view.business.webview;

public interface WebViewView
{
}
