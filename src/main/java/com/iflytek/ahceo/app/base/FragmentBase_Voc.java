/*
 * Base fragment that holds the shared header controls and leaves the rest of the view set-up to
 * subclasses through initView.
 */
package com.iflytek.ahceo.app.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;

/**
 * 
 * 万能Fragment基类
 */
public abstract class FragmentBase_Voc extends Fragment {

	/**
	 * 返回按钮
	 */
	protected ImageView mBaseImgHeaderLeft;
	/**
	 * 头右侧功能按钮
	 */
	protected ImageView mBaseImgHeaderRight;
	/**
	 * 头部标题
	 */
	protected TextView mBaseTvHeaderTitle;
	/**
	 * 头右侧功能文字按钮
	 */
	protected TextView mBaseTvHeaderRight;
	/**
	 * 左侧布局
	 */
	protected LinearLayout mBaseLiHeaderLeft;
	/**
	 * 右侧布局
	 */
	protected LinearLayout mBaseLiHeaderRight;

	
	/**
	 * 子类初始化相关控件以及调用相关方法
	 */
	public abstract void initView ();

	
	/**
	 * 初始化头部按键
	 */
	public void initTopView(View view) {
		// view must be the fragment's inflated root that contains the included header, and any id
		// missing from it leaves the matching field null. Unlike the activity base, this also
		// looks up the right-hand text button.
		mBaseImgHeaderLeft = (ImageView) view
				.findViewById(R.id.iv_includeHeaderLeft);
		mBaseImgHeaderRight = (ImageView) view
				.findViewById(R.id.iv_includeHeaderRight);
		mBaseTvHeaderTitle = (TextView) view
				.findViewById(R.id.tv_includeHeaderTitle);
		mBaseTvHeaderRight = (TextView) view
				.findViewById(R.id.tv_includeHeaderRight);
		mBaseLiHeaderLeft = (LinearLayout) view
				.findViewById(R.id.li_includeHeaderLeft);
		mBaseLiHeaderRight = (LinearLayout) view
				.findViewById(R.id.li_includeHeaderRight);

	}
	
	

}
