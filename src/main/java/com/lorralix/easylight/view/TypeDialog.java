/*
 * Shows a titleless dialog from the dialog_type layout offering cancel, date and week items, each
 * wired to the listener given to setListener, which must tell them apart, for example by view id.
 * setListener has to be called before the dialog is first shown, because onCreate reads mListener
 * only once to attach it to the views.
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

public class TypeDialog extends Dialog {
    Context mContext;

    public TypeDialog(Context mContext){
        super(mContext, R.style.DialogAddressStyle);
        this.mContext = mContext;

    }

    public void setListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_type);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity and MATCH_PARENT width place the dialog along the lower screen edge.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mTvCancel = (TextView) findViewById(R.id.tvd_cancel);
        mTvDate = (TextView) findViewById(R.id.tvd_date);
        mTvWeek = (TextView) findViewById(R.id.tvd_week);

        mTvCancel.setOnClickListener(mListener);
        mTvDate.setOnClickListener(mListener);
        mTvWeek.setOnClickListener(mListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    TextView mTvCancel, mTvDate, mTvWeek;
    View.OnClickListener mListener;

}
