/*
 * Shows eight rooms, each with an image, a name and a state button, indexed 0 to 7 in the order
 * bedroom, living room, kitchen, bathroom, washroom, garden, corridor, stairway, which is fixed by
 * the array literals. onCreateView looks up every view, packs the views into parallel arrays,
 * finds the four per-kind sub-buttons inside each room's containers and sizes everything through
 * UtilsLayout. onStart reloads names, images and statuses from UtilsPreferences, repaints each
 * room, attaches a RoomChooseListener to each image and mirrors the images into SettingFragment's
 * static views. Each room's status is also folded into Client.machine, with bit i standing for
 * room i.
 */
package com.lorralix.easylight.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.util.UtilsPreferences;

public class RoomFragment extends Fragment {
public static final String TAG = "RoomFragment";

/**
 * Static, so each new view hierarchy replaces the arrays shared by every instance; in all of them
 * index i refers to the same room.
 */
static ImageView[] room_img;
static TextView[] room_text;
static ImageButton[] room_choose;
/**
 * Per-room containers holding the four kind sub-buttons; unlike the three arrays above, these are
 * instance fields.
 */
View[] room_choose_icon, room_choose_choose;

/**
 * Individual handles, used only to fill the index-ordered arrays in onCreateView.
 */
ImageView bedroom_img, living_room_img, kitchen_img, bathroom_img, washroom_img, garden_img, corridor_img, stairway_img;
TextView bedroom_text, living_room_text, kitchen_text, bathroom_text, washroom_text, garden_text, corridor_text, stairway_text;
ImageButton bedroom_choose, living_room_choose, kitchen_choose, bathroom_choose, washroom_choose, garden_choose, corridor_choose, stairway_choose;
View room_bedroom_choose_icon, room_living_room_choose_icon, room_kitchen_choose_icon, room_bathroom_choose_icon, room_washroom_choose_icon, room_garden_choose_icon, room_corridor_choose_icon, room_stairway_choose_icon;
View room_bedroom_choose_choose, room_living_room_choose_choose, room_kitchen_choose_choose, room_bathroom_choose_choose, room_washroom_choose_choose, room_garden_choose_choose, room_corridor_choose_choose, room_stairway_choose_choose;

/**
 * Allocated once with eight slots and refilled by layout_room_choose; the index is the room and
 * the array picks the rgb, wgc, cdw or dim button inside that room's icon container.
 */
static ImageButton[] room_rgb_choose_icon = new ImageButton[8], room_wgc_choose_icon = new ImageButton[8], room_cdw_choose_icon = new ImageButton[8], room_dim_choose_icon = new ImageButton[8];
/**
 * The same slots, for the buttons found in each room's choose container.
 */
static ImageButton[] room_rgb_choose_choose = new ImageButton[8], room_wgc_choose_choose = new ImageButton[8], room_cdw_choose_choose = new ImageButton[8], room_dim_choose_choose = new ImageButton[8];


/**
 * The lifecycle callbacks that do no other work just call super and log, which traces the
 * fragment's state changes.
 */
@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
	UtilsLog.e("RoomFragment    ------------    onAttach");
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	UtilsLog.e("RoomFragment    ------------    onCreate");
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	UtilsLog.e("RoomFragment    ------------    onCreateView");

	// attachToRoot is false because the fragment manager adds the returned root to container
	// itself.
	View root = inflater.inflate(R.layout.fragment_room, container, false);

	/* get handle */
	bedroom_img = (ImageView) root.findViewById(R.id.bedroom_img);
	living_room_img = (ImageView) root.findViewById(R.id.living_room_img);
	kitchen_img = (ImageView) root.findViewById(R.id.kitchen_img);
	bathroom_img = (ImageView) root.findViewById(R.id.bathroom_img);
	washroom_img = (ImageView) root.findViewById(R.id.washroom_img);
	garden_img = (ImageView) root.findViewById(R.id.garden_img);
	corridor_img = (ImageView) root.findViewById(R.id.corridor_img);
	stairway_img = (ImageView) root.findViewById(R.id.stairway_img);
	room_img = new ImageView[] { bedroom_img, living_room_img, kitchen_img, bathroom_img, washroom_img, garden_img, corridor_img, stairway_img };

	bedroom_text = (TextView) root.findViewById(R.id.bedroom_text);
	living_room_text = (TextView) root.findViewById(R.id.living_room_text);
	kitchen_text = (TextView) root.findViewById(R.id.kitchen_text);
	bathroom_text = (TextView) root.findViewById(R.id.bathroom_text);
	washroom_text = (TextView) root.findViewById(R.id.washroom_text);
	garden_text = (TextView) root.findViewById(R.id.garden_text);
	corridor_text = (TextView) root.findViewById(R.id.corridor_text);
	stairway_text = (TextView) root.findViewById(R.id.stairway_text);
	room_text = new TextView[] { bedroom_text, living_room_text, kitchen_text, bathroom_text, washroom_text, garden_text, corridor_text, stairway_text };

	bedroom_choose = (ImageButton) root.findViewById(R.id.bedroom_choose);
	living_room_choose = (ImageButton) root.findViewById(R.id.living_room_choose);
	kitchen_choose = (ImageButton) root.findViewById(R.id.kitchen_choose);
	bathroom_choose = (ImageButton) root.findViewById(R.id.bathroom_choose);
	washroom_choose = (ImageButton) root.findViewById(R.id.washroom_choose);
	garden_choose = (ImageButton) root.findViewById(R.id.garden_choose);
	corridor_choose = (ImageButton) root.findViewById(R.id.corridor_choose);
	stairway_choose = (ImageButton) root.findViewById(R.id.stairway_choose);
	room_choose = new ImageButton[] { bedroom_choose, living_room_choose, kitchen_choose, bathroom_choose, washroom_choose, garden_choose, corridor_choose, stairway_choose };

	room_bedroom_choose_icon = root.findViewById(R.id.room_bedroom_choose_icon);
	room_living_room_choose_icon = root.findViewById(R.id.room_living_room_choose_icon);
	room_kitchen_choose_icon = root.findViewById(R.id.room_kitchen_choose_icon);
	room_bathroom_choose_icon = root.findViewById(R.id.room_bathroom_choose_icon);
	room_washroom_choose_icon = root.findViewById(R.id.room_washroom_choose_icon);
	room_garden_choose_icon = root.findViewById(R.id.room_garden_choose_icon);
	room_corridor_choose_icon = root.findViewById(R.id.room_corridor_choose_icon);
	room_stairway_choose_icon = root.findViewById(R.id.room_stairway_choose_icon);
	room_choose_icon = new View[] { room_bedroom_choose_icon, room_living_room_choose_icon, room_kitchen_choose_icon, room_bathroom_choose_icon, room_washroom_choose_icon, room_garden_choose_icon,
			room_corridor_choose_icon, room_stairway_choose_icon };

	room_bedroom_choose_choose = root.findViewById(R.id.room_bedroom_choose_choose);
	room_living_room_choose_choose = root.findViewById(R.id.room_living_room_choose_choose);
	room_kitchen_choose_choose = root.findViewById(R.id.room_kitchen_choose_choose);
	room_bathroom_choose_choose = root.findViewById(R.id.room_bathroom_choose_choose);
	room_garden_choose_choose = root.findViewById(R.id.room_garden_choose_choose);
	room_washroom_choose_choose = root.findViewById(R.id.room_washroom_choose_choose);
	room_corridor_choose_choose = root.findViewById(R.id.room_corridor_choose_choose);
	room_garden_choose_choose = root.findViewById(R.id.room_garden_choose_choose);
	room_stairway_choose_choose = root.findViewById(R.id.room_stairway_choose_choose);
	// The position in this literal, not the order of the lookups above, decides which room each
	// slot belongs to.
	room_choose_choose = new View[] { room_bedroom_choose_choose, room_living_room_choose_choose, room_kitchen_choose_choose, room_bathroom_choose_choose, room_washroom_choose_choose, room_garden_choose_choose,
			room_corridor_choose_choose, room_stairway_choose_choose };
	// Must run after room_choose_icon and room_choose_choose are filled, because it searches
	// inside each of their entries.
	layout_room_choose();

	/* layout */
	UtilsLayout.layout_room(room_img, room_text, room_choose, room_choose_icon, room_choose_choose);

	/* init room choose */
	for (int i = 0; i < 8; i++) {
		// Runs for every room index 0 to 7, after the room views have been laid out.
		SettingFragment.room_choose_handle(i);
	}
	return root;
}

@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	UtilsLog.e("RoomFragment    ------------    onActivityCreated");
}

@Override
public void onViewStateRestored(Bundle savedInstanceState) {
	super.onViewStateRestored(savedInstanceState);
	UtilsLog.e("RoomFragment    ------------    onViewStateRestored");
}

@Override
public void onStart() {
	super.onStart();
	UtilsLog.e("RoomFragment    ------------    onStart");

	// Runs before anything below reads UtilsPreferences.room_text, room_img or room_status, so the
	// loop sees the restored values.
	UtilsPreferences.restorePreferences();
	// The settings-screen room views are laid out here as well, read directly from
	// SettingFragment's static fields at this point.
	UtilsLayout.layout_setting_room(SettingFragment.setting_room_bg, SettingFragment.setting_room_button, SettingFragment.setting_room_room_img, SettingFragment.setting_room_room_text, 
			SettingFragment.setting_room_choose_icon, SettingFragment.setting_room_choose_choose);
	UtilsLayout.layout_room(room_img, room_text, room_choose, room_choose_icon, room_choose_choose);
	for (int i = 0; i < 8; i++) {
		// Room index i selects the text, the image, the status and the listener, so every array
		// must keep the same room order.
		room_text[i].setText(UtilsPreferences.room_text[i]);
		room_img[i].setImageBitmap(UtilsPreferences.room_img[i]);
		// Also updates bit i of Client.machine, so after the loop the bits match the stored status
		// of each room whose status is one of the three handled values.
		init_room_choose(room_text[i], room_choose[i], i);

		// One listener serves both click and long click on the image; it is created anew on each
		// start and replaces any listener set on an earlier start.
		RoomChooseListener	roomChooseListener = new RoomChooseListener(room_text[i], room_choose[i], i);
		room_img[i].setOnClickListener(roomChooseListener);
		room_img[i].setOnLongClickListener(roomChooseListener);
		SettingFragment.room_choose_handle(i);
		// Puts the same stored bitmap into the settings screen so both screens show matching
		// images.
		SettingFragment.setting_room_room_img[i].setImageBitmap(UtilsPreferences.room_img[i]);
	}
	// Called once, after all eight rooms have been processed.
	MainActivity.set_choose_room_text();
}

@Override
public void onResume() {
	super.onResume();
	UtilsLog.e("RoomFragment    ------------    onResume");
}

@Override
public void onPause() {
	super.onPause();
	UtilsLog.e("RoomFragment    ------------    onPause");
}

@Override
public void onStop() {
	super.onStop();
	UtilsLog.e("RoomFragment    ------------    onStop");
}

@Override
public void onDestroyView() {
	super.onDestroyView();
	UtilsLog.e("RoomFragment    ------------    onDestroyView");
}

@Override
public void onDestroy() {
	super.onDestroy();
	UtilsLog.e("RoomFragment    ------------    onDestroy");
}

@Override
public void onDetach() {
	super.onDetach();
	UtilsLog.e("RoomFragment    ------------    onDetach");
}

/**
 * Applies room index's stored status to its name text, its state button and bit index of
 * Client.machine. Unchosen hides the button and clears the bit; chosen shows it with room_choose
 * and sets the bit; off shows it with room_off, turns the name red and clears the bit. Example:
 * with machine 0x05 and index 2 chosen, the result is 0x05 | 0x04 = 0x07; index 0 unchosen then
 * gives 0x07 & 0xfe = 0x06. A status outside the three values changes nothing.
 */
public void init_room_choose(TextView rt, ImageButton rc, int index) {
	if (UtilsPreferences.room_status[index] == UtilsPreferences.ROOM_STATUS_UNCHOSEN) {
		rc.setVisibility(View.GONE);
		// The text is reset to white in the unchosen and chosen branches, so a room leaving the
		// off state loses its red.
		rt.setTextColor(Color.WHITE);
		switch (index) {
		case 0:
			// Each mask is 0xff with bit index cleared, so only this room's bit drops and the
			// other bits keep their values.
			Client.machine &= 0xfe;
			break;
		case 1:
			Client.machine &= 0xfd;
			break;
		case 2:
			Client.machine &= 0xfb;
			break;
		case 3:
			Client.machine &= 0xf7;
			break;
		case 4:
			Client.machine &= 0xef;
			break;
		case 5:
			Client.machine &= 0xdf;
			break;
		case 6:
			Client.machine &= 0xbf;
			break;
		case 7:
			Client.machine &= 0x7f;
		default:
			break;
		}
	} else if (UtilsPreferences.room_status[index] == UtilsPreferences.ROOM_STATUS_CHOSEN) {
		rc.setBackgroundResource(R.drawable.room_choose);
		rc.setVisibility(View.VISIBLE);
		rt.setTextColor(Color.WHITE);
		switch (index) {
		case 0:
			// Each constant is 1 shifted left by index, so index 0 maps to 0x01 and index 7 to
			// 0x80.
			Client.machine |= 0x01;
			break;
		case 1:
			Client.machine |= 0x02;
			break;
		case 2:
			Client.machine |= 0x04;
			break;
		case 3:
			Client.machine |= 0x08;
			break;
		case 4:
			Client.machine |= 0x10;
			break;
		case 5:
			Client.machine |= 0x20;
			break;
		case 6:
			Client.machine |= 0x40;
			break;
		case 7:
			Client.machine |= 0x80;
		default:
			break;
		}
	} else if (UtilsPreferences.room_status[index] == UtilsPreferences.ROOM_STATUS_OFF) {
		// Off clears the bit like unchosen does, but keeps the button visible with the off
		// drawable and marks the name red.
		rc.setVisibility(View.VISIBLE);
		rc.setBackgroundResource(R.drawable.room_off);
		rt.setTextColor(Color.RED);
		switch (index) {
		case 0:
			Client.machine &= 0xfe;
			break;
		case 1:
			Client.machine &= 0xfd;
			break;
		case 2:
			Client.machine &= 0xfb;
			break;
		case 3:
			Client.machine &= 0xf7;
			break;
		case 4:
			Client.machine &= 0xef;
			break;
		case 5:
			Client.machine &= 0xdf;
			break;
		case 6:
			Client.machine &= 0xbf;
			break;
		case 7:
			Client.machine &= 0x7f;
		default:
			break;
		}
	}
}

/**
 * For each room, finds the rgb, wgc, cdw and dim buttons inside its icon and choose containers and
 * stores them in the static per-kind arrays. It then makes both containers visible and passes the
 * two four-button groups to UtilsLayout.layout_room_choose. It requires room_choose_icon and
 * room_choose_choose to be filled, which onCreateView does just before calling it.
 */
public void layout_room_choose() {
	for (int i = 0; i < 8; i++) {
		room_rgb_choose_icon[i] = (ImageButton) room_choose_icon[i].findViewById(R.id.room_rgb_choose_icon);
		room_wgc_choose_icon[i] = (ImageButton) room_choose_icon[i].findViewById(R.id.room_wgc_choose_icon);
		room_cdw_choose_icon[i] = (ImageButton) room_choose_icon[i].findViewById(R.id.room_cdw_choose_icon);
		room_dim_choose_icon[i] = (ImageButton) room_choose_icon[i].findViewById(R.id.room_dim_choose_icon);

		room_rgb_choose_choose[i] = (ImageButton) room_choose_choose[i].findViewById(R.id.room_rgb_choose_choose);
		room_wgc_choose_choose[i] = (ImageButton) room_choose_choose[i].findViewById(R.id.room_wgc_choose_choose);
		room_cdw_choose_choose[i] = (ImageButton) room_choose_choose[i].findViewById(R.id.room_cdw_choose_choose);
		room_dim_choose_choose[i] = (ImageButton) room_choose_choose[i].findViewById(R.id.room_dim_choose_choose);

		// Both arrays use the order rgb, wgc, cdw, dim, so position k pairs the icon button and
		// the choose button of one kind.
		ImageButton[] choose_icon = new ImageButton[] { room_rgb_choose_icon[i], room_wgc_choose_icon[i], room_cdw_choose_icon[i], room_dim_choose_icon[i] };
		ImageButton[] choose_choose = new ImageButton[] { room_rgb_choose_choose[i], room_wgc_choose_choose[i], room_cdw_choose_choose[i], room_dim_choose_choose[i] };
		room_choose_icon[i].setVisibility(View.VISIBLE);
		room_choose_choose[i].setVisibility(View.VISIBLE);
		UtilsLayout.layout_room_choose(choose_icon, choose_choose);
	}
}
}
