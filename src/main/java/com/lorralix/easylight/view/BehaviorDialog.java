/*
 * Shows a titleless dialog from the dialog_switch layout whose cancel, on and off text items all
 * report to one shared click listener, so that listener has to tell them apart, for example by
 * view id. Call setListener before the dialog is first shown: onCreate reads mListener once to
 * wire the three views, so a later call does not reach them.
 */
package com.lorralix.easylight.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;

public class BehaviorDialog  extends Dialog {
    Context mContext;

    public BehaviorDialog(Context mContext){
        super(mContext, R.style.DialogAddressStyle);
        this.mContext = mContext;

    }

    public void setListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_switch);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width lays the dialog along the lower screen edge.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mTvCancel = (TextView) findViewById(R.id.tvs_cancel);
        mTvOn = (TextView) findViewById(R.id.tvs_on);
        mTvOff = (TextView) findViewById(R.id.tvs_off);

        mTvCancel.setOnClickListener(mListener);
        mTvOn.setOnClickListener(mListener);
        mTvOff.setOnClickListener(mListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    TextView mTvCancel, mTvOn, mTvOff;
    View.OnClickListener mListener;

}
