/*
 * Error panel for a missing connection. Once registerInterface has supplied an IReload, each tap
 * on its image calls reload.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.ah_ceo.R;

public class NoInternet extends LinearLayout{

	private View mView;
	private ImageView mIvNetErr;
	private IReload mReload;
	public NoInternet(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate with this as the parent attaches the layout and returns this view, so mView is
		// this view.
		mView = inflate(context, R.layout.view_no_internet, this);
		initView();
	}
	
	
	private void initView(){
		mIvNetErr = (ImageView) mView.findViewById(R.id.ivNetErr);
		
	}
	
	/**
	 * No click listener exists until this runs, so taps do nothing before then. A later call
	 * replaces the earlier callback.
	 */
	public void registerInterface(IReload reload){
		this.mReload = reload;
		mIvNetErr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mReload.reload();
			}
		});
	}

	public interface IReload{
		void reload();
	}
	
}
