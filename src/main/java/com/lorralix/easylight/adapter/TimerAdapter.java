/*
 * Binds stored timers to rows and reports taps on each row's enable toggle to an optional
 * listener. Week and month labels come from string arrays read once in the constructor; room names
 * come from UtilsPreferences.room_text, indexed by room id. The adapter changes no bean itself, so
 * the toggle's look changes only when a later bind reads isIswork again.
 */
package com.lorralix.easylight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.util.UtilsPreferences;

import java.util.List;

/**
 * One row per stored timer: time, date or week days, room, on/off and the enable toggle. A tap on
 * the toggle goes to the OnChildClickListener with the row's position.
 */
public class TimerAdapter extends BaseAdapter {

	public interface OnChildClickListener {
		void onClick(View view, int position);
	}

	private Context context;
	private List<TimerBean> datas;
	/**
	 * May stay null; toggle taps are then ignored.
	 */
	private OnChildClickListener listener;
	private String[] weeks;
	private String[] months;

	public TimerAdapter(Context context, List<TimerBean> datas) {
		this.context = context;
		this.datas = datas;
		weeks = context.getResources().getStringArray(R.array.weeks);
		// weeks is indexed by the numbers in TimerBean.week and months by month minus one, so both
		// arrays need an entry for every value a timer stores.
		months = context.getResources().getStringArray(R.array.months);
	}

	public void setOnChildClickListener(OnChildClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_timer, null);
		}
		// The time is zero-padded, e.g. hour 7 and minute 5 show "07:05". Room 255 shows the "all"
		// string; any other id indexes room_text directly.
		TimerBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(
				String.format("%02d", bean.getHour()) + ":" + String.format("%02d", bean.getMinute()));
		((TextView) convertView.findViewById(R.id.tv_days)).setText(days(bean));
		((TextView) convertView.findViewById(R.id.tv_rooms)).setText(bean.getRoom_id() == 255
				? context.getString(R.string.all) : UtilsPreferences.room_text[bean.getRoom_id()]);
		((TextView) convertView.findViewById(R.id.tv_behavior)).setText(bean.isOn() ? R.string.on : R.string.off);
		View iv_enable = convertView.findViewById(R.id.iv_enable);
		// The selected state mirrors iswork, letting the toggle's drawable show enabled or
		// disabled.
		iv_enable.setSelected(bean.isIswork());
		iv_enable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// position is captured at bind time, and the listener is replaced on each
					// bind, so a recycled row reports its current position.
					listener.onClick(v, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Type 1 shows its date, any other type its week days in the order stored.
	 */
	private String days(TimerBean bean) {
		// Example: month 1 and day 5 give months[0], then " 5, " and the year.
		if (bean.getType() == 1) {
			return months[bean.getMonth() - 1] + " " + bean.getDay() + ", " + bean.getYear();
		}
		String string = "";
		// Example: "1,3," splits into "1" and "3", because split drops trailing empty strings,
		// giving weeks[1] + "," + weeks[3]. A leading or doubled comma yields empty parts, which
		// are skipped; an empty week gives "".
		for (String day : bean.getWeek().split(",")) {
			if (!day.isEmpty()) {
				string += (string.isEmpty() ? "" : ",") + weeks[Integer.parseInt(day)];
			}
		}
		return string;
	}
}
