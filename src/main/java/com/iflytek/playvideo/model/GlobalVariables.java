/*
 * Integer codes for the three playback definitions, ordered from lowest (0) to highest (2)
 * quality.
 */
package com.iflytek.playvideo.model;

public class GlobalVariables {
    public static final int DEFINITION_LOW = 0; // 流畅360p
    public static final int DEFINITION_MEDIUM = 1; // 清晰480p
    public static final int DEFINITION_HIGH = 2; // 高清720p
}
