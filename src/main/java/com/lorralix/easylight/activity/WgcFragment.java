/*
 * Builds a light-control panel of toggle buttons and seek bars and turns user input into byte
 * commands sent through Client.send_data. onCreateView inflates the layout once and keeps it in
 * rootView; onStart then calls view_handle, which installs every listener and a static Handler, so
 * the views must exist before view_handle runs. The run, music, wgc and brightness buttons each
 * switch a panel between open and closed, and static status flags record the state, where true
 * means closed or idle. Music recording and song play are coordinated with RgbFragment through its
 * handler and with MainActivity's static song-list views.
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

/**
 * View references are per instance, but the status flags, the run value and the handler are
 * static, so they are shared by every instance and outlive this fragment's views.
 */
public class WgcFragment extends Fragment {

    public static final String TAG = "WgcFragment";

    /**
     * Cached across view re-creation so listeners and panel states set on the same views stay in
     * place.
     */
    View rootView;

    CircleView wgc_circleView;

    RelativeLayout wgc_circle;
    ImageButton wgc_logo, wgc_run, wgc_wgc, wgc_brightness;
    ImageButton wgc_run_seekbar_bg, wgc_brightness_seekbar_bg;
    VerticalSeekBar wgc_run_seekbar, wgc_brightness_seekbar;
    ImageButton wgc_wgc_seekbar_bg;
    /**
     * The plain array groups the warm, grey and cold bars in that order for the one layout call;
     * the text array below follows the same order.
     */
    SeekBar wgc_wgc_seekbar_warm, wgc_wgc_seekbar_grey, wgc_wgc_seekbar_cold,
            wgc_wgc_seekbar[];
    TextView wgc_wgc_seekbar_value_warm, wgc_wgc_seekbar_value_grey,
            wgc_wgc_seekbar_value_cold, wgc_wgc_seekbar_value[];

    ImageButton wgc_music, wgc_music_mode, wgc_music_bg, wgc_music_record,
            wgc_music_song, wgc_music_minus, wgc_music_sensitivity,
            wgc_music_add;
    SeekBar wgc_music_seekbar;

    ImageButton wgc_transparent_img;

    /**
     * Flips on each long press of wgc_wgc to choose between the A and B command sequences; it
     * starts true, so the first long press sends A.
     */
    boolean wgc_wgc_long_flag = true, wgc_white_long_status = true;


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        UtilsLog.e(TAG + "    ------------    onCreateView");

        // Views are inflated and found only the first time; later calls return the same rootView,
        // which onDestroyView detaches from its old parent.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_wgc, container, false);


            // The circle view is built in code, not from the layout, and is added into the
            // wgc_circle container further down.
            wgc_circleView = new CircleView(getActivity(), new int[]{R.drawable.rotate, R.drawable.wgc_circle}, Constant.TYPE_ROTATEVIEW_WGC);

            wgc_transparent_img = rootView.findViewById(R.id.wgc_transparent_img);


            // part 1 : main

            wgc_circle = rootView.findViewById(R.id.wgc_circle);
            wgc_logo = rootView.findViewById(R.id.wgc_logo);
            wgc_run = rootView.findViewById(R.id.wgc_run);
            wgc_wgc = rootView.findViewById(R.id.wgc_wgc);
            wgc_brightness = rootView.findViewById(R.id.wgc_brightness);

            wgc_circle.addView(wgc_circleView);


            // part 2 : run brightness

            wgc_run_seekbar_bg = rootView.findViewById(R.id.wgc_run_seekbar_bg);
            wgc_brightness_seekbar_bg = rootView.findViewById(R.id.wgc_brightness_seekbar_bg);
            wgc_run_seekbar = rootView.findViewById(R.id.wgc_run_seekbar);
            wgc_brightness_seekbar = rootView.findViewById(R.id.wgc_brightness_seekbar);


            // part 3 : wgc

            wgc_wgc_seekbar_bg = rootView.findViewById(R.id.wgc_wgc_seekbar_bg);

            wgc_wgc_seekbar_warm = rootView.findViewById(R.id.wgc_wgc_seekbar_warm);
            wgc_wgc_seekbar_grey = rootView.findViewById(R.id.wgc_wgc_seekbar_grey);
            wgc_wgc_seekbar_cold = rootView.findViewById(R.id.wgc_wgc_seekbar_cold);

            wgc_wgc_seekbar_value_warm = rootView.findViewById(R.id.wgc_wgc_seekbar_value_warm);
            wgc_wgc_seekbar_value_grey = rootView.findViewById(R.id.wgc_wgc_seekbar_value_grey);
            wgc_wgc_seekbar_value_cold = rootView.findViewById(R.id.wgc_wgc_seekbar_value_cold);

            wgc_wgc_seekbar = new SeekBar[]{wgc_wgc_seekbar_warm, wgc_wgc_seekbar_grey, wgc_wgc_seekbar_cold};
            wgc_wgc_seekbar_value = new TextView[]{wgc_wgc_seekbar_value_warm, wgc_wgc_seekbar_value_grey, wgc_wgc_seekbar_value_cold};


            // part 4 : music

            wgc_music = rootView.findViewById(R.id.wgc_music);

            wgc_music_mode = rootView.findViewById(R.id.wgc_music_mode);
            wgc_music_bg = rootView.findViewById(R.id.wgc_music_bg);

            wgc_music_record = rootView.findViewById(R.id.wgc_music_record);
            wgc_music_song = rootView.findViewById(R.id.wgc_music_song);

            wgc_music_minus = rootView.findViewById(R.id.wgc_music_minus);
            wgc_music_sensitivity = rootView.findViewById(R.id.wgc_music_sensitivity);
            wgc_music_add = rootView.findViewById(R.id.wgc_music_add);
            wgc_music_seekbar = rootView.findViewById(R.id.wgc_music_seekbar);


            // Runs only on first inflation, so the layout is applied once per cached rootView; the
            // three null arguments leave those parameter positions with no view.
            UtilsLayout.layout_rgb(wgc_logo, wgc_run, wgc_wgc, null, wgc_brightness, wgc_run_seekbar_bg, null, wgc_brightness_seekbar_bg, wgc_run_seekbar, null, wgc_brightness_seekbar, wgc_wgc_seekbar_bg, wgc_wgc_seekbar, wgc_wgc_seekbar_value, wgc_music, wgc_music_mode, wgc_music_bg, wgc_music_record, wgc_music_song, wgc_music_minus, wgc_music_sensitivity, wgc_music_add, wgc_music_seekbar);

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
        // view_handle runs on every start, so wgcHandler is replaced and every listener is set
        // again; setting a listener replaces the previous one rather than adding a second.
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
        // A View can have only one parent, so the cached rootView is removed here; otherwise
        // returning it into a new container in the next onCreateView would throw.
        if (rootView != null && rootView.getParent() != null) {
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


    /**
     * Used for the music button on API 23 and up; without RECORD_AUDIO granted, it only requests
     * it with code 105 and the panel does not toggle on that click.
     */
    public void check() {

        if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 105);
        } else {
            if (wgc_music_status) {
                wgc_music_visible();
            } else {
                wgc_music_gone();
            }
        }
    }


    /**
     * Carries out the same music panel toggle as check's granted branch, without asking for
     * permission.
     */
    public void tocontinue() {
        if (wgc_music_status) {
            wgc_music_visible();
        } else {
            wgc_music_gone();
        }
    }

    public static Handler wgcHandler;

    public void view_handle() {

        // This Handler binds to the looper of the calling thread, which is the main thread during
        // onStart. MSG_WGC_MUSIC stops any recording or song.
        wgcHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == Constant.MSG_WGC_MUSIC) {
                    music_gone();
                }
            }
        };

        /* 1 : run */
        wgc_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True means the run panel is closed; opening it first puts the current
                // wgc_run_value into byte 2 of the RUN_OFF packet, then wgc_gone closes every
                // panel and stops any music before the run panel opens, so only one panel is open
                // at a time.
                if (wgc_run_status) {
                    Constant.DATA_RGB_RUN_OFF[2] = (byte) wgc_run_value;
                    Client.send_data(Constant.DATA_RGB_RUN_OFF);

                    wgc_gone();
                    wgc_run_visible();
                } else {
                    // Closing advances the value through 21 to 30 and wraps: 30 becomes 31, which
                    // is reset to 21; starting at 21, the first open sends 21, the close bumps it
                    // to 22 and the next open sends 22.
                    wgc_run_value++;
                    if (wgc_run_value > 30) {
                        wgc_run_value = 21;
                    }
                    Client.send_data(Constant.DATA_RGB_RUN_ON);

                    wgc_run_gone();
                }

            }
        });


        /* 2 : music */
        wgc_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 23 audio permission is granted at install, so the panel toggles
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    check();
                } else {
                    if (wgc_music_status) {
                        wgc_music_visible();
                    } else {
                        wgc_music_gone();
                    }
                }

            }
        });

        wgc_music_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is one-based and cycles from SEQUENCE up to RANDOM and back; the
                // background array is read at index minus one.
                wgc_music_mode_index++;

                if (wgc_music_mode_index > Music.MUSIC_MODE_RANDOM) {
                    wgc_music_mode_index = Music.MUSIC_MODE_SEQUENCE;
                }

                wgc_music_mode.setBackgroundResource(Music.music_mode_bg[wgc_music_mode_index - 1]);
            }
        });


        wgc_music_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True means not recording; starting a recording first tells RgbFragment to stop
                // its own music and stops any song here, so only one audio source runs, then sends
                // RECORD_OFF and starts capture with this fragment's context.
                if (wgc_music_record_status) {
                    RgbFragment.rgbHandler.sendEmptyMessage(Constant.MSG_RGB_MUSIC);

                    Music.stopSong();
                    wgc_music_song_gone();

                    wgc_music_record_visible();
                    Client.send_data(Constant.DATA_RGB_MUSIC_RECORD_OFF);
                    Music.type = Music.TYPE_WGC;
                    Music.startRecord(getContext());
                } else {
                    // Stopping sends RECORD_ON, resets the button to its idle icon and stops
                    // capture; music_gone below takes the same three steps.
                    Client.send_data(Constant.DATA_RGB_MUSIC_RECORD_ON);
                    wgc_music_record_gone();
                    Music.stopRecord();
                }

            }
        });

        wgc_music_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (wgc_music_song_status) {
                    // Recording is stopped, and the light told, before the song list opens. The
                    // main pager views are then hidden and the list is shown, built from Song.list.
                    RgbFragment.rgbHandler.sendEmptyMessage(Constant.MSG_RGB_MUSIC);

                    music_gone();
                    Music.stopRecord();
                    wgc_music_record_gone();

                    wgc_music_song_visible();
                    Music.type = Music.TYPE_WGC;

                    MainActivity.enter_viewpager_layout.setVisibility(View.GONE);
                    MainActivity.choose_room_text.setVisibility(View.GONE);
                    MainActivity.dynamicViewPager.setVisibility(View.GONE);

                    MainActivity.song_layout.setVisibility(View.VISIBLE);
                    SongAdapter adapter = new SongAdapter(MainActivity.inflater, Song.list);
                    MainActivity.song_listview.setAdapter(adapter);

                    MainActivity.song_transparent_img.setVisibility(View.VISIBLE);
                } else {
                    // Stopping only resets the button and stops playback; the song list views
                    // shown when it opened are left as they are here.
                    wgc_music_song_gone();
                    Music.stopSong();
                }

            }
        });

        wgc_music_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The sensitivity is only stored in the static field; nothing is sent to the light
                // from this bar.
                wgc_music_sensitivity_value = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        /* 3 : wgc */
        wgc_wgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same open and close pattern as the run button: opening closes every panel and
                // stops music first.
                if (wgc_wgc_status) {
                    wgc_gone();
                    wgc_wgc_visible();
                } else {
                    wgc_wgc_gone();
                }

            }
        });

        wgc_wgc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press sends three packets with Client.delay_between between them,
                // alternating between the A and B sets on successive presses.
                if (wgc_wgc_long_flag) {
                    wgc_wgc_long_flag = false;
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_A1);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_A2);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_A3);
                } else {
                    wgc_wgc_long_flag = true;
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_B1);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_B2);
                    Client.delay_between();
                    Client.send_data(Constant.DATA_RGB_LONGCLICK_B3);
                }

                // Returning true consumes the long press, so the click listener on the same button
                // does not also fire and toggle the panel.
                return true;
            }
        });


        /* 4 : brightness */

        wgc_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same open and close pattern as the run and wgc buttons.
                if (wgc_brightness_status) {
                    wgc_gone();
                    wgc_brightness_visible();
                } else {
                    wgc_brightness_gone();
                }

            }
        });


        wgc_run_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is mapped to a speed step by integer division: progress 24 gives 0 + 1
                // = 1, 25 gives 2, and 60 gives 2 + 1 = 3; the shared Constant array is changed in
                // place before sending.
                Constant.DATA_RGB_RUN_SEEKBAR[2] = (byte) ((progress / 25) + 1);
                Client.send_data(Constant.DATA_RGB_RUN_SEEKBAR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        wgc_brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a brightness step with a width of 32: 31 gives 1, 32 gives 2
                // and 100 gives 3 + 1 = 4.
                Constant.DATA_RGB_BRIGHTNESS_SEEKBAR[2] = (byte) ((progress / 32) + 1);
                Client.send_data(Constant.DATA_RGB_BRIGHTNESS_SEEKBAR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        wgc_wgc_seekbar_warm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any change to a colour bar resets the run value to 21, so the next opening of
                // the run panel sends 21 again; changes made in code also send, since fromUser is
                // not checked.
                wgc_run_value = 21;
                // Progress is cast straight to a byte, so values above 127 keep their low eight
                // bits and read as negative in Java: 200 becomes -56, the same bits as 0xC8.
                Constant.DATA_RGB_R_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_R_SEEKBAR);
                wgc_wgc_seekbar_value_warm.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        wgc_wgc_seekbar_grey.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as the warm bar: resets the run value, puts the raw progress in byte 2 and
                // mirrors it in the text view.
                wgc_run_value = 21;
                Constant.DATA_RGB_G_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_G_SEEKBAR);
                wgc_wgc_seekbar_value_grey.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        wgc_wgc_seekbar_cold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as the warm bar, writing into the B packet and the cold text view.
                wgc_run_value = 21;
                Constant.DATA_RGB_B_SEEKBAR[2] = (byte) progress;
                Client.send_data(Constant.DATA_RGB_B_SEEKBAR);
                wgc_wgc_seekbar_value_cold.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    /* visible */

    public void wgc_run_visible() {
        // Opening the run panel also shows the music button, so music control can be reached only
        // while this panel is open.
        wgc_run_status = false;
        wgc_run.setBackgroundResource(R.drawable.run_2);
        wgc_run_seekbar_bg.setVisibility(View.VISIBLE);
        wgc_run_seekbar.setVisibility(View.VISIBLE);
        wgc_music.setVisibility(View.VISIBLE);
        wgc_transparent_img.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the flag to false so the next music click closes the panel.
     */
    public void wgc_music_visible() {
        wgc_music_status = false;
        wgc_music.setBackgroundResource(R.drawable.music_2);
        wgc_music_mode.setVisibility(View.VISIBLE);
        wgc_music_bg.setVisibility(View.VISIBLE);
        wgc_music_record.setVisibility(View.VISIBLE);
        wgc_music_song.setVisibility(View.VISIBLE);
        wgc_music_minus.setVisibility(View.VISIBLE);
        wgc_music_sensitivity.setVisibility(View.VISIBLE);
        wgc_music_add.setVisibility(View.VISIBLE);
        wgc_music_seekbar.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the flag and the icon; starting capture is the caller's job.
     */
    public void wgc_music_record_visible() {
        wgc_music_record_status = false;
        wgc_music_record.setBackgroundResource(R.drawable.music_record_2);
    }

    /**
     * Changes only the flag and the icon; the caller sets up playback and the list.
     */
    public void wgc_music_song_visible() {
        wgc_music_song_status = false;
        wgc_music_song.setBackgroundResource(R.drawable.music_song_2);
    }

    /**
     * The shared transparent image is shown with each panel; because callers run wgc_gone first,
     * which hides it, the image ends visible.
     */
    public void wgc_wgc_visible() {
        wgc_wgc_status = false;
        wgc_wgc.setBackgroundResource(R.drawable.wgc_2);
        wgc_wgc_seekbar_bg.setVisibility(View.VISIBLE);
        wgc_wgc_seekbar_warm.setVisibility(View.VISIBLE);
        wgc_wgc_seekbar_grey.setVisibility(View.VISIBLE);
        wgc_wgc_seekbar_cold.setVisibility(View.VISIBLE);
        wgc_wgc_seekbar_value_warm.setVisibility(View.VISIBLE);
        wgc_wgc_seekbar_value_grey.setVisibility(View.VISIBLE);
        wgc_wgc_seekbar_value_cold.setVisibility(View.VISIBLE);
        wgc_transparent_img.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the other openers: sets the flag to false, shows the bar and its background, and
     * shows the shared image.
     */
    public void wgc_brightness_visible() {
        wgc_brightness_status = false;
        wgc_brightness.setBackgroundResource(R.drawable.brightness_2);
        wgc_brightness_seekbar_bg.setVisibility(View.VISIBLE);
        wgc_brightness_seekbar.setVisibility(View.VISIBLE);
        wgc_transparent_img.setVisibility(View.VISIBLE);
    }


    /* gone */
    public void wgc_run_gone() {
        wgc_run_status = true;
        wgc_run.setBackgroundResource(R.drawable.run_1);
        wgc_run_seekbar_bg.setVisibility(View.GONE);
        wgc_run_seekbar.setVisibility(View.GONE);
        wgc_music.setVisibility(View.GONE);
        wgc_music_gone();
        wgc_transparent_img.setVisibility(View.GONE);
    }

    /**
     * Only visibility and the flag change here; audio is stopped by music_gone.
     */
    public void wgc_music_gone() {
        wgc_music_status = true;
        wgc_music.setBackgroundResource(R.drawable.music_1);
        wgc_music_mode.setVisibility(View.GONE);
        wgc_music_bg.setVisibility(View.GONE);
        wgc_music_record.setVisibility(View.GONE);
        wgc_music_song.setVisibility(View.GONE);
        wgc_music_minus.setVisibility(View.GONE);
        wgc_music_sensitivity.setVisibility(View.GONE);
        wgc_music_add.setVisibility(View.GONE);
        wgc_music_seekbar.setVisibility(View.GONE);
    }

    /**
     * Resets only the flag and the icon; stopping capture is left to the caller.
     */
    public void wgc_music_record_gone() {
        wgc_music_record_status = true;
        wgc_music_record.setBackgroundResource(R.drawable.music_record_1);
    }

    /**
     * Resets only the flag and the icon; stopping playback is left to the caller.
     */
    public void wgc_music_song_gone() {
        wgc_music_song_status = true;
        wgc_music_song.setBackgroundResource(R.drawable.music_song_1);
    }

    /**
     * Hides all seven colour views and the shared transparent image.
     */
    public void wgc_wgc_gone() {
        wgc_wgc_status = true;
        wgc_wgc.setBackgroundResource(R.drawable.wgc_1);
        wgc_wgc_seekbar_bg.setVisibility(View.GONE);
        wgc_wgc_seekbar_warm.setVisibility(View.GONE);
        wgc_wgc_seekbar_grey.setVisibility(View.GONE);
        wgc_wgc_seekbar_cold.setVisibility(View.GONE);
        wgc_wgc_seekbar_value_warm.setVisibility(View.GONE);
        wgc_wgc_seekbar_value_grey.setVisibility(View.GONE);
        wgc_wgc_seekbar_value_cold.setVisibility(View.GONE);
        wgc_transparent_img.setVisibility(View.GONE);
    }

    /**
     * Hides the bar, its background and the shared image.
     */
    public void wgc_brightness_gone() {
        wgc_brightness_status = true;
        wgc_brightness.setBackgroundResource(R.drawable.brightness_1);
        wgc_brightness_seekbar_bg.setVisibility(View.GONE);
        wgc_brightness_seekbar.setVisibility(View.GONE);
        wgc_transparent_img.setVisibility(View.GONE);
    }

    /**
     * Closes every panel and then stops any music; the open handlers call it before opening a
     * single panel.
     */
    public void wgc_gone() {
        wgc_run_gone();
        wgc_wgc_gone();
        wgc_brightness_gone();
        music_gone();
    }

    /**
     * Acts only on what is active, so repeated calls send no extra packets; this is also what
     * wgcHandler runs when another part of the app posts MSG_WGC_MUSIC.
     */
    public void music_gone() {

        if (!wgc_music_record_status) {
            Client.send_data(Constant.DATA_RGB_MUSIC_RECORD_ON);
            wgc_music_record_gone();
            Music.stopRecord();
        }

        if (!wgc_music_song_status) {
            wgc_music_song_gone();
            Music.stopSong();
        }
    }


    /**
     * True means the panel is closed or the audio is idle; every flag starts true, and the visible
     * and gone methods are the only code here that changes them.
     */
    public static boolean wgc_run_status = true, wgc_music_status = true, wgc_wgc_status = true,
            wgc_brightness_status = true;
    public static boolean wgc_music_record_status = true, wgc_music_song_status = true;
    /**
     * Kept between 21 and 30 by the run button's wrap, and set back to 21 by any colour bar
     * change.
     */
    public static int wgc_run_value = 21;

    /**
     * Last progress of the sensitivity bar, or 0 until the bar moves.
     */
    public static int wgc_music_sensitivity_value = 0;
    /**
     * Starts at 1 and must stay at or above 1, because the mode icon is read at index minus one.
     */
    public static int wgc_music_mode_index = 1;

}
