/*
 * Runs the interaction-tab network requests for an IInteraction view: loading current and history
 * activities, loading sign-in details, checking whether an activity can be joined, and saving a
 * sign-in or question answer. Each public method hands a request to the shared HttpHelper with one
 * of five callback objects that the constructor builds once and every later call reuses. Each
 * callback parses the JSON reply and reads its integer "code" field, where 1 is success and -2 is
 * a request-specific refusal. It then calls the view with parsed data or an error code.
 * saveSignInfo and checkActiveIsJoin store their activity in mCurrentActiveInfo so the reply
 * handler can pass it back to the view.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanSignDetail;
import com.iflytek.ahceo.interfaces.IInteraction;
import com.iflytek.ahceo.json.JsonHelper_Interaction;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_FrgInteraction {
    private IInteraction mView;

    private HttpHelper mHelper;
    private GetHistoryActiveCallback mHistoryCallback;
    private GetCurrentActiveCallback mCurrentCallback;
    private GetSignDetailCallback mSignDetailCallback;
    private SaveSignInfoCallback mSaveSignCallback;
    private CheckActiveIsJoinCallback mCheckActiveIsJoinCallback;

    /**
     * Error codes handed to mView.err: TIME_OUT comes from the join check, the three sign codes
     * from saving a sign-in, and NOT_JOIN_COURSE from the activity list requests when the server
     * answers -2.
     */
    public static final int TIME_OUT = 345641644; //网络超时
    public static final int ERR_SIGN = 12110415; //签到失败
    public static final int ERR_SIGN_TIME_OUT = 1211043315; //签到时间已过
    public static final int ERR_SIGN_ALREADY = 123024545; //重复签到
    public static final int ACTIVE_IS_FINISH = 8754213; //活动已结束
    public static final int NOT_JOIN_COURSE = 2456321; //未加入课程


    /**
     * Set by the most recent saveSignInfo or checkActiveIsJoin call and read by their callbacks
     * when the reply arrives; whichever of the two was called last supplies the activity passed
     * back to the view, even for a reply to an earlier call.
     */
    private BeanActiveInfo mCurrentActiveInfo;

    /**
     * Each callback is an inner class that reads mView and mCurrentActiveInfo from this manager,
     * so one instance per manager serves every request of its kind.
     */
    public Manager_FrgInteraction(IInteraction view) {
        mView = view;
        mHelper = HttpHelper.getInstance();
        mHistoryCallback = new GetHistoryActiveCallback();
        mCurrentCallback = new GetCurrentActiveCallback();
        mSignDetailCallback = new GetSignDetailCallback();
        mSaveSignCallback = new SaveSignInfoCallback();
        mCheckActiveIsJoinCallback = new CheckActiveIsJoinCallback();
    }


    /**
     * 保存答题信息（签到、提问）
     * @param activeInfo
     * @param isSign
     */
    public void saveSignInfo(BeanActiveInfo activeInfo, boolean isSign) {
        // Stored before the request is sent so the value is already in place when
        // SaveSignInfoCallback runs; isSign is passed to HttpHelper unchanged.
        mCurrentActiveInfo = activeInfo;
        mHelper.saveSignInfoActive(activeInfo, isSign, mSaveSignCallback);
    }

    /**
     * 获取历史互动信息
     */
    public void getHistoryActive() {
        mHelper.getHistoryActive(mHistoryCallback);
    }

    /**
     * 获取当前互动信息
     */
    public void getCurrentActive() {
        mHelper.getCurrentActive(mCurrentCallback);
    }

    /**
     * 获取签到详细信息
     * @param activeInfo
     */
    public void getSignDetail(BeanActiveInfo activeInfo) {
        // activeInfo must be non-null; its course id and id select the sign record.
        mHelper.getSignDetail(activeInfo.getCourseId(),activeInfo.getId(),mSignDetailCallback);
    }

    /**
     * 检查活动是否可以参加
     */
    public void checkActiveIsJoin(BeanActiveInfo activeInfo) {
        // activeInfo must be non-null, since its id and type are read here; it is stored first so
        // CheckActiveIsJoinCallback can hand it back with the result.
        mCurrentActiveInfo = activeInfo;
        mHelper.activeIsJoin(activeInfo.getId(),activeInfo.getType(),mCheckActiveIsJoinCallback);
    }


    private class CheckActiveIsJoinCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            // An empty response body is reported as a network timeout.
            if (StringUtils.isEmpty(response)) {
                mView.err(TIME_OUT);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    // Code 1 carries a "submit" flag, which optBoolean reads as false when absent;
                    // -2 means the activity is over, and any other code or a body that is not JSON
                    // is reported as TIME_OUT.
                    if (1 == code) {
                        boolean submit = object.optBoolean("submit");
                        mView.checkActiveIsJoin(submit, mCurrentActiveInfo);
                    } else if (-2 == code) {
                        mView.activeFinish(mCurrentActiveInfo);
                    } else {
                        mView.err(TIME_OUT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.err(TIME_OUT);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.err(TIME_OUT);
        }
    }

    private class GetCurrentActiveCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            try {
                if (StringUtils.isEmpty(response)) {
                    mView.err(0);
                } else {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    // Code 1 yields the "list" array parsed into activities; getJSONArray throws
                    // when "list" is missing, which ends in the catch as err(0). Code -2 becomes
                    // NOT_JOIN_COURSE, and any other code, an empty body or a transport failure
                    // becomes err(0).
                    if (1 == code) {
                        JSONArray array = object.getJSONArray("list");
                        if (array == null)
                            mView.err(0);
                        else {
                            List<BeanActiveInfo> list = JsonHelper_Interaction.parseActiveList(array);
                            mView.successGetCurrent(list);
                        }
                    } else if (-2 == code) {
                        mView.err(NOT_JOIN_COURSE);
                    } else {
                        mView.err(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mView.err(0);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.err(0);
        }
    }

    /**
     * Handles the history reply exactly as GetCurrentActiveCallback handles the current one, but
     * delivers the list through successGetHistory.
     */
    private class GetHistoryActiveCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            try {
                if (StringUtils.isEmpty(response)) {
                    mView.err(0);
                } else {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (1 == code) {
                        JSONArray array = object.getJSONArray("list");
                        if (array == null)
                            mView.err(0);
                        else {
                            List<BeanActiveInfo> list = JsonHelper_Interaction.parseActiveList(array);
                            mView.successGetHistory(list);
                        }
                    } else if (-2 == code) {
                        mView.err(NOT_JOIN_COURSE);
                    } else {
                        mView.err(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mView.err(0);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.err(0);
        }
    }

    private class GetSignDetailCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            try {
                if (StringUtils.isEmpty(response)) {
                    mView.err(0);
                } else {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (1 == code) {

                        // Status values 0 to 3 map to a display label, e.g. 1 gives the on-time
                        // label; a missing "status" reads as 0 and so gets the late label, and a
                        // value outside 0 to 3 leaves the label empty.
                        String signStatus  = "";
                        //#0=迟到,1=准时,2=缺勤,3=事假
                        int status = object.optInt("status");
                        switch (status) {
                            case 0:
                                 signStatus = "迟到";
                                break;
                            case 1:
                                signStatus = "已签到";
                                break;
                            case 2:
                                signStatus = "缺勤";
                                break;
                            case 3:
                                signStatus = "事假";
                                break;
                        }


                        // Each entry of "list" becomes a BeanSignDetail with its own time and
                        // status; a missing entry field reads as an empty string or 0, while a
                        // missing "list" throws and is reported as err(0).
                        JSONArray array = object.getJSONArray("list");
                        List<BeanSignDetail> list = new ArrayList<BeanSignDetail>();
                        for (int i = 0;i < array.length();i++) {
                            BeanSignDetail bean = new BeanSignDetail();
                            JSONObject obj = array.getJSONObject(i);
                            bean.setTime(obj.optString("time"));
                            bean.setStatus(obj.optInt("status"));
                            list.add(bean);
                        }
                        mView.successGetCurrentSignDetail(signStatus, list);
                    } else {
                        mView.err(0);
                    }
                }
            }catch (Exception e) {
                mView.err(0);
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.err(0);
        }
    }

    /**
     * Code 1 reports success with the stored activity and -2 becomes ERR_SIGN_ALREADY. Other codes
     * and an empty body become ERR_SIGN, and a body that is not JSON becomes ERR_SIGN_TIME_OUT. A
     * transport failure becomes err(0).
     */
    private class SaveSignInfoCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.err(ERR_SIGN);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (1 == code) {
                        mView.successSaveSignInfo("成功！", mCurrentActiveInfo);
                    } else if (-2 == code) {
                        mView.err(ERR_SIGN_ALREADY);
                    } else {
                        mView.err(ERR_SIGN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.err(ERR_SIGN_TIME_OUT);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.err(0);
        }
    }

}
