/*
 * Tests the music panels of the RGB and WGC pages with Robolectric shadows in place of the
 * device's media parts. Microphone replaces MediaRecorder with a level and failure flags that the
 * tests set. DeviceVisualizer supplies capture limits, and AudioStore answers MediaStore queries
 * with two songs. setUp registers the store and song lengths before the harness connects a box.
 * Each test opens a panel, sets the sensitivity seekbar, toggles recording and checks, through
 * box.expect, the record-off, music and record-on frames the box receives. tearDown resets the
 * failure flags and stops any song, because Music keeps its player, recorder and visualizer in
 * static fields.
 */
package com.lorralix.easylight.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.AppHarness;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The music panels of the RGB and WGC pages: the microphone's level and a song drive the lights. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicTest.Microphone.class, MusicTest.DeviceVisualizer.class})
public class MusicTest {

    /**
     * The device's microphone, at the level the test sets. Like a device's recorder, it fails to
     * prepare when its file cannot be written, fails to stop when it never started or heard
     * nothing, and starts only when prepared.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * These fields are static, so every recorder the app creates shares them. tearDown resets
         * the two flags but not level, so each test sets level before recording.
         */
        static int level;
        static boolean unwritable, silent;
        /**
         * Per-recorder state that enforces prepare before start and start before stop.
         */
        private boolean prepared, started;

        @Implementation
        protected int getMaxAmplitude() {
            return level;
        }

        @Implementation
        protected void prepare() {
            if (unwritable) {
                throw new IllegalStateException("prepare failed");
            }
            prepared = true;
        }

        @Implementation
        protected void start() {
            if (!prepared) {
                throw new IllegalStateException("start called in an invalid state");
            }
            started = true;
        }

        @Implementation
        protected void stop() {
            // stop fails both for a recorder that never started and for a silent one; the failure
            // test checks that the recorder is still dropped afterwards.
            if (!started || silent) {
                throw new RuntimeException("stop failed");
            }
        }
    }

    /** The device's capture sizes and rate, which Robolectric leaves out. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Minimum and maximum capture size, returned in that order.
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /** The device's audio store, holding one song. */
    public static class AudioStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection and order, and fills rows by position: title, artist,
            // path. MatrixCursor.addRow throws unless the projection has exactly three columns, so
            // the query must ask for three columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Morning", "Band", SONG});
            cursor.addRow(new Object[]{"Noon", "Band", NEXT_SONG});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // Both paths are also the data sources checked after a song completes.
    static final String SONG = "/sdcard/Music/morning.mp3";
    static final String NEXT_SONG = "/sdcard/Music/noon.mp3";
    private AppHarness box;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        // Registers each path with ShadowMediaPlayer with a length of 180000 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NEXT_SONG), new ShadowMediaPlayer.MediaInfo(180000, 0));
        box = new AppHarness();
        main = box.startConnected().get();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the shared failure flags and the static song state so the next test starts clean.
        Microphone.unwritable = Microphone.silent = false;
        Music.stopSong();
        box.close();
    }

    // enter opens the page; run appears only after that, so the helper waits up to 2000 ms for it.
    // frame() runs between the run click and the music click.
    private void openMusicPanel(int enter, int run, int music) {
        main.findViewById(enter).performClick();
        AppHarness.idleUntil(() -> main.findViewById(run) != null, 2000);
        main.findViewById(run).performClick();
        box.frame();
        main.findViewById(music).performClick();
    }

    @Test
    public void rgbMicrophoneLevelAboveTheSensitivityAndASongDriveTheLights() throws Exception {
        openMusicPanel(R.id.enter_rgb, R.id.rgb_run, R.id.rgb_music);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rgb_music_record).getVisibility());
        ((SeekBar) main.findViewById(R.id.rgb_music_seekbar)).setProgress(55);
        // 32767, the largest 16-bit amplitude, is above the 200 threshold that progress 55 sets.
        Microphone.level = 32767;
        main.findViewById(R.id.rgb_music_record).performClick();
        // The first click sends record-off, then the first microphone reading sends a music frame.
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_OFF);
        box.expect(0, Constant.DATA_RGB_MUSIC);
        // Below the sensitivity (255 - 55 = 200) the next reading sends nothing.
        Microphone.level = 16384;
        // Advancing 100 ms lets the next reading run, and at 16384 it sends nothing. The next
        // click's record-on is therefore the next frame expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.rgb_music_record).performClick();
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_ON);

        // The song control opens the song list, which holds both AudioStore rows.
        main.findViewById(R.id.rgb_music_song).performClick();
        assertEquals(View.VISIBLE, MainActivity.song_layout.getVisibility());
        ListView songs = MainActivity.song_listview;
        assertEquals(2, songs.getAdapter().getCount());
        View morning = songs.getAdapter().getView(0, null, songs).findViewById(R.id.song_item);
        morning.performClick();
        assertTrue(Music.mPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowVisualizer visualizer = shadowOf(Music.mVisualizer);
        // Every capture reports a waveform with 100 in its first byte.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                waveform[0] = 100;
                return Visualizer.SUCCESS;
            }
        });
        // Recording right after the song's last reading still polls the microphone.
        Microphone.level = 32767;
        visualizer.triggerDataCapture();
        main.findViewById(R.id.rgb_music_record).performClick();
        // The capture sends one music frame; recording then starts and sends record-off.
        box.expect(0, Constant.DATA_RGB_MUSIC);
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_OFF);
        Thread.sleep(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The next microphone reading, at full level, sends music even though a song reading came
        // just before.
        box.expect(0, Constant.DATA_RGB_MUSIC);

        main.findViewById(R.id.rgb_music_record).performClick();
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_ON);

        // In sequence the next song follows; a single song plays again.
        morning.performClick();
        // The first mode plays in sequence, so finishing the morning song loads the noon song.
        shadowOf(Music.mPlayer).invokeCompletionListener();
        assertEquals(DataSource.toDataSource(NEXT_SONG), shadowOf(Music.mPlayer).getDataSource());
        main.findViewById(R.id.rgb_music_mode).performClick();
        // One click moves the mode index to 2, and the next completion reloads the noon song it
        // just played.
        assertEquals(2, com.lorralix.easylight.activity.RgbFragment.rgb_music_mode_index);
        shadowOf(Music.mPlayer).invokeCompletionListener();
        assertEquals(DataSource.toDataSource(NEXT_SONG), shadowOf(Music.mPlayer).getDataSource());
    }

    @Test
    public void aRecorderThatFailsToPrepareOrToStopIsStillReleased() {
        openMusicPanel(R.id.enter_rgb, R.id.rgb_run, R.id.rgb_music);
        View record = main.findViewById(R.id.rgb_music_record);
        // prepare now throws; the clicks still send record-off and then record-on, and no recorder
        // is kept.
        Microphone.unwritable = true;
        record.performClick();
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_OFF);
        record.performClick();
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_ON);
        assertNull(Music.mRecorder);

        Microphone.unwritable = false;
        // This time prepare and start succeed but stop throws, and the recorder is still cleared.
        Microphone.silent = true;
        record.performClick();
        record.performClick();
        assertNull(Music.mRecorder);
    }

    @Test
    public void wgcMicrophoneIsMeasuredAgainstTheWgcSensitivity() {
        openMusicPanel(R.id.enter_wgc, R.id.wgc_run, R.id.wgc_music);
        ((SeekBar) main.findViewById(R.id.wgc_music_seekbar)).setProgress(100);
        // 16384 at WGC progress 100 sends a music frame.
        Microphone.level = 16384;
        main.findViewById(R.id.wgc_music_record).performClick();
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_OFF);
        box.expect(0, Constant.DATA_RGB_MUSIC);
        ((SeekBar) main.findViewById(R.id.wgc_music_seekbar)).setProgress(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.wgc_music_record).performClick();
        box.expect(0, Constant.DATA_RGB_MUSIC_RECORD_ON);
    }
}
