/*
 * Stand-in for android-wheel (kankan.wheel.widget.adapters), which no registry serves:
 * a wheel adapter over an array, showing each element's toString().
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter
{
	private final T[] items;

	/**
	 * @param context the context the wheel lives in
	 * @param items the items, in wheel order
	 */
	public ArrayWheelAdapter(Context context, T[] items)
	{
		this.items = items;
	}

	@Override
	public int getItemsCount()
	{
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index)
	{
		// Throws when out of range; android-wheel gives null.
		return items[index].toString();
	}
}
