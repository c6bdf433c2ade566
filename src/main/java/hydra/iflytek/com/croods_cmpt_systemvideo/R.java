package hydra.iflytek.com.croods_cmpt_systemvideo;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black800transparent = 2131099710;
        public static final int grey400transparent = 2131099787;
        public static final int grey50 = 2131099788;
        public static final int grey500transparent = 2131099789;
        public static final int grey900transparent = 2131099790;
        public static final int orange500transparent = 2131099881;
        public static final int white800transparent = 2131099924;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_expand_circle = 2131230866;
        public static final int ic_expand_normal = 2131230867;
        public static final int ic_expand_pressed = 2131230868;
        public static final int ic_lock_circle = 2131230874;
        public static final int ic_lock_circle_normal_o = 2131230875;
        public static final int ic_lock_circle_pressed_o = 2131230876;
        public static final int ic_locked_circle = 2131230877;
        public static final int ic_locked_circle_normal_o = 2131230878;
        public static final int ic_locked_circle_pressed_o = 2131230879;
        public static final int ic_pause_circle = 2131230886;
        public static final int ic_pause_circle_normal_o = 2131230887;
        public static final int ic_pause_circle_pressed_o = 2131230888;
        public static final int ic_play_circle = 2131230890;
        public static final int ic_play_circle_normal_o = 2131230891;
        public static final int ic_play_circle_pressed_o = 2131230892;
        public static final int ic_reduce_circle = 2131230893;
        public static final int ic_reduce_normal = 2131230894;
        public static final int ic_reduce_pressed = 2131230895;
        public static final int ic_seekbar_thumb_normal = 2131230896;
        public static final int ic_seekbar_thumb_pressed = 2131230897;
        public static final int seekbar_progress = 2131231033;
        public static final int seekbar_thumb = 2131231034;

        private drawable() {
        }
    }

    public static final class id {
        public static final int croods_vodka_bottom = 2131296427;
        public static final int croods_vodka_cfg = 2131296428;
        public static final int croods_vodka_close = 2131296429;
        public static final int croods_vodka_ctrl = 2131296430;
        public static final int croods_vodka_end = 2131296431;
        public static final int croods_vodka_expand = 2131296432;
        public static final int croods_vodka_loading = 2131296433;
        public static final int croods_vodka_locker = 2131296434;
        public static final int croods_vodka_mask = 2131296435;
        public static final int croods_vodka_name = 2131296436;
        public static final int croods_vodka_start = 2131296437;
        public static final int croods_vodka_timeline = 2131296438;
        public static final int croods_vodka_top = 2131296439;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_video_control = 2131493084;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755039;
        public static final int bright_percent = 2131755044;
        public static final int close_video = 2131755056;
        public static final int hardware_acceleration_error = 2131755137;
        public static final int play_error = 2131755206;
        public static final int to_time = 2131755286;
        public static final int unseekable_stream = 2131755287;
        public static final int volume_percent = 2131755293;

        private string() {
        }
    }

    public static final class xml {
        public static final int file_path = 2131951616;

        private xml() {
        }
    }
}
