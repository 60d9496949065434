/*
 * Fling step run repeatedly on a Timer. It moves a wheel's scroll offset a little on each run and
 * slows the motion by a fixed amount each time. It asks the view's handler to redraw with code
 * 1000 and stops the timer, sending code 2000, once the speed is small.
 */
package cn.nortebex.view.custom.wheelview;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	LoopTimerTask(LoopView loopview, final float startVelocity, Timer timer) {
		this.loopView = loopview;
		this.startVelocity = startVelocity;
		this.timer = timer;
		this.velocity = 2.147484E+09F;
	}

	@Override
	public final void run() {
		// The marker value set in the constructor means no speed has been set yet, so only the
		// first run clamps the start velocity into -2000..2000.
		if (velocity == 2.147484E+09F) {
			if ( Math.abs(startVelocity) > 2000.0F) {
				if (startVelocity > 0.0F) {
					velocity = 2000.0F;
				} else {
					velocity = -2000.0F;
				}
			} else {
				velocity = startVelocity;
			}
		}
		if ( Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
		} else {
			// Step in pixels for this run; for example, 2000 gives 20, and after one slowdown 1980
			// gives 19 because the cast truncates 19.8.
			int moveStep = (int) (10.0F * this.velocity / 1000.0F);

			loopView.totalScrollY -= moveStep;
			if (!loopView.isLoop) {
				// Non-looping wheels clamp at either end and set speed ±40. The -20 below makes
				// that ±20, so the next run stops the fling at the clamped end.
				if (loopView.totalScrollY <= (int) (-loopView.positon
						* (loopView.lineSpacingMultiplier * loopView.itemTextHeight))) {
					velocity = 40.0F;
					loopView.totalScrollY = (int) (-loopView.positon * (loopView.lineSpacingMultiplier * loopView.itemTextHeight));
				} else if (loopView.totalScrollY >= (int) ((loopView.arrayList
						.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.itemTextHeight))) {
					loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.itemTextHeight));
					velocity = -40.0F;
				}
			}
			if (velocity < 0.0F) {
				velocity += 20.0F;
			} else {
				velocity -= 20.0F;
			}
			loopView.handler.sendEmptyMessage(1000);
		}
	}

	final LoopView loopView;
	final Timer timer;
	final float startVelocity;
	float velocity;

}
