/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud, not served by any registry): what
 * DataSupport.where(...) returns, with the two calls the app makes on it.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
	private final String[] mConditions;

	ClusterQuery(String[] conditions) {
		mConditions = conditions;
	}

	/** The matching rows as new objects of modelClass, in row order. */
	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.find(modelClass, mConditions);
	}

	/** How many rows match. */
	public int count(Class<?> modelClass) {
		return DataSupport.count(modelClass, mConditions);
	}
}
