/*
 * Shows a sized back-camera preview, takes a photo or picks one from the gallery, and passes the
 * image to CropImageActivity for cropping. Each onResume opens the camera, picks a picture size
 * and lays out the preview and the control bar; onPause releases the camera and removes the
 * preview, so the two stay paired. A shot arrives in the JPEG callback, is downsampled, turned 90
 * degrees, written to camera_tmp_file and handed on by Uri. onActivityResult sends the crop result
 * back to the caller with RESULT_OK and closes the screen.
 */
package com.lorralix.easylight.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.crop.CropImageActivity;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraActivity extends Activity {

	/**
	 * Null while paused: onResume opens it, and onPause or onDestroy release it. The touch
	 * handlers use it directly.
	 */
	private Camera mCamera;
	private CameraPreview mPreview;
	/**
	 * Changed only by the flash button; it holds the flash mode last written to the camera
	 * parameters.
	 */
	private boolean mFlashOn;

	/**
	 * Points at imageFile. It is the crop output in startPhotoZoom and the result data for request
	 * code 4.
	 */
	private Uri imageUri;
	File imageFile = new File(Environment.getExternalStorageDirectory(),
			"tmp.jpg");
	/**
	 * Defaults to the shared storage root and is replaced on Android 10 and later in onCreate.
	 */
	File camera_tmp_file = new File(Environment.getExternalStorageDirectory(),
			"camera_tmp.jpg");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		System.out.println("Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
		// On Q and later the shot goes to the app-specific external directory built by createPath.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
			camera_tmp_file = createPath(this,"camera_tmp");
			System.out.println("8.111111");
		}
		// 拍照后存放图片的位置
		imageUri = Uri.fromFile(imageFile);

		final ImageButton backImageButton = (ImageButton) findViewById(R.id.backImageButton);
		backImageButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The image swaps on press and release, and only release closes the screen.
				// Returning false leaves the event to the view's own handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					backImageButton.setImageResource(R.drawable.btn_back_white);
					finish();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					backImageButton.setImageResource(R.drawable.btn_back);
				}

				return false;
			}
		});

		final ImageButton captureImageButton = (ImageButton) findViewById(R.id.captureImageButton);
		captureImageButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Only the JPEG callback is given, so the shutter, raw and postview stages are
					// skipped. A tap while a picture is still being taken is dropped.
					try {
						mCamera.takePicture(null, null, null, mPicture);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				}
				return false;
			}
		});

		final ImageButton pickImageButton = (ImageButton) findViewById(R.id.pickImageButton);
		pickImageButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// ACTION_PICK with an image type opens a gallery picker, whose answer comes
					// back under REQUESTCODE_PICK.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setType("image/*");
					startActivityForResult(intent, Constant.REQUESTCODE_PICK);

				}
				return false;
			}
		});

		final ImageButton flashImageButton = (ImageButton) findViewById(R.id.flashImageButton);
		flashImageButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A camera without flash lists no flash modes, and the button then does nothing.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& mCamera.getParameters().getSupportedFlashModes() != null) {
					mFlashOn = !mFlashOn;
					Parameters parameters = mCamera.getParameters();
					if (mFlashOn) {
						flashImageButton
								.setBackgroundResource(R.drawable.btn_flash_on);
						parameters.setFlashMode(Parameters.FLASH_MODE_ON);
					} else {
						flashImageButton
								.setBackgroundResource(R.drawable.btn_flash_off);
						parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					}

					mCamera.setParameters(parameters);
				}

				return false;
			}
		});

	}

	/**
	 * Builds <app external files dir>/img/<path>.jpg, creating the img folder when absent. It
	 * returns only the File; the image file is written later by the picture callback.
	 */
	private static File createPath(Context context, String path) {

		File dir = context.getExternalFilesDir(null);
		File mediaDir = new File(dir.toString() + "/img");
		if (!mediaDir.exists()) {
			mediaDir.mkdirs();
		} else {
			mediaDir.delete();
			mediaDir.mkdirs();
		}
		return new File(mediaDir, path + ".jpg");

	}

	/**
	 * Converts dp to pixels with the display density, rounding to nearest: 101 dp at density 1.5
	 * is 151.5, plus 0.5 gives 152.
	 */
	public int dipTopx(Context ctx, float value) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5f);
	}

	/**
	 * Decodes in two passes: the first reads only the bounds, the second decodes with a
	 * power-of-two inSampleSize that keeps both sides at least REQUIRED_SIZE. Any exception
	 * returns null.
	 */
	private Bitmap decodeFile(byte[] data) {
		
		try {

			final BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);

			final int REQUIRED_SIZE = dipTopx(this, CropImageActivity.CROP_WIDTH);
			UtilsLog.e("o.outWidth = " + String.valueOf(o.outWidth));
			UtilsLog.e("o.outHeight = " + String.valueOf(o.outHeight));
			UtilsLog.e("REQUIRED_SIZE = " + String.valueOf(REQUIRED_SIZE));

			int scale = 1;
			// Example with a 4000x3000 JPEG and REQUIRED_SIZE 600: scale 1 gives 2000 and 1500, so
			// scale becomes 2; then 1000 and 750, so 4; then 500 fails, leaving scale 4 and a
			// decode of about 1000x750.
			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
					&& o.outHeight / scale / 2 >= REQUIRED_SIZE) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, o2);
		} catch (Exception e) {
			System.out.println("图片信息 大问题");
			return null;
		}

	}

	/**
	 * Asks a system crop activity for a 1:1 crop of CROP_WIDTH by CROP_HEIGHT, written to imageUri
	 * rather than returned in the Intent; the answer comes back under request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", CropImageActivity.CROP_WIDTH);
		intent.putExtra("outputY", CropImageActivity.CROP_HEIGHT);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 3);
	}

	/**
	 * Returns the crop Intent as the result only when it carries extras; otherwise the screen
	 * stays open.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			setResult(RESULT_OK, picdata);
			finish();
		}
	}

	/**
	 * Receives the JPEG bytes after the capture button calls takePicture.
	 */
	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				
				System.out.println("图片data  ="+data.length);
				Bitmap b = decodeFile(data);
				Matrix matrix = new Matrix(); 
				matrix.reset(); 
				// The same 90-degree turn is applied to the preview in createCamera; width and
				// height swap in the rotated bitmap, as the two log pairs show.
				matrix.postRotate(90);
				
				
				UtilsLog.e("width = " + String.valueOf(b.getWidth()));
				UtilsLog.e("height = " + String.valueOf(b.getHeight()));
				
				Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, 
				        b.getWidth(), b.getHeight(), matrix, true); 

				UtilsLog.e("width = " + String.valueOf(bitmap.getWidth()));
				UtilsLog.e("height = " + String.valueOf(bitmap.getHeight()));
				
				try {
					FileOutputStream fo = new FileOutputStream(camera_tmp_file);
					BufferedOutputStream bos = new BufferedOutputStream(fo);
					try {
						// The saved file is this re-encode at quality 80, not the camera's JPEG at
						// quality 85.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
					} finally {
						// Closing in finally releases the file even when compress throws; the
						// exception then reaches the catch below.
						bos.close();
					}
				} catch (Exception e) {
					System.out.println("大问题");
					e.printStackTrace();
					// Without the file there is nothing to crop.
					return;
				}

				Intent intent = new Intent(CameraActivity.this,
						CropImageActivity.class);
				intent.setData(Uri.fromFile(camera_tmp_file));
				// The crop answer comes back under REQUESTCODE_CROP, where the temp file is
				// deleted.
				startActivityForResult(intent, Constant.REQUESTCODE_CROP);

				

			} catch (Exception e) {
			}

			
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 belongs to startPhotoZoom, code 4 returns imageUri, and the other two
		// codes belong to the gallery picker and CropImageActivity.
		switch (requestCode) {
		case Constant.REQUESTCODE_PICK: {
			// Data is null when the user leaves the picker without choosing, and the camera screen
			// then stays open.
			if (data != null) {
				Intent intent = new Intent(CameraActivity.this,
						CropImageActivity.class);
				intent.setData(data.getData());
				startActivityForResult(intent, Constant.REQUESTCODE_CROP);
			}

		}
			break;

		// Returns imageUri, the file the system crop writes to, as the result.
		case 4: {
			Intent i = new Intent();
			if(imageUri != null) {
				i.setData(imageUri);
			}
			setResult(RESULT_OK, i);
			
			finish();

		}
		// falls through to the crop case
		case Constant.REQUESTCODE_CROP: {
			// When the crop is cancelled and data is null, the screen still closes, but without
			// setResult, so the caller gets the default RESULT_CANCELED and the temp file is kept.
			if (data != null) {
				Intent i = new Intent();
				i.setData(data.getData());
				setResult(RESULT_OK, i);
				
				if (camera_tmp_file.exists()) {
					camera_tmp_file.delete();
				}
			}
			finish();

		}
			break;

		// Starts startPhotoZoom on xiaoma.jpg under the storage root, and that crop again answers
		// under code 3.
		case 3:
			startPhotoZoom(
					Uri.fromFile(new File(Environment.getExternalStorageDirectory()
							+ "/xiaoma.jpg")));
			break;
		default:
			break;
		}
	}

	private void mCameraCallback(Bitmap bitmap) {

	}

	private void createCamera() {
		
		// Control bar height, scaled from 220 px on a 1080-px-wide layout: a width of 720 gives
		// 720/1080*220 = 146.67, cut to 146.
		int h_control = (int)(UtilsLayout.width/1080.0f*220.0f);
		UtilsLog.e("h_control = " + String.valueOf(h_control));
		
		// Create an instance of Camera
		mCamera = getCameraInstance();

		// getCameraInstance returns null when the camera cannot be opened: the screen then closes.
		if (mCamera == null) {
			finish();
			return;
		}
		// Turns the preview to portrait; camera sizes stay landscape, so w is greater than h
		// below.
		mCamera.setDisplayOrientation(90);
		// If the camera lists no picture sizes these stay 0 and the preview frame gets zero size.
		int surface_h = 0;
		int surface_w = 0;

		// PICTURE SIZE
		Camera.Parameters parameters = mCamera.getParameters();
		List<Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
		if (supportedPictureSizes != null && supportedPictureSizes.size() > 0) {

			// 从小到大: the sizes themselves are sorted by area, so each width stays with its own
			// height.
			Collections.sort(supportedPictureSizes, new Comparator<Size>() {
				@Override
				public int compare(Size a, Size b) {
					return a.width * a.height - b.width * b.height;
				}
			});
			// Parallel arrays indexed like the sorted list, with the smallest area at index 0.
			int[] mSaveWidth = new int[supportedPictureSizes.size()];
			int[] mSaveArea = new int[supportedPictureSizes.size()];
			for (int i = 0; i < supportedPictureSizes.size(); i++) {
				Camera.Size camera_size = supportedPictureSizes.get(i);
				mSaveWidth[i] = camera_size.width;
				mSaveArea[i] = camera_size.width * camera_size.height;

			}

			// largest size with an aspect ratio below 1.5, else the smallest one
			int w = 0;
			int h = 0;
			// Each pair comes from one Size entry, and h is derived as area / width. With sizes
			// 640x480, 1280x720 and 1920x1080, the last two both give 1.78, and 640x480 gives 1.33
			// and stops the loop.
			for (int i = (supportedPictureSizes.size() - 1); i > -1; i--) {
				w = mSaveWidth[i];
				h = mSaveArea[i] / w;
				if (((float) w / (float) h) < 1.5) {
					break;
				}
			}

			parameters.setPictureSize(w, h);
			
			// Example: heightPixels 1920, status bar 60 and h_control 220 leave 1640 for
			// surface_h. Ratio 4/3 gives surface_w 1230, wider than a 1080 screen, so the width is
			// clamped to 1080 and surface_h becomes 1440.
			float aspect_ratio = (float)w/(float)h;
			surface_h = (MainActivity.heightPixels-MainActivity.statusBarHeightPixels-h_control);
			surface_w = (int)(surface_h/aspect_ratio);
			if (surface_w>UtilsLayout.width) {
				surface_w = UtilsLayout.width;
				surface_h = (int)(surface_w*aspect_ratio);
				
			}
			
			UtilsLog.e("surface_h = " + String.valueOf(surface_h));
			UtilsLog.e("surface_w = " + String.valueOf(surface_w));
			for (int i = 0; i < supportedPictureSizes.size(); i++) {
				UtilsLog.e("    "+String.valueOf(mSaveWidth[i])+"  x  "+String.valueOf(mSaveArea[i] / mSaveWidth[i]));
			}

		}

		parameters.setPictureFormat(ImageFormat.JPEG);
		parameters.setJpegQuality(85);
		mCamera.setParameters(parameters);

		// Create our Preview view and set it as the content of our activity.
		mPreview = new CameraPreview(this, mCamera);
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		
		RelativeLayout rl_control = (RelativeLayout) findViewById(R.id.control);

		// 设置布局
		LayoutParams rl_paramsl11 = new LayoutParams(surface_w, surface_h);
		MarginLayoutParams margin_param_11 = new MarginLayoutParams(rl_paramsl11);
		// Centres the preview horizontally and in the area above the control bar: with the numbers
		// above, left 0 and top (1640 - 1440) / 2 = 100.
		margin_param_11.setMargins((UtilsLayout.width-surface_w)/2, (MainActivity.heightPixels-MainActivity.statusBarHeightPixels-h_control-surface_h)/2, 0, 0);//需要设置的左上右下边距
		LayoutParams vg_param_l11 = new RelativeLayout.LayoutParams(margin_param_11);
		preview.setLayoutParams(vg_param_l11);

		// Index 0 puts the preview beneath any other children of the frame.
		preview.addView(mPreview, 0);

		// 设置布局
		LayoutParams rl_paramsl = new LayoutParams(
				LayoutParams.MATCH_PARENT, h_control);
		MarginLayoutParams margin_param_l = new MarginLayoutParams(rl_paramsl);
		// The top margin equals the height left above the bar, so the bar sits at the bottom of
		// the usable screen.
		margin_param_l.setMargins(0, MainActivity.heightPixels-MainActivity.statusBarHeightPixels-h_control, 0, 0);//需要设置的左上右下边距
		LayoutParams vg_param_l = new RelativeLayout.LayoutParams(
				margin_param_l);
		rl_control.setLayoutParams(vg_param_l);
		
	}

	public static Camera getCameraInstance() {

		Camera c = null;
		try {
			// With no argument this opens the first back-facing camera, and it gives null on a
			// device without one.
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	@Override
	protected void onPause() {
		super.onPause();

		releaseCamera();
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		// This pairs with createCamera, which adds the preview on every onResume that opens the
		// camera.
		preview.removeView(mPreview);
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// Nulling after release makes the later call from onDestroy, after onPause, do
			// nothing.
			mCamera.release(); // release the camera for other applications
			mCamera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on each resume because onPause released the camera and removed the preview.
		createCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseCamera();
	}
}
