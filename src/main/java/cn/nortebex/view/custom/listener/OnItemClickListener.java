/*
 * Callback contract for reporting a click on a view at a list position.
 */
package cn.nortebex.view.custom.listener;

import android.view.View;

public abstract interface OnItemClickListener {
  public abstract void onItemClick(View view, int position);
}
