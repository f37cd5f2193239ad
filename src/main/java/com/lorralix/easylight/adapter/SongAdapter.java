/*
 * Shows one button per song entry, labelled with the entry's first element. A tap stops the
 * current song through Music and starts the tapped position, passing this adapter's list so Music
 * indexes the same entries the row shows.
 */
package com.lorralix.easylight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.music.Music;
import com.lorralix.easylight.util.UtilsLayout;

import java.util.List;

/**
 * The device's songs as Song.list holds them (title at [0]); a tap on a row plays that song.
 */
public class SongAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference; Song.scan_song assigns a new list to Song.list, so an adapter built
	 * earlier keeps showing the old list until it is rebuilt.
	 */
	private List<String[]> list;

	public SongAdapter(LayoutInflater inflater, List<String[]> list) {
		this.inflater = inflater;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_song, parent, false);
			// Sizing is applied only when a row is first inflated; recycled rows already carry it.
			UtilsLayout.layout_song_list_item((Button) convertView.findViewById(R.id.song_item));
		}
		Button song_item = (Button) convertView.findViewById(R.id.song_item);
		song_item.setText(list.get(position)[0]);
		// The listener is set again on every bind, so a recycled button plays the position it
		// shows now, not the one it was first made for.
		song_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Music.stopSong();
				Music.startSong(position, list);
			}
		});
		return convertView;
	}
}
