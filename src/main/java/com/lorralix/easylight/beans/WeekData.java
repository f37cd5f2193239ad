/*
 * Builds 12-byte command frames for a weekly schedule from setter-filled byte fields, and can join
 * them into one 36-byte message. get1 and get2 return fresh arrays whose bytes 1–3 are replaced by
 * the low three bytes of ImeiUtils.getImei(). get3 and get3rgb replace the shared send_data field
 * with a checksummed frame. getWeekData later appends whatever that field holds, so the order of
 * calls decides its last 12 bytes.
 */
package com.lorralix.easylight.beans;

import com.lorralix.easylight.util.ImeiUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekData {

    byte fixed_1_1 = (byte)0xE1;
    byte fixed_1_2 = 0x00;
    byte fixed_1_3 = 0x01;
    byte fixed_1_4= 0x21;
    byte year;
    byte month;
    byte day;
    byte currentHour;
    byte currentMinute;
    byte currentSecond;
    byte fixed_1_11 = (byte)0xAA;
    byte fixed_1_12 = (byte)0xAA;

    /**
     * Second frame template: type is fixed at 2 and the serial, done and week values come from the
     * setters.
     */
    byte fixed_2_1 = (byte)0xE2;
    byte fixed_2_2 = 0x00;
    byte fixed_2_3 = 0x01;
    byte fixed_2_4 = 0x22;
    byte serial_number;
    byte done;
    byte type = 2;
    byte week;
    byte weekHour;
    byte weekMinute;
    byte fixed_2_11 = (byte)0xAA;
    byte fixed_2_12 = (byte)0xAA;

    /**
     * Shared third frame. It starts as this template, is replaced by each get3 or get3rgb call,
     * and is read by getWeekData.
     */
    byte[] send_data = new byte[]{0x66,0x00,0x00,0x00,0x01,0x00,0x00, 0x00, 0x00, 0x00, (byte)0xAA, (byte)0xAA};

    public void setYear(byte year) {
        this.year = year;
    }

    public void setMonth(byte month) {
        this.month = month;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public void setCurrentHour(byte currentHour) {
        this.currentHour = currentHour;
    }

    public void setCurrentMinute(byte currentMinute) {
        this.currentMinute = currentMinute;
    }

    public void setCurrentSecond(byte currentSecond) {
        this.currentSecond = currentSecond;
    }

    public void setSerial_number(byte serial_number) {
        this.serial_number = serial_number;
    }

    public void setDone(byte done) {
        this.done = done;
    }

    public void setWeek(byte week) {
        this.week = week;
    }

    public void setWeekHour(byte weekHour) {
        this.weekHour = weekHour;
    }

    public void setWeekMinute(byte weekMinute) {
        this.weekMinute = weekMinute;
    }

    public byte[] get1() {
        byte[] send_data = new byte[]{fixed_1_1,fixed_1_2,fixed_1_3,fixed_1_4,
                year,month,day,
                currentHour, currentMinute, currentSecond,
                fixed_1_11,fixed_1_12};
        // Bits 0–23 of the id go to bytes 1–3 lowest first, so 0x00ABCDEF gives 0xEF, 0xCD, 0xAB.
        int imei = (int) ImeiUtils.getImei();
        send_data[1] = (byte) (imei & 0xff);
        send_data[2] = (byte) (imei >> 8 & 0xff);
        send_data[3] = (byte) (imei >> 16 & 0xff);
        return send_data;
    }

    public byte[] get2() {
        byte[] send_data = new byte[]{fixed_2_1,fixed_2_2,fixed_2_3,fixed_2_4,
                serial_number,done,type,
                week, weekHour, weekMinute,
                fixed_1_11,fixed_1_12};
        int imei = (int) ImeiUtils.getImei();
        send_data[1] = (byte) (imei & 0xff);
        send_data[2] = (byte) (imei >> 8 & 0xff);
        send_data[3] = (byte) (imei >> 16 & 0xff);

        return send_data;
    }

    public byte[] get3(byte bb,byte[] send_dataaa) {
        // Assigning the field rather than a local makes getWeekData include this frame. Byte 4
        // becomes 0x00 here, so the checksum over bytes 4–8 is just bb plus the three send_dataaa
        // bytes.
        send_data = new byte[]{0x66, 0x00, 0x00, 0x00, 0x01, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xaa, (byte) 0xaa};
        send_data[4] = 0x00;
        int imei = (int) ImeiUtils.getImei();
        send_data[1] = (byte) (imei & 0xff);
        send_data[2] = (byte) (imei >> 8 & 0xff);
        send_data[3] = (byte) (imei >> 16 & 0xff);
        send_data[5] = bb;
        for (int i =0; i <3; i++) {
            send_data[6+i] = send_dataaa[i];
        }
        // send_dataaa needs at least three entries. For example, bb 0x05 with 0x80, 0x80, 0x00
        // sums to 0x105, which is stored as 0x05.
        byte sum = 0;
        for (int i =4; i < 9; i++) {
            sum += send_data[i];
        }
        send_data[9] = sum;
        return send_data;
    }

    public byte[] get3rgb(byte bb,byte[] send_dataaa) {
        send_data = new byte[]{0x66, 0x00, 0x00, 0x00, 0x01, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xAA, (byte)0xAA};
        // Matches get3 except byte 4 is 0xF2, which also counts toward the byte 9 checksum and
        // likewise replaces the shared send_data field.
        send_data[4] = (byte) 0xF2;
        int imei = (int) ImeiUtils.getImei();

        send_data[1] = (byte) (imei & 0xff);
        send_data[2] = (byte) (imei >> 8 & 0xff);
        send_data[3] = (byte) (imei >> 16 & 0xff);
        send_data[5] = bb;
        for (int i =0; i <3; i++) {
            send_data[6+i] = send_dataaa[i];
        }
        byte sum = 0;
        for (int i =4; i < 9; i++) {
            sum += send_data[i];
        }
        send_data[9] = sum;
        return send_data;

    }

    /**
     * Joins the first frame, the second frame and the current send_data field into a 36-byte
     * array. Bytes 1–3 and 13–15 here hold the fixed field values, not the id bytes that get1 and
     * get2 insert. Only the copied send_data frame carries the id, and only after get3 or get3rgb
     * has run.
     */
    public byte[] getWeekData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add(fixed_1_1);
        bytes.add(fixed_1_2);
        bytes.add(fixed_1_3);
        bytes.add(fixed_1_4);
        bytes.add(year);
        bytes.add(month);
        bytes.add(day);
        bytes.add(currentHour);
        bytes.add(currentMinute);
        bytes.add(currentSecond);
        bytes.add(fixed_1_11);
        bytes.add(fixed_1_12);
        bytes.add(fixed_2_1);
        bytes.add(fixed_2_2);
        bytes.add(fixed_2_3);
        bytes.add(fixed_2_4);
        bytes.add(serial_number);
        bytes.add(done);
        bytes.add(type);
        bytes.add(week);
        bytes.add(weekHour);
        bytes.add(weekMinute);
        bytes.add(fixed_2_11);
        bytes.add(fixed_2_12);



        for (int i = 0; i < send_data.length; i++) {
            bytes.add(send_data[i]);
        }

        // The boxed Byte values are unboxed one by one into a primitive array of the same length.
        int length = bytes.size();
        byte[] array = new byte[length];
        for (int i =0; i < length; i++) {
            array[i] = bytes.get(i);
        }
        return array;
    }

    public byte[] getDeleteData(int i,int j) {
        byte[] send_dataDD = new byte[]{(byte) 0xE6, 0x00, 0x00, 0x00, 0x01, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xAA, (byte)0xAA};
        int imei = (int) ImeiUtils.getImei();
        send_dataDD[1] = (byte) (imei & 0xff);
        send_dataDD[2] = (byte) (imei >> 8 & 0xff);
        send_dataDD[3] = (byte) (imei >> 16 & 0xff);
        // Byte 4 takes the low eight bits of j, so 258 (0x102) becomes 0x02, and no checksum is
        // written.
        send_dataDD[4] = (byte) (j&0xff);
        return send_dataDD;
    }
}
