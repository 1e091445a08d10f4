package th.ralratix.solitairemahjongvisionpack;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int tile_shape_array=0x7f070000;
        public static final int tile_type_array=0x7f070001;
    }
    public static final class attr {
        /**  Sets the color of the background to something other than white. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 
          @attr description 
         */
        public static final int backgroundColor=0x7f010000;
        /**  Sets the primary text color to something other than black. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 
          @attr description 
         */
        public static final int primaryTextColor=0x7f010001;
        /**  Sets the secondary text color to something other than grey. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 
          @attr description 
         */
        public static final int secondaryTextColor=0x7f010002;
        /**  Specifies strings to related to your application
 which can be used to generate keywords 
 for ads. * 
 
          @attr description 
         */
        public static final int keywords=0x7f010003;
        /**  Specifies rate at which app checks for ads. * 
 
          @attr description 
         */
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int transparent=0x7f090000;
    }
    public static final class dimen {
        /**  Sets the height of the HSV Area in pixels. 
          @attr description 
         */
        public static final int ambilwarna_hsvHeight=0x7f060000;
        /**  Sets the width of the HSV Area in pixels. 
          @attr description 
         */
        public static final int ambilwarna_hsvWidth=0x7f060001;
        /**  Sets the width of the Hue Area in pixels. 
          @attr description 
         */
        public static final int ambilwarna_hueWidth=0x7f060002;
        /**  Sets the spacer width between the HSV Area and Hue Area. 
          @attr description 
         */
        public static final int ambilwarna_spacer=0x7f060003;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int a05=0x7f020001;
        public static final int arrow_down=0x7f020002;
        public static final int arrow_up=0x7f020003;
        public static final int b=0x7f020004;
        public static final int b05=0x7f020005;
        public static final int back_01=0x7f020006;
        public static final int back_02=0x7f020007;
        public static final int back_03=0x7f020008;
        public static final int back_04=0x7f020009;
        public static final int back_1=0x7f02000a;
        public static final int back_2=0x7f02000b;
        public static final int background=0x7f02000c;
        public static final int btn_selector_dlg_button_cancel=0x7f02000d;
        public static final int btn_selector_dlg_button_ok=0x7f02000e;
        public static final int btn_selector_dlg_close_button=0x7f02000f;
        public static final int btn_selector_level_buttons=0x7f020010;
        public static final int btn_selector_solitaire_setting_back=0x7f020011;
        public static final int c=0x7f020012;
        public static final int c05=0x7f020013;
        public static final int cardback1=0x7f020014;
        public static final int cardback10=0x7f020015;
        public static final int cardback11=0x7f020016;
        public static final int cardback12=0x7f020017;
        public static final int cardback2=0x7f020018;
        public static final int cardback3=0x7f020019;
        public static final int cardback4=0x7f02001a;
        public static final int cardback5=0x7f02001b;
        public static final int cardback6=0x7f02001c;
        public static final int cardback7=0x7f02001d;
        public static final int cardback8=0x7f02001e;
        public static final int cardback9=0x7f02001f;
        public static final int common_close=0x7f020020;
        public static final int common_close_pressed=0x7f020021;
        public static final int common_ok=0x7f020022;
        public static final int common_ok_pressed=0x7f020023;
        public static final int d=0x7f020024;
        public static final int d05=0x7f020025;
        public static final int dialog_bg_new_game=0x7f020026;
        public static final int dialog_bg_you_won=0x7f020027;
        public static final int dialog_divider=0x7f020028;
        public static final int dialog_title_new_game_mahjong=0x7f020029;
        public static final int dialog_title_new_game_solitaire=0x7f02002a;
        public static final int dialog_title_new_game_spider=0x7f02002b;
        public static final int dialog_title_new_game_with_question_mark=0x7f02002c;
        public static final int dialog_title_no_moves_spider_solitare=0x7f02002d;
        public static final int dialog_title_restart_mahjong=0x7f02002e;
        public static final int dialog_title_restart_solitaire=0x7f02002f;
        public static final int dialog_title_restart_spider=0x7f020030;
        public static final int dialog_title_restart_with_question_mark=0x7f020031;
        public static final int draw_button_inactive=0x7f020032;
        public static final int draw_button_selected=0x7f020033;
        public static final int e=0x7f020034;
        public static final int e05=0x7f020035;
        public static final int exit_05=0x7f020036;
        public static final int exit_06=0x7f020037;
        public static final int extra_card_empty=0x7f020038;
        public static final int f=0x7f020039;
        public static final int f05=0x7f02003a;
        public static final int g=0x7f02003b;
        public static final int g05=0x7f02003c;
        public static final int h=0x7f02003d;
        public static final int h05=0x7f02003e;
        public static final int hint_01=0x7f02003f;
        public static final int hint_02=0x7f020040;
        public static final int hint_03=0x7f020041;
        public static final int hint_dot_01=0x7f020042;
        public static final int hint_dot_02=0x7f020043;
        public static final int i=0x7f020044;
        public static final int i05=0x7f020045;
        public static final int ic_header=0x7f020046;
        public static final int ic_launcher=0x7f020047;
        public static final int label_matches=0x7f020048;
        public static final int label_moves=0x7f020049;
        public static final int label_score_in_success_dialog=0x7f02004a;
        public static final int label_time_in_success_dialog=0x7f02004b;
        public static final int left_bg=0x7f02004c;
        public static final int left_direction_01=0x7f02004d;
        public static final int left_direction_02=0x7f02004e;
        public static final int left_direction_03=0x7f02004f;
        public static final int level_01=0x7f020050;
        public static final int level_02=0x7f020051;
        public static final int level_03=0x7f020052;
        public static final int loading_bg=0x7f020053;
        public static final int loading_red=0x7f020054;
        public static final int mahjong3d_01=0x7f020055;
        public static final int mahjong3d_02=0x7f020056;
        public static final int mahjong3d_menu_back_button=0x7f020057;
        public static final int mahjong3d_menu_back_button_select=0x7f020058;
        public static final int mahjong3d_menu_bg=0x7f020059;
        public static final int mahjong3d_menu_button=0x7f02005a;
        public static final int mahjong3d_menu_button_select=0x7f02005b;
        public static final int mahjong3d_menu_help_01=0x7f02005c;
        public static final int mahjong3d_menu_help_02=0x7f02005d;
        public static final int mahjong3d_menu_hint_01=0x7f02005e;
        public static final int mahjong3d_menu_hint_02=0x7f02005f;
        public static final int mahjong3d_menu_hint_03=0x7f020060;
        public static final int mahjong3d_menu_main_01=0x7f020061;
        public static final int mahjong3d_menu_main_02=0x7f020062;
        public static final int mahjong3d_menu_new_01=0x7f020063;
        public static final int mahjong3d_menu_new_02=0x7f020064;
        public static final int mahjong3d_menu_option_01=0x7f020065;
        public static final int mahjong3d_menu_option_02=0x7f020066;
        public static final int mahjong3d_menu_restart_01=0x7f020067;
        public static final int mahjong3d_menu_restart_02=0x7f020068;
        public static final int mahjong3d_menu_restart_03=0x7f020069;
        public static final int mahjong3d_menu_undo_01=0x7f02006a;
        public static final int mahjong3d_menu_undo_02=0x7f02006b;
        public static final int mahjong3d_menu_undo_03=0x7f02006c;
        public static final int mahjong4=0x7f02006d;
        public static final int mahjong_01=0x7f02006e;
        public static final int mahjong_02=0x7f02006f;
        public static final int mahjong_board_01=0x7f020070;
        public static final int mahjong_board_02=0x7f020071;
        public static final int mahjong_board_03=0x7f020072;
        public static final int mahjong_board_04=0x7f020073;
        public static final int mahjong_board_05=0x7f020074;
        public static final int mahjong_setting_back=0x7f020075;
        public static final int main_screen_exit_01=0x7f020076;
        public static final int main_screen_exit_02=0x7f020077;
        public static final int main_screen_game_01=0x7f020078;
        public static final int main_screen_game_02=0x7f020079;
        public static final int main_screen_help_01=0x7f02007a;
        public static final int main_screen_help_02=0x7f02007b;
        public static final int main_screen_settings_01=0x7f02007c;
        public static final int main_screen_settings_02=0x7f02007d;
        public static final int menu_bg=0x7f02007e;
        public static final int menu_button=0x7f02007f;
        public static final int menu_button_select=0x7f020080;
        public static final int menu_deal_01=0x7f020081;
        public static final int menu_deal_02=0x7f020082;
        public static final int menu_help_01=0x7f020083;
        public static final int menu_help_02=0x7f020084;
        public static final int menu_hint_01=0x7f020085;
        public static final int menu_hint_02=0x7f020086;
        public static final int menu_hint_03=0x7f020087;
        public static final int menu_main_01=0x7f020088;
        public static final int menu_main_02=0x7f020089;
        public static final int menu_options_01=0x7f02008a;
        public static final int menu_options_02=0x7f02008b;
        public static final int menu_restart_01=0x7f02008c;
        public static final int menu_restart_02=0x7f02008d;
        public static final int menu_restart_03=0x7f02008e;
        public static final int menu_undo_01=0x7f02008f;
        public static final int menu_undo_02=0x7f020090;
        public static final int menu_undo_03=0x7f020091;
        public static final int mt_arena=0x7f020092;
        public static final int mt_boxed=0x7f020093;
        public static final int mt_cube=0x7f020094;
        public static final int mt_dragon=0x7f020095;
        public static final int mt_fishes=0x7f020096;
        public static final int mt_harmony=0x7f020097;
        public static final int mt_keeper=0x7f020098;
        public static final int mt_key=0x7f020099;
        public static final int mt_letter_a=0x7f02009a;
        public static final int mt_pawn=0x7f02009b;
        public static final int mt_plus=0x7f02009c;
        public static final int mt_pyramid=0x7f02009d;
        public static final int mt_pyramidious=0x7f02009e;
        public static final int mt_ring=0x7f02009f;
        public static final int mt_space_invdr=0x7f0200a0;
        public static final int mt_temple=0x7f0200a1;
        public static final int mt_tenpin=0x7f0200a2;
        public static final int mt_triangle=0x7f0200a3;
        public static final int mt_wheels=0x7f0200a4;
        public static final int next_01=0x7f0200a5;
        public static final int next_02=0x7f0200a6;
        public static final int next_03=0x7f0200a7;
        public static final int ok_01=0x7f0200a8;
        public static final int ok_02=0x7f0200a9;
        public static final int path_line=0x7f0200aa;
        public static final int pause_01=0x7f0200ab;
        public static final int pause_02=0x7f0200ac;
        public static final int pause_03=0x7f0200ad;
        public static final int play_01=0x7f0200ae;
        public static final int play_02=0x7f0200af;
        public static final int replay_01=0x7f0200b0;
        public static final int replay_02=0x7f0200b1;
        public static final int result_card_empty=0x7f0200b2;
        public static final int right_bg=0x7f0200b3;
        public static final int right_direction_01=0x7f0200b4;
        public static final int right_direction_02=0x7f0200b5;
        public static final int right_direction_03=0x7f0200b6;
        public static final int rivers_hint_button=0x7f0200b7;
        public static final int rivers_hint_button_pressed=0x7f0200b8;
        public static final int round_transparent_bg=0x7f0200b9;
        public static final int round_white_frame_bg=0x7f0200ba;
        public static final int separate_line=0x7f0200bb;
        public static final int setting_back_a=0x7f0200bc;
        public static final int setting_back_b=0x7f0200bd;
        public static final int shadow=0x7f0200be;
        public static final int solitaire_01=0x7f0200bf;
        public static final int solitaire_02=0x7f0200c0;
        public static final int solitaire_board_1=0x7f0200c1;
        public static final int solitaire_board_10=0x7f0200c2;
        public static final int solitaire_board_11=0x7f0200c3;
        public static final int solitaire_board_12=0x7f0200c4;
        public static final int solitaire_board_13=0x7f0200c5;
        public static final int solitaire_board_14=0x7f0200c6;
        public static final int solitaire_board_15=0x7f0200c7;
        public static final int solitaire_board_2=0x7f0200c8;
        public static final int solitaire_board_3=0x7f0200c9;
        public static final int solitaire_board_4=0x7f0200ca;
        public static final int solitaire_board_5=0x7f0200cb;
        public static final int solitaire_board_6=0x7f0200cc;
        public static final int solitaire_board_7=0x7f0200cd;
        public static final int solitaire_board_8=0x7f0200ce;
        public static final int solitaire_board_9=0x7f0200cf;
        public static final int solitaire_setting_bg=0x7f0200d0;
        public static final int spider_01=0x7f0200d1;
        public static final int spider_02=0x7f0200d2;
        public static final int spider_bg=0x7f0200d3;
        public static final int spider_bg_01=0x7f0200d4;
        public static final int spider_bg_02=0x7f0200d5;
        public static final int spider_bg_03=0x7f0200d6;
        public static final int spider_bg_04=0x7f0200d7;
        public static final int spider_card=0x7f0200d8;
        public static final int spider_score_bar=0x7f0200d9;
        public static final int start_background=0x7f0200da;
        public static final int tap_dialog_to_close_01=0x7f0200db;
        public static final int tap_dialog_to_close_02=0x7f0200dc;
        public static final int tile_01=0x7f0200dd;
        public static final int tile_02=0x7f0200de;
        public static final int tile_03=0x7f0200df;
        public static final int tile_04=0x7f0200e0;
        public static final int tile_05=0x7f0200e1;
        public static final int tile_06=0x7f0200e2;
        public static final int tile_07=0x7f0200e3;
        public static final int tile_08=0x7f0200e4;
        public static final int tile_sample_01=0x7f0200e5;
        public static final int tile_sample_02=0x7f0200e6;
        public static final int tile_sample_03=0x7f0200e7;
        public static final int tile_sample_04=0x7f0200e8;
        public static final int tile_sample_05=0x7f0200e9;
        public static final int tile_sample_06=0x7f0200ea;
        public static final int tile_sample_07=0x7f0200eb;
        public static final int tile_sample_08=0x7f0200ec;
        public static final int tile_sample_09=0x7f0200ed;
        public static final int tile_select=0x7f0200ee;
        public static final int time_0=0x7f0200ef;
        public static final int time_1=0x7f0200f0;
        public static final int time_2=0x7f0200f1;
        public static final int time_3=0x7f0200f2;
        public static final int time_4=0x7f0200f3;
        public static final int time_5=0x7f0200f4;
        public static final int time_6=0x7f0200f5;
        public static final int time_7=0x7f0200f6;
        public static final int time_8=0x7f0200f7;
        public static final int time_9=0x7f0200f8;
        public static final int time_green=0x7f0200f9;
        public static final int time_line=0x7f0200fa;
        public static final int time_pixel=0x7f0200fb;
        public static final int time_score=0x7f0200fc;
        public static final int title_subject=0x7f0200fd;
        public static final int tool=0x7f0200fe;
        public static final int trans_bg=0x7f0200ff;
        public static final int undo_01=0x7f020100;
        public static final int undo_02=0x7f020101;
        public static final int undo_03=0x7f020102;
        public static final int you_won_title_in_solitaire=0x7f020103;
    }
    public static final class id {
        public static final int CheckBoxShowAvailableTiles=0x7f0a0038;
        public static final int FrameLayoutBg1=0x7f0a000a;
        public static final int FrameLayoutBg10=0x7f0a004f;
        public static final int FrameLayoutBg11=0x7f0a0050;
        public static final int FrameLayoutBg12=0x7f0a0051;
        public static final int FrameLayoutBg13=0x7f0a0052;
        public static final int FrameLayoutBg14=0x7f0a0053;
        public static final int FrameLayoutBg15=0x7f0a0054;
        public static final int FrameLayoutBg2=0x7f0a000b;
        public static final int FrameLayoutBg3=0x7f0a000c;
        public static final int FrameLayoutBg4=0x7f0a000d;
        public static final int FrameLayoutBg5=0x7f0a000e;
        public static final int FrameLayoutBg6=0x7f0a004b;
        public static final int FrameLayoutBg7=0x7f0a004c;
        public static final int FrameLayoutBg8=0x7f0a004d;
        public static final int FrameLayoutBg9=0x7f0a004e;
        public static final int FrameLayoutCard1=0x7f0a0069;
        public static final int FrameLayoutCard2=0x7f0a006a;
        public static final int FrameLayoutCard3=0x7f0a006b;
        public static final int FrameLayoutCard4=0x7f0a006c;
        public static final int FrameLayoutCard5=0x7f0a006d;
        public static final int FrameLayoutCard6=0x7f0a006e;
        public static final int FrameLayoutCard7=0x7f0a0076;
        public static final int FrameLayoutCard8=0x7f0a0077;
        public static final int FrameLayoutCardBg1=0x7f0a0057;
        public static final int FrameLayoutCardBg10=0x7f0a0060;
        public static final int FrameLayoutCardBg11=0x7f0a0061;
        public static final int FrameLayoutCardBg12=0x7f0a0062;
        public static final int FrameLayoutCardBg13=0x7f0a0071;
        public static final int FrameLayoutCardBg2=0x7f0a0058;
        public static final int FrameLayoutCardBg3=0x7f0a0059;
        public static final int FrameLayoutCardBg4=0x7f0a005a;
        public static final int FrameLayoutCardBg5=0x7f0a005b;
        public static final int FrameLayoutCardBg6=0x7f0a005c;
        public static final int FrameLayoutCardBg7=0x7f0a005d;
        public static final int FrameLayoutCardBg8=0x7f0a005e;
        public static final int FrameLayoutCardBg9=0x7f0a005f;
        public static final int FrameLayoutChooseTileBg1=0x7f0a0040;
        public static final int FrameLayoutChooseTileBg2=0x7f0a0041;
        public static final int FrameLayoutDrawModeBg1=0x7f0a0064;
        public static final int FrameLayoutDrawModeBg2=0x7f0a0066;
        public static final int FrameLayoutMainBoard=0x7f0a0002;
        public static final int FrameLayoutMapBg1=0x7f0a0011;
        public static final int FrameLayoutMapBg10=0x7f0a0023;
        public static final int FrameLayoutMapBg11=0x7f0a0025;
        public static final int FrameLayoutMapBg12=0x7f0a0027;
        public static final int FrameLayoutMapBg13=0x7f0a0029;
        public static final int FrameLayoutMapBg14=0x7f0a002b;
        public static final int FrameLayoutMapBg15=0x7f0a002d;
        public static final int FrameLayoutMapBg16=0x7f0a002f;
        public static final int FrameLayoutMapBg17=0x7f0a0031;
        public static final int FrameLayoutMapBg18=0x7f0a0033;
        public static final int FrameLayoutMapBg19=0x7f0a0035;
        public static final int FrameLayoutMapBg2=0x7f0a0013;
        public static final int FrameLayoutMapBg3=0x7f0a0015;
        public static final int FrameLayoutMapBg4=0x7f0a0017;
        public static final int FrameLayoutMapBg5=0x7f0a0019;
        public static final int FrameLayoutMapBg6=0x7f0a001b;
        public static final int FrameLayoutMapBg7=0x7f0a001d;
        public static final int FrameLayoutMapBg8=0x7f0a001f;
        public static final int FrameLayoutMapBg9=0x7f0a0021;
        public static final int FrameLayoutSetting=0x7f0a0007;
        public static final int FrameLayoutTileSample=0x7f0a003e;
        public static final int HorizontalScrollViewBackgroundsFrame=0x7f0a0009;
        public static final int HorizontalScrollViewDeckBackFrame=0x7f0a0056;
        public static final int HorizontalScrollViewMap=0x7f0a0010;
        public static final int ImageButtonCancel=0x7f0a0046;
        public static final int ImageButtonClose=0x7f0a0003;
        public static final int ImageButtonOk=0x7f0a0047;
        public static final int ImageButtonSettingsBack=0x7f0a0042;
        public static final int ImageViewTileSample=0x7f0a003f;
        public static final int ImageViewTitle=0x7f0a0043;
        public static final int LinearLayoutLevels=0x7f0a0049;
        public static final int RadioButtonDifficulty1=0x7f0a0073;
        public static final int RadioButtonDifficulty2=0x7f0a0074;
        public static final int RadioButtonDifficulty3=0x7f0a0075;
        public static final int RadioButtonDraw1=0x7f0a0065;
        public static final int RadioButtonDraw2=0x7f0a0067;
        public static final int TextViewChooseTileShape=0x7f0a003c;
        public static final int TextViewChooseTileTypeLabel=0x7f0a003a;
        public static final int TextViewChooseTiles=0x7f0a0039;
        public static final int TextViewMahjongMatches=0x7f0a0048;
        public static final int TextViewMapTitle1=0x7f0a0012;
        public static final int TextViewMapTitle10=0x7f0a0024;
        public static final int TextViewMapTitle11=0x7f0a0026;
        public static final int TextViewMapTitle12=0x7f0a0028;
        public static final int TextViewMapTitle13=0x7f0a002a;
        public static final int TextViewMapTitle14=0x7f0a002c;
        public static final int TextViewMapTitle15=0x7f0a002e;
        public static final int TextViewMapTitle16=0x7f0a0030;
        public static final int TextViewMapTitle17=0x7f0a0032;
        public static final int TextViewMapTitle18=0x7f0a0034;
        public static final int TextViewMapTitle19=0x7f0a0036;
        public static final int TextViewMapTitle2=0x7f0a0014;
        public static final int TextViewMapTitle3=0x7f0a0016;
        public static final int TextViewMapTitle4=0x7f0a0018;
        public static final int TextViewMapTitle5=0x7f0a001a;
        public static final int TextViewMapTitle6=0x7f0a001c;
        public static final int TextViewMapTitle7=0x7f0a001e;
        public static final int TextViewMapTitle8=0x7f0a0020;
        public static final int TextViewMapTitle9=0x7f0a0022;
        public static final int TextViewSettingBackgroundLabel=0x7f0a0008;
        public static final int TextViewSettingCardLabel=0x7f0a0068;
        public static final int TextViewSettingDeckLabel=0x7f0a0055;
        public static final int TextViewSettingDifficultyLabel=0x7f0a0072;
        public static final int TextViewSettingDrawmodeLabel=0x7f0a0063;
        public static final int TextViewSettingMapLabel=0x7f0a000f;
        public static final int TextViewShowAvailableTiles=0x7f0a0037;
        public static final int TextViewSolitaireFinalScore=0x7f0a0078;
        public static final int TextViewSolitaireNewDialogMessage1=0x7f0a0044;
        public static final int TextViewSolitaireNewDialogMessage2=0x7f0a0045;
        public static final int TextViewSolitaireNewDialogMessage3=0x7f0a004a;
        public static final int TextViewSolitaireScore=0x7f0a006f;
        public static final int TextViewSolitaireTime=0x7f0a0070;
        public static final int WebViewHelp=0x7f0a0005;
        public static final int adView=0x7f0a0000;
        public static final int fram2=0x7f0a0001;
        public static final int rdView=0x7f0a0006;
        public static final int spinnerShape=0x7f0a003d;
        public static final int spinnerTileType=0x7f0a003b;
        public static final int textView1=0x7f0a0004;
    }
    public static final class layout {
        public static final int fourriverhelp=0x7f030000;
        public static final int help=0x7f030001;
        public static final int mahjong3d=0x7f030002;
        public static final int mahjong3d_setting=0x7f030003;
        public static final int mahjong_available_dialog=0x7f030004;
        public static final int mahjong_restart_game_dialog=0x7f030005;
        public static final int mahjong_you_won_dialog=0x7f030006;
        public static final int main=0x7f030007;
        public static final int mainhelp=0x7f030008;
        public static final int simple_mahjong_setting=0x7f030009;
        public static final int solitaire=0x7f03000a;
        public static final int solitaire_available_dialog=0x7f03000b;
        public static final int solitaire_new_game_dialog=0x7f03000c;
        public static final int solitaire_setting=0x7f03000d;
        public static final int solitaire_you_won_dialog=0x7f03000e;
        public static final int spider=0x7f03000f;
        public static final int spider_setting=0x7f030010;
        public static final int spider_you_won_dialog=0x7f030011;
        public static final int spiderhelp=0x7f030012;
        public static final int start=0x7f030013;
    }
    public static final class raw {
        public static final int mahjong_loss=0x7f040000;
        public static final int mahjong_new_game=0x7f040001;
        public static final int win_4_rivers=0x7f040002;
        public static final int win_mahjong=0x7f040003;
        public static final int win_solitaire=0x7f040004;
        public static final int win_spider=0x7f040005;
    }
    public static final class string {
        public static final int Color_prompt=0x7f050006;
        public static final int admob_id=0x7f050000;
        public static final int app_name=0x7f050003;
        public static final int hello=0x7f050002;
        public static final int initial_description=0x7f050005;
        public static final int initial_title=0x7f050004;
        public static final int market_url=0x7f050001;
        public static final int new_solitaire_message=0x7f050007;
    }
    public static final class style {
        public static final int CustomStyle=0x7f080000;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor th.ralratix.solitairemahjongvisionpack:backgroundColor}</code></td><td> Sets the color of the background to something other than white. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords th.ralratix.solitairemahjongvisionpack:keywords}</code></td><td> Specifies strings to related to your application
 which can be used to generate keywords 
 for ads. * </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor th.ralratix.solitairemahjongvisionpack:primaryTextColor}</code></td><td> Sets the primary text color to something other than black. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval th.ralratix.solitairemahjongvisionpack:refreshInterval}</code></td><td> Specifies rate at which app checks for ads. * </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor th.ralratix.solitairemahjongvisionpack:secondaryTextColor}</code></td><td> Sets the secondary text color to something other than grey. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 </td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link th.ralratix.solitairemahjongvisionpack.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"

          @attr name th.ralratix.solitairemahjongvisionpack:backgroundColor
          @attr description  Sets the color of the background to something other than white. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 
         */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link th.ralratix.solitairemahjongvisionpack.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"

          @attr name th.ralratix.solitairemahjongvisionpack:primaryTextColor
          @attr description  Sets the primary text color to something other than black. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 
         */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link th.ralratix.solitairemahjongvisionpack.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"

          @attr name th.ralratix.solitairemahjongvisionpack:secondaryTextColor
          @attr description  Sets the secondary text color to something other than grey. 
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>Must be a reference to another
  resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>"
 
         */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link th.ralratix.solitairemahjongvisionpack.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name th.ralratix.solitairemahjongvisionpack:keywords
          @attr description  Specifies strings to related to your application
 which can be used to generate keywords 
 for ads. * 
         */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link th.ralratix.solitairemahjongvisionpack.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name th.ralratix.solitairemahjongvisionpack:refreshInterval
          @attr description  Specifies rate at which app checks for ads. * 
         */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    };
}
