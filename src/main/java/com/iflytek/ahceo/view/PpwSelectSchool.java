/*
 * Shows a full-screen popup with a province wheel on the left and a school wheel on the right, and
 * reports the chosen school through IRegisterOpration. The constructor first copies the province
 * list into parallel name arrays in initDatas. initView then builds the two wheels from those
 * arrays and sets up the popup, and finally the sheet slides in. Turning the province wheel
 * replaces the school wheel's items with that province's schools. Confirm reads the picked school
 * back from the original list by the two wheel positions, passes a new BeanSchoolInfo to
 * setSchoolInfo and closes the popup. Cancel or the outer RelativeLayout closes it without
 * reporting anything.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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
import com.iflytek.ahceo.bean.BeanProvinceInfo;
import com.iflytek.ahceo.bean.BeanSchoolInfo;
import com.iflytek.ahceo.interfaces.IRegisterOpration;
import com.iflytek.ahceo.view.wheelview.widget.ArrayWheelAdapter;
import com.iflytek.ahceo.view.wheelview.widget.OnWheelChangedListener;
import com.iflytek.ahceo.view.wheelview.widget.OnWheelScrollListener;
import com.iflytek.ahceo.view.wheelview.widget.WheelView;

import java.util.List;

/**
 * 选择学校PPW
 */
public class PpwSelectSchool extends PopupWindow implements View.OnClickListener {
    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;
    private View mView;
    private Context mContext;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private LinearLayout li;
    private List<BeanProvinceInfo> mProvinceList;
    private IRegisterOpration mRegisterOpration;


    /**
     * provinceList must hold at least one province, because the school wheel starts from the first
     * province's schools. Index i in the list must stay in step with index i in provinceArr and
     * schoolArr, since the confirm button reads the list back by wheel position.
     */
    public PpwSelectSchool(Context context, List<BeanProvinceInfo> provinceList, IRegisterOpration registerOpration) {
        mRegisterOpration = registerOpration;
        mContext = context;
        mProvinceList = provinceList;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_select_school, null);
        setContentView(mView);
        li = (LinearLayout) mView.findViewById(R.id.ppwAnim);
        RelativeLayout rlRoot = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
        mTvCancel = (TextView) mView.findViewById(R.id.tvPpwSelectSchoolCancel);
        mTvConfirm = (TextView) mView.findViewById(R.id.tvPpwSelectSchoolConfirm);
        //事件监听
        mTvCancel.setOnClickListener(this);
        rlRoot.setOnClickListener(this);

        // initDatas must run first, because initWheelView builds both adapters from provinceArr
        // and schoolArr. initWheelView also needs mTvConfirm, found above, to attach the confirm
        // listener.
        initDatas();
        initView();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
        animation.setFillAfter(true);
        li.startAnimation(animation);
    }

    /**
     * Fills provinceArr and schoolArr so that provinceArr[i] and schoolArr[i] both describe
     * mProvinceList.get(i). For example, two provinces, the first with three schools and the
     * second with none, give a provinceArr of length 2, a schoolArr[0] of length 3 and a
     * schoolArr[1] of length 0.
     */
    private void initDatas() {

        provinceArr = new String[mProvinceList.size()];
        schoolArr = new String[mProvinceList.size()][];
        BeanProvinceInfo proInfo = null;
        BeanSchoolInfo schoolInfo = null;
        for (int i = 0; i < mProvinceList.size(); i++) {
            proInfo = mProvinceList.get(i);
            provinceArr[i] = proInfo.getName();
            schoolArr[i] = new String[proInfo.getSchoolList().size()];
            for (int j = 0; j < proInfo.getSchoolList().size(); j++) {
                schoolInfo = proInfo.getSchoolList().get(j);
                schoolArr[i][j] = schoolInfo.getName();


            }


        }

    }

    private String[] provinceArr;
    /**
     * Row i holds the school names of province i in list order. After initDatas a row can be empty
     * but is never null.
     */
    private String[][] schoolArr;

    private void initView() {
        initWheelView(mTvConfirm);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(cd);
    }

    private void initWheelView(TextView tvConfirm) {
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        // 省份
        final WheelView wheelLeft = new WheelView(mContext);
        wheelLeft.setVisibleItems(7);
        // The province wheel stops at both ends, while the school wheel below is set to wrap
        // around.
        wheelLeft.setCyclic(false);
        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(provinceArr);
        wheelLeft.setAdapter(provinceAdapter);
        // 学校
        final WheelView wheelRight = new WheelView(mContext);
        wheelRight.setVisibleItems(7);
        wheelRight.setCyclic(true);
        ArrayWheelAdapter<String> schoolAdapter = new ArrayWheelAdapter<String>(schoolArr[0]);
        wheelRight.setAdapter(schoolAdapter);

        // The row shares its width between the two wheels by the weights 6 and 4, with the
        // province wheel on the left side.
        LinearLayout.LayoutParams ll_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6);
        ll_left.gravity = Gravity.LEFT;
        LinearLayout.LayoutParams ll_right = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 4);
        ll_right.gravity = Gravity.RIGHT;
        wheelLeft.setLayoutParams(ll_left);
        wheelRight.setLayoutParams(ll_right);
        contentView.addView(wheelLeft, ll_left);
        contentView.addView(wheelRight, ll_right);

        // Runs whenever the province wheel's selection changes. The school wheel gets a fresh
        // adapter over that province's names and is centred, so 5 schools select index 2, 4
        // schools select index 2 and 0 schools select index 0.
        wheelLeft.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheelRight.setAdapter(new ArrayWheelAdapter<String>(schoolArr[newValue]));
                wheelRight.setCurrentItem(schoolArr[newValue].length / 2);
            }
        });
        wheelLeft.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {

            }
        });

        // Puts the wheel row into the same container that the constructor slides in.
        li.addView(contentView);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the school in mProvinceList rather than in the string arrays, so that
                // the id is available. This works because both are indexed the same way.
                int leftPos = wheelLeft.getCurrentItem();
                // A province without schools has nothing to pick, so the popup stays open.
                if (mProvinceList.get(leftPos).getSchoolList().isEmpty()) {
                    return;
                }
                // wheelRight's position can index the school list of the province at leftPos
                // because onChanged has already loaded that province's names into the school
                // wheel.
                String idStr = mProvinceList.get(leftPos).getSchoolList().get(wheelRight.getCurrentItem()).getId();
                String nameStr = mProvinceList.get(leftPos).getSchoolList().get(wheelRight.getCurrentItem()).getName();
                BeanSchoolInfo schoolInfo = new BeanSchoolInfo();
                schoolInfo.setId(idStr);
                schoolInfo.setName(nameStr);
                // The callback receives a new BeanSchoolInfo holding only the id and name, not the
                // list's own object. The popup closes after the callback returns.
                mRegisterOpration.setSchoolInfo(schoolInfo);
                dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Both the outer RelativeLayout and the cancel text close the popup without calling
        // mRegisterOpration. Confirm has its own listener and is not handled here.
        switch (v.getId()) {

            case R.id.rl_select_photo_ppwRoot:
                dismiss();

            case R.id.tvPpwSelectSchoolCancel:
                dismiss();
                break;


        }

    }

}
