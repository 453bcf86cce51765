/*
 * Turns a found-course detail response into one BeanFoundDetailInfo. Header fields are copied from
 * the "arr" object, optional level labels and counts come from the "config" object inside "list",
 * and the course tree comes from the array that is also named "list" inside that object.
 * parseFoundDetailInfo fills the header and the config, then hands that array to parseChild, which
 * walks it depth-first and returns nested BeanFoundChild lists.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanFoundChild;
import com.iflytek.ahceo.bean.BeanFoundDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper_Found {
    public static final String CONFIG = "config";

    public static final String LEVEL1_FORMAT = "Level1Format";
    public static final String LEVEL1_NUM = "Level1Num";
    public static final String LEVEL2_FORMAT = "Level2Format";
    public static final String LEVEL2_NUM = "Level2Num";

    /**
     * "arr" and "list" are required, so a missing one throws to the caller. Header fields use opt
     * getters, so an absent key gives an empty string, false or 0 instead.
     */
    public static BeanFoundDetailInfo parseFoundDetailInfo(JSONObject object) throws Exception {
        BeanFoundDetailInfo bean = new BeanFoundDetailInfo();
        // 设置头部信息
        JSONObject headerInfo = object.getJSONObject("arr");
        bean.setId(headerInfo.optString("id"));
        bean.setAvatorUrl(headerInfo.optString("avatorurl"));
        bean.setJob(headerInfo.optString("job"));
        bean.setDisplayName(headerInfo.optString("displayname"));
        bean.setCourseName(headerInfo.optString("coursename"));
        bean.setContent(headerInfo.optString("content"));
        bean.setCourseCover(headerInfo.optString("cover"));
        bean.setStudy(headerInfo.optBoolean("isstudy"));
        bean.setStudyCount(headerInfo.optInt("studycount"));

        JSONObject listinfo = object.getJSONObject("list");
        // 设置配置信息
        JSONObject config = null;
        // A missing "config" only logs the exception and leaves the four level values unset.
        try {
            config = listinfo.getJSONObject(CONFIG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config != null) {
            bean.setLevel1Name(config.optString(LEVEL1_FORMAT));
            bean.setLevel1Num(config.optString(LEVEL1_NUM));

            bean.setLevel2Name(config.optString(LEVEL2_FORMAT));
            bean.setLevel2Num(config.optString(LEVEL2_NUM));
        }

        JSONArray childInfoArray = listinfo.getJSONArray("list");
        List<BeanFoundChild> childInfoList = parseChild(childInfoArray);
        bean.setChildList(childInfoList);
        return bean;
    }

    /**
     * Builds one level of the tree per call. Every element must carry a "children" array, even a
     * type 2 element, because the array is fetched before the type check and getJSONArray throws
     * when it is absent.
     */
    private static List<BeanFoundChild> parseChild(JSONArray childInfoArray) throws Exception {
        List<BeanFoundChild> list = new ArrayList<BeanFoundChild>();
        for (int i = 0; i < childInfoArray.length(); i++) {
            JSONObject object = childInfoArray.getJSONObject(i);
            BeanFoundChild bean = new BeanFoundChild();
            bean.setId(object.optString("id"));
            bean.setTitle(object.optString("title"));
            bean.setChildType(object.optInt("childType"));
            JSONArray children = object.getJSONArray("children");
            // Only type 2 stops the descent; any other value recurses, including 0 for a missing
            // childType. For example, a type 1 node whose children hold one type 2 node yields a
            // one-item childTypeList, and that item has no list of its own.
            switch (bean.getChildType()) {
                case 2:
                    // 类型2不再解析子节点
                    break;

                default:
                    List<BeanFoundChild> childList = parseChild(children);
                    bean.setChildTypeList(childList);
                    break;
            }
            list.add(bean);
        }
        return list;
    }

}
