/*
 * Screen for creating or editing one timer. It holds a TimerBean, shows its fields, and lets the
 * user change them either in place through dialogs or by opening a sub-screen in the same
 * container. Sub-screens report back with events on the default EventBus, and getEvent copies each
 * value into the bean and refreshes the matching label. Saving writes the bean to the local table
 * through TimerDao, then sends it with TcpClient as a date or weekly command; deleting sends a
 * delete command and removes the row. The fragment stays registered from onCreate to onDestroy, so
 * it keeps receiving events while a sub-screen covers it.
 */
package com.lorralix.easylight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.db.TimerDao;
import com.lorralix.easylight.event.BaseEvent;
import com.lorralix.easylight.event.DateEvent;
import com.lorralix.easylight.event.RepeatEvent;
import com.lorralix.easylight.event.RoomEvent;
import com.lorralix.easylight.event.TimeEvent;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.util.SendDayDataUtils;
import com.lorralix.easylight.util.SendWeekDataUtils;
import com.lorralix.easylight.util.UtilsPreferences;
import com.lorralix.easylight.view.BehaviorDialog;
import com.lorralix.easylight.view.TypeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimerEditFragment extends BackHandledFragment implements View.OnClickListener {

	/**
	 * The timer being edited. Every control reads from and writes to this one object, and it is
	 * what gets saved.
	 */
	TimerBean timerBean;
	private static String timeBean = "timeBean";
	private View view;
	private TimerActivity context;
	private View iv_enable;
	private TextView tv_type;
	private TextView tv_time;
	private TextView tv_date;
	private TextView tv_repeat;
	private TextView tv_rooms;
	private TextView tv_behavior;
	private TextView tv_cancel;
	private TextView tv_title;
	private TextView tv_save;
	private View rl_type;
	private View rl_time;
	private View rl_date;
	private View rl_repeat;
	private View rl_rooms;
	private View rl_behavior;
	private View rl_delete;
	/**
	 * True when a bean was passed in. That makes save an update instead of an insert and shows the
	 * delete row.
	 */
	boolean isEdit = false;
	private TypeDialog typeDialog;
	private BehaviorDialog behaviorDialog;
	private TimerDao timerDao;

	public static TimerEditFragment newInstance(TimerBean bean) {
		Bundle args = new Bundle();
		args.putSerializable(timeBean, bean);
		TimerEditFragment timerEditFragment = new TimerEditFragment();
		timerEditFragment.setArguments(args);
		return timerEditFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (TimerActivity) getActivity();
		timerDao = new TimerDao(context);
		timerBean = (TimerBean) getArguments().getSerializable(timeBean);
		// No bean means a new timer. Date and time default to now, with Calendar's zero-based
		// month shifted to 1-12, and the serial number becomes the lowest free one.
		if (timerBean == null) {
			isEdit = false;
			timerBean = new TimerBean();
			Calendar c = Calendar.getInstance();
			timerBean.setYear(c.get(Calendar.YEAR));
			timerBean.setMonth(c.get(Calendar.MONTH) + 1);
			timerBean.setDay(c.get(Calendar.DATE));
			timerBean.setHour(c.get(Calendar.HOUR_OF_DAY));
			timerBean.setMinute(c.get(Calendar.MINUTE));
			ArrayList<Integer> unused = getUnused();
			// With all sixteen serial numbers stored, the list is empty and get(0) throws
			// IndexOutOfBoundsException.
			timerBean.setSerial_number(unused.get(0));
		} else {
			isEdit = true;
		}
		allweeks = getResources().getStringArray(R.array.weeks);
		months = getResources().getStringArray(R.array.months);
		// Kept in a static field, so its value is shared by every instance and outlives this
		// fragment.
		currentWeekString = timerBean.getWeek();
		// Paired with unregister in onDestroy; getEvent receives events only while registered.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_timeredit, container, false);
		return view;
	}

	/**
	 * Runs again each time this fragment's view is rebuilt, as when a sub-screen is popped. Every
	 * label is therefore redrawn from timerBean and shows values that events changed in the
	 * meantime.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		iv_enable = view.findViewById(R.id.iv_enable);
		rl_type = view.findViewById(R.id.rl_type);
		rl_time = view.findViewById(R.id.rl_time);
		rl_date = view.findViewById(R.id.rl_date);
		rl_repeat = view.findViewById(R.id.rl_repeat);
		rl_rooms = view.findViewById(R.id.rl_rooms);
		rl_behavior = view.findViewById(R.id.rl_behavior);
		rl_delete = view.findViewById(R.id.rl_delete);

		iv_enable.setOnClickListener(this);
		rl_type.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		rl_date.setOnClickListener(this);
		rl_repeat.setOnClickListener(this);
		rl_rooms.setOnClickListener(this);
		rl_behavior.setOnClickListener(this);
		rl_delete.setOnClickListener(this);

		tv_type = (TextView) view.findViewById(R.id.tv_type);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_repeat = (TextView) view.findViewById(R.id.tv_repeat);
		tv_rooms = (TextView) view.findViewById(R.id.tv_rooms);
		tv_behavior = (TextView) view.findViewById(R.id.tv_behavior);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_save = (TextView) view.findViewById(R.id.tv_save);

		tv_cancel.setOnClickListener(this);
		tv_save.setOnClickListener(this);

		if (isEdit) {
			// Delete is offered only when editing; otherwise rl_delete keeps its layout
			// visibility.
			rl_delete.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.editTimer);
		} else {
			tv_title.setText(R.string.addTimer);
		}

		iv_enable.setSelected(timerBean.isIswork());

		// type 1: fixed date, otherwise weekly repeat
		if (timerBean.getType() == 1) {
			tv_type.setText(R.string.date);
			rl_date.setVisibility(View.VISIBLE);
			rl_repeat.setVisibility(View.GONE);
		} else {
			tv_type.setText(R.string.week);
			rl_date.setVisibility(View.GONE);
			rl_repeat.setVisibility(View.VISIBLE);
		}
		// Hour and minute are zero-padded, so 7 and 5 show as 07:05.
		String str_time = String.format("%02d", timerBean.getHour()) + ":" + String.format("%02d", timerBean.getMinute());
		tv_time.setText(str_time);
		String str_date = initDateString(timerBean);
		tv_date.setText(str_date);
		String str_rooms = initRoomsString(timerBean);
		tv_rooms.setText(str_rooms);
		String str_weeks = initWeekString(timerBean);
		tv_repeat.setText(str_weeks);
		tv_behavior.setText(timerBean.isOn() ? R.string.on : R.string.off);
	}


	private String[] allweeks;
	private String[] months;

	/**
	 * Turns a comma-terminated list of day indices into text. Four exact strings map to fixed
	 * labels; anything else is split and each index is looked up in allweeks. For "2,4," split
	 * drops the trailing empty piece, giving allweeks[2] + "," + allweeks[4]. An index outside
	 * allweeks, or a piece that is not a number, throws.
	 */
	private String initWeekString(TimerBean timerBean) {
		String string = "";
		String on_week = timerBean.getWeek();
		// Matching is on the exact string, so the same days in another order fall through to the
		// generic branch.
		if (on_week.equals("0,1,2,3,4,5,6,")) {
			string = getString(R.string.onallday);
		} else if (on_week.equals("")) {
			string = getString(R.string.onnoday);
		} else if (on_week.equals("0,6,")) {
			string = getString(R.string.onweekday);
		} else if (on_week.equals("1,2,3,4,5,")) {
			string = getString(R.string.onworkday);
		} else {
			System.out.println("on_week = " + on_week);

			String[] split = on_week.split(",");
			for (int i = 0; i < split.length; i++) {
				Integer which = Integer.valueOf(split[i]);
				if (i == split.length - 1) {
					string += allweeks[which];
				} else {
					string += allweeks[which] + ",";
				}
			}
		}
		return string;
	}

	public static String currentWeekString;


	private String initDateString(TimerBean timerBean) {
		String string = "";
		// Month is 1-12, so month 1 reads months[0]. The text is the month name, the day, a comma
		// and the year.
		string += months[timerBean.getMonth() - 1] + " " + timerBean.getDay() + ", " + timerBean.getYear();
		return string;
	}

	private String initRoomsString(TimerBean timerBean) {
		String string = "";
		// room id 255 stands for all rooms
		if (timerBean.getRoom_id() == 255) {
			string = getString(R.string.all);
		} else {
			// Room names are reloaded before the lookup, and the room id is used directly as the
			// array index.
			UtilsPreferences.restorePreferences();
			string = UtilsPreferences.room_text[timerBean.getRoom_id()];
		}
		return string;
	}

	/**
	 * With EventBus's default settings this receives every BaseEvent subclass, and tags that match
	 * no case are ignored. It runs on the posting thread and sets TextView text, so events must be
	 * posted from the main thread.
	 */
	@Subscribe
	public void getEvent(BaseEvent event) {
		// Each tag must match the event's subclass, or the cast throws ClassCastException.
		switch (event.eventMessage) {
		case TimeEvent.TIME:
			TimeEvent timeEvent = (TimeEvent) event;
			timerBean.setHour(timeEvent.getHour());
			timerBean.setMinute(timeEvent.getMin());
			String str_time = String.format("%02d", timerBean.getHour()) + ":"
					+ String.format("%02d", timerBean.getMinute());
			tv_time.setText(str_time);
			break;
		case DateEvent.DATE:
			DateEvent dateEvent = (DateEvent) event;
			timerBean.setYear(dateEvent.getYear());
			// The month arrives already 1-12 from TimerDateFragment, so it is stored without
			// adjustment.
			timerBean.setMonth(dateEvent.getMonth());
			timerBean.setDay(dateEvent.getDay());
			String str_date = initDateString(timerBean);
			tv_date.setText(str_date);
			break;
		case RepeatEvent.REPEAT:
			RepeatEvent repeatEvent = (RepeatEvent) event;
			String weeks = repeatEvent.getWeeks();
			timerBean.setWeek(weeks);
			String str_weeks = initWeekString(timerBean);
			tv_repeat.setText(str_weeks);
			break;
		case RoomEvent.ROOM:
			RoomEvent roomEvent = (RoomEvent) event;
			timerBean.setRoom_id(roomEvent.getRoom());
			System.out.println("roomEvent.getRoom() = " + roomEvent.getRoom());
			String str_rooms = initRoomsString(timerBean);
			tv_rooms.setText(str_rooms);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_enable:
			// Toggles whether the timer is active. The change is kept only if the user then saves.
			timerBean.setIswork(!timerBean.isIswork());
			iv_enable.setSelected(timerBean.isIswork());
			break;
		case R.id.rl_type:
			typeDialog = new TypeDialog(context);
			typeDialog.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					typeDialog.dismiss();
					switch (v.getId()) {
					case R.id.tvd_date:
						// Type 1 is a date timer: the date row replaces the repeat row, and save
						// will send a day command.
						timerBean.setType(1);
						tv_type.setText(R.string.date);
						rl_date.setVisibility(View.VISIBLE);
						rl_repeat.setVisibility(View.GONE);
						break;
					case R.id.tvd_week:
						// Type 0 is weekly: the repeat row is shown, and save sends a week
						// command.
						timerBean.setType(0);
						tv_type.setText(R.string.week);
						rl_date.setVisibility(View.GONE);
						rl_repeat.setVisibility(View.VISIBLE);
						break;
					}
				}
			});
			typeDialog.show();
			break;
		case R.id.rl_time:
			// Each sub-screen replaces this fragment in fl_container and goes on the back stack.
			// Popping it brings this fragment back with a new view, and the chosen value returns
			// as an event.
			context.getFragmentManager().beginTransaction()
					.replace(R.id.fl_container, TimerTimeFragment.newInstance(timerBean.getHour(), timerBean.getMinute()))
					.addToBackStack(null)
					.commit();
			break;
		case R.id.rl_date:
			context.getFragmentManager().beginTransaction()
					.replace(R.id.fl_container, TimerDateFragment.newInstance(timerBean))
					.addToBackStack(null)
					.commit();
			break;
		case R.id.rl_repeat:
			context.getFragmentManager().beginTransaction()
					.replace(R.id.fl_container, TimerRepeatFragment.newInstance(timerBean.getWeek()))
					.addToBackStack(null)
					.commit();
			break;
		case R.id.rl_rooms:
			context.getFragmentManager().beginTransaction()
					.replace(R.id.fl_container, TimerRoomsFragment.newInstance(timerBean.getRoom_id()))
					.addToBackStack(null)
					.commit();
			break;
		case R.id.rl_behavior:
			behaviorDialog = new BehaviorDialog(context);
			behaviorDialog.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					behaviorDialog.dismiss();
					switch (v.getId()) {
					case R.id.tvs_on:
						timerBean.setOn(true);
						tv_behavior.setText(R.string.on);
						break;
					case R.id.tvs_off:
						timerBean.setOn(false);
						tv_behavior.setText(R.string.off);
						break;
					}
				}
			});
			behaviorDialog.show();
			break;
		case R.id.rl_delete:
			// The device is told to delete by serial number before the local row is removed.
			TcpClient.send_data(SendWeekDataUtils.getDeleteData(timerBean.getSerial_number()));
			timerDao.delete(timerBean);
			onBackPressed();
			break;
		case R.id.tv_cancel:
			onBackPressed();
			break;
		case R.id.tv_save:
			// Save stores locally first and then sends. For a new timer, the row id that SQLite
			// assigns is not put into the bean.
			if (isEdit) {
				timerDao.update(timerBean);
			} else {
				timerDao.insert(timerBean);
			}
			if (timerBean.getType() == 1) {
				TcpClient.send_data(SendDayDataUtils.getDayDate(timerBean));
			} else {
				TcpClient.send_data(SendWeekDataUtils.getWeekData(timerBean));
			}
			context.getFragmentManager().popBackStack();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, the bus would keep a reference to the destroyed fragment and keep calling
		// getEvent on it.
		EventBus.getDefault().unregister(this);
	}

	// serial numbers 1..16 not yet taken by a stored timer
	private ArrayList<Integer> getUnused() {
		// Starts from 1..16 and removes every serial found in the table. If stored serials are 1,
		// 2 and 5, the result is 3, 4, 6 ... 16, and onCreate takes 3.
		ArrayList<Integer> serials = new ArrayList<>();
		for (int i = 1; i < 17; i++) {
			serials.add(i);
		}
		ArrayList<Integer> used = new ArrayList<>();
		List<TimerBean> query = timerDao.query();
		for (TimerBean query_timer : query) {
			used.add(query_timer.getSerial_number());
		}
		// removeAll drops every occurrence, so duplicates among stored serials do no harm.
		serials.removeAll(used);
		return serials;
	}

	@Override
	public boolean onBackPressed() {
		// Leaves without saving; edits made to timerBean stay only in memory.
		context.getFragmentManager().popBackStack();
		return true;
	}
}
