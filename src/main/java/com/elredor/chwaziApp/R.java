package com.elredor.chwaziApp;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int btnLinePressed=0x7f050003;
        public static final int btnLineSelected=0x7f050002;
        public static final int btnMenuDivision=0x7f050005;
        public static final int circleIndicatorBlueColor=0x7f050007;
        public static final int circleIndicatorWhiteColor=0x7f050006;
        public static final int splashBackground=0x7f050001;
        public static final int testColor=0x7f050000;
        public static final int textClear=0x7f050004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int circleIndicatorHeight=0x7f060006;
        public static final int circleIndicatorMargin=0x7f060007;
        public static final int menuItemIndicatorHeight=0x7f060005;
        public static final int menu_icon_margin=0x7f060004;
        public static final int menu_icon_size=0x7f060002;
        public static final int menu_wicon_size=0x7f060003;
    }
    public static final class drawable {
        public static final int chwazi_finger_1=0x7f020000;
        public static final int chwazi_finger_2=0x7f020001;
        public static final int chwazi_finger_3=0x7f020002;
        public static final int chwazi_group_1=0x7f020003;
        public static final int chwazi_group_2=0x7f020004;
        public static final int chwazi_group_3=0x7f020005;
        public static final int chwazi_tips_1=0x7f020006;
        public static final int circle_indicator_blue=0x7f020007;
        public static final int circle_indicator_white=0x7f020008;
        public static final int ic_1=0x7f020009;
        public static final int ic_2=0x7f02000a;
        public static final int ic_3=0x7f02000b;
        public static final int ic_4=0x7f02000c;
        public static final int ic_5=0x7f02000d;
        public static final int ic_6=0x7f02000e;
        public static final int ic_help=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ic_tdedo=0x7f020011;
        public static final int ic_tdedos=0x7f020012;
        public static final int ic_tfinger=0x7f020013;
        public static final int ic_tfingers=0x7f020014;
        public static final int ic_tgroups=0x7f020015;
        public static final int ic_tgrupos=0x7f020016;
        public static final int tab_button=0x7f020017;
        public static final int tab_button_first=0x7f020018;
        public static final int title=0x7f020019;
    }
    public static final class id {
        public static final int btnHelp=0x7f09000e;
        public static final int btnNumber1=0x7f090009;
        public static final int btnNumber2=0x7f09000a;
        public static final int btnNumber3=0x7f09000b;
        public static final int btnNumber4=0x7f09000c;
        public static final int btnNumber5=0x7f09000d;
        public static final int btnTypeFinger=0x7f090006;
        public static final int btnTypeGroup=0x7f090007;
        public static final int chwaziSurfaceView=0x7f090000;
        public static final int circleIndicator=0x7f090002;
        public static final int circleIndicatorRoot=0x7f090013;
        public static final int groupNumber=0x7f090008;
        public static final int groupNumberAndType=0x7f090004;
        public static final int groupType=0x7f090005;
        public static final int menuItemIndicator=0x7f09000f;
        public static final int menuRoot=0x7f090010;
        public static final int menu_group=0x7f090003;
        public static final int splashImage=0x7f090001;
        public static final int tutorialRoot=0x7f090011;
        public static final int tutorialViewPager=0x7f090012;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int circle_indicator=0x7f030002;
        public static final int top_menu=0x7f030003;
        public static final int tutorial=0x7f030004;
    }
    public static final class raw {
        public static final int error=0x7f040000;
        public static final int intro=0x7f040001;
        public static final int resultado=0x7f040002;
        public static final int segundocirculo=0x7f040003;
        public static final int user_1=0x7f040004;
        public static final int user_2=0x7f040005;
        public static final int user_3=0x7f040006;
        public static final int user_4=0x7f040007;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int ic_tfinger=0x7f070002;
        public static final int ic_tfingers=0x7f070003;
        public static final int ic_tgroups=0x7f070004;
        public static final int title_activity_main=0x7f070001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int tutorialTabBar=0x7f080002;
        public static final int tutorialTabBarFirst=0x7f080003;
    }
}
