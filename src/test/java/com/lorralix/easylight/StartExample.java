package com.lorralix.easylight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.LaunchActivity;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a phone would run it, against the box stand-in (not a test: surefire's
 * default patterns skip it). Run it as the README says: it grants the permissions LaunchActivity
 * asks for, starts LaunchActivity and the MainActivity it asks for, lets the main looper run until
 * the scan result arrives, prints the boxes found and whether TCP is connected, stays up for the
 * first heartbeat, and saves a screenshot of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("LaunchActivity started " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        View noBoxPrompt = main.findViewById(R.id.prompt_yes);
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline && !TcpClient.connected()
                && noBoxPrompt.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("boxes found: " + UdpClient.device_list);
        System.out.println("TCP connected: " + TcpClient.connected());
        System.out.println("no-box prompt shown: " + (noBoxPrompt.getVisibility() == View.VISIBLE ? MainActivity.prompt_text.getText() : "no"));
        if (TcpClient.connected()) {
            // The first heartbeat goes out 30 s after the start.
            Thread.sleep(32000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, new File("target/main-screen.png"));
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
