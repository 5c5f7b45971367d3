package com.huawei.hiresearch.sensor;

public final class R {
    private R() {
        // no-op
    }

    public static final class id {

        private id() {
            // no-op
        }

        public static final int tag_image_loader = 2131297153;
    }

    public static final class string {
        private string() {
            /** no-op */
        }

        public static final int abc_action_bar_home_description_format = 2131689484;
        public static final int abc_action_bar_home_subtitle_description_format = 2131689485;

        public static final int msg_6701 = 2131690386;
        public static final int msg_6702 = 2131690387;
        public static final int msg_6703 = 2131690388;
    }

}
