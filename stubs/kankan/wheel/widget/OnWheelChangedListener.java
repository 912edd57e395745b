/*
 * Stand-in for android-wheel (kankan.wheel.widget), which no registry serves:
 * the listener WheelView tells when its current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener
{
	/**
	 * Called when the wheel's current item changes.
	 * @param wheel the wheel whose item changed
	 * @param oldValue the previous current item
	 * @param newValue the new current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
