package com.selvalin.quick_sdk;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
        public static final int quicksdk_load01 = 2130837505;
        public static final int quicksdk_load02 = 2130837506;
        public static final int quicksdk_load03 = 2130837507;
        public static final int quicksdk_load04 = 2130837508;
        public static final int quicksdk_load05 = 2130837509;
        public static final int quicksdk_load06 = 2130837510;
        public static final int quicksdk_load07 = 2130837511;
        public static final int quicksdk_load08 = 2130837512;
        public static final int quicksdk_loadbg = 2130837513;
        public static final int quicksdk_loading = 2130837514;
    }

    public static final class id {
        public static final int quicksdk_img_loading = 2131099648;
    }

    public static final class layout {
        public static final int quicksdk_view_loading = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968576;
    }

    public static final class style {
        public static final int quick_style_loading = 2131034112;
    }
}
