/*
 * Drives the registration screen's network work: loading the school list grouped by province,
 * requesting an SMS confirmation code and submitting the registration. Each public method forwards
 * to HttpHelper with one of three callback objects built once in the constructor. The callbacks
 * read the JSON "code" field. They map failures onto this class's integer constants, which are
 * passed to the view's err method, and on success they call the matching view method. A successful
 * registration also stores the returned user info in GlobalVariables and posts a close event on
 * the default EventBus.
 */
package com.iflytek.ahceo.manager;

import de.greenrobot.event.EventBus;

import com.iflytek.ahceo.bean.BeanProvinceInfo;
import com.iflytek.ahceo.bean.BeanRegisterInfo;
import com.iflytek.ahceo.bean.BeanUserInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.interfaces.IRegisterOpration;
import com.iflytek.ahceo.json.JsonHelper_Regist;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册页面的数据业务模块
 */
public class Manager_ActRegister {
    /**
     *  用户已经注册该手机号
     */
    public static final int GET_CONFIRM_IS_REGISTER = 889966;
    /**
     * 已经获取过验证码
     */
    public static final int GET_CONFIRM_CODE_ALREADY = 123456;
    /**
     * 获取用户验证码失败
     */
    public static final int GET_CONFIRM_CODE_ERR = 4565645;
    /**
     * 获取学校列表报错
     */
    public static final int GET_SCHOOL_LIST_ERR = 42323;
    /**
     * 保存注册信息错误
     */
    public static final int SAVE_REGISTER_ERR = 852147;
    /**
     * 保存注册信息错误,由于验证码错误
     */
    public static final int SAVE_REGISTER_ERR_FOR_CONFIRM_CODE_ERR = 2546312;

    private IRegisterOpration mView;
    private HttpHelper mHttpHelper;
    /**
     * These callbacks are created once and reused for every call of the matching method, which is
     * workable because they keep no per-request fields.
     */
    private GetSchoolListCallback mGetSchoolListCallback;
    private GetConfirmCodeCallback mConfirmCodeCallback;
    private RegisterCallback mRegisterCallback;

    /**
     * 构造器
     * @param view 与MVP模式的V层交互的接口
     */
    public Manager_ActRegister(IRegisterOpration view){
        mView = view;
        mHttpHelper = HttpHelper.getInstance();
        mGetSchoolListCallback = new GetSchoolListCallback();
        mConfirmCodeCallback = new GetConfirmCodeCallback();
        mRegisterCallback = new RegisterCallback();
    }

    /**
     * 获取学校列表
     */
    public void getSchoolList(){
        mHttpHelper.getSchoolList(mGetSchoolListCallback);
    }

    /**
     * 获取手机验证码
     * @param userInfo
     */
    public void getConfirmCode(BeanRegisterInfo  userInfo){
        // Only the login info from the registration bean is sent for this request; the rest of the
        // bean is not read here.
        mHttpHelper.getConfirmCodeInfo(userInfo.getLoginInfo(),mConfirmCodeCallback);
    }

    /**
     * 注册用户
     * @param code 获取的验证码
     * @param userRegisterInfo 用户的注册信息
     */
    public void register(String code,BeanRegisterInfo userRegisterInfo){
        // The typed code travels with the full registration bean; a wrong code comes back as
        // response code -1 and is handled in RegisterCallback.
        mHttpHelper.saveRegisterInfo(code,userRegisterInfo,mRegisterCallback);
    }


    /**
     * 获取学校列表回调
     */
    private class GetSchoolListCallback implements IStringRequestCallback{

        /**
         * 请求回应成功调用
         * @param statusCode http回应code
         * @param response http回应String 内容
         */
        @Override
        public void onSuccess(int statusCode, String response) {

            // The do-while(false) runs once and lets each check break straight to the end after
            // reporting one error, so the view gets a single err or success call per response.
            do{
                if(StringUtils.isEmpty(response)){
                    mView.err(GET_SCHOOL_LIST_ERR);
                    break;
                }

                try{
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // A missing "code" reads as 0 through optInt and is reported like any other
                    // failure code.
                    if(1!=code){
                        mView.err(GET_SCHOOL_LIST_ERR);
                        break;
                    }

                    // getJSONArray throws when "list" is absent or not an array, and the catch
                    // below turns that into GET_SCHOOL_LIST_ERR.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if(null == jsonArray){
                        mView.err(GET_SCHOOL_LIST_ERR);
                        break;
                    }

                    // The JSON array is turned into province beans by JsonHelper_Regist; an
                    // exception thrown there also ends in GET_SCHOOL_LIST_ERR.
                    List<BeanProvinceInfo> provinceInfoList = JsonHelper_Regist.parseProvinceList(jsonArray);

                    mView.successGetSchoolList(provinceInfoList);
                }catch(Exception e){
                    e.printStackTrace();
                    mView.err(GET_SCHOOL_LIST_ERR);
                    break;
                }

            }while(false);
        }

        /**
         * 请求回应失败调用
         * @param statusCode http回应code
         * @param errorStr http回应String 内容
         */
        @Override
        public void onFailure(int statusCode, String errorStr) {

            // Transport failures and bad responses share one error code, so the view cannot tell
            // them apart.
            mView.err(GET_SCHOOL_LIST_ERR);

        }
    }

    /**
     * 获取验证码回调
     */
    private class GetConfirmCodeCallback implements IStringRequestCallback{

        /**
         * 请求回应成功调用
         * @param statusCode http回应code
         * @param response http回应String 内容
         */
        @Override
        public void onSuccess(int statusCode, String response) {
            do{
                try{
                    if(StringUtils.isEmpty(response)){
                        mView.err(GET_CONFIRM_CODE_ERR);
                        break;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Server codes map to view errors: -2 gives GET_CONFIRM_CODE_ALREADY, -1 gives
                    // GET_CONFIRM_IS_REGISTER, and any other non-1 value, including 0 for a
                    // missing field, gives GET_CONFIRM_CODE_ERR.
                    if(1!=code){
                        if( -2 == code ){
                            mView.err(GET_CONFIRM_CODE_ALREADY);
                        }else if(-1 == code){
                            mView.err(GET_CONFIRM_IS_REGISTER);
                        }else{
                            mView.err(GET_CONFIRM_CODE_ERR);
                        }

                        break;
                    }

                    // optString returns an empty string for absent keys, so the view may receive
                    // empty text rather than null.
                    String msg = jsonObject.optString("msg");
                    String verifyInfo = jsonObject.optString("verifyInfo");
                    String verifyCode = jsonObject.optString("verifyCode");

                    mView.successGetConfirmInfo(msg,verifyCode);
                }catch(Exception e){
                    e.printStackTrace();
                    mView.err(GET_CONFIRM_CODE_ERR);
                    break;
                }
            } while(false);
        }

        /**
         * 请求回应失败调用
         * @param statusCode http回应code
         * @param errorStr http回应String 内容
         */
        @Override
        public void onFailure(int statusCode, String errorStr) {
            mView.err(GET_CONFIRM_CODE_ERR);
        }
    }

    /**
     * 用户注册回调
     */
    private class RegisterCallback implements IStringRequestCallback{
        /**
         * 请求回应成功调用
         * @param statusCode http回应code
         * @param response http回应String 内容
         */
        @Override
        public void onSuccess(int statusCode, String response) {

            do{
                try{
                    if(StringUtils.isEmpty(response)){
                        mView.err(SAVE_REGISTER_ERR);
                        break;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if(1!=code){

                        // Only -1 is treated as a wrong confirmation code; every other non-1 code,
                        // such as 0 or -2, reports SAVE_REGISTER_ERR.
                        if( -1 == code)
                        {
                            mView.err(SAVE_REGISTER_ERR_FOR_CONFIRM_CODE_ERR);
                        }else{
                            mView.err(SAVE_REGISTER_ERR);
                        }
                        break;
                    }

                    String msg = jsonObject.optString("msg");
                    String token = jsonObject.optString("token");
                    String url = jsonObject.optString("url");
                    String displayName = jsonObject.optString("displayName");
                    String userId = jsonObject.optString("userId");

                    // The view hears of success first; storing the local user and posting the
                    // close event follow, in that order.
                    mView.successSaveRegistInfo();

                    // Any field missing from the response is stored as an empty string, since
                    // every value came from optString.
                    BeanUserInfo userInfo = new BeanUserInfo();
                    userInfo.setToken(token);
                    userInfo.setUrl(url);
                    userInfo.setDisPlayName(displayName);
                    userInfo.setUserId(userId);

                    GlobalVariables.setLocalUserInfo(userInfo);

                    //关闭注册页面
                    MessageEvent msgInfo = new MessageEvent();
                    // This key string is the only thing that distinguishes the event, so a
                    // subscriber can only recognise it by comparing this exact text.
                    msgInfo.setKey("zhijiaoyunregisterSuccessclosepage");

                    EventBus.getDefault().post(msgInfo);

                }catch(Exception e){
                    e.printStackTrace();
                    mView.err(SAVE_REGISTER_ERR);
                    break;
                }

            }while(false);
        }

        /**
         *
         * @param statusCode http回应code
         * @param errorStr http回应String 内容
         */
        @Override
        public void onFailure(int statusCode, String errorStr) {
            // Transport failures here pass 0 instead of one of this class's constants, unlike the
            // other two callbacks.
            mView.err(0);
        }
    }
}
