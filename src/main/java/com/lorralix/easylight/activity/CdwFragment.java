/*
 * Builds the colour-temperature page once and keeps the inflated tree across view destruction.
 * Each time the fragment starts, it wires the brightness button and the vertical seekbar. Clicks
 * on the button go through cdw_brightness_visible, which shows or hides the seekbar, its
 * background and a transparent overlay together, using the static cdw_brightness_status. Seekbar
 * moves write into the shared Constant.DATA_CDW_BRIGHTNESS_SEEKBAR array and send it through
 * Client. onCreateView must have run before onStart, since view_handle uses the fields it fills.
 */
package com.lorralix.easylight.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.view.CircleView;
import com.lorralix.easylight.view.VerticalSeekBar;

/**
 * CDW-control page: the colour-temperature dial (type 3) and its brightness slider, on the same
 * layout as the DIM page. The inflated view is cached in rootView and reused.
 */
public class CdwFragment extends Fragment {

    /**
     * These widgets are found once, in the first onCreateView, and stay bound to the cached
     * rootView, so every later start reuses the same objects.
     */
    private ImageButton cdw_brightness, cdw_seekbar_bg, cdw_transparent_img;
    /**
     * True means the seekbar is hidden, so the next brightness click shows it.
     */
    public static boolean cdw_brightness_status = true;
    private VerticalSeekBar cdw_brightness_seekbar;
    /**
     * Null until the first onCreateView; after that it is returned as is, so inflation and the
     * dial setup happen at most once per fragment instance.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; a later call, after onDestroyView detached the root,
        // returns the same tree with its dial and sizes intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cdw, container, false);
            int[] circle_background = {R.drawable.rotate, R.drawable.wgc_circle};
            cdw_transparent_img = (ImageButton) rootView.findViewById(R.id.cdw_transparent_img);
            RelativeLayout cdw_circle = (RelativeLayout) rootView.findViewById(R.id.cdw_circle);
            ImageButton cdw_logo = (ImageButton) rootView.findViewById(R.id.cdw_logo);
            cdw_brightness = (ImageButton) rootView.findViewById(R.id.cdw_brightness);
            cdw_circle.addView(new CircleView(getActivity(), circle_background, Constant.TYPE_ROTATEVIEW_CDW));
            cdw_seekbar_bg = (ImageButton) rootView.findViewById(R.id.cdw_seekbar_bg);
            cdw_brightness_seekbar = (VerticalSeekBar) rootView.findViewById(R.id.cdw_brightness_seekbar);
            // Sizing runs only with a fresh inflation, so it is not applied again to the cached
            // tree.
            UtilsLayout.layout_cdw(cdw_logo, cdw_brightness, cdw_seekbar_bg, cdw_brightness_seekbar);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are set again on every start; each set replaces the previous listener rather
        // than adding one.
        view_handle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root leaves its old parent, so the next onCreateView can return it again.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void view_handle() {
        cdw_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current status is passed in: true (hidden) shows the seekbar and flips
                // status to false, so the next click passes false and hides it.
                cdw_brightness_visible(cdw_brightness_status);
            }
        });
        cdw_brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // As on the DIM page, the brightness byte is never 0.
                Constant.DATA_CDW_BRIGHTNESS_SEEKBAR[2] = (byte) Math.max(progress, 1);
                // Only index 2 is written; the whole shared array is sent, so its other bytes go
                // out as Constant holds them. Progress above 127 keeps its low 8 bits, e.g. 200 is
                // stored as -56.
                Client.send_data(Constant.DATA_CDW_BRIGHTNESS_SEEKBAR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the seekbar parts when visible is true and hides them otherwise; status is stored as
     * the opposite, so the next click does the reverse.
     */
    public void cdw_brightness_visible(boolean visible) {
        cdw_brightness_status = !visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The icon follows the state: brightness_2 while the seekbar is shown, brightness_1 while
        // hidden.
        cdw_brightness.setBackgroundResource(visible ? R.drawable.brightness_2 : R.drawable.brightness_1);
        cdw_seekbar_bg.setVisibility(visibility);
        cdw_brightness_seekbar.setVisibility(visibility);
        cdw_transparent_img.setVisibility(visibility);
    }
}
