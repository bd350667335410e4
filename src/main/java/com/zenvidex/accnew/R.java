package com.zenvidex.accnew;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int smart_watch_text_color_grey=0x7f070000;
        public static final int smart_watch_text_color_orange=0x7f070001;
        public static final int smart_watch_text_color_white=0x7f070002;
    }
    public static final class dimen {
        public static final int headset_pro_control_height=0x7f060002;
        public static final int headset_pro_control_width=0x7f060001;
        public static final int headset_pro_text_size=0x7f060000;
        public static final int smart_watch_control_height=0x7f060004;
        public static final int smart_watch_control_width=0x7f060003;
        public static final int smart_watch_text_size_normal=0x7f06000b;
        public static final int smart_watch_text_size_small=0x7f06000c;
        public static final int smart_watch_text_size_widget_badge=0x7f060010;
        public static final int smart_watch_text_size_widget_name=0x7f06000d;
        public static final int smart_watch_text_size_widget_text=0x7f06000f;
        public static final int smart_watch_text_size_widget_time=0x7f06000e;
        public static final int smart_watch_widget_height_inner=0x7f060008;
        public static final int smart_watch_widget_height_outer=0x7f060006;
        public static final int smart_watch_widget_text_background_height=0x7f06000a;
        public static final int smart_watch_widget_text_background_width=0x7f060009;
        public static final int smart_watch_widget_width_inner=0x7f060007;
        public static final int smart_watch_widget_width_outer=0x7f060005;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int badge_counter=0x7f020001;
        public static final int border=0x7f020002;
        public static final int button=0x7f020003;
        public static final int button_normal=0x7f020004;
        public static final int button_pressed=0x7f020005;
        public static final int gray_bubble=0x7f020006;
        public static final int green_bubble=0x7f020007;
        public static final int headset_pro_cancel_icn=0x7f020008;
        public static final int headset_pro_focus_xs_icn=0x7f020009;
        public static final int headset_pro_ok_icn=0x7f02000a;
        public static final int ic_action_search=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int icn_18x18_black_white_message_notification=0x7f02000d;
        public static final int icon_woff=0x7f02000e;
        public static final int icon_won=0x7f02000f;
        public static final int magenta_bubble=0x7f020010;
        public static final int pink_bubble=0x7f020011;
        public static final int text_bg=0x7f020012;
        public static final int widget_default_userpic_bg=0x7f020013;
        public static final int widget_frame=0x7f020014;
        public static final int yellow_bubble=0x7f020015;
    }
    public static final class id {
        public static final int adViewBanner=0x7f0a0000;
        public static final int buttonDelete=0x7f0a0007;
        public static final int imageButton1=0x7f0a0012;
        public static final int label=0x7f0a0006;
        public static final int list=0x7f0a0001;
        public static final int listNo=0x7f0a0005;
        public static final int listSi=0x7f0a0003;
        public static final int menu_about=0x7f0a0015;
        public static final int menu_notifications=0x7f0a0014;
        public static final int menu_settings=0x7f0a0013;
        public static final int smart_watch_notification_widget_background=0x7f0a0008;
        public static final int smart_watch_notification_widget_text_background=0x7f0a0009;
        public static final int smart_watch_notification_widget_text_name=0x7f0a000c;
        public static final int smart_watch_notification_widget_text_time=0x7f0a000a;
        public static final int smart_watch_notification_widget_text_title=0x7f0a000b;
        public static final int smart_watch_widget_custom_image=0x7f0a000d;
        public static final int smart_watch_widget_custom_text_view=0x7f0a000e;
        public static final int smart_watch_widget_event_counter_badge=0x7f0a0010;
        public static final int smart_watch_widget_event_counter_text=0x7f0a0011;
        public static final int smart_watch_widget_icon=0x7f0a000f;
        public static final int textView1=0x7f0a0002;
        public static final int textView2=0x7f0a0004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_notif=0x7f030001;
        public static final int main=0x7f030002;
        public static final int main2=0x7f030003;
        public static final int messages=0x7f030004;
        public static final int smart_watch_notification_widget=0x7f030005;
        public static final int smart_watch_widget=0x7f030006;
        public static final int widget_layout=0x7f030007;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int Accept=0x7f050011;
        public static final int Active=0x7f050021;
        public static final int ActiveSummary=0x7f050022;
        public static final int AllowedNotifications=0x7f05002c;
        public static final int AnwserGroupMessage=0x7f05000f;
        public static final int AnwserMessage=0x7f05000d;
        public static final int Assistant=0x7f050012;
        public static final int Cancelar=0x7f05001b;
        public static final int ContestarSiNo=0x7f050015;
        public static final int ConversacionesRecientes=0x7f05001e;
        public static final int Debug=0x7f05000a;
        public static final int Delete=0x7f05002e;
        public static final int DeniedNotifications=0x7f05002d;
        public static final int DeseaCompartir=0x7f05001d;
        public static final int EnableAccessibility=0x7f050024;
        public static final int EnviarSiNoCancelar=0x7f050016;
        public static final int GetVoiceRecognition=0x7f050008;
        public static final int HableDespues=0x7f050014;
        public static final int HeEntendido=0x7f050017;
        public static final int Item=0x7f05002f;
        public static final int Mensaje=0x7f050020;
        public static final int MensajeDe=0x7f05001c;
        public static final int MoreApps=0x7f05000b;
        public static final int No=0x7f05001a;
        public static final int NoHeEntendidoRepita=0x7f050018;
        public static final int Notificacion=0x7f050025;
        public static final int OpenWhatsapp=0x7f050010;
        public static final int ReadGroupMessage=0x7f05000e;
        public static final int ReadMessage=0x7f05000c;
        public static final int ScreenOn=0x7f050023;
        public static final int Si=0x7f050019;
        public static final int TapAColored=0x7f050030;
        public static final int User=0x7f050013;
        public static final int VoiceRecognitionMessage=0x7f050009;
        public static final int accessibility_service_description=0x7f05001f;
        public static final int app_name=0x7f050000;
        public static final int configuration_text=0x7f050031;
        public static final int extension_name=0x7f050032;
        public static final int hello_world=0x7f050001;
        public static final int leerGmail=0x7f050026;
        public static final int leerLine=0x7f050028;
        public static final int leerSpotbros=0x7f050029;
        public static final int leerTodo=0x7f05002a;
        public static final int leerWhatsapp=0x7f050027;
        public static final int menu_about=0x7f050005;
        public static final int menu_help=0x7f050004;
        public static final int menu_notifications=0x7f050003;
        public static final int menu_settings=0x7f050002;
        public static final int preference_activity_title=0x7f050007;
        public static final int sendNotifSmartwatch=0x7f050033;
        public static final int sendNotifSmartwatchNoVoice=0x7f050034;
        public static final int title_activity_main=0x7f050006;
        public static final int title_activity_notif=0x7f05002b;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
        public static final int serviceconfig=0x7f040001;
        public static final int widget_info=0x7f040002;
    }
}
