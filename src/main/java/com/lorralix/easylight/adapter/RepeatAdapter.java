/*
 * Lists week-day names with a check mark wherever the parallel status array is true. The adapter
 * keeps the caller's arrays rather than copies, so a change to status shows once the caller
 * refreshes the list.
 */
package com.lorralix.easylight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;

/**
 * The seven week days, each checked where status is true. The caller flips status and refreshes.
 */
public class RepeatAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	/**
	 * Indexed like names and at least as long, since getView reads status[position] for every
	 * position below names.length.
	 */
	private boolean[] status;

	public RepeatAdapter(Context context, String[] names, boolean[] status) {
		this.context = context;
		this.names = names;
		this.status = status;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_repeat, null);
		}
		((TextView) convertView.findViewById(R.id.tv_weekName)).setText(names[position]);
		// INVISIBLE rather than GONE keeps the check's space, so checked and unchecked rows line
		// up.
		convertView.findViewById(R.id.iv_check).setVisibility(status[position] ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
