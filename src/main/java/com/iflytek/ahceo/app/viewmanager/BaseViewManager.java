/*
 * Helper base for view managers: subclasses set mContext and mView, then look up controls by id
 * either inside mView or in the hosting activity.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewManager {

	protected Context mContext;
	protected View mView;
	
	/**通过控件ID获取控件*/
	public View findvViewByID(int resId) {
		return mView.findViewById(resId);
	}
	
	public View actFindViewByID(int id){
		// mContext must be an Activity here, or the cast throws ClassCastException.
		return ((Activity) mContext).findViewById(id);
	}
	
	public EditText actFindEditextById(int id){
		return (EditText) actFindViewByID(id);
	}
	
	public TextView actFindTextViewById(int id){
		return (TextView) actFindViewByID(id);
	}
	
	public Button actFindButtonById(int id){
		return (Button) actFindViewByID(id);
	}
	
	public ImageView actFindImageViewById(int id){
		return (ImageView) actFindViewByID(id);
	}
}
