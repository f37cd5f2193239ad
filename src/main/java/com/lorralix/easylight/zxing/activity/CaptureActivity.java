package com.lorralix.easylight.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.camera.CameraPreview;

/**
 * Scans a QR code with the camera. Each preview frame is decoded until one holds a code, which
 * goes back as "result_type" 1 with its text in "result_string". Without a camera it answers
 * "result_type" 2.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {

	private Camera mCamera;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mCamera == null) {
			finishWith(2, null);
			return;
		}
		((FrameLayout) findViewById(R.id.capture_preview)).addView(new CameraPreview(this, mCamera), 0);
		mCamera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
			((FrameLayout) findViewById(R.id.capture_preview)).removeViewAt(0);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// The preview's NV21 frame starts with its luminance plane, which is all the reader needs.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false))));
			finishWith(1, result.getText());
		} catch (Exception e) {
			// No code in this frame; the next one is tried.
		} finally {
			reader.reset();
		}
	}

	private void finishWith(int type, String text) {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
		}
		Intent intent = new Intent();
		intent.putExtra("result_type", type);
		intent.putExtra("result_string", text);
		setResult(RESULT_OK, intent);
		finish();
	}
}
