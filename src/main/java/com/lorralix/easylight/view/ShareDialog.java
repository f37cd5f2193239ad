/*
 * Shows a titleless dialog from the dialog_share layout whose cancel, share, import and remove
 * text items all go to the one listener passed to setListener, so the listener has to tell the
 * four apart, for example by view id. onCreate reads mListener only once while wiring the views,
 * so setListener must be called before the dialog is first shown for the clicks to be handled.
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

public class ShareDialog extends Dialog {
    Context mContext;

    public ShareDialog(Context mContext){
        super(mContext, R.style.DialogAddressStyle);
        this.mContext = mContext;

    }

    public void setListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the dialog span the lower screen edge.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvImport = (TextView) findViewById(R.id.tv_import);
        mTvRemove = (TextView) findViewById(R.id.tv_removeSet);

        mTvCancel.setOnClickListener(mListener);
        mTvShare.setOnClickListener(mListener);
        mTvImport.setOnClickListener(mListener);
        mTvRemove.setOnClickListener(mListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    TextView mTvCancel, mTvShare, mTvImport, mTvRemove;
    View.OnClickListener mListener;

}
