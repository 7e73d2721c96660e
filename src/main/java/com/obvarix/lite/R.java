package com.obvarix.lite;

/**
 * Resource identifiers for the application.
 */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int archives=0x7f020000;
        public static final int backwhite=0x7f020001;
        public static final int digg=0x7f020002;
        public static final int facebook=0x7f020003;
        public static final int header=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int info=0x7f020006;
        public static final int largeland=0x7f020007;
        public static final int largept=0x7f020008;
        public static final int largeptarchives=0x7f020009;
        public static final int smallland=0x7f02000a;
        public static final int smallpt=0x7f02000b;
        public static final int smallptarchives=0x7f02000c;
        public static final int todaycomic=0x7f02000d;
        public static final int todaymovie=0x7f02000e;
        public static final int twitter=0x7f02000f;
        public static final int youtube=0x7f020010;
    }
    public static final class id {
        public static final int Archives=0x7f05000c;
        public static final int Header=0x7f050008;
        public static final int HttpTextView=0x7f050006;
        public static final int ImageView=0x7f050005;
        public static final int ImageView01=0x7f050019;
        public static final int LL1=0x7f050000;
        public static final int LinearLayout01=0x7f05000e;
        public static final int LinearLayout02=0x7f050013;
        public static final int ListView01=0x7f050001;
        public static final int RelativeLayout01=0x7f050003;
        public static final int SocialFour=0x7f050012;
        public static final int SocialTwitter=0x7f050011;
        public static final int SocialYoutube=0x7f050010;
        public static final int TextView01=0x7f05000d;
        public static final int TextView02=0x7f050009;
        public static final int TextView03=0x7f050016;
        public static final int TextView04=0x7f050017;
        public static final int TodaysComic=0x7f05000a;
        public static final int TodaysMovie=0x7f05000b;
        public static final int WebView=0x7f050004;
        public static final int ad=0x7f050002;
        public static final int comictrolltv=0x7f050014;
        public static final int copyrighttv=0x7f050015;
        public static final int digg=0x7f05000f;
        public static final int img=0x7f050007;
        public static final int toptext=0x7f050018;
    }
    public static final class layout {
        public static final int archive=0x7f030000;
        public static final int browser=0x7f030001;
        public static final int comicview=0x7f030002;
        public static final int http=0x7f030003;
        public static final int main=0x7f030004;
        public static final int row=0x7f030005;
        public static final int splash=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f040004;
        public static final int back=0x7f040000;
        public static final int barcolor=0x7f040002;
        public static final int bgcolor=0x7f040001;
        public static final int hello=0x7f040003;
        public static final int splash_screen=0x7f040005;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
