package com.aliyun.aio.avbaseui;

/** @noinspection ALL */
public final class R {
    private R() {
    }

    public static final class anim {
        public static final int ugsv_anim_layout_bottom_out = 2130772060;
        public static final int ugsv_anim_trans_from_bottom = 2130772061;

        private anim() {
        }
    }

    public static final class attr {
        public static final int imageDisable = 2130969181;
        public static final int imageEnable = 2130969182;
        public static final int isShowText = 2130969200;
        public static final int itemName = 2130969214;
        public static final int leftImageBackground = 2130969328;
        public static final int leftImageSrc = 2130969329;
        public static final int progress = 2130969634;
        public static final int progressType = 2130969642;
        public static final int rightImageBackground = 2130969686;
        public static final int rightImageSrc = 2130969687;
        public static final int ringBgColor = 2130969692;
        public static final int ringFgColor = 2130969693;
        public static final int ringWidth = 2130969694;
        public static final int showLeftView = 2130969790;
        public static final int showRightView = 2130969793;
        public static final int showTitle = 2130969795;
        public static final int statusEnable = 2130969905;
        public static final int textColor = 2130969999;
        public static final int textColorDisable = 2130970001;
        public static final int textColorEnable = 2130970002;
        public static final int textSize = 2130970014;
        public static final int title = 2130970037;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_medium = 2131099704;
        public static final int bg_weak = 2131099705;
        public static final int border_infrared = 2131099727;
        public static final int border_medium = 2131099728;
        public static final int border_strong = 2131099729;
        public static final int border_ultraweak = 2131099730;
        public static final int border_weak = 2131099731;
        public static final int fg_strong = 2131099880;
        public static final int fill_infrared = 2131099881;
        public static final int fill_medium = 2131099882;
        public static final int fill_strong = 2131099883;
        public static final int fill_ultraweak = 2131099884;
        public static final int fill_weak = 2131099885;
        public static final int ic_strong = 2131099893;
        public static final int ic_ultraweak = 2131099894;
        public static final int ic_weak = 2131099895;
        public static final int text_infrared = 2131100480;
        public static final int text_medium = 2131100481;
        public static final int text_strong = 2131100482;
        public static final int text_ultraweak = 2131100483;
        public static final int text_weak = 2131100484;
        public static final int tsp_fill_medium = 2131100490;
        public static final int tsp_fill_weak = 2131100491;

        private color() {
        }
    }

    public static final class drawable {
        public static final int av_list_item_bg = 2131230822;
        public static final int av_list_item_fg = 2131230823;
        public static final int av_list_item_selector = 2131230824;
        public static final int av_loading_dialog_bg = 2131230825;
        public static final int av_loading_dialog_icon = 2131230826;
        public static final int av_progress_horizontal_shape = 2131230829;
        public static final int av_seekbar_drawable = 2131230830;
        public static final int av_toast_bg = 2131230831;

        private drawable() {
        }
    }

    public static final class id {
        public static final int av_actionbar_left_image = 2131296398;
        public static final int av_actionbar_right_image = 2131296399;

        public static final int av_actionbar_title = 2131296400;
        public static final int av_base_main_recyclerView = 2131296401;

        public static final int av_base_title = 2131296402;
        public static final int av_list_item_desc = 2131296403;
        public static final int av_list_item_image = 2131296404;

        public static final int av_list_item_more = 2131296405;
        public static final int av_list_item_title = 2131296406;
        public static final int av_loading_dialog_icon = 2131296407;

        public static final int av_loading_dialog_tip = 2131296408;
        public static final int av_panel_item_image = 2131296415;
        public static final int av_panel_item_text = 2131296416;

        public static final int av_picker_view = 2131296417;
        public static final int bottom_sheet = 2131296443;
        public static final int bottom_sheet_container = 2131296444;
        public static final int cancel_button = 2131296532;
        public static final int container = 2131296577;
        public static final int coordinator = 2131296584;
        public static final int fill = 2131296706;
        public static final int no = 2131297276;
        public static final int ok_button = 2131297307;
        public static final int stroke = 2131297566;
        public static final int text_title = 2131297618;
        public static final int touch_outside = 2131297654;
        public static final int yes = 2131298192;

        private id() {
        }
    }

    public static final class layout {
        public static final int av_actionbar_layout = 2131493047;
        public static final int av_activity_list_layout = 2131493048;
        public static final int av_base_dialog_bottom_sheet = 2131493049;
        public static final int av_base_list_item = 2131493050;
        public static final int av_common_picker_dialog = 2131493051;
        public static final int av_loading_dialog_layout = 2131493052;
        public static final int av_panel_item_view = 2131493054;
        public static final int av_toast_view = 2131493055;

        private layout() {
        }
    }

    public static final class string {
        public static final int av_common_cancel = 2131820601;
        public static final int av_common_confirm = 2131820602;

        private string() {
        }
    }

    public static final class style {
        public static final int AIO_BaseDialog = 2131886080;
        public static final int AIO_BottomSheetDialog = 2131886081;
        public static final int AVActionBar_Style = 2131886082;
        public static final int AV_Common_Dialog_Style = 2131886085;
        public static final int AV_ProgressBar_Horizontal_Style = 2131886086;
        public static final int ugsv_bottom_dialog_animation = 2131887208;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AVCircleProgressView_isShowText = 0;
        public static final int AVCircleProgressView_progress = 1;
        public static final int AVCircleProgressView_progressType = 2;
        public static final int AVCircleProgressView_ringBgColor = 3;
        public static final int AVCircleProgressView_ringFgColor = 4;
        public static final int AVCircleProgressView_ringWidth = 5;
        public static final int AVCircleProgressView_textColor = 6;
        public static final int AVCircleProgressView_textSize = 7;
        public static final int AVPanelItemView_imageDisable = 0;
        public static final int AVPanelItemView_imageEnable = 1;
        public static final int AVPanelItemView_itemName = 2;
        public static final int AVPanelItemView_statusEnable = 3;
        public static final int AVPanelItemView_textColorDisable = 4;
        public static final int AVPanelItemView_textColorEnable = 5;
        public static final int av_actionbar_leftImageBackground = 0;
        public static final int av_actionbar_leftImageSrc = 1;
        public static final int av_actionbar_rightImageBackground = 2;
        public static final int av_actionbar_rightImageSrc = 3;
        public static final int av_actionbar_showLeftView = 4;
        public static final int av_actionbar_showRightView = 5;
        public static final int av_actionbar_showTitle = 6;
        public static final int av_actionbar_title = 7;
        public static final int[] AVCircleProgressView = {2130969200, 2130969634, 2130969642, 2130969692, 2130969693, 2130969694, 2130969999, 2130970014};
        public static final int[] AVPanelItemView = {2130969181, 2130969182, 2130969214, 2130969905, 2130970001, 2130970002};
        public static final int[] av_actionbar = {2130969328, 2130969329, 2130969686, 2130969687, 2130969790, 2130969793, 2130969795, 2130970037};

        private styleable() {
        }
    }
}
