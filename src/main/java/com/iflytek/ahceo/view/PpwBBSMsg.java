/*
 * Small popup with delete and comment actions for one forum reply. The content is measured with no
 * size limit, and the popup takes exactly that measured width and height. Tapping either action
 * passes the reply given at construction to the matching IPpwBbsOpration method and then dismisses
 * the popup. A touch outside the popup also dismisses it.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanReplyInfo;

public class PpwBBSMsg extends PopupWindow implements View.OnClickListener{
	private View mView;
	private Context mContext;
	private IPpwBbsOpration mInterface;
	private int width;
	private BeanReplyInfo mReplyInfo;
	public PpwBBSMsg(Context context,IPpwBbsOpration ippwBbsOpration,BeanReplyInfo replyInfo) {
		this.mContext=context;
		this.mInterface=ippwBbsOpration;
		this.mReplyInfo=replyInfo;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_bbs_msg, null);
		// measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size, which
		// initView then reads back.
		mView.measure(0, 0);
		setContentView(mView);
		initView();
	}

	private void initView(){
		LinearLayout del=(LinearLayout) mView.findViewById(R.id.li_bbs_ppw_del);
		LinearLayout comment=(LinearLayout) mView.findViewById(R.id.li_bbs_ppw_comment);
		del.setOnClickListener(this);
		comment.setOnClickListener(this);

		// The measured values exist only because the constructor called measure before initView.
		width = mView.getMeasuredWidth();
		setWidth(width);
		setHeight(mView.getMeasuredHeight());
		
		setOutsideTouchable(true);
		setFocusable(true);
		
		// A non-null background is what lets outside touches and the back key dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// The slide-in animation runs on the content view, and setFillAfter keeps it at its end
		// position.
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ppw_bbs_msg_slide_right);
		animation.setFillAfter(true);
		mView.startAnimation(animation);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_bbs_ppw_del:
			// The callback runs before dismiss and receives the reply that was stored at
			// construction.
			mInterface.del(mReplyInfo);
			dismiss();
			break;
		case R.id.li_bbs_ppw_comment:
			mInterface.comment(mReplyInfo);
			dismiss();
			break;
		default:
			break;
		}

	}
	
	public interface IPpwBbsOpration{
		void del(BeanReplyInfo replyInfo);
		void comment(BeanReplyInfo replyInfo);
	}

}
