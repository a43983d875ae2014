/*
 * Sorts a list in place by calling a named public no-argument getter on each item through
 * reflection. Sort stores the getter and direction in fields that compare reads, so one instance
 * must not sort two lists at once.
 */
package idd.app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list by the value a getter of its items returns.
 */
public class ListUtil<T> implements Comparator<T> {
	private String getterName;
	private boolean descending;

	/**
	 * Orders the list in place by the Comparable value of getterName, newest or largest first
	 * when order is "desc". Items whose values can't be read or compared keep their order.
	 */
	public void Sort(List<T> list, String getterName, String order) {
		this.getterName = getterName;
		this.descending = "desc".equals(order);
		Collections.sort(list, this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compare(T a, T b) {
		try {
			// A getter returning a non-Comparable value fails the cast, and a null value fails
			// compareTo; both land in the catch.
			Comparable<Object> valueA = (Comparable<Object>) a.getClass().getMethod(getterName).invoke(a);
			Object valueB = b.getClass().getMethod(getterName).invoke(b);
			int result = valueA.compareTo(valueB);
			// Negating reverses the order; order must be exactly "desc", so "DESC" sorts
			// ascending.
			return descending ? -result : result;
		} catch (Exception e) {
			return 0;
		}
	}
}
