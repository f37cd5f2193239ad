/*
 * Collects the app's shared values as static final fields: request codes for screen results, view
 * type tags, AT-style command strings, three-byte data frames, message codes, delays, and network
 * ports and timeouts. Nothing here runs. Other classes read the fields directly, so changing one
 * value changes it at every place that uses it.
 */
package com.lorralix.easylight.constant;

public class Constant {
	
	/**
	 * The request codes run from 1 to 5 and must stay distinct, because Android hands a screen
	 * result back with only this number to tell which request it answers.
	 */
	public static final int REQUESTCODE_PICK = 1; // 相册图片
	public static final int REQUESTCODE_CROP = 2; // 截图
	public static final int REQUESTCODE_WIFI = 3; // Wi-Fi
	public static final int REQUESTCODE_IMG = 4; // 修改图片
	public static final int REQUESTCODE_ADD_IMG = 5; // 添加图片
	
	/**
	 * The four view type tags are the distinct values 0x01 to 0x04, so a new type needs a value
	 * that is not yet taken.
	 */
	public static final int TYPE_ROTATEVIEW_RGB = 0x01;
	public static final int TYPE_ROTATEVIEW_WGC = 0x02;
	public static final int TYPE_ROTATEVIEW_CDW = 0x03;
	public static final int TYPE_ROTATEVIEW_DIM = 0x04;
	
	/**
	 * CMD_OK and RECV_MARK below hold the same text, "+ok". Editing one without the other makes
	 * them differ.
	 */
	public static final String CMD_OK = "+ok";
	public static final String CMD_HF = "HF-A11ASSISTHREAD";
	/**
	 * Each AT command string ends in a carriage return, \r, with no line feed. A new command
	 * should keep that same ending so it matches the others.
	 */
	public static final String CMD_WMODE_STA = "AT+WMODE=STA\r";
	public static final String CMD_WSSSID = "AT+WSSSID=str_ssid\r";
	public static final String CMD_WSKEY = "AT+WSKEY=str_authentication,str_encryption,str_password\r";
	public static final String CMD_LANN = "AT+LANN=10.10.10.254,255.255.255.0\r";
	public static final String CMD_Q = "AT+Q\r";
	public static final String CMD_WAP = "AT+WAP=11BGN,str_ssid,auto\r";
	public static final String CMD_FASSID = "AT+FASSID=str_ssid\r";
	public static final String CMD_WAKEY = "AT+WAKEY=WPA2PSK,AES,str_password\r";
	public static final String CMD_CFGTF = "AT+CFGTF\r";
	public static final String CMD_W = "AT+W\r";
	public static final String CMD_Z = "AT+Z\r";
	public static final String CMD_RELD = "AT+RELD\r";
	public static final String CMD_WSCAN = "AT+WSCAN\r";
	
	/**
	 * Every data frame below is exactly three bytes. Values above 0x7F need a (byte) cast because
	 * Java bytes are signed; for example, (byte)0xA9 is stored as -87.
	 */
	public static final byte[] DATA_OFF = new byte[]{0x02,0x12,(byte)0xA9};
	public static final byte[] DATA_ON = new byte[]{0x02,0x12,(byte)0xAB};
	public static final byte[] DATA_SAVE_CLICK = new byte[]{0x02,0x14,(byte)0xB0};
	public static final byte[] DATA_SAVE_LONGCLICK = new byte[]{0x02,0x14,(byte)0xB1};
	public static final byte[] DATA_SAVE1 = new byte[]{0x02,0x0A,(byte)0x91};
	public static final byte[] DATA_SAVE2 = new byte[]{0x02,0x0B,(byte)0x94};
	public static final byte[] DATA_SAVE3 = new byte[]{0x02,0x0C,(byte)0x97};
	public static final byte[] DATA_SAVE4 = new byte[]{0x02,0x0D,(byte)0x9A};
	public static final byte[] DATA_SAVE5 = new byte[]{0x02,0x0E,(byte)0x9D};
	public static final byte[] DATA_SAVE6 = new byte[]{0x02,0x0F,(byte)0xA0};
	public static final byte[] DATA_SAVE7 = new byte[]{0x02,0x10,(byte)0xA3};
	public static final byte[] DATA_SAVE8 = new byte[]{0x02,0x11,(byte)0xA6};
	
	public static final byte[] DATA_LEARN = new byte[]{0x09,0x37,0x01};
	public static final byte[] DATA_LEARN_ROOM = new byte[]{0x01,0x01,0x01};
	
	/**
	 * The sixteen room frames all share their first two bytes, 0x02 and 0x0A, and differ only in
	 * the last byte. Any two of them can be told apart only by that byte, and no two of them
	 * repeat it.
	 */
	public static final byte[] DATA_ROOM1_OFF = new byte[]{0x02,0x0A,(byte)0x92};
	public static final byte[] DATA_ROOM2_OFF = new byte[]{0x02,0x0A,(byte)0x95};
	public static final byte[] DATA_ROOM3_OFF = new byte[]{0x02,0x0A,(byte)0x98};
	public static final byte[] DATA_ROOM4_OFF = new byte[]{0x02,0x0A,(byte)0x9B};
	public static final byte[] DATA_ROOM5_OFF = new byte[]{0x02,0x0A,(byte)0x9E};
	public static final byte[] DATA_ROOM6_OFF = new byte[]{0x02,0x0A,(byte)0xA1};
	public static final byte[] DATA_ROOM7_OFF = new byte[]{0x02,0x0A,(byte)0xA4};
	public static final byte[] DATA_ROOM8_OFF = new byte[]{0x02,0x0A,(byte)0xA7};
	
	public static final byte[] DATA_ROOM1_ON = new byte[]{0x02,0x0A,(byte)0x93};
	public static final byte[] DATA_ROOM2_ON = new byte[]{0x02,0x0A,(byte)0x96};
	public static final byte[] DATA_ROOM3_ON = new byte[]{0x02,0x0A,(byte)0x99};
	public static final byte[] DATA_ROOM4_ON = new byte[]{0x02,0x0A,(byte)0x9C};
	public static final byte[] DATA_ROOM5_ON = new byte[]{0x02,0x0A,(byte)0x9F};
	public static final byte[] DATA_ROOM6_ON = new byte[]{0x02,0x0A,(byte)0xA2};
	public static final byte[] DATA_ROOM7_ON = new byte[]{0x02,0x0A,(byte)0xA5};
	public static final byte[] DATA_ROOM8_ON = new byte[]{0x02,0x0A,(byte)0xA8};
	
	public static final byte[] DATA_CIRCLE_RGB = new byte[]{0x01,0x01,0x00};
	public static final byte[] DATA_CIRCLE_CDW = new byte[]{0x08,0x36,0x00};
	public static final byte[] DATA_CIRCLE_DIM = new byte[]{0x08,0x38,0x00};
	
	public static final byte[] DATA_RGB_BRIGHTNESS_SEEKBAR = new byte[]{0x08,0x23,0x00};
	public static final byte[] DATA_CDW_BRIGHTNESS_SEEKBAR = new byte[]{0x08,0x33,0x00};
	
	public static final byte[] DATA_RGB_LONGCLICK_A1 = new byte[]{0x02,0x02,(byte)0x81};
	public static final byte[] DATA_RGB_LONGCLICK_A2 = new byte[]{0x02,0x03,(byte)0x84};
	public static final byte[] DATA_RGB_LONGCLICK_A3 = new byte[]{0x02,0x04,(byte)0x87};
	public static final byte[] DATA_RGB_LONGCLICK_B1 = new byte[]{0x02,0x02,(byte)0x82};
	public static final byte[] DATA_RGB_LONGCLICK_B2 = new byte[]{0x02,0x03,(byte)0x85};
	public static final byte[] DATA_RGB_LONGCLICK_B3 = new byte[]{0x02,0x04,(byte)0x88};
	
	public static final byte[] DATA_RGB_R_SEEKBAR = new byte[]{0x08,0x48,0x00};
	public static final byte[] DATA_RGB_G_SEEKBAR = new byte[]{0x08,0x49,0x00};
	public static final byte[] DATA_RGB_B_SEEKBAR = new byte[]{0x08,0x4A,0x00};
	
	public static final byte[] DATA_RGB_RUN_OFF = new byte[]{0x02,0x4E,0x00};
	/**
	 * The on frame differs from the off frame in both of its last two bytes, not just one.
	 */
	public static final byte[] DATA_RGB_RUN_ON = new byte[]{0x02,0x4F,0x15};
	public static final byte[] DATA_RGB_RUN_SEEKBAR = new byte[]{0x08,0x22,0x00};
	
	public static final byte[] DATA_RGB_MUSIC = new byte[]{0x03,0x50,0x01};
	public static final byte[] DATA_RGB_MUSIC_RECORD_OFF = new byte[]{0x03,0x50,0x02};
	public static final byte[] DATA_RGB_MUSIC_RECORD_ON = new byte[]{0x03,0x50,0x03};
	
	public static final byte[] DATA_RGB_WHITE_SEEKBAR = new byte[]{0x08,0x4B,0x00};
	public static final byte[] DATA_RGB_WHITE_LONGCLICK_OFF = new byte[]{0x02,0x05,(byte)0x8A};
	public static final byte[] DATA_RGB_WHITE_LONGCLICK_ON = new byte[]{0x02,0x05,(byte)0x8B};

	public static final byte[] DATA_CURTAIN_OFF = new byte[]{0x02,(byte)0x80,0x01};
	public static final byte[] DATA_CURTAIN_ON = new byte[]{0x02,(byte)0x80,0x02};
	
	public static final byte[] DATA_FAN_SEEKBAR = new byte[]{0x08,(byte)0x82,0x00};
	public static final byte[] DATA_FAN_OFF = new byte[]{0x02,(byte)0x83,0x01};
	public static final byte[] DATA_FAN_ON = new byte[]{0x02,(byte)0x83,0x02};
	
	public static final int DOUBLE_TAP_DELAY = 200;//ms
	

	/**
	 * Message codes must stay distinct. Related codes share the high byte, such as 0x0401 to
	 * 0x0403 for the Wi-Fi connect outcome and 0x0301 to 0x0303 for the scan outcome. MSG_STARTUP,
	 * 0x01, is still distinct from MSG_SOCKET_CONNECTED, 0x0100.
	 */
	public static final int MSG_STARTUP = 0x01;
	public static final int MSG_RESTORE_SUCCESS = 0x0201;
	public static final int MSG_RESTORE_FAIL = 0x0202;
	public static final int MSG_WIFI_CONNECT = 0x0401;
	public static final int MSG_WIFI_CONNECT_SUCCESS = 0x0402;
	public static final int MSG_WIFI_CONNECT_FAIL = 0x0403;
	public static final int MSG_SOCKET_CONNECTED = 0x0100;
	public static final int MSG_SOCKET_UNCONNECTED = 0x0101;
	public static final int MSG_WSCAN_SUCCESS = 0x0301;
	public static final int MSG_WSCAN_FAIL = 0x0302;
	public static final int MSG_WSCAN_TIMEOUT = 0x0303;
	public static final int MSG_CHANGE_SUCCESS = 0x0501;
	public static final int MSG_CHANGE_FAIL = 0x0502;
	public static final int MSG_SETTING_ROOM_EDIT = 0x0601;
	public static final int MSG_SETTING_ROOM_SAVE = 0x0602;
	public static final int MSG_SETTING_ROOM_IMG = 0x0603;
	
	public static final int MSG_RGB_MUSIC = 0x0701;
	public static final int MSG_WGC_MUSIC = 0x0702;
	
	/**
	 * Send and receive use the same UDP number, 48899. UDP_DATA_SEND_PORT has the same value,
	 * 8899, as TCP_SEND_PORT below.
	 */
	public static final int UDP_SEND_PORT = 48899;
	public static final int UDP_RECV_PORT = 48899;
	public static final int UDP_DATA_SEND_PORT = 8899;
	/**
	 * The three UDP timeouts are separate fields, so the short HF wait of 50 can change without
	 * touching the 5000 used for the general and scan waits.
	 */
	public static final int UDP_HF_SOTIMEOUT = 50;
	public static final int UDP_SOTIMEOUT = 5000;
	public static final int UDP_WSCAN_SOTIMEOUT = 5000;
	/**
	 * UDP_TYPE is 0 and TCP_TYPE is 1, so the two stay distinguishable when either one is stored
	 * in the same int.
	 */
	public static final int UDP_TYPE = 0;
	
	public static final int DELAY_BETWEEN_TIME = 150;
	public static final int DELAY_TIME = 30;
	public static final int DELAY_STARTUP = 1500;
	public static final int DELAY_TIME_SCAN = 3000;
	public static final int DELAY_LEARN_TIME = 5000;
	public static final int DELAY_CMD_Z = 100;
	public static final int DELAY_HEARTBEAT_TIME = 120000;
	
	public static final String RECV_MARK = "+ok";
	
	
	public static final int TCP_SEND_PORT = 8899;
	public static final int TCP_TIME_OUT = 3000;
	public static final int TCP_TYPE = 1;
	
}
