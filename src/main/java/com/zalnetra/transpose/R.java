package com.zalnetra.transpose;

public final class R {
    private R() {}

    public static final class bool {
        public static int ga_autoActivityTracking=0x7f040007;
        public static int ga_reportUncaughtExceptions=0x7f040008;

        private bool() {}
    }
    public static final class color {
        public static int dialogTextColor=0x7f050037;
        public static int dialogTextColorDisabled=0x7f050038;
        public static int link=0x7f050043;

        private color() {}
    }
    public static final class dimen {
        public static int helpPanPadding=0x7f06005c;
        public static int helpPanSize=0x7f06005d;
        public static int topPadding=0x7f060086;

        private dimen() {}
    }
    public static final class drawable {
        public static int arrow=0x7f070059;
        public static int button_icon=0x7f070062;
        public static int guide0=0x7f070078;
        public static int guide1=0x7f070079;
        public static int guide2=0x7f07007a;
        public static int guide3=0x7f07007b;
        public static int guide4=0x7f07007c;
        public static int ic_launcher=0x7f07007e;
        public static int large_shdow=0x7f07007f;
        public static int loading_bg=0x7f070080;
        public static int loading_fg=0x7f070081;
        public static int menu_help=0x7f070082;
        public static int menu_help_press=0x7f070083;
        public static int menu_help_sel=0x7f070084;
        public static int menu_info=0x7f070085;
        public static int menu_info_press=0x7f070086;
        public static int menu_info_sel=0x7f070087;
        public static int menu_settings=0x7f070088;
        public static int menu_settings_press=0x7f070089;
        public static int menu_settings_sel=0x7f07008a;
        public static int metal_bg=0x7f07008b;
        public static int metal_large=0x7f07008c;
        public static int metal_le=0x7f07008d;
        public static int metal_sample=0x7f07008e;
        public static int metal_se=0x7f07008f;
        public static int metal_small=0x7f070090;
        public static int paper_bg=0x7f07009f;
        public static int paper_large=0x7f0700a0;
        public static int paper_le=0x7f0700a1;
        public static int paper_sample=0x7f0700a2;
        public static int paper_se=0x7f0700a3;
        public static int paper_small=0x7f0700a4;
        public static int playukulele=0x7f0700a5;
        public static int simple_bg=0x7f0700a7;
        public static int simple_large=0x7f0700a8;
        public static int simple_le=0x7f0700a9;
        public static int simple_sample=0x7f0700aa;
        public static int simple_se=0x7f0700ab;
        public static int simple_small=0x7f0700ac;
        public static int small_shdow=0x7f0700ad;
        public static int wood_bg=0x7f0700b0;
        public static int wood_large=0x7f0700b1;
        public static int wood_le=0x7f0700b2;
        public static int wood_sample=0x7f0700b3;
        public static int wood_se=0x7f0700b4;
        public static int wood_small=0x7f0700b5;

        private drawable() {}
    }
    public static final class id {
        public static int adLayout=0x7f08003a;
        public static int btnRateLater=0x7f08004c;
        public static int btnRateNotNotify=0x7f08004d;
        public static int btnRateNow=0x7f08004e;
        public static int button1=0x7f08004f;
        public static int checkBox1=0x7f080054;
        public static int guideView=0x7f080070;
        public static int imageView1=0x7f080079;
        public static int lblStep0=0x7f08007e;
        public static int lblStep1=0x7f08007f;
        public static int lblStep2=0x7f080080;
        public static int lblStep3=0x7f080081;
        public static int lblStep4=0x7f080082;
        public static int radioButton1=0x7f0800a1;
        public static int radioButton2=0x7f0800a2;
        public static int radioButton3=0x7f0800a3;
        public static int radioButton4=0x7f0800a4;
        public static int rootContainer=0x7f0800a9;
        public static int textView1=0x7f0800e0;
        public static int textView2=0x7f0800e1;
        public static int txtStep1=0x7f0800ed;
        public static int txtStep2=0x7f0800ee;
        public static int wheelContainer=0x7f0800f8;
        public static int wheelLarge=0x7f0800f9;
        public static int wheelLargeShdow=0x7f0800fa;
        public static int wheelSmall=0x7f0800fb;
        public static int wheelSmallShdow=0x7f0800fc;

        private id() {}
    }
    public static final class layout {
        public static int about=0x7f0b001c;
        public static int help=0x7f0b0022;
        public static int intro=0x7f0b0024;
        public static int main=0x7f0b0025;
        public static int review=0x7f0b003d;
        public static int settings=0x7f0b0041;
        public static int test=0x7f0b0043;
        public static int testwheel=0x7f0b0044;

        private layout() {}
    }
    public static final class string {
        public static int appname=0x7f0c001c;
        public static int ga_trackingId=0x7f0c0035;
        public static int help_step1=0x7f0c0036;
        public static int help_step2=0x7f0c0037;
        public static int help_step3=0x7f0c0038;
        public static int help_transpose=0x7f0c0039;
        public static int keepScreenOn=0x7f0c003a;
        public static int lang=0x7f0c003b;
        public static int other_apps=0x7f0c004b;
        public static int otherapp_view=0x7f0c004c;
        public static int playukulele_1=0x7f0c004d;
        public static int playukulele_2=0x7f0c004e;
        public static int review_later=0x7f0c0050;
        public static int review_notnotify=0x7f0c0051;
        public static int review_ratenow=0x7f0c0052;
        public static int review_title=0x7f0c0053;
        public static int theme_select=0x7f0c005e;

        private string() {}
    }
    public static final class style {
        public static int AppTheme=0x7f0d0005;
        public static int AppTheme_Title=0x7f0d0006;

        private style() {}
    }
    public static final class xml {
        public static int roundingrect=0x7f0f0002;

        private xml() {}
    }
}
