/*
 * Start screen that hides the system bars, asks for storage read and write permission on API 23
 * and above, then opens MainActivity and finishes itself. Below API 23 it goes straight to gomain.
 * When BuildUtils.isVeti() is true, gomain first sends a TCP heartbeat and waits for a UDP device
 * scan. The scan result is then passed to MainActivity as the "result" extra.
 */
package com.lorralix.easylight.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;
import com.lorralix.easylight.util.BuildUtils;

public class LaunchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.activity_launch);
        // checkSelfPermission and requestPermissions exist only from API 23 (M), so this branch
        // keeps them off older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            check();
        } else {
            gomain();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    protected void hideBottomUIMenu() {
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Combining IMMERSIVE with HIDE_NAVIGATION keeps the navigation bar hidden while the
            // user touches the screen, until an edge swipe. The LAYOUT_ flags lay content out
            // behind the bars, so it does not shift when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            System.out.println("shhhhhhhhhhhh");
        }

    }

    /**
     * Proceeds only if both storage permissions are already granted. Otherwise it requests both
     * under code 101, and the answer arrives in onRequestPermissionsResult.
     */
    public void check() {
        int readStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readStoragePermission == PackageManager.PERMISSION_GRANTED &&
                writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            gomain();
        } else {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        }
    }

    /**
     * Always ends by starting MainActivity and finishing. In the isVeti case, that happens only
     * once the scan callback fires, so until then this screen stays up.
     */
    private void gomain() {
        if (BuildUtils.isVeti()) {
            System.out.println("isss veti");
            TcpClient.send_heartbeat();
            UdpClient.scan_deviceForVeti(new UdpClient.ScanListener() {
                @Override
                public void scanResult(int result) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    intent.putExtra("result",result);
                    startActivity(intent);
                    LaunchActivity.this.finish();
                }
            });
        } else {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }

    }

    /**
     * Requests phone state permission under code 102, or opens MainActivity if it is already
     * granted. onRequestPermissionsResult has no case for 102, so a granted request leads nowhere
     * from there.
     */
    public void check2() {
        int readPhoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    102);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> " + grantResults.length);
        // An empty result array means the request was interrupted. Returning here leaves the
        // launch screen showing without navigating.
        if (grantResults.length == 0) {
            System.out.println("grantResults nulls");
            return;
        }
        switch (requestCode) {
            case 101:
                // Only the first result decides. That is READ_EXTERNAL_STORAGE, given the order
                // used in check().
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gomain();
                } else {//如果用户拒绝就退出该应用
                    LaunchActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }


}
