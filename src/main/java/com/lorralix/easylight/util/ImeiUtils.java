/*
 * Keeps a per-install random number in preferences under "random"; init must supply a Context
 * before getImei is called.
 */
package com.lorralix.easylight.util;

import android.content.Context;

public class ImeiUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static long getImei() {
        int re = PreferenceUtils.getInt(mContext, "random", 0);
        // Stored values below 1000, including the default 0 on first use, are replaced by a draw
        // from 1000 to 0xFFFFFF and saved, so later calls return the same number.
        if (re < 1000) {
            re = (int) Math.round(Math.random() * 0xFFFFFF);
            while (re < 1000) {
                re = (int) Math.round(Math.random() * 0xFFFFFF);
            }
            PreferenceUtils.putInt(mContext, "random", re);
        }
        return re;
    }


}
