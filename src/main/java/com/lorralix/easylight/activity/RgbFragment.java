/*
 * Drives the RGB light screen. A rotating circle and a row of buttons open panels of seek bars,
 * and each slider move or button action writes a value into a shared command byte array from
 * Constant and sends it through Client. Public static flags record which panel or music action is
 * off (true) or on (false). Each _visible method clears its flag and shows widgets, each _gone
 * method sets it and hides them, and rgb_gone closes all four panels before one is opened.
 * view_handle runs on every start and rebinds every listener. Recording and song playback go
 * through Music and exclude each other, and the song list is shown in MainActivity's layout.
 */
package com.lorralix.easylight.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.adapter.SongAdapter;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.music.Music;
import com.lorralix.easylight.music.Song;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.view.CircleView;
import com.lorralix.easylight.view.VerticalSeekBar;

/**********************
 *    rgb模块
 *********************/
public class RgbFragment extends Fragment {

    public static final String TAG = "RgbFragment";
    /**
     * Inflated only once and reused when the view is recreated. onCreateView returns this same
     * instance, and onDestroyView detaches it from its old parent so it can be attached again.
     */
    View rootView;

    CircleView rgb_circleView;
    ImageButton rgb_transparent_img;
    RelativeLayout rgb_circle;
    ImageButton rgb_logo, rgb_run, rgb_rgb, rgb_white, rgb_brightness;
    ImageButton rgb_run_seekbar_bg, rgb_white_seekbar_bg, rgb_brightness_seekbar_bg;
    VerticalSeekBar rgb_run_seekbar, rgb_white_seekbar, rgb_brightness_seekbar;

    ImageButton rgb_rgb_seekbar_bg;
    SeekBar rgb_rgb_seekbar_red, rgb_rgb_seekbar_green, rgb_rgb_seekbar_blue;
    TextView rgb_rgb_seekbar_value_red, rgb_rgb_seekbar_value_green, rgb_rgb_seekbar_value_blue;
    /**
     * Holds the red, green and blue seek bars in that order, matched by index with the value
     * labels in the next array. Both arrays are handed together to UtilsLayout.layout_rgb.
     */
    SeekBar[] rgb_rgb_seekbar;
    TextView[] rgb_rgb_seekbar_value;

    ImageButton rgb_music, rgb_music_mode, rgb_music_bg, rgb_music_record, rgb_music_song,
            rgb_music_minus, rgb_music_sensitivity, rgb_music_add;
    SeekBar rgb_music_seekbar;

    /**
     * Run effect number, kept between 21 and 30. The run button sends it and then advances it with
     * wrap-around, and any move of the R, G or B slider resets it to 21.
     */
    public static int rgb_run_value = 21;
    /**
     * One-based music mode index; Music.music_mode_bg is read at this index minus one.
     */
    public static int rgb_music_mode_index = 1;

    /**
     * These flags alternate on each long press of the rgb and white buttons and choose which
     * commands are sent. Unlike the static flags below, they start over as true for every new
     * fragment instance.
     */
    boolean
            rgb_rgb_long_flag = true,
            rgb_white_long_status = true;
    /**
     * Each flag is set false by its _visible method and true by its _gone method. Because they are
     * static, their values outlive a single fragment instance and are readable from other classes.
     */
    public static boolean
            /** click */
            rgb_brightness_status = true,
            rgb_music_status = true,
            rgb_music_record_status = true,
            rgb_music_song_status = true,
            rgb_rgb_status = true,
            rgb_run_status = true,
            rgb_white_status = true;
    /**
     * Stored as 255 minus the sensitivity slider progress, so moving the slider up lowers the
     * stored value.
     */
    public static int rgb_music_sensitivity_value = 0;
    /**
     * This is replaced on every onStart. It is created on the main thread there, so its messages
     * run on that thread. Message MSG_RGB_MUSIC stops any active recording or song.
     */
    static Handler rgbHandler;

    /**
     * This callback and the other lifecycle callbacks, except onCreateView, onStart and
     * onDestroyView, only log their name through UtilsLog.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        UtilsLog.e(TAG + "    ------------    onAttach");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onCreate");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UtilsLog.e(TAG + "    ------------    onCreateView");
        // Building only on the first call keeps the views, their layout and their bound listeners.
        // Every later call returns the cached tree unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rgb, container, false);
            // 创建旋转圆圈
            int[] pic = {R.drawable.rotate, R.drawable.rgb_circle};
            // The circle is built in code from the two drawables and added into rgb_circle, not
            // inflated from the layout.
            rgb_circleView = new CircleView(getActivity(), pic, Constant.TYPE_ROTATEVIEW_RGB);

            rgb_transparent_img = rootView.findViewById(R.id.rgb_transparent_img);

            rgb_circle = rootView.findViewById(R.id.rgb_circle);
            rgb_logo = rootView.findViewById(R.id.rgb_logo);
            rgb_run = rootView.findViewById(R.id.rgb_run);
            rgb_rgb = rootView.findViewById(R.id.rgb_rgb);
            rgb_white = rootView.findViewById(R.id.rgb_white);
            rgb_brightness = rootView.findViewById(R.id.rgb_brightness);

            /** addView */
            rgb_circle.addView(rgb_circleView);

            // run
            rgb_run_seekbar_bg = rootView.findViewById(R.id.rgb_run_seekbar_bg);
            rgb_white_seekbar_bg = rootView.findViewById(R.id.rgb_white_seekbar_bg);
            rgb_brightness_seekbar_bg = rootView.findViewById(R.id.rgb_brightness_seekbar_bg);
            rgb_run_seekbar = rootView.findViewById(R.id.rgb_run_seekbar);
            rgb_white_seekbar = rootView.findViewById(R.id.rgb_white_seekbar);
            rgb_brightness_seekbar = rootView.findViewById(R.id.rgb_brightness_seekbar);

            // rgb
            rgb_rgb_seekbar_bg = rootView.findViewById(R.id.rgb_rgb_seekbar_bg);
            rgb_rgb_seekbar_red = rootView.findViewById(R.id.rgb_rgb_seekbar_red);
            rgb_rgb_seekbar_green = rootView.findViewById(R.id.rgb_rgb_seekbar_green);
            rgb_rgb_seekbar_blue = rootView.findViewById(R.id.rgb_rgb_seekbar_blue);
            rgb_rgb_seekbar_value_red = rootView.findViewById(R.id.rgb_rgb_seekbar_value_red);
            rgb_rgb_seekbar_value_green = rootView.findViewById(R.id.rgb_rgb_seekbar_value_green);
            rgb_rgb_seekbar_value_blue = rootView.findViewById(R.id.rgb_rgb_seekbar_value_blue);

            rgb_rgb_seekbar = new SeekBar[]{rgb_rgb_seekbar_red, rgb_rgb_seekbar_green, rgb_rgb_seekbar_blue};
            rgb_rgb_seekbar_value = new TextView[]{rgb_rgb_seekbar_value_red, rgb_rgb_seekbar_value_green, rgb_rgb_seekbar_value_blue};

            // music
            rgb_music = rootView.findViewById(R.id.rgb_music);
            rgb_music_mode = rootView.findViewById(R.id.rgb_music_mode);
            rgb_music_bg = rootView.findViewById(R.id.rgb_music_bg);
            rgb_music_record = rootView.findViewById(R.id.rgb_music_record);
            rgb_music_song = rootView.findViewById(R.id.rgb_music_song);
            rgb_music_minus = rootView.findViewById(R.id.rgb_music_minus);
            rgb_music_sensitivity = rootView.findViewById(R.id.rgb_music_sensitivity);
            rgb_music_add = rootView.findViewById(R.id.rgb_music_add);
            rgb_music_seekbar = rootView.findViewById(R.id.rgb_music_seekbar);

            /** layout */
            UtilsLayout.layout_rgb(rgb_logo, rgb_run, rgb_rgb, rgb_white, rgb_brightness, rgb_run_seekbar_bg, rgb_white_seekbar_bg, rgb_brightness_seekbar_bg,
                    rgb_run_seekbar, rgb_white_seekbar, rgb_brightness_seekbar, rgb_rgb_seekbar_bg, rgb_rgb_seekbar,
                    rgb_rgb_seekbar_value, rgb_music, rgb_music_mode, rgb_music_bg, rgb_music_record, rgb_music_song,
                    rgb_music_minus, rgb_music_sensitivity, rgb_music_add, rgb_music_seekbar);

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

    /**
     * Listeners and rgbHandler are rebound on each start, not once at view creation. Setting a
     * listener replaces the earlier one, so repeated starts do not stack listeners.
     */
    @Override
    public void onStart() {
        super.onStart();
        UtilsLog.e(TAG + "    ------------    onStart");
        /** 处理view相关 */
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

    /**
     * The cached rootView must leave its parent here because onCreateView hands back the same view
     * next time. A view that still has a parent cannot be added to another one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilsLog.e(TAG + "    ------------    onDestroyView");
        /** 从viewGroup中移除rootView */
        if (null != rootView && null != rootView.getParent()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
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

    //音乐的权限检测


    public void check() {
        // On Android M and later RECORD_AUDIO is a runtime permission. If it is missing, this
        // click only makes the request with code 104 and leaves the music panel unchanged. If it
        // is granted, the panel toggles by its flag.
        if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 104);
        } else {
            if (rgb_music_status) {
                rgb_music_visible();
            } else {
                rgb_music_gone();
            }
        }
    }

    /**
     * Toggles the music panel by its flag without checking the permission, taking the same branch
     * that check takes once RECORD_AUDIO is granted.
     */
    public void tocontinue() {
        if (rgb_music_status) {
            rgb_music_visible();
        } else {
            rgb_music_gone();
        }
    }


    public void view_handle() {
        rgbHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any other what value goes only to super and is otherwise ignored.
                switch (msg.what) {
                    case Constant.MSG_RGB_MUSIC:
                        music_gone();
                        break;
                }
            }
        };

        // run
        rgb_run.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the run panel is closed, the current rgb_run_value is written into byte 2
                // of the shared DATA_RGB_RUN_OFF array before the send. Then every panel closes
                // and the run panel opens.
                if (rgb_run_status) {
                    Constant.DATA_RGB_RUN_OFF[2] = (byte) rgb_run_value;
                    Client.send_data(Constant.DATA_RGB_RUN_OFF);
                    rgb_gone();
                    rgb_run_visible();
                } else {
                    // The value is incremented before the test. At 30 the test sees 31 and resets
                    // it to 21; at 25 it becomes 26. The new value is not sent with
                    // DATA_RGB_RUN_ON, only on the next opening click.
                    if (++rgb_run_value > 30) {
                        rgb_run_value = 21;
                    }
                    Client.send_data(Constant.DATA_RGB_RUN_ON);
                    rgb_run_gone();
                }
            }
        });

        /** music */
        rgb_music.setOnClickListener(new View.OnClickListener() {
            // The annotation only marks the method. The SDK_INT test picks check on M and later,
            // and the plain toggle on older devices, where permissions are granted at install.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    check();
                } else {
                    if (rgb_music_status) {
                        rgb_music_visible();
                    } else {
                        rgb_music_gone();
                    }
                }
            }
        });

        rgb_music_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps from past Music.MUSIC_MODE_RANDOM back to Music.MUSIC_MODE_SEQUENCE. The
                // button image changes at once, but nothing is sent to the light; the index is
                // only stored in the static field.
                if (++rgb_music_mode_index > Music.MUSIC_MODE_RANDOM) {
                    rgb_music_mode_index = Music.MUSIC_MODE_SEQUENCE;
                }
                rgb_music_mode.setBackgroundResource(Music.music_mode_bg[rgb_music_mode_index - 1]);
            }
        });

        rgb_music_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rgb_music_record_status) {
                    // Recording and song playback exclude each other. Any song is stopped and its
                    // button reset before recording starts, and WgcFragment is sent MSG_WGC_MUSIC
                    // first.
                    WgcFragment.wgcHandler.sendEmptyMessage(Constant.MSG_WGC_MUSIC);
                    Music.stopSong();
                    rgb_music_song_gone();
                    rgb_music_record_visible();

                    /** 同步led */
                    Client.send_data(Constant.DATA_RGB_MUSIC_RECORD_OFF);

                    // Music.type is set before Music.startRecord runs, so the recording already
                    // sees TYPE_RGB when it starts.
                    Music.type = Music.TYPE_RGB;

                    Music.startRecord(getContext());

                } else {
                    // When recording stops, the light is sent DATA_RGB_MUSIC_RECORD_ON, the button
                    // and flag are reset, and then the recorder stops. music_gone sends the same
                    // command when it stops a recording.
                    Client.send_data(Constant.DATA_RGB_MUSIC_RECORD_ON);
                    rgb_music_record_gone();

                    Music.stopRecord();
                }
            }
        });

        rgb_music_song.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rgb_music_song_status) {
                    // Any recording is stopped, the light told through music_gone, and its button
                    // reset before the song list is shown. No song starts here.
                    WgcFragment.wgcHandler.sendEmptyMessage(Constant.MSG_WGC_MUSIC);
                    music_gone();
                    Music.stopRecord();
                    rgb_music_record_gone();
                    rgb_music_song_visible();

                    Music.type = Music.TYPE_RGB;

                    // The room pager and its header in MainActivity are hidden and the song list
                    // is shown in their place. A new SongAdapter over Song.list is set on every
                    // opening click.
                    MainActivity.enter_viewpager_layout.setVisibility(View.GONE);
                    MainActivity.choose_room_text.setVisibility(View.GONE);
                    MainActivity.dynamicViewPager.setVisibility(View.GONE);

                    /** visible */
                    MainActivity.song_layout.setVisibility(View.VISIBLE);
                    /** 注册adapter */
                    SongAdapter adapter = new SongAdapter(MainActivity.inflater, Song.list);
                    MainActivity.song_listview.setAdapter(adapter);

                    // add bg img
                    MainActivity.song_transparent_img.setVisibility(View.VISIBLE);

                } else {
                    // A second click only resets the button and stops playback. The song list
                    // layout in MainActivity is not changed here.
                    rgb_music_song_gone();
                    Music.stopSong();
                }
            }
        });

        rgb_music_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 55 stores 200 and progress 0 stores 255. The value is only
                // stored; this listener sends nothing.
                rgb_music_sensitivity_value = 255 - progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // rgb
        rgb_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The white and brightness buttons follow the same pattern. Opening calls rgb_gone
                // first, which closes every panel and stops any recording or song, then shows this
                // one. Closing hides only this panel.
                if (rgb_rgb_status) {
                    rgb_gone();
                    rgb_rgb_visible();
                } else {
                    rgb_rgb_gone();
                }
            }
        });

        rgb_rgb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press alternates between the A and B sequences of three commands, with
                // Client.delay_between called between the sends. Returning true consumes the long
                // press, so the click toggle does not also run.
                if (rgb_rgb_long_flag) {
                    rgb_rgb_long_flag = false;
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_A1);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_A2);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_A3);
                } else {
                    rgb_rgb_long_flag = true;
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_B1);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_B2);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_B3);
                }
                return true;
            }
        });

        // white
        rgb_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rgb_white_status) {
                    rgb_gone();
                    rgb_white_visible();
                } else {
                    rgb_white_gone();
                }
            }
        });

        rgb_white.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first long press on a fresh instance sends the OFF command because the flag
                // starts true. After that each press alternates.
                if (rgb_white_long_status) {
                    rgb_white_long_status = false;
                    Client.send_data(Constant.DATA_RGB_WHITE_LONGCLICK_OFF);
                } else {
                    rgb_white_long_status = true;
                    Client.send_data(Constant.DATA_RGB_WHITE_LONGCLICK_ON);
                }
                return true;
            }
        });

        // brightness
        rgb_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rgb_brightness_status) {
                    rgb_gone();
                    rgb_brightness_visible();
                } else {
                    rgb_brightness_gone();
                }
            }
        });

        // run
        rgb_run_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division maps progress into steps starting at 1: 0 to 24 give 1, 25 to
                // 49 give 2, and 100 gives 5. fromUser is ignored, so every progress change
                // rewrites byte 2 and sends it.
                Constant.DATA_RGB_RUN_SEEKBAR[2] = (byte) (progress / 25 + 1);
                Client.send_data(Constant.DATA_RGB_RUN_SEEKBAR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // white
        rgb_white_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes into byte 2 unscaled. The byte cast keeps the low eight bits, so
                // 200 is stored as -56, which is the same bit pattern 0xC8.
                Constant.DATA_RGB_WHITE_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_WHITE_SEEKBAR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // brightness
        rgb_brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Steps of 32 starting at 1: 0 to 31 give 1, 64 gives 3, and 255 gives 8.
                Constant.DATA_RGB_BRIGHTNESS_SEEKBAR[2] = (byte) (progress / 32 + 1);
                Client.send_data(Constant.DATA_RGB_BRIGHTNESS_SEEKBAR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Red
        rgb_rgb_seekbar_red.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving any colour slider sets rgb_run_value back to 21, so the next run opening
                // sends 21. The label shows the raw progress and is updated after the send.
                rgb_run_value = 21;
                Constant.DATA_RGB_R_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_R_SEEKBAR);
                rgb_rgb_seekbar_value_red.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Green
        rgb_rgb_seekbar_green.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Works like the red slider, but with DATA_RGB_G_SEEKBAR and the green label.
                rgb_run_value = 21;
                Constant.DATA_RGB_G_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_G_SEEKBAR);
                rgb_rgb_seekbar_value_green.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Blue
        rgb_rgb_seekbar_blue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Works like the red slider, but with DATA_RGB_B_SEEKBAR and the blue label.
                rgb_run_value = 21;
                Constant.DATA_RGB_B_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_B_SEEKBAR);
                rgb_rgb_seekbar_value_blue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    // visible
    public void rgb_run_visible() {
        // A false flag makes the next run click close the panel. This also reveals the music
        // button, which rgb_run_gone hides again. The music controls stay hidden until that button
        // is used.
        rgb_run_status = false;
        rgb_run.setBackgroundResource(R.drawable.run_2);
        rgb_run_seekbar_bg.setVisibility(View.VISIBLE);
        rgb_run_seekbar.setVisibility(View.VISIBLE);
        rgb_music.setVisibility(View.VISIBLE);
        rgb_transparent_img.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the music mode, record, song and sensitivity controls without starting recording or
     * playback.
     */
    public void rgb_music_visible() {
        rgb_music_status = false;
        rgb_music.setBackgroundResource(R.drawable.music_2);
        rgb_music_mode.setVisibility(View.VISIBLE);
        rgb_music_bg.setVisibility(View.VISIBLE);
        rgb_music_record.setVisibility(View.VISIBLE);
        rgb_music_song.setVisibility(View.VISIBLE);
        rgb_music_minus.setVisibility(View.VISIBLE);
        rgb_music_sensitivity.setVisibility(View.VISIBLE);
        rgb_music_add.setVisibility(View.VISIBLE);
        rgb_music_seekbar.setVisibility(View.VISIBLE);

    }

    /**
     * Only the image and flag change here; the caller starts the recorder.
     */
    public void rgb_music_record_visible() {
        rgb_music_record_status = false;
        rgb_music_record.setBackgroundResource(R.drawable.music_record_2);
    }

    public void rgb_music_song_visible() {
        rgb_music_song_status = false;
        rgb_music_song.setBackgroundResource(R.drawable.music_song_2);
    }

    public void rgb_rgb_visible() {
        rgb_rgb_status = false;
        rgb_rgb.setBackgroundResource(R.drawable.rgb_2);
        rgb_rgb_seekbar_bg.setVisibility(View.VISIBLE);
        rgb_rgb_seekbar_red.setVisibility(View.VISIBLE);
        rgb_rgb_seekbar_green.setVisibility(View.VISIBLE);
        rgb_rgb_seekbar_blue.setVisibility(View.VISIBLE);

        rgb_rgb_seekbar_value_red.setVisibility(View.VISIBLE);
        rgb_rgb_seekbar_value_green.setVisibility(View.VISIBLE);
        rgb_rgb_seekbar_value_blue.setVisibility(View.VISIBLE);
        // rgb_transparent_img is shown with each panel and hidden by each of the run, rgb, white
        // and brightness _gone methods.
        rgb_transparent_img.setVisibility(View.VISIBLE);
    }

    public void rgb_white_visible() {
        rgb_white_status = false;
        rgb_white.setBackgroundResource(R.drawable.white_2);
        rgb_white_seekbar_bg.setVisibility(View.VISIBLE);
        rgb_white_seekbar.setVisibility(View.VISIBLE);
        rgb_transparent_img.setVisibility(View.VISIBLE);
    }

    public void rgb_brightness_visible() {
        rgb_brightness_status = false;
        rgb_brightness.setBackgroundResource(R.drawable.brightness_2);
        rgb_brightness_seekbar_bg.setVisibility(View.VISIBLE);
        rgb_brightness_seekbar.setVisibility(View.VISIBLE);
        rgb_transparent_img.setVisibility(View.VISIBLE);
    }


    // gone
    public void rgb_run_gone() {
        // Closing run also hides the music button and its controls through rgb_music_gone, but it
        // does not stop a recording or song. rgb_gone calls music_gone for that.
        rgb_run_status = true;
        rgb_run.setBackgroundResource(R.drawable.run_1);
        rgb_run_seekbar_bg.setVisibility(View.GONE);
        rgb_run_seekbar.setVisibility(View.GONE);
        rgb_music.setVisibility(View.GONE);
        rgb_music_gone();
        rgb_transparent_img.setVisibility(View.GONE);
    }

    /**
     * Hides the music controls and resets the button. A running recording or song is left to
     * music_gone.
     */
    public void rgb_music_gone() {
        rgb_music_status = true;
        rgb_music.setBackgroundResource(R.drawable.music_1);
        rgb_music_mode.setVisibility(View.GONE);
        rgb_music_bg.setVisibility(View.GONE);
        rgb_music_record.setVisibility(View.GONE);
        rgb_music_song.setVisibility(View.GONE);
        rgb_music_minus.setVisibility(View.GONE);
        rgb_music_sensitivity.setVisibility(View.GONE);
        rgb_music_add.setVisibility(View.GONE);
        rgb_music_seekbar.setVisibility(View.GONE);
    }

    public void rgb_music_record_gone() {
        rgb_music_record_status = true;
        rgb_music_record.setBackgroundResource(R.drawable.music_record_1);
    }

    public void rgb_music_song_gone() {
        rgb_music_song_status = true;
        rgb_music_song.setBackgroundResource(R.drawable.music_song_1);
    }

    public void rgb_rgb_gone() {
        rgb_rgb_status = true;
        rgb_rgb.setBackgroundResource(R.drawable.rgb_1);
        rgb_rgb_seekbar_bg.setVisibility(View.GONE);
        rgb_rgb_seekbar_red.setVisibility(View.GONE);
        rgb_rgb_seekbar_green.setVisibility(View.GONE);
        rgb_rgb_seekbar_blue.setVisibility(View.GONE);
        rgb_rgb_seekbar_value_red.setVisibility(View.GONE);
        rgb_rgb_seekbar_value_green.setVisibility(View.GONE);
        rgb_rgb_seekbar_value_blue.setVisibility(View.GONE);
        rgb_transparent_img.setVisibility(View.GONE);
    }

    public void rgb_white_gone() {
        rgb_white_status = true;
        rgb_white.setBackgroundResource(R.drawable.white_1);
        rgb_white_seekbar_bg.setVisibility(View.GONE);
        rgb_white_seekbar.setVisibility(View.GONE);
        rgb_transparent_img.setVisibility(View.GONE);
    }

    public void rgb_brightness_gone() {
        rgb_brightness_status = true;
        rgb_brightness.setBackgroundResource(R.drawable.brightness_1);
        rgb_brightness_seekbar_bg.setVisibility(View.GONE);
        rgb_brightness_seekbar.setVisibility(View.GONE);
        rgb_transparent_img.setVisibility(View.GONE);
    }

    /**
     * Closes all four panels in turn, each of which resets its flag and hides rgb_transparent_img,
     * then stops any music. Because the click handlers open one panel right after this, only that
     * panel ends up visible.
     */
    public void rgb_gone() {
        rgb_run_gone();
        rgb_rgb_gone();
        rgb_white_gone();
        rgb_brightness_gone();
        music_gone();
    }

    public void music_gone() {
        // Acts only on what is running. A false record flag means recording is on, so the light is
        // told and the recorder stopped. A false song flag means a song is playing. When neither
        // is active nothing happens, so rgb_gone and rgbHandler can call this at any time.
        if (rgb_music_record_status == false) {
            /** 同步led */
            Client.send_data(Constant.DATA_RGB_MUSIC_RECORD_ON);
            rgb_music_record_gone();
            Music.stopRecord();
        }

        if (rgb_music_song_status == false) {
            rgb_music_song_gone();
            Music.stopSong();
        }
    }
}
