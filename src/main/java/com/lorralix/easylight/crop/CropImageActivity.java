/*
 * Loads the image whose URI arrives in the starting intent into a crop view sized from the room
 * picture layout, then returns the crop to the caller. Back closes with no result. Save stores the
 * crop in MediaStore and hands back its URI.
 */
package com.lorralix.easylight.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.util.UtilsLayout;

import java.io.InputStream;

/**
 * 图片裁剪界面
 */
public class CropImageActivity extends Activity {
	
	/**
	 * Computed once, when the class is first loaded, as layout size divided by screen density,
	 * doubled and truncated. For example, a width of 300 at density 1.5 gives 300 / 1.5 * 2 = 400.
	 * Later changes to those fields are not picked up.
	 */
	public static final int CROP_WIDTH = (int)(UtilsLayout.room_pic_width/MainActivity.density*2f);
	public static final int CROP_HEIGHT = (int)(UtilsLayout.room_pic_height/MainActivity.density*2f);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cropimage);
		Drawable drawable = null;
		try {
			// A failure to open or decode the image is only logged. The drawable then stays null,
			// and that null is still passed to setDrawable.
			InputStream in = this.getContentResolver().openInputStream(getIntent().getData());
			drawable = Drawable.createFromStream(in, null);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 裁剪控件
		final CropImageView mCropImage = (CropImageView) findViewById(R.id.cropImg);
		mCropImage.setDrawable(drawable, CROP_WIDTH, CROP_HEIGHT);

		// Finishing without setResult leaves the caller with a cancelled result.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 取消按钮
				finish();
			}
		});

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 保存按钮
				Intent intent = new Intent();
				// The crop is stored as a new MediaStore image, and only its URI goes back. When the
				// store refuses it, the screen closes as cancelled.
				String saved = MediaStore.Images.Media.insertImage(CropImageActivity.this.getContentResolver(), mCropImage.getCropImage(), null, null);
				if (saved != null) {
					intent.setData(Uri.parse(saved));
					CropImageActivity.this.setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
	}

}
