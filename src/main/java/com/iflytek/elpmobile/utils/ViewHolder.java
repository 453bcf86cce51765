/*
 * Caches the child views of one list row by id, so repeated binding does not search the row's view
 * tree again. The constructor stores the holder as the row's tag, which is how GeneralAdapter
 * finds it when a row is reused.
 */
package com.iflytek.elpmobile.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表项的控件缓存，由GeneralAdapter为每个convertView创建一个
 */
public class ViewHolder {

	private final View mConvertView;
	private final SparseArray<View> mViews = new SparseArray<View>();

	public ViewHolder(View convertView) {
		mConvertView = convertView;
		convertView.setTag(this);
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 取列表项中的控件，找过的缓存起来
	 */
	public View getView(int viewId) {
		View view = mViews.get(viewId);
		// An id that is not found is cached as null, so each later call searches the row again.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	 * The view under viewId must be a TextView; otherwise the cast throws.
	 */
	public void setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setProgress(int viewId, int progress) {
		((ProgressBar) getView(viewId)).setProgress(progress);
	}
}
