/*
 * Sizes and positions the app's Android views by giving each one a fixed pixel size and absolute
 * left and top margins in RelativeLayout.LayoutParams, measured from the parent's top-left corner.
 * The static initializer reads MainActivity's screen metrics once, when the class is first
 * initialized. It derives every dimension field by scaling a fixed count by width/1080,
 * height/1510 or, for prompts, full_height/1776. The layout_* methods read those shared static
 * fields, and the ones with seekbars also call scaleDrawable, which decodes thumbs through
 * MainActivity.res. If MainActivity's metrics are still zero when the class loads, every derived
 * size is zero.
 */
package com.lorralix.easylight.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.MainActivity;

public class UtilsLayout {

	/**
	 * Screen width in pixels, set from MainActivity.widthPixels in the static block. With a width
	 * of 1080, every width/1080f * n size below equals n exactly.
	 */
	public static int width;
	/**
	 * Height of the area these methods lay out: screen height minus the status bar and minus
	 * navigate_height. With 1920, 63 and 191 it is 1666. Vertical sizes scale by height/1510.
	 */
	public static int height;
	/**
	 * This initializer runs before the static block, which reads MainActivity.heightPixels again.
	 * Only the prompt dimensions scale from this full height, by full_height/1776.
	 */
	public static int full_height = MainActivity.heightPixels;
	/**
	 * Height of the bottom navigation strip. layout_navigate places it at top margin height,
	 * directly below the content area.
	 */
	public static int navigate_height;
	public static int navigate_button_pic_width;
	public static int navigate_button_pic_height;
	/**
	 * Side of each square entry button in both layout_enter_viewpager overloads.
	 */
	public static int r_enter_viewpager;
	/**
	 * Top margin of the prompt dialogs, scaled from the full screen height. layout_passwd uses
	 * half of it.
	 */
	public static int prompt_top;
	public static int prompt_pic_width;
	public static int prompt_pic_height;
	public static int prompt_text_pic_height;
	public static int prompt_button_pic_height;

	public static int save_bg_pic_width;
	public static int save_bg_pic_height;
	public static int save_pic_width;
	public static int save_pic_height;
	public static int drop_logo_pic_width;
	public static int drop_logo_pic_height;
	/**
	 * Top margin for the small logo image: height plus a scaled 164, so the logo lands below the
	 * bottom edge of the content area.
	 */
	public static int top_logo;
	public static int top_switch;
	/**
	 * Used in layout_rgb and layout_cdw as the horizontal distance between the left and right
	 * device columns, and as part of the vertical spacing between the top and bottom rows.
	 */
	public static int circle_radius;
	public static int run_pic_width;
	public static int run_pic_height;
	public static int switch_pic_width;
	public static int switch_pic_height;
	public static int seekbar_bg_pic_width;
	public static int seekbar_bg_pic_height;
	public static int seekbar_pic_width;
	public static int seekbar_value_width;
	public static int seekbar_value_height;
	/**
	 * Side of the square seekbar thumb bitmap. Each SeekBar laid out here gets half of it as left
	 * and right padding, so the thumb stays drawn inside the view at both ends of the track.
	 */
	public static int seekbar_thumb_pic_radius;
	public static int rgb_seekbar_pic_width;
	public static int rgb_seekbar_value_width;
	public static int rgb_seekbar_value_height;
	public static int rgb_seekbar_bg_pic_width;
	public static int rgb_seekbar_bg_pic_height;
	public static int w_player_mode;
	public static int h_player_mode;
	public static int w_music_bg;
	public static int h_music_bg;
	public static int w_music_record;
	public static int h_music_record;
	public static int w_music_minus;
	public static int h_music_minus;
	public static int w_music_sensitivity;
	public static int h_music_sensitivity;

	public static int room_pic_width;
	public static int room_pic_height;
	static int room_choose_pic_width;
	static int room_choose_pic_height;
	static int room_textbg_pic_height;
	static int w_room_choose_icon;
	static int w_room_choose_choose;
	public static int setting_pic_width;
	public static int setting_pic_height;

	static int setting_wifi_bg_pic_width;
	static int setting_wifi_cancel_pic_width;
	static int setting_wifi_cancel_pic_height;
	static int setting_wifi_lock_pic_width;
	static int setting_wifi_lock_pic_height;

	static int setting_select_choose_width;
	static int setting_select_ip_width;
	static int setting_select_cancel_pic_width;
	static int setting_select_cancel_pic_height;

	/**
	 * Starts as a scaled 1237, but layout_setting_room replaces it with a value built from the
	 * room and button heights. Code reading it before and after that call sees different numbers.
	 */
	public static int setting_room_bg_pic_width;
	public static int setting_room_bg_pic_height;
	public static int setting_room_button_pic_width;
	public static int setting_room_button_pic_height;
	public static int setting_room_room_pic_width;
	public static int setting_room_room_pic_height;
	public static int fan_bg_pic_width;
	public static int fan_pic_width;
	public static int fan_on_off_bg_pic_width;
	public static int fan_on_off_bg_pic_height;
	public static int fan_on_off_pic_width;
	public static int fan_huadian_pic_width;
	public static int fan_add_pic_width;
	public static int curtain_pic_width;
	public static int curtain_jiantou_pic_width;
	public static int curtain_jiantou_pic_height;

	/**
	 * Curtain positions are computed once in the static block rather than per call, so
	 * layout_curtain only reads them.
	 */
	public static int w_left_curtain;
	public static int h_top_curtain;
	public static int w_left_curtain_arrow_left;
	public static int h_top_curtain_arrow_left;
	public static int w_left_curtain_arrow_right;
	public static int h_top_curtain_arrow_right;

	/**
	 * Sizes rl to exactly the content area, width by height, at the top-left corner. It therefore
	 * ends where the navigation strip placed by layout_navigate begins.
	 */
	public static void layout_rl_fragment(RelativeLayout rl) {
		RelativeLayout.LayoutParams layoutParamsFragmentBg = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsFragmentBg);
		margin.setMargins(0, 0, 0, 0);
		// 以上margin可以用绝对布局setMargins也可以用相对布局的addRule,但是用来setMargins的话必须转换成MarginLayoutParams
		RelativeLayout.LayoutParams layoutParamsFragment = new RelativeLayout.LayoutParams(
				margin);
		rl.setLayoutParams(layoutParamsFragment);

	}

	/**
	 * Stacks up to three square buttons in one centred column with four equal vertical gaps of
	 * (height - 3l)/4. With width 1080, l = 400 and height 1600, the left margin is 340 and the
	 * tops are 100, 600 and 1100. ls and ts have three entries, so ivs may hold at most three
	 * views.
	 */
	public static void layout_enter_viewpager(ImageButton[] ivs) {
		int l = r_enter_viewpager;
		int distance = (width - l) / 2;
		int Distance = (height - l * 3) / 4;
		int[] ls = { distance, distance, distance };
		int[] ts = { Distance, Distance * 2 + l, Distance * 3 + l * 2 };
		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);

		for (int i = 0; i < ivs.length; i++) {
			// Each button gets its own params object, sized r_enter_viewpager square, and is made
			// VISIBLE only after it has been positioned.
			margin = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(r_enter_viewpager,
							r_enter_viewpager));
			margin.setMargins(ls[i], ts[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
					margin);
			ivs[i].setLayoutParams(layoutParamsChild);
			ivs[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Two-column, three-row grid of square buttons. The horizontal gap (width - 2l)/3 is used both
	 * for column margins and between rows, and the first row starts 100 dp down via
	 * DensityUtil.dip2px. With width 1080 and l = 400, the gap is 93, the columns start at 93 and
	 * 586, and each row is 493 pixels below the previous one.
	 */
	public static void layout_enter_viewpager(Context context,
			ImageButton[] ivs) {
		int l = r_enter_viewpager;
		int distance = (width - l * 2) / 3;
		int Distance = DensityUtil.dip2px(context, 100);
		int[] ls = { distance, distance + l + distance, distance,
				distance + l + distance, distance, distance + l + distance };
		int[] ts = { Distance, Distance, Distance + l + distance,
				Distance + l + distance, Distance + (l + distance) * 2,
				Distance + (l + distance) * 2 };
		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);
		// ls and ts hold six slots, so ivs may hold at most six views.
		for (int i = 0; i < ivs.length; i++) {
			margin = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(r_enter_viewpager,
							r_enter_viewpager));
			margin.setMargins(ls[i], ts[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
					margin);
			ivs[i].setLayoutParams(layoutParamsChild);
			ivs[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Makes the text span the full width, one quarter of run_pic_width below the top. The size is
	 * set in raw pixels as width/1080 × 42, which is 42 px at width 1080 and 28 px at width 720.
	 */
	public static void layout_choose_room_text(TextView tv) {
		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				width, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);
		margin.setMargins(0, run_pic_width / 4, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin);
		tv.setLayoutParams(layoutParamsChild);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 1080.0f * 42);
	}

	/**
	 * Element 0 is the strip background, width × navigate_height, placed at top margin height so
	 * it sits under the content area. Elements 1 to 4 are buttons spread across the width with a
	 * gap of (width - 4 × button)/3. With width 1080 and button width 268, the gap is 2 and the
	 * lefts are 0, 270, 540 and 810. ls has five entries, so at most five views are accepted.
	 */
	public static void layout_navigate(ImageButton[] imageButtons) {

		int distance = (width - navigate_button_pic_width * 4) / 3;
		int[] ls = { 0, 0, navigate_button_pic_width + distance,
				navigate_button_pic_width * 2 + distance * 2,
				navigate_button_pic_width * 3 + distance * 3 };
		int w = navigate_button_pic_width;
		int h = navigate_button_pic_height;

		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				width, navigate_height);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);
		margin.setMargins(ls[0], height, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin);
		imageButtons[0].setLayoutParams(layoutParamsChild);

		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				w, h);
		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				layoutParamsChild1);
		// margin1 is reused and its margins are overwritten on each pass. This works because the
		// RelativeLayout.LayoutParams copy constructor copies the margin values when it is built.
		// The buttons sit 3 pixels below the strip's top edge.
		for (int i = 1; i < imageButtons.length; i++) {
			margin1.setMargins(ls[i], height + 3, 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
					margin1);
			imageButtons[i].setLayoutParams(layoutParamsChild2);
		}

	}

	/**
	 * Centres the save panel horizontally and bottom-aligns it to the content area, since top =
	 * height - save_bg_pic_height.
	 */
	public static void layout_save_layout(RelativeLayout rl) {

		int l = (width - save_bg_pic_width) / 2;
		int t = height - save_bg_pic_height;

		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(save_bg_pic_width,
						save_bg_pic_height));
		margin1.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				margin1);
		rl.setLayoutParams(layoutParamsChild1);
	}

	/**
	 * Places up to eight square save buttons in a 4 × 2 grid inside the panel that
	 * layout_save_layout positioned; ll gets the panel size with zero margins. The horizontal gap
	 * is (panel width - 4 × button)/5. With width 1080 (panel 829, button 164) the gap is 34 and
	 * the column lefts are 34, 232, 430 and 628.
	 */
	public static void layout_save(ImageButton ll, ImageButton[] ivs) {

		int w = (save_bg_pic_width - save_pic_width * 4) / 5;
		// The horizontal gap w is reused between the two rows, and the remaining height is split
		// above and below: h = (panel height - 2 buttons - w)/2. Cells use save_pic_width for both
		// sides, so they stay square whatever the aspect ratio.
		int h = (save_bg_pic_height - save_pic_width * 2 - w) / 2;
		int[] ls = { w, w + save_pic_width + w, w + (save_pic_width + w) * 2,
				w + (save_pic_width + w) * 3, w, w + save_pic_width + w,
				w + (save_pic_width + w) * 2, w + (save_pic_width + w) * 3 };

		int[] ts = { h, h, h, h, h + save_pic_width + w, h + save_pic_width + w,
				h + save_pic_width + w, h + save_pic_width + w };

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(save_bg_pic_width,
						save_bg_pic_height));
		ll.setLayoutParams(new RelativeLayout.LayoutParams(margin2));

		for (int i = 0; i < ivs.length; i++) {
			RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(save_pic_width,
							save_pic_width));
			margin3.setMargins(ls[i], ts[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
					margin3);
			ivs[i].setLayoutParams(layoutParamsChild1);
		}

	}

	/**
	 * Centres a prompt_pic_width × prompt_pic_height prompt at prompt_top and gives prompt_bg and
	 * the text button the same rectangle, so the text lies over the background image. The
	 * background chosen here, alert_bg_2, differs from the alert_bg set by layout_button_prompt,
	 * so a view passed to both shows whichever ran last.
	 */
	public static void layout_prompt(ImageButton prompt_bg,
			Button prompt_content) {
		int l = (width - prompt_pic_width) / 2;
		int t = prompt_top;

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_pic_height));
		margin2.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		prompt_bg.setLayoutParams(layoutParamsChild2);

		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_pic_height));
		margin3.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		prompt_content.setLayoutParams(layoutParamsChild3);
		prompt_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		prompt_bg.setBackgroundResource(R.drawable.alert_bg_2);

	}

	/**
	 * Splits the prompt into a text band prompt_text_pic_height tall on top and two half-width
	 * buttons below it: confirm on the left, cancel on the right. With width 1080 the panel is 960
	 * wide at left 60, so confirm starts at 60 and cancel at 540, each 480 wide. At full_height
	 * 1776, the band's 210 plus the button's 114 fills the panel height of 324. On other heights,
	 * separate truncation can leave a pixel of difference.
	 */
	public static void layout_button_prompt(ImageButton prompt_bg,
			Button prompt_content, Button confirm, Button cancel) {
		int l = (width - prompt_pic_width) / 2;
		int t = prompt_top;

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_pic_height));
		margin2.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		prompt_bg.setLayoutParams(layoutParamsChild2);
		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_text_pic_height));
		margin3.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		prompt_content.setLayoutParams(layoutParamsChild3);
		RelativeLayout.MarginLayoutParams margin4 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width / 2,
						prompt_button_pic_height));
		margin4.setMargins(l, t + prompt_text_pic_height, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild4 = new RelativeLayout.LayoutParams(
				margin4);
		confirm.setLayoutParams(layoutParamsChild4);

		margin4 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width / 2,
						prompt_button_pic_height));
		margin4.setMargins(l + prompt_pic_width / 2, t + prompt_text_pic_height,
				0, 0);
		layoutParamsChild4 = new RelativeLayout.LayoutParams(margin4);
		cancel.setLayoutParams(layoutParamsChild4);
		prompt_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		prompt_bg.setBackgroundResource(R.drawable.alert_bg);

	}

	/**
	 * Uses the same geometry as layout_setting_wifi: a panel centred horizontally with side margin
	 * l and top margin l/2, a list inset inside it, and a cancel button centred near the bottom.
	 * With width 1080 the panel is 959 wide, so l = 60 and t = 30, and the panel is height - 60
	 * tall.
	 */
	public static void layout_song_list(ImageButton prompt_bg, ListView lv,
			ImageButton cancel) {
		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);

		int l = (width - setting_wifi_bg_pic_width) / 2;
		int t = l / 2;

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_wifi_bg_pic_width,
						height - l));
		margin2.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		prompt_bg.setLayoutParams(layoutParamsChild2);

		// The list is width - 2.5l wide and starts at 1.25l, leaving 1.25l on each side. With l =
		// 60 it is 930 wide at left 75, about 15 pixels inside each panel edge. Its height leaves
		// room for the cancel button and five top margins.
		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams((int) (width - 2.5 * l), height
						- setting_wifi_cancel_pic_height - t * 5));
		margin3.setMargins((int) (l * 1.25), t * 2, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		lv.setLayoutParams(layoutParamsChild3);

		l = (width - setting_wifi_cancel_pic_width) / 2;
		RelativeLayout.MarginLayoutParams margin4 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_wifi_cancel_pic_width,
						setting_wifi_cancel_pic_height));
		// The panel's bottom is at t + height - l, which is height - t, and the cancel button's
		// bottom is at height - 2t. The button therefore ends one top margin above the panel's
		// bottom edge.
		margin4.setMargins(l, height - setting_wifi_cancel_pic_height - t * 2,
				0, 0);
		RelativeLayout.LayoutParams layoutParamsChild4 = new RelativeLayout.LayoutParams(
				margin4);
		cancel.setLayoutParams(layoutParamsChild4);

	}

	/**
	 * Gives a list row the same width as the list in layout_song_list, so the row buttons fill it.
	 * The text is width/1080 × 42 px.
	 */
	public static void layout_song_list_item(Button btn) {

		int l = (width - setting_wifi_bg_pic_width) / 2;

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams((int) (width - 2.5 * l),
						RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);

		btn.setLayoutParams(layoutParamsChild2);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);

	}

	/**
	 * Lays out the whole colour screen in one pass: the logo, the device buttons and mode button
	 * around a frame circle_radius wide, three seekbars over their column backgrounds, the
	 * three-row palette and the music panel. iv_r_device3_0, iv_seekbar_down_bg3 and sb_three may
	 * be null and are then skipped. sb_individuals and sb_percent need at least three elements.
	 */
	public static void layout_rgb(ImageButton iv_first_iv,
			ImageButton iv_r_device, ImageButton iv_r_device4,
			ImageButton iv_r_device3_0, ImageButton iv_r_device3,
			ImageButton iv_seekbar_down_bg1, ImageButton iv_seekbar_down_bg3,
			ImageButton iv_seekbar_down_bg2, SeekBar sb_first,
			SeekBar sb_three, SeekBar sb_second, ImageButton bg_rgb_color,
			SeekBar[] sb_individuals, TextView[] sb_percent,
			ImageButton iv_r_device2, ImageButton player_mode,
			ImageButton music_bg, ImageButton music_record,
			ImageButton music_record_2, ImageButton music_minus_start,
			ImageButton music_sensitivity, ImageButton music_minus_end,
			SeekBar music_seekbar) {

		// The logo is centred horizontally at top_logo, at the same rectangle used by layout_cdw,
		// layout_dim, layout_fan and layout_curtain.
		int l = (width - drop_logo_pic_width) / 2;
		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(drop_logo_pic_width,
						drop_logo_pic_height));
		margin1.setMargins(l, top_logo, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				margin1);
		iv_first_iv.setLayoutParams(layoutParamsChild1);

		// Frame geometry: the left column is at l and the right column circle_radius further
		// right. The top row sits one run_pic_height above t, and the bottom row circle_radius + h
		// below t. With width 1080 (circle 793, run 164), l = (1080 - 957)/2 = 61, so the columns
		// start at 61 and 854.
		l = (width - circle_radius - run_pic_width) / 2;
		int t = (height - circle_radius - run_pic_height * 3) / 2;
		int w;
		int h = run_pic_height;
		int[] ls = { l, l + circle_radius, l, l + circle_radius };
		int[] ts = { t - h, t - h, t + circle_radius + h, t + circle_radius
				+ h };
		// s1 holds the tops of the seekbar backgrounds. The first two sit directly under the
		// top-left and top-right devices; the third ends exactly at the top of the bottom-right
		// device. s2 centres a thumb-wide strip in each background column, and s3 lowers each
		// seekbar by half a thumb.
		int[] s1 = { ts[0] + h, ts[1] + h, ts[3] - seekbar_bg_pic_height };
		int[] s2 = {
				ls[0] + (seekbar_bg_pic_width - seekbar_thumb_pic_radius) / 2,
				ls[1] + (seekbar_bg_pic_width - seekbar_thumb_pic_radius) / 2,
				ls[3] + (seekbar_bg_pic_width - seekbar_thumb_pic_radius) / 2 };
		int[] s3 = { s1[0] + seekbar_thumb_pic_radius / 2,
				s1[1] + seekbar_thumb_pic_radius / 2,
				s1[2] + seekbar_thumb_pic_radius / 2 };

		// first
		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(run_pic_width,
						run_pic_height));
		margin2.setMargins(ls[0], ts[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		iv_r_device.setLayoutParams(layoutParamsChild2);

		// second
		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(run_pic_width,
						run_pic_height));
		// iv_r_device2 sits directly right of the first device, and player_mode three device
		// widths right of it, both on the top row.
		margin3.setMargins(ls[0] + run_pic_width, ts[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		iv_r_device2.setLayoutParams(layoutParamsChild3);

		// forth change
		RelativeLayout.MarginLayoutParams margin10 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_player_mode, h_player_mode));
		margin10.setMargins(ls[0] + run_pic_width * 3, ts[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild10 = new RelativeLayout.LayoutParams(
				margin10);
		player_mode.setLayoutParams(layoutParamsChild10);

		// third
		RelativeLayout.MarginLayoutParams margin4 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(run_pic_width,
						run_pic_height));
		margin4.setMargins(ls[1], ts[1], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild4 = new RelativeLayout.LayoutParams(
				margin4);
		iv_r_device3.setLayoutParams(layoutParamsChild4);

		// forth
		RelativeLayout.MarginLayoutParams margin5 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(run_pic_width,
						run_pic_height));
		margin5.setMargins(ls[2], ts[2], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild5 = new RelativeLayout.LayoutParams(
				margin5);
		iv_r_device4.setLayoutParams(layoutParamsChild5);

		// five
		RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(run_pic_width,
						run_pic_height));
		margin6.setMargins(ls[3], ts[3], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
				margin6);
		// A null iv_r_device3_0 leaves the bottom-right slot without a view, while the params for
		// it are still built.
		if (iv_r_device3_0 != null) {
			iv_r_device3_0.setLayoutParams(layoutParamsChild6);
		}

		RelativeLayout.MarginLayoutParams margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(seekbar_bg_pic_width,
						seekbar_bg_pic_height));
		margin7.setMargins(ls[0], s1[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild7 = new RelativeLayout.LayoutParams(
				margin7);
		iv_seekbar_down_bg1.setLayoutParams(layoutParamsChild7);

		margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(seekbar_bg_pic_width,
						seekbar_bg_pic_height));
		margin7.setMargins(ls[1], s1[1], 0, 0);
		layoutParamsChild7 = new RelativeLayout.LayoutParams(margin7);
		iv_seekbar_down_bg2.setLayoutParams(layoutParamsChild7);

		margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(seekbar_bg_pic_width,
						seekbar_bg_pic_height));
		margin7.setMargins(ls[3], s1[2], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild8 = new RelativeLayout.LayoutParams(
				margin7);
		if (iv_seekbar_down_bg3 != null) {
			iv_seekbar_down_bg3.setLayoutParams(layoutParamsChild8);
		}

		// The seekbar's height is the track length plus one thumb, and its width wraps content.
		// The margins from s2 and s3 put it over its column background.
		margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, seekbar_pic_width
								+ seekbar_thumb_pic_radius));
		margin7.setMargins(s2[0], s3[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild9 = new RelativeLayout.LayoutParams(
				margin7);
		sb_first.setLayoutParams(layoutParamsChild9);
		// Half-thumb padding on both sides keeps the thumb inside the view at progress 0 and at
		// max. scaleDrawable is called again for each SeekBar, so no two views share one Drawable
		// object, which holds a single set of bounds.
		sb_first.setPadding(seekbar_thumb_pic_radius / 2, 0,
				seekbar_thumb_pic_radius / 2, 0);
		Drawable seekbar_thumb = scaleDrawable(R.drawable.seekbar_thumb,
				seekbar_thumb_pic_radius, seekbar_thumb_pic_radius);
		sb_first.setThumb(seekbar_thumb);

		margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, seekbar_pic_width
								+ seekbar_thumb_pic_radius));
		margin7.setMargins(s2[1], s3[1], 0, 0);
		layoutParamsChild9 = new RelativeLayout.LayoutParams(margin7);
		sb_second.setLayoutParams(layoutParamsChild9);
		sb_second.setPadding(seekbar_thumb_pic_radius / 2, 0,
				seekbar_thumb_pic_radius / 2, 0);
		seekbar_thumb = scaleDrawable(R.drawable.seekbar_thumb,
				seekbar_thumb_pic_radius, seekbar_thumb_pic_radius);
		sb_second.setThumb(seekbar_thumb);

		margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, seekbar_pic_width
								+ seekbar_thumb_pic_radius));
		margin7.setMargins(s2[2], s3[2], 0, 0);
		layoutParamsChild9 = new RelativeLayout.LayoutParams(margin7);
		if (sb_three != null) {
			sb_three.setLayoutParams(layoutParamsChild9);
			sb_three.setPadding(seekbar_thumb_pic_radius / 2, 0,
					seekbar_thumb_pic_radius / 2, 0);
			seekbar_thumb = scaleDrawable(R.drawable.seekbar_thumb,
					seekbar_thumb_pic_radius, seekbar_thumb_pic_radius);
			sb_three.setThumb(seekbar_thumb);
		}

		// 调色板
		l = (width - rgb_seekbar_bg_pic_width) / 2;
		// The palette is centred horizontally. Vertically it is centred over the span from the top
		// row's top edge ts[0] to the bottom row's bottom edge, a span circle_radius + 3 ×
		// run_pic_height tall.
		t = ts[0] + (circle_radius + run_pic_height * 3 - rgb_seekbar_bg_pic_height) / 2;
		w = rgb_seekbar_value_width;
		h = rgb_seekbar_value_height;
		int[] rgb_seekBar_ls = { l + w / 2, l + w / 2, l + w / 2 };
		// dis splits the background height minus three value rows into four equal gaps, and d
		// centres a thumb in a row of height h. At width 1080 and height 1510, dis = (532 - 192)/4
		// = 85 and d = (64 - 57)/2 = 3.
		int dis = (int) ((rgb_seekbar_bg_pic_height - 3 * h) / 4.0f);
		int d = (h - seekbar_thumb_pic_radius) / 2;
		// Seekbar row i sits (i + 1) × d below text row i, because d is added once per step here
		// but never in rgb_text_ts. With d = 3 the offsets are 3, 6 and 9 pixels.
		int[] rgb_seekBar_ts = { t + dis + d, t + dis + d + h + dis + d,
				t + dis + d + (dis + d + h) * 2 };

		// The value text starts right after the track, at l + value width + track width. At width
		// 1080 that is 56 + 104 + 708 = 868.
		int[] rgb_text_ls = { l + w + rgb_seekbar_pic_width,
				l + w + rgb_seekbar_pic_width,
				l + w + rgb_seekbar_pic_width };

		dis = (int) ((rgb_seekbar_bg_pic_height - 3 * h) / 4.0f);
		int[] rgb_text_ts = { t + dis, t + dis + dis + h,
				t + dis + (dis + h) * 2 };

		// 背景图片
		RelativeLayout.MarginLayoutParams margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						rgb_seekbar_bg_pic_width, rgb_seekbar_bg_pic_height));
		margin8.setMargins(l, t, 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		bg_rgb_color.setLayoutParams(layoutParamsChild8);

		// Fixed count of three, so indices 0 to 2 of sb_individuals and sb_percent must exist.
		for (int i = 0; i < 3; i++) {
			RelativeLayout.MarginLayoutParams margin9 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							rgb_seekbar_pic_width+seekbar_thumb_pic_radius, LayoutParams.WRAP_CONTENT));
			// The left margin moves back by half a thumb while the padding adds half a thumb, so
			// the track itself starts at rgb_seekBar_ls. With l = 56 and w = 104, the margin is
			// 108 - 28 = 80 and the track begins at 108.
			margin9.setMargins(rgb_seekBar_ls[i]-seekbar_thumb_pic_radius/2, rgb_seekBar_ts[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild12 = new RelativeLayout.LayoutParams(
					margin9);
			sb_individuals[i].setLayoutParams(layoutParamsChild12);
			sb_individuals[i].setPadding(seekbar_thumb_pic_radius / 2, 0,
					seekbar_thumb_pic_radius / 2, 0);
			seekbar_thumb = scaleDrawable(R.drawable.seekbar_thumb,
					seekbar_thumb_pic_radius, seekbar_thumb_pic_radius);
			sb_individuals[i].setThumb(seekbar_thumb);

			RelativeLayout.MarginLayoutParams margin11 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							rgb_seekbar_value_width, rgb_seekbar_value_height));
			margin11.setMargins(rgb_text_ls[i], rgb_text_ts[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild11 = new RelativeLayout.LayoutParams(
					margin11);
			sb_percent[i].setLayoutParams(layoutParamsChild11);
			sb_percent[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					width / 1080.0f * 42);
		}

		// 音乐律动
		h = run_pic_height;
		l = (width - w_music_bg) / 2;
		t = ts[0] + (circle_radius + h * 3 - h_music_bg) / 2;

		// m_w splits the panel width left over by two record buttons into three equal gaps: (952 -
		// 692)/3 = 86 at width 1080. The records therefore start at 64 + 86 = 150 and at 150 + 346
		// + 86 = 582.
		int m_w = (w_music_bg - w_music_record * 2) / 3;
		// music_ls[2] ends exactly where the first record starts, and music_ls[4] starts exactly
		// where the second record ends (582 + 346 = 928), so the two small marks bracket the pair.
		// The sensitivity image is centred in the panel.
		int[] music_ls = { l + m_w,
				l + m_w + w_music_record + m_w,
				l + m_w - w_music_minus,
				l + (w_music_bg - w_music_sensitivity) / 2,
				l + m_w + w_music_record * 2 + m_w };
		// The marks and the sensitivity image are centred vertically on a line m_w below the
		// records' bottom edge, by subtracting half of their own heights.
		int[] music_ts = {
				t + 0 + m_w,
				t + 0 + m_w,
				t + 0 + m_w + h_music_record + m_w - h_music_minus / 2,
				t + 0 + m_w + h_music_record + m_w - h_music_sensitivity / 2,
				t + 0 + m_w + h_music_record + m_w - h_music_minus / 2 };

		int[] music_sb_ls = { music_ls[0] };
		// The seekbar starts one thumb height below the end mark's top.
		int[] music_sb_ts = { music_ts[4] + seekbar_thumb_pic_radius };

		// 背景图片
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_music_bg, h_music_bg));
		margin8.setMargins(l, t, 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_bg.setLayoutParams(layoutParamsChild8);

		// 点点 0
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_music_record,
						h_music_record));
		margin8.setMargins(music_ls[0], music_ts[0], 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_record.setLayoutParams(layoutParamsChild8);
		// 点点 1
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_music_record,
						h_music_record));
		margin8.setMargins(music_ls[1], music_ts[1], 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_record_2.setLayoutParams(layoutParamsChild8);
		// -start 2
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_music_minus, h_music_minus));
		margin8.setMargins(music_ls[2], music_ts[2], 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_minus_start.setLayoutParams(layoutParamsChild8);

		// 灵敏度 3
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_music_sensitivity,
						h_music_sensitivity));
		margin8.setMargins(music_ls[3], music_ts[3], 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_sensitivity.setLayoutParams(layoutParamsChild8);
		// -end 4
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(w_music_minus, h_music_minus));
		margin8.setMargins(music_ls[4], music_ts[4], 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_minus_end.setLayoutParams(layoutParamsChild8);

		// 进度
		margin8 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(m_w + w_music_record * 2
						+ seekbar_thumb_pic_radius,
						LayoutParams.WRAP_CONTENT));
		margin8.setMargins(music_sb_ls[0]-seekbar_thumb_pic_radius / 2,
				music_sb_ts[0], 0, 0);
		layoutParamsChild8 = new RelativeLayout.LayoutParams(margin8);
		music_seekbar.setLayoutParams(layoutParamsChild8);
		music_seekbar.setPadding(seekbar_thumb_pic_radius / 2, 0, seekbar_thumb_pic_radius / 2, 0);
		music_seekbar.setThumb(scaleDrawable(R.drawable.seekbar_thumb, seekbar_thumb_pic_radius, seekbar_thumb_pic_radius));

	}

	/**
	 * Reduced form of layout_rgb: the logo plus only the top-right device, its seekbar background
	 * and its seekbar, using the same frame formulas. For the same screen size, these views land
	 * where layout_rgb puts iv_r_device3, iv_seekbar_down_bg2 and sb_second.
	 */
	public static void layout_cdw(ImageButton iv_first_iv,
			ImageButton iv_r_device, ImageButton iv_seekbar_down_bg1,
			SeekBar sb_first) {

		int l = (width - drop_logo_pic_width) / 2;
		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(drop_logo_pic_width,
						drop_logo_pic_height));
		margin1.setMargins(l, top_logo, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				margin1);
		iv_first_iv.setLayoutParams(layoutParamsChild1);

		l = (width - circle_radius - run_pic_width) / 2;
		int t = (height - circle_radius - run_pic_height * 3) / 2;
		int h = run_pic_height;
		int[] ls = { l + circle_radius };
		int[] ts = { t - h };
		int[] s1 = { ts[0] + run_pic_height };
		int[] s2 = { ls[0]
				+ (seekbar_bg_pic_width - seekbar_thumb_pic_radius) / 2 };
		int[] s3 = { s1[0] + seekbar_thumb_pic_radius / 2 };

		// first
		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(run_pic_width,
						run_pic_height));
		margin2.setMargins(ls[0], ts[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		iv_r_device.setLayoutParams(layoutParamsChild2);

		RelativeLayout.MarginLayoutParams margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(seekbar_bg_pic_width,
						seekbar_bg_pic_height));
		margin7.setMargins(ls[0], s1[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild7 = new RelativeLayout.LayoutParams(
				margin7);
		iv_seekbar_down_bg1.setLayoutParams(layoutParamsChild7);

		margin7 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, seekbar_pic_width
								+ seekbar_thumb_pic_radius));
		margin7.setMargins(s2[0], s3[0], 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild9 = new RelativeLayout.LayoutParams(
				margin7);
		sb_first.setLayoutParams(layoutParamsChild9);
		sb_first.setPadding(seekbar_thumb_pic_radius / 2, 0,
				seekbar_thumb_pic_radius / 2, 0);
		sb_first.setThumb(scaleDrawable(R.drawable.seekbar_thumb,
				seekbar_thumb_pic_radius, seekbar_thumb_pic_radius));
	}

	/**
	 * Places only the logo, at the same centred top_logo rectangle as the other device screens.
	 */
	public static void layout_dim(ImageButton iv_first_iv) {

		int l = (width - drop_logo_pic_width) / 2;
		
		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(drop_logo_pic_width,
						drop_logo_pic_height));
		margin1.setMargins(l, top_logo, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				margin1);
		iv_first_iv.setLayoutParams(layoutParamsChild1);
	}

	/**
	 * Puts four icons in a row, each starting 1.2 icon widths after the previous one, and centres
	 * a smaller choose marker inside each. With width 1080 (icon 56, marker 25), the icon lefts
	 * are 0, 67, 134 and 201, and each marker sits 15 pixels in from its icon's left and top. Both
	 * arrays need at least four elements.
	 */
	public static void layout_room_choose(ImageButton[] room_choose_icon,
			ImageButton[] room_choose_choose) {

		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				w_room_choose_icon, w_room_choose_icon);
		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				layoutParamsChild1);

		for (int i = 0; i < 4; i++) {
			// The int cast applies after the multiplication, so fractional multiples are rounded
			// down. margin2 can be reused because each RelativeLayout.LayoutParams copies the
			// margins when it is built.
			margin2.setMargins((int) (w_room_choose_icon * (i * 1.2)), 0, 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
					margin2);
			room_choose_icon[i].setLayoutParams(layoutParamsChild2);
		}

		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				w_room_choose_choose, w_room_choose_choose);
		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				layoutParamsChild3);
		for (int i = 0; i < 4; i++) {
			margin3.setMargins((int) (w_room_choose_icon * (i * 1.2)
					+ (w_room_choose_icon - w_room_choose_choose) / 2),
					(w_room_choose_icon - w_room_choose_choose) / 2, 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild4 = new RelativeLayout.LayoutParams(
					margin3);
			room_choose_choose[i].setLayoutParams(layoutParamsChild4);
		}
	}

	/**
	 * Lays out eight room tiles in a two-column, four-row grid and makes each icon, name and
	 * choose marker visible. All five arrays need at least eight elements.
	 */
	public static void layout_room(ImageView[] room_icon, TextView[] room_name,
			ImageButton[] room_choose_choose, View[] room_choose_icon1,
			View[] room_choose_icon2) {

		// The horizontal gap (width - 2 tiles)/3 is reused between rows, and disty1 centres the
		// four rows vertically. With width 1080 (tile 458) the gap is 54, so the columns start at
		// 54 and 566. At height 1510 (tile height 291), disty1 = (1510 - 1164 - 162)/2 = 92.
		int distance = (width - room_pic_width * 2) / 3;

		int disty1 = (height - room_pic_height * 4 - distance * 3) / 2;
		int[] ls0 = { distance, distance + room_pic_width + distance, distance,
				distance + room_pic_width + distance, distance,
				distance + room_pic_width + distance, distance,
				room_pic_width + distance + distance };

		int[] ts0 = { disty1, disty1, disty1 + room_pic_height + distance,
				disty1 + room_pic_height + distance, disty1 + (room_pic_height + distance) * 2,
				disty1 + (room_pic_height + distance) * 2,
				disty1 + (room_pic_height + distance) * 3, disty1 + (room_pic_height + distance) * 3 };

		for (int i = 0; i < 8; i++) {
			room_icon[i].setVisibility(View.VISIBLE);
			room_name[i].setVisibility(View.VISIBLE);
			room_choose_choose[i].setVisibility(View.VISIBLE);
			RelativeLayout.MarginLayoutParams margin5 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(room_pic_width,
							room_pic_height));
			margin5.setMargins(ls0[i], ts0[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild5 = new RelativeLayout.LayoutParams(
					margin5);
			room_icon[i].setLayoutParams(layoutParamsChild5);

			RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(room_pic_width,
							LayoutParams.WRAP_CONTENT));
			// The name shares the tile's top-left corner and width, so it overlays the top of the
			// icon.
			margin6.setMargins(ls0[i], ts0[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
					margin6);
			room_name[i].setLayoutParams(layoutParamsChild6);
			room_name[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					width / 1080.0f * 42);

			RelativeLayout.MarginLayoutParams margin0 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(room_choose_pic_width,
							room_choose_pic_height));
			// The choose marker is placed 1.6 marker widths in from the tile's right edge and
			// centred vertically in a band room_textbg_pic_height tall at the tile's top. The 1.6
			// factor makes the x expression a double, which the cast then truncates.
			margin0.setMargins(
					(int) (ls0[i] + (room_pic_width - room_choose_pic_width * 1.6)),
					ts0[i] + (room_textbg_pic_height - room_choose_pic_height) / 2, 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild0 = new RelativeLayout.LayoutParams(
					margin0);
			room_choose_choose[i].setLayoutParams(layoutParamsChild0);

			RelativeLayout.MarginLayoutParams margin7 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Both indicator views get the same position, five icon widths left of the tile's
			// right edge and 1.2 icon widths above its bottom edge, so they overlap each other.
			margin7.setMargins((ls0[i] + room_pic_width - w_room_choose_icon * 5),
					(int) (ts0[i] + room_pic_height - w_room_choose_icon * 1.2f),
					0, 0);
			RelativeLayout.LayoutParams layoutParamsChild7 = new RelativeLayout.LayoutParams(
					margin7);
			room_choose_icon1[i].setLayoutParams(layoutParamsChild7);

			margin7 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			margin7.setMargins((ls0[i] + room_pic_width - w_room_choose_icon * 5),
					(int) (ts0[i] + room_pic_height - w_room_choose_icon * 1.2f),
					0, 0);
			layoutParamsChild7 = new RelativeLayout.LayoutParams(margin7);
			room_choose_icon2[i].setLayoutParams(layoutParamsChild7);

		}

	}

	/**
	 * 设置设置页面排版
	 * 
	 * @param buttons
	 */
	public static void layout_setting(Button[] buttons) {
		// Places two buttons per row. The row count is buttons.length/2, and disty1 centres that
		// many rows, using the horizontal gap between rows as well. With width 1080, height 1510
		// and eight buttons: tile 447 × 286, gap (1080 - 894)/3 = 62, disty1 = (1510 - 1144 -
		// 186)/2 = 90.
		int l = setting_pic_width;
		int distance = (width - l * 2) / 3;
		// Integer division: with five buttons the rows count as two, so the centring ignores the
		// fifth, which still lands on a third row from ts0.
		int disty1 = (height - (buttons.length / 2) * setting_pic_height
				- ((buttons.length / 2) - 1) * distance) / 2;

		int[] ls0 = { distance, distance + l + distance, distance,
				distance + l + distance, distance, distance + l + distance,
				distance, distance + l + distance, distance,
				l + distance + distance };
		// ts0 has eight entries while ls0 has ten, so buttons may hold at most eight views.
		int[] ts0 = { disty1, disty1, disty1 + setting_pic_height + distance,
				disty1 + setting_pic_height + distance,
				disty1 + (setting_pic_height + distance) * 2,
				disty1 + (setting_pic_height + distance) * 2,
				disty1 + (setting_pic_height + distance) * 3,
				disty1 + (setting_pic_height + distance) * 3 };

		for (int i = 0; i < buttons.length; i++) {
			RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(setting_pic_width,
							setting_pic_height));
			margin6.setMargins(ls0[i], ts0[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
					margin6);
			buttons[i].setLayoutParams(layoutParamsChild6);
			buttons[i].setVisibility(View.VISIBLE);

		}
	}

	public static void layout_passwd(ImageButton prompt_bg,
			TextView prompt_title, EditText prompt_edit, Button prompt_ok,
			Button prompt_cancel) {
		// The password dialog sits at half of prompt_top. The title and edit field split the text
		// band into two halves of prompt_text_pic_height/2, and OK and cancel split the width
		// below it, as in layout_button_prompt.
		int l = (width - prompt_pic_width) / 2;
		int t = prompt_top / 2;

		// bg
		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_pic_height));
		margin2.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		prompt_bg.setLayoutParams(layoutParamsChild2);

		// title
		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_text_pic_height / 2));
		margin3.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		prompt_title.setLayoutParams(layoutParamsChild3);
		// edit
		RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width,
						prompt_text_pic_height / 2));
		margin6.setMargins(l, t + prompt_text_pic_height / 2, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
				margin6);
		prompt_edit.setLayoutParams(layoutParamsChild6);

		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width / 2,
						prompt_button_pic_height));
		margin6.setMargins(l, t + prompt_text_pic_height, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_ok.setLayoutParams(layoutParamsChild6);

		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(prompt_pic_width / 2,
						prompt_button_pic_height));
		margin6.setMargins(l + prompt_pic_width / 2, t + prompt_text_pic_height,
				0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_cancel.setLayoutParams(layoutParamsChild6);

		prompt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		prompt_edit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		prompt_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
		prompt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);
	}

	/**
	 * wifi设置页面排版
	 * 
	 * @param prompt_bg
	 */
	public static void layout_setting_wifi(ImageButton prompt_bg,
			ListView lv, ImageButton cancel) {

		// Uses the same numbers as layout_song_list. With width 1080, l = 60 and t = 30, so the
		// list is 930 wide at left 75 and 60 from the top.
		int l = (width - setting_wifi_bg_pic_width) / 2;
		int t = l / 2;

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_wifi_bg_pic_width,
						height - l));
		margin2.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);
		prompt_bg.setLayoutParams(layoutParamsChild2);

		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams((int) (width - 2.5 * l), height
						- setting_wifi_cancel_pic_height - t * 5));
		margin3.setMargins((int) (l * 1.25), t * 2, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		lv.setLayoutParams(layoutParamsChild3);

		l = (width - setting_wifi_cancel_pic_width) / 2;
		RelativeLayout.MarginLayoutParams margin4 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_wifi_cancel_pic_width,
						setting_wifi_cancel_pic_height));
		margin4.setMargins(l, height - setting_wifi_cancel_pic_height - t * 2,
				0, 0);
		RelativeLayout.LayoutParams layoutParamsChild4 = new RelativeLayout.LayoutParams(
				margin4);
		cancel.setLayoutParams(layoutParamsChild4);

	}

	/**
	 * wifi设置页面排版
	 */
	public static void layout_setting_wifi_item(Button btn, ImageButton iv) {

		// The row button is as wide as the list from layout_setting_wifi. Its text is 48/1080 of
		// the width, larger than the rows in layout_song_list_item.
		int l = (width - setting_wifi_bg_pic_width) / 2;

		RelativeLayout.MarginLayoutParams margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams((int) (width - 2.5 * l),
						RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams layoutParamsChild2 = new RelativeLayout.LayoutParams(
				margin2);

		btn.setLayoutParams(layoutParamsChild2);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 48);

		margin2 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_wifi_lock_pic_width,
						setting_wifi_lock_pic_height));
		// The lock icon's left margin is two lock widths short of the row's width, so its right
		// edge stops one lock width before the row's end. The cast binds to density alone, so
		// density 2.625 gives 2 × 12 = 24 pixels from the top, while 3.0 gives 36.
		margin2.setMargins((int) (width - 2.5 * l - setting_wifi_lock_pic_width * 2),
				(int) MainActivity.density * 12, 0, 0);
		layoutParamsChild2 = new RelativeLayout.LayoutParams(margin2);
		iv.setLayoutParams(layoutParamsChild2);

	}

	/**
	 * Lays out the room-editing panel: a row of four buttons across the top and eight room tiles
	 * in two columns and four rows beneath, all inside a background centred on screen. The button
	 * array needs four elements and each room array eight.
	 */
	public static void layout_setting_room(ImageButton iv_setting_room_active,
			ImageButton[] iv_setting_room_choose_choose,
			ImageView[] iv_setting_room_icon, EditText[] tv_setting_room,
			View[] iv_setting_room_icon_1, View[] iv_setting_room_icon_2) {

		int l = (width - setting_room_bg_pic_width) / 2;
		int t = (height - setting_room_bg_pic_height) / 2;

		// distance is the horizontal gap that centres two room tiles in three equal parts, and
		// half of it is used for every vertical gap. With width 1080 (panel 1045, tile 415),
		// distance = 71 and half of it is 35.
		int distance = (setting_room_bg_pic_width - setting_room_room_pic_width * 2) / 3;

		// 背景高度按房间格子重新计算
		setting_room_bg_pic_height = (distance / 2) * 6
				+ setting_room_room_pic_height * 4
				+ setting_room_button_pic_height;
		t = (height - setting_room_bg_pic_height) / 2;

		// l2 spreads four buttons across the panel width, minus one distance margin on each side,
		// in three gaps: (1045 - 768 - 142)/3 = 45 at width 1080. The last button then ends 71
		// pixels, one distance, before the panel's right edge.
		int l2 = (setting_room_bg_pic_width - setting_room_button_pic_width * 4 - distance * 2) / 3;
		int[] l_button = { l + distance,
				l + distance + (setting_room_button_pic_width + l2),
				l + distance + (setting_room_button_pic_width + l2) * 2,
				(setting_room_button_pic_width + l2) * 3 + l + distance };
		int[] t_button = { t + distance / 2,
				t + distance / 2,
				t + distance / 2,
				t + distance / 2 };

		int[] ls1 = {
				l + distance,
				distance + (setting_room_room_pic_width + distance) + l,
				l + distance,
				distance + (setting_room_room_pic_width + distance) + l,
				l + distance,
				distance + (setting_room_room_pic_width + distance) + l,
				l + distance,
				distance + (setting_room_room_pic_width + distance) + l };

		// Room rows start below the button row after two half-gaps and step by one tile height
		// plus one half-gap.
		int[] ts1 = { t + distance / 2 * 2 + setting_room_button_pic_height,
				t + distance / 2 * 2 + setting_room_button_pic_height,
				t + distance / 2 * 2 + setting_room_button_pic_height
						+ (setting_room_room_pic_height + distance / 2),
				t + distance / 2 * 2 + setting_room_button_pic_height
						+ (setting_room_room_pic_height + distance / 2),
				t + distance / 2 * 2 + setting_room_button_pic_height
						+ (setting_room_room_pic_height + distance / 2) * 2,
				t + distance / 2 * 2 + setting_room_button_pic_height
						+ (setting_room_room_pic_height + distance / 2) * 2,
				t + distance / 2 * 2 + setting_room_button_pic_height
						+ (setting_room_room_pic_height + distance / 2) * 3,
				t + distance / 2 * 2 + setting_room_button_pic_height
						+ (setting_room_room_pic_height + distance / 2) * 3 };

		// The background is distance/2 taller than the computed panel and starts distance/4
		// higher, so it extends about 17 pixels beyond the content at the top and bottom when
		// distance is 71.
		RelativeLayout.MarginLayoutParams margin9 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_room_bg_pic_width,
						setting_room_bg_pic_height+distance / 2));
		margin9.setMargins(l, t-distance / 4, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild9 = new RelativeLayout.LayoutParams(
				margin9);
		iv_setting_room_active.setLayoutParams(layoutParamsChild9);

		for (int i = 0; i < 4; i++) {
			RelativeLayout.MarginLayoutParams margin10 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							setting_room_button_pic_width,
							setting_room_button_pic_height));
			margin10.setMargins(l_button[i], t_button[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild10 = new RelativeLayout.LayoutParams(
					margin10);
			iv_setting_room_choose_choose[i]
					.setLayoutParams(layoutParamsChild10);
		}

		for (int i = 0; i < 8; i++) {
			iv_setting_room_icon[i].setVisibility(View.GONE);
			tv_setting_room[i].setVisibility(View.GONE);
			iv_setting_room_icon[i].setVisibility(View.VISIBLE);
			tv_setting_room[i].setVisibility(View.VISIBLE);
			RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							setting_room_room_pic_width,
							setting_room_room_pic_height));
			margin1.setMargins(ls1[i], ts1[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
					margin1);
			iv_setting_room_icon[i].setLayoutParams(layoutParamsChild1);

			RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							setting_room_room_pic_width,
							LayoutParams.WRAP_CONTENT));
			margin6.setMargins(ls1[i], ts1[i], 0, 0);
			RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
					margin6);
			tv_setting_room[i].setLayoutParams(layoutParamsChild6);
			tv_setting_room[i].setLongClickable(false);//用于禁止文本框长按
			tv_setting_room[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					width / 1080.0f * 42);

			RelativeLayout.MarginLayoutParams margin7 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			// The two indicator views get the same overlapping position used in layout_room,
			// measured from the tile's right and bottom edges.
			margin7.setMargins((ls1[i] + setting_room_room_pic_width - w_room_choose_icon * 5),
					(int) (ts1[i]
							+ setting_room_room_pic_height - w_room_choose_icon * 1.2f),
					0, 0);
			RelativeLayout.LayoutParams layoutParamsChild7 = new RelativeLayout.LayoutParams(
					margin7);
			iv_setting_room_icon_1[i].setLayoutParams(layoutParamsChild7);

			margin7 = new RelativeLayout.MarginLayoutParams(
					new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			margin7.setMargins((ls1[i] + setting_room_room_pic_width - w_room_choose_icon * 5),
					(int) (ts1[i]
							+ setting_room_room_pic_height - w_room_choose_icon * 1.2f),
					0, 0);
			layoutParamsChild7 = new RelativeLayout.LayoutParams(margin7);
			iv_setting_room_icon_2[i].setLayoutParams(layoutParamsChild7);

		}

	}

	/**
	 * Lays out a selection dialog: a title, a list and two buttons aligned to a block 4.4 choose
	 * widths plus two IP widths wide, matching the row width built by layout_setting_select_item.
	 * With width 1080 the block is 84 × 4.4 + 2 × 339 = 1047.6 pixels, so the left margin is (1080
	 * - 1047.6)/2 = 16. The title's top is two button heights down.
	 */
	public static void layout_setting_select(TextView prompt_title,
			ListView prompt_lv, ImageButton prompt_ok, ImageButton prompt_cancel) {

		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin);

		RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));

		int l = (int) ((width - (setting_select_choose_width * 4.4 + setting_select_ip_width * 2)) / 2);
		int t = setting_select_cancel_pic_height * 2;

		margin6.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
				margin6);
		prompt_title.setLayoutParams(layoutParamsChild6);

		prompt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 60);

		l = (int) ((width - (setting_select_choose_width * 4.4 + setting_select_ip_width * 2)) / 2);
		// The list starts 1.5 button heights below the title's top and is 6.4 button heights tall.
		// The buttons start 6.6 heights below the list's top, leaving 0.2 of a height between
		// them.
		t = (int) (setting_select_cancel_pic_height * 2 + setting_select_cancel_pic_height * 1.5);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_select_choose_width * 4.4 + setting_select_ip_width * 2),
						(int) (setting_select_cancel_pic_height * 6.4)));

		margin.setMargins(l, t, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		prompt_lv.setLayoutParams(layoutParamsChild);

		// OK and cancel are treated as one group 2.25 button widths wide and centred; cancel
		// starts 1.25 widths after OK, leaving a quarter-width gap. With width 1080 (button 209),
		// OK is at 304 and cancel at 565.
		l = (int) ((width - setting_select_cancel_pic_width * 2.25) / 2);
		t = (int) (t + setting_select_cancel_pic_height * 6.6);
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						setting_select_cancel_pic_width,
						setting_select_cancel_pic_height));
		margin6.setMargins(l, t, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_ok.setLayoutParams(layoutParamsChild6);

		l = (int) (l + setting_select_cancel_pic_width * 1.25);
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						setting_select_cancel_pic_width,
						setting_select_cancel_pic_height));
		margin6.setMargins(l, t, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_cancel.setLayoutParams(layoutParamsChild6);

	}

	/**
	 * Builds two rows inside a list item, using w = h = setting_select_choose_width as the unit.
	 * The top row holds three labels and, in one spot, add and minus; the second row, 1.1 units
	 * down, holds the IP label, port field, delete and edit. With width 1080 (unit 84, IP width
	 * 339), the column lefts are 92, 490 and 963, so the add/minus square ends at 1047, inside the
	 * 1047.6-pixel list.
	 */
	public static void layout_setting_select_item(TextView select_type1,
			TextView select_type2, TextView select_type3, ImageButton add,
			ImageButton minus, TextView item_select_ip, EditText item_select_port,
			ImageButton delete, ImageButton edit) {

		int t = 0;
		int l = 0;
		int w = setting_select_choose_width * 1;
		int h = setting_select_choose_width;

		int ls1 = l + (int) (w * 1.1);
		int ls2 = l + (int) (w * 1.8 + setting_select_ip_width);
		int ls3 = l + (int) (w * 3.4 + setting_select_ip_width * 2);

		int ts0 = t + (int) (h * 0);
		int ts1 = t + (int) (h * 1.1);

		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_select_choose_width,
						setting_select_choose_width));
		margin.setMargins(0, 0, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		select_type1.setLayoutParams(layoutParamsChild);
		select_type1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_select_ip_width
						+ (int) (setting_select_choose_width * 0.6),
						setting_select_choose_width));
		margin.setMargins(ls1, ts0, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		select_type2.setLayoutParams(layoutParamsChild);
		select_type2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_select_ip_width
						+ (int) (setting_select_choose_width * 1.4),
						setting_select_choose_width));
		margin.setMargins(ls2, ts0, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		select_type3.setLayoutParams(layoutParamsChild);
		select_type3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_select_choose_width,
						setting_select_choose_width));
		margin.setMargins(ls3, ts0, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		add.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(setting_select_choose_width,
						setting_select_choose_width));
		// add and minus receive identical rectangles, so they occupy the same square in the top
		// row.
		margin.setMargins(ls3, ts0, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		minus.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_select_choose_width * 1.8),
						setting_select_choose_width));
		margin.setMargins(ls1, ts1, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		item_select_ip.setLayoutParams(layoutParamsChild);
		item_select_ip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_select_choose_width * 4.4),
						setting_select_choose_width));
		// Second-row offsets are multiples of the unit measured from ls1: the port field at 1.9
		// units, delete at 6.5 and edit at 8.4. The casts round down, so at unit 84 the port field
		// begins at 92 + 159 = 251 and edit at 797.
		margin.setMargins((int) (ls1+w*1.9), ts1, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		item_select_port.setLayoutParams(layoutParamsChild);
		item_select_port.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 42);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_select_choose_width * 1.8),
						setting_select_choose_width));
		margin.setMargins((int) (ls1+w*6.5), ts1, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		delete.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_select_choose_width * 1.8),
						setting_select_choose_width));
		margin.setMargins((int) (ls1+w*8.4), ts1, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		edit.setLayoutParams(layoutParamsChild);

	}

	// SSID的
	public static void layout_setting_ssid(TextView prompt_title,
			ImageButton select_type, TextView item_select_ip,
			EditText prompt_ip, TextView item_select_port,
			EditText prompt_port, LinearLayout ll, ImageButton prompt_ok,
			ImageButton prompt_cancel) {

		// Lays out the SSID dialog. A block 4.5 button widths wide is centred, with the title two
		// button heights from the top, and select_type is a backdrop 4.5 × 5.125 button sizes
		// placed 1.5 heights below the title. With width 1080 (button 209), the block is 940.5
		// wide and l = 69.
		int l = (int) ((width - setting_wifi_cancel_pic_width * 4.5) / 2);
		int t = setting_wifi_cancel_pic_height * 2;

		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin);

		RelativeLayout.MarginLayoutParams margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		margin6.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild6 = new RelativeLayout.LayoutParams(
				margin6);
		prompt_title.setLayoutParams(layoutParamsChild6);

		prompt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 60);

		t = (int) (t + setting_wifi_cancel_pic_height * 1.5);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_wifi_cancel_pic_width * 4.5),
						(int) (setting_wifi_cancel_pic_height * 5.125)));
		margin.setMargins(l, t, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		select_type.setLayoutParams(layoutParamsChild);

		// Text rows are inset from the backdrop by a sixth of the button width horizontally and by
		// an eighth of the button width vertically.
		int l1 = l + setting_wifi_cancel_pic_width / 6;
		int t1 = t + setting_wifi_cancel_pic_width / 8;

		RelativeLayout.MarginLayoutParams margin3 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		margin3.setMargins(l1, t1, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild3 = new RelativeLayout.LayoutParams(
				margin3);
		item_select_ip.setLayoutParams(layoutParamsChild3);
		item_select_ip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 54);

		t1 = t1 + setting_wifi_cancel_pic_height;

		// At width 1080 the edit fields are (int)(209 × 4.1667) = 870 wide. Starting at 69 + 34 =
		// 103, they end at 973, 36 pixels before the backdrop's right edge at 1009.
		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_wifi_cancel_pic_width * 4.166666656732559),
						LayoutParams.WRAP_CONTENT));
		margin.setMargins(l1, t1, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		prompt_ip.setLayoutParams(layoutParamsChild);
		prompt_ip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 54);

		// Row order: the IP label at t1, the IP field one button height lower, the port label 1.5
		// heights below that, and the port field one more height down.
		t1 = (int) (t1 + setting_wifi_cancel_pic_height * 1.5);
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		margin6.setMargins(l1, t1, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		item_select_port.setLayoutParams(layoutParamsChild6);
		item_select_port.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 54);

		t1 = t1 + setting_wifi_cancel_pic_height;
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						(int) (setting_wifi_cancel_pic_width * 4.166666656732559),
						LayoutParams.WRAP_CONTENT));
		margin6.setMargins(l1, t1, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_port.setLayoutParams(layoutParamsChild6);
		prompt_port.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 54);
		
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		// ll spans the full parent width, and its top is 1.5 button heights below the backdrop's
		// top, set independently of the text rows above.
		margin6.setMargins(0, (int) (t + setting_wifi_cancel_pic_height*1.5), 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		ll.setLayoutParams(layoutParamsChild6);


		// OK and cancel use the same centred 2.25-width pairing as layout_setting_select, two
		// button heights below the port field's top.
		l = (int) ((width - setting_wifi_cancel_pic_width * 2.25) / 2);
		t = t1 + setting_wifi_cancel_pic_height * 2;
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						setting_wifi_cancel_pic_width,
						setting_wifi_cancel_pic_height));
		margin6.setMargins(l, t, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_ok.setLayoutParams(layoutParamsChild6);

		l = (int) (l + setting_wifi_cancel_pic_width * 1.25);
		margin6 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						setting_wifi_cancel_pic_width,
						setting_wifi_cancel_pic_height));
		margin6.setMargins(l, t, 0, 0);
		layoutParamsChild6 = new RelativeLayout.LayoutParams(margin6);
		prompt_cancel.setLayoutParams(layoutParamsChild6);

	}

	public static void layout_fan(ImageButton prompt_bg, ImageButton device,
			ImageButton on_off_bg, ImageButton on_off,
			ImageButton minus, ImageButton plus, TextView prompt_ip,
			SeekBar prompt_port, ImageButton huadian_bg, ImageButton huadian) {

		// Lays out the fan screen: a square background with the fan image centred in it, an on/off
		// control overlapping its lower-left, and a strip to the control's right holding a value
		// text and a seekbar between two small squares; huadian reuses the logo rectangle. t
		// centres the background, 1.5 control heights and one thumb vertically.
		int l = (width - fan_bg_pic_width) / 2;
		int t = (int) ((height - seekbar_thumb_pic_radius - fan_bg_pic_width - fan_on_off_bg_pic_height * 1.5) / 2);

		int l1 = (fan_bg_pic_width - fan_pic_width) / 2 + l;
		int t1 = (fan_bg_pic_width - fan_pic_width) / 2 + t;

		// The on/off background overhangs the fan background's left edge by a quarter of its own
		// width and starts half its height below the fan background's bottom. With width 1080
		// (background 793, control 192): l = 143, l2 = 95 and l4 = 287.
		int l2 = l - fan_on_off_bg_pic_width / 4;
		int t2 = t + fan_bg_pic_width + fan_on_off_bg_pic_height / 2;

		int l3 = (fan_on_off_bg_pic_width - fan_on_off_pic_width) / 2 + l2;
		// The on/off button is centred in its background, with fan_on_off_pic_width used for both
		// sides, so it is square.
		int t3 = (fan_on_off_bg_pic_height - fan_on_off_pic_width) / 2 + t2;

		int l4 = l2 + fan_on_off_bg_pic_width;
		int t4 = t2;

		
		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_bg_pic_width,
						fan_bg_pic_width));
		margin.setMargins(l, t, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin);
		prompt_bg.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_pic_width, fan_pic_width));
		margin.setMargins(l1, t1, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		device.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_on_off_bg_pic_width,
						fan_on_off_bg_pic_height));
		margin.setMargins(l2, t2, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		on_off_bg.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_on_off_pic_width,
						fan_on_off_pic_width));
		margin.setMargins(l3, t3, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		on_off.setLayoutParams(layoutParamsChild);

		// The strip is the fan width minus half the control width. From l4 = 287 it is 697 wide
		// and ends at 984, overhanging the fan background's right edge at 936 by 48, the same
		// overhang the control has on the left.
		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_bg_pic_width
						- fan_on_off_bg_pic_width / 2,
						fan_on_off_bg_pic_height));
		margin.setMargins(l4, t4, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		minus.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_add_pic_width,
						fan_add_pic_width));
		margin.setMargins(l4 + fan_add_pic_width, t4 + fan_add_pic_width, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		plus.setLayoutParams(layoutParamsChild);

		margin = new RelativeLayout.MarginLayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The value text is offset into the strip by half of (strip width minus the on/off image
		// width) and lowered by half an add width. Its 36/1080 text scale is smaller than the 42
		// used elsewhere.
		margin.setMargins(
				(int) (l4 + (fan_bg_pic_width - fan_on_off_bg_pic_width / 2 - fan_on_off_pic_width) / 2),
				fan_add_pic_width / 2 + t4, 0, 0);
		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		prompt_ip.setLayoutParams(layoutParamsChild);
		prompt_ip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				width / 1080.0f * 36);

		// plus sits one add width in from the strip's left end, and huadian_bg ends one add width
		// before its right end. The seekbar is widened and shifted by half a thumb, so with its
		// padding the track runs from plus's left edge to huadian_bg's right edge, three add
		// widths below the strip's top.
		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(
						fan_bg_pic_width
								- fan_on_off_bg_pic_width / 2
								- fan_add_pic_width * 2
								+ seekbar_thumb_pic_radius,
						LayoutParams.WRAP_CONTENT));
		margin.setMargins(l4 + fan_add_pic_width
				- seekbar_thumb_pic_radius / 2, fan_add_pic_width * 3 + t4, 0,
				0);

		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		prompt_port.setLayoutParams(layoutParamsChild);
		prompt_port.setPadding(seekbar_thumb_pic_radius / 2, 0,
				seekbar_thumb_pic_radius / 2, 0);
		prompt_port.setThumb(scaleDrawable(R.drawable.seekbar_thumb,
				seekbar_thumb_pic_radius, seekbar_thumb_pic_radius));

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(fan_add_pic_width,
						fan_add_pic_width));
		margin.setMargins(l4
				+ (fan_bg_pic_width - fan_on_off_bg_pic_width / 2
						- fan_add_pic_width * 2), t4 + fan_add_pic_width, 0, 0);

		layoutParamsChild = new RelativeLayout.LayoutParams(margin);
		huadian_bg.setLayoutParams(layoutParamsChild);

		// huadian takes the same centred top_logo rectangle as the logo on the other screens.
		l = (width - drop_logo_pic_width) / 2;

		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(drop_logo_pic_width,
						drop_logo_pic_height));
		margin1.setMargins(l, top_logo, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				margin1);
		huadian.setLayoutParams(layoutParamsChild1);

	}

	/**
	 * Lays out two identical curtain panels stacked vertically, each with a left and a right
	 * arrow, plus the top logo. The base positions come from the static block, and the second
	 * layer adds curtain_pic_width + run_pic_height to each top.
	 */
	public static void layout_curtain(ImageButton curtain_bg,
			ImageButton jiantou_left, ImageButton jiantou_right,
			ImageButton curtain_bg_2, ImageButton jiantou_left_2,
			ImageButton jiantou_right_2, ImageView iv_top_logo) {

		RelativeLayout.LayoutParams layoutParamsBG = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.MarginLayoutParams margin = new RelativeLayout.MarginLayoutParams(
				layoutParamsBG);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(curtain_pic_width,
						curtain_pic_width));
		margin.setMargins(w_left_curtain, h_top_curtain, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild1 = new RelativeLayout.LayoutParams(
				margin);
		curtain_bg.setLayoutParams(layoutParamsChild1);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(curtain_jiantou_pic_width,
						curtain_jiantou_pic_height));
		margin.setMargins(w_left_curtain_arrow_left, h_top_curtain_arrow_left,
				0, 0);
		layoutParamsChild1 = new RelativeLayout.LayoutParams(margin);
		jiantou_left.setLayoutParams(layoutParamsChild1);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(curtain_jiantou_pic_width,
						curtain_jiantou_pic_height));
		margin.setMargins(w_left_curtain_arrow_right,
				h_top_curtain_arrow_right, 0, 0);
		layoutParamsChild1 = new RelativeLayout.LayoutParams(margin);
		jiantou_right.setLayoutParams(layoutParamsChild1);

		// 2层
		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(curtain_pic_width,
						curtain_pic_width));
		margin.setMargins(w_left_curtain, h_top_curtain + curtain_pic_width
				+ run_pic_height, 0, 0);
		layoutParamsChild1 = new RelativeLayout.LayoutParams(margin);
		curtain_bg_2.setLayoutParams(layoutParamsChild1);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(curtain_jiantou_pic_width,
						curtain_jiantou_pic_height));
		margin.setMargins(w_left_curtain_arrow_left,
				h_top_curtain_arrow_left + curtain_pic_width + run_pic_height,
				0, 0);
		layoutParamsChild1 = new RelativeLayout.LayoutParams(margin);
		jiantou_left_2.setLayoutParams(layoutParamsChild1);

		margin = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(curtain_jiantou_pic_width,
						curtain_jiantou_pic_height));
		margin.setMargins(w_left_curtain_arrow_right,
				h_top_curtain_arrow_right + curtain_pic_width + run_pic_height,
				0, 0);
		layoutParamsChild1 = new RelativeLayout.LayoutParams(margin);
		jiantou_right_2.setLayoutParams(layoutParamsChild1);

		int l = (width - drop_logo_pic_width) / 2;

		RelativeLayout.MarginLayoutParams margin1 = new RelativeLayout.MarginLayoutParams(
				new RelativeLayout.LayoutParams(drop_logo_pic_width,
						drop_logo_pic_height));
		margin1.setMargins(l, top_logo, 0, 0);
		RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(
				margin1);
		iv_top_logo.setLayoutParams(layoutParamsChild);

	}

	/**
	 * Decodes the resource through MainActivity.res and scales it with a Matrix to newWidth ×
	 * newHeight. The factors are computed from the decoded size, so any density scaling applied
	 * during decoding is absorbed. For a 114 × 114 decoded bitmap and a 57 × 57 target, both
	 * factors are 0.5. The resource must decode to a bitmap: decodeResource returns null
	 * otherwise, and getWidth then throws.
	 */
	public static Drawable scaleDrawable(int drawableId, int newWidth, int newHeight) {
		Bitmap bitmap = BitmapFactory.decodeResource(MainActivity.res,
				drawableId);
		// These locals shadow the static width and height fields, so inside this method they mean
		// the bitmap's size.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The last argument enables filtering, which smooths the result when downscaling. A new
		// bitmap is decoded and created on every call, so each caller gets its own Drawable.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		// Passing the Resources makes the drawable use the display's density, rather than the
		// default one, when it reports its intrinsic size.
		return new BitmapDrawable(MainActivity.res, resizedBitmap);
	}

	static {
		// Runs once, when the class is first initialized. Fields are assigned in dependency order:
		// width first, then navigate_height, which height needs, then height, which most vertical
		// sizes need.
		width = MainActivity.widthPixels;
		// 191/1080 of the width: 191 px at width 1080 and 127 at width 720.
		navigate_height = (int) (width / 1080f * 191);
		full_height = MainActivity.heightPixels;
		height = MainActivity.heightPixels
				- MainActivity.statusBarHeightPixels - navigate_height;
		navigate_button_pic_width = (int) (width / 1080f * 268);
		// Vertical sizes scale by height/1510 from the content height computed just above, so at
		// height 1510 they equal their constants.
		navigate_button_pic_height = (int) (height / 1510f * 188);
		r_enter_viewpager = (int) (width / 1080.0f * 400);
		// The prompt sizes scale from the full screen height instead: at 1920, prompt_top is
		// (int)(1920 × 924/1776) = 998.
		prompt_top = (int) (full_height / 1776.0f * 924);
		prompt_pic_width = (int) (width / 1080.0f * 960);
		prompt_pic_height = (int) (full_height / 1776.0f * 324);
		prompt_text_pic_height = (int) (full_height / 1776.0f * 210);
		prompt_button_pic_height = (int) (full_height / 1776.0f * 114);
		save_bg_pic_width = (int) (width / 1080.0f * 829);
		save_bg_pic_height = (int) (height / 1510.0f * 444);
		save_pic_width = (int) (width / 1080.0f * 164);
		save_pic_height = (int) (height / 1510.0f * 164);
		drop_logo_pic_width = (int) (width / 1080.0f * 74);
		drop_logo_pic_height = (int) (height / 1510.0f * 20);
		// At height 1666 this is 180 + 1666 = 1846, measured from the top of the parent.
		top_logo = (int) (height / 1510f * 164) + height;
		top_switch = (int) (height / 1510.0f * 1377);
		circle_radius = (int) (width / 1080f * 793);
		run_pic_width = (int) (width / 1080f * 164);

		run_pic_height = (int) (height / 1510f * 101);

		switch_pic_width = (int) (width / 1080f * 187);
		switch_pic_height = (int) (height / 1510f * 106);
		seekbar_bg_pic_width = (int) (width / 1080f * 164);
		// This height scales by width rather than height, so it is 812 pixels at width 1080
		// whatever the screen height.
		seekbar_bg_pic_height = (int) (width / 1080f * 812);

		seekbar_pic_width = (int) (width / 1080f * 708);
		seekbar_value_width = (int) (width / 1080f * 104);
		seekbar_value_height = (int) (height / 1510f * 64);
		seekbar_thumb_pic_radius = (int) (width / 1080f * 57);

		rgb_seekbar_pic_width = (int) (width / 1080f * 708);
		rgb_seekbar_value_width = (int) (width / 1080f * 104);
		rgb_seekbar_value_height = (int) (height / 1510f * 64);

		rgb_seekbar_bg_pic_width = (int) (width / 1080f * 968);
		rgb_seekbar_bg_pic_height = (int) (height / 1510f * 532);

		w_player_mode = (int) (width / 1080f * 164);
		h_player_mode = (int) (height / 1510f * 101);

		w_music_bg = (int) (width / 1080f * 952);
		h_music_bg = (int) (height / 1510f * 690);
		w_music_record = (int) (width / 1080f * 346);
		h_music_record = (int) (height / 1510f * 346);
		w_music_minus = (int) (width / 1080f * 27);
		h_music_minus = (int) (height / 1510f * 27);

		w_music_sensitivity = (int) (width / 1080f * 338);
		h_music_sensitivity = (int) (height / 1510f * 51);

		room_pic_width = (int) (width / 1080f * 458);
		room_pic_height = (int) (height / 1510.0f * 291);
		// These room marker sizes scale by height, not width, so their ratio to the other
		// horizontal sizes changes with the aspect ratio.
		room_choose_pic_width = (int) (height / 1510.0f * 30);
		room_choose_pic_height = (int) (height / 1510.0f * 35);
		room_textbg_pic_height = (int) (height / 1510.0f * 62);
		w_room_choose_icon = (int) (width / 1080f * 56);
		w_room_choose_choose = (int) (width / 1080f * 25);

		setting_pic_width = (int) (width / 1080f * 447);
		setting_pic_height = (int) (height / 1510.0f * 286);
		setting_wifi_bg_pic_width = (int) (width / 1080f * 959);

		setting_wifi_cancel_pic_width = (int) (width / 1080f * 209);
		setting_wifi_cancel_pic_height = (int) (height / 1510.0f * 100);
		setting_wifi_lock_pic_width = (int) (width / 1080f * 32);
		setting_wifi_lock_pic_height = (int) (height / 1510.0f * 44);

		setting_select_choose_width = (int) (width / 1080f * 84);
		setting_select_ip_width = (int) (width / 1080f * 339);
		setting_select_cancel_pic_width = (int) (width / 1080f * 209);
		setting_select_cancel_pic_height = (int) (height / 1510.0f * 100);
		
		setting_room_bg_pic_width = (int) (width / 1080f * 1045);
		setting_room_bg_pic_height = (int) (height / 1510f * 1237);
		setting_room_button_pic_width = (int) (width / 1080f * 192);
		setting_room_button_pic_height = (int) (height / 1510f * 91);
		setting_room_room_pic_width = (int) (width / 1080f * 415);
		setting_room_room_pic_height = (int) (height / 1510f * 268);

		fan_bg_pic_width = (int) (width / 1080f * 793);
		fan_pic_width = (int) (width / 1080f * 597);

		fan_on_off_bg_pic_width = (int) (width / 1080f * 192);
		fan_on_off_bg_pic_height = (int) (height / 1510.0f * 185);
		fan_on_off_pic_width = (int) (width / 1080f * 98);
		fan_huadian_pic_width = (int) (width / 1080f * 68);
		fan_add_pic_width = (int) (width / 1080f * 27);

		curtain_pic_width = (int) (width / 1080.0f * 517);
		curtain_jiantou_pic_width = (int) (width / 1080.0f * 54);
		curtain_jiantou_pic_height = (int) (height / 1510.0f * 42);

		// Curtain geometry: the panel is centred horizontally, and h_top_curtain centres two
		// panels plus two run_pic_height bands vertically. With width 1080 (panel 517), the left
		// margin is 281.
		w_left_curtain = (width - curtain_pic_width) / 2;
		h_top_curtain = (height
				- run_pic_height * 2 - curtain_pic_width * 2) / 2;

		// The left arrow ends at the panel's centre column and the right arrow starts there. With
		// panel 517 and arrow width 54, they start at 485 and 539, and both share the same
		// vertically centred top.
		w_left_curtain_arrow_left = w_left_curtain + curtain_pic_width
				/ 2 - curtain_jiantou_pic_width;
		h_top_curtain_arrow_left = h_top_curtain + (curtain_pic_width
				- curtain_jiantou_pic_height) / 2;
		w_left_curtain_arrow_right = w_left_curtain_arrow_left
				+ curtain_jiantou_pic_width;
		h_top_curtain_arrow_right = h_top_curtain_arrow_left;
	}

}
