package com.bradevik.sak;

public final class R {

    public static final class animator {
        public static final int sak_shake_animator = 2130837530;

        private animator() {
        }
    }

    public static final class color {
        public static final int sak_color_border = 2131099958;
        public static final int sak_color_ff0000 = 2131099959;
        public static final int sak_color_ff333333 = 2131099960;
        public static final int sak_color_ff999999 = 2131099961;
        public static final int sak_color_ffffff = 2131099962;
        public static final int sak_color_primary = 2131099963;
        public static final int sak_default_bag = 2131099964;

        private color() {
        }
    }

    private R() {
    }

    public static final class dimen {
        public static final int sak_txt_size = 2131165672;
        public static final int sak_wheel_height = 2131165673;
        public static final int sak_wheel_width = 2131165674;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sak_background_color_icon = 2131230981;
        public static final int sak_border_icon = 2131230982;
        public static final int sak_box_bag = 2131230983;
        public static final int sak_card_background = 2131230984;
        public static final int sak_checkbox_circle_checked = 2131230985;
        public static final int sak_checkbox_circle_unchecked = 2131230986;
        public static final int sak_circle_check_box_bag = 2131230987;
        public static final int sak_color_picker_icon = 2131230988;
        public static final int sak_controller_type_icon = 2131230989;
        public static final int sak_corner_but_bag = 2131230990;
        public static final int sak_corner_measure_icon = 2131230991;
        public static final int sak_custom_info_icon = 2131230992;
        public static final int sak_divider = 2131230993;
        public static final int sak_drag_icon = 2131230994;
        public static final int sak_edit_icon = 2131230995;
        public static final int sak_edittext_focused = 2131230996;
        public static final int sak_edittext_normal = 2131230997;
        public static final int sak_entrance_icon = 2131230998;
        public static final int sak_function_item_bag = 2131230999;
        public static final int sak_grid_icon = 2131231000;
        public static final int sak_hori_measure_icon = 2131231001;
        public static final int sak_icon_arrow_down = 2131231002;
        public static final int sak_icon_scale = 2131231003;
        public static final int sak_img_size = 2131231004;
        public static final int sak_input_bg = 2131231005;
        public static final int sak_launcher_icon = 2131231006;
        public static final int sak_layer_icon = 2131231007;
        public static final int sak_layout_tree_icon = 2131231008;
        public static final int sak_margin_icon = 2131231009;
        public static final int sak_padding_icon = 2131231010;
        public static final int sak_page_name_icon = 2131231011;
        public static final int sak_performance_icon = 2131231012;
        public static final int sak_pick_view = 2131231013;
        public static final int sak_radiogroup_divider = 2131231014;
        public static final int sak_relative_distance_icon = 2131231015;
        public static final int sak_text_color_icon = 2131231016;
        public static final int sak_text_size_icon = 2131231017;
        public static final int sak_toast_bag = 2131231018;
        public static final int sak_ver_measure_icon = 2131231019;
        public static final int sak_width_height_icon = 2131231020;

        private drawable() {
        }
    }

    public static final class id {
        public static final int backgroundColor = 2131296367;
        public static final int check = 2131296426;
        public static final int clipDraw = 2131296443;
        public static final int color = 2131296448;
        public static final int colorRow = 2131296449;
        public static final int confirm = 2131296450;
        public static final int drawChart = 2131296509;
        public static final int drawTitle = 2131296510;
        public static final int endRange = 2131296527;
        public static final int entranceView = 2131296532;
        public static final int function = 2131296578;
        public static final int gravity = 2131296585;
        public static final int handlerChart = 2131296594;
        public static final int handlerTitle = 2131296595;
        public static final int height = 2131296598;
        public static final int help = 2131296599;
        public static final int icon = 2131296609;
        public static final int layoutChart = 2131296690;
        public static final int layoutTitle = 2131296691;
        public static final int mb = 2131296764;
        public static final int measureChart = 2131296797;
        public static final int measureTitle = 2131296798;
        public static final int ml = 2131296805;
        public static final int mr = 2131296815;
        public static final int mt = 2131296817;
        public static final int pb = 2131296878;
        public static final int pl = 2131296884;
        public static final int pr = 2131296891;
        public static final int pt = 2131296897;
        public static final int size = 2131296996;
        public static final int sizeRow = 2131296997;
        public static final int startRange = 2131297041;
        public static final int text = 2131297080;
        public static final int textRow = 2131297083;
        public static final int textTable = 2131297087;
        public static final int textView = 2131297089;
        public static final int title = 2131297106;
        public static final int touchChart = 2131297115;
        public static final int touchTitle = 2131297116;
        public static final int unitGroup = 2131297217;
        public static final int weight = 2131297237;
        public static final int weightRow = 2131297238;
        public static final int weightSum = 2131297239;
        public static final int weightSumRow = 2131297240;
        public static final int width = 2131297241;

        private id() {
        }
    }

    public static final class layout {
        public static final int sak_container_layout = 2131493165;
        public static final int sak_edit_panel_layout = 2131493166;
        public static final int sak_function_item = 2131493167;
        public static final int sak_opt_panel_view = 2131493168;
        public static final int sak_performance_layout = 2131493169;
        public static final int sak_radiobutton = 2131493170;
        public static final int sak_scalpel_opt_view = 2131493171;
        public static final int sak_toast_layout = 2131493172;
        public static final int sak_view_info_layout = 2131493173;

        private layout() {
        }
    }

    public static final class string {
        public static final int sak_activity_name = 2131820843;
        public static final int sak_bag_color = 2131820844;
        public static final int sak_border = 2131820845;
        public static final int sak_clip_draw = 2131820846;
        public static final int sak_close = 2131820847;
        public static final int sak_corner_measure = 2131820848;
        public static final int sak_edit_view = 2131820849;
        public static final int sak_force_image_w_h = 2131820850;
        public static final int sak_fragment_name = 2131820851;
        public static final int sak_grid = 2131820852;
        public static final int sak_help = 2131820853;
        public static final int sak_horizontal_measure = 2131820854;
        public static final int sak_image_w_h = 2131820855;
        public static final int sak_layer = 2131820856;
        public static final int sak_layout_tree = 2131820857;
        public static final int sak_margin = 2131820858;
        public static final int sak_ok = 2131820859;
        public static final int sak_padding = 2131820860;
        public static final int sak_page_draw_performance = 2131820861;
        public static final int sak_performance = 2131820862;
        public static final int sak_performance_draw = 2131820863;
        public static final int sak_performance_handler = 2131820864;
        public static final int sak_performance_layout = 2131820865;
        public static final int sak_performance_measure = 2131820866;
        public static final int sak_performance_touch = 2131820867;
        public static final int sak_personal_info = 2131820868;
        public static final int sak_pick_view = 2131820869;
        public static final int sak_refresh = 2131820870;
        public static final int sak_relative_distance = 2131820871;
        public static final int sak_take_color = 2131820872;
        public static final int sak_translation_view = 2131820873;
        public static final int sak_txt_color = 2131820874;
        public static final int sak_txt_size = 2131820875;
        public static final int sak_unit = 2131820876;
        public static final int sak_vertical_measure = 2131820877;
        public static final int sak_view_draw_performance = 2131820878;
        public static final int sak_view_name = 2131820879;
        public static final int sak_width_height = 2131820880;

        private string() {
        }
    }

    public static final class style {
        public static final int SAK_Theme = 2131886424;

        private style() {
        }
    }
}
