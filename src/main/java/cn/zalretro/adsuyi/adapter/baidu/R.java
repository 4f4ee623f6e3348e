package cn.zalretro.adsuyi.adapter.baidu;

/** 
 * @generated
 */
public final class R {
    private R(){}
    /** 
     * @generated
     */
    public static final class anim {
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_alpha_enter = 0x7f01000e;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_alpha_exit = 0x7f01000f;
        private anim(){}
    }

    /** 
     * @generated
     */
    public static final class drawable {
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_platform_icon = 0x7f08005f;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_round_icon_close = 0x7f080060;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_shape_27292d_radius8 = 0x7f080061;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_shape_action_button_border_radius6 = 0x7f080062;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_shape_action_button_border_radius6_dark = 0x7f080063;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_shape_fafbfc_radius8 = 0x7f080064;
        /** 
         * @generated
         */
        public static final int bd_bg_blur_white = 0x7f080094;
        /** 
         * @generated
         */
        public static final int bd_bg_square_round_corner_blue = 0x7f080095;
        /** 
         * @generated
         */
        public static final int bd_progress_bar_horizontal_blue = 0x7f080096;
        /** 
         * @generated
         */
        public static final int bd_rsp_big_red_heart = 0x7f080097;
        /** 
         * @generated
         */
        public static final int bd_rsp_small_red_heart = 0x7f080098;
        /** 
         * @generated
         */
        public static final int ic_launcher = 0x7f0800e2;
        /** 
         * @generated
         */
        public static final int ic_stat_bd_notif_download = 0x7f0800ec;
        private drawable(){}
    }

    /** 
     * @generated
     */
    public static final class id {
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_click_container = 0x7f09006c;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_iv_image = 0x7f09006d;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_iv_target = 0x7f09006e;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_notice_ad_click_container = 0x7f09006f;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_notice_ad_container = 0x7f090070;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_tv_action_button = 0x7f090071;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_tv_des = 0x7f090072;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_tv_title = 0x7f090073;
        /** 
         * @generated
         */
        public static final int adsuyi_click_container = 0x7f090074;
        /** 
         * @generated
         */
        public static final int adsuyi_iv_image = 0x7f090097;
        /** 
         * @generated
         */
        public static final int adsuyi_iv_target = 0x7f090098;
        /** 
         * @generated
         */
        public static final int adsuyi_notice_ad_container = 0x7f09009b;
        /** 
         * @generated
         */
        public static final int adsuyi_tv_action_button = 0x7f0900a4;
        /** 
         * @generated
         */
        public static final int adsuyi_tv_des = 0x7f0900a5;
        /** 
         * @generated
         */
        public static final int adsuyi_tv_title = 0x7f0900a6;
        /** 
         * @generated
         */
        public static final int btn_action = 0x7f0900d2;
        /** 
         * @generated
         */
        public static final int content_layout = 0x7f090110;
        /** 
         * @generated
         */
        public static final int content_status = 0x7f090111;
        /** 
         * @generated
         */
        public static final int content_text = 0x7f090112;
        /** 
         * @generated
         */
        public static final int left_icon = 0x7f0904b0;
        /** 
         * @generated
         */
        public static final int notification_container = 0x7f09057b;
        /** 
         * @generated
         */
        public static final int notification_title = 0x7f09057e;
        /** 
         * @generated
         */
        public static final int progress_bar = 0x7f0905a1;
        private id(){}
    }

    /** 
     * @generated
     */
    public static final class layout {
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_dialog_inner_notice_style3 = 0x7f0c006a;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_dialog_inner_notice_style3_dark = 0x7f0c006b;
        /** 
         * @generated
         */
        public static final int mobads_cutom_notification_layout = 0x7f0c0184;
        private layout(){}
    }

    /** 
     * @generated
     */
    public static final class string {
        /** 
         * @generated
         */
        public static final int app_name = 0x7f11004c;
        private string(){}
    }

    /** 
     * @generated
     */
    public static final class style {
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_alpha_enter_exit = 0x7f120474;
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_notice_dialog = 0x7f120475;
        /** 
         * @generated
         */
        public static final int bd_activity_dialog_theme = 0x7f120485;
        /** 
         * @generated
         */
        public static final int bd_custom_notification_text = 0x7f120486;
        /** 
         * @generated
         */
        public static final int bd_custom_notification_title = 0x7f120487;
        /** 
         * @generated
         */
        public static final int bd_custom_progress_bar = 0x7f120488;
        private style(){}
    }

    /** 
     * @generated
     */
    public static final class xml {
        /** 
         * @generated
         */
        public static final int adsuyi_baidu_provider_paths = 0x7f140000;
        /** 
         * @generated
         */
        public static final int bd_file_paths = 0x7f140002;
        private xml(){}
    }

}
