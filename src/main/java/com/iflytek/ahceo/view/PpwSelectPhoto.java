/*
 * Shows a full-screen, see-through popup whose bottom sheet slides in and offers camera, photo
 * library and cancel. The constructor inflates the layout, wires the clicks and starts the slide
 * animation, then calls initView for the remaining popup settings. A tap on camera or library
 * passes the context, cast to Activity, to GetPhotoBySys together with one of the two public
 * codes, and then closes the popup. Cancel or a tap on the outer RelativeLayout only closes it.
 */
package com.iflytek.ahceo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.util.GetPhotoBySys;

/**
 * 选择图片PPW
 */
public class PpwSelectPhoto extends PopupWindow implements View.OnClickListener {
    /**
     * The library and camera actions pass different values, so whatever receives them can tell the
     * two apart.
     */
    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;
    private View mView;
    private Context mContext;

    public PpwSelectPhoto(Context context) {
        mContext = context;
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.ppw_select_photo, null);
        setContentView(mView);
        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppwAnim);
        RelativeLayout rlRoot = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
        //事件监听
        rlRoot.setOnClickListener(this);

        Animation animation;
        animation = AnimationUtils.loadAnimation(context,
                R.anim.ppw_select_photo_slide_bottom);
        // Keeps the sheet at the animation's final position once it ends, instead of snapping back
        // to where it started.
        animation.setFillAfter(true);
        li.startAnimation(animation);

        initView();
    }

    private void initView() {
        TextView tvSelectPhotoCamera = (TextView) mView.findViewById(R.id.tvSelectPhotoCamera);
        TextView tvSelectPhotoSelect = (TextView) mView.findViewById(R.id.tvSelectPhotoSelect);
        TextView tvSelectPhotoCancel = (TextView) mView.findViewById(R.id.tvSelectPhotoCancel);

        tvSelectPhotoCamera.setOnClickListener(this);
        tvSelectPhotoSelect.setOnClickListener(this);
        tvSelectPhotoCancel.setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        // A non-null background lets the popup handle touches outside it and the back key on older
        // platform versions, while the popup itself stays invisible.
        this.setBackgroundDrawable(cd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_select_photo_ppwRoot:
                dismiss();
                break;
            // Each action starts first and the popup closes after it. mContext must be an
            // Activity, or the casts in openCamera and openPhotoLib throw ClassCastException.
            case R.id.tvSelectPhotoCamera:
                openCamera();
                dismiss();
                break;
            case R.id.tvSelectPhotoSelect:
                openPhotoLib();
                dismiss();
                break;
            case R.id.tvSelectPhotoCancel:
                dismiss();
                break;
        }

    }

    private void openCamera() {
        GetPhotoBySys.openCamera((Activity) mContext, OPEN_CAMERA_SUCCESS);
    }

    private void openPhotoLib() {
        GetPhotoBySys.openSysPhotoLibSelectSingle((Activity) mContext, OPEN_PHOTO_LIB_SUCCESS);
    }
}
