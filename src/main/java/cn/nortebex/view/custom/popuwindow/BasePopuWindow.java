/*
 * PopupWindow base that keeps its creating context and exposes a layout field for subclasses to
 * fill.
 */
package cn.nortebex.view.custom.popuwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopuWindow extends PopupWindow{
  public ViewGroup mLayout;
  public Context mContext;
  public BasePopuWindow(Context context){
    super(context);
    mContext = context;
  }
}
