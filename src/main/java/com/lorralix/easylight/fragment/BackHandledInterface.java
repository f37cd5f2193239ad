/*
 * Callback through which a host is told which BackHandledFragment is currently selected.
 */
package com.lorralix.easylight.fragment;

public interface BackHandledInterface {
	
	public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
