/*
 * Hosts a TimerFragment in fl_container and routes back presses through whichever
 * BackHandledFragment last registered through setSelectedFragment. If no fragment is registered or
 * the registered one declines, a pending back-stack entry is popped. With an empty back stack the
 * activity runs the default back handling and then sets MainActivity.edit_room_img_flag.
 */
package com.lorralix.easylight.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.fragment.BackHandledFragment;
import com.lorralix.easylight.fragment.BackHandledInterface;
import com.lorralix.easylight.fragment.TimerFragment;

public class TimerActivity extends Activity implements BackHandledInterface {
private BackHandledFragment mBackHandledFragment;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	this.setContentView(R.layout.activity_timer);

	// Kept off the back stack, so a back press the list does not consume finishes the activity.
	getFragmentManager().beginTransaction().replace(R.id.fl_container, TimerFragment.newInstance()).commit();

}

@Override
public void setSelectedFragment(BackHandledFragment selectedFragment) {
	this.mBackHandledFragment = selectedFragment;
}

@Override
public void onBackPressed() {
	// A registered fragment that returns true consumes the press, so nothing in this branch runs.
	if (mBackHandledFragment == null || !mBackHandledFragment.onBackPressed()) {
		if (getFragmentManager().getBackStackEntryCount() == 0){
			super.onBackPressed();
			System.out.println("$value111111");
			MainActivity.edit_room_img_flag = true;
		}else {
			getFragmentManager().popBackStack();
		}
	} else {
		System.out.println("$TimerActivity    Pressedue");
	}
}

}
