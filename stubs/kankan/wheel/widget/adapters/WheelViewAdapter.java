/*
 * Stand-in for android-wheel (kankan.wheel.widget.adapters), which no registry serves:
 * what a WheelView needs of its items, their count and the text drawn for each.
 */
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter
{
	/** Number of items. */
	int getItemsCount();

	/** Text shown for the item at index. */
	CharSequence getItemText(int index);
}
