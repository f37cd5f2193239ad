/*
 * Turns a position into a one-bit byte mask: 3 gives 0x08, and 8 to 31 give 0.
 */
package com.lorralix.easylight.util;

public class MachineUtils {
	
	public static byte getMachineId(int position){
		return (byte) (1 << position);
	}
}
