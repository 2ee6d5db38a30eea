package com.brivatix.sdk.player;

public final class R {
	public R() {
		super();
	}

	public static final class drawable {
        public static final int mediacontroller_bg = 2130838312;
        public static final int mediacontroller_pause01 = 2130838313;
        public static final int mediacontroller_pause02 = 2130838314;
        public static final int mediacontroller_pause_button = 2130838315;
        public static final int mediacontroller_pause_button_bak = 2130838316;
        public static final int mediacontroller_play01 = 2130838317;
        public static final int mediacontroller_play02 = 2130838318;
        public static final int mediacontroller_play_button = 2130838319;
        public static final int mediacontroller_play_button_bak = 2130838320;
        public static final int mediacontroller_seekbar01 = 2130838321;
        public static final int mediacontroller_seekbar02 = 2130838322;
        public static final int playback_icon_broadcast=2130838382;
        public static final int playback_icon_progress_points=2130838383;
        public static final int playback_icon_stop=2130838384;
        public static final int scrubber_control_disabled_holo=2130838422;
        public static final int scrubber_control_focused_holo=2130838423;
        public static final int scrubber_control_normal_holo=2130838424;
        public static final int scrubber_control_pressed_holo=2130838425;
        public static final int scrubber_control_selector=2130838426;
        public static final int scrubber_control_selector_holo=2130838427;
        public static final int scrubber_primary_holo=2130838428;
        public static final int scrubber_progress_horizontal=2130838429;
        public static final int scrubber_progress_horizontal_holo_dark=2130838430;
        public static final int scrubber_secondary_holo=2130838431;
        public static final int scrubber_track_holo_dark=2130838432;
		public drawable() {
			super();
		}
	}

	public static final class layout {
        public static final int activity_file_list = 2130968691;
        public static final int activity_player_demo = 2130968747;
        public static final int media_controller = 2130969343;
        public static final int mediacontroller = 2130969344;
		public layout() {
			super();
		}
	}

	public static final class string {
        public static final int app_name=2131297640;
        public static final int buffering=2131297402;
        public static final int dummy_button=2131298051;
        public static final int dummy_content=2131298052;
        public static final int mediacontroller_play_pause=2131297403;
        public static final int sort=2131297404;
        public static final int vitamio_init_decoders=2131297405;
        public static final int vitamio_name=2131297406;
        public static final int vitamio_videoview_error_button=2131297407;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback=2131297408;
        public static final int vitamio_videoview_error_text_unknown=2131297409;
        public static final int vitamio_videoview_error_title=2131297410;
		public string() {
			super();
		}
	}

	public static final class color {
        public static final int black_overlay=2131755096;
		public color() {
			super();
		}
	}

	public static final class style {
        public static final int AppTheme=2131558549;
        public static final int MediaController_SeekBar=2131558631;
        public static final int MediaController_SeekBar_yzb=2131558632;
        public static final int MediaController_Text=2131558633;
		public style() {
			super();
		}
	}

	public static final class id {
        public static final int fileListView=2131821145;
        public static final int video_view=2131821386;
        public static final int buffering_indicator=2131821387;
        public static final int buffering_msg=2131821388;
        public static final int buffering_progress=2131821389;
        public static final int mediacontroller_play_pause=2131822500;
        public static final int mediacontroller_seekbar=2131822501;
        public static final int mediacontroller_time_current=2131822502;
        public static final int mediacontroller_time_total=2131822503;
        public static final int mediacontroller_file_name=2131822504;
        public static final int action_sort=2131823587;
		public id() {
			super();
		}
	}

	public static final class menu {
        public static final int menu_file_list=2131886118;
		public menu() {
			super();
		}
	}

	public static final class dimen {
        public static final int activity_horizontal_margin=2131492909;
        public static final int activity_vertical_margin=2131492992;
		public dimen() {
			super();
		}
	}
}
