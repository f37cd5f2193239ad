/*
 * newInstance stores the start hour and minute in the arguments, and onCreate reads them back. The
 * picker starts at them, and every change updates the two fields. Back or the close button posts a
 * TimeEvent with the current fields on the default EventBus and pops the back stack, so a listener
 * gets a time even when nothing was changed.
 */
package com.lorralix.easylight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.event.TimeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the timer's hour and minute. The choice leaves through the TimeEvent posted in
 * onBackPressed.
 */
public class TimerTimeFragment extends BackHandledFragment {

	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
	private TimerActivity context;
	private View view;
	private int hour;
	private int minute;

	public static TimerTimeFragment newInstance(int hour, int minute) {
		Bundle args = new Bundle();
		args.putInt(HOUR, hour);
		args.putInt(MINUTE, minute);
		TimerTimeFragment timerTimeFragment = new TimerTimeFragment();
		timerTimeFragment.setArguments(args);
		return timerTimeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a TimerActivity; any other activity fails here.
		context = (TimerActivity) getActivity();
		// The arguments come only from newInstance; a fragment built another way has none to read
		// here.
		hour = getArguments().getInt(HOUR);
		minute = getArguments().getInt(MINUTE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_time, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		// With the 24-hour view, the picker's hour is the 0 to 23 value stored directly.
		timePicker.setIs24HourView(true);
		timePicker.setHour(hour);
		timePicker.setMinute(minute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
				hour = hourOfDay;
				minute = minuteOfHour;
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		EventBus.getDefault().post(new TimeEvent(hour, minute));
		// Leaving this screen works by popping the top back-stack entry, which assumes this
		// fragment was added to the back stack.
		context.getFragmentManager().popBackStack();
		// True tells the host the back press was consumed.
		return true;
	}
}
