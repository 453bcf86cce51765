/*
 * Backs a list view with a List where every row uses the same layout. getView inflates a new row
 * or reuses a recycled one, finds the row's ViewHolder through the row's tag, and hands it to the
 * subclass's initItemView to fill. setList swaps in a new list and tells the view to redraw.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每项用同一个布局，子类在initItemView里填数据
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;
	private int mItemLayoutId;

	public GeneralAdapter(Context context, List<T> list, int itemLayoutId) {
		mContext = context;
		mList = list;
		mItemLayoutId = itemLayoutId;
	}

	/**
	 * 填充一项
	 */
	public abstract void initItemView(ViewHolder holder, T item, int position);

	/**
	 * 替换数据并刷新
	 */
	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getItem for a position.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against parent without attaching keeps the row's layout params; the
			// ViewHolder constructor then stores itself as the row's tag.
			convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
			holder = new ViewHolder(convertView);
		} else {
			// A recycled row already carries the ViewHolder that was set as its tag when it was
			// first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		initItemView(holder, getItem(position), position);
		return convertView;
	}
}
