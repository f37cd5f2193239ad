/*
 * Shows a dialog with no title bar that fills the screen width and wraps its height. Its window
 * background is fully transparent, so only the layout's own drawing shows.
 */
package com.lorralix.easylight.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.lorralix.allledcontrol.R;

/**
 * Shown instead of the timer screen when no box is connected. The tv_ok button closes it.
 */
public class NodeviceDialog extends Dialog {

	public NodeviceDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android refuses window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_nodevice);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// An ARGB value of zero, fully transparent.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
