package com.example.testbrainage;

public final class R {
    public static final class anim {
        public static final int btn_sc=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int white=0x7f050000;
        public static final int yellow=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int error=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int right=0x7f020002;
        public static final int ring=0x7f020003;
        public static final int selete_btn_text=0x7f020004;
    }
    public static final class id {
        public static final int action_settings=0x7f0a000e;
        public static final int bottom=0x7f0a0008;
        public static final int btn=0x7f0a000d;
        public static final int content=0x7f0a0004;
        public static final int contentIcon=0x7f0a0001;
        public static final int delay=0x7f0a0000;
        public static final int over=0x7f0a0005;
        public static final int result=0x7f0a0003;
        public static final int splite=0x7f0a0007;
        public static final int text=0x7f0a000b;
        public static final int text1=0x7f0a0009;
        public static final int text2=0x7f0a000a;
        public static final int text3=0x7f0a0006;
        public static final int timeTextView=0x7f0a0002;
        public static final int title=0x7f0a000c;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_item=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_start=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int FullBleedTheme=0x7f080002;
    }
}
