/*
 * Builds 12-byte command frames for a device from byte fields that the caller sets. Each instance
 * method packs one group of fields into a frame. The frame has a header at byte 0 and 0xAA in
 * bytes 10–11, and bytes 1–3 are then overwritten with the low three bytes of ImeiUtils.getImei().
 * The static get4 and get4rgb build a frame from their arguments alone and add a one-byte
 * checksum. Fields are plain setter-filled state that nothing validates, and every call returns a
 * new array.
 */
package com.lorralix.easylight.beans;

import com.lorralix.easylight.util.ImeiUtils;

public class DayData {

    /**
     * First frame template, used by get1: header 0xE3, three bytes that get1 replaces with id
     * bytes, the date and time bytes, then two 0xAA trailer bytes.
     */
    byte fixed_1_1 = (byte)0xE3;
    byte fixed_1_2 = 0x00;
    byte fixed_1_3 = 0x01;
    byte fixed_1_4= 0x31;
    byte year;
    byte month;
    byte day;
    byte currentHour;
    byte currentMinute;
    byte currentSecond;
    byte fixed_1_11 = (byte)0xAA;
    byte fixed_1_12 = (byte)0xAA;

    /**
     * Second frame template for get2. type and the week fields stay 0 because the shown code never
     * assigns them after construction.
     */
    byte fixed_2_1 = (byte)0xE4;
    byte fixed_2_2 = 0x00;
    byte fixed_2_3 = 0x01;
    byte fixed_2_4 = 0x32;
    byte serial_number;
    byte done;
    byte type = 0;
    byte week = 0;
    byte weekHour = 0;
    byte weekMinute = 0;


    /**
     * Third frame template for get3, carrying the dayyear through daySecond values in bytes 4–9.
     */
    byte fixed_3_1 = (byte)0xE5;
    byte fixed_3_2 = 0x00;
    byte fixed_3_3 = 0x01;
    byte fixed_3_4 = 0x33;
    byte dayyear;
    byte daymonth;
    byte dayday;
    byte dayHour;
    byte dayMinute;
    byte daySecond;
    byte fixed_3_11 = (byte)0xAA;
    byte fixed_3_12 = (byte)0xAA;

    public byte getYear() {
        return year;
    }

    /**
     * Setters store the byte as given with no range check, so the caller must already have reduced
     * values such as the year to one byte.
     */
    public void setYear(byte year) {
        this.year = year;
    }

    public byte getMonth() {
        return month;
    }

    public void setMonth(byte month) {
        this.month = month;
    }

    public byte getDay() {
        return day;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public byte getCurrentHour() {
        return currentHour;
    }

    public void setCurrentHour(byte currentHour) {
        this.currentHour = currentHour;
    }

    public byte getCurrentMinute() {
        return currentMinute;
    }

    public void setCurrentMinute(byte currentMinute) {
        this.currentMinute = currentMinute;
    }

    public byte getCurrentSecond() {
        return currentSecond;
    }

    public void setCurrentSecond(byte currentSecond) {
        this.currentSecond = currentSecond;
    }

    public byte getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(byte serial_number) {
        this.serial_number = serial_number;
    }

    public byte getDone() {
        return done;
    }

    public void setDone(byte done) {
        this.done = done;
    }

    public byte getDayyear() {
        return dayyear;
    }

    public void setDayyear(byte dayyear) {
        this.dayyear = dayyear;
    }

    public byte getDaymonth() {
        return daymonth;
    }

    public void setDaymonth(byte daymonth) {
        this.daymonth = daymonth;
    }

    public byte getDayday() {
        return dayday;
    }

    public void setDayday(byte dayday) {
        this.dayday = dayday;
    }

    public byte getDayHour() {
        return dayHour;
    }

    public void setDayHour(byte dayHour) {
        this.dayHour = dayHour;
    }

    public byte getDayMinute() {
        return dayMinute;
    }

    public void setDayMinute(byte dayMinute) {
        this.dayMinute = dayMinute;
    }

    public byte getDaySecond() {
        return daySecond;
    }

    public void setDaySecond(byte daySecond) {
        this.daySecond = daySecond;
    }

    public byte[] get1() {
        byte[] send_data = new byte[]{fixed_1_1,fixed_1_2,fixed_1_3,fixed_1_4,
                year,month,day,
                currentHour, currentMinute, currentSecond,
                fixed_1_11,fixed_1_12};
        // The cast keeps the low 32 bits, and the next three lines write bits 0–23 lowest first,
        // so 0x123456 gives bytes 0x56, 0x34, 0x12. Any higher bits are dropped.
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

    public byte[] get3() {
        byte[] send_data = new byte[]{fixed_3_1,fixed_3_2,fixed_3_3,fixed_3_4,
                dayyear,daymonth,dayday,
                dayHour, dayMinute, daySecond,
                fixed_1_11,fixed_1_12};
        int imei = (int) ImeiUtils.getImei();
        send_data[1] = (byte) (imei & 0xff);
        send_data[2] = (byte) (imei >> 8 & 0xff);
        send_data[3] = (byte) (imei >> 16 & 0xff);
        return send_data;
    }


    static byte[] send_dataaaa = {0x66, 0x00, 0x00, 0x00, 0x01, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xAA, (byte) 0xAA};

    public static byte[] get4(byte bb,byte[] send_dataaa) {
        // Byte 4 is set to 0x01 on the next line and byte 5 takes bb. Bytes 6–8 take the first
        // three entries of send_dataaa, which must hold at least three elements or the copy throws
        // ArrayIndexOutOfBoundsException.
        byte[] send_data = {0x66, 0x00, 0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xaa, (byte) 0xaa};
        send_data[4] = 0x01;
        int imei = (int) ImeiUtils.getImei();
        send_data[1] = (byte) (imei & 0xff);
        send_data[2] = (byte) (imei >> 8 & 0xff);
        send_data[3] = (byte) (imei >> 16 & 0xff);
        send_data[5] = bb;
        for (int i =0; i <3; i++) {
            send_data[6+i] = send_dataaa[i];
        }
        // Byte 9 is the sum of bytes 4–8, kept to eight bits by the byte compound assignment. For
        // bb 0x02 and entries 0x10, 0x20, 0x30, it is 0x01+0x02+0x10+0x20+0x30 = 0x63.
        byte sum = 0;
        for (int i =4; i < 9; i++) {
            sum += send_data[i];
        }
        send_data[9] = sum;
        return send_data;
    }

    public static byte[] get4rgb(byte bb,byte[] send_dataaa) {
        byte[] send_data = {0x66, 0x00, 0x00, 0x00, 0x01, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xAA, (byte) 0xAA};
        // Same layout as get4 except byte 4 is 0xF2, which also enters the checksum. With bb 0x02
        // and entries 0x10, 0x20, 0x30, the total 0x154 wraps to 0x54.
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

    public byte[] getDeleteData(int i) {
        byte[] send_dataDD = new byte[]{(byte) 0xE6, 0x00, 0x00, 0x00, 0x01, 0x00,  0x00, 0x00, 0x00, 0x00, (byte) 0xAA, (byte)0xAA};
        int imei = (int) ImeiUtils.getImei();
        send_dataDD[1] = (byte) (imei & 0xff);
        send_dataDD[2] = (byte) (imei >> 8 & 0xff);
        send_dataDD[3] = (byte) (imei >> 16 & 0xff);
        // Only the low eight bits of i are kept, so 300 (0x12C) becomes 0x2C. Unlike get4, this
        // frame carries no checksum in byte 9.
        send_dataDD[4] = (byte) (i&0xff);
        return send_dataDD;
    }
}
