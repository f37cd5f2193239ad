/*
 * Drives the lights' music mode from one of two audio sources and sends `Constant.DATA_RGB_MUSIC`
 * through `Client` whenever a level beats the active sensitivity. The microphone path starts a
 * `MediaRecorder` and polls it through `mHandler`. The playback path plays a song list with
 * `MediaPlayer` and reads its waveform through a `Visualizer`. Both paths share the `lastTime`
 * throttle and read `type` to choose the `RgbFragment` or `WgcFragment` sensitivity and play mode.
 * `startSong` must create the player before the visualizer, because the visualizer attaches to the
 * player's audio session. `stopSong` tears them down in the reverse order.
 */
package com.lorralix.easylight.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.RgbFragment;
import com.lorralix.easylight.activity.WgcFragment;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLog;

import java.io.File;
import java.util.List;
import java.util.Random;

public class Music {
    /**
     * Time of the last level check, in milliseconds. The microphone poll and the visualizer
     * callback share it, so together they make at most one check per 50 ms window.
     */
    protected static long lastTime = 0;
    public static final String TAG = "Music";
    /**
     * Play-mode values, compared in the completion listener with the fragment's mode index. Any
     * other value, including the 0 used when `type` is neither screen, resets the player without
     * giving it a new source.
     */
    public static final int MUSIC_MODE_SEQUENCE = 1;
    public static final int MUSIC_MODE_SINGLE = 2;
    public static final int MUSIC_MODE_CYCLE = 3;
    public static final int MUSIC_MODE_RANDOM = 4;
    public static final int TYPE_RGB = 1;
    public static final int TYPE_WGC = 2;
    /**
     * Same file as `record_file`. This string form is the recorder output below Android Q, and
     * `record_file` is what `stopRecord` deletes.
     */
    public static String record_file_name = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "audiorecord.arm";
    public static File record_file = new File(Environment.getExternalStorageDirectory(), "audiorecord.arm");
    public static MediaPlayer mPlayer = null;
    public static MediaRecorder mRecorder = null;
    /**
     * `TYPE_RGB` or `TYPE_WGC` picks which fragment's sensitivity and mode apply. Any other value
     * makes both level checks do nothing.
     */
    public static int type = 0;
    /**
     * Listed in the order sequence, single, cycle, random, the same order as mode constants 1 to
     * 4.
     */
    public static final int[] music_mode_bg = {
            R.drawable.player_mode_sequence,
            R.drawable.player_mode_single,
            R.drawable.player_mode_cycle,
            R.drawable.player_mode_random
    };
    static Visualizer mVisualizer;
    static Equalizer mEqualizer;
    /**
     * Position in the song list of the current song. `startPlayer` sets it, and the completion
     * listener moves it for the single, sequence and cycle modes.
     */
    public static int song_index = 0;

    public static final int DELAY = 100;
    /**
     * The no-argument `Handler` binds to the looper of the thread that first loads this class, and
     * the mic polls run on that thread.
     */
    static Handler mHandler = new Handler();
    /**
     * `updateMicStatus` posts this again each time it runs. `stopRecord` and `stopPlayer` remove
     * it.
     */
    static Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Compares the microphone's peak level with the sensitivity of the screen selected by type and
     * sends the music command when it is higher. It posts itself again only when type is TYPE_RGB
     * or TYPE_WGC, so any other type stops polling after one read. A poll that comes within 50 ms
     * of the last check only posts the next one.
     */
    public static void updateMicStatus() {
        if (mRecorder != null) {
            long currentTime = System.currentTimeMillis();
            // Too soon after the last check: skip the read but keep the polling chain alive.
            if (currentTime - lastTime < 50) {
                mHandler.postDelayed(mUpdateMicStatusTimer, DELAY);
                return;
            }
            lastTime = currentTime;
            // `getMaxAmplitude` returns the peak since its previous call, from 0 to 32767, scaled
            // here to 0–254. For example, 16384 × 255 / 32768 = 127.
            int ratio = mRecorder.getMaxAmplitude() * 255 / 32768;
            if (type == Music.TYPE_RGB) {
                if (ratio > RgbFragment.rgb_music_sensitivity_value) {
                    Client.send_data(Constant.DATA_RGB_MUSIC);
                    UtilsLog.e("rgb  " + ratio + "  >  " + RgbFragment.rgb_music_sensitivity_value);
                }
                mHandler.postDelayed(mUpdateMicStatusTimer, DELAY);
            }
            if (type == Music.TYPE_WGC) {
                if (ratio > WgcFragment.wgc_music_sensitivity_value) {
                    Client.send_data(Constant.DATA_RGB_MUSIC);
                    UtilsLog.e("wgc  " + ratio + "  >  " + WgcFragment.wgc_music_sensitivity_value);
                }
                mHandler.postDelayed(mUpdateMicStatusTimer, DELAY);
            }
        }
    }

    public static void startRecord(Context context) {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        if (mRecorder != null) {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // On Q and later, output goes to the app's own external files folder from
            // `createPath`. Older versions write to the root of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = createPath(context);
                mRecorder.setOutputFile(file.toString());
                System.out.println("Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT);
            } else {
                mRecorder.setOutputFile(record_file_name);
            }
            // The encoder is set after the output format and before `prepare`, the order
            // `MediaRecorder` accepts.
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // A recorder that fails to prepare or start is not polled; stopRecord releases it.
            try {
                mRecorder.prepare();
                mRecorder.start();
                // The first poll runs at once. From then on it keeps itself going every `DELAY`
                // ms.
                updateMicStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds `record/audiorecord.arm` under the app-specific external files directory, creating
     * the folder if needed. An existing folder is deleted and made again first.
     */
    private static File createPath(Context context)
    {
        File filePath = context.getExternalFilesDir(null);

        File recordFolder = new File(filePath.toString() + "/record");
        if (!recordFolder.exists())
        {
            recordFolder.mkdirs();
        }
        else
        {
            recordFolder.delete();
            recordFolder.mkdirs();
        }

        return new File(recordFolder, "audiorecord.arm");
    }

    /**
     * Nulling the recorder after release makes the next startRecord build a new one. A recorder
     * whose stop fails (nothing recorded yet, or never started) is still released.
     */
    public static void stopRecord() {
        try {
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mRecorder.release();
                mRecorder = null;
            }
            // Removes the recording at `record_file`, the path used below Android Q.
            if (record_file.exists()) {
                record_file.delete();
            }
            // Polling stops here. Even if a post slipped through, `updateMicStatus` finds a null
            // recorder and does not post again.
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player comes first so that `startVisualizer` has an audio session to attach to.
     */
    public static void startSong(int index, List<String[]> song_list) {
        startPlayer(index, song_list);
        startVisualizer();
    }

    public static void stopSong() {
        System.out.println(" stop music ");
        stopVisualizer();
        stopPlayer();
    }

    /**
     * Reuses any existing `mPlayer`. Column 2 of each song entry is the source passed to
     * `setDataSource`. The completion listener is set even when prepare or start throws, since
     * that exception is only printed.
     */
    public static void startPlayer(int index, final List<String[]> song_list) {
        song_index = index;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        if (mPlayer != null) {
            try {
                mPlayer.setDataSource(song_list.get(song_index)[2]);
                mPlayer.prepare();
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    int mode = 0;
                    if (type == Music.TYPE_RGB) {
                        mode = RgbFragment.rgb_music_mode_index;
                    }
                    if (type == Music.TYPE_WGC) {
                        mode = WgcFragment.wgc_music_mode_index;
                    }
                    try {
                        // `reset` returns the player to idle so that a new data source can be set
                        // on it.
                        mPlayer.reset();
                        // Single mode replays the same index.
                        if (mode == MUSIC_MODE_SINGLE) {
                            if (song_index < song_list.size()) {
                                mPlayer.setDataSource(song_list.get(song_index)[2]);
                            }
                        } else if (mode == MUSIC_MODE_SEQUENCE) {
                            // Sequence mode stops after the last song. With 3 songs at index 2,
                            // the index becomes 3, which is not below 3, so the listener returns
                            // without restarting the player.
                            song_index++;
                            if (song_index >= song_list.size()) {
                                return;
                            }
                            mPlayer.setDataSource(song_list.get(song_index)[2]);
                        } else if (mode == MUSIC_MODE_CYCLE) {
                            // Cycle mode wraps around. With 3 songs, index 2 goes to 0 and index 1
                            // goes to 2.
                            if (song_index == song_list.size() - 1) {
                                song_index = 0;
                            } else {
                                song_index++;
                            }
                            mPlayer.setDataSource(song_list.get(song_index)[2]);
                        } else if (mode == MUSIC_MODE_RANDOM) {
                            // Random mode picks a song without storing its index in `song_index`,
                            // so a later single, sequence or cycle step works from the last stored
                            // index. An empty list makes `nextInt` throw, and the catch below
                            // prints it.
                            int index = new Random().nextInt(song_list.size());
                            mPlayer.setDataSource(song_list.get(index)[2]);
                        }
                        mPlayer.prepare();
                        mPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Also cancels the microphone poll, so stopping a song ends both audio paths.
     */
    public static void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
    }

    /**
     * Attaches an equalizer with priority 0 to the current player's session. Without a player it
     * does nothing.
     */
    public static void startEqualizer() {
        if (mPlayer != null) {
            mEqualizer = new Equalizer(0, mPlayer.getAudioSessionId());
            mEqualizer.setEnabled(true);
        }
    }

    public static void stopEqualizer() {
        if (mEqualizer != null) {
            mEqualizer.setEnabled(false);
            mEqualizer.release();
            mEqualizer = null;
        }
    }

    private static void startVisualizer() {
        if (mPlayer != null) {
            mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
            // Uses the largest capture size the device allows, which is element 1 of the range.
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                    long currentTime = System.currentTimeMillis();
                    // Uses the same 50 ms throttle as the microphone poll.
                    if (currentTime - lastTime < 50) {
                        return;
                    }
                    lastTime = currentTime;
                    if (type == Music.TYPE_RGB) {
                        // Only the first sample of each capture is checked, shifted from a signed
                        // byte to 0–255 by adding 128. For example, a byte of -28 gives 100, which
                        // sends if the sensitivity is 99 or lower.
                        UtilsLog.e(String.valueOf(waveform[0] + 128) + "  >  " + String.valueOf(RgbFragment.rgb_music_sensitivity_value));
                        if ((waveform[0] + 128) > RgbFragment.rgb_music_sensitivity_value) {
                            Client.send_data(Constant.DATA_RGB_MUSIC);
                        }
                    }
                    if (type == Music.TYPE_WGC) {
                        UtilsLog.e(String.valueOf(waveform[0] + 128) + "  >  " + String.valueOf(WgcFragment.wgc_music_sensitivity_value));
                        if ((waveform[0] + 128) > WgcFragment.wgc_music_sensitivity_value) {
                            Client.send_data(Constant.DATA_RGB_MUSIC);
                        }
                    }
                }

                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
        }
        mVisualizer.setEnabled(true);
    }

    /**
     * `stopSong` calls this before `stopPlayer` so the visualizer is released while its audio
     * session still exists.
     */
    public static void stopVisualizer() {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
    }
}
