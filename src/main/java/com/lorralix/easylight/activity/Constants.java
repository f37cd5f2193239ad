package com.lorralix.easylight.activity;

/**
 * Holds the settings panel that last opened the camera for a room photo.
 */
public class Constants {
	public static SettingFragment settingFragment;
}
