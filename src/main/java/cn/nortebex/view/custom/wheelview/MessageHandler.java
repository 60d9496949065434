/*
 * Turns integer codes into actions on a wheel. 1000 redraws it, 2000 runs its scroll-finished
 * step, and 3000 runs its item-selected step.
 */
package cn.nortebex.view.custom.wheelview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	MessageHandler(LoopView loopview) {
		this.mLoopView = loopview;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1000) {
			mLoopView.invalidate();
		}
		if (message.what == 2000){
			LoopView.onScrollFinished(mLoopView);
        }else if (message.what== 3000){
			mLoopView.onItemSelected();
        }
		super.handleMessage(message);
	}

	final LoopView mLoopView;

}
