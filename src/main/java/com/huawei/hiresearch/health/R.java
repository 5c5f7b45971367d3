package com.huawei.hiresearch.health;

/**
 * 全局访问资源的常量定义类
 *
 */
public final class R {
    private R() {

    }

    public static final class id {
        public static final int tag_image_loader = 2131297153;

        private id() {

        }
    }

    public static final class string {
        public static final int msg_4401 = 2131690369;
        public static final int msg_5100 = 2131690370;
        public static final int msg_5101 = 2131690371;

        public static final int msg_5102 = 2131690372;

        public static final int msg_5103 = 2131690373;

        public static final int msg_5104 = 2131690374;

        public static final int msg_5105 = 2131690375;

        public static final int url_beta = 2131691316;
        public static final int url_production = 2131691317;

        private string() {

        }
    }
}
