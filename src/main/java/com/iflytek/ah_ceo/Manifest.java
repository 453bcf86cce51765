/*
 * Holds the app's custom permission name as a string constant that code can refer to.
 */
package com.iflytek.ah_ceo;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String vocation_edu_cloud = "getui.permission.GetuiService.com.iflytek.vocation_edu_cloud";
    }
}
