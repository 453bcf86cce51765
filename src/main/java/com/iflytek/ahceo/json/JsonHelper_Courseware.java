/*
 * Builds a three-level courseware tree from JSON: each top-level entry becomes a
 * BeanCoursewareInfo whose "lessons" array becomes child BeanCoursewareInfo nodes, and each
 * lesson's "cells" array becomes BeanResource items. The course id from the passed BeanCourseInfo
 * is copied to every chapter and lesson node. When a level object is given, its level-one and
 * level-two titles and numbering formats are copied onto every chapter and every lesson alike.
 * Missing lessons or cells arrays throw, and the exception stops the whole parse.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanCoursewareInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 课程概述界面接口对应json解析
 */
public class JsonHelper_Courseware {
    /**
     * state标识
     */
    public static final String CODE = "code";

    /**
     * 课件列表所需所需字段
     */
    public static final String COURSEWARE_LIST = "list";
    public static final String LEVEL1_NUM = "Level1Num";
    public static final String LEVEL1_FORMAT = "Level1Format";
    public static final String LEVEL2_NUM = "Level2Num";
    public static final String LEVEL2_FORMAT = "Level2Format";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String CHILDREN = "children";
    public static final String RESOURCE = "resource";
    public static final String CONFIG = "format";
    public static final String CHILD_TYPE = "childType";
    public static final String RES_TYPE = "icon";
    public static final String IS_STUDY = "status";

    /**
     * 解析课件列表信息
     */
    public static List<BeanCoursewareInfo> parseCourseWare(BeanCourseInfo info,JSONArray jsonArray,JSONObject level) throws Exception {
        // info must be non-null, since its course id is read for every node; level may be null,
        // which leaves the level names and formats unset.
        List<BeanCoursewareInfo> infos = new ArrayList<BeanCoursewareInfo>();


        for (int i = 0; i < jsonArray.length(); i++) {
            BeanCoursewareInfo cInfo = new BeanCoursewareInfo();
            JSONObject obj = jsonArray.getJSONObject(i);
            cInfo.setId(obj.optString(ID));
            cInfo.setTitle(obj.optString(TITLE));
            cInfo.setCourseId(info.getCourseId());

            // getJSONArray throws when a chapter has no lessons array.
            JSONArray childrenArr = obj.getJSONArray("lessons");
            /*
            解析一级、二级标题名称及编号格式
             */
            if(level!=null){
                // module and lesson hold JSON object text that is parsed again; if either is
                // absent, optString gives "" and new JSONObject("") throws.
                String module = level.optString("module");
                String lesson = level.optString("lesson");
                JSONObject moduleObj = new JSONObject(module);
                String level1_name = moduleObj.optString("title");
                String level1_num = moduleObj.optString("format");
                JSONObject lessonObj = new JSONObject(lesson);
                String level2_name = lessonObj.optString("title");
                String level2_num = lessonObj.optString("format");
                cInfo.setLevel1Name(level1_name);
                cInfo.setLevel2Name(level2_name);
                cInfo.setLevel1Num(level1_num);
                cInfo.setLevel2Num(level2_num);
            }
            // The same level object is passed down, so lesson nodes carry the same level labels as
            // their chapter.
            cInfo.setCoursewareList(parseCourseWareLessons(info,childrenArr,level));
            infos.add(cInfo);
        }

        return infos;
    }

    private static List<BeanCoursewareInfo> parseCourseWareLessons(BeanCourseInfo info,JSONArray jsonArray,JSONObject level) throws Exception {
        List<BeanCoursewareInfo> infos = new ArrayList<BeanCoursewareInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            BeanCoursewareInfo cInfo = new BeanCoursewareInfo();
            JSONObject obj = jsonArray.getJSONObject(i);
            cInfo.setId(obj.optString(ID));
            cInfo.setTitle(obj.optString(TITLE));
            cInfo.setCourseId(info.getCourseId());
            /*
            解析一级、二级标题名称及编号格式
             */
            if(level !=null) {
                String module = level.optString("module");
                String lesson = level.optString("lesson");
                JSONObject moduleObj = new JSONObject(module);
                String level1_name = moduleObj.optString("title");
                String level1_num = moduleObj.optString("format");
                JSONObject lessonObj = new JSONObject(lesson);
                String level2_name = lessonObj.optString("title");
                String level2_num = lessonObj.optString("format");
                cInfo.setLevel1Name(level1_name);
                cInfo.setLevel1Num(level1_num);
                cInfo.setLevel2Num(level2_num);
                cInfo.setLevel2Name(level2_name);
            }
            // Each lesson must have a cells array; getJSONArray throws otherwise.
            cInfo.setResourceList(parseResourceList(obj.getJSONArray("cells")));
            infos.add(cInfo);
        }
        return infos;
    }

    /**
     * Resources keep input order; the study flag comes from status read as a boolean.
     */
    private static List<BeanResource> parseResourceList(JSONArray jsonArray) throws Exception {
        List<BeanResource> infos = new ArrayList<BeanResource>();
        for (int i = 0; i < jsonArray.length(); i++) {
            BeanResource bRes = new BeanResource();
            JSONObject obj = jsonArray.getJSONObject(i);
            bRes.setId(obj.optString(ID));
            bRes.setTitle(obj.optString(TITLE));
            bRes.setStudy(obj.optBoolean(IS_STUDY));

            String type = obj.optString(RES_TYPE);
            // icon text maps to a resource type: video, doc, text to richText, question to
            // discuss, test, assignment to homework; any other value leaves the type unset.
            if (StringUtils.isEqual("video", type)) {
                bRes.setResType(BeanResource.ResourceType.video);
            } else if (StringUtils.isEqual("doc", type)) {
                bRes.setResType(BeanResource.ResourceType.doc);
            } else if (StringUtils.isEqual("text", type)) {
                bRes.setResType(BeanResource.ResourceType.richText);
            } else if (StringUtils.isEqual("question", type)) {
                bRes.setResType(BeanResource.ResourceType.discuss);
            } else if (StringUtils.isEqual("test", type)) {
                bRes.setResType(BeanResource.ResourceType.test);
            } else if (StringUtils.isEqual("assignment", type)) {
                bRes.setResType(BeanResource.ResourceType.homework);
            }
            infos.add(bRes);
        }
        return infos;
    }
}
