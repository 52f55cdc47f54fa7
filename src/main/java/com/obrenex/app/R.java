package com.obrenex.app;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int rostam_brand_mark = 0x7f070014;
        public static int rostam_icon_foreground = 0x7f070018;

        private drawable() {
        }
    }

    public static final class color {
        public static int rostam_icon_background = 0x7f05000a;

        private color() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0b0000;
        public static int ic_launcher_round = 0x7f0b0001;
        public static int ic_launcher_v2 = 0x7f0b0002;
        public static int ic_launcher_v2_round = 0x7f0b0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0c0003;
        public static int app_positioning = 0x7f0c0004;
        public static int brand_mark_description = 0x7f0c0005;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Forma = 0x7f0d0009;

        private style() {
        }
    }
}
