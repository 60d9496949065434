/*
 * Timer step that scrolls a wheel to a target index at a fixed 10 pixels per run. The first run
 * turns the index gap into a pixel distance. Later runs use that distance up, request a redraw
 * with code 1000, and stop with code 2000 once less than one pixel remains.
 */
package cn.nortebex.view.custom.wheelview;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
	MyTimerTask(LoopView loopview, final int witchPosition, Timer timer) {
		this.loopView = loopview;
		this.targetPosition = witchPosition;
		this.timer = timer;
		this.distance = 2.147484E+09F;
		this.speed = 0.0F;
	}

	public final void run() {
		if (this.distance == 2.147484E+09F) {
			// Example: target 3, selected 1, spacing 2, text height 20 gives 80 pixels and speed
			// -1000. Each run then adds 10 to totalScrollY and takes 10 off the distance.
			this.distance = (this.targetPosition - LoopView.getSelectedItem(loopView)) * loopView.lineSpacingMultiplier * loopView.itemTextHeight;
			if (this.targetPosition > LoopView.getSelectedItem(loopView))
				this.speed = -1000.0F;
			else
				this.speed = 1000.0F;

		}

		if (Math.abs(this.distance) < 1.0F) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
			return;
		}

		int moveValue = (int) (10.0F * speed / 1000.0F);
		// The last step is cut to the remaining distance. With 4.5 left, the step becomes -4,
		// leaving 0.5, which stops the next run.
		if (Math.abs(distance) < Math.abs(moveValue)) {
			moveValue = (int) -distance;
		}
		loopView.totalScrollY -= moveValue;
		distance = distance + moveValue;

		this.loopView.handler.sendEmptyMessage(1000);
	}

	final LoopView loopView;
	final Timer timer;
	final int targetPosition;
	float distance;
	float speed;

}
