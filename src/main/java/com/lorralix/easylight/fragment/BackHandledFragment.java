package com.lorralix.easylight.fragment;

import android.app.Fragment;

/**
 * A timer screen that takes the back key first. Each time it starts it tells its host, a
 * BackHandledInterface, that it is the selected fragment.
 */
public abstract class BackHandledFragment extends Fragment {

	/**
	 * Returns true when the back press was consumed.
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		super.onStart();
		((BackHandledInterface) getActivity()).setSelectedFragment(this);
	}
}
