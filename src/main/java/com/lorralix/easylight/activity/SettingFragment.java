/*
 * Runs the settings screen. Its menu buttons open overlay panels for joining a home Wi-Fi network,
 * naming rooms, choosing devices and changing the device's access point. Other buttons start a
 * restore command sequence or a device scan, open a timer screen, or offer a share and import
 * dialog. Each multi-step UDP conversation runs on a new Thread that sends through UdpClient and
 * reports back by posting a what code to a Handler field made on the UI thread just before. Room
 * names and the four per-room flags live in UtilsPreferences static arrays and are mirrored into
 * this fragment's static views and into RoomFragment's static views. onCreateView must run before
 * onStart, because view_handle and the static room helpers use the views it looks up.
 */
package com.lorralix.easylight.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.camera.CameraActivity;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.fragment.NodeviceDialog;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;
import com.lorralix.easylight.util.CodeString;
import com.lorralix.easylight.util.PreferenceUtils;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.util.UtilsPreferences;
import com.lorralix.easylight.view.ShareDialog;
import com.lorralix.easylight.zxing.activity.CaptureActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most panel views are instance fields. The room views, flag arrays and a few status values are
 * static so the static helpers below and roomHandler can reach them, and each new instance's
 * onCreateView overwrites them.
 */
public class SettingFragment extends Fragment {

	public static final String TAG = "SettingFragment";

    /**
     * Set in onCreate from getActivity(). checkcamera and the room image click use it for the
     * package manager and for toasts, so both rely on onCreate having run.
     */
    private static FragmentActivity mActivity;
    
	Button setting_wifi, setting_control, setting_restore, setting_room,
			setting_select, setting_ssid, setting_timer, setting_share;
	Button cancelScan;

	RelativeLayout setting_wifi_layout, setting_room_layout,
			setting_select_layout, setting_ssid_layout;

	/**
	 * Filled in onCreateView. Each panel hides these six with one loop when it opens and shows
	 * them with the same loop when it closes, so an entry left null would throw there.
	 */
	Button[] setting = new Button[6];

	ImageButton passwd_bg;

	TextView passwd_label;
	EditText passwd_text;
	Button passwd_yes, passwd_no;
	/**
	 * Shared by both adapters and overwritten by every getView call, so their values belong only
	 * to the row being bound at that moment. The row click listeners read the SSID and security
	 * back from the row's own views instead.
	 */
	String[] item_fields;
	String[] security;
	
	
	ImageButton setting_wifi_bg, setting_wifi_cancel;
	ListView setting_wifi_listview;

	WifiAdapter wifiAdapter;
	List<String> wifi_list = new ArrayList<String>();

	/**
	 * Each is assigned when its flow starts: restoreHandler on restore confirm, roomHandler when
	 * the room panel opens, wscanHandler in connectHomeNet and wifiConnectHandler on a Wi-Fi row
	 * tap. Worker threads read the field at the moment they post, so a thread left over from an
	 * earlier run posts to whatever handler the field holds by then.
	 */
	Handler restoreHandler, roomHandler, wscanHandler, wifiConnectHandler;
	/**
	 * Holds the id of the button that opened the shared rl_dialog confirmation. btnYes compares it
	 * with setting_wifi, setting_control and setting_ssid to pick the action.
	 */
	int currentId = 0;

	static boolean setting_control_status = true;

	static ImageButton setting_room_bg, setting_room_button[];
	/**
	 * setting_wifi_item_text is rebuilt for every row that is bound. setting_wifi_item_passwd is
	 * set when a row's connect starts, to empty for open networks or to the trimmed entry
	 * otherwise, and the connect thread reads it when it builds its key command.
	 */
	String setting_wifi_item_text = "", setting_wifi_item_passwd = "";
	static ImageView setting_room_room_img[];
	static EditText setting_room_room_text[];
	/**
	 * True only between the room panel's edit tap and its save or back tap. Room image clicks
	 * start the camera only while it is true.
	 */
	boolean setting_room_room_img_editable = false;
	/**
	 * Which of the eight rooms is getting a new picture. The image click sets it before the camera
	 * starts, and onActivityResult reads it for the file names and roomHandler reads it to pick
	 * the image views.
	 */
	int setting_room_room_img_index;

	static View setting_room_choose_icon[];

	/**
	 * Index i of each of these eight-slot arrays is room i. layout_room_choose fills them from the
	 * per-room containers, and the order matches setting_room_room_img and
	 * UtilsPreferences.room_*_choose_status.
	 */
	static ImageButton room_rgb_choose_icon[] = new ImageButton[8];
	static ImageButton room_wgc_choose_icon[] = new ImageButton[8];
	static ImageButton room_cdw_choose_icon[] = new ImageButton[8];
	static ImageButton room_dim_choose_icon[] = new ImageButton[8];

	static View setting_room_choose_choose[];

	static ImageButton room_rgb_choose_choose[] = new ImageButton[8];
	static ImageButton room_wgc_choose_choose[] = new ImageButton[8];
	static ImageButton room_cdw_choose_choose[] = new ImageButton[8];
	static ImageButton room_dim_choose_choose[] = new ImageButton[8];

	TextView setting_select_title;
	ListView setting_select_listview;
	/**
	 * One entry per UdpClient.select_device_list position, with true meaning chosen. The adapter
	 * toggles entries, and only the ok button copies them back into UdpClient.
	 */
	List<Boolean> setting_select_item_choose_status;
	ImageButton setting_select_ok, setting_select_cancel;

	/**
	 * Lets the default name map and its restore run only on the first select panel open of this
	 * instance. Later opens keep the names already held in
	 * UtilsPreferences.setting_select_item_name.
	 */
	boolean setting_select_item_name_restorePreferences_once = true;

	TextView setting_ssid_title, setting_ssid_password_label,
			setting_ssid_ssid_label, setting_ssid_result;
	ImageButton setting_ssid_bg, setting_ssid_ok, setting_ssid_cancel;
	RelativeLayout setting_ssid_rl;
	EditText setting_ssid_password, setting_ssid_ssid;
	LinearLayout setting_ssid_ll;
	/**
	 * Drives the ok button of the access-point panel. SETTING_SSID_CHANGE means the form is
	 * showing and ok starts a change. SUCCESS or FAIL means the result text is showing and ok
	 * returns to the form. setSsid and changeHandler set it.
	 */
	static int setting_ssid_change_status = 1;
	Handler changeHandler;
	public static final int SETTING_SSID_CHANGE = 1;
	public static final int SETTING_SSID_CHANGE_SUCCESS = 2;
	public static final int SETTING_SSID_CHANGE_FAIL = 3;
	String setting_ssid_ssid_str, setting_ssid_password_str;
	
	/**
	 * mBitmap holds the share code image while rl_code is shown, and is cleared when that overlay
	 * is closed.
	 */
	private ShareDialog mDialog;
	private Bitmap mBitmap;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		UtilsLog.e(TAG+"    ------------    onAttach");
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		UtilsLog.e(TAG+"    ------------    onCreate");
	}

	
	/**
	 * Kept from onCreateView so the Wi-Fi and select panels can build their adapters later with
	 * the same inflater.
	 */
	ViewGroup container;
	LayoutInflater inflater;
	
	ImageView iv_code, iv_closeCode;
	RelativeLayout rl_warn, rl_dialog, rl_code;
	LinearLayout ll_warn;
	TextView tv_got, btnYes, btnNo;
	
	private static SettingFragment setting1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setting1 = this;
		UtilsLog.e(TAG + "    ------------    onCreateView");
		
		this.inflater = inflater;
		this.container = container;

		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_setting, container,
				false);
		
		ll_warn = (LinearLayout) view.findViewById(R.id.ll_warn);
		rl_warn = (RelativeLayout) view.findViewById(R.id.rl_warn);
		tv_got = (TextView) view.findViewById(R.id.tv_got);
		
		rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
		btnYes = (TextView) view.findViewById(R.id.btnYes);
		btnNo = (TextView) view.findViewById(R.id.btnNo);
		
		setting_wifi = (Button) view.findViewById(R.id.setting_wifi);
		setting_control = (Button) view.findViewById(R.id.setting_control);
		setting_restore = (Button) view.findViewById(R.id.setting_restore);
		setting_room = (Button) view.findViewById(R.id.setting_room);
		setting_select = (Button) view.findViewById(R.id.setting_select);
		setting_ssid = (Button) view.findViewById(R.id.setting_ssid);
		setting_timer = (Button) view.findViewById(R.id.setting_removeSet);
		setting_share = (Button) view.findViewById(R.id.setting_share);
		iv_code = (ImageView) view.findViewById(R.id.core);
		rl_code = (RelativeLayout) view.findViewById(R.id.rl_code);
		iv_closeCode = (ImageView) view.findViewById(R.id.close_code);
		
		setting_wifi_layout = (RelativeLayout) view.findViewById(R.id.setting_wifi_layout);
		setting_room_layout = (RelativeLayout) view.findViewById(R.id.setting_room_layout);
		setting_select_layout = (RelativeLayout) view.findViewById(R.id.setting_select_layout);
		setting_ssid_layout = (RelativeLayout) view.findViewById(R.id.setting_ssid_layout);

		// Buttons in setting are hidden while a sub-panel is open and shown again when it closes.
		// setting_timer and setting_share are not in the array and stay visible.
		setting[0] = setting_wifi;
		setting[1] = setting_control;
		setting[2] = setting_restore;
		setting[3] = setting_room;
		setting[4] = setting_select;
		setting[5] = setting_ssid;
		UtilsLayout.layout_setting(setting);

		setting_wifi_bg = (ImageButton) setting_wifi_layout.findViewById(R.id.setting_wifi_bg);
		setting_wifi_listview = (ListView) setting_wifi_layout.findViewById(R.id.setting_wifi_listview);
		setting_wifi_cancel = (ImageButton) setting_wifi_layout.findViewById(R.id.setting_wifi_cancle);
		UtilsLayout.layout_setting_wifi(setting_wifi_bg, setting_wifi_listview, setting_wifi_cancel);

		passwd_bg = (ImageButton) setting_wifi_layout.findViewById(R.id.passwd_bg);
		passwd_label = (TextView) setting_wifi_layout.findViewById(R.id.passwd_label);
		passwd_text = (EditText) setting_wifi_layout.findViewById(R.id.passwd_text);
		passwd_yes = (Button) setting_wifi_layout.findViewById(R.id.passwd_yes);
		passwd_no = (Button) setting_wifi_layout.findViewById(R.id.passwd_no);
		UtilsLayout.layout_passwd(passwd_bg, passwd_label, passwd_text, passwd_yes, passwd_no);

		setting_room_bg = (ImageButton) setting_room_layout.findViewById(R.id.setting_room_bg);
		setting_room_edit = (ImageButton) setting_room_layout.findViewById(R.id.setting_room_edit);
		setting_room_save = (ImageButton) setting_room_layout.findViewById(R.id.setting_room_save);
		setting_room_learn = (ImageButton) setting_room_layout.findViewById(R.id.setting_room_learn);
		setting_room_back = (ImageButton) setting_room_layout.findViewById(R.id.setting_room_back);
		// Order is edit, save, learn, back, as passed to UtilsLayout.layout_setting_room.
		setting_room_button = new ImageButton[] {
				setting_room_edit,
				setting_room_save,
				setting_room_learn,
				setting_room_back};

		setting_room_bedroom_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_bedroom_img);
		setting_room_living_room_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_living_room_img);
		setting_room_kitchen_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_kitchen_img);
		setting_room_bathroom_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_bathroom_img);
		setting_room_washroom_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_washroom_img);
		setting_room_garden_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_garden_img);
		setting_room_corridor_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_corridor_img);
		setting_room_stairway_img = (ImageView) setting_room_layout.findViewById(R.id.setting_room_stairway_img);
		// Position i in this array, in the text array and in the flag arrays is the same room.
		// UtilsPreferences.room_text[i] and the file key_room(i+1).png belong to that room too.
		setting_room_room_img = new ImageView[] {
				setting_room_bedroom_img,
				setting_room_living_room_img,
				setting_room_kitchen_img,
				setting_room_bathroom_img,
				setting_room_washroom_img,
				setting_room_garden_img,
				setting_room_corridor_img,
				setting_room_stairway_img };

		setting_room_bedroom_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_bedroom_text);
		setting_room_living_room_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_living_room_text);
		setting_room_kitchen_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_kitchen_text);
		setting_room_bathroom_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_bathroom_text);
		setting_room_washroom_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_washroom_text);
		setting_room_garden_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_garden_text);
		setting_room_corridor_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_corridor_text);
		setting_room_stairway_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_stairway_text);
		setting_room_add_text = (EditText) setting_room_layout.findViewById(R.id.setting_room_add_text);
		// Nine entries: the eight room names plus setting_room_add_text. Every loop in this class
		// touches only the first eight, so the ninth is only laid out.
		setting_room_room_text = new EditText[] {
				setting_room_bedroom_text,
				setting_room_living_room_text,
				setting_room_kitchen_text,
				setting_room_bathroom_text,
				setting_room_washroom_text,
				setting_room_garden_text,
				setting_room_corridor_text,
				setting_room_stairway_text,
				setting_room_add_text };

		setting_room_bedroom_choose_icon = view.findViewById(R.id.setting_room_bedroom_choose_icon);
		setting_room_living_room_choose_icon = view.findViewById(R.id.setting_room_living_room_choose_icon);
		setting_room_kitchen_choose_icon = view.findViewById(R.id.setting_room_kitchen_choose_icon);
		setting_room_bathroom_choose_icon = view.findViewById(R.id.setting_room_bathroom_choose_icon);
		setting_room_washroom_choose_icon = view.findViewById(R.id.setting_room_washroom_choose_icon);
		setting_room_garden_choose_icon = view.findViewById(R.id.setting_room_garden_choose_icon);
		setting_room_corridor_choose_icon = view.findViewById(R.id.setting_room_corridor_choose_icon);
		setting_room_stairway_choose_icon = view.findViewById(R.id.setting_room_stairway_choose_icon);
		// These per-room containers are looked up in the whole fragment view, not in
		// setting_room_layout. layout_room_choose then finds the four buttons inside each one.
		setting_room_choose_icon = new View[] {
				setting_room_bedroom_choose_icon,
				setting_room_living_room_choose_icon,
				setting_room_kitchen_choose_icon,
				setting_room_bathroom_choose_icon,
				setting_room_washroom_choose_icon,
				setting_room_garden_choose_icon,
				setting_room_corridor_choose_icon,
				setting_room_stairway_choose_icon };

		setting_room_bedroom_choose_choose = view.findViewById(R.id.setting_room_bedroom_choose_choose);
		setting_room_living_room_choose_choose = view.findViewById(R.id.setting_room_living_room_choose_choose);
		setting_room_kitchen_choose_choose = view.findViewById(R.id.setting_room_kitchen_choose_choose);
		setting_room_bathroom_choose_choose = view.findViewById(R.id.setting_room_bathroom_choose_choose);
		setting_room_garden_choose_choose = view.findViewById(R.id.setting_room_garden_choose_choose);
		setting_room_washroom_choose_choose = view.findViewById(R.id.setting_room_washroom_choose_choose);
		setting_room_corridor_choose_choose = view.findViewById(R.id.setting_room_corridor_choose_choose);
		setting_room_garden_choose_choose = view.findViewById(R.id.setting_room_garden_choose_choose);
		setting_room_stairway_choose_choose = view.findViewById(R.id.setting_room_stairway_choose_choose);
		setting_room_choose_choose = new View[] {
				setting_room_bedroom_choose_choose,
				setting_room_living_room_choose_choose,
				setting_room_kitchen_choose_choose,
				setting_room_bathroom_choose_choose,
				setting_room_washroom_choose_choose,
				setting_room_garden_choose_choose,
				setting_room_corridor_choose_choose,
				setting_room_stairway_choose_choose };

		// Must come before the loop below, because layout_room_choose fills the static
		// room_*_choose_icon and room_*_choose_choose arrays that setting_room_choose_handle
		// reads.
		layout_room_choose();
		UtilsLayout.layout_setting_room(setting_room_bg, setting_room_button, setting_room_room_img, setting_room_room_text, setting_room_choose_icon, setting_room_choose_choose);
		// Sets each room's flag icons from the stored UtilsPreferences flags so the panel is
		// correct before it is first opened.
		for (int i = 0; i < 8; i++) {
			setting_room_choose_handle(i);
		}

		setting_select_title = (TextView) setting_select_layout.findViewById(R.id.setting_select_title);
		setting_select_listview = (ListView) setting_select_layout.findViewById(R.id.setting_select_listview);
		setting_select_ok = (ImageButton) setting_select_layout.findViewById(R.id.setting_select_ok);
		setting_select_cancel = (ImageButton) setting_select_layout.findViewById(R.id.setting_select_cancel);
		UtilsLayout.layout_setting_select(setting_select_title, setting_select_listview, setting_select_ok, setting_select_cancel);

		setting_ssid_title = (TextView) setting_ssid_layout.findViewById(R.id.setting_ssid_title);
		setting_ssid_bg = (ImageButton) setting_ssid_layout.findViewById(R.id.setting_ssid_bg);
		setting_ssid_rl= (RelativeLayout ) setting_ssid_layout.findViewById(R.id.setting_ssid_rl);
		setting_ssid_password_label = (TextView) setting_ssid_layout.findViewById(R.id.setting_ssid_password_label);
		setting_ssid_password = (EditText) setting_ssid_layout.findViewById(R.id.setting_ssid_password);
		setting_ssid_ssid_label = (TextView) setting_ssid_layout.findViewById(R.id.setting_ssid_ssid_label);
		setting_ssid_ssid = (EditText) setting_ssid_layout.findViewById(R.id.setting_ssid_ssid);
		setting_ssid_ll= (LinearLayout ) setting_ssid_layout.findViewById(R.id.setting_ssid_ll);
		setting_ssid_result = (TextView) setting_ssid_layout.findViewById(R.id.setting_ssid_result);
		setting_ssid_ok = (ImageButton) setting_ssid_layout.findViewById(R.id.setting_ssid_ok);
		setting_ssid_cancel = (ImageButton) setting_ssid_layout.findViewById(R.id.setting_ssid_cancel);
		UtilsLayout.layout_setting_ssid(setting_ssid_title, setting_ssid_bg, setting_ssid_password_label, setting_ssid_password, setting_ssid_ssid_label, setting_ssid_ssid, setting_ssid_ll, setting_ssid_ok, setting_ssid_cancel);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UtilsLog.e(TAG + "    ------------    onActivityCreated");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		UtilsLog.e(TAG + "    ------------    onViewStateRestored");
	}

	@Override
	public void onStart() {
		super.onStart();
		UtilsLog.e(TAG + "    ------------    onStart");
		
		// Listeners are bound on every start, not once in onCreateView. Each call replaces the
		// earlier listeners on the same views.
		view_handle();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilsLog.e(TAG + "    ------------    onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		UtilsLog.e(TAG + "    ------------    onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		UtilsLog.e(TAG + "    ------------    onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UtilsLog.e(TAG + "    ------------    onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UtilsLog.e(TAG + "    ------------    onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		UtilsLog.e(TAG + "    ------------    onDetach");
	}

	/**
	 * Handles three request codes. 111 brings a scanned share code, and Constant.REQUESTCODE_IMG
	 * and Constant.REQUESTCODE_ADD_IMG bring a room picture. The checks are separate ifs, so a
	 * code matching none of them only sets the flag below.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UtilsLog.e(TAG + "    ------------    onActivityResult");

		// Set for every result, before the request code is looked at.
		MainActivity.edit_room_img_flag = true;
		if (requestCode == 111) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras == null) {
					Toast.makeText(getActivity(), R.string.error_code,
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (extras.getInt("result_type") == 1) {
					String cnt = extras.getString("result_string");
					System.out.println(MainActivity.getImei() + "result code  ="
							+ cnt);
					// The length limit lets through three numbers of up to three digits each,
					// since "255,255,255" is 11 characters. Parse failures and a field count other
					// than three both go to the catch and show error_code.
					if (cnt != null && cnt.contains(",") && cnt.length() <= 11) {
						try {
							String[] ss = cnt.split(",");
							if (ss.length != 3)
								throw new Exception("error");
							int i = Integer.valueOf(ss[0]);
							int j = Integer.valueOf(ss[1]);
							int k = Integer.valueOf(ss[2]);
							// Packs the three numbers one byte each, first number lowest. For
							// "1,2,3": 1 | 2<<8 | 3<<16 = 1 + 512 + 196608 = 197121, which the
							// share branch turns back into "1,2,3". Numbers above 255 are not
							// masked, so they spill into the next byte.
							mImei = (i | (j << 8) | (k << 16));
							System.out.println(MainActivity.getImei()
									+ "result code  =" + cnt + "  ===" + mImei);
						} catch (Exception e) {
							Toast.makeText(getActivity(), R.string.error_code,
									Toast.LENGTH_SHORT).show();
							return;
						}

						// Nothing is stored until the user confirms the prompt. The value saved is
						// mImei as it stands when prompt_yes is tapped.
						MainActivity
								.prompt_button_visible(getString(R.string.import_tip));
						MainActivity.prompt_yes
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										MainActivity.prompt_button_gone();
										PreferenceUtils.putInt(getActivity(),
												"random", mImei);
										Toast.makeText(getActivity(),
												R.string.import_success,
												Toast.LENGTH_SHORT).show();
									}
								});

						return;
					}
					Toast.makeText(getActivity(), R.string.error_code,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (extras.getInt("result_type") == 2) {
					Toast.makeText(getActivity(), "Encode failed!",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.error_code,
						Toast.LENGTH_SHORT).show();
			}
		}

		if (requestCode == Constant.REQUESTCODE_IMG && data != null) {
			// decodeUriAsBitmap returns null when the read fails, and both the handler message and
			// the file writes below then work with that null.
			UtilsPreferences.room_bitmap = decodeUriAsBitmap(data.getData());
			// MSG_SETTING_ROOM_IMG is the roomHandler message that puts room_bitmap into both the
			// RoomFragment image and this fragment's image at setting_room_room_img_index. For
			// request 4 the camera opens only from the room panel's edit mode, so roomHandler
			// already exists.
			roomHandler.sendEmptyMessage(Constant.MSG_SETTING_ROOM_IMG);

			// Writes the same picture twice on a worker thread, to key_room(n).png and
			// key_room_edit(n).png with n = setting_room_room_img_index + 1. Room index 0
			// therefore writes key_room1.png and key_room_edit1.png. The index is read when the
			// thread runs, not captured beforehand.
			new Thread() {
				public void run() {
					try {
						FileOutputStream out = getActivity().openFileOutput(
								"key_room"
										+ String.valueOf(setting_room_room_img_index + 1)
										+ ".png",
								getActivity().MODE_PRIVATE);
						// openFileOutput with MODE_PRIVATE replaces any existing file. When
						// room_bitmap is null, the file is opened and closed with nothing written.
						if (UtilsPreferences.room_bitmap != null) {

							// The scaled copy replaces UtilsPreferences.room_bitmap, so the second
							// block scales a bitmap that is already 458 by 291 pixels.
							UtilsPreferences.room_bitmap = Bitmap
									.createScaledBitmap(
											UtilsPreferences.room_bitmap, 458, 291,
											true);

							UtilsPreferences.room_bitmap
									.compress(Bitmap.CompressFormat.PNG, 100,
											out);
						}
						try {
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						FileOutputStream out = getActivity().openFileOutput(
								"key_room_edit"
										+ String.valueOf(setting_room_room_img_index + 1)
										+ ".png",
								getActivity().MODE_PRIVATE);
						if (UtilsPreferences.room_bitmap != null) {

							UtilsPreferences.room_bitmap = Bitmap
									.createScaledBitmap(
											UtilsPreferences.room_bitmap, 458, 291,
											true);

							UtilsPreferences.room_bitmap
									.compress(Bitmap.CompressFormat.PNG, 100,
											out);
						}
						try {
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}

		// Same as the branch above, except that UtilsPreferences.room_savePreferences runs on the
		// UI thread before the files are written.
		if (requestCode == Constant.REQUESTCODE_ADD_IMG && data != null) {
			UtilsPreferences.room_bitmap = decodeUriAsBitmap(data.getData());
			roomHandler.sendEmptyMessage(Constant.MSG_SETTING_ROOM_IMG);

			UtilsPreferences.room_savePreferences();
			new Thread() {
				public void run() {
					try {
						FileOutputStream out = getActivity().openFileOutput(
								"key_room"
										+ String.valueOf(setting_room_room_img_index + 1)
										+ ".png",
								getActivity().MODE_PRIVATE);
						if (UtilsPreferences.room_bitmap != null) {

							UtilsPreferences.room_bitmap = Bitmap
									.createScaledBitmap(
											UtilsPreferences.room_bitmap, 458, 291,
											true);

							UtilsPreferences.room_bitmap
									.compress(Bitmap.CompressFormat.PNG, 100,
											out);
						}

						try {
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						FileOutputStream out = getActivity().openFileOutput(
								"key_room_edit"
										+ String.valueOf(setting_room_room_img_index + 1)
										+ ".png",
								getActivity().MODE_PRIVATE);
						if (UtilsPreferences.room_bitmap != null) {

							UtilsPreferences.room_bitmap = Bitmap
									.createScaledBitmap(
											UtilsPreferences.room_bitmap, 458, 291,
											true);

							UtilsPreferences.room_bitmap
									.compress(Bitmap.CompressFormat.PNG, 100,
											out);
						}
						try {
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				};
			}.start();

		}

	}

	/**
	 * Opens the content Uri and decodes it. Any exception while opening or decoding returns null,
	 * and BitmapFactory.decodeStream itself returns null for data it cannot decode. The stream is
	 * closed only on the path that did not throw.
	 */
	public Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Binds every listener of the main menu and its overlays. setting_wifi, setting_control and
	 * setting_ssid do not act directly: they show rl_dialog and store their id in currentId, and
	 * btnYes then runs the chosen action.
	 */
	public void view_handle() {

		rl_warn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rl_warn.setVisibility(View.GONE);
				
			}
		});
		
		// The empty listener makes ll_warn take taps itself, so a tap on the warning content does
		// not fall through to rl_warn and close it.
		ll_warn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		setting_wifi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rl_dialog.setVisibility(View.VISIBLE);
				currentId = v.getId();
			}
		});
		
		tv_got.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rl_warn.setVisibility(View.GONE);
				connectHomeNet();
			}
		});
		
		btnNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rl_dialog.setVisibility(View.GONE);
				
			}
		});
		
		// Hides the dialog first, then dispatches on currentId. Any other stored id just closes
		// the dialog.
		btnYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rl_dialog.setVisibility(View.GONE);
				if (currentId == R.id.setting_wifi) {
					connectHomeNet();
				} else if (currentId == R.id.setting_control) {
					// setting_control_status is set true before Client.scan_device() is asked to
					// scan.
					setting_control_status = true;
					Client.scan_device();
				} else if (currentId == R.id.setting_ssid) {
					setSsid();
				}
				
			}
		});
		
		setting_control.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rl_dialog.setVisibility(View.VISIBLE);
				currentId = arg0.getId();
			}

		});

		setting_restore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The restore starts only once the shared MainActivity prompt's yes button is
				// tapped. The listener set here replaces any earlier one on prompt_yes.
				MainActivity.prompt_button_visible(getString(R.string.restore));
				MainActivity.prompt_yes.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.prompt_button_gone();
						MainActivity.progressBar_visible();
						
						// Success and failure both show a prompt and post -1 one second later. -1
						// hides the prompt and calls Client.scan_device(). Tapping the prompt text
						// does the same at once.
						restoreHandler = new Handler() {
							public void handleMessage(android.os.Message msg) {
								super.handleMessage(msg);
								String result = "";
								int flag = 0;
								if (msg.what == Constant.MSG_RESTORE_SUCCESS) {
									flag = 1;
									result = getString(R.string.restore_success);
								}
								if (msg.what == Constant.MSG_RESTORE_FAIL) {
									flag = 1;
									result = getString(R.string.restore_fail);
								}

								if (msg.what == -1) {
									MainActivity.prompt_gone();
									Client.scan_device();
								}

								if (flag == 1) {
									MainActivity.progressBar_gone();
									MainActivity.prompt_visible(result);
									restoreHandler.sendEmptyMessageDelayed(-1,
											1000);

									MainActivity.prompt_text
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													MainActivity.prompt_gone();
													Client.scan_device();
												}

											});
								}

							};
						};

						new Thread() {

							public void run() {

								// Three stages on one UDP socket: the CMD_HF handshake with up to
								// 30 tries, CMD_OK with up to 3 and CMD_RELD with up to 3. If
								// either of the last two misses three times, the thread posts
								// MSG_RESTORE_FAIL and stops.
								UdpClient.initDatagramSocket();
								int i = 1;
								// A try counts only if the inner loop ends because something
								// clears UdpClient.loop_flag. A read timeout lands in a catch and
								// the whole send is repeated. After 30 misses nothing is posted
								// here, and the CMD_OK stage runs anyway.
								while (i <= 30) {
									try {
										UdpClient.send_str(Constant.CMD_HF);

										if (UdpClient.ds != null)
											UdpClient.ds.setSoTimeout(Constant.UDP_HF_SOTIMEOUT);

										UdpClient.recv_str();
										UdpClient.loop_flag = true;
										while (UdpClient.loop_flag) {
											UdpClient.recv_str();
										}
										break;
									} catch (SocketTimeoutException e) { 
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
								}

								i = 1;
								while (i <= 3) {
									try {
										UdpClient.send_str(Constant.CMD_OK);

										if (UdpClient.ds != null)
											UdpClient.ds.setSoTimeout(Constant.UDP_SOTIMEOUT);

										UdpClient.recv_str();
										if (UdpClient.receive_str
												.contains(Constant.RECV_MARK)) {
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
								}
								// A break leaves i between 1 and 3, so i reaches 4 only when all
								// three tries missed RECV_MARK.
								if (i == 4) {
									restoreHandler.sendEmptyMessage(Constant.MSG_RESTORE_FAIL);
									return;
								}

								i = 1;
								while (i <= 3) {
									try {
										// Reads two replies and tests only UdpClient.receive_str
										// after the second. No timeout is set here, so the socket
										// keeps the one set in the CMD_OK stage.
										UdpClient.send_str(Constant.CMD_RELD);
										UdpClient.recv_str();
										UdpClient.recv_str();
										if (UdpClient.receive_str
												.contains(Constant.RECV_MARK)) {
											Log.i("-----------", "sss------------");
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
								}
								if (i == 4) {
									restoreHandler.sendEmptyMessage(Constant.MSG_RESTORE_FAIL);
									return;
								}

								restoreHandler.sendEmptyMessage(Constant.MSG_RESTORE_SUCCESS);

							}
						}.start();

					}
				});

			}
		});

		setting_room.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the panel hides the menu buttons, reloads the eight names from
				// UtilsPreferences.room_text, locks the fields in view style and recomputes the
				// flag icons.
				for (int i = 0; i < setting.length; i++) {
					setting[i].setVisibility(View.GONE);
				}
				setting_room_layout.setVisibility(View.VISIBLE);
				for (int i = 0; i < 8; i++) {
					setting_room_room_text[i].setText(UtilsPreferences.room_text[i]);
					setting_room_room_text[i].setEnabled(false);
					setting_room_room_text[i]
							.setBackgroundResource(R.drawable.room_text_bg);
					setting_room_room_text[i].setTextColor(Color.WHITE);
					setting_room_choose_handle(i);
				}
				// A new handler is made on each open. EDIT and SAVE both copy all eight names into
				// RoomFragment.room_text. IMG sets UtilsPreferences.room_bitmap on
				// RoomFragment.room_img and on this fragment's image, both at
				// setting_room_room_img_index.
				roomHandler = new Handler() {

					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == Constant.MSG_SETTING_ROOM_EDIT) {
							for (int i = 0; i < 8; i++) {
								RoomFragment.room_text[i].setText(UtilsPreferences.room_text[i]);
							}
						}
						if (msg.what == Constant.MSG_SETTING_ROOM_SAVE) {
							for (int i = 0; i < 8; i++) {
								RoomFragment.room_text[i].setText(UtilsPreferences.room_text[i]);
							}
						}
						if (msg.what == Constant.MSG_SETTING_ROOM_IMG) {
							RoomFragment.room_img[setting_room_room_img_index]
									.setImageBitmap(UtilsPreferences.room_bitmap);
							SettingFragment.setting_room_room_img[setting_room_room_img_index]
									.setImageBitmap(UtilsPreferences.room_bitmap);
						}
					};
				};
				setting_room_edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Edit mode shows all four flag icons of every room and hooks the image,
						// text and flag listeners. Each tap calls setting_room_edit_handle again,
						// and because addTextChangedListener adds rather than replaces, each field
						// gains one more watcher per tap.
						setting_room_room_img_editable = true;

						for (int i = 0; i < 8; i++) {
							setting_room_choose_edit(i);
						}

						for (int i = 0; i < 8; i++) {
							setting_room_edit_handle(
									setting_room_room_img[i],
									setting_room_room_text[i],
									i,
									room_rgb_choose_icon[i],
									room_wgc_choose_icon[i],
									room_cdw_choose_icon[i],
									room_dim_choose_icon[i],
									room_rgb_choose_choose[i],
									room_wgc_choose_choose[i],
									room_cdw_choose_choose[i],
									room_dim_choose_choose[i]

							);
						}

					}

				});

				setting_room_save.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Save leaves edit mode, copies the eight typed names into
						// UtilsPreferences.room_text and recomputes which flag icons show. It then
						// posts SAVE so RoomFragment's labels match.
						setting_room_room_img_editable = false;

						for (int i = 0; i < 8; i++) {

							setting_room_room_text[i].setEnabled(false);
							setting_room_room_text[i]
									.setBackgroundResource(R.drawable.room_text_bg);
							setting_room_room_text[i].setTextColor(Color.WHITE);
							UtilsPreferences.room_text[i] = setting_room_room_text[i].getText()
									.toString();
							setting_room_choose_handle(i);
						}
						roomHandler.sendEmptyMessage(Constant.MSG_SETTING_ROOM_SAVE);

					}
				});

				setting_room_learn.setOnClickListener(new OnClickListener() {
					long beginTime;

					@Override
					public void onClick(View v) {
						// Sends Constant.DATA_LEARN, then replaces each room image's click
						// listener. The edit-mode camera listeners stop working until edit is
						// tapped again.
						Client.send_data(Constant.DATA_LEARN);
						beginTime = System.currentTimeMillis();
						for (int i = 0; i < 8; i++) {
							final int index = i;
							setting_room_room_img[index]
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Only taps within Constant.DELAY_LEARN_TIME
											// milliseconds of the latest learn tap send anything;
											// later taps do nothing.
											if (System.currentTimeMillis()
													- beginTime < Constant.DELAY_LEARN_TIME) {
												// One bit per room: room index k sends 1 << k as a
												// byte, so index 3 sends 8. Index 7 is written -128
												// because bit 0x80 is negative in a signed Java
												// byte.
												byte byte_index = 0;
												switch (index) {
												case 0:
													byte_index = 1;
													break;
												case 1:
													byte_index = 2;
													break;
												case 2:
													byte_index = 4;
													break;
												case 3:
													byte_index = 8;
													break;
												case 4:
													byte_index = 16;
													break;
												case 5:
													byte_index = 32;
													break;
												case 6:
													byte_index = 64;
													break;
												case 7:
													byte_index = -128;
													break;
												}
												
												Client.send_machine_data(
														byte_index,
														Constant.DATA_LEARN_ROOM);
											}
										}
									});
						}
					}

				});

				setting_room_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Back does everything save does, then closes the panel and shows the menu
						// buttons again.
						setting_room_room_img_editable = false;

						for (int i = 0; i < 8; i++) {

							setting_room_room_text[i].setEnabled(false);
							setting_room_room_text[i]
									.setBackgroundResource(R.drawable.room_text_bg);
							setting_room_room_text[i].setTextColor(Color.WHITE);
							UtilsPreferences.room_text[i] = setting_room_room_text[i].getText()
									.toString();
							setting_room_choose_handle(i);
						}
						roomHandler.sendEmptyMessage(Constant.MSG_SETTING_ROOM_SAVE);
						setting_room_layout.setVisibility(View.GONE);
						for (int i = 0; i < setting.length; i++) {
							setting[i].setVisibility(View.VISIBLE);
						}
					}
				});

			}

		});

		setting_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < setting.length; i++) {
					setting[i].setVisibility(View.GONE);
				}
				setting_select_layout.setVisibility(View.VISIBLE);

				setting_select_item_choose_status = new ArrayList<Boolean>();

				// An entry equal to "unselect" marks a device as not chosen; any other entry
				// counts as chosen.
				for (int i = 0; i < UdpClient.select_device_list.size(); i++) {
					if ("unselect".equals(UdpClient.select_device_list.get(i))) {
						setting_select_item_choose_status.add(false);
					} else {
						setting_select_item_choose_status.add(true);
					}
				}

				if (setting_select_item_name_restorePreferences_once) {
					// Seeds a default name "WiFi1", "WiFi2" and so on for each device, keyed by
					// the second comma field of its device_list entry. UtilsPreferences then
					// restores saved names over these. Each entry must have at least two comma
					// fields.
					UtilsPreferences.setting_select_item_name = new HashMap<String, String>();
					for (int i = 0; i < UdpClient.device_list.size(); i++) {
						String fields[] = UdpClient.device_list.get(i).split(",");
						UtilsPreferences.setting_select_item_name.put(fields[1], "WiFi"
								+ String.valueOf(i + 1));
					}

					UtilsPreferences.setting_select_item_name_restorePreferences();
					setting_select_item_name_restorePreferences_once = false;
				}

				// The adapter counts rows from UdpClient.device_list but reads the choose status
				// at the same position. device_list and select_device_list are therefore expected
				// to be the same length.
				setting_select_listview.setAdapter(new SelectAdapter(inflater,
						UdpClient.device_list));

				setting_select_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Commits the toggles. With device_list [A, B, C] and statuses [true,
						// false, true], select_device_list becomes [A, "unselect", C] and
						// selected_device_list becomes [A, C], then TcpClient.init() runs.
						for (int i = 0; i < UdpClient.select_device_list.size(); i++) {
							if (!setting_select_item_choose_status.get(i)) {
								UdpClient.select_device_list.set(i, "unselect");
							} else {
								UdpClient.select_device_list.set(i,
										UdpClient.device_list.get(i));
							}
						}
						UdpClient.selected_device_list = new ArrayList<String>();
						for (int i = 0; i < UdpClient.select_device_list.size(); i++) {
							if (!UdpClient.select_device_list.get(i).equals("unselect")) {
								UdpClient.selected_device_list.add(UdpClient.select_device_list.get(i));
							}

						}
						TcpClient.init();

						setting_select_layout.setVisibility(View.GONE);
						for (int i = 0; i < setting.length; i++) {
							setting[i].setVisibility(View.VISIBLE);
						}

					}

				});

				setting_select_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Cancel discards the toggles by reloading the statuses from
						// select_device_list and leaves UdpClient untouched.
						for (int i = 0; i < UdpClient.select_device_list.size(); i++) {
							if ("unselect".equals(UdpClient.select_device_list.get(i))) {
								setting_select_item_choose_status.set(i, false);
							} else {
								setting_select_item_choose_status.set(i, true);
							}
						}

						setting_select_layout.setVisibility(View.GONE);
						for (int i = 0; i < setting.length; i++) {
							setting[i].setVisibility(View.VISIBLE);
						}

					}

				});

			}
		});

		setting_ssid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_dialog.setVisibility(View.VISIBLE);
				currentId = v.getId();
			}
		});
		
		// Like ll_warn, the empty listener keeps taps on the dialog backdrop from reaching the
		// views behind it.
		rl_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// The timer screen opens only when a device selection exists and TcpClient reports a
		// connection. Otherwise a NodeviceDialog is shown.
		setting_timer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 if(UdpClient.selected_device_list == null || !TcpClient.connected()){//未连接WIFI
					 new NodeviceDialog(getActivity()).show();
				 }else{
					 startActivity(new Intent(getActivity(), TimerActivity.class));
				 }
			}
		});
	
		setting_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new ShareDialog is built on every tap. Its one listener dismisses it, then
				// branches on the id of the option tapped: tv_share, tv_import or tv_removeSet.
				mDialog = new ShareDialog(getActivity());

				mDialog.setListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						if(v.getId()==R.id.tv_share){
							
							rl_code.setVisibility(View.VISIBLE);
							// The empty listener keeps taps on the code overlay from reaching the
							// menu underneath.
							rl_code.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
								}
							});
							long share = MainActivity.getImei();
							
							// Splits the value into its low three bytes, lowest first, the reverse
							// of the import packing. For 197121: low = 1, middle = 2, high = 3,
							// giving "1,2,3". Anything above the third byte is dropped.
							long low = (share & 0xff);
							long middle = ((share >>8) & 0xff);
							long high = ((share >>16) & 0xff);
							String shareString = low + "," + middle + "," + high;
							System.out.println(MainActivity.getImei()+" =share = " + shareString);
							// CodeString.createImage turns the text into an 800 by 800 bitmap,
							// which is shown in iv_code.
							mBitmap = CodeString.createImage(shareString, 800, 800);
							iv_code.setImageBitmap(mBitmap);
							iv_closeCode.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									rl_code.setVisibility(View.GONE);
									mBitmap = null;
								}
							});
							
						}else if(v.getId()==R.id.tv_import){
							System.out.println("import" + MainActivity.getImei());
							checkcamera();
						}else if(v.getId()==R.id.tv_removeSet){
							MainActivity
							.prompt_button_visible(getString(R.string.remove_set));
					        MainActivity.prompt_yes.setOnClickListener(new OnClickListener() {
					        	
					        	@Override
					        	public void onClick(View v) {
					        		MainActivity.prompt_button_gone();
					        		// Stores 0 under "random", then keeps storing it until
					        		// MainActivity.getImei() returns a value other than the one
					        		// read before. The loop ends only when that value changes.
					        		long i = MainActivity.getImei();
					        		System.out.println("旧的 imei = "+i);
					        		PreferenceUtils.putInt(getActivity(), "random", 0);
					        		while(i==MainActivity.getImei()){
					        			PreferenceUtils.putInt(getActivity(), "random", 0);
					        		}
					        		Toast.makeText(getActivity(), R.string.remove_set_sucess,
					        				Toast.LENGTH_SHORT).show();						
										}
								});
							
						}
					}
				});
				
				mDialog.show();

			}
		});

	}
	
	/**
	 * Shows the progress bar, builds wscanHandler, then runs the device conversation on a worker
	 * thread: the CMD_HF handshake, then CMD_OK, then CMD_WSCAN to collect networks into
	 * wifi_list. Success shows the list panel; any failed stage posts MSG_WSCAN_FAIL. The cancel
	 * listener is set again at the end of every call.
	 */
	private void connectHomeNet() {
		MainActivity.progressBar_visible();
		wscanHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				if (msg.what == Constant.MSG_WSCAN_SUCCESS) {
					MainActivity.progressBar_gone();
					for (int i = 0; i < setting.length; i++) {
						setting[i].setVisibility(View.GONE);
					}
					setting_wifi_layout.setVisibility(View.VISIBLE);
					setting_wifi_listview.setAdapter(new WifiAdapter(
							inflater, wifi_list));
					connectState = true;
					// Sends AT+W every 30 s, six times, while connectState stays true. Clearing it
					// on cancel is noticed only after the current sleep ends; the remaining
					// iterations then run without sending or sleeping. If the list was not
					// cancelled, MSG_WSCAN_TIMEOUT then closes it and sends AT+Q.
					new Thread() {
						public void run() {
							int i;
							// connectState is checked before every iteration, so after a cancel
							// the remaining iterations finish at once.
							for (i = 0; i < 6; i++) {
								if (connectState) {
									try {
										UdpClient.send_str(Constant.CMD_W);
									} catch (SocketTimeoutException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
									SystemClock.sleep(1000 * 30);
								}
							}
							if (connectState) {
								wscanHandler.sendEmptyMessage(Constant.MSG_WSCAN_TIMEOUT);
							}
							connectState = false;
						}
					}.start();
				} else if (msg.what == Constant.MSG_WSCAN_FAIL) {
					// Scan failure hands over to MainActivity with MSG_SOCKET_UNCONNECTED instead of
					// showing the list.
					MainActivity.connectSocketHandler.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
				} else if (msg.what == Constant.MSG_WSCAN_TIMEOUT) {
					try {
						UdpClient.send_str(Constant.CMD_Q);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.i("---------i", "xiaoshi============");
					passwd_gone();
					setting_wifi_layout.setVisibility(View.GONE);

					for (int i = 0; i < setting.length; i++) {
						setting[i].setVisibility(View.VISIBLE);
					}
				}
			};
		};
		new Thread() {
			public void run() {

				UdpClient.initDatagramSocket();
				int i = 1;
				while (i <= 30) {
					boolean received = false;
					try {
						UdpClient.send_str(Constant.CMD_HF);

						if (UdpClient.ds != null)
							UdpClient.ds.setSoTimeout(Constant.UDP_HF_SOTIMEOUT);

						// loop_flag is set after the first read, then reads repeat until something
						// clears it. A clean exit from that loop breaks out of the retry loop.
						UdpClient.recv_str();
						UdpClient.loop_flag = true;
						while (UdpClient.loop_flag) {
							UdpClient.recv_str();
							received = true;
						}
						break;
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
						// a timeout after at least one reply counts as success
						if (received) {
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					i++;
				}

				// i passes 30 only when no try got a reply.
				if (i > 30) {

					wscanHandler.sendEmptyMessage(Constant.MSG_WSCAN_FAIL);
					return;
				}

				i = 1;
				while (i <= 3) {
					try {
						// No timeout is set in this stage, so when ds is not null the reads keep
						// the handshake timeout set above.
						UdpClient.send_str(Constant.CMD_OK);
						UdpClient.recv_str();
						if (UdpClient.receive_str.contains(Constant.RECV_MARK)) {
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					i++;
				}

				if (i == 4) {

					wscanHandler.sendEmptyMessage(Constant.MSG_WSCAN_FAIL);
					return;
				}

				i = 1;
				// Retries only after a failure. i starts at 1 and n at 0, and a reply without
				// RECV_MARK or an exception raises i, so n < i stays true for one more pass. A
				// pass that leaves i alone ends the loop, and after three failed passes i is 4, so
				// i <= 3 stops it. A reply without RECV_MARK is still parsed before the retry.
				for (int n = 0; n < i && i <= 3; n++) {
					try {
						UdpClient.send_str(Constant.CMD_WSCAN);

						if (UdpClient.ds != null)
							UdpClient.ds.setSoTimeout(Constant.UDP_WSCAN_SOTIMEOUT);

						UdpClient.recv_str();
						UdpClient.recv_str();
						if (!UdpClient.receive_str.contains(Constant.RECV_MARK)) {
							i++;
						}

						// Each pass starts a fresh list, so a retry discards the lines gathered by
						// the previous pass.
						wifi_list = new ArrayList<String>();

						int length = UdpClient.receive_packet.getLength();
						String reply = UdpClient.receive_str;

						// A first reply of at most 80 bytes means networks arrive as separate
						// packets, read one by one until a packet of exactly 1 byte. A longer
						// first reply carries the whole list and is split below.
						if (length <= 80) {

							while (true) {
								// A read timeout here throws into the catch below, which counts it
								// as a failed pass.
								UdpClient.recv_str();

								length = UdpClient.receive_packet.getLength();
								reply = UdpClient.receive_str;
								if (length == 1)
									break;

								if (reply.contains(",")) {

									String fields[] = reply.split(",");

									// Keeps only lines with at least four comma fields whose
									// fourth field contains "/", WEP or NONE. WifiAdapter.getView
									// reads item_fields[1] and item_fields[3] without checks and
									// relies on this filter.
									if (fields.length >= 4) {
										if (fields[3].contains("/") || fields[3].contains("WEP")
												|| fields[3].contains("NONE")) {
											wifi_list.add(reply);
										}
									}
								}
							}
						} else {

							// Splits on the two-character sequence "\n\r" and applies the same
							// four-field filter to each line.
							String reply_lines[] = reply.split("\n\r");
							for (int k = 0; k < reply_lines.length; k++) {
								if (reply_lines[k].contains(",")) {
									String line_fields[] = reply_lines[k].split(",");
									if (line_fields.length >= 4) {
										if (line_fields[3].contains("/") || line_fields[3].contains("WEP")
												|| line_fields[3].contains("NONE")) {
											wifi_list.add(reply_lines[k]);
										}
									}
								}
							}
							// A long reply is taken as the whole list, so the loop ends here even
							// if i was raised above.
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						i++;
					}
				}

				// Anything other than a non-empty list sends MSG_WSCAN_FAIL, which passes
				// MSG_SOCKET_UNCONNECTED to MainActivity.connectSocketHandler.
				if (i != 4 && wifi_list.size() != 0) {
					Log.i("---------------", wifi_list.size() + "=============");
					for (int k = 0; k < wifi_list.size(); k++) {
						UtilsLog.e("$    " + String.valueOf(k + 1) + "    " + wifi_list.get(k));
					}
					wscanHandler.sendEmptyMessage(Constant.MSG_WSCAN_SUCCESS);
					return;
				} else {

					wscanHandler.sendEmptyMessage(Constant.MSG_WSCAN_FAIL);
					return;
				}
			}

		}.start();

		// Cancel clears connectState so the periodic sender stops, closes the list and the
		// password entry, and shows the menu buttons. It then sends CMD_Q on the UI thread.
		setting_wifi_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("-----------", "--------------------");
				connectState = false;
				setting_wifi_layout.setVisibility(View.GONE);
				passwd_gone();
				for (int i = 0; i < setting.length; i++) {
					setting[i].setVisibility(View.VISIBLE);

				}
				try {
					UdpClient.send_str(Constant.CMD_Q);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	/**
	 * Holds the value parsed from a scanned code until the import prompt is confirmed.
	 */
	private int mImei;

    /**
     * Starts the scanner with request code 111; onActivityResult parses what it returns.
     */
    public void importnew(){

        Intent intent;

		intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 111);
    }
  
	/**
	 * Stops with a toast when the device reports neither a back nor a front camera. From Android M
	 * on it goes through check2 for the runtime permission; on earlier versions it starts the
	 * scanner directly.
	 */
	public void checkcamera() {
		PackageManager pm = mActivity.getPackageManager();
		boolean flag = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
		if(!flag){
		   Log.i("camera","non-support");
		   Toast.makeText(mActivity, "Sorry,your device is not support camera!", Toast.LENGTH_LONG).show();
		   return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			check2();
		} else {
			importnew();
		}

	}

	/**
	 * requestPermissions is called on the activity with code 106, so its result goes to the
	 * activity rather than to this fragment. The scanner starts here only when the permission is
	 * already granted.
	 */
	public void check2() {
		if (getActivity()
				.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			getActivity().requestPermissions(
					new String[] { Manifest.permission.CAMERA }, 106);
		} else {
			importnew();
		}
	}
	
	/**
	 * For each room, finds the four flag buttons inside that room's two containers, makes both
	 * containers visible and lets UtilsLayout size them. UtilsLayout.layout_room_choose receives
	 * them in the order rgb, wgc, cdw, dim.
	 */
	public void layout_room_choose() {
		for (int i = 0; i < 8; i++) {
			room_rgb_choose_icon[i] = (ImageButton) setting_room_choose_icon[i]
					.findViewById(R.id.room_rgb_choose_icon);
			room_cdw_choose_icon[i] = (ImageButton) setting_room_choose_icon[i]
					.findViewById(R.id.room_cdw_choose_icon);
			room_dim_choose_icon[i] = (ImageButton) setting_room_choose_icon[i]
					.findViewById(R.id.room_dim_choose_icon);
			room_wgc_choose_icon[i] = (ImageButton) setting_room_choose_icon[i]
					.findViewById(R.id.room_wgc_choose_icon);

			room_rgb_choose_choose[i] = (ImageButton) setting_room_choose_choose[i]
					.findViewById(R.id.room_rgb_choose_choose);
			room_wgc_choose_choose[i] = (ImageButton) setting_room_choose_choose[i]
					.findViewById(R.id.room_wgc_choose_choose);
			room_cdw_choose_choose[i] = (ImageButton) setting_room_choose_choose[i]
					.findViewById(R.id.room_cdw_choose_choose);
			room_dim_choose_choose[i] = (ImageButton) setting_room_choose_choose[i]
					.findViewById(R.id.room_dim_choose_choose);

			ImageButton[] choose_icon = new ImageButton[] {
					room_rgb_choose_icon[i], room_wgc_choose_icon[i],
					room_cdw_choose_icon[i], room_dim_choose_icon[i] };
			ImageButton[] choose_choose = new ImageButton[] {
					room_rgb_choose_choose[i], room_wgc_choose_choose[i],
					room_cdw_choose_choose[i], room_dim_choose_choose[i] };
			setting_room_choose_icon[i].setVisibility(View.VISIBLE);
			setting_room_choose_choose[i].setVisibility(View.VISIBLE);
			UtilsLayout.layout_room_choose(choose_icon, choose_choose);
		}
	}

	/**
	 * Shows the five views of the password entry that overlays the Wi-Fi list; passwd_gone hides
	 * the same five.
	 */
	public void passwd_visible() {
		passwd_bg.setVisibility(View.VISIBLE);
		passwd_label.setVisibility(View.VISIBLE);
		passwd_text.setVisibility(View.VISIBLE);
		passwd_yes.setVisibility(View.VISIBLE);
		passwd_no.setVisibility(View.VISIBLE);
	}

	public void passwd_gone() {
		passwd_bg.setVisibility(View.GONE);
		passwd_label.setVisibility(View.GONE);
		passwd_text.setVisibility(View.GONE);
		passwd_yes.setVisibility(View.GONE);
		passwd_no.setVisibility(View.GONE);
	}

	/**
	 * Camera permission gate for room pictures, using request code 103. When the permission is
	 * already granted it starts CameraActivity with Constant.REQUESTCODE_IMG.
	 */
	public void check(){
		   if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        	      getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, 103);

           } else {
			   Intent intent = new Intent();
			   intent.setClass(getActivity(), CameraActivity.class);
			   startActivityForResult(intent, Constant.REQUESTCODE_IMG);
           }
           			
	}
	
	/**
	 * Starts CameraActivity with Constant.REQUESTCODE_IMG without any permission check.
	 */
	public void tocamera() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CameraActivity.class);
		startActivityForResult(intent, Constant.REQUESTCODE_IMG);
	}
	 /**
	  * Caches one select row's views in the row's tag so recycled rows skip the lookups.
	  */
	 public class SelectViewHolder {
			TextView setting_select_item_index, setting_select_item_ip,
					setting_select_item_mac, setting_select_item_label;
			EditText setting_select_item_name;
			ImageButton setting_select_item_choose_bg,
					setting_select_item_choose, setting_select_item_edit,
					setting_select_item_save;
		}
	 
	/**
	 * Shows one row per device in the list it is given. Checks come from
	 * setting_select_item_choose_status and names from UtilsPreferences.setting_select_item_name.
	 */
	public class SelectAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		List<String> list;

		public SelectAdapter(LayoutInflater inflater, List<String> list) {
			this.inflater = inflater;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the list entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one device row: IP and MAC from the entry's first two comma fields, then its name,
		 * its check mark and four click listeners that capture this position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses convertView and its tag when the ListView supplies one; only new rows inflate
			// the layout and look up their views.
			SelectViewHolder selectViewHolder = null;
			if (convertView == null) {
				selectViewHolder = new SelectViewHolder();
				convertView = inflater.inflate(
						R.layout.fragment_setting_select_item, null);

				selectViewHolder.setting_select_item_index = (TextView) convertView
						.findViewById(R.id.setting_select_item_index);
				selectViewHolder.setting_select_item_ip = (TextView) convertView
						.findViewById(R.id.setting_select_item_ip);
				selectViewHolder.setting_select_item_mac = (TextView) convertView
						.findViewById(R.id.setting_select_item_mac);
				selectViewHolder.setting_select_item_choose_bg = (ImageButton) convertView
						.findViewById(R.id.setting_select_item_choose_bg);
				selectViewHolder.setting_select_item_choose = (ImageButton) convertView
						.findViewById(R.id.setting_select_item_choose);
				selectViewHolder.setting_select_item_label = (TextView) convertView
						.findViewById(R.id.setting_select_item_label);
				selectViewHolder.setting_select_item_name = (EditText) convertView
						.findViewById(R.id.setting_select_item_name);
				selectViewHolder.setting_select_item_edit = (ImageButton) convertView
						.findViewById(R.id.setting_select_item_edit);
				selectViewHolder.setting_select_item_save = (ImageButton) convertView
						.findViewById(R.id.setting_select_item_save);
				convertView.setTag(selectViewHolder);
			} else {
				selectViewHolder = (SelectViewHolder) convertView.getTag();
			}

			UtilsLayout.layout_setting_select_item(
					selectViewHolder.setting_select_item_index,
					selectViewHolder.setting_select_item_ip,
					selectViewHolder.setting_select_item_mac,
					selectViewHolder.setting_select_item_choose_bg,
					selectViewHolder.setting_select_item_choose,
					selectViewHolder.setting_select_item_label,
					selectViewHolder.setting_select_item_name,
					selectViewHolder.setting_select_item_edit,
					selectViewHolder.setting_select_item_save);

			item_fields = null;
			String a = list.get(position);
			item_fields = a.split(",");
			// item_fields[0] is shown as the IP and item_fields[1] as the MAC. Name lookup and save
			// both key on item_fields[1].
			final String mac = item_fields[1];
			selectViewHolder.setting_select_item_index.setText(String
					.valueOf(position + 1));
			selectViewHolder.setting_select_item_ip.setText("IP:" + item_fields[0]);
			selectViewHolder.setting_select_item_mac.setText("MAC:" + item_fields[1]);
			
			// A saved name for this MAC wins. Otherwise the row shows "WiFi " plus its 1-based
			// position, with a space, unlike the seeded defaults.
			if(UtilsPreferences.setting_select_item_name.get(item_fields[1])!=null){
				selectViewHolder.setting_select_item_name
				.setText(UtilsPreferences.setting_select_item_name.get(item_fields[1]));
			}else {
				selectViewHolder.setting_select_item_name
				.setText("WiFi " + String.valueOf(position + 1));
			}
			
			
			// Rows are recycled, so visibility is set in both branches.
			if (setting_select_item_choose_status.get(position)) {
				selectViewHolder.setting_select_item_choose
						.setVisibility(View.VISIBLE);
			} else {
				selectViewHolder.setting_select_item_choose
						.setVisibility(View.GONE);
			}
			final SelectViewHolder finalSelectViewHolder = selectViewHolder;
			// The check mark only turns a device off, and the background under it only turns it
			// on. Each changes the status list and the row at once; nothing reaches UdpClient
			// until ok.
			selectViewHolder.setting_select_item_choose
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (setting_select_item_choose_status.get(position)) {
								setting_select_item_choose_status.set(position,
										false);
								finalSelectViewHolder.setting_select_item_choose
										.setVisibility(View.GONE);
							}

						}
					});
			selectViewHolder.setting_select_item_choose_bg
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (!setting_select_item_choose_status.get(position)) {
								setting_select_item_choose_status.set(position,
										true);
								
								finalSelectViewHolder.setting_select_item_choose
										.setVisibility(View.VISIBLE);
							}

						}
					});

			selectViewHolder.setting_select_item_edit
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Edit unlocks the name field; nothing is stored until save.
							finalSelectViewHolder.setting_select_item_name
									.requestFocus(Gravity.CENTER);
							finalSelectViewHolder.setting_select_item_name
									.setEnabled(true);
							finalSelectViewHolder.setting_select_item_name
									.setCursorVisible(true);

						}
					});

			selectViewHolder.setting_select_item_save
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Save stores the typed text in the in-memory map under this row's MAC
							// and locks the field again.
							UtilsPreferences.setting_select_item_name.put(mac,
									finalSelectViewHolder.setting_select_item_name
											.getText().toString());
							finalSelectViewHolder.setting_select_item_name
									.setEnabled(false);

						}
					});

			return convertView;
		}

	}
	
	/**
	 * Caches one Wi-Fi row's views in its tag.
	 */
	public class WifiViewHolder {
		Button setting_wifi_item_btn;
		ImageButton setting_wifi_item_lock;
		TextView setting_wifi_item_ssid, setting_wifi_item_authentication,
				setting_wifi_item_encryption;
	}

	/**
	 * Rows come from wifi_list lines already filtered in connectHomeNet. Field 1 is shown as the
	 * network name, and field 3 is parsed into authentication and encryption.
	 */
	public class WifiAdapter extends BaseAdapter {
		List<String> list;
		LayoutInflater inflater;

		public WifiAdapter(LayoutInflater inflater, List<String> list) {
			this.inflater = inflater;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final WifiViewHolder wifiViewHolder;
			if (convertView == null) {
				wifiViewHolder = new WifiViewHolder();

				convertView = inflater.inflate(
						R.layout.fragment_setting_wifi_item, null);
				wifiViewHolder.setting_wifi_item_lock = (ImageButton) convertView
						.findViewById(R.id.setting_wifi_item_lock);
				wifiViewHolder.setting_wifi_item_btn = (Button) convertView
						.findViewById(R.id.setting_wifi_item_btn);
				wifiViewHolder.setting_wifi_item_ssid = (TextView) convertView
						.findViewById(R.id.setting_wifi_item_ssid);
				wifiViewHolder.setting_wifi_item_authentication = (TextView) convertView
						.findViewById(R.id.setting_wifi_item_authentication);
				wifiViewHolder.setting_wifi_item_encryption = (TextView) convertView
						.findViewById(R.id.setting_wifi_item_encryption);

				convertView.setTag(wifiViewHolder);
			} else {
				wifiViewHolder = (WifiViewHolder) convertView.getTag();
			}
			wifiViewHolder.setting_wifi_item_btn.setTextColor(Color.BLACK);
			UtilsLayout.layout_setting_wifi_item(
					wifiViewHolder.setting_wifi_item_btn,
					wifiViewHolder.setting_wifi_item_lock);
			item_fields = null;
			security = null;

			String a = list.get(position);

			item_fields = a.split(",");

			// NONE gives OPEN and NONE, and WEP gives OPEN and WEP-H. The row click later treats
			// only OPEN without WEP-H as needing no password.
			if (item_fields[3].contains("NONE")) {

				security = new String[2];
				security[0] = "OPEN";
				security[1] = "NONE";

			} else if (item_fields[3].contains("WEP")) {

				security = new String[2];
				security[0] = "OPEN";
				security[1] = "WEP-H";

			} else if (item_fields[3].contains("/")) {
				security = item_fields[3].split("/");

				// Order matters because contains() matches substrings. "WPA2PSK" must be tested
				// before "WPA2" and "WPA", and bare "WPA" comes last because every WPA name
				// contains it. For item_fields[3] = "WPA2PSK/AES" the row shows WPA2PSK and AES,
				// which AT+WSKEY later sends unchanged.
				if (security[0].contains("WPA2PSK")) {
					security[0] = "WPA2PSK";
				} else if (security[0].contains("WPA1PSK")) {
					security[0] = "WPAPSK";
				} else if (security[0].contains("WPAPSK")) {
					security[0] = "WPAPSK";
				} else if (security[0].contains("WPAWPA2")) {
					security[0] = "WPAWPA2";
				} else if (security[0].contains("WPA1WPA2")) {
					security[0] = "WPA1WPA2";
				} else if (security[0].contains("WPA2")) {
					security[0] = "WPA2";
				} else if (security[0].contains("WPA1")) {
					security[0] = "WPA";
				} else if (security[0].contains("WPA")) {
					security[0] = "WPA";
				} else if (security[0].contains("SHARED")) {
					security[0] = "SHARED";
				} else if (security[0].contains("OPEN")) {
					security[0] = "OPEN";
				}

				if (security[1].contains("AES")) {
					security[1] = "AES";
				} else if (security[1].contains("TKIP")) {
					security[1] = "TKIP";
				} else if (security[1].contains("NONE")) {
					security[1] = "NONE";
				}
			}

			// Rows 1 to 9 indent the second line by five spaces and rows 10 and up by seven, so it
			// lines up under the name past the wider number.
			if (position + 1 < 10)
				setting_wifi_item_text = String.valueOf(position + 1) + "   "
						+ item_fields[1] + "\n     " + item_fields[3];
			else
				setting_wifi_item_text = String.valueOf(position + 1) + "   "
						+ item_fields[1] + "\n       " + item_fields[3];

			// Only networks whose security field contains NONE hide the lock; WEP rows keep it.
			if (item_fields[3].contains("NONE")) { 
				wifiViewHolder.setting_wifi_item_lock.setVisibility(View.INVISIBLE);
			} else
				wifiViewHolder.setting_wifi_item_lock.setVisibility(View.VISIBLE);
			
			wifiViewHolder.setting_wifi_item_btn
					.setText(setting_wifi_item_text);
			wifiViewHolder.setting_wifi_item_ssid.setText(item_fields[1]);
			wifiViewHolder.setting_wifi_item_authentication.setText(security[0]);
			wifiViewHolder.setting_wifi_item_encryption.setText(security[1]);
			// The listener reads the network name and security back from this row's text views at
			// tap time. It sends what the row shows even though item_fields has since been reused.
			wifiViewHolder.setting_wifi_item_btn
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// A new handler is made per tap. MSG_WIFI_CONNECT starts the worker
							// below. SUCCESS closes the list and restores the menu, while FAIL
							// leaves the list open. Both show the result prompt and post -1, which
							// ends with MSG_SOCKET_UNCONNECTED.
							wifiConnectHandler = new Handler() {

								public void handleMessage(android.os.Message msg) {
									super.handleMessage(msg);
									int i = 0;
									String result = "";
									if (msg.what == Constant.MSG_WIFI_CONNECT_SUCCESS) {
										i = 1;
										result = getString(R.string.wifi_connect_success);
										setting_wifi_layout
												.setVisibility(View.GONE);
										for (int i1 = 0; i1 < setting.length; i1++) {
											setting[i1].setVisibility(View.VISIBLE);
										}

									}
									if (msg.what == Constant.MSG_WIFI_CONNECT_FAIL) {
										i = 1;
										result = getString(R.string.wifi_connect_fail);

									}

									if (i == 1) {
										MainActivity.progressBar_gone();
										MainActivity.prompt_visible(result);
										MainActivity.prompt_visible(result);

										MainActivity.prompt_text
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														MainActivity
																.prompt_gone();
														MainActivity.connectSocketHandler
																.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
													}

												});
										// After 1 s this hides the prompt and sends
										// MSG_SOCKET_UNCONNECTED to
										// MainActivity.connectSocketHandler. Tapping the prompt
										// does the same at once.
										wifiConnectHandler.sendEmptyMessageDelayed(-1,
												1000);

									}

									if (msg.what == -1) {

										MainActivity.prompt_gone();
										MainActivity.connectSocketHandler
												.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
									}

									if (msg.what == Constant.MSG_WIFI_CONNECT) {

										MainActivity.progressBar_visible();
										new Thread() {
											public void run() {
												// Each stage reads two replies and tests RECV_MARK
												// in the second. A reply missing it, or an
												// exception, uses up one of the stage's three tries.
												UdpClient.initDatagramSocket();
												int i = 1;
												while (i <= 3) {
													try {

														// Order is network name, then key, then station
														// mode, then LAN address. Each step gets three
														// tries, and a third miss sends
														// MSG_WIFI_CONNECT_FAIL and stops.
														UdpClient
																.send_str("AT+WSSSID="
																		+ wifiViewHolder.setting_wifi_item_ssid
																				.getText()
																		+ "\r");

														UdpClient.recv_str();
														UdpClient.recv_str();
														if (UdpClient.receive_str
																.contains(Constant.RECV_MARK)) {
															break;
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													i++;
												}
												if (i == 4) {

													wifiConnectHandler
															.sendEmptyMessage(Constant.MSG_WIFI_CONNECT_FAIL);

													return;
												}

												i = 1;
												while (i <= 3) {
													try {

														UdpClient
																.send_str("AT+WSKEY="
																		+ wifiViewHolder.setting_wifi_item_authentication
																				.getText()
																		+ ","
																		+ wifiViewHolder.setting_wifi_item_encryption
																				.getText()
																		+ ","
																		+ setting_wifi_item_passwd
																		+ "\r");

														UdpClient.recv_str();
														UdpClient.recv_str();
														if (UdpClient.receive_str
																.contains(Constant.RECV_MARK)) {
															break;
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													i++;
												}
												if (i == 4) {

													wifiConnectHandler
															.sendEmptyMessage(Constant.MSG_WIFI_CONNECT_FAIL);

													return;
												}

												i = 1;
												while (i <= 3) {
													try {

														UdpClient
																.send_str(Constant.CMD_WMODE_STA);

														UdpClient.recv_str();
														UdpClient.recv_str();
														if (UdpClient.receive_str
																.contains(Constant.RECV_MARK)) {
															break;
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													i++;
												}
												if (i == 4) {

													wifiConnectHandler
															.sendEmptyMessage(Constant.MSG_WIFI_CONNECT_FAIL);

													return;
												}

												i = 1;
												while (i <= 3) {
													try {

														UdpClient
																.send_str(Constant.CMD_LANN);

														UdpClient.recv_str();
														UdpClient.recv_str();
														if (UdpClient.receive_str
																.contains(Constant.RECV_MARK)) {
															break;
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													i++;
												}
												if (i == 4) {

													wifiConnectHandler
															.sendEmptyMessage(Constant.MSG_WIFI_CONNECT_FAIL);

													return;
												}

												// AT+Z goes out three times and its replies are
												// never checked; MSG_WIFI_CONNECT_SUCCESS follows
												// whatever they return.
												i = 0;
												while (i < 3) {
													try {
														UdpClient
																.send_str(Constant.CMD_Z);

														UdpClient.recv_str();

													} catch (Exception e) {
														e.printStackTrace();
													}
													i++;
												}

												wifiConnectHandler
														.sendEmptyMessage(Constant.MSG_WIFI_CONNECT_SUCCESS);
												return;
											}
										}.start();
									}

								};
							};
							// Only OPEN authentication without WEP-H skips the password prompt,
							// and its empty password still goes into the key command. Anything
							// else opens the password entry.
							if (("OPEN".equals(wifiViewHolder.setting_wifi_item_authentication
									.getText()))
									&& (!"WEP-H".equals(wifiViewHolder.setting_wifi_item_encryption
											.getText()))) {
								setting_wifi_item_passwd = "";

								wifiConnectHandler.sendEmptyMessage(Constant.MSG_WIFI_CONNECT);
							} else {

								passwd_visible();
								passwd_text.setText("");
								passwd_text.setEnabled(true);
								passwd_text.requestFocus();
								passwd_text.setSingleLine(true);
								passwd_text.setMaxLines(1);
								// Visible-password input with HideReturnsTransformationMethod
								// keeps the typed key readable while editing.
								passwd_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
								passwd_text
										.setTransformationMethod(HideReturnsTransformationMethod
												.getInstance());
								passwd_yes
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												passwd_text.setEnabled(false);
												// The trimmed entry goes into
												// setting_wifi_item_passwd before the entry closes
												// and MSG_WIFI_CONNECT starts the worker.
												setting_wifi_item_passwd = passwd_text
														.getText().toString()
														.trim();

												passwd_gone();
												wifiConnectHandler
														.sendEmptyMessage(Constant.MSG_WIFI_CONNECT);
											}

										});
								passwd_no.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// No closes only the entry; the list stays open for
										// another pick.
										passwd_gone();
									}

								});
							}

						}

					});

			return convertView;
		}

	}
	
	/**
	 * Written by the UI thread, true when the list appears and false on cancel, and by the
	 * periodic sender thread. The sender checks it before each send and again before posting the
	 * timeout.
	 */
	public boolean connectState;

	/**
	 * Opens the access-point panel in its form state and binds its buttons. ok runs the change on
	 * a worker thread, with the same handshake and CMD_OK stages as connectHomeNet, then sets the
	 * key and the name. changeHandler shows the outcome.
	 */
	private void setSsid() {
    	
    	 for (int i = 0; i < setting.length; i++) {
			setting[i].setVisibility(View.GONE);
		 }
    	 setting_ssid_layout.setVisibility(View.VISIBLE);
    	 changeHandler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Any message ends the change: the fields are unlocked and cleared, and the form
				// is swapped for the result area. Only MSG_CHANGE_SUCCESS and MSG_CHANGE_FAIL set
				// a result text and a state.
				setting_ssid_password.setEnabled(true);
				setting_ssid_ssid.setEnabled(true);
				MainActivity.progressBar_gone();
				setting_ssid_rl.setVisibility(View.GONE);
				setting_ssid_ll.setVisibility(View.VISIBLE);
				setting_ssid_result.setVisibility(View.VISIBLE);
				setting_ssid_password.setText("");
				setting_ssid_ssid.setText("");
				if (msg.what == Constant.MSG_CHANGE_SUCCESS) {
					setting_ssid_change_status = SETTING_SSID_CHANGE_SUCCESS;
					setting_ssid_result.setText(R.string.ssid_change_success);
				}
				if (msg.what == Constant.MSG_CHANGE_FAIL) {
					setting_ssid_change_status = SETTING_SSID_CHANGE_FAIL;
					setting_ssid_result.setText(R.string.ssid_change_fail);
				}

			}
		};
    	 
    	 // Every open resets the panel to the empty form, even if an earlier result was on screen.
    	 setting_ssid_rl.setVisibility(View.VISIBLE);
    	 setting_ssid_password.setText("");
    	 setting_ssid_ssid.setText("");
    	 setting_ssid_ll.setVisibility(View.GONE);
    	 setting_ssid_result.setVisibility(View.GONE);
    	 setting_ssid_change_status = SETTING_SSID_CHANGE;
    	 setting_ssid_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (setting_ssid_change_status == SETTING_SSID_CHANGE) {
					setting_ssid_password.setEnabled(false);
					setting_ssid_ssid.setEnabled(false);

					MainActivity.progressBar_visible();

					// Read and trimmed on the UI thread before the worker starts, so later edits
					// do not reach a running change.
					setting_ssid_password_str = setting_ssid_password.getText()
							.toString().trim();
					setting_ssid_ssid_str = setting_ssid_ssid.getText()
							.toString().trim();
					new Thread() {
						public void run() {
							 UdpClient.initDatagramSocket();
							 int i = 1;
							 while (i <= 30) {
								 boolean received = false;
								 try {
									 UdpClient.send_str(Constant.CMD_HF);
									 
									 if (UdpClient.ds != null) {
										 UdpClient.ds.setSoTimeout(Constant.UDP_HF_SOTIMEOUT);
									 }
									
									 UdpClient.recv_str();
									 UdpClient.loop_flag = true;
									 while (UdpClient.loop_flag) {
										 UdpClient.recv_str();
										 received = true;
									 }
									 break;
								 }
								 catch (SocketTimeoutException e) {
									 e.printStackTrace();
									 // a timeout after at least one reply counts as success
									 if (received) {
										 break;
									 }
								 } catch (Exception e) {
									 e.printStackTrace();
								 }
								 i++;
							 }
							
							 // i passes 30 only when no try got a reply.
							 if (i > 30) {
									changeHandler.sendEmptyMessage(Constant.MSG_CHANGE_FAIL);
								 return;
							 }

							 i = 1;
							 while (i <= 3) {
									try {

										UdpClient.send_str(Constant.CMD_OK);

										if (UdpClient.ds != null) {
											UdpClient.ds.setSoTimeout(Constant.UDP_SOTIMEOUT);
										}

										UdpClient.recv_str();
										if (UdpClient.receive_str.contains(Constant.RECV_MARK)) {
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
							 }
							 
							    
								if (i == 4) {
									changeHandler.sendEmptyMessage(Constant.MSG_CHANGE_FAIL);
									return;
								}
							     
								i = 1;
								while (i <= 3) {
									try {

										// Key first, then the network name. Each must get +ok
										// within three tries, or MSG_CHANGE_FAIL ends the run.
										UdpClient
												.send_str("AT+WAKEY=WPA2PSK,AES,"
														+ setting_ssid_password_str
														+ "\r");

										UdpClient.recv_str();
										UdpClient.recv_str();

										if (UdpClient.receive_str.contains(Constant.RECV_MARK)) {
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
								}
								if (i == 4) {
									changeHandler.sendEmptyMessage(Constant.MSG_CHANGE_FAIL);
									return;
								}

								i = 1;
								while (i <= 3) {
									try {

										// The 11BGN and auto parts are fixed; only the name comes
										// from the form.
										UdpClient
												.send_str("AT+WAP=11BGN,"
														+ setting_ssid_ssid_str
														+ ",auto\r");

										UdpClient.recv_str();
										UdpClient.recv_str();

										if (UdpClient.receive_str.contains(Constant.RECV_MARK)) {
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
								}
								if (i == 4) {
									changeHandler.sendEmptyMessage(Constant.MSG_CHANGE_FAIL);
									return;
								}

								// As in the Wi-Fi connect path, AT+Z replies are not checked
								// before MSG_CHANGE_SUCCESS is sent.
								i = 0;
								while (i < 3) {
									try {
									
										UdpClient.send_str(Constant.CMD_Z);

										UdpClient.recv_str();

									} catch (Exception e) {
										e.printStackTrace();
									}
									i++;
								}
								changeHandler
										.sendEmptyMessage(Constant.MSG_CHANGE_SUCCESS);
						}
							 
					}.start();
				} else if (setting_ssid_change_status == SETTING_SSID_CHANGE_SUCCESS) {
					// Success and failure are handled alike: ok returns to the form so another
					// change can be made.
					setting_ssid_rl.setVisibility(View.VISIBLE);
					setting_ssid_ll.setVisibility(View.GONE);
					setting_ssid_result.setVisibility(View.GONE);
					setting_ssid_change_status = SETTING_SSID_CHANGE;
				}else if(setting_ssid_change_status == SETTING_SSID_CHANGE_FAIL){
					setting_ssid_rl.setVisibility(View.VISIBLE);
					setting_ssid_ll.setVisibility(View.GONE);
					setting_ssid_result.setVisibility(View.GONE);
					setting_ssid_change_status = SETTING_SSID_CHANGE;
				}

			}
		});
    	 
    	 setting_ssid_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cancel closes the panel without stopping a running change. Its result still
				// reaches changeHandler and updates the hidden views.
				setting_ssid_layout.setVisibility(View.GONE);
				for (int i = 0; i < setting.length; i++) {
					setting[i].setVisibility(View.VISIBLE);

				}
			}
		});
	}

	/**
	 * Edit-mode view of room i: all four flag icons show, and each check mark shows only when its
	 * stored flag is 1.
	 */
	public static void setting_room_choose_edit(int i) {
		room_rgb_choose_icon[i].setVisibility(View.VISIBLE);
		room_wgc_choose_icon[i].setVisibility(View.VISIBLE);
		room_cdw_choose_icon[i].setVisibility(View.VISIBLE);
		room_dim_choose_icon[i].setVisibility(View.VISIBLE);

		if (UtilsPreferences.room_rgb_choose_status[i] == 1) {
			room_rgb_choose_choose[i].setVisibility(View.VISIBLE);
		} else {
			room_rgb_choose_choose[i].setVisibility(View.GONE);
		}

		if (UtilsPreferences.room_wgc_choose_status[i] == 1) {
			room_wgc_choose_choose[i].setVisibility(View.VISIBLE);
		} else {
			room_wgc_choose_choose[i].setVisibility(View.GONE);
		}

		if (UtilsPreferences.room_cdw_choose_status[i] == 1) {
			room_cdw_choose_choose[i].setVisibility(View.VISIBLE);
		} else {
			room_cdw_choose_choose[i].setVisibility(View.GONE);
		}

		if (UtilsPreferences.room_dim_choose_status[i] == 1) {
			room_dim_choose_choose[i].setVisibility(View.VISIBLE);
		} else {
			room_dim_choose_choose[i].setVisibility(View.GONE);
		}

	}

	/**
	 * Non-edit view of room i in this fragment; room_choose_handle applies the same rule to
	 * RoomFragment. With flags rgb=1, wgc=0, cdw=1, dim=0, rgb and cdw show their icon and check,
	 * and the others hide.
	 */
	public static void setting_room_choose_handle(int i) {
		boolean all_chosen = (UtilsPreferences.room_rgb_choose_status[i] == 1)
				& (UtilsPreferences.room_wgc_choose_status[i] == 1)
				& (UtilsPreferences.room_cdw_choose_status[i] == 1)
				& (UtilsPreferences.room_dim_choose_status[i] == 1);
		boolean none_chosen = (UtilsPreferences.room_rgb_choose_status[i] == 0)
				& (UtilsPreferences.room_wgc_choose_status[i] == 0)
				& (UtilsPreferences.room_cdw_choose_status[i] == 0)
				& (UtilsPreferences.room_dim_choose_status[i] == 0);
		// A room with all four flags off, or all four on, shows no icons. Only a partial mix shows
		// the icon and check mark for each flag that is 1. Flags are compared with 1 and 0, so any
		// other stored value makes both none_chosen and all_chosen false.
		if (none_chosen | all_chosen) {

			room_rgb_choose_icon[i].setVisibility(View.GONE);
			room_wgc_choose_icon[i].setVisibility(View.GONE);
			room_cdw_choose_icon[i].setVisibility(View.GONE);
			room_dim_choose_icon[i].setVisibility(View.GONE);

			room_rgb_choose_choose[i].setVisibility(View.GONE);
			room_wgc_choose_choose[i].setVisibility(View.GONE);
			room_cdw_choose_choose[i].setVisibility(View.GONE);
			room_dim_choose_choose[i].setVisibility(View.GONE);

		} else {
			if (UtilsPreferences.room_rgb_choose_status[i] == 1) {
				room_rgb_choose_icon[i].setVisibility(View.VISIBLE);
				room_rgb_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				room_rgb_choose_icon[i].setVisibility(View.GONE);
				room_rgb_choose_choose[i].setVisibility(View.GONE);
			}

			if (UtilsPreferences.room_wgc_choose_status[i] == 1) {
				room_wgc_choose_icon[i].setVisibility(View.VISIBLE);
				room_wgc_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				room_wgc_choose_icon[i].setVisibility(View.GONE);
				room_wgc_choose_choose[i].setVisibility(View.GONE);
			}

			if (UtilsPreferences.room_cdw_choose_status[i] == 1) {
				room_cdw_choose_icon[i].setVisibility(View.VISIBLE);
				room_cdw_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				room_cdw_choose_icon[i].setVisibility(View.GONE);
				room_cdw_choose_choose[i].setVisibility(View.GONE);
			}

			if (UtilsPreferences.room_dim_choose_status[i] == 1) {
				room_dim_choose_icon[i].setVisibility(View.VISIBLE);
				room_dim_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				room_dim_choose_icon[i].setVisibility(View.GONE);
				room_dim_choose_choose[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hooks one room's edit-mode listeners. Its image starts the camera, its name field becomes
	 * editable and its text follows into RoomFragment, and each flag icon toggles its stored flag.
	 */
	public void setting_room_edit_handle(
			ImageView setting_room_room_img, final EditText room_text,
			final int index, final ImageButton rgb_icon,
			final ImageButton wgc_icon, final ImageButton cdw_icon,
			final ImageButton dim_icon, final ImageButton room_rgb_choose_choose,
			final ImageButton room_wgc_choose_choose,
			final ImageButton room_cdw_choose_choose,
			final ImageButton room_dim_choose_choose) {

		setting_room_room_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (setting_room_room_img_editable) {
					setting_room_room_img_index = index;
					
					// Constants.settingFragment is set to this fragment before the camera flow
					// starts.
					Constants.settingFragment = SettingFragment.this;
					PackageManager pm = mActivity.getPackageManager();
					boolean flag = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
							|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
					if(!flag){
					   Log.i("camera","non-support");
					   Toast.makeText(mActivity, "Sorry,your device is not support camera!", Toast.LENGTH_LONG).show();
					   return;
					}
					// Below Android M the camera starts directly; from M on, check() asks for the
					// camera permission first.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), CameraActivity.class);
						startActivityForResult(intent, Constant.REQUESTCODE_IMG);
					} else {
						check();
					}

				}
			}
		});
		// Edit style: enabled, with a white background and black text. Save and back restore the
		// disabled, white-text style.
		room_text.setEnabled(true);
		room_text.setBackgroundResource(R.color.white);
		room_text.setTextColor(Color.BLACK);

		room_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Each change writes the name back to UtilsPreferences and sends
				// MSG_SETTING_ROOM_EDIT, so RoomFragment's label follows live.
				UtilsPreferences.room_text[index] = room_text.getText().toString();
				roomHandler.sendEmptyMessage(Constant.MSG_SETTING_ROOM_EDIT);

			}
		});

		rgb_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the stored flag between 0 and 1 along with this fragment's check mark,
				// then refreshes RoomFragment's icons. This fragment keeps all four icons visible
				// while editing. A stored value other than 0 or 1 becomes 1.
				if (UtilsPreferences.room_rgb_choose_status[index] == 1) {
					UtilsPreferences.room_rgb_choose_status[index] = 0;
					room_rgb_choose_choose.setVisibility(View.GONE);
				} else {
					UtilsPreferences.room_rgb_choose_status[index] = 1;
					room_rgb_choose_choose.setVisibility(View.VISIBLE);
				}
				room_choose_handle(index);
			}
		});

		wgc_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UtilsPreferences.room_wgc_choose_status[index] == 1) {
					UtilsPreferences.room_wgc_choose_status[index] = 0;
					room_wgc_choose_choose.setVisibility(View.GONE);
				} else {
					UtilsPreferences.room_wgc_choose_status[index] = 1;
					room_wgc_choose_choose.setVisibility(View.VISIBLE);
				}
				room_choose_handle(index);
			}
		});

		cdw_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UtilsPreferences.room_cdw_choose_status[index] == 1) {
					UtilsPreferences.room_cdw_choose_status[index] = 0;
					room_cdw_choose_choose.setVisibility(View.GONE);
				} else {
					UtilsPreferences.room_cdw_choose_status[index] = 1;
					room_cdw_choose_choose.setVisibility(View.VISIBLE);
				}
				room_choose_handle(index);
			}
		});

		dim_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UtilsPreferences.room_dim_choose_status[index] == 1) {
					UtilsPreferences.room_dim_choose_status[index] = 0;
					room_dim_choose_choose.setVisibility(View.GONE);
				} else {
					UtilsPreferences.room_dim_choose_status[index] = 1;
					room_dim_choose_choose.setVisibility(View.VISIBLE);
				}
				room_choose_handle(index);
			}
		});
	}

	/**
	 * Same rule as setting_room_choose_handle, applied to RoomFragment's static icon arrays. Those
	 * arrays must already be filled when a flag is toggled.
	 */
	public static void room_choose_handle(int i) {
		boolean all_chosen = (UtilsPreferences.room_rgb_choose_status[i] == 1)
				& (UtilsPreferences.room_wgc_choose_status[i] == 1)
				& (UtilsPreferences.room_cdw_choose_status[i] == 1)
				& (UtilsPreferences.room_dim_choose_status[i] == 1);
		boolean none_chosen = (UtilsPreferences.room_rgb_choose_status[i] == 0)
				& (UtilsPreferences.room_wgc_choose_status[i] == 0)
				& (UtilsPreferences.room_cdw_choose_status[i] == 0)
				& (UtilsPreferences.room_dim_choose_status[i] == 0);
		if (none_chosen | all_chosen) {

			RoomFragment.room_rgb_choose_icon[i].setVisibility(View.GONE);
			RoomFragment.room_wgc_choose_icon[i].setVisibility(View.GONE);
			RoomFragment.room_cdw_choose_icon[i].setVisibility(View.GONE);
			RoomFragment.room_dim_choose_icon[i].setVisibility(View.GONE);

			RoomFragment.room_rgb_choose_choose[i].setVisibility(View.GONE);
			RoomFragment.room_wgc_choose_choose[i].setVisibility(View.GONE);
			RoomFragment.room_cdw_choose_choose[i].setVisibility(View.GONE);
			RoomFragment.room_dim_choose_choose[i].setVisibility(View.GONE);

		} else {
			if (UtilsPreferences.room_rgb_choose_status[i] == 1) {
				RoomFragment.room_rgb_choose_icon[i].setVisibility(View.VISIBLE);
				RoomFragment.room_rgb_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				RoomFragment.room_rgb_choose_icon[i].setVisibility(View.GONE);
				RoomFragment.room_rgb_choose_choose[i].setVisibility(View.GONE);
			}

			if (UtilsPreferences.room_wgc_choose_status[i] == 1) {
				RoomFragment.room_wgc_choose_icon[i].setVisibility(View.VISIBLE);
				RoomFragment.room_wgc_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				RoomFragment.room_wgc_choose_icon[i].setVisibility(View.GONE);
				RoomFragment.room_wgc_choose_choose[i].setVisibility(View.GONE);
			}

			if (UtilsPreferences.room_cdw_choose_status[i] == 1) {
				RoomFragment.room_cdw_choose_icon[i].setVisibility(View.VISIBLE);
				RoomFragment.room_cdw_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				RoomFragment.room_cdw_choose_icon[i].setVisibility(View.GONE);
				RoomFragment.room_cdw_choose_choose[i].setVisibility(View.GONE);
			}

			if (UtilsPreferences.room_dim_choose_status[i] == 1) {
				RoomFragment.room_dim_choose_icon[i].setVisibility(View.VISIBLE);
				RoomFragment.room_dim_choose_choose[i].setVisibility(View.VISIBLE);
			} else {
				RoomFragment.room_dim_choose_icon[i].setVisibility(View.GONE);
				RoomFragment.room_dim_choose_choose[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Single views found in onCreateView. The code uses them mostly through the
	 * setting_room_button, setting_room_room_img and setting_room_room_text arrays.
	 */
	ImageButton setting_room_edit, setting_room_save, setting_room_learn,
			setting_room_back;

	ImageView setting_room_bedroom_img,
			setting_room_living_room_img, setting_room_kitchen_img,
			setting_room_bathroom_img, setting_room_washroom_img,
			setting_room_garden_img, setting_room_corridor_img,
			setting_room_stairway_img;
	EditText setting_room_bedroom_text,
			setting_room_living_room_text, setting_room_kitchen_text,
			setting_room_bathroom_text, setting_room_washroom_text,
			setting_room_garden_text, setting_room_corridor_text,
			setting_room_stairway_text, setting_room_add_text;

	/**
	 * Containers that are read only while building setting_room_choose_icon and
	 * setting_room_choose_choose.
	 */
	View setting_room_bedroom_choose_icon,
			setting_room_living_room_choose_icon,
			setting_room_kitchen_choose_icon, setting_room_bathroom_choose_icon,
			setting_room_washroom_choose_icon, setting_room_garden_choose_icon,
			setting_room_corridor_choose_icon,
			setting_room_stairway_choose_icon;

	View setting_room_bedroom_choose_choose,
			setting_room_living_room_choose_choose,
			setting_room_kitchen_choose_choose,
			setting_room_bathroom_choose_choose,
			setting_room_washroom_choose_choose,
			setting_room_garden_choose_choose,
			setting_room_corridor_choose_choose,
			setting_room_stairway_choose_choose;
}
