package com.iflytek.framework_high_edu;

public final class R {
    public static final class anim {
        public static final int anim_loading1 = 2130968576;
    }

    public static final class attr {
        public static final int isOpen = 2130771969;
        public static final int shape = 2130771970;
        public static final int themeColor = 2130771968;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837556;
        public static final int loading1_0 = 2130837561;
        public static final int loading1_1 = 2130837562;
        public static final int loading1_2 = 2130837563;
        public static final int loading1_3 = 2130837564;
        public static final int loading1_4 = 2130837565;
        public static final int loading1_5 = 2130837566;
        public static final int loading1_6 = 2130837567;
        public static final int loading1_7 = 2130837568;
        public static final int toast_custom_shapes = 2130837624;
        public static final int xlistview_arrow = 2130837652;
    }

    public static final class id {
        public static final int circle = 2131296257;
        public static final int rect = 2131296256;
        public static final int toast = 2131296380;
        public static final int tvToast = 2131296381;
        public static final int view_loading = 2131296733;
        public static final int xlistview_footer_content = 2131296737;
        public static final int xlistview_footer_hint_textview = 2131296739;
        public static final int xlistview_footer_progressbar = 2131296738;
        public static final int xlistview_header_arrow = 2131296744;
        public static final int xlistview_header_content = 2131296740;
        public static final int xlistview_header_hint_textview = 2131296742;
        public static final int xlistview_header_progressbar = 2131296745;
        public static final int xlistview_header_text = 2131296741;
        public static final int xlistview_header_time = 2131296743;
    }

    public static final class layout {
        public static final int custom_toast = 2130903066;
        public static final int loading_txt = 2130903121;
        public static final int view_loading1 = 2130903142;
        public static final int xlistview_footer = 2130903146;
        public static final int xlistview_header = 2130903147;
    }

    public static final class string {
        public static final int app_name = 2131165197;
        public static final int tvLoadingtxt = 2131165204;
        public static final int xlistview_footer_hint_normal = 2131165202;
        public static final int xlistview_footer_hint_ready = 2131165203;
        public static final int xlistview_header_hint_loading = 2131165200;
        public static final int xlistview_header_hint_normal = 2131165198;
        public static final int xlistview_header_hint_ready = 2131165199;
        public static final int xlistview_header_last_time = 2131165201;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230722;
        public static final int AppTheme = 2131230723;
    }

    public static final class styleable {
        public static final int[] slideswitch = new int[]{R.attr.themeColor, R.attr.isOpen, R.attr.shape};
        public static final int slideswitch_isOpen = 1;
        public static final int slideswitch_shape = 2;
        public static final int slideswitch_themeColor = 0;
    }
}
