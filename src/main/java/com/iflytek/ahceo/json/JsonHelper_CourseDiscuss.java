/*
 * Parses course-discussion JSON into topic, reply and comment beans plus praise data.
 * parseTopicInfo reads the topic from "topicList" and its replies from "list", each reply going
 * through parsePreplyInfo; parseSignlePreplyInfo pairs one reply object with its comments parsed
 * by parseCommentList. Reply and comment authorship is decided by comparing each item's userid
 * with the local user id from GlobalVariables, so local user info must be set before these parsers
 * run.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanCommentInfo;
import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.BeanTopicInfo;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 课程讨论界面接口对应json解析
 */
public class JsonHelper_CourseDiscuss {
    /**
     * state标识
     */
    public static final String CODE = "code";

    /**
     * 班级版块所需字段
     */
    public static final String USER_NAME = "username";
    public static final String AVATOR = "avator";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String TIME = "time";
    public static final String ID = "id";
    public static final String USER_ID = "userid";
    public static final String CURR_USER = "currUser";
    public static final String PAGE = "page";

    /**
     * 点赞所需字段
     */
    public static final String PRAISE_STAT = "statPraise";
    public static final String PRAISE_NAME = "name";
    public static final String PRAISE_TOTAL = "total";

    /**
     * 评论列表所需所需字段
     */
    public static final String LIST = "list";
    public static final String REPLY = "Reply";
    public static final String IS_ME_REPLY = "userid";//用来判断Reply是否为自己发的，我的评论，注意和USER_ID区别
    public static final String COMMENT_LIST = "commentList";
    public static final String COMMENT_SINGLE_REPLY = "comment";

    /**
     * 解析课程讨论界面信息
     */
    public static BeanTopicInfo parseTopicInfo(JSONObject obj) throws Exception {
        // getJSONObject and getJSONArray throw JSONException when "topicList" or "list" is missing
        // or of another type, and that exception reaches the caller.
        BeanTopicInfo topicInfo = null;

        JSONObject topicObj = obj.getJSONObject("topicList");

        if (null == topicObj) {
            return topicInfo;
        } else {
            topicInfo = new BeanTopicInfo();

            topicInfo.setAvator(topicObj.optString(AVATOR));
            topicInfo.setContent(topicObj.optString(CONTENT));
            topicInfo.setId(topicObj.optString(ID));
            topicInfo.setTitle(topicObj.optString(TITLE));
            topicInfo.setTime(topicObj.optString(TIME));
            topicInfo.setUserName(topicObj.optString(USER_NAME));

            JSONArray replyArr = obj.getJSONArray(LIST);

            if (null != replyArr) {
                topicInfo.setListReply(parseReplyList(replyArr));
            }

        }
        return topicInfo;
    }

    /**
     * 解析点赞数据
     */
    public static String[] parsePraise(JSONObject obj) throws Exception {
        // Returns null when statPraise reads as the text "null"; otherwise a two-entry array
        // [name, total], e.g. {"name":"a","total":"2"} gives ["a", "2"].
        String[] praise = new String[2];

        if(StringUtils.isEqual("null",obj.optString(PRAISE_STAT))){
            return null;
        }else {
            JSONObject praiseObj = obj.getJSONObject(PRAISE_STAT);
            String praiseName = praiseObj.optString(PRAISE_NAME);
            String praiseNum = praiseObj.optString(PRAISE_TOTAL);
            praise[0] = praiseName;
            praise[1] = praiseNum;
        }
        return praise;
    }

    /**
     * 解析评论列表
     */
    private static List<BeanReplyInfo> parseReplyList(JSONArray arr) throws Exception {
        // Replies keep input order; any element that is not an object makes getJSONObject throw
        // and ends the parse.
        List<BeanReplyInfo> infos = new ArrayList<BeanReplyInfo>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            infos.add(parsePreplyInfo(obj, false));
        }
        return infos;
    }

    /**
     * 解析评论（共用接口）
     */
    public static BeanReplyInfo parsePreplyInfo(JSONObject obj, boolean isMeReply) throws Exception {
        // Reads its own keys (dateCreated, userName, userImgUrl, voteCount, answerCount, isVote)
        // rather than the class constants; only id, content and userid go through the constants.
        BeanReplyInfo replyInfo = new BeanReplyInfo();
        replyInfo.setId(obj.optString(ID));
        replyInfo.setContent(obj.optString(CONTENT));
        replyInfo.setTime(obj.optString("dateCreated"));
        // Marks the reply as the user's own when its userid equals the local user id.
        replyInfo.setMeReply(StringUtils.isEqual(obj.optString(USER_ID), GlobalVariables.getLocalUserInfo().getUserId()));
        replyInfo.setUserName(obj.optString("userName"));
        replyInfo.setAvator(obj.optString("userImgUrl"));
        replyInfo.setVoteCount(obj.optString("voteCount"));
        replyInfo.setAnswerCount(obj.optString("answerCount"));
        replyInfo.setVote(obj.optBoolean("isVote"));
        return replyInfo;
    }

    /**
     * 解析回复的回复
     */
    public static BeanReplyInfo parseSignlePreplyInfo(JSONObject obj, JSONArray arr) throws Exception {
        // The head reply's content comes from title and its time, user name and avatar from the
        // constant keys, unlike parsePreplyInfo; its comments come from the separate arr.
        BeanReplyInfo replyInfo = new BeanReplyInfo();
        replyInfo.setId(obj.optString(ID));
        replyInfo.setContent(obj.optString(TITLE));
        replyInfo.setTime(obj.optString(TIME));
        replyInfo.setUserName(obj.optString(USER_NAME));
        replyInfo.setAvator(obj.optString(AVATOR));
        replyInfo.setCommentList(parseCommentList(arr));
        return replyInfo;
    }

    /**
     * 解析课程问答课程单条回复列表
     */
    private static List<BeanCommentInfo> parseCommentList(JSONArray arr) throws Exception {
        // Comments keep input order and read the same keys as parsePreplyInfo for time, name and
        // avatar, plus replyName.
        List<BeanCommentInfo> infos = new ArrayList<BeanCommentInfo>();
        for (int i = 0; i < arr.length(); i++) {
            BeanCommentInfo commentInfo = new BeanCommentInfo();
            JSONObject obj = arr.getJSONObject(i);

            commentInfo.setContent(obj.optString(CONTENT));
            commentInfo.setId(obj.optString(ID));
            commentInfo.setTime(obj.optString("dateCreated"));
            commentInfo.setUserName(obj.optString("userName"));
            // This flag is replaced below by the userid comparison, which is the value the comment
            // keeps.
            commentInfo.setMeComment(obj.optBoolean(USER_ID));
            String userId = obj.optString(USER_ID);
            String avatorUrl = obj.optString("userImgUrl");
            String replyName = obj.optString("replyName");
            commentInfo.setAvator(avatorUrl);
            commentInfo.setReplyName(replyName);
            commentInfo.setMeComment(StringUtils.isEqual(userId, GlobalVariables.getLocalUserInfo().getUserId()));
            infos.add(commentInfo);
        }
        return infos;
    }
}
