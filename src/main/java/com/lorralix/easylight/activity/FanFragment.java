/*
 * Drives a fan screen with a spinning fan image whose speed follows a seek bar, and an on/off
 * button that stops or restarts the spin. A double tap on the fan or its background opens
 * MainActivity's view pager at index 0. Each seek bar change and each on/off toggle sends a
 * command array through Client. Views are inflated once and cached in rootView. The touch
 * handling, animation and listeners are rebuilt in every onStart from fan_seekbar_value and
 * fan_on_off_Status, so a returning fragment resumes its last speed and power state.
 */
package com.lorralix.easylight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.util.UtilsPreferences;

public class FanFragment extends Fragment {
    ImageButton fan_bg, fan, fan_on_off_bg, fan_on_off, fan_speed_bg, fan_minus, fan_add, fan_drop_logo;
    TextView fan_speed;
    SeekBar fan_seekbar;
    /**
     * Counts ACTION_DOWN events within the current pair. It is 1 after the first tap and goes back
     * to 0 after the second tap.
     */
    int fan_count = 0;
    /**
     * Timestamps in milliseconds from System.currentTimeMillis for the first and second tap of a
     * pair. Both start at 0.
     */
    long fan_firClick = 0;
    long fan_secClick = 0;
    /**
     * True means the fan is on and spinning. Starting at true makes the first onStart start the
     * animation.
     */
    boolean fan_on_off_Status = true;
    /**
     * Holds progress + 1 from the seek bar. It stays 0 until the first change, so the first
     * animation period is 600 ms.
     */
    int fan_seekbar_value = 0;
    /**
     * Recreated in every onStart and shared by the seek bar and on/off listeners, which change or
     * restart this same instance.
     */
    RotateAnimation rotateAnimation;

    public static final String TAG = "FanFragment";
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

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fan, container, false);
            fan_bg = (ImageButton) rootView.findViewById(R.id.fan_bg);
            fan = (ImageButton) rootView.findViewById(R.id.fan);
            fan_on_off_bg = (ImageButton) rootView.findViewById(R.id.fan_on_off_bg);
            fan_on_off = (ImageButton) rootView.findViewById(R.id.fan_on_off);
            fan_speed_bg = (ImageButton) rootView.findViewById(R.id.fan_speed_bg);
            fan_minus = (ImageButton) rootView.findViewById(R.id.fan_minus);
            fan_speed = (TextView) rootView.findViewById(R.id.fan_speed);
            fan_seekbar = (SeekBar) rootView.findViewById(R.id.fan_seekbar);
            fan_add = (ImageButton) rootView.findViewById(R.id.fan_add);
            fan_drop_logo = (ImageButton) rootView.findViewById(R.id.fan_drop_logo);
            UtilsLayout.layout_fan(fan_bg, fan, fan_on_off_bg, fan_on_off, fan_speed_bg, fan_minus, fan_speed, fan_seekbar, fan_add, fan_drop_logo);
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

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Masking strips the pointer index bits. Only a primary ACTION_DOWN is counted;
                // later fingers arrive as ACTION_POINTER_DOWN and fall through.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        fan_count++;
                        // The slots alternate. A first-slot tap is compared with the previous
                        // pair's second tap, and a second-slot tap with the first tap, so any two
                        // consecutive downs closer than DOUBLE_TAP_DELAY open the pager. For
                        // example, with a delay of 300, downs at 1000 and 1200 give 200 < 300.
                        // Because fan_secClick starts at 0, the very first tap never triggers.
                        if (fan_count == 1) {
                            fan_firClick = System.currentTimeMillis();
                            if ((fan_firClick - fan_secClick) < Constant.DOUBLE_TAP_DELAY) {
                                UtilsPreferences.enter_viewpager_index = 0;
                                MainActivity.showViewPager(true);
                            }
                        } else if (fan_count == 2) {
                            fan_secClick = System.currentTimeMillis();
                            if ((fan_secClick - fan_firClick) < Constant.DOUBLE_TAP_DELAY) {
                                UtilsPreferences.enter_viewpager_index = 0;
                                MainActivity.showViewPager(true);
                            }
                            fan_count = 0;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's normal touch
                // handling still runs.
                return false;
            }
        };
        // Both views share one listener and therefore one counter. One tap on the fan and one on
        // its background in quick succession count as a double tap.
        fan.setOnTouchListener(onTouchListener);
        fan_bg.setOnTouchListener(onTouchListener);

        // The pivot is given in absolute pixels as half the fan picture width on both axes, using
        // integer division. This places it at the centre of a square picture.
        rotateAnimation = new RotateAnimation(0, 360, UtilsLayout.fan_pic_width / 2, UtilsLayout.fan_pic_width / 2);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // The same formula as the seekbar listener, so the set speed shows again on return.
        rotateAnimation.setDuration(600 - (int) (fan_seekbar_value * 1.5));
        LinearInterpolator lin = new LinearInterpolator();
        // With infinite repeats, a linear interpolator gives a constant spin with no easing at
        // each 360° turn.
        rotateAnimation.setInterpolator(lin);
        // Applies the stored power state, so a fan switched off before the fragment stopped stays
        // still.
        if (fan_on_off_Status) {
            fan.startAnimation(rotateAnimation);
        } else {
            fan.clearAnimation();
        }

        fan_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 1 keeps the value at least 1. The period is 600 − value × 1.5, truncated
                // to int: progress 0 gives 598 ms and progress 99 gives 450 ms. A higher seek bar
                // value therefore means a shorter period and a faster spin.
                fan_seekbar_value = progress + 1;
                rotateAnimation.setDuration(600 - (int) (fan_seekbar_value * 1.5));

                // Index 2 of the shared array is overwritten in place. The byte cast keeps only
                // the low 8 bits of the value.
                Constant.DATA_FAN_SEEKBAR[2] = (byte) fan_seekbar_value;
                // Sent on every progress change, including changes not made by the user, because
                // fromUser is not checked.
                Client.send_data(Constant.DATA_FAN_SEEKBAR);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        fan_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning off clears the animation and sends DATA_FAN_OFF. Turning on restarts the
                // same rotateAnimation, with whatever duration the seek bar last set, and sends
                // DATA_FAN_ON.
                if (fan_on_off_Status) {
                    fan_on_off_Status = false;
                    fan_on_off.setBackgroundResource(R.drawable.fan_on_off_2);
                    fan.clearAnimation();
                    Client.send_data(Constant.DATA_FAN_OFF);

                } else {
                    fan_on_off_Status = true;
                    fan_on_off.setBackgroundResource(R.drawable.fan_on_off_1);
                    fan.startAnimation(rotateAnimation);
                    Client.send_data(Constant.DATA_FAN_ON);
                }
            }
        });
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
        // The cached rootView must be detached from its old container before onCreateView returns
        // it again. Otherwise the new container's addView throws because the view already has a
        // parent.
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
}
