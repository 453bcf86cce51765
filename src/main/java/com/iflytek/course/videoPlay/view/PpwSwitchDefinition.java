/*
 * Popup menu offering three video qualities, 360p, 480p and 720p, that reports the one picked to a
 * Handler and then closes. The constructor inflates the layout, sizes the window to wrap its width
 * and fill the height, lets outside touches and focus close it, and makes each of the three labels
 * call onClick. check() colours the label whose text equals the given string, and onClick() packs
 * the quality constant and the label text into a Message for the handler passed to the
 * constructor.
 */
package com.iflytek.course.videoPlay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.playvideo.R;
import com.iflytek.playvideo.model.GlobalVariables;
import com.iflytek.playvideo.util.GetScreenSize;

public class PpwSwitchDefinition extends PopupWindow implements View.OnClickListener{
	private Context mContext = null;
	private View mView = null;
	private TextView mTvLow;
	private TextView mTvMedium;
	private TextView mTvHigh = null;
	private Handler mHandler = null;
	
	public PpwSwitchDefinition(Context context, Handler handler) {
		super();
		this.mContext=context;
		this.mHandler = handler;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_switch_video_quality, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外侧的显示
        setOutsideTouchable(true);
        setFocusable(true);
        //设置菜单显示的背景
        setBackgroundDrawable(new ColorDrawable(0));
        initView();
        // The window dpi is read only to be logged.
        int iWindowDpi = GetScreenSize.getWindowDpi(mContext);
        Log.d("Width", iWindowDpi+"");
        setAnimationStyle(R.style.switchVideoQuality);
    }

	private void initView() {
		mTvLow = (TextView) mView.findViewById(R.id.tvDefinitionLow);
		mTvMedium = (TextView) mView.findViewById(R.id.tvDefinitionMedium);
		mTvHigh = (TextView) mView.findViewById(R.id.tvDefinitionHight);
		mTvLow.setText("流畅360p");
		mTvMedium.setText("清晰480p");
		mTvHigh.setText("高清720p");
		
		mTvLow.setOnClickListener(this);
		mTvMedium.setOnClickListener(this);
		mTvHigh.setOnClickListener(this);
		
	}

	/**
	 * Matching is by exact label text: the medium label's text colours the middle label orange and
	 * the other two white. Text that matches no label falls back to highlighting the low label,
	 * the same result as an exact low match.
	 */
	public void check(String definition) {
		String strLow = mTvLow.getText().toString();
		String strMedium = mTvMedium.getText().toString();
		String strHigh = mTvHigh.getText().toString();
		if(StringUtils.isEqual(strLow, definition)){
			setColor(R.color.orange, R.color.white, R.color.white);
		}else if(StringUtils.isEqual(strMedium, definition)){
			setColor(R.color.white, R.color.orange, R.color.white);
		}else if(StringUtils.isEqual(strHigh, definition)){
			setColor(R.color.white, R.color.white, R.color.orange);
		}else{
			setColor(R.color.orange, R.color.white, R.color.white);
		}
	}
	
	private void setColor(int low, int middle,int high){
		mTvLow.setTextColor(mContext.getResources().getColor(low));
		mTvMedium.setTextColor(mContext.getResources().getColor(middle));
		mTvHigh.setTextColor(mContext.getResources().getColor(high));
	}

	@Override
	public void onClick(View v) {
		
		// Both values default to the low quality, so a view id matching none of the three branches
		// still sends the low choice.
		String strDefinition= mTvLow.getText().toString();
		int iDefinition = GlobalVariables.DEFINITION_LOW;
		if(v.getId()==R.id.tvDefinitionLow){
			iDefinition = GlobalVariables.DEFINITION_LOW;
			strDefinition= mTvLow.getText().toString();
		}else if(v.getId()==R.id.tvDefinitionMedium){
			iDefinition = GlobalVariables.DEFINITION_MEDIUM;
			strDefinition= mTvMedium.getText().toString();
		}else if(v.getId()==R.id.tvDefinitionHight){
			iDefinition = GlobalVariables.DEFINITION_HIGH;
			strDefinition= mTvHigh.getText().toString();
		}
		// The handler gets the quality constant and its label under these two keys; what is left
		// at its default, so the data bundle is the only content.
		Bundle bundle = new Bundle();
		bundle.putInt("keyDefinitionType", iDefinition);
		bundle.putString("keyDefinitionValue", strDefinition);
		Message msg = new Message();
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		// Closing after sending means each pick produces one message and hides the menu.
		super.dismiss();
	}

}
