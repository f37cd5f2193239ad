/*
 * Builds an 84-byte timer message from a TimerBean as seven 12-byte blocks. They hold the phone's
 * current date and time, then the timer's serial number and enabled flag, then the trigger date
 * and time, then four copies of one light command. The command is the on block when the timer is
 * on and the off block otherwise. Room 255 addresses every machine with mask 0xff and the DATA_ON
 * or DATA_OFF payload. getCCTHue maps an exact color back to its place on a 361-step color scale.
 */
package com.lorralix.easylight.util;

import android.graphics.Color;
import android.text.format.Time;

import com.lorralix.easylight.beans.DayData;
import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.constant.Constant;

public class SendDayDataUtils {

    public static byte[] getDayDate(TimerBean timerBean) {
        int serial_number = timerBean.getSerial_number();
        DayData dayData = new DayData();
        Time time = new Time();
        time.setToNow();
        // Time.month counts from 0, hence the +1; the year is stored as an offset from 2000 so it
        // fits one byte.
        dayData.setYear((byte) (time.year - 2000));
        dayData.setMonth((byte) (time.month + 1));
        dayData.setDay((byte) (time.monthDay));
        dayData.setCurrentHour((byte) (time.hour));
        dayData.setCurrentMinute((byte) (time.minute));
        dayData.setCurrentSecond((byte) (time.second));
        // byte1 is taken before the serial, flag and trigger fields are set, and each later block
        // is likewise taken right after its own fields.
        byte[] byte1 = dayData.get1();
        dayData.setSerial_number((byte) serial_number);
        dayData.setDone(timerBean.isIswork() ? (byte) 0x1 : (byte) 0x0);
        byte[] byte2 = dayData.get2();
        // The trigger year is an offset from 2000 too, like the clock's above.
        dayData.setDayyear((byte) (timerBean.getYear() - 2000));
        dayData.setDaymonth((byte) timerBean.getMonth());
        dayData.setDayday((byte) timerBean.getDay());
        dayData.setDayHour((byte) timerBean.getHour());
        dayData.setDayMinute((byte) timerBean.getMinute());
        dayData.setDaySecond((byte) (0));
        byte[] byte3 = dayData.get3();
        // Example for room 2: the mask is 1 << 2 = 0x04, the off payload is 02 0a 98 and the on
        // payload below is 02 0a 99, so each room's codes sit three apart.
        byte[] byte4 = timerBean.getRoom_id() == 255 ?
                DayData.get4((byte) 0xff, Constant.DATA_OFF) :
                DayData.get4(MachineUtils.getMachineId(
                        timerBean.getRoom_id()),
                        new byte[]{0x02, 0x0a, (byte) (0x92 + 3 * timerBean.getRoom_id())});
        byte[] byte5 = timerBean.getRoom_id() == 255 ?
                DayData.get4((byte) 0xff, Constant.DATA_ON) :
                DayData.get4(MachineUtils.getMachineId(timerBean.getRoom_id()),
                        new byte[]{0x02, 0x0a, (byte) (0x93 + 3 * timerBean.getRoom_id())});
        if (timerBean.isOn()) {
            return get(byte1, byte2, byte3, byte5, byte5, byte5, byte5);
        }
        return get(byte1, byte2, byte3, byte4, byte4, byte4, byte4);
    }

    /**
     * Copies exactly the first 12 bytes of each argument into offsets 0, 12, 24 and so on up to
     * 72; an argument shorter than 12 throws ArrayIndexOutOfBoundsException, and longer ones are
     * cut.
     */
    private static byte[] get(byte[] data1, byte[] data2, byte[] data3, byte[] data4, byte[] data5, byte[] data6, byte[] data7) {
        byte[] data = new byte[84];
        for (int i = 0; i < data.length; i++) {
            if (0 <= i && i < 12) {
                data[i] = data1[i];
            } else if (12 <= i && i < 24) {
                data[i] = data2[i - 12];
            } else if (24 <= i && i < 36) {
                data[i] = data3[i - 24];
            } else if (36 <= i && i < 48) {
                data[i] = data4[i - 36];
            } else if (48 <= i && i < 60) {
                data[i] = data5[i - 48];
            } else if (60 <= i && i < 72) {
                data[i] = data6[i - 60];
            } else if (72 <= i && i < 84) {
                data[i] = data7[i - 72];
            }
        }
        return data;
    }

    /**
     * Table entry 0 is (155, 189, 199), entry 180 is white and entry 360 is (236, 104, 0), with
     * each half a straight line per channel.
     */
    private static int getCCTHue(int rgb) {
        int[] list = new int[361];
        int CCTHue = 0;
        for (int i = 0; i < 361; i++) {
            float r, g, b;
            if (i <= 180) {
                r = 0.5555556F * i + 155F;
                g = 0.36666667F * i + 189F;
                b = 0.31111112F * i + 199F;
            } else {
                float j = i - 180;
                g = -0.8388889F * j + 255F;
                b = -1.4166666F * j + 255F;
                r = -0.10555556F * j + 255F;
            }
            list[i] = Color.rgb(Math.round(r), Math.round(g), Math.round(b));
        }
        // Returns the index of the first exact match, since 360 - (360 - i) is i, so white gives
        // 180. A color not in the table, including one with alpha below 0xff (Color.rgb is
        // opaque), leaves CCTHue at 0 and returns 360.
        for (int i = 0; i < 361; i++) {
            if (rgb == list[i]) {
                CCTHue = 360 - i;
                break;
            }
        }
        return 360 - CCTHue;
    }
}
