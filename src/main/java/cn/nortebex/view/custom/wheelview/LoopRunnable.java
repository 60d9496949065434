/*
 * Runnable that reads a wheel's selected index and passes it to the wheel's listener, but only
 * when the wheel has an item list.
 */
package cn.nortebex.view.custom.wheelview;

final class LoopRunnable implements Runnable {
	LoopRunnable(LoopView loopview) {
		this.loopView = loopview;
	}

	public final void run() {
		final LoopListener listener = loopView.loopListener;
		// The index is read once here, so the listener gets the value from the moment the task
		// runs.
		final int position = LoopView.getSelectedItem(loopView);
		if (loopView.arrayList != null) {
			loopView.arrayList.get(LoopView.getSelectedItem(loopView));
			listener.onItemSelect(position);
		}
	}

	final LoopView loopView;
}
