/*
 * Drives the main control screen: static fields hold its views, fragments and status so other
 * classes can show prompts, progress and panels, and button presses send commands through Client.
 * onCreate calls socket_init, which creates connectSocketHandler, then view_init, which finds the
 * views, builds the looping page lists, restores preferences and may start a device scan. After
 * that it calls view_handle, whose listeners and first showViewPager call need everything the
 * earlier steps set up. The room, setting, save and on/off buttons share four status flags.
 * showViewPager picks the entry buttons, the pager or the panel container from
 * UtilsPreferences.enter_viewpager_index.
 */
package com.lorralix.easylight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.adapter.DynamicFragmentStatePagerAdapter;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.music.Song;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.util.BuildUtils;
import com.lorralix.easylight.util.ImeiUtils;
import com.lorralix.easylight.util.PreferenceUtils;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.util.UtilsPreferences;
import com.lorralix.easylight.view.CustomViewPager;
import com.lorralix.easylight.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All of this state is static, so every instance shares it; instance always points at the one
 * whose onCreate ran last.
 */
public class MainActivity extends FragmentActivity {
    public static final String TAG = "MainActivity";

    /**
     * DIM_VIEWPAGER_INDEX, 2, is the slot of dimFragment in the light page list that
     * setDefaultViewPager builds.
     */
    public static final int RGB_VIEWPAGER_INDEX = 0; // RGB
    public static final int CDW_VIEWPAGER_INDEX = 1; // CDW
    public static final int DIM_VIEWPAGER_INDEX = 2; // DIM

    public static int current_viewPager_index;
    /**
     * Set to this activity in onCreate; getImei and Song.scan_song use it as their Context, so
     * they need onCreate to have run first.
     */
    public static Activity instance;
    public static LayoutInflater inflater;
    /**
     * Created in socket_init; onStart forwards a connection result found in the activity's intent
     * to it.
     */
    public static Handler connectSocketHandler;
    /**
     * When true at onStart, the device rescan is skipped; every onStart clears it again.
     */
    public static boolean edit_room_img_flag = false;

    /**
     * Panel button states, where true means the button is not pressed. Opening the room, setting
     * or save panel sets the other two back to true and their images to the _1 drawables, so at
     * most one of these three is marked open. on_offStatus false means off mode, with those three
     * buttons disabled.
     */
    public static boolean roomStatus = true;
    public static boolean saveStatus = true;
    public static boolean settingStatus = true;
    public static boolean on_offStatus = true;

    public static Resources res;
    public static int widthPixels, heightPixels, statusBarHeightPixels;// 屏幕宽度，屏幕高度
    public static float density;

    public static RelativeLayout rlNoConnect;
    static RelativeLayout enter_viewpager_layout;
    public static TextView btnYes, choose_room_text;
    public static ImageButton progressBar_transparent_img, song_bg, song_cancel,
            song_transparent_img;
    public static ImageButton navigate, roomImageButton, saveImageButton,
            settingImageButton, on_offImageButton;
    /**
     * Entry buttons in the order rgb, wgc, cdw, dim, curtain, fan. setDefaultViewPager and
     * room_choose_viewpager set only slots 0 to 3, so this class never changes the curtain and fan
     * buttons' visibility.
     */
    public static ImageButton[] enter_viewpager;

    /**
     * The eight scene slot buttons s1 to s8; their listeners are set again each time the save
     * panel opens.
     */
    ImageButton[] save;
    public static ProgressBar progressBar;
    public static ListView song_listview;
    public static ImageButton enter_rgb, enter_wgc, enter_cdw, enter_dim,
            enter_curtain, enter_fan;
    ImageButton on_off_transparent_img;
    public static RelativeLayout song_layout;
    static RelativeLayout rl_fragment;
    public static ImageButton prompt_transparent_img;
    public static ImageButton prompt_bg;
    public static Button prompt_text;
    public static Button prompt_yes;
    public static Button prompt_no;
    static int preMainFragmentType;
    static FragmentManager fragmentManager;
    /**
     * Two instances of each page type: the plain ones are the real pages, and the _b copies are
     * helper pages placed at the ends of the looping lists so a swipe past either end lands on a
     * copy before onPageSelected jumps back.
     */
    static RgbFragment rgbFragment;
    static WgcFragment wgcFragment;
    static CdwFragment cdwFragment;
    static DimFragment dimFragment;
    static CurtainFragment curtainFragment;
    static FanFragment fanFragment;
    static RgbFragment rgbFragment_b;
    static WgcFragment wgcFragment_b;
    static CdwFragment cdwFragment_b;
    static DimFragment dimFragment_b;
    static CurtainFragment curtainFragment_b;
    static FanFragment fanFragment_b;
    static RoomFragment roomFragment;
    static SettingFragment settingFragment;
    /**
     * The list the pager's adapter currently holds; load_viewpager compares it by reference with
     * lightFragmentList or curtainFanFragmentList to decide whether to rebuild the adapter.
     */
    static ArrayList<Fragment> dynamicFragmentList;
    /**
     * lightFragmentList is the very list object setDefaultViewPager first gives the pager;
     * curtainFanFragmentList holds the fan and curtain pages.
     */
    static ArrayList<Fragment> lightFragmentList, curtainFanFragmentList;
    public static CustomViewPager dynamicViewPager;

    /**
     * Last address formatted by getIp.
     */
    static String ip_address;
    static long imei;
    /**
     * Application context saved in onCreate for getIp, which runs as static code.
     */
    private static Context mApplicationContext;
    /**
     * Connection state, either Constant.MSG_SOCKET_CONNECTED or MSG_SOCKET_UNCONNECTED; set to
     * unconnected just before each scan and to connected only by connectSocketHandler.
     */
    static int socket_connect_flag;
    /**
     * Stays true until connectSocketHandler handles its first message of either kind; while it is
     * true, onStart starts no rescan.
     */
    static boolean first_connect_socket_flag = true;
    /**
     * Room index the entry buttons use to read the room_*_choose_status arrays. setViewPager
     * stores a room from 0 to 7, while setDefaultViewPager stores 6, which it also copies into
     * viewPagerCount.
     */
    static int viewPagerIndex;
    /**
     * Number of pages in the pager's current list, 6 for the light list and 4 for the fan and
     * curtain list; onPageSelected uses it to find the helper page at the far end.
     */
    static int viewPagerCount;
    RelativeLayout save_layout;
    ImageButton save_transparent_img, save_bg, s1, s2, s3, s4, s5, s6, s7, s8;

    /*
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks the height up by name in the system's own resources, so it returns the platform's
        // value in pixels rather than anything this app's resources define.
        return Resources.getSystem()
                .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: onCreate adds the room and setting panels and the
        // pager pages anew, from the app's static state and preferences.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        UtilsLog.e("----        onCreate()        ----");
        // These are set before anything else, because the static helpers getImei and getIp, and
        // Song.scan_song in onStart, rely on them for a Context.
        instance = this;
        mApplicationContext = getApplicationContext();
        ImeiUtils.init(mApplicationContext);
        // init creates connectSocketHandler before building the views; view_handle comes last
        // because its listeners and its first showViewPager call use the views and fragments that
        // init made.
        init();
        view_handle();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UtilsLog.e("----        onRestart()        ----");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The intent can carry a connection result under "result"; either result value is
        // forwarded to connectSocketHandler as if the connection code had sent it.
        Intent intent = getIntent();
        int flag = intent.getIntExtra("result", 0);
        if (flag == Constant.MSG_SOCKET_CONNECTED || flag == Constant.MSG_SOCKET_UNCONNECTED) {
            connectSocketHandler.sendEmptyMessage(flag);
            edit_room_img_flag = false;
            System.out.println("走这！！！！");
            // getIntent returns the same intent object each time, so resetting the extra to 0
            // makes the next onStart take the other branch instead of replaying the result. Both
            // branches rescan songs on every start.
            intent.putExtra("result", 0);
            Song.scan_song(instance);
        } else {
            UtilsLog.e("----         onStart()         ----");
            TcpClient.send_heartbeat();
            Log.i("-------------", "--------------\tstart");
            // A rescan happens only after the first connection result has arrived, which clears
            // first_connect_socket_flag. It is also skipped when returning from editing a room
            // image.
            if (!first_connect_socket_flag) {
                if (!edit_room_img_flag) {
                    // The flag goes back to unconnected before scanning, so it reads connected
                    // again only after connectSocketHandler receives MSG_SOCKET_CONNECTED.
                    socket_connect_flag = Constant.MSG_SOCKET_UNCONNECTED;
                    Client.scan_device();
                }
            }
            edit_room_img_flag = false;
            Song.scan_song(instance);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UtilsLog.e("----        onRestoreInstanceState        ----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilsLog.e("----        onResume()         ----");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtilsLog.e("----         onPause()         ----");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UtilsLog.e("----        onSaveInstanceState()        ----");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UtilsLog.e("----          onStop()         ----");
        // Preferences are written on every stop, which also covers Back, since onKeyUp only moves
        // the task to the background.
        UtilsPreferences.savePreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("-----------", "socket\ufffd\u0631\ufffd");
        UtilsLog.e("----        onDestroy()        ----");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UtilsLog.e("----        onConfigurationChanged()        ----");
    }

    /*
     * 按back键退回桌面
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, and moveTaskToBack keeps this activity and its
        // static state alive instead of finishing it; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true); // 退回桌面
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void data_init() {

    }

    /**
     * Works in three stages: it reads the display metrics and finds and lays out the views, then
     * builds the pages and restores the room choice, and last adds the hidden room and setting
     * panels and starts the device scan.
     */
    public void view_init() {

        res = getResources(); // 获取String资源值
        inflater = LayoutInflater.from(MainActivity.this);
        // 获取设备信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
        statusBarHeightPixels = getStatusBarHeight();

        fragmentManager = getSupportFragmentManager();

        progressBar_transparent_img = (ImageButton) findViewById(R.id.progressBar_transparent_img);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        on_off_transparent_img = (ImageButton) findViewById(R.id.on_off_transparent_img);
        prompt_transparent_img = (ImageButton) findViewById(R.id.prompt_transparent_img);
        prompt_bg = (ImageButton) findViewById(R.id.prompt_bg);
        prompt_text = (Button) findViewById(R.id.prompt_text);
        prompt_yes = (Button) findViewById(R.id.prompt_yes);
        prompt_no = (Button) findViewById(R.id.prompt_no);
        rlNoConnect = (RelativeLayout) findViewById(R.id.rl_NoConnect);
        btnYes = (TextView) findViewById(R.id.btnYes);


        navigate = (ImageButton) findViewById(R.id.navigate);
        roomImageButton = (ImageButton) findViewById(R.id.roomImageButton);
        settingImageButton = (ImageButton) findViewById(R.id.settingImageButton);
        saveImageButton = (ImageButton) findViewById(R.id.saveImageButton);
        on_offImageButton = (ImageButton) findViewById(R.id.on_offImageButton);
        UtilsLayout.layout_navigate(new ImageButton[]{navigate, roomImageButton,
                settingImageButton, saveImageButton, on_offImageButton});


        enter_viewpager_layout = (RelativeLayout) findViewById(R.id.enter_viewpager_layout);
        enter_rgb = (ImageButton) enter_viewpager_layout.findViewById(R.id.enter_rgb);
        enter_wgc = (ImageButton) enter_viewpager_layout.findViewById(R.id.enter_wgc);
        enter_cdw = (ImageButton) enter_viewpager_layout.findViewById(R.id.enter_cdw);
        enter_dim = (ImageButton) enter_viewpager_layout.findViewById(R.id.enter_dim);
        enter_curtain = (ImageButton) enter_viewpager_layout.findViewById(R.id.enter_curtain);
        enter_fan = (ImageButton) enter_viewpager_layout.findViewById(R.id.enter_fan);

        enter_viewpager = new ImageButton[]{enter_rgb, enter_wgc, enter_cdw, enter_dim, enter_curtain, enter_fan};
        UtilsLayout.layout_enter_viewpager(getApplicationContext(), enter_viewpager);

        save_layout = (RelativeLayout) findViewById(R.id.save_layout);
        UtilsLayout.layout_save_layout(save_layout);
        save_transparent_img = (ImageButton) findViewById(R.id.save_transparent_img);
        save_bg = (ImageButton) save_layout.findViewById(R.id.s_bg);
        s1 = (ImageButton) save_layout.findViewById(R.id.s1);
        s2 = (ImageButton) save_layout.findViewById(R.id.s2);
        s3 = (ImageButton) save_layout.findViewById(R.id.s3);
        s4 = (ImageButton) save_layout.findViewById(R.id.s4);
        s5 = (ImageButton) save_layout.findViewById(R.id.s5);
        s6 = (ImageButton) save_layout.findViewById(R.id.s6);
        s7 = (ImageButton) save_layout.findViewById(R.id.s7);
        s8 = (ImageButton) save_layout.findViewById(R.id.s8);

        save = new ImageButton[]{s1, s2, s3, s4, s5, s6, s7, s8};

        UtilsLayout.layout_save(save_bg, save);

        rl_fragment = (RelativeLayout) findViewById(R.id.rl_fragment);
        UtilsLayout.layout_rl_fragment(rl_fragment);

        choose_room_text = (TextView) findViewById(R.id.choose_room_text);
        UtilsLayout.layout_choose_room_text(choose_room_text);

        dynamicViewPager = (CustomViewPager) findViewById(R.id.dynamicViewPager);

        song_transparent_img = (ImageButton) findViewById(R.id.song_transparent_img);
        song_layout = (RelativeLayout) findViewById(R.id.song_layout);
        song_bg = (ImageButton) findViewById(R.id.song_bg);
        song_listview = (ListView) findViewById(R.id.song_listview);
        song_cancel = (ImageButton) findViewById(R.id.song_cancel);

        UtilsLayout.layout_song_list(song_bg, song_listview, song_cancel);

        // The song list starts hidden; song_cancel hides it again after use.
        song_layout.setVisibility(View.GONE);

        // The fragments must exist before setDefaultViewPager, which puts them into the page lists
        // and gives the light list to the pager.
        rgbFragment = new RgbFragment();
        wgcFragment = new WgcFragment();
        cdwFragment = new CdwFragment();
        dimFragment = new DimFragment();
        curtainFragment = new CurtainFragment();
        fanFragment = new FanFragment();
        rgbFragment_b = new RgbFragment();
        wgcFragment_b = new WgcFragment();
        cdwFragment_b = new CdwFragment();
        dimFragment_b = new DimFragment();
        curtainFragment_b = new CurtainFragment();
        fanFragment_b = new FanFragment();
        roomFragment = new RoomFragment();
        settingFragment = new SettingFragment();

        setDefaultViewPager();


        // The room loop below reads room_status, so it must follow restorePreferences.
        UtilsPreferences.restorePreferences();

        // The first chosen room among the eight wins: with rooms 2 and 5 chosen, setViewPager(2)
        // runs. With none chosen, the defaults from setDefaultViewPager stay, including
        // viewPagerIndex 6.
        for (int i = 0; i < 8; i++) {
            if (UtilsPreferences.room_status[i] == UtilsPreferences.ROOM_STATUS_CHOSEN) {
                setViewPager(i);
                break;
            }
        }

        // The room and setting panels are added once, hidden, with the tags "room" and "setting";
        // after this the buttons only show and hide them, and hideFragment hides both in the
        // caller's transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rl_fragment, roomFragment, "room");
        transaction.hide(roomFragment);
        transaction.add(R.id.rl_fragment, settingFragment, "setting");
        transaction.hide(settingFragment);
        transaction.commit();
        final ImageButton startup = (ImageButton) findViewById(R.id.startup);
        Handler startupHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == Constant.MSG_STARTUP) {
                    startup.setVisibility(View.GONE);
                }
            }
        };
        startup.setVisibility(View.GONE);



        UtilsPreferences.main_restorePreferences();

        // The flag is set to unconnected before the first scan. When BuildUtils.isVeti() is true
        // no scan starts here, and onStart's rescan still waits for the first connection message.
        socket_connect_flag = Constant.MSG_SOCKET_UNCONNECTED;
        if (!BuildUtils.isVeti()) {
            Client.scan_device(); // 扫描建立socket
        }
    }

    public void view_handle() {

        // 屏蔽下层点击
        rlNoConnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        // In this class, btnYes is the control that hides the no-connection layer.
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rlNoConnect.setVisibility(View.GONE);
            }
        });
        prompt_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                prompt_button_gone();
            }
        });

        // RGB控制场景
        enter_rgb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Enters only if the selected room has RGB chosen. The stored index is always at
                // least 3, so showViewPager(true) shows the pager: with dim, cdw and wgc all
                // chosen it is 1 + 3 + 1 + 1 = 6, and with none of them 3. The list is loaded
                // before the page is set, so item 1 means rgbFragment in the light list; the page
                // listener also writes positions to this index.
                if (UtilsPreferences.room_rgb_choose_status[viewPagerIndex] == 1) {
                    UtilsPreferences.enter_viewpager_index = UtilsPreferences.room_dim_choose_status[viewPagerIndex]
                            + 3 + UtilsPreferences.room_cdw_choose_status[viewPagerIndex]
                            + UtilsPreferences.room_wgc_choose_status[viewPagerIndex];
                    load_viewpager(lightFragmentList);
                    showViewPager(true);
                    dynamicViewPager.setCurrentItem(1, false);
                }
            }
        });
        // WGC控制场景
        enter_wgc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same pattern: the index is dim + 3 + cdw, at least 3, so dim 1 and cdw 0 give 4;
                // item 4 is wgcFragment in the light list.
                if (UtilsPreferences.room_wgc_choose_status[viewPagerIndex] == 1) {
                    UtilsPreferences.enter_viewpager_index = UtilsPreferences.room_dim_choose_status[viewPagerIndex]
                            + 3
                            + UtilsPreferences.room_cdw_choose_status[viewPagerIndex];
                    load_viewpager(lightFragmentList);
                    showViewPager(true);
                    dynamicViewPager.setCurrentItem(4, false);
                }
            }
        });
        // CDW控制场景
        enter_cdw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The index is dim + 3, so 3 or 4 when the flags are 0 or 1; item 3 is cdwFragment
                // in the light list.
                if (UtilsPreferences.room_cdw_choose_status[viewPagerIndex] == 1) {
                    UtilsPreferences.enter_viewpager_index = UtilsPreferences.room_dim_choose_status[viewPagerIndex] + 3;
                    load_viewpager(lightFragmentList);
                    showViewPager(true);
                    dynamicViewPager.setCurrentItem(3, false);
                }
            }
        });
        // DIM控制场景
        enter_dim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A fixed index of 3 is enough to make showViewPager open the pager.
                if (UtilsPreferences.room_dim_choose_status[viewPagerIndex] == 1) {
                    UtilsPreferences.enter_viewpager_index = 3;
                    load_viewpager(lightFragmentList);
                    showViewPager(true);
                    dynamicViewPager.setCurrentItem(DIM_VIEWPAGER_INDEX, false);
                }
            }
        });
        // CURTAIN控制场景
        enter_curtain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.i("---------------", "sssssssssssss");
                // Curtain and fan need no room flag. The nonzero index opens the pager, which is
                // switched to the fan and curtain list, where item 2 is curtainFragment.
                UtilsPreferences.enter_viewpager_index = 2;
                load_viewpager(curtainFanFragmentList);
                showViewPager(true);
                dynamicViewPager.setCurrentItem(2, false);
            }
        });
        // FAN控制场景
        enter_fan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Item 1 of the fan and curtain list is fanFragment, and an index of 1 keeps
                // showViewPager on the pager.
                UtilsPreferences.enter_viewpager_index = 1;
                load_viewpager(curtainFanFragmentList);
                showViewPager(true);
                dynamicViewPager.setCurrentItem(1, false);
            }
        });

        song_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing the song list notifies the RGB and WGC pages through their static
                // handlers, then returns to whichever view enter_viewpager_index selects.
                RgbFragment.rgbHandler.sendEmptyMessage(Constant.MSG_RGB_MUSIC);
                WgcFragment.wgcHandler.sendEmptyMessage(Constant.MSG_WGC_MUSIC);
                song_layout.setVisibility(View.GONE);
                showViewPager(true);
                song_transparent_img.setVisibility(View.GONE);
            }
        });
        // 房间选择界面的按键事件定义
        roomImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opening resets the setting and save buttons and closes the save panel, then
                // hides the pager area and shows roomFragment alone in rl_fragment; the hide calls
                // come first so settingFragment does not stay visible under it.
                if (roomStatus == true) { // 未点击
                    settingStatus = true;
                    saveStatus = true;
                    settingImageButton.setBackgroundResource(R.drawable.setting_1);
                    saveImageButton.setBackgroundResource(R.drawable.save_1);
                    save_transparent_img.setVisibility(View.GONE);
                    save_layout.setVisibility(View.GONE);
                    roomStatus = false;
                    roomImageButton
                            .setBackgroundResource(R.drawable.room_2);
                    MainActivity.showViewPager(false);// 隐藏所有viewpager
                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    hideFragment(transaction);
                    transaction.show(roomFragment);
                    transaction.commit();
                } else { // 点击房间选择
                    // Closing hides both panels and lets showViewPager(true) choose the entry
                    // buttons or the pager again; it also hides rl_fragment.
                    roomStatus = true;
                    roomImageButton
                            .setBackgroundResource(R.drawable.room_1);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    hideFragment(transaction);
                    showViewPager(true);
                    transaction.commit();
                }
            }
        });
        // 设置界面的按键事件定义
        settingImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Mirrors the room button: it resets room and save, closes the save panel and
                // shows settingFragment alone in rl_fragment.
                if (settingStatus == true) {
                    roomStatus = true;
                    saveStatus = true;
                    roomImageButton
                            .setBackgroundResource(R.drawable.room_1);
                    saveImageButton.setBackgroundResource(R.drawable.save_1);
                    save_transparent_img.setVisibility(View.GONE);
                    save_layout.setVisibility(View.GONE);
                    settingStatus = false;
                    settingImageButton
                            .setBackgroundResource(R.drawable.setting_2);
                    MainActivity.showViewPager(false);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    hideFragment(transaction);
                    transaction.show(settingFragment);
                    transaction.commit();



                } else {
                    // Closing returns to the pager area in the same way as the room button does.
                    settingStatus = true;
                    settingImageButton
                            .setBackgroundResource(R.drawable.setting_1);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    hideFragment(transaction);
                    showViewPager(true);
                    transaction.commit();
                }
            }
        });
        // 场景选择界面的按键事件定义
        saveImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opening resets only the room and setting button states and images;
                // save_transparent_img is shown but disabled while the slot panel is up.
                if (saveStatus == true) {

                    roomStatus = true;
                    settingStatus = true;
                    roomImageButton
                            .setBackgroundResource(R.drawable.room_1);
                    settingImageButton
                            .setBackgroundResource(R.drawable.setting_1);
                    saveStatus = false;
                    saveImageButton.setBackgroundResource(R.drawable.save_2);
                    save_transparent_img.setVisibility(View.VISIBLE);
                    save_transparent_img.setEnabled(false);
                    save_layout.setVisibility(View.VISIBLE);

                    // The slot listeners are replaced on each opening. A tap sends
                    // DATA_SAVE_CLICK, waits Client.delay_between, then sends the slot's
                    // DATA_SAVEn code. A long press sends DATA_SAVE_LONGCLICK instead and returns
                    // true, which consumes the press so the tap listener does not also fire. s2 to
                    // s8 repeat this with DATA_SAVE2 to DATA_SAVE8.
                    s1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE1);
                        }
                    });
                    s1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE1);
                            return true;
                        }
                    });

                    s2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE2);
                        }
                    });
                    s2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE2);
                            return true;
                        }
                    });
                    s3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE3);
                        }
                    });
                    s3.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE3);
                            return true;
                        }
                    });
                    s4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE4);
                        }
                    });
                    s4.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE4);
                            return true;
                        }
                    });
                    s5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE5);
                        }
                    });
                    s5.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE5);
                            return true;
                        }
                    });
                    s6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE6);
                        }
                    });
                    s6.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE6);
                            return true;
                        }
                    });
                    s7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE7);
                        }
                    });
                    s7.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE7);
                            return true;
                        }
                    });
                    s8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_CLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE8);
                        }
                    });
                    s8.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Client
                                    .send_data(Constant.DATA_SAVE_LONGCLICK);
                            Client.delay_between();
                            Client.send_data(Constant.DATA_SAVE8);
                            return true;
                        }
                    });


                } else {
                    // Closing hides the slot panel and its backdrop; the slot listeners stay set.
                    saveStatus = true;
                    saveImageButton.setBackgroundResource(R.drawable.save_1);
                    save_transparent_img.setVisibility(View.GONE);
                    save_layout.setVisibility(View.GONE);
                }
            }
        });
        // 关闭界面的按键事件定义
        on_offImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Turning off resets and disables all three panel buttons, shows
                // on_off_transparent_img, sends DATA_OFF, and closes both the save panel and any
                // rl_fragment panel so the pager area shows.
                if (on_offStatus == true) {
                    roomStatus = true;
                    settingStatus = true;
                    saveStatus = true;
                    roomImageButton
                            .setBackgroundResource(R.drawable.room_1);
                    settingImageButton
                            .setBackgroundResource(R.drawable.setting_1);
                    saveImageButton.setBackgroundResource(R.drawable.save_1);
                    on_offStatus = false;
                    on_offImageButton.setBackgroundResource(R.drawable.on_off_2);
                    on_off_transparent_img.setVisibility(View.VISIBLE);
                    roomImageButton.setEnabled(false);
                    settingImageButton.setEnabled(false);
                    saveImageButton.setEnabled(false);
                    Client.send_data(Constant.DATA_OFF);
                    save_transparent_img.setVisibility(View.GONE);
                    save_layout.setVisibility(View.GONE);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    hideFragment(transaction);
                    showViewPager(true);
                    transaction.commit();
                } else {
                    // Turning on only re-enables the buttons and sends DATA_ON; no panel reopens.
                    on_offStatus = true;
                    on_offImageButton.setBackgroundResource(R.drawable.on_off_1);
                    on_off_transparent_img.setVisibility(View.GONE);
                    roomImageButton.setEnabled(true);
                    settingImageButton.setEnabled(true);
                    saveImageButton.setEnabled(true);
                    Client.send_data(Constant.DATA_ON);
                }
            }
        });

        // The saved entry index replaces the 0 set by setDefaultViewPager or setViewPager, and the
        // current value is kept when the key is absent. The pager holds the light list at this
        // point, so a saved nonzero value opens the pager at that position in it, while 0 shows
        // the entry buttons.
        UtilsPreferences.enter_viewpager_index = UtilsPreferences.preferences.getInt("key_enter_viewpager_index",
                UtilsPreferences.enter_viewpager_index);
        showViewPager(true);
        dynamicViewPager.setCurrentItem(UtilsPreferences.enter_viewpager_index, false);

        dynamicViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection is also stored as enter_viewpager_index, which showViewPager
                // reads later.
                current_viewPager_index = position;
                Log.i("=============", position + "===========");
                UtilsPreferences.enter_viewpager_index = position;
                // Even positions get bg_light and odd ones bg_dark. Each helper copy has the same
                // parity as the page it stands for: wgcFragment_b at 0 and wgcFragment at 4 are
                // both even.
                if ((position % 2) == 0) {
                    dynamicViewPager.setBackgroundResource(R.drawable.bg_light);
                } else {
                    dynamicViewPager.setBackgroundResource(R.drawable.bg_dark);
                }
                // The jump makes the pager loop. In the light list of 6, selecting 5 jumps to 1
                // and selecting 0 jumps to 6 - 2 = 4. In the fan and curtain list of 4, selecting
                // 3 jumps to 1 and selecting 0 jumps to 2.
                if (position == viewPagerCount - 1) {
                    dynamicViewPager.setCurrentItem(1, false);
                }
                if (position == 0) {
                    dynamicViewPager.setCurrentItem(viewPagerCount - 2, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread running onCreate, the main thread,
     * so handleMessage may change views directly.
     */
    @SuppressWarnings("deprecation")
    public void socket_init() {
        Client.machine = 0;
        connectSocketHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                /* 连接结果处理 */
                if (msg.what == Constant.MSG_SOCKET_CONNECTED) {
                    TcpClient.init();
                    socket_connect_flag = Constant.MSG_SOCKET_CONNECTED;
                    progressBar_gone();
                    // When SettingFragment.setting_control_status is true, a successful connection
                    // clears it and closes the settings panel back to the pager.
                    // commitAllowingStateLoss lets this run even after the activity has saved its
                    // state, where commit would throw.
                    if (SettingFragment.setting_control_status == true) {
                        SettingFragment.setting_control_status = false;
                        settingStatus = true;
                        settingImageButton
                                .setBackgroundResource(R.drawable.setting_1);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        hideFragment(transaction);
                        showViewPager(true);
                        transaction.commitAllowingStateLoss();
                    }
                } else if (msg.what == Constant.MSG_SOCKET_UNCONNECTED) {
                    socket_connect_flag = Constant.MSG_SOCKET_UNCONNECTED;
                    progressBar_gone();
                    Log.i("------------", "ffffffffffff");
                    // On failure the prompt offers Yes to open the system Wi-Fi settings with
                    // REQUESTCODE_WIFI; setOnClickListener replaces the previous Yes listener, so
                    // only the latest one runs.
                    prompt_button_visible(res.getString(R.string.scan_fail));
                    prompt_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prompt_button_gone();
                            Intent wifi = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            startActivityForResult(wifi,
                                    Constant.REQUESTCODE_WIFI);
                        }
                    });
                }

                // The first message of either kind clears first_connect_socket_flag, which lets
                // later onStart calls start a rescan.
                if (first_connect_socket_flag == true) {
                    first_connect_socket_flag = false;
                }
            }
        };
        Client.send_heartbeat();
    }

    public void init() {
        // socket_init runs first so connectSocketHandler already exists when view_init calls
        // Client.scan_device.
        socket_init();
        view_init();
        data_init();
    }

    /**
     * Shows the spinner with its transparent overlay; connectSocketHandler hides both on either
     * connection result.
     */
    public static void progressBar_visible() {
        progressBar_transparent_img.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

    }

    public static void progressBar_gone() {
        progressBar_transparent_img.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows a text-only prompt with no Yes or No button; the text view is enabled, and UtilsLayout
     * positions the background and text for it.
     */
    public static void prompt_visible(String text) {
        prompt_transparent_img.setVisibility(View.VISIBLE);
        prompt_bg.setVisibility(View.VISIBLE);
        prompt_text.setVisibility(View.VISIBLE);
        prompt_text.setEnabled(true);
        prompt_text.setText(text);
        UtilsLayout.layout_prompt(prompt_bg, prompt_text);
    }

    /**
     * Hides the text-only prompt using GONE.
     */
    public static void prompt_gone() {
        prompt_transparent_img.setVisibility(View.GONE);
        prompt_bg.setVisibility(View.GONE);
        prompt_text.setVisibility(View.GONE);
    }

    /**
     * Shows the confirm prompt with its text and its Yes and No buttons. Callers set prompt_yes's
     * listener; No hides the prompt again.
     */
    public static void prompt_button_visible(String text) {
        prompt_transparent_img.setVisibility(View.VISIBLE);
        prompt_bg.setVisibility(View.VISIBLE);
        prompt_text.setVisibility(View.VISIBLE);
        prompt_yes.setVisibility(View.VISIBLE);
        prompt_no.setVisibility(View.VISIBLE);
        prompt_text.setText(text);
        UtilsLayout.layout_button_prompt(prompt_bg, prompt_text, prompt_yes, prompt_no);
    }

    /**
     * Uses INVISIBLE, unlike prompt_gone, so these five views keep their layout space while
     * hidden.
     */
    public static void prompt_button_gone() {
        prompt_transparent_img.setVisibility(View.INVISIBLE);
        prompt_bg.setVisibility(View.INVISIBLE);
        prompt_text.setVisibility(View.INVISIBLE);
        prompt_yes.setVisibility(View.INVISIBLE);
        prompt_no.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds hide steps for both panels to the caller's transaction without committing it; both
     * fragments must already have been added, as view_init does.
     */
    public static void hideFragment(FragmentTransaction transaction) {
        transaction.hide(roomFragment);
        transaction.hide(settingFragment);
    }

    /**
     * Resets to the view shown when no room is chosen. The first four entry buttons become
     * visible, and the pager gets a fresh six-page light list with wgcFragment_b first and
     * rgbFragment_b last. viewPagerIndex and viewPagerCount become 6, and enter_viewpager_index
     * becomes 0 so showViewPager(true) shows the entry buttons. It relies on view_init having made
     * the views and fragments.
     */
    public static void setDefaultViewPager() {
        enter_viewpager[0].setVisibility(View.VISIBLE);

        enter_viewpager[1].setVisibility(View.VISIBLE);

        enter_viewpager[2].setVisibility(View.VISIBLE);

        enter_viewpager[3].setVisibility(View.VISIBLE);

        dynamicViewPager.removeAllViews();
        dynamicViewPager.removeAllViewsInLayout();
        dynamicFragmentList = new ArrayList<Fragment>();
        dynamicFragmentList.add(wgcFragment_b); // 辅助角标0
        dynamicFragmentList.add(rgbFragment); // 0
        dynamicFragmentList.add(dimFragment); // 1
        dynamicFragmentList.add(cdwFragment); // 2
        dynamicFragmentList.add(wgcFragment); // 3
        dynamicFragmentList.add(rgbFragment_b); // 辅助角标 4
        lightFragmentList = dynamicFragmentList;
        // The fan and curtain pager loops the same way: fan at slot 1, curtain at slot 2.
        curtainFanFragmentList = new ArrayList<Fragment>(Arrays.asList(curtainFragment_b, fanFragment, curtainFragment, fanFragment_b));
        dynamicViewPager.setAdapter(new DynamicFragmentStatePagerAdapter(
                fragmentManager, dynamicFragmentList));
        dynamicViewPager.set_scroll_margin(UtilsLayout.run_pic_width);

        viewPagerIndex = 6;
        viewPagerCount = viewPagerIndex;
        UtilsPreferences.enter_viewpager_index = 0;
    }

    /**
     * Loads the looping pager with the light pages or with the fan and curtain pages, unless it
     * holds that list already. The room selection stays as it is.
     */
    static void load_viewpager(ArrayList<Fragment> list) {
        // The check is by reference, so passing the list the pager already holds keeps its adapter
        // and current page. Switching lists creates a new adapter and updates viewPagerCount, for
        // example from 6 to 4 for the fan and curtain list, so onPageSelected wraps at the right
        // ends.
        if (dynamicFragmentList != list) {
            dynamicFragmentList = list;
            dynamicViewPager.setAdapter(new DynamicFragmentStatePagerAdapter(fragmentManager, list));
            viewPagerCount = list.size();
        }
    }

    /**
     * Falls back to setDefaultViewPager only when none of the eight rooms is chosen; if at least
     * one is chosen, the pager and buttons stay as they are.
     */
    public static void setViewPager_default() {
        boolean flag = true;
        for (int i = 0; i < 8; i++) {
            if (UtilsPreferences.room_status[i] == UtilsPreferences.ROOM_STATUS_CHOSEN) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }
        if (flag) {
            setDefaultViewPager();
        }

    }

    /**
     * Shows each of the first four entry buttons exactly when the room's matching flag equals 1,
     * and hides it for any other value; index must be a valid position in the room_*_choose_status
     * arrays.
     */
    public static void room_choose_viewpager(int index) {
        if (UtilsPreferences.room_rgb_choose_status[index] == 1) {
            enter_viewpager[0].setVisibility(View.VISIBLE);
        } else {
            enter_viewpager[0].setVisibility(View.GONE);
        }
        if (UtilsPreferences.room_wgc_choose_status[index] == 1) {
            enter_viewpager[1].setVisibility(View.VISIBLE);

        } else {
            enter_viewpager[1].setVisibility(View.GONE);
        }
        if (UtilsPreferences.room_cdw_choose_status[index] == 1) {
            enter_viewpager[2].setVisibility(View.VISIBLE);
        } else {
            enter_viewpager[2].setVisibility(View.GONE);
        }
        if (UtilsPreferences.room_dim_choose_status[index] == 1) {
            enter_viewpager[3].setVisibility(View.VISIBLE);
        } else {
            enter_viewpager[3].setVisibility(View.GONE);
        }
    }


    /**
     * Resetting enter_viewpager_index to 0 makes the next showViewPager(true) show the room's
     * entry buttons rather than the pager; the pager's page list does not change here.
     */
    public static void setViewPager(final int index) {
        viewPagerIndex = index;
        room_choose_viewpager(index);
        UtilsPreferences.enter_viewpager_index = 0;

    }

    /**
     * With true, a nonzero enter_viewpager_index shows the pager and choose_room_text, 0 shows the
     * entry buttons, and rl_fragment is hidden either way. With false, only rl_fragment shows, for
     * the room and setting panels.
     */
    public static void showViewPager(boolean showView) {
        if (showView) {
            if (UtilsPreferences.enter_viewpager_index != 0) {
                enter_viewpager_layout.setVisibility(View.GONE);
                choose_room_text.setVisibility(View.VISIBLE);
                dynamicViewPager.setVisibility(View.VISIBLE);

            } else {
                enter_viewpager_layout.setVisibility(View.VISIBLE);
                choose_room_text.setVisibility(View.GONE);
                dynamicViewPager.setVisibility(View.GONE);

            }
            rl_fragment.setVisibility(View.GONE);
        } else {
            enter_viewpager_layout.setVisibility(View.GONE);
            choose_room_text.setVisibility(View.GONE);
            dynamicViewPager.setVisibility(View.GONE);

            rl_fragment.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Rooms are listed in index order from 0 to 7, each read from room_text.
     */
    public static void set_choose_room_text() {
        String text = "";
        boolean flag = false;
        int length = 0;
        // Example: selecting rooms "Hall" and "Bed" builds "Hall, Bed, ". Cutting the last two
        // characters leaves "Hall, Bed". The default text is shown whole.
        for (int i = 0; i < 8; i++) {
            if (UtilsPreferences.room_status[i] == UtilsPreferences.ROOM_STATUS_CHOSEN) {
                text += (UtilsPreferences.room_text[i] + ", ");
                flag = true;
            }
        }
        if (!flag) {
            text = res.getString(R.string.choose_room_text);
        }
        length = text.length();
        if (flag) {
            text = text.substring(0, length - 2);
        }
        choose_room_text.setText(text);
    }


    /*
     * 获取imei
     */

    public static long getImei() {
        // Returns a number kept under the preference key "random" and generates it on first use. A
        // stored value under 1000, including the default 0 when the key is missing, counts as
        // absent.
        int randomInt = PreferenceUtils.getInt(instance, "random", 0);
        if (randomInt < 1000) {
            // Math.random is in [0, 1), so round(random * 16777215) lies between 0 and 16777215,
            // and values under 1000 are drawn again. For example 0.00005 gives 839 and is redrawn,
            // while 0.5 gives 8388608 and is kept. Every result fits in an int, so the cast keeps
            // it unchanged.
            double random = Math.random();
            long randomNum = Math.round(random * 16777215);
            while (randomNum < 1000) {
                random = Math.random();
                randomNum = Math.round(random * 16777215);
            }
            randomInt = (int) randomNum;

            PreferenceUtils.putInt(instance, "random", randomInt);
        }
        return randomInt;

    }

    public static String getIp() {
        WifiManager wifiManager = (WifiManager) mApplicationContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        ip_address = Formatter.formatIpAddress(ipAddress);
        return ip_address;
    }

    public static void delay(int time) {
        // Sleeps the calling thread, so a call from the main thread blocks the UI for that long;
        // an interruption is printed and swallowed, which ends the wait early.
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty grantResults, which arrive when a request is cancelled, only print a message, and
     * request codes other than 103 to 106 are ignored. Each follow-up goes to the main fragment
     * instance, never to a _b copy.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        if (grantResults.length == 0) {

            System.out.println("grantResults nulls");
        } else

        if (requestCode == 103) {
            // Only the first permission of each request is checked, and codes 103 to 106 each
            // continue one fragment action once it is granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                settingFragment.tocamera();
            } else {
                // A denial shows a short toast and the action does not continue.
                Toast.makeText(this, "Need Permissions", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 104) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                rgbFragment.tocontinue();
            } else {
                Toast.makeText(this, "Need Permissions", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 105) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                wgcFragment.tocontinue();
            } else {
                Toast.makeText(this, "Need Permissions", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 106) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settingFragment.importnew();
            } else {
                Toast.makeText(this, "Need Permissions", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
