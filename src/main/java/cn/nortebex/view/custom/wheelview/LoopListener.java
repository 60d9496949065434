/*
 * Callback that receives the index of the item a wheel has settled on.
 */
package cn.nortebex.view.custom.wheelview;

public interface LoopListener {
	public abstract void onItemSelect(int item);
}
