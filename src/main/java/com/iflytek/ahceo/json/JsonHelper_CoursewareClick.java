/*
 * Extracts the links a courseware item needs when opened: parseOffice fills a URL template once
 * per page entry, and parseVideo picks the video link for the chosen definition. The other
 * constants name response keys for rich text, PPT and office items.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.interfaces.EnumVideoDefinition;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 点击课件，不同类型课件获取链接的工具类
 */
public class JsonHelper_CoursewareClick {
    /**
     * state标识
     */
    public static final String CODE = "code";

    /**
     * 富文本返回接口
     */
    public static final String TITLE = "title";
    public static final String LENGTH = "lengh"; //长度
    public static final String CATEGORY = "category";//题型，文本富文本该字段为空
    public static final String IMGS = "imgs";

    /**
     * 视频
     */
    public static final String DEFINITION_360P = "_360p";
    public static final String DEFINITION_480P = "_480p";
    public static final String DEFINITION_720P = "_720p";

    /**
     * PPT
     */
    public static final String URLS = "urls";
    public static final String JSON_URL = "jsonUrl";
    public static final String PREVIEW_URL = "previewUrl";
    public static final String STATUS_URL = "statusUrl";

    /**
     * OFFICE
     */
    public static final String URL = "url";
    public static final String EXTENSION = "extension";

    /**
     * Every "[place]" in template is replaced by one array entry, giving one URL per entry; e.g.
     * template "d/[place].jpg" with ["p1","p2"] gives ["d/p1.jpg","d/p2.jpg"]. An empty array
     * gives an empty result.
     */
    public static String[] parseOffice(JSONArray array, String template) throws Exception{

        String[] strUrls = new String[array.length()];
        for(int i=0;i<array.length();i++){
            strUrls[i] = template.replace("[place]",array.getString(i));
        }
        return strUrls;
    }

    /**
     * 解析视频信息
     */
    public static String parseVideo(JSONObject obj, EnumVideoDefinition videoDef) { //视频链接
        // Any definition other than the three listed falls back to the 360p link; optString
        // returns "" when the chosen key is absent.
        String videoUrl = null;
        switch (videoDef){
            case definition_360p://视频清晰度360P
                videoUrl = obj.optString(DEFINITION_360P);
                break;
            case definition_480p://视频清晰度480P
                videoUrl = obj.optString(DEFINITION_480P);
                break;
            case definition_720p://视频清晰度720P
                videoUrl = obj.optString(DEFINITION_720P);
                break;
            default:
                videoUrl = obj.optString(DEFINITION_360P);
                break;
        }
        return videoUrl;
    }
}
