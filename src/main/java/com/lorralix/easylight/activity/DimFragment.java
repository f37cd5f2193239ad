/*
 * Drives a dimmer screen made of a circular control and a brightness button that shows or hides a
 * vertical seek bar. Each seek bar change is written into a shared command array and sent through
 * Client. The view tree is inflated once and cached in rootView. onDestroyView detaches that tree
 * from its old container, so a later onCreateView can return it again. Listeners are attached in
 * onStart through view_handle, which is after the views exist. The panel state is a static flag,
 * so every instance of the class reads and writes the same value.
 */
package com.lorralix.easylight.activity;

import android.app.Activity;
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
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.view.CircleView;
import com.lorralix.easylight.view.VerticalSeekBar;

public class DimFragment extends Fragment {

    private RelativeLayout dim_circle;
    private ImageButton dim_logo, dim_brightness, dim_seekbar_bg, dim_transparent_img;
    public static boolean dim_brightness_status = true; //true gone  false visibility
    private VerticalSeekBar dim_brightness_seekbar;
    private CircleView dim_circleView;


    public static final String TAG = "DimFragment";
    /**
     * Cached inflated tree. It is non-null after the first onCreateView, and the guard there
     * depends on that.
     */
    View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        UtilsLog.e(TAG + "    ------------    onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onCreate");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UtilsLog.e(TAG + "    ------------    onCreateView");

        // Inflating only once means every view field below, and the CircleView added into the
        // container, is created a single time and reused whenever the fragment's view is created
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cdw, container, false);
            // The drawable pair and the dim type constant are handed to CircleView. That view is
            // added in code into the cdw_circle container rather than declared in the layout.
            int[] circle_background = {R.drawable.rotate, R.drawable.dim_circle};
            dim_circleView = new CircleView(getActivity(), circle_background, Constant.TYPE_ROTATEVIEW_DIM);
            dim_transparent_img = (ImageButton) rootView.findViewById(R.id.cdw_transparent_img);
            dim_circle = (RelativeLayout) rootView.findViewById(R.id.cdw_circle);
            dim_logo = (ImageButton) rootView.findViewById(R.id.cdw_logo);
            dim_brightness = (ImageButton) rootView.findViewById(R.id.cdw_brightness);
            dim_circle.addView(dim_circleView);
            dim_seekbar_bg = (ImageButton) rootView.findViewById(R.id.cdw_seekbar_bg);
            dim_brightness_seekbar = (VerticalSeekBar) rootView.findViewById(R.id.cdw_brightness_seekbar);
            // Sizing and placement of these four views is done by UtilsLayout.layout_cdw. The
            // transparent image and the circle container are not passed to it.
            UtilsLayout.layout_cdw(dim_logo, dim_brightness, dim_seekbar_bg, dim_brightness_seekbar);
        }
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onActivityCreated");

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onViewStateRestored");

    }

    @Override
    public void onStart() {
        super.onStart();
        UtilsLog.e(TAG + "    ------------    onStart");
        // Runs on every start. The setters replace any earlier listener, so repeated starts do not
        // stack listeners.
        view_handle();
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilsLog.e(TAG + "    ------------    onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        UtilsLog.e(TAG + "    ------------    onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        UtilsLog.e(TAG + "    ------------    onStop");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilsLog.e(TAG + "    ------------    onDestroyView");
        // Because rootView is reused, it must be removed from its old parent. Otherwise, when
        // onCreateView returns it again, the new container's addView throws IllegalStateException
        // because the child already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilsLog.e(TAG + "    ------------    onDestroy");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        UtilsLog.e(TAG + "    ------------    onDetach");

    }

    /**
     * Wires the two controls. The button flips the panel through dim_brightness_visible or
     * dim_brightness_gone, and the seek bar streams its value to the device.
     */
    public void view_handle() {
        dim_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the panel, and the called method also flips the static flag. As
                // a result, the next click takes the other branch.
                if (dim_brightness_status) {
                    dim_brightness_visible();
                } else {
                    dim_brightness_gone();
                }
            }
        });
        dim_brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1, so the brightness byte sent is never zero. For
                // example, dragging to the bottom sends 1, and dragging to 1 also sends 1.
                if(progress == 0){
                    progress = 1;
                }
                // Index 2 of the shared array is overwritten in place, so the array keeps the last
                // value. The byte cast keeps the low 8 bits, so a progress of 200 would go out as
                // 0xC8 (-56 as a Java byte).
                Constant.DATA_CIRCLE_DIM[2] = (byte) (progress);
                // Sends on every change, including changes not made by the user, because fromUser
                // is not checked.
                Client.send_data(Constant.DATA_CIRCLE_DIM);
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
     * Opens the panel. It clears the flag, switches the button to its second drawable and shows
     * the seek bar, its background and the transparent image together.
     */
    public void dim_brightness_visible() {
        dim_brightness_status = false;
        dim_brightness.setBackgroundResource(R.drawable.brightness_2);
        dim_seekbar_bg.setVisibility(View.VISIBLE);
        dim_brightness_seekbar.setVisibility(View.VISIBLE);
        dim_transparent_img.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the panel. It is the exact reverse of dim_brightness_visible: it sets the flag,
     * restores the first drawable and hides the same three views.
     */
    public void dim_brightness_gone() {
        dim_brightness_status = true;
        dim_brightness.setBackgroundResource(R.drawable.brightness_1);
        dim_seekbar_bg.setVisibility(View.GONE);
        dim_brightness_seekbar.setVisibility(View.GONE);
        dim_transparent_img.setVisibility(View.GONE);
    }
}
