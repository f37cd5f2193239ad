/*
 * Holds persisted UI state in static fields and moves it to and from the private SharedPreferences
 * file named "MainActivity". Every static initializer reads MainActivity.instance, so that
 * activity must exist before this class is first touched, otherwise class initialization fails
 * with an exception. restorePreferences reloads the settings map and per-room arrays on the
 * calling thread, main_restorePreferences loads the launch counter separately, and savePreferences
 * writes all three groups from one new background thread. All writers share the single static
 * editor and each ends with a synchronous commit.
 */
package com.lorralix.easylight.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.MainActivity;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UtilsPreferences {
    public static SharedPreferences preferences = MainActivity.instance.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    public static SharedPreferences.Editor editor = preferences.edit();
    static Resources res = MainActivity.instance.getResources();

    public static void restorePreferences() {
        setting_select_item_name_restorePreferences();//设置里面某个项
        room_restorePreferences();//房间信息
    }

    public static void savePreferences() {
        // A new thread per call keeps the three synchronous commit calls off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                setting_select_item_name_savePreferences();//设置里面某个项
                room_savePreferences();//房间信息
                main_savePreferences();
            }
        }.start();
    }

    /**
     * Only keys already present in this map are read back on restore, so entries must be put here
     * before restorePreferences runs; each is stored under "key_" plus its name.
     */
    public static HashMap<String, String> setting_select_item_name = new HashMap<String, String>();

    public static void setting_select_item_name_restorePreferences() {
        Iterator<Map.Entry<String, String>> entries = setting_select_item_name.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            // A missing stored value leaves the in-memory default; replacing the value of an
            // existing key is not a structural change, so this put does not disturb the ongoing
            // iteration.
            String value = preferences.getString("key_" + entry.getKey(), null);
            if (value != null) {
                setting_select_item_name.put(entry.getKey(), value);
            }
        }
    }

    public static void setting_select_item_name_savePreferences() {

        Iterator<Map.Entry<String, String>> entries = setting_select_item_name.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            editor.putString("key_" + entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Status codes shared by room_status and the four choose-status arrays.
     */
    public static final int ROOM_STATUS_UNCHOSEN = 1;//没有选中
    public static final int ROOM_STATUS_CHOSEN = 2;//选中
    public static final int ROOM_STATUS_OFF = 3;//关闭灯光

    /**
     * Starts at 6 and is written under key_enter_viewpager_index by room_savePreferences.
     */
    public static int enter_viewpager_index = 6;
    public static int[] room_status = {
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN
    };
    /**
     * Default names come from string resources and are replaced by any saved names on restore,
     * index i matching the key prefix key_room(i+1).
     */
    public static String[] room_text = new String[]{
            res.getString(R.string.bedroom),
            res.getString(R.string.living_room),
            res.getString(R.string.kitchen),
            res.getString(R.string.bathroom),
            res.getString(R.string.washroom),
            res.getString(R.string.garden),
            res.getString(R.string.corridor),
            res.getString(R.string.stairway)
    };
    /**
     * Decoded once when the class loads; restore replaces an entry with the app-private file
     * key_room(i+1).png when that file can be opened.
     */
    public static Bitmap[] room_img = new Bitmap[]{
            BitmapFactory.decodeResource(res, R.drawable.room_bedroom),
            BitmapFactory.decodeResource(res, R.drawable.room_living_room),
            BitmapFactory.decodeResource(res, R.drawable.room_kitchen),
            BitmapFactory.decodeResource(res, R.drawable.room_bathroom),
            BitmapFactory.decodeResource(res, R.drawable.room_washroom),
            BitmapFactory.decodeResource(res, R.drawable.room_garden),
            BitmapFactory.decodeResource(res, R.drawable.room_corridor),
            BitmapFactory.decodeResource(res, R.drawable.room_stairway),
    };
    /**
     * The four choose-status arrays have nine slots, but the save and restore loops cover only
     * indices 0–7, so the ninth value is never written or read.
     */
    public static int[] room_rgb_choose_status = {
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN
    };
    public static int[] room_wgc_choose_status = {
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN
    };
    public static int[] room_cdw_choose_status = {
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN
    };
    public static int[] room_dim_choose_status = {
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN,
            ROOM_STATUS_UNCHOSEN
    };
    public static Bitmap room_bitmap;

    /**
     * Keys are 1-based (index 0 maps to key_room1_...) and each lookup passes the current value as
     * default, so fields with nothing saved keep their in-memory values.
     */
    public static void room_restorePreferences() {
        for (int i = 0; i < 8; i++) {
            room_status[i] = preferences.getInt("key_room" + String.valueOf(i + 1) + "_status", room_status[i]);
            room_text[i] = preferences.getString("key_room" + String.valueOf(i + 1) + "_text", room_text[i]);
            room_rgb_choose_status[i] = preferences.getInt("key_room" + String.valueOf(i + 1) + "_rgb_choose_status", room_rgb_choose_status[i]);
            room_wgc_choose_status[i] = preferences.getInt("key_room" + String.valueOf(i + 1) + "_wgc_choose_status", room_wgc_choose_status[i]);
            room_cdw_choose_status[i] = preferences.getInt("key_room" + String.valueOf(i + 1) + "_cdw_choose_status", room_cdw_choose_status[i]);
            room_dim_choose_status[i] = preferences.getInt("key_room" + String.valueOf(i + 1) + "_dim_choose_status", room_dim_choose_status[i]);

            try {
                // A missing file throws and is only logged, keeping the resource image; if the
                // file opens but BitmapFactory cannot decode it, the slot becomes null.
                FileInputStream fis = MainActivity.instance.openFileInput("key_room" + String.valueOf(i + 1) + ".png");
                room_img[i] = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void room_savePreferences() {
        editor.putInt("key_enter_viewpager_index", enter_viewpager_index);
        for (int i = 0; i < 8; i++) {
            // Keys mirror room_restorePreferences exactly; room images are not written by this
            // method.
            editor.putInt("key_room" + String.valueOf(i + 1) + "_status", room_status[i]);
            editor.putString("key_room" + String.valueOf(i + 1) + "_text", room_text[i]);
            editor.putInt("key_room" + String.valueOf(i + 1) + "_rgb_choose_status", room_rgb_choose_status[i]);
            editor.putInt("key_room" + String.valueOf(i + 1) + "_wgc_choose_status", room_wgc_choose_status[i]);
            editor.putInt("key_room" + String.valueOf(i + 1) + "_cdw_choose_status", room_cdw_choose_status[i]);
            editor.putInt("key_room" + String.valueOf(i + 1) + "_dim_choose_status", room_dim_choose_status[i]);
        }
        editor.commit();
    }

    /**
     * Read by main_restorePreferences with default 0 and written back by main_savePreferences;
     * neither method changes the value itself.
     */
    public static int start_app_count = 0;

    public static void main_restorePreferences() {
        start_app_count = preferences.getInt("key_start_app_count", 0);
    }

    public static void main_savePreferences() {
        editor.putInt("key_start_app_count", start_app_count);
        editor.commit();
    }

}
