package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class color {
        public static final int default_bg = 2131558460;
        public static final int biz_audio_progress_bg = 2131558440;
        public static final int white_fafaf8 = 2131558547;
        public static final int biz_audio_progress_first = 2131558441;
        public static final int biz_audio_progress_second = 2131558442;
        public static final int black_a10_color = 2131558445;
    }
    public static final class dimen {
        public static final int activity_vertical_margin = 2131361860;
        public static final int media_controller_view_height = 2131361866;
    }
    public static final class drawable {
        public static final int click_video_error_selector = 2130837602;
        public static final int click_video_pause_selector = 2130837603;
        public static final int click_video_play_selector = 2130837604;
        public static final int biz_video_expand = 2130837592;
        public static final int enlarge_video = 2130837611;
        public static final int new_play_video_press = 2130837646;
        public static final int new_play_video = 2130837645;
        public static final int new_play_error_press = 2130837644;
        public static final int new_play_error = 2130837643;
        public static final int new_pause_video_press = 2130837642;
        public static final int new_pause_video = 2130837641;
        public static final int ic_back_white = 2130837629;
        public static final int seek_progress = 2130837865;
        public static final int seek_thumb = 2130837866;
        public static final int seek_thumb_normal = 2130837867;
        public static final int seek_thumb_press = 2130837868;
        public static final int shrink_video = 2130837873;
        public static final int title_gradient_bg = 2130837954;
        public static final int video_loading = 2130838100;
        public static final int video_loading_icon = 2130838101;
        public static final int video_progress = 2130838102;
    }
    public static final class id {
        public static final int parentview = 2131624334;
        public static final int cover = 2131624335;
        public static final int thumb = 2131624336;
        public static final int back = 2131624268;
        public static final int title = 2131624040;
        public static final int bottom_control = 2131624337;
        public static final int current = 2131624338;
        public static final int progress = 2131624339;
        public static final int total = 2131624340;
        public static final int fullscreen = 2131624341;
        public static final int bottom_progressbar = 2131624342;
        public static final int title_container = 2131624343;
        public static final int start = 2131624344;
        public static final int loading = 2131624101;
        public static final int jcvideoplayer = 2131624081;
    }
    public static final class layout {
        public static final int activity_fullscreen = 2130968605;
        public static final int video_control_view = 2130968719;
    }
    public static final class string {
        public static final int app_name = 2131165499;
    }
}
