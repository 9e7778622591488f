/*
 * Performs one step on the pressed view, schedules itself again 150 ms later, and marks the press
 * as long.
 */
package elvolia.screen.editor;

final class RepeatRunnable implements Runnable {

	final RepeatTouchListener owner;

	RepeatRunnable(RepeatTouchListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// keep stepping while the view stays pressed
		owner.onStep(owner.pressedView);
		owner.handler.postDelayed(owner.repeatRunnable, 150);
		owner.longPressed = true;
	}

}
