/*
 * Abstract Activity base that makes subclasses supply two view-setup methods and gives them
 * helpers to read serializable extras of the launching Intent and to look up views by id as typed
 * widgets. Nothing here calls the two abstract methods, so when they run is up to each subclass.
 */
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
	 * @param key
	 * @return Object
	 */
	public Object getIntentInfo(String key){
		// Returns null when the Intent holds no extra under key; the caller casts the result back
		// to the type that was put.
		return getIntent().getSerializableExtra(key);
	};
	public EditText findEditText(int id,Context context){
		// context must be an Activity or this cast throws ClassCastException; an id not found
		// gives null, and a view of another widget type fails the second cast.
		return (EditText)((Activity)context).findViewById(id);
	}
	public TextView findTextView(int id,Context context){
		return (TextView)((Activity)context).findViewById(id);
	}
	public ImageView findImageView(int id,Context context){
		return (ImageView)((Activity)context).findViewById(id);
	}
	/**
	 * Unlike the other finders, this ignores context and searches this Activity's own layout.
	 */
	public View findView(int id,Context context){
		return findViewById(id);
	}
	public Button findButton(int id,Context context){
		return (Button) ((Activity)context).findViewById(id);
	}
	public LinearLayout findLinearLayout(int id,Context context){
		return (LinearLayout) ((Activity)context).findViewById(id);
	}
	public RelativeLayout findRelativeLayout(int id,Context context){
		return (RelativeLayout) ((Activity)context).findViewById(id);
	}

}
