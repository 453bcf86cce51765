package com.iflytek.ahceo.interfaces;

/**
 * Video quality choices, ordered from lowest to highest resolution.
 */
public enum EnumVideoDefinition {
    definition_360p, //流畅
    definition_480p, //高清
    definition_720p //超清
}
