package com.lorralix.easylight.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's music files, as the song list shows them and Music plays them: each entry is
 * {title, artist, file path}.
 */
public class Song {

    public static List<String[]> list = new ArrayList<String[]>();

    /**
     * Reads the music in the device's audio store into a new list, in title order.
     */
    public static void scan_song(Context context) {
        List<String[]> songs = new ArrayList<String[]>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
            cursor.close();
        }
        list = songs;
    }
}
