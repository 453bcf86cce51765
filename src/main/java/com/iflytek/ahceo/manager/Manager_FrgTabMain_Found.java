/*
 * Loads the discover tab's course lists and course details and joins the user to a course,
 * reporting to an IFoundOpration view. request picks between the school-course list and the
 * all-course list. Both lists share one FoundListCallback, so the callback cannot tell which list
 * a reply belongs to. Replies are JSON objects whose integer "code" is 1 on success. Other codes,
 * empty bodies, parse failures and transport failures reach the view through requestErr. The list
 * and detail requests report 0, and joining uses its own codes.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanFoundDetailInfo;
import com.iflytek.ahceo.interfaces.IFoundOpration;
import com.iflytek.ahceo.json.JsonHelper_Found;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_FrgTabMain_Found {
    private IFoundOpration mView;
    private HttpHelper mHttpHelper;
    private FoundListCallback mGetFoundListCallback;
    private FoundDetailCallback mGetFoundDetailCallback;
    private JoinStudyCallback mJoinStudyCallback;

    /**
     * Error codes passed to requestErr by JoinStudyCallback for server codes -2 and -3 and for any
     * other failure of the join reply.
     */
    public static final int COURSE_HAS_NOT = 23456;//课程未加入，无法加入
    public static final int COURSE_TEACHER_CAN_NOT_JOIN = 6523;  //老师无法加入自己的课程
    public static final int COURSE_JOIN_TIMEOUT = 223345;//课程加入失败

    public Manager_FrgTabMain_Found(IFoundOpration view) {
        mView = view;
        mHttpHelper = HttpHelper.getInstance();
        mGetFoundListCallback = new FoundListCallback();
        mGetFoundDetailCallback = new FoundDetailCallback();
        mJoinStudyCallback = new JoinStudyCallback();
    }

    /**
     * 获取发现列表
     * @param page
     */
    public void request(int page, boolean isSchoolCourse) {
        // Example: request(2, true) fetches page 2 of school courses and request(2, false) page 2
        // of all courses; both replies go to FoundListCallback.
        if(isSchoolCourse) {
            mHttpHelper.getFoundList(page, mGetFoundListCallback);
        } else {
            requestAllCourse(page);
        }
    }

    /**
     * 获取所有发现列表
     * @param page
     */
    public void requestAllCourse(int page) {
        mHttpHelper.getFoundAllList(page, mGetFoundListCallback);
    }

    /**
     * 获取课程详情
     * @param id
     */
    public void requestFoundDetail(String id) {
        mHttpHelper.getFoundCourseDetail(id, mGetFoundDetailCallback);
    }

    /**
     * 跟据课程id加入学习
     * @param courseId
     */
    public void joinStudy(String courseId) {
        mHttpHelper.joinStudy(courseId, mJoinStudyCallback);
    }

    private class FoundListCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestErr(0);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (1 == code) {
                        // getJSONArray throws when "list" is missing, which is caught and reported
                        // as requestErr(0).
                        JSONArray array = object.getJSONArray("list");
                        if (array == null)
                            mView.requestErr(0);

                        // Each entry maps cover, teacher name, school name, course name, id and
                        // study count onto a BeanCourseInfo; absent string fields read as empty
                        // strings and an absent "studycount" as 0.
                        List<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            BeanCourseInfo bean = new BeanCourseInfo();
                            JSONObject obj = array.getJSONObject(i);
                            bean.setCourseCover(obj.optString("cover"));
                            bean.setTeacherName(obj.optString("teachername"));
                            bean.setSchoolName(obj.optString("schoolname"));
                            bean.setTitle(obj.optString("coursename"));
                            bean.setCourseId(obj.optString("id"));
                            bean.setStudyPersonNum(obj.optInt("studycount"));
                            list.add(bean);
                        }
                        mView.successFoundList(list);
                    } else {
                        mView.requestErr(0);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    mView.requestErr(0);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.requestErr(0);
        }
    }

    private class FoundDetailCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestErr(0);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (1 == code) {
                        // The whole reply object, including its code, is handed to
                        // JsonHelper_Found rather than a nested field.
                        BeanFoundDetailInfo bean = JsonHelper_Found.parseFoundDetailInfo(object);
                        if (bean != null)
                            mView.successFoundDetail(bean);
                        else
                            mView.requestErr(0);
                    } else {
                        mView.requestErr(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.requestErr(0);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.requestErr(0);
        }
    }

    private class JoinStudyCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestErr(COURSE_JOIN_TIMEOUT);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    // Code 1 means joined, -2 becomes COURSE_HAS_NOT and -3
                    // COURSE_TEACHER_CAN_NOT_JOIN. Other codes, an empty body and a body that is
                    // not JSON become COURSE_JOIN_TIMEOUT, while a transport failure gives 0.
                    if (1 == code) {
                        mView.successFoundJoinStudy();
                    } else if (-2 == code) {
                        mView.requestErr(COURSE_HAS_NOT);
                    } else if (-3 == code) {
                        mView.requestErr(COURSE_TEACHER_CAN_NOT_JOIN);
                    } else {
                        mView.requestErr(COURSE_JOIN_TIMEOUT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.requestErr(COURSE_JOIN_TIMEOUT);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mView.requestErr(0);
        }
    }
}
