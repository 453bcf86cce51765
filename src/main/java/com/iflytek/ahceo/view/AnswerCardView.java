/*
 * Shows a grid of numbered cells, one per test question, and submits the user's answers. setList
 * must be called first: it stores the question list, resource, activity id and entry time, then
 * builds the submit button and the grid adapter. Tapping a cell passes its position to the hosting
 * context when that context implements ICheckOpration. Tapping submit turns the answers into a
 * JSON array and sends it with the elapsed time through HttpHelper. SubmitAnswerCallback then
 * reads the reply code to show a message, close the host activity and open the report page.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.FrgActivityClassTest;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgCourseClassTestItem;
import com.iflytek.ahceo.bean.BeanClassTestInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.Manager_FrgCoursewareClick;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import io.vov.vitamio.utils.Log;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerCardView extends RelativeLayout {

    /**
     * Root returned by inflate. Because the layout is attached to this view, it is this layout
     * itself, and child lookups go through it.
     */
    private View mView;
    /**
     * Questions shown and submitted. The adapter is built on this same list, so notifyDataChanged
     * shows changes made to these objects in place.
     */
    private List<BeanClassTestInfo> mList;
    private TextView mTvSubmit;
    private GridView mGvShow;
    
    private BeanResource mResourceInfo;
    
    /**
     * 进入测验的时间
     */
    private long enterTime;
    
    /**
     * 提交答案加载动画
     */
    private PpwSaveSignLoading mSubmitLoading;

    /**
     * One callback instance is reused for every submission.
     */
    private SubmitAnswerCallback mSubmitCallback = new SubmitAnswerCallback();
    
    /**
     * 答案卡点击跳转
     */
    private GeneralAdapter<BeanClassTestInfo> mAdapter;
    
    private Context mContext;
    
    /**
     * When true the test is in review mode and the submit button is hidden, so no answers are sent
     * from this view.
     */
    private boolean isParse;
	/**
	 * 活动id
	 */
	private String actid = "";
	
	private HttpHelper mHttpHelper = HttpHelper.getInstance();
	/**
	 * 学习状态管理
	 */
	private Manager_FrgCoursewareClick mUpdateStudyStateManager;
    
    public AnswerCardView(Context context, AttributeSet set) {
        super(context, set);
        mContext = context;
        mView = inflate(context, R.layout.view_answer_card, this);
    }
    
    /**
     * 刷新数据
     */
    public void notifyDataChanged(){
        // Needs setList to have run first, because the adapter is created there.
        mAdapter.notifyDataSetChanged();
    }
    
    public void setList(List<BeanClassTestInfo> list, BeanResource resourceInfo, String actid, long enterTime, boolean isParse){
        this.isParse = isParse; 
        this.mList = list;
        this.mResourceInfo = resourceInfo;
        this.actid = actid;
        this.enterTime = enterTime;
        // initView reads isParse and actid, so those fields must be assigned before it runs.
        initView();
        // Built from the resource id and used after a successful submission to update the study
        // state.
        mUpdateStudyStateManager = new Manager_FrgCoursewareClick(mResourceInfo.getId());
    }
    
    private void initView(){
        mTvSubmit = (TextView) mView.findViewById(R.id.tv_view_answer_card_submit);
        mGvShow = (GridView) mView.findViewById(R.id.gv_view_answer_card_showlist);
        if(isParse){
            mTvSubmit.setVisibility(View.GONE);
        }else{
            mTvSubmit.setVisibility(View.VISIBLE);
        }
        // The listener reads the actid field at click time, so a later setList call changes which
        // activity the answers go to.
        mTvSubmit.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                submitAnswer(actid);
            }
        });
        initAdapter();
    }
    
    /**
     * 提交
     * @param actId
     */
    protected void submitAnswer(String actId) {
        // The popup is shown before the answers are serialized. It is dismissed here on a
        // serialization error, or by the callback once the request finishes.
        mSubmitLoading = new PpwSaveSignLoading(mContext, "提交中...");
        mSubmitLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        String answer = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                BeanClassTestInfo bean = mList.get(i);
                JSONObject jsonObject = new JSONObject();
                // A question with no chosen answer is sent with an empty string, whatever its
                // type.
                if (bean.getUserAnswerList().size() == 0) {
                    jsonObject.put("answer", "");
                } else {
                    // Types other than 1, 2 and 3 add no answer key, so their entry holds only the
                    // id.
                    switch (bean.getType()) {
                        // 单选
                        case 1:
                            jsonObject.put("answer", bean.getUserAnswerList()
                                    .get(0));
                            break;
                        // 多选：排序后以逗号拼接
                        case 2:
                            // Reset for each question because the same variable is reused across
                            // the loop and later holds the whole JSON string.
                            answer = "";
                            List<String> answerList = bean.getUserAnswerList();
                            // Sorting in place also reorders the bean's own answer list. For picks
                            // C and A the value sent is "A,C".
                            Collections.sort(answerList);
                            for (int j = 0; j < answerList.size(); j++) {
                                if (j == 0) {
                                    answer += answerList.get(j);
                                } else {
                                    answer += "," + answerList.get(j);
                                }
                            }
                            jsonObject.put("answer", answer);
                            break;
                        // 判断
                        case 3:
                            // Only a first answer equal to "错" maps to false; any other first
                            // answer maps to true.
                            if (StringUtils.isEqual("错", bean
                                    .getUserAnswerList().get(0))) {
                                jsonObject.put("answer", false);
                            } else {
                                jsonObject.put("answer", true);
                            }
                            break;
                    }
                }
                jsonObject.put("id", bean.getId());
                jsonArray.put(jsonObject);
            }
            // One object per question, in list order, each holding the answer and the question id.
            answer = jsonArray.toString();
            Log.d("Answer", answer);
        } catch (Exception e) {
            e.printStackTrace();
            mSubmitLoading.dismiss();
            return;
        }
        // Reached only when every question was serialized without an exception.
        submitRequest(answer, actId);
    }
    
    /**
     * 提交回调
     * 
     */
    class SubmitAnswerCallback implements IStringRequestCallback {

        /**
         * A code of 1 means the answers were saved. A code of -3 sends the host back. Any other
         * code, an empty body or unparsable JSON shows a failure toast. The casts expect the view
         * to live in a FrgActivityClassTest.
         */
        @Override
        public void onSuccess(int resultCode, String data) {
            if (StringUtils.isEmpty(data)) {
                ToastUtil.showShort(mContext,"交卷失败！");
                mSubmitLoading.dismiss();
                return;
            }
            JSONObject jsonData;
            try {
                jsonData = new JSONObject(data);
                // optInt yields 0 when the code key is missing, which falls into the failure
                // branch.
                int errorCode = jsonData.optInt("code");
                if (1 != errorCode) {
                    if (-3 == errorCode) {
                    	ToastUtil.showShort(mContext, "该互动已经结束！");
                    	((FrgActivityClassTest) mContext).onBackPressed();
                    	
                    }else{
                    	ToastUtil.showShort(mContext,"交卷失败！");
                    }
                } else {
                	//同时刷新学习状态
					mUpdateStudyStateManager.updateStudyStatus(mResourceInfo);
                    ToastUtil.showShort(mContext, "交卷成功！");
                    ((FrgActivityClassTest)mContext).finish();
                    // With no activity id the report is opened for the resource alone; otherwise
                    // it is opened by resource id and activity id.
                    if (StringUtils.isEmpty(actid)) {
						JumpManager.jump2ClassTestReportPage(mContext, mResourceInfo);
					} else {
						JumpManager.jump2ClassTestReportPageByActive(mContext, mResourceInfo.getId(), actid);
					}
                }
            } catch (Exception e) {
                ToastUtil.showShort(mContext, "交卷失败！");
                e.printStackTrace();
                Log.e("err", e.toString());
            } finally {
            	// Runs after every parsed reply, including the -3 and failure branches, so the
            	// popup closes once the reply is handled.
            	if(mSubmitLoading != null && mSubmitLoading.isShowing()){
            		mSubmitLoading.dismiss();
            	}
            }
        }

        @Override
        public void onFailure(int resultCode, String data) {
            // A network or HTTP failure closes the popup and shows the same failure toast.
            mSubmitLoading.dismiss();
            ToastUtil.showShort(mContext, "交卷失败！");
        }

    }
    
    /**
     * 提交答案
     * @param answerJsonStr 答案字符串
     * @param actid 
     */
    private void submitRequest(String answerJsonStr, String actid) {
        // Milliseconds since enterTime. The value is sent in whole seconds, so 95400 ms becomes
        // "95".
        long useTime = System.currentTimeMillis() - enterTime;
        mHttpHelper.saveTestAnswer(answerJsonStr,mResourceInfo.getCourseId(), mResourceInfo.getId(), actid, String.valueOf(useTime / 1000), mSubmitCallback);
    }
    
    /**
     * 初始化
     */
    private void initAdapter() {
        // Each cell shows the question number counting from one. Answered questions get white text
        // on the first background; unanswered ones get the main color on the second.
        mAdapter = new GeneralAdapter<BeanClassTestInfo>(mContext, mList,
                R.layout.item_view_answer_card) {

            @Override
            public void initItemView(final ViewHolder holder,
                    BeanClassTestInfo bean, final int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_item_view_answer_card);
                textView.setText(""+(position+1));
                if(bean.isUserDo()){
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.shapes_classtest_check01);
                }else{
                    textView.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    textView.setBackgroundResource(R.drawable.shapes_classtest_check02);
                }
                
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is ignored unless the hosting context implements ICheckOpration.
                        // The position passed on is zero-based.
                        if(mContext instanceof ViewManager_FrgCourseClassTestItem.ICheckOpration){
                            ((ViewManager_FrgCourseClassTestItem.ICheckOpration)mContext).clickAnswerCard(position);
                        }
                    }
                });
            }
        };
        mGvShow.setAdapter(mAdapter);
    }
    
}
