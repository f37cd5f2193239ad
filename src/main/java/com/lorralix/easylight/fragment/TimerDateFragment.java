/*
 * Shows a date picker for a timer's date and reports the chosen date back through the event bus.
 * The timer bean arrives in the arguments, the picker starts at its date, and every change is
 * written into it. Leaving the screen, by the close button or by back, posts a DateEvent with the
 * bean's year, month and day, then pops the fragment back stack.
 */
package com.lorralix.easylight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.event.DateEvent;

import org.greenrobot.eventbus.EventBus;

public class TimerDateFragment extends BackHandledFragment{

	private static final String MSG = "timerbean";
	private TimerActivity context;
	private View view;
	private DatePicker datePick;
	
	TimerBean timerBean ;
	public static TimerDateFragment newInstance(TimerBean timerBean) {
		Bundle args = new Bundle();
		args.putSerializable(MSG, timerBean);
		TimerDateFragment timerDateFragment = new TimerDateFragment();
		timerDateFragment.setArguments(args);
		return timerDateFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TimerActivity; any other activity makes this cast throw.
		context = (TimerActivity) getActivity();
		timerBean = (TimerBean) getArguments().getSerializable(MSG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_date, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Close goes through onBackPressed, so the date is posted the same way as on a back press.
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		datePick = (DatePicker) view.findViewById(R.id.datePicker);
		// DatePicker months are zero-based, the bean stores 1-12
		datePick.init(timerBean.getYear(), timerBean.getMonth() - 1, timerBean.getDay(), new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				timerBean.setYear(year);
				timerBean.setMonth(monthOfYear + 1);
				timerBean.setDay(dayOfMonth);
			}
		});
	}
	
	@Override
	public boolean onBackPressed() {
		// The month posted here is already 1-12, because the listener added one when storing it.
		EventBus.getDefault().post(new DateEvent(timerBean.getYear(), timerBean.getMonth(), timerBean.getDay()));
		context.getFragmentManager().popBackStack();
		return true;
	}
}
