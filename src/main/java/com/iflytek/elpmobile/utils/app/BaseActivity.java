package com.iflytek.elpmobile.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseActivity extends Activity {
	/**
	 * 初始化顶层视图控件
	 */
	public abstract void initTopView();
	/**
	 * 初始化底层视图控件，listview等
	 */
	public abstract void initView();
	/**
	 * 获取Activity跳转来所携带的信息
	 * @param Key
	 * @return Object
	 */
	public Object getIntentInfo(String Key){
		// Returns null when the extra is absent; callers must cast to the type that was put in.
		return getIntent().getSerializableExtra(Key);
	};
	/**
	 * The Context must be an Activity, or the cast throws ClassCastException; the view is looked
	 * up in that Activity, not in this one.
	 */
	public EditText findEditText(int Id,Context m){
		return (EditText)((Activity)m).findViewById(Id);
	}
	public TextView findTextView(int Id,Context m){
		return (TextView)((Activity)m).findViewById(Id);
	}
	public ImageView findImageView(int Id,Context m){
		return (ImageView)((Activity)m).findViewById(Id);
	}
	/**
	 * Unlike the other finders, this ignores m and searches this Activity's own layout.
	 */
	public View findView(int Id,Context m){
		return findViewById(Id);
	}
	public Button findButton(int Id,Context m){
		return (Button) ((Activity)m).findViewById(Id);
	}
	public LinearLayout findLinearLayout(int Id,Context m){
		return (LinearLayout) ((Activity)m).findViewById(Id);
	}
	public RelativeLayout findRelativeLayout(int Id,Context m){
		return (RelativeLayout) ((Activity)m).findViewById(Id);
	}

}
