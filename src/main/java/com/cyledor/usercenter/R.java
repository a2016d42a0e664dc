package com.cyledor.usercenter;

/**
 * 定义用户需要的资源id。
 * <br>
 */
public final class R
{
	/**
	 * 资源array的定义。
	 * <br>
	 */
	public static final class array
	{
		public static final int warrior_name = 0x7f080001;
		public static final int win_desc = 0x7f080000;
	}
	/**
	 * 资源attr的定义。
	 * <br>
	 */
	public static final class attr
	{
	}
	/**
	 * 资源color的定义。
	 * <br>
	 */
	public static final class color
	{
		public static final int AppBackgroundColor = 0x7f050000;
		public static final int BgColor = 0x7f050006;
		public static final int TextColorBlack = 0x7f050001;
		public static final int TextColorBlue = 0x7f050003;
		public static final int TextColorGray = 0x7f050004;
		public static final int TextColorRed = 0x7f050005;
		public static final int TextColorWhite = 0x7f050002;
	}
	/**
	 * 资源drawable的定义。
	 * <br>
	 */
	public static final class drawable
	{
		public static final int about_content = 0x7f020000;
		public static final int about_title = 0x7f020001;
		public static final int achievement_0 = 0x7f020002;
		public static final int achievement_1 = 0x7f020003;
		public static final int achievement_10 = 0x7f020004;
		public static final int achievement_11 = 0x7f020005;
		public static final int achievement_12 = 0x7f020006;
		public static final int achievement_13 = 0x7f020007;
		public static final int achievement_14 = 0x7f020008;
		public static final int achievement_15 = 0x7f020009;
		public static final int achievement_16 = 0x7f02000a;
		public static final int achievement_17 = 0x7f02000b;
		public static final int achievement_18 = 0x7f02000c;
		public static final int achievement_19 = 0x7f02000d;
		public static final int achievement_2 = 0x7f02000e;
		public static final int achievement_3 = 0x7f02000f;
		public static final int achievement_4 = 0x7f020010;
		public static final int achievement_5 = 0x7f020011;
		public static final int achievement_6 = 0x7f020012;
		public static final int achievement_7 = 0x7f020013;
		public static final int achievement_8 = 0x7f020014;
		public static final int achievement_9 = 0x7f020015;
		public static final int bindokselector = 0x7f020016;
		public static final int bindselector = 0x7f020017;
		public static final int bt_back_down = 0x7f020018;
		public static final int bt_back_up = 0x7f020019;
		public static final int bt_close_down = 0x7f02001a;
		public static final int bt_close_up = 0x7f02001b;
		public static final int bt_next_down = 0x7f02001c;
		public static final int bt_next_up = 0x7f02001d;
		public static final int bt_ok_down = 0x7f02001e;
		public static final int bt_ok_up = 0x7f02001f;
		public static final int buyselector = 0x7f020020;
		public static final int cca_background = 0x7f020021;
		public static final int cca_banner = 0x7f020022;
		public static final int cca_bk1 = 0x7f020023;
		public static final int cca_btn_buy = 0x7f020024;
		public static final int cca_btn_buy_press = 0x7f020025;
		public static final int cca_button1 = 0x7f020026;
		public static final int cca_button2 = 0x7f020027;
		public static final int cca_c_blur1 = 0x7f020028;
		public static final int cca_c_blur2 = 0x7f020029;
		public static final int cca_icon = 0x7f02002a;
		public static final int cca_info = 0x7f02002b;
		public static final int cca_infoicon = 0x7f02002c;
		public static final int cca_leaderboard_right_1 = 0x7f02002d;
		public static final int cca_leaderboard_right_2 = 0x7f02002e;
		public static final int cca_line = 0x7f02002f;
		public static final int cca_line3 = 0x7f020030;
		public static final int cca_login_btn_normal_portrait = 0x7f020031;
		public static final int cca_login_btn_pressed_portrait = 0x7f020032;
		public static final int cca_loginbg = 0x7f020033;
		public static final int cca_register_btn_normal_portrait = 0x7f020034;
		public static final int cca_register_btn_pressed_portrait = 0x7f020035;
		public static final int cca_title_bg = 0x7f020036;
		public static final int cca_title_logo = 0x7f020037;
		public static final int foe_big_bear = 0x7f020038;
		public static final int foe_big_fly = 0x7f020039;
		public static final int foe_big_foot = 0x7f02003a;
		public static final int foe_big_mammoth = 0x7f02003b;
		public static final int foe_big_ostrich = 0x7f02003c;
		public static final int foe_big_shark = 0x7f02003d;
		public static final int foe_dark_article = 0x7f02003e;
		public static final int foe_dark_block = 0x7f02003f;
		public static final int foe_dark_round = 0x7f020040;
		public static final int foe_dark_square = 0x7f020041;
		public static final int foe_dark_triangle = 0x7f020042;
		public static final int foe_low_bird = 0x7f020043;
		public static final int foe_low_crocodile = 0x7f020044;
		public static final int foe_low_deer = 0x7f020045;
		public static final int foe_low_deer_power = 0x7f020046;
		public static final int foe_low_fox = 0x7f020047;
		public static final int foe_low_fox_power = 0x7f020048;
		public static final int foe_low_mouse = 0x7f020049;
		public static final int foe_low_mouse_power = 0x7f02004a;
		public static final int foe_low_snake = 0x7f02004b;
		public static final int foe_low_tree = 0x7f02004c;
		public static final int foe_low_turtle = 0x7f02004d;
		public static final int foe_low_turtle_power = 0x7f02004e;
		public static final int foe_low_worm = 0x7f02004f;
		public static final int foe_middle_ape = 0x7f020050;
		public static final int foe_middle_bison = 0x7f020051;
		public static final int foe_middle_boar = 0x7f020052;
		public static final int foe_middle_crow = 0x7f020053;
		public static final int foe_middle_hippo = 0x7f020054;
		public static final int foe_middle_leopard = 0x7f020055;
		public static final int foe_middle_lion = 0x7f020056;
		public static final int foe_middle_pig = 0x7f020057;
		public static final int foe_middle_wolf = 0x7f020058;
		public static final int gold_0 = 0x7f020059;
		public static final int gold_1 = 0x7f02005a;
		public static final int gold_2 = 0x7f02005b;
		public static final int gold_3 = 0x7f02005c;
		public static final int gold_4 = 0x7f02005d;
		public static final int gold_5 = 0x7f02005e;
		public static final int gold_6 = 0x7f02005f;
		public static final int gold_7 = 0x7f020060;
		public static final int gold_8 = 0x7f020061;
		public static final int gold_9 = 0x7f020062;
		public static final int gold_comma = 0x7f020063;
		public static final int help_bg = 0x7f020064;
		public static final int help_content = 0x7f020065;
		public static final int help_desc = 0x7f020066;
		public static final int help_title = 0x7f020067;
		public static final int home = 0x7f020068;
		public static final int icon = 0x7f020069;
		public static final int icon_dollar = 0x7f02006a;
		public static final int icon_gem = 0x7f02006b;
		public static final int icon_gold = 0x7f02006c;
		public static final int icon_rmb = 0x7f02006d;
		public static final int icon_west_0_0 = 0x7f02006e;
		public static final int icon_west_0_1 = 0x7f02006f;
		public static final int icon_west_0_2 = 0x7f020070;
		public static final int icon_west_0_3 = 0x7f020071;
		public static final int icon_west_0_4 = 0x7f020072;
		public static final int icon_west_1_0 = 0x7f020073;
		public static final int icon_west_1_1 = 0x7f020074;
		public static final int icon_west_1_2 = 0x7f020075;
		public static final int icon_west_1_3 = 0x7f020076;
		public static final int icon_west_1_4 = 0x7f020077;
		public static final int icon_west_2_0 = 0x7f020078;
		public static final int icon_west_2_1 = 0x7f020079;
		public static final int icon_west_2_2 = 0x7f02007a;
		public static final int icon_west_2_3 = 0x7f02007b;
		public static final int icon_west_2_4 = 0x7f02007c;
		public static final int icon_west_god_0 = 0x7f02007d;
		public static final int icon_west_god_1 = 0x7f02007e;
		public static final int icon_west_god_2 = 0x7f02007f;
		public static final int jiaocheng_shou = 0x7f020080;
		public static final int loading = 0x7f020081;
		public static final int loginselector = 0x7f020082;
		public static final int mainmenu_bg = 0x7f020083;
		public static final int mainmenu_bg2 = 0x7f020084;
		public static final int mainmenu_bg_help_down = 0x7f020085;
		public static final int mainmenu_bg_help_up = 0x7f020086;
		public static final int mainmenu_bg_logo = 0x7f020087;
		public static final int mainmenu_bg_shop_down = 0x7f020088;
		public static final int mainmenu_bg_shop_up = 0x7f020089;
		public static final int mainmenu_bg_start_down = 0x7f02008a;
		public static final int mainmenu_bg_start_up = 0x7f02008b;
		public static final int mainmenu_bg_tree = 0x7f02008c;
		public static final int mainmenu_popup = 0x7f02008d;
		public static final int mainmenu_popup_about_down = 0x7f02008e;
		public static final int mainmenu_popup_about_up = 0x7f02008f;
		public static final int mainmenu_popup_help_down = 0x7f020090;
		public static final int mainmenu_popup_help_up = 0x7f020091;
		public static final int mainmenu_popup_mail_down = 0x7f020092;
		public static final int mainmenu_popup_mail_up = 0x7f020093;
		public static final int map0 = 0x7f020094;
		public static final int map1 = 0x7f020095;
		public static final int map2 = 0x7f020096;
		public static final int map3 = 0x7f020097;
		public static final int map4 = 0x7f020098;
		public static final int map5 = 0x7f020099;
		public static final int map_desc_bg = 0x7f02009a;
		public static final int map_desc_str = 0x7f02009b;
		public static final int map_desc_title = 0x7f02009c;
		public static final int mapui = 0x7f02009d;
		public static final int num_big_0 = 0x7f02009e;
		public static final int num_big_1 = 0x7f02009f;
		public static final int num_big_2 = 0x7f0200a0;
		public static final int num_big_3 = 0x7f0200a1;
		public static final int num_big_4 = 0x7f0200a2;
		public static final int num_big_5 = 0x7f0200a3;
		public static final int num_big_6 = 0x7f0200a4;
		public static final int num_big_7 = 0x7f0200a5;
		public static final int num_big_8 = 0x7f0200a6;
		public static final int num_big_9 = 0x7f0200a7;
		public static final int num_big_add = 0x7f0200a8;
		public static final int num_big_xie = 0x7f0200a9;
		public static final int num_price_0 = 0x7f0200aa;
		public static final int num_price_1 = 0x7f0200ab;
		public static final int num_price_2 = 0x7f0200ac;
		public static final int num_price_3 = 0x7f0200ad;
		public static final int num_price_4 = 0x7f0200ae;
		public static final int num_price_5 = 0x7f0200af;
		public static final int num_price_6 = 0x7f0200b0;
		public static final int num_price_7 = 0x7f0200b1;
		public static final int num_price_8 = 0x7f0200b2;
		public static final int num_price_9 = 0x7f0200b3;
		public static final int num_price_comma = 0x7f0200b4;
		public static final int num_price_point = 0x7f0200b5;
		public static final int num_small_0 = 0x7f0200b6;
		public static final int num_small_1 = 0x7f0200b7;
		public static final int num_small_2 = 0x7f0200b8;
		public static final int num_small_3 = 0x7f0200b9;
		public static final int num_small_4 = 0x7f0200ba;
		public static final int num_small_5 = 0x7f0200bb;
		public static final int num_small_6 = 0x7f0200bc;
		public static final int num_small_7 = 0x7f0200bd;
		public static final int num_small_8 = 0x7f0200be;
		public static final int num_small_9 = 0x7f0200bf;
		public static final int num_small_add = 0x7f0200c0;
		public static final int num_small_xie = 0x7f0200c1;
		public static final int registerselector = 0x7f0200c2;
		public static final int select_level_k_0_bottom = 0x7f0200c3;
		public static final int select_level_k_0_top = 0x7f0200c4;
		public static final int select_level_k_1_bottom = 0x7f0200c5;
		public static final int select_level_k_1_top = 0x7f0200c6;
		public static final int select_level_k_2_bottom = 0x7f0200c7;
		public static final int select_level_k_2_top = 0x7f0200c8;
		public static final int select_level_k_3_bottom = 0x7f0200c9;
		public static final int select_level_k_3_top = 0x7f0200ca;
		public static final int select_level_lock_down = 0x7f0200cb;
		public static final int select_level_lock_up = 0x7f0200cc;
		public static final int select_level_now_down = 0x7f0200cd;
		public static final int select_level_now_up = 0x7f0200ce;
		public static final int select_level_pass_down = 0x7f0200cf;
		public static final int select_level_pass_up = 0x7f0200d0;
		public static final int select_level_perfect_down = 0x7f0200d1;
		public static final int select_level_perfect_up = 0x7f0200d2;
		public static final int select_level_star = 0x7f0200d3;
		public static final int select_map_0_bg = 0x7f0200d4;
		public static final int select_map_0_down = 0x7f0200d5;
		public static final int select_map_0_up = 0x7f0200d6;
		public static final int select_map_1_bg = 0x7f0200d7;
		public static final int select_map_1_down = 0x7f0200d8;
		public static final int select_map_1_up = 0x7f0200d9;
		public static final int select_map_2_bg = 0x7f0200da;
		public static final int select_map_2_down = 0x7f0200db;
		public static final int select_map_2_up = 0x7f0200dc;
		public static final int select_map_3_bg = 0x7f0200dd;
		public static final int select_map_3_down = 0x7f0200de;
		public static final int select_map_3_up = 0x7f0200df;
		public static final int select_map_come_down = 0x7f0200e0;
		public static final int select_map_come_up = 0x7f0200e1;
		public static final int select_map_k = 0x7f0200e2;
		public static final int select_map_k_bottom = 0x7f0200e3;
		public static final int select_map_k_top = 0x7f0200e4;
		public static final int select_map_no_down = 0x7f0200e5;
		public static final int select_map_no_up = 0x7f0200e6;
		public static final int select_map_title = 0x7f0200e7;
		public static final int select_warrior_bg1 = 0x7f0200e8;
		public static final int select_warrior_bg2 = 0x7f0200e9;
		public static final int select_warrior_jy_down = 0x7f0200ea;
		public static final int select_warrior_jy_up = 0x7f0200eb;
		public static final int select_warrior_pt_down = 0x7f0200ec;
		public static final int select_warrior_pt_up = 0x7f0200ed;
		public static final int select_warrior_ready = 0x7f0200ee;
		public static final int select_warrior_style = 0x7f0200ef;
		public static final int select_warrior_wenzi = 0x7f0200f0;
		public static final int shop_bg = 0x7f0200f1;
		public static final int shop_icon_0_down = 0x7f0200f2;
		public static final int shop_icon_0_up = 0x7f0200f3;
		public static final int shop_icon_1_down = 0x7f0200f4;
		public static final int shop_icon_1_up = 0x7f0200f5;
		public static final int shop_icon_2_down = 0x7f0200f6;
		public static final int shop_icon_2_up = 0x7f0200f7;
		public static final int shop_item_0_0 = 0x7f0200f8;
		public static final int shop_item_0_1 = 0x7f0200f9;
		public static final int shop_item_0_2 = 0x7f0200fa;
		public static final int shop_item_0_3 = 0x7f0200fb;
		public static final int shop_item_0_4 = 0x7f0200fc;
		public static final int shop_item_1_0 = 0x7f0200fd;
		public static final int shop_item_1_1 = 0x7f0200fe;
		public static final int shop_item_1_2 = 0x7f0200ff;
		public static final int shop_item_1_3 = 0x7f020100;
		public static final int shop_item_1_4 = 0x7f020101;
		public static final int shop_item_2_0 = 0x7f020102;
		public static final int shop_item_2_1 = 0x7f020103;
		public static final int shop_item_2_2 = 0x7f020104;
		public static final int shop_item_2_3 = 0x7f020105;
		public static final int shop_item_bg = 0x7f020106;
		public static final int shop_item_free = 0x7f020107;
		public static final int shop_item_k_down = 0x7f020108;
		public static final int shop_item_k_up = 0x7f020109;
		public static final int shop_num_big_0 = 0x7f02010a;
		public static final int shop_num_big_1 = 0x7f02010b;
		public static final int shop_num_big_2 = 0x7f02010c;
		public static final int shop_num_big_3 = 0x7f02010d;
		public static final int shop_num_big_4 = 0x7f02010e;
		public static final int shop_num_big_5 = 0x7f02010f;
		public static final int shop_num_big_6 = 0x7f020110;
		public static final int shop_num_big_7 = 0x7f020111;
		public static final int shop_num_big_8 = 0x7f020112;
		public static final int shop_num_big_9 = 0x7f020113;
		public static final int shop_num_big_add = 0x7f020114;
		public static final int shop_num_small_0 = 0x7f020115;
		public static final int shop_num_small_1 = 0x7f020116;
		public static final int shop_num_small_2 = 0x7f020117;
		public static final int shop_num_small_3 = 0x7f020118;
		public static final int shop_num_small_4 = 0x7f020119;
		public static final int shop_num_small_5 = 0x7f02011a;
		public static final int shop_num_small_6 = 0x7f02011b;
		public static final int shop_num_small_7 = 0x7f02011c;
		public static final int shop_num_small_8 = 0x7f02011d;
		public static final int shop_num_small_9 = 0x7f02011e;
		public static final int shop_num_small_add = 0x7f02011f;
		public static final int shop_title = 0x7f020120;
		public static final int skill0 = 0x7f020121;
		public static final int skill1 = 0x7f020122;
		public static final int skill10 = 0x7f020123;
		public static final int skill11 = 0x7f020124;
		public static final int skill12 = 0x7f020125;
		public static final int skill13 = 0x7f020126;
		public static final int skill14 = 0x7f020127;
		public static final int skill15 = 0x7f020128;
		public static final int skill16 = 0x7f020129;
		public static final int skill17 = 0x7f02012a;
		public static final int skill18 = 0x7f02012b;
		public static final int skill19 = 0x7f02012c;
		public static final int skill2 = 0x7f02012d;
		public static final int skill20 = 0x7f02012e;
		public static final int skill21 = 0x7f02012f;
		public static final int skill22 = 0x7f020130;
		public static final int skill23 = 0x7f020131;
		public static final int skill24 = 0x7f020132;
		public static final int skill25 = 0x7f020133;
		public static final int skill26 = 0x7f020134;
		public static final int skill27 = 0x7f020135;
		public static final int skill28 = 0x7f020136;
		public static final int skill29 = 0x7f020137;
		public static final int skill3 = 0x7f020138;
		public static final int skill30 = 0x7f020139;
		public static final int skill31 = 0x7f02013a;
		public static final int skill32 = 0x7f02013b;
		public static final int skill33 = 0x7f02013c;
		public static final int skill34 = 0x7f02013d;
		public static final int skill35 = 0x7f02013e;
		public static final int skill36 = 0x7f02013f;
		public static final int skill37 = 0x7f020140;
		public static final int skill38 = 0x7f020141;
		public static final int skill39 = 0x7f020142;
		public static final int skill4 = 0x7f020143;
		public static final int skill40 = 0x7f020144;
		public static final int skill41 = 0x7f020145;
		public static final int skill42 = 0x7f020146;
		public static final int skill5 = 0x7f020147;
		public static final int skill6 = 0x7f020148;
		public static final int skill7 = 0x7f020149;
		public static final int skill8 = 0x7f02014a;
		public static final int skill9 = 0x7f02014b;
		public static final int skill_mask = 0x7f02014c;
		public static final int sound_off = 0x7f02014d;
		public static final int sound_on = 0x7f02014e;
		public static final int tishi_bg = 0x7f02014f;
		public static final int tower0 = 0x7f020150;
		public static final int tower1 = 0x7f020151;
		public static final int tower2 = 0x7f020152;
		public static final int tower3 = 0x7f020153;
		public static final int unbindselector = 0x7f020154;
		public static final int upgrade_add_down = 0x7f020155;
		public static final int upgrade_add_up = 0x7f020156;
		public static final int upgrade_bg = 0x7f020157;
		public static final int upgrade_btmax_down = 0x7f020158;
		public static final int upgrade_btmax_up = 0x7f020159;
		public static final int upgrade_btup_down = 0x7f02015a;
		public static final int upgrade_btup_up = 0x7f02015b;
		public static final int upgrade_force_bg = 0x7f02015c;
		public static final int upgrade_force_down = 0x7f02015d;
		public static final int upgrade_force_icon_0 = 0x7f02015e;
		public static final int upgrade_force_icon_1 = 0x7f02015f;
		public static final int upgrade_force_icon_2 = 0x7f020160;
		public static final int upgrade_force_star = 0x7f020161;
		public static final int upgrade_force_str_0 = 0x7f020162;
		public static final int upgrade_force_str_1 = 0x7f020163;
		public static final int upgrade_force_str_2 = 0x7f020164;
		public static final int upgrade_force_up = 0x7f020165;
		public static final int upgrade_icon_attack = 0x7f020166;
		public static final int upgrade_icon_defend = 0x7f020167;
		public static final int upgrade_icon_heal = 0x7f020168;
		public static final int upgrade_init_bg = 0x7f020169;
		public static final int upgrade_init_bt_down = 0x7f02016a;
		public static final int upgrade_init_bt_up = 0x7f02016b;
		public static final int upgrade_lan = 0x7f02016c;
		public static final int upgrade_title = 0x7f02016d;
		public static final int upgrade_tower_bg = 0x7f02016e;
		public static final int upgrade_tower_down = 0x7f02016f;
		public static final int upgrade_tower_equip = 0x7f020170;
		public static final int upgrade_tower_icon_0 = 0x7f020171;
		public static final int upgrade_tower_icon_1 = 0x7f020172;
		public static final int upgrade_tower_icon_2 = 0x7f020173;
		public static final int upgrade_tower_icon_3 = 0x7f020174;
		public static final int upgrade_tower_k0 = 0x7f020175;
		public static final int upgrade_tower_k1 = 0x7f020176;
		public static final int upgrade_tower_select = 0x7f020177;
		public static final int upgrade_tower_str_0 = 0x7f020178;
		public static final int upgrade_tower_str_1 = 0x7f020179;
		public static final int upgrade_tower_str_2 = 0x7f02017a;
		public static final int upgrade_tower_str_3 = 0x7f02017b;
		public static final int upgrade_tower_up = 0x7f02017c;
		public static final int upgrade_warrior_attack = 0x7f02017d;
		public static final int upgrade_warrior_bg = 0x7f02017e;
		public static final int upgrade_warrior_down = 0x7f02017f;
		public static final int upgrade_warrior_heal = 0x7f020180;
		public static final int upgrade_warrior_life = 0x7f020181;
		public static final int upgrade_warrior_up = 0x7f020182;
		public static final int west_0_0 = 0x7f020183;
		public static final int west_0_1 = 0x7f020184;
		public static final int west_0_2 = 0x7f020185;
		public static final int west_0_3 = 0x7f020186;
		public static final int west_0_4 = 0x7f020187;
		public static final int west_1_0 = 0x7f020188;
		public static final int west_1_1 = 0x7f020189;
		public static final int west_1_2 = 0x7f02018a;
		public static final int west_1_3 = 0x7f02018b;
		public static final int west_1_4 = 0x7f02018c;
		public static final int west_2_0 = 0x7f02018d;
		public static final int west_2_1 = 0x7f02018e;
		public static final int west_2_2 = 0x7f02018f;
		public static final int west_2_3 = 0x7f020190;
		public static final int west_2_4 = 0x7f020191;
		public static final int west_god_0 = 0x7f020192;
		public static final int west_god_1 = 0x7f020193;
		public static final int west_god_2 = 0x7f020194;
	}
	/**
	 * 资源id的定义。
	 * <br>
	 */
	public static final class id
	{
		public static final int AdLinearLayout = 0x7f090027;
		/**
		 * id-->AlipayTitle
		 */
		public static final int AlipayTitle=0x7f090000;
		/**
		 * id-->AlipayTitleIcon
		 */
		public static final int AlipayTitleIcon=0x7f090001;
		/**
		 * id-->AlipayTitleItemName
		 */
		public static final int AlipayTitleItemName=0x7f090002;
		public static final int DetailInfoItemCanvas = 0x7f09000d;
		/**
		 * id-->NologinPayButton
		 */
		public static final int NologinPayButton=0x7f090004;
		/**
		 * id-->ProductListView
		 */
		public static final int ProductListView=0x7f090022;
		public static final int bindCancleButton = 0x7f090019;
		public static final int bindEmail_Button = 0x7f090018;
		public static final int bindEmail_Text = 0x7f090016;
		public static final int body = 0x7f090011;
		/**
		 * id-->findPassWordButton
		 */
		public static final int findPassWordButton=0x7f09000a;
		/**
		 * id-->findPassWordText
		 */
		public static final int findPassWordText=0x7f090023;
		public static final int gesture = 0x7f090026;
		public static final int icon = 0x7f09000e;
		/**
		 * id-->loginButton
		 */
		public static final int loginButton=0x7f090008;
		public static final int login_OutButton = 0x7f090015;
		public static final int login_PayButton = 0x7f09001b;
		public static final int main_layout = 0x7f090025;
		/**
		 * id-->nameText
		 */
		public static final int nameText=0x7f090005;
		/**
		 * id-->passwordText
		 */
		public static final int passwordText=0x7f090007;
		public static final int payListview = 0x7f09001a;
		public static final int payResult = 0x7f09000c;
		/**
		 * id-->paytestButton
		 */
		public static final int paytestButton=0x7f09000b;
		public static final int price = 0x7f090010;
		public static final int progressBar1 = 0x7f090024;
		/**
		 * id-->registerButton
		 */
		public static final int registerButton=0x7f090009;
		public static final int registerNameText = 0x7f09001c;
		public static final int registerPassWordText = 0x7f09001d;
		public static final int registerPassWordTrueText = 0x7f09001f;
		public static final int registercancleButton = 0x7f090021;
		public static final int registerokButton = 0x7f090020;
		public static final int scrollView1 = 0x7f090012;
		public static final int setVisibleButton = 0x7f090014;
		public static final int subject = 0x7f09000f;
		/**
		 * id-->textView1
		 */
		public static final int textView1=0x7f090003;
		/**
		 * id-->textView2
		 */
		public static final int textView2=0x7f090006;
		public static final int textView3 = 0x7f09001e;
		public static final int unBindEmail_Button = 0x7f090017;
		/**
		 * id-->userprofileListview
		 */
		public static final int userprofileListview=0x7f090013;
	}
	/**
	 * 资源layout的定义。
	 * <br>
	 */
	public static final class layout
	{
		/**
		 * layout-->cca_alipay_title_320_480
		 */
		public static final int cca_alipay_title_320_480=0x7f030000;
		public static final int cca_listinfo = 0x7f030001;
		/**
		 * layout-->cca_main
		 */
		public static final int cca_main=0x7f030002;
		/**
		 * layout-->cca_paytest
		 */
		public static final int cca_paytest=0x7f030003;
		/**
		 * layout-->cca_product_item
		 */
		public static final int cca_product_item=0x7f030004;
		/**
		 * layout-->cca_profile
		 */
		public static final int cca_profile=0x7f030005;
		public static final int cca_register = 0x7f030006;
		/**
		 * layout-->cca_remote_service_binding
		 */
		public static final int cca_remote_service_binding=0x7f030007;
		/**
		 * layout-->cca_search_dialog
		 */
		public static final int cca_search_dialog=0x7f030008;
		/**
		 * layout-->cca_wait_dialog
		 */
		public static final int cca_wait_dialog=0x7f030009;
		/**
		 * layout-->main
		 */
		public static final int main=0x7f03000a;
	}
	/**
	 * 资源raw的定义。
	 * <br>
	 */
	public static final class raw
	{
		public static final int bgmusic1=0x7f040000;
		public static final int bgmusic2=0x7f040001;
		public static final int bgmusic3 = 0x7f040002;
		public static final int bgmusic4 = 0x7f040003;
		public static final int bgmusic5 = 0x7f040004;
		public static final int east_archer_burst = 0x7f040005;
		public static final int east_master_att = 0x7f040006;
		public static final int east_ninja_smoke = 0x7f040007;
		public static final int game_att_blow_1 = 0x7f040008;
		public static final int game_att_blow_2 = 0x7f040009;
		public static final int game_att_fire = 0x7f04000a;
		public static final int game_att_hit_1 = 0x7f04000b;
		public static final int game_att_hit_2 = 0x7f04000c;
		public static final int game_att_hit_3 = 0x7f04000d;
		public static final int game_att_mine = 0x7f04000e;
		public static final int game_att_spring = 0x7f04000f;
		public static final int game_birth = 0x7f040010;
		public static final int game_buff_1 = 0x7f040011;
		public static final int game_buff_2 = 0x7f040012;
		public static final int game_buff_3 = 0x7f040013;
		public static final int game_foe_hit_1 = 0x7f040014;
		public static final int game_foe_hit_2 = 0x7f040015;
		public static final int game_foe_hit_3 = 0x7f040016;
		public static final int game_lose = 0x7f040017;
		public static final int game_money = 0x7f040018;
		public static final int game_start = 0x7f040019;
		public static final int game_west_start = 0x7f04001a;
		public static final int game_win = 0x7f04001b;
		public static final int gestures = 0x7f04001c;
		public static final int god_panand_appear = 0x7f04001d;
		public static final int god_panand_att = 0x7f04001e;
		public static final int god_tank_appear = 0x7f04001f;
		public static final int god_tank_att = 0x7f040020;
		public static final int god_tower_appear = 0x7f040021;
		public static final int god_tower_att = 0x7f040022;
		public static final int magic_dolls_del = 0x7f040023;
		public static final int magic_skull_del = 0x7f040024;
		public static final int magic_wizard_charge = 0x7f040025;
		public static final int mmmusic = 0x7f040026;
		public static final int readlygo = 0x7f040027;
		public static final int ui_meun_click = 0x7f040028;
		public static final int ui_meun_lv = 0x7f040029;
		public static final int ui_meun_no = 0x7f04002a;
		public static final int ui_meun_ok = 0x7f04002b;
		public static final int west_armor_att = 0x7f04002c;
		public static final int west_gun_att = 0x7f04002d;
	}
	/**
	 * 资源string的定义。
	 * <br>
	 */
	public static final class string
	{
		public static final int Cancel = 0x7f06000f;
		public static final int Ensure = 0x7f06000e;
		/**
		 * string-->activity_remote_service_binding
		 */
		public static final int activity_remote_service_binding=0x7f060001;
		/**
		 * string-->app_name
		 */
		public static final int app_name=0x7f060000;
		/**
		 * string-->bodyHint
		 */
		public static final int bodyHint=0x7f060007;
		/**
		 * string-->charsetHint
		 */
		public static final int charsetHint=0x7f06000a;
		public static final int check_sign_failed = 0x7f060010;
		public static final int confirm_install = 0x7f06000d;
		public static final int confirm_install_hint = 0x7f06000c;
		public static final int exit = 0x7f060011;
		public static final int have_level = 0x7f060019;
		public static final int immunity = 0x7f06001c;
		public static final int mail_title = 0x7f06001e;
		public static final int miss = 0x7f06001d;
		public static final int next_level = 0x7f060018;
		public static final int no_on = 0x7f06001a;
		public static final int nogem = 0x7f06001b;
		/**
		 * string-->notify_urlHint
		 */
		public static final int notify_urlHint=0x7f060009;
		/**
		 * string-->out_trade_noHint
		 */
		public static final int out_trade_noHint=0x7f060005;
		/**
		 * string-->partnerHint
		 */
		public static final int partnerHint=0x7f060003;
		/**
		 * string-->remote_call_failed
		 */
		public static final int remote_call_failed=0x7f060002;
		/**
		 * string-->sellerHint
		 */
		public static final int sellerHint=0x7f060004;
		public static final int signTypeHint = 0x7f06000b;
		/**
		 * string-->subjectHint
		 */
		public static final int subjectHint=0x7f060006;
		public static final int tishi_buydragon = 0x7f060017;
		public static final int tishi_buygem = 0x7f060016;
		public static final int tishi_buygold = 0x7f060015;
		public static final int tishi_buyinit = 0x7f060014;
		public static final int tishi_buytower = 0x7f060013;
		/**
		 * string-->total_feeHint
		 */
		public static final int total_feeHint=0x7f060008;
		public static final int win_title = 0x7f060012;
	}
	/**
	 * 资源style的定义。
	 * <br>
	 */
	public static final class style
	{
		/**
		 * style-->AlipayBGCanvas320x480
		 */
		public static final int AlipayBGCanvas320x480=0x7f070000;
		/**
		 * style-->AlipayInputCanvas320x480
		 */
		public static final int AlipayInputCanvas320x480=0x7f070001;
		/**
		 * style-->AlipayInputLongNameText320x480
		 */
		public static final int AlipayInputLongNameText320x480=0x7f070004;
		/**
		 * style-->AlipayDealQueryContentText320x480
		 */
		public static final int AlipayDealQueryContentText320x480=0x7f070007;
		/**
		 * style-->AlipayInputContentText320x480
		 */
		public static final int AlipayInputContentText320x480=0x7f070006;
		/**
		 * style-->AlipayInputEditText320x480
		 */
		public static final int AlipayInputEditText320x480=0x7f07000d;
		/**
		 * style-->AlipayInfoText320x480
		 */
		public static final int AlipayInfoText320x480=0x7f070013;
		/**
		 * style-->InputLongNameBeforeEditText320x480
		 */
		public static final int InputLongNameBeforeEditText320x480=0x7f070005;
		/**
		 * style-->InputLongNameTextBeforeEdit320x480
		 */
		public static final int InputLongNameTextBeforeEdit320x480=0x7f070002;
		/**
		 * style-->InfoText320x480
		 */
		public static final int InfoText320x480=0x7f070003;
		/**
		 * style-->AlipayListInfoCenterText320x480
		 */
		public static final int AlipayListInfoCenterText320x480=0x7f07000a;
		/**
		 * style-->AlipayListInfoLineText320x480
		 */
		public static final int AlipayListInfoLineText320x480=0x7f07000b;
		/**
		 * style-->AlipayListInfoMoneyText320x480
		 */
		public static final int AlipayListInfoMoneyText320x480=0x7f070009;
		/**
		 * style-->AlipayNormalText320x480
		 */
		public static final int AlipayNormalText320x480=0x7f070008;
		/**
		 * style-->AlipayMoneyUnit320x480
		 */
		public static final int AlipayMoneyUnit320x480=0x7f07000c;
		/**
		 * style-->AlipayEditText320x480
		 */
		public static final int AlipayEditText320x480=0x7f07000f;
		/**
		 * style-->AlipayLoginPasswordInputEditText320x480
		 */
		public static final int AlipayLoginPasswordInputEditText320x480=0x7f07000e;
		/**
		 * style-->AlipayMoneyInputEditText320x480
		 */
		public static final int AlipayMoneyInputEditText320x480=0x7f070010;
		/**
		 * style-->AlipayNormalButtonStyle320x480
		 */
		public static final int AlipayNormalButtonStyle320x480=0x7f070011;
		/**
		 * style-->AlipayRadioButtonStyle320x480
		 */
		public static final int AlipayRadioButtonStyle320x480=0x7f070012;
	}
}
