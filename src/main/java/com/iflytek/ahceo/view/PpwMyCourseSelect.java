/*
 * Popup for choosing which list of the user's courses to show, with codes 0, 1 and 2 for its three
 * entries. The entry matching the currentType passed in is drawn in mainColor. A tap on any entry
 * reports that entry's code through IMyCourseSwitch.switchCourse and then dismisses the popup. The
 * popup wraps its content and closes when touched outside.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;

public class PpwMyCourseSelect extends PopupWindow implements View.OnClickListener{
	private View mView;
	private Context mContext;
	private IMyCourseSwitch mInterface;
	private int mCurrentType;
	private int width;
	public PpwMyCourseSelect(Context context,IMyCourseSwitch iCourseSwitch,int currentType) {
		this.mContext=context;
		this.mInterface=iCourseSwitch;
		this.mCurrentType=currentType;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_course_my, null);
		mView.measure(0, 0);
		setContentView(mView);
		initView();
	}

	private void initView(){
		TextView ing=(TextView) mView.findViewById(R.id.tvPpwCourseMyIng);
		TextView after=(TextView) mView.findViewById(R.id.tvPpwCourseMyAfter);
		TextView finish=(TextView) mView.findViewById(R.id.tvPpwCourseMyFinish);
		ing.setOnClickListener(this);
		after.setOnClickListener(this);
		finish.setOnClickListener(this);
		// Uses the same codes that onClick sends: 0 for tvPpwCourseMyAfter, 1 for
		// tvPpwCourseMyFinish and 2 for tvPpwCourseMyIng. Any other value highlights nothing.
		switch (mCurrentType) {
		case 0:
			after.setTextColor(mContext.getResources().getColor(R.color.mainColor));
			break;
		case 1://已学完
			finish.setTextColor(mContext.getResources().getColor(R.color.mainColor));
			break;
		case 2://进行中
			ing.setTextColor(mContext.getResources().getColor(R.color.mainColor));
			break;
		default:
			break;
		}
		width = mView.getMeasuredWidth();
		// WRAP_CONTENT in both directions lets the popup size itself to its content when shown.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		

	}

	@Override
	public void onClick(View v) {
		// A tap reports its code even when it equals the current type, so the caller receives
		// repeated selections too.
		switch (v.getId()) {
		case R.id.tvPpwCourseMyIng:
			mInterface.switchCourse(2);
			dismiss();
			break;
		case R.id.tvPpwCourseMyAfter:
			mInterface.switchCourse(0);
			dismiss();
			break;
		case R.id.tvPpwCourseMyFinish:
			mInterface.switchCourse(1);
			dismiss();
			break;
		default:
			break;
		}

	}
	
	public interface IMyCourseSwitch{
		void switchCourse(int courseType);
	}

}
