package com.iflytek.ahceo.view.wheelview.widget;

/**
 * Wheel adapter over an array; an item is shown by its toString().
 * 
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/* the items */
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			// An index out of range gives null instead of throwing.
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			// The longest toString length in chars, or 0 for an empty array. Every item must be
			// non-null, because toString is called on each one.
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
