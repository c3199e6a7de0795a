package com.selterel.glowrunner;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int bexit = 0x7f020000;
		public static final int bg = 0x7f020001;
		public static final int bkg_main_menu = 0x7f020002;
		public static final int bkg_panel_text = 0x7f020003;
		public static final int bkg_pause_panel = 0x7f020004;
		public static final int board01 = 0x7f020005;
		public static final int board02 = 0x7f020006;
		public static final int bpause = 0x7f020007;
		public static final int bpresoundoff = 0x7f020008;
		public static final int bpresoundon = 0x7f020009;
		public static final int bslideblack = 0x7f02000a;
		public static final int bslidered = 0x7f02000b;
		public static final int bsoundoff = 0x7f02000c;
		public static final int bsoundon = 0x7f02000d;
		public static final int btn_help = 0x7f02000e;
		public static final int btn_more_apps = 0x7f02000f;
		public static final int btn_play = 0x7f020010;
		public static final int bupblack = 0x7f020011;
		public static final int bupred = 0x7f020012;
		public static final int cloud1 = 0x7f020013;
		public static final int cloud2 = 0x7f020014;
		public static final int end = 0x7f020015;
		public static final int fb = 0x7f020016;
		public static final int grave = 0x7f020017;
		public static final int icon = 0x7f020018;
		public static final int j01 = 0x7f020019;
		public static final int line = 0x7f02001a;
		public static final int line_big = 0x7f02001b;
		public static final int more = 0x7f02001c;
		public static final int obstacle = 0x7f02001d;
		public static final int pause = 0x7f02001e;
		public static final int r01 = 0x7f02001f;
		public static final int r02 = 0x7f020020;
		public static final int r03 = 0x7f020021;
		public static final int r04 = 0x7f020022;
		public static final int r05 = 0x7f020023;
		public static final int re = 0x7f020024;
		public static final int resum = 0x7f020025;
		public static final int s01 = 0x7f020026;
		public static final int s02 = 0x7f020027;
		public static final int s03 = 0x7f020028;
		public static final int s04 = 0x7f020029;
		public static final int share = 0x7f02002a;
		public static final int splash_screen = 0x7f02002b;
		public static final int sun = 0x7f02002c;
		public static final int tr01 = 0x7f02002d;
		public static final int tr02 = 0x7f02002e;
		public static final int tr03 = 0x7f02002f;
		public static final int tr04 = 0x7f020030;
		public static final int tr05 = 0x7f020031;
		public static final int tr06 = 0x7f020032;
		public static final int tr07 = 0x7f020033;
	}

	public static final class id {
		public static final int about = 0x7f070001;
		public static final int goGoView1 = 0x7f070000;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
		public static final int splash_screen = 0x7f030001;
	}

	public static final class menu {
		public static final int menu = 0x7f060000;
	}

	public static final class raw {
		public static final int click = 0x7f040000;
		public static final int dao = 0x7f040001;
		public static final int die = 0x7f040002;
		public static final int footsteps = 0x7f040003;
		public static final int jump_1 = 0x7f040004;
		public static final int jump_10 = 0x7f040005;
		public static final int jump_2 = 0x7f040006;
		public static final int jump_3 = 0x7f040007;
		public static final int jump_4 = 0x7f040008;
		public static final int jump_5 = 0x7f040009;
		public static final int jump_6 = 0x7f04000a;
		public static final int jump_7 = 0x7f04000b;
		public static final int jump_8 = 0x7f04000c;
		public static final int jump_9 = 0x7f04000d;
		public static final int musicbg = 0x7f04000e;
		public static final int newhs = 0x7f04000f;
		public static final int roundscore = 0x7f040010;
	}

	public static final class string {
		public static final int app_name = 0x7f050001;
		public static final int hello = 0x7f050000;
	}
}
