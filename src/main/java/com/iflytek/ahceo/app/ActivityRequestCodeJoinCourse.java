/*
 * Lets the user join a course with an invitation code. addCourse checks that the field is not
 * empty, disables the add button and sends the code through HttpHelper. AddCourseCallback parses
 * the reply; when the JSON code is 1, it opens the course detail page and posts a
 * "zhijiaoyunrefreshpage" MessageEvent. The activity is itself registered on EventBus from
 * onCreate until onDestroy, so that same event also makes it finish after the jump. Every branch
 * of the callback re-enables the button.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONObject;

/**
 * 用邀请码加入课程
 */
public class ActivityRequestCodeJoinCourse extends ActivityBase_Voc implements View.OnClickListener {

    private TextView mTvAddCourse;
    private EditText mEditRequestCode;

    private HttpHelper mHttpHelper;
    /**
     * Created once in onCreate and reused for every request.
     */
    private AddCourseCallback mAddCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is in place before any request can be sent, so the refresh event posted
        // by this page's own success callback reaches onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_request_code);

        mAddCallback = new AddCourseCallback();
        mHttpHelper = HttpHelper.getInstance();

        initTopView();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means the bus no longer delivers events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finishes on the refresh key whether the event came from this page's own successful join or
     * from somewhere else.
     */
    public void onEventMainThread(MessageEvent event) {
        if ("zhijiaoyunrefreshpage".equals(event.getKey())) {
            this.finish();
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("加入课堂");
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mTvAddCourse = (TextView) findViewById(R.id.tvAddCourse);
        mEditRequestCode = (EditText) findViewById(R.id.editRequestCode);
        mTvAddCourse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:// 点击头部Left
                onBackPressed();
                break;
            case R.id.tvAddCourse:
                addCourse();
                break;
        }

    }

    private void addCourse() {
        String requestCode = mEditRequestCode.getText().toString();
        // Empty input only shows a toast. No request is sent and the button stays enabled.
        if (StringUtils.isEmpty(requestCode)) {
            ToastUtil.showShort(this, "请输入邀请码！");
        } else {
            // 请求期间禁用按钮，回调中恢复
            mTvAddCourse.setEnabled(false);
            mHttpHelper.addCourseByRequestCode(requestCode, mAddCallback);
        }
    }

    private class AddCourseCallback implements IStringRequestCallback {

        @Override
        public void onFailure(int statusCode, String error) {
            // 提示
            ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "连接超时！");
            mTvAddCourse.setEnabled(true);
        }

        @Override
        public void onSuccess(int statusCode, String content) {

            // An empty body is treated the same way as a transport failure.
            if (StringUtils.isEmpty(content)) {//获取失败

                ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "连接超时！");
                mTvAddCourse.setEnabled(true);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optInt returns 0 when "code" is missing or not a number. For example,
                    // {"code":-3} gives the invalid-code toast, while {"msg":"x"} yields 0 and
                    // falls into the generic error branch.
                    int code = jsonObject.optInt("code");
                    if (1 == code) {//成功进入课程页
                        // 课程id
                        String courseId = jsonObject.optString("courseId");
                        // 生成对象
                        BeanCourseInfo courseItem = new BeanCourseInfo();
                        courseItem.setCourseId(courseId);
                        // 跳转到课程详情
                        JumpManager.jump2CourseDetailPageByAddCoure(ActivityRequestCodeJoinCourse.this, courseItem);
                        mTvAddCourse.setEnabled(true);
                        // 通知刷新页面
                        MessageEvent event = new MessageEvent();
                        event.setKey("zhijiaoyunrefreshpage");
                        EventBus.getDefault().post(event);
                    } else if (-3 == code) {// 该邀请码不可用，
                        ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "该邀请码不可用");
                        mTvAddCourse.setEnabled(true);
                    } else { //服务端错误
                        ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "错误！");
                        mTvAddCourse.setEnabled(true);
                    }

                } catch (Exception e) {//解析失败
                    e.printStackTrace();
                    ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "连接超时！");
                    mTvAddCourse.setEnabled(true);
                }
            }
        }
    }
}
