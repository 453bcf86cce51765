/*
 * String keys for messages and definition settings, plus display labels and file suffixes for each
 * definition. The label and suffix constants match GlobalVariables' integer codes by name. For
 * example, MEDIUM is 1, 清晰480p and /480p.mp4.
 */
package com.iflytek.playvideo.model;

public class GlobalVariables_String {

    public static final String KEY_MSG_UPDATE_STUDY_STATE = "KEY_MSG_UPDATE_STUDY_STATE";


    public static final String KEY_DEFINITION_VALUE = "keyDefinitionValue";
    public static final String KEY_DEFINITION_TYPE = "keyDefinitionType";

    public static final String DEFINITION_LOW = "流畅360p";
    public static final String DEFINITION_MEDIUM = "清晰480p";
    public static final String DEFINITION_HIGH = "高清720p";

    /**
     * Each suffix starts with a slash so it can be appended straight to a directory-style base
     * path.
     */
    public static final String DEFINITION_360P = "/360p.mp4";
    public static final String DEFINITION_480P = "/480p.mp4";
    public static final String DEFINITION_720P = "/720p.mp4";


}
