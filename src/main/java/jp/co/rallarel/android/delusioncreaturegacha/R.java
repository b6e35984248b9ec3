package jp.co.rallarel.android.delusioncreaturegacha;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int layoutManager=0x7f010006;
        public static final int reverseLayout=0x7f010008;
        public static final int spanCount=0x7f010007;
        public static final int stackFromEnd=0x7f010009;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f060002;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f060003;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f060004;
    }
    public static final class drawable {
        public static final int capsule_bottom=0x7f020000;
        public static final int capsule_upper=0x7f020001;
        public static final int coin=0x7f020002;
        public static final int collection_back=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int lever=0x7f020005;
        public static final int light=0x7f020006;
        public static final int new_pop=0x7f020007;
        public static final int news=0x7f020008;
        public static final int no1=0x7f020009;
        public static final int no10=0x7f02000a;
        public static final int no100=0x7f02000b;
        public static final int no101=0x7f02000c;
        public static final int no102=0x7f02000d;
        public static final int no11=0x7f02000e;
        public static final int no12=0x7f02000f;
        public static final int no13=0x7f020010;
        public static final int no14=0x7f020011;
        public static final int no15=0x7f020012;
        public static final int no16=0x7f020013;
        public static final int no17=0x7f020014;
        public static final int no18=0x7f020015;
        public static final int no19=0x7f020016;
        public static final int no2=0x7f020017;
        public static final int no20=0x7f020018;
        public static final int no21=0x7f020019;
        public static final int no22=0x7f02001a;
        public static final int no23=0x7f02001b;
        public static final int no24=0x7f02001c;
        public static final int no25=0x7f02001d;
        public static final int no26=0x7f02001e;
        public static final int no27=0x7f02001f;
        public static final int no28=0x7f020020;
        public static final int no29=0x7f020021;
        public static final int no3=0x7f020022;
        public static final int no30=0x7f020023;
        public static final int no31=0x7f020024;
        public static final int no32=0x7f020025;
        public static final int no33=0x7f020026;
        public static final int no34=0x7f020027;
        public static final int no35=0x7f020028;
        public static final int no36=0x7f020029;
        public static final int no37=0x7f02002a;
        public static final int no38=0x7f02002b;
        public static final int no39=0x7f02002c;
        public static final int no4=0x7f02002d;
        public static final int no40=0x7f02002e;
        public static final int no41=0x7f02002f;
        public static final int no42=0x7f020030;
        public static final int no43=0x7f020031;
        public static final int no44=0x7f020032;
        public static final int no45=0x7f020033;
        public static final int no46=0x7f020034;
        public static final int no47=0x7f020035;
        public static final int no48=0x7f020036;
        public static final int no49=0x7f020037;
        public static final int no5=0x7f020038;
        public static final int no50=0x7f020039;
        public static final int no51=0x7f02003a;
        public static final int no52=0x7f02003b;
        public static final int no53=0x7f02003c;
        public static final int no54=0x7f02003d;
        public static final int no55=0x7f02003e;
        public static final int no56=0x7f02003f;
        public static final int no57=0x7f020040;
        public static final int no58=0x7f020041;
        public static final int no59=0x7f020042;
        public static final int no6=0x7f020043;
        public static final int no60=0x7f020044;
        public static final int no61=0x7f020045;
        public static final int no62=0x7f020046;
        public static final int no63=0x7f020047;
        public static final int no64=0x7f020048;
        public static final int no65=0x7f020049;
        public static final int no66=0x7f02004a;
        public static final int no67=0x7f02004b;
        public static final int no68=0x7f02004c;
        public static final int no69=0x7f02004d;
        public static final int no7=0x7f02004e;
        public static final int no70=0x7f02004f;
        public static final int no71=0x7f020050;
        public static final int no72=0x7f020051;
        public static final int no73=0x7f020052;
        public static final int no74=0x7f020053;
        public static final int no75=0x7f020054;
        public static final int no76=0x7f020055;
        public static final int no77=0x7f020056;
        public static final int no78=0x7f020057;
        public static final int no79=0x7f020058;
        public static final int no8=0x7f020059;
        public static final int no80=0x7f02005a;
        public static final int no81=0x7f02005b;
        public static final int no82=0x7f02005c;
        public static final int no83=0x7f02005d;
        public static final int no84=0x7f02005e;
        public static final int no85=0x7f02005f;
        public static final int no86=0x7f020060;
        public static final int no87=0x7f020061;
        public static final int no88=0x7f020062;
        public static final int no89=0x7f020063;
        public static final int no9=0x7f020064;
        public static final int no90=0x7f020065;
        public static final int no91=0x7f020066;
        public static final int no92=0x7f020067;
        public static final int no93=0x7f020068;
        public static final int no94=0x7f020069;
        public static final int no95=0x7f02006a;
        public static final int no96=0x7f02006b;
        public static final int no97=0x7f02006c;
        public static final int no98=0x7f02006d;
        public static final int no99=0x7f02006e;
        public static final int number=0x7f02006f;
        public static final int particle_radiant=0x7f020070;
        public static final int play_back=0x7f020071;
        public static final int stand_black=0x7f020072;
        public static final int stand_gold=0x7f020073;
        public static final int stand_silver=0x7f020074;
    }
    public static final class id {
        public static final int action_settings=0x7f090009;
        public static final int adjust_height=0x7f090001;
        public static final int adjust_width=0x7f090002;
        public static final int frameLayout1=0x7f090005;
        public static final int item_touch_helper_previous_elevation=0x7f090000;
        public static final int linearLayout1=0x7f090004;
        public static final int linearLayout2=0x7f090006;
        public static final int linearLayout3=0x7f090007;
        public static final int nend=0x7f090008;
        public static final int none=0x7f090003;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class raw {
        public static final int se_cancell=0x7f040000;
        public static final int se_enter=0x7f040001;
        public static final int se_fall=0x7f040002;
        public static final int se_lever=0x7f040003;
        public static final int se_open=0x7f040004;
        public static final int se_take=0x7f040005;
    }
    public static final class string {
        public static final int accept=0x7f050001;
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050003;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f050004;
        public static final int auth_google_play_services_client_google_display_name=0x7f050005;
        public static final int common_google_play_services_unknown_issue=0x7f050000;
        public static final int create_calendar_message=0x7f050006;
        public static final int create_calendar_title=0x7f050007;
        public static final int decline=0x7f050008;
        public static final int ga_trackingId=0x7f050009;
        public static final int menu_settings=0x7f05000a;
        public static final int store_picture_message=0x7f05000b;
        public static final int store_picture_title=0x7f05000c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Theme_IAPTheme=0x7f070002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
