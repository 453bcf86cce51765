/*
 * Full-screen popup that shows a loading panel with the caption passed to the constructor.
 * hideLoadingView hides the panel and makes the root's background fully transparent. The popup
 * stays open with nothing visible until it is dismissed.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;

public class PpwSaveSignLoading extends PopupWindow{
	public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
	public static final int OPEN_CAMERA_SUCCESS = 67890;
	private View mView;
	private Context mContext;
	private RelativeLayout root;
	private LinearLayout mLiPpwLoading;
	private TextView mTvLoadingTxt;


	public PpwSaveSignLoading(Context context,String txt) {
		this.mContext=context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_save_sign_loading, null);
		setContentView(mView);

		root = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
		mLiPpwLoading = (LinearLayout)mView.findViewById(R.id.liPpwLoading);
		mTvLoadingTxt = (TextView) mView.findViewById(R.id.tvPpwLoadingTxt);
		mTvLoadingTxt.setText(txt);
		initView();
	}

	public void hideLoadingView(){
		// 0x00ffffff has an alpha of 0, so the root's background becomes fully transparent.
		root.setBackgroundColor(0x00ffffff);
		mLiPpwLoading.setVisibility(View.GONE);
	}

	private void initView(){

		// MATCH_PARENT in both directions makes the popup fill its whole window.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// With the transparent background set below, outside touches and the back key can dismiss
		// the popup.
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}



}
