/*
 * Lets the user pick the weekdays a timer repeats on and hands the choice back through EventBus.
 * The argument is a comma-separated list of day indices that onCreate turns into seven flags in
 * status; RepeatAdapter draws rows from the allweeks array and those flags, and row taps flip
 * them. On close or back, getSelectedWeeks rebuilds the string, a RepeatEvent carries it out, and
 * the fragment pops itself off the back stack.
 */
package com.lorralix.easylight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.adapter.RepeatAdapter;
import com.lorralix.easylight.event.RepeatEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时设置的布局
 */

public class TimerRepeatFragment extends BackHandledFragment {
	private static final String ARG_MSG = "weeks";
	private View view;
	private ListView lv_repeat;
	String mWeekString;
	private String[] stringArray;
	private RepeatAdapter adapter;

	private boolean[] status = new boolean[7];
	private TimerActivity context;

	public static TimerRepeatFragment newInstance(String weeks) {// 此方法返回一个 TimerRepeatFragment 的实例。
		Bundle args = new Bundle();
		args.putString(ARG_MSG, weeks);
		TimerRepeatFragment fragment = new TimerRepeatFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		mWeekString = arguments.getString(ARG_MSG);
		context = (TimerActivity) getActivity();
		stringArray = getResources().getStringArray(R.array.allweeks);
		status = new boolean[7];
		// Each piece must be an index from 0 to 6; String.split drops the trailing empty piece, so
		// "1,3," sets only status[1] and status[3].
		String[] split = mWeekString.split(",");
		for (String string : split) {
			status[Integer.parseInt(string)] = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_repeat, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv_repeat = (ListView)view.findViewById(R.id.lv_repeat);
		adapter = new RepeatAdapter(context, stringArray, status);
		lv_repeat.setAdapter(adapter);
		lv_repeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flips the tapped day's flag and redraws the rows so the check marks follow.
				status[position] = !status[position];
				adapter.notifyDataSetChanged();
			}
		});
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 获取被选中的week的字符串
	 */
	public String getSelectedWeeks() {
		// Builds indices in ascending order, each followed by a comma: flags for days 1 and 3 give
		// "1,3,".
		String str = "";
		for (int i = 0; i < status.length; i++) {
			if (status[i]) {
				str += i + ",";
			}
		}
		// 都没选择的时候执行的方法
		if (str.equals("")) {
			return "0,1,2,3,4,5,6,";
		}
		return str;
	}

	@Override
	public boolean onBackPressed() {
		System.out.println("repeat onBackPressed");
		// The selection is posted first, then this fragment is popped to return to whatever lies
		// under it on the back stack.
		EventBus.getDefault().post(new RepeatEvent(getSelectedWeeks()));
		context.getFragmentManager().popBackStack();
		return true;
	}

}
