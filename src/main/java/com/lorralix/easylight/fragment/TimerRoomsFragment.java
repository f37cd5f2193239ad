/*
 * Lets the user choose which room a timer targets, or all rooms, and returns the choice through
 * EventBus. The current choice lives in room: 0 to 7 for one of eight rooms, 255 for the all-rooms
 * header. A header row above the list carries the all-rooms tick, RoomsAdapter draws eight rows
 * ticked by comparing their position with room, and both click paths update room and refresh.
 * Close or back posts a RoomEvent with the final value and pops the fragment.
 */
package com.lorralix.easylight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.event.RoomEvent;
import com.lorralix.easylight.util.UtilsPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时选择房间
 */

public class TimerRoomsFragment extends BackHandledFragment {
	private static final String MSG = "room";
	/**
	 * Seeded from the argument; 255 means all rooms, otherwise it is the zero-based row of a
	 * single room.
	 */
	int room;
	TimerActivity context;
	private View view;
	private ListView lv_rooms;
	private RoomsAdapter adapter;
	private ImageView iv_allCheck;

	public static TimerRoomsFragment newInstance(int room) {// 此方法返回一个 TimerRoomsFragment 的实例。
		Bundle args = new Bundle();
		args.putInt(MSG, room);
		TimerRoomsFragment fragment = new TimerRoomsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (TimerActivity) getActivity();
		Bundle arguments = getArguments();
		room = arguments.getInt(MSG);
		// Loads the saved room names that RoomsAdapter reads from UtilsPreferences.room_text, so
		// it has to run before the list draws.
		UtilsPreferences.restorePreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rooms, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("room close ");
				onBackPressed();
			}
		});
		View headerView = View.inflate(context, R.layout.item_allrooms, null);
		iv_allCheck = (ImageView) headerView.findViewById(R.id.iv_check);
		// The header tick starts visible only when all rooms was passed in.
		if (room == 255) {
			iv_allCheck.setVisibility(View.VISIBLE);
		} else {
			iv_allCheck.setVisibility(View.INVISIBLE);
		}
		headerView.findViewById(R.id.rl_allRooms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing all rooms clears every row tick, because no row position equals 255.
				room = 255;
				iv_allCheck.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
		lv_rooms = (ListView) view.findViewById(R.id.lv_rooms);
		lv_rooms.addHeaderView(headerView);
		adapter = new RoomsAdapter();
		lv_rooms.setAdapter(adapter);
		lv_rooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("click position =" + position);
				// The header sits at ListView position 0 and handles its own clicks, so it is
				// skipped here and other positions shift down by one: tapping the third room row
				// gives position 3 and room 2.
				if (position == 0) {
					return;
				}
				room = position - 1;
				iv_allCheck.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		EventBus.getDefault().post(new RoomEvent(room));
		context.getFragmentManager().popBackStack();
		return true;
	}

	class RoomsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Fixed at eight rows, matching the 0 to 7 values that room takes for a single room.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("$value position =" + position);
			View roomView = View.inflate(context, R.layout.item_repeat, null);
			TextView tv_roomName = (TextView) roomView.findViewById(R.id.tv_weekName);
			ImageView iv_check = (ImageView) roomView.findViewById(R.id.iv_check);
			tv_roomName.setText(UtilsPreferences.room_text[position]);
			// Only the row whose position equals room is ticked; the header tick is set
			// separately.
			if (position == room) {
				iv_check.setVisibility(View.VISIBLE);
			} else {
				iv_check.setVisibility(View.INVISIBLE);
			}
			return roomView;
		}
	}
}
