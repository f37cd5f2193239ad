/*
 * Wraps android.util.Log behind one fixed tag and a compile-time DEBUG switch; with DEBUG false
 * every logging method returns without writing anything. space returns padding so that a
 * non-negative number of one to five digits followed by its padding is six characters wide.
 */
package com.lorralix.easylight.util;

import android.util.Log;

public class UtilsLog {
    private static final boolean DEBUG = false;
    private static final String TAG = "LogUtils.java";

    public static void e(String message) {
        if (DEBUG) {
            Log.e(TAG, message);
        }
    }

    public static void d(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }


    public static void v(String message) {
        if (DEBUG) {
            Log.v(TAG, message);
        }
    }

    public static void i(String message) {
        if (DEBUG) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        if (DEBUG) {
            Log.w(TAG, message);
        }
    }

    public static String space(int position) {
        // Example: 42 gets 4 spaces and 12345 gets 1; negative values fall into the first case and
        // get 5, and 100000 or more gets none.
        int count = 2;
        if (position < 10) {
            count = 5;
        } else {
            if (position < 100 && position >= 10) {
                count = 4;
            } else {
                if (position < 1000 && position >= 100) {
                    count = 3;
                } else {
                    if (position < 10000 && position >= 1000) {
                        count = 2;
                    } else {
                        if (position < 100000 && position >= 10000) {
                            count = 1;
                        } else {
                            count = 0;
                        }
                    }
                }
            }
        }
        String space = "";
        for (int i = 0; i < count; i++) {
            space += " ";
        }

        return space;
    }
}
