/*
 * Builds the byte commands that program and delete the weekly light timers. getWeekData reads the
 * current clock and a TimerBean into a WeekData, collects blocks from get1, get2 and get3, and
 * joins them through get into a 72-byte message whose last four blocks all carry the same on or
 * off command. The delete builders fill a fixed 12-byte template with the low three bytes of
 * ImeiUtils.getImei and a timer selector.
 */
package com.lorralix.easylight.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Time;

import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.beans.WeekData;
import com.lorralix.easylight.constant.Constant;

public class SendWeekDataUtils {
    /**
     * 发送定时时间周里面
     * @return
     */
    public static byte[] getWeekData(TimerBean bean){
        // Serial number of the timer; it is narrowed to a byte when stored, so values above 255
        // keep only their low 8 bits.
        int timer_num=bean.getSerial_number();//第几个定时
        WeekData weekdata = new WeekData();
        Time now = new Time();
        now.setToNow();//现在时间

        // Year is kept as an offset from 2000 so it fits in one byte; Time.month counts from 0,
        // hence the +1 on the next line.
        weekdata.setYear((byte) (now.year - 2000));
        weekdata.setMonth((byte) (now.month + 1));
        weekdata.setDay((byte) now.monthDay);
        weekdata.setCurrentHour((byte) now.hour);
        weekdata.setCurrentMinute((byte) now.minute);
        weekdata.setCurrentSecond((byte) now.second);
        // The first block is requested once the six clock fields are set and before any timer
        // field is; the second block is requested after the timer fields.
        byte[] data1 = weekdata.get1();
        weekdata.setSerial_number((byte) timer_num);
        weekdata.setDone(bean.isIswork()?(byte)1:(byte)0);
        weekdata.setWeekHour((byte)bean.getHour());
        weekdata.setWeekMinute((byte)bean.getMinute());
        String week=bean.getWeek();
        // The weekday string is a comma-separated list of digits folded into a bitmask: 0 sets bit
        // 6 (64), any other d sets bit d-1, so "1,3,0" gives 1|4|64 = 69; an entry of 7 also lands
        // on bit 6, a non-numeric entry throws NumberFormatException, and null or empty yields 0.
        int week_int=0;
        if(TextUtils.isEmpty(week)){
            week_int=0;
        }else{
            String weeks[]=week.split(",");
            for(int i=0;i<weeks.length;i++){
                int date_ii=Integer.parseInt(weeks[i]);
                if(date_ii==0){
                    week_int |=64;//0 置 bit6
                }else{
                    week_int |= 1<<(date_ii-1);
                }
            }
        }

        weekdata.setWeek((byte) week_int);
        byte[] data2=weekdata.get2();
        byte[] control3;//关灯
        // Room id 255 uses machine id -1 and the shared Constant off/on payloads; any other room
        // gets its machine id from MachineUtils and a three-byte payload whose last byte is 0x92 +
        // 3 × room id for off and one higher for on, e.g. room 2 gives 0x98 and 0x99.
        if(bean.getRoom_id()==255){//控制所有
            control3=weekdata.get3((byte)-1,Constant.DATA_OFF);
        }else{
            control3=weekdata.get3(MachineUtils.getMachineId(bean.getRoom_id()),new byte[]{0x02,0x0a,(byte)(0x92+bean.getRoom_id()*0x03)});
        }
        byte[] controlOn=bean.getRoom_id()==255?weekdata.get3((byte)-1,Constant.DATA_ON)//开灯
                :weekdata.get3(MachineUtils.getMachineId(bean.getRoom_id()),new byte[]{0x02,0x0a,(byte)(0x93+bean.getRoom_id()*0x03)});

        // isOn picks which of the two built commands fills all four control blocks; the other
        // array is discarded.
        return bean.isOn()?get(data1,data2,controlOn,controlOn,controlOn,controlOn):get(data1,data2,control3,control3,control3,control3);
    }
    /**
     * Output index i comes from block i/12 at offset i%12, so each input needs at least 12 bytes
     * (fewer throws ArrayIndexOutOfBoundsException) and anything past the 12th byte is dropped.
     */
    private static byte[] get(byte[] byte1,byte[] byte2,byte[] byte3,byte[] byte4,byte[] byte5,byte[] byte6){
        byte[] temp=new byte[12*6];
        int number=0;
        for(int i=0;i<temp.length;i++){
            if(i>=12*0&&i<12*1){//第一段
                number =i-12*0;
                temp[i]=byte1[number];
            }else if(i>=12*1&&i<12*2){//第二段
                number = i-12*1;
                temp[i]=byte2[number];
            }else if(i>=12*2&&i<12*3){//第三段
                number = i-12*2;
                temp[i]=byte3[number];
            }else if(i>=12*3&&i<12*4){//第四段
                number = i-12*3;
                temp[i]=byte4[number];
            }else if(i>=12*4&&i<12*5){//第五段
                number = i-12*4;
                temp[i]=byte5[number];
            }else if(i>=12*5&&i<12*6){//第六段
                number = i-12*5;
                temp[i]=byte6[number];
            }
        }
        return temp;
    }

    /**
     * 将color颜色转换成hue
     * @param color
     * @return
     */
    private static int getCCTHue(int color){
        // Builds a 361-colour table running from (155,189,199) at index 0 through white at 180 to
        // (236,104,0) at 360, then returns the first index whose opaque packed colour equals the
        // input exactly; hue is set to 360 - i and reversed on return, so the result is i itself,
        // and a colour with no exact match (including any non-opaque alpha) returns 360.
        int hue=0;
        int colorTemp[]=new int[361];
        for(int i=0;i<colorTemp.length;i++){
            float r,g,b;
            if(i<=180){
                r=155.0f+0.5555556f*i;
                g=189.0f+0.36666667f*i;
                b=199.0f+0.31111112f*i;
            }else{
                r=255.0f-0.10555556f*(i-180);
                g=255.0f-0.8388889f*(i-180);
                b=255.0f-1.4166666f*(i-180);
            }
            colorTemp[i]= Color.rgb(Math.round(r), Math.round(g), Math.round(b));
        }
        for(int i=0;i<colorTemp.length;i++){
            if(color==colorTemp[i]){
                hue=360-i;
                break;
            }
        }

        return 360-hue;
    }

    /**
     * 删除定时数据
     *
     * @param seial 第几个定时
     * @return
     */
    public static byte[] getDeleteData(int seial){
        // Bytes 1–3 receive the low 24 bits of the id after its int cast, low byte first (0x123456
        // becomes 56 34 12), and byte 4 the timer serial truncated to 8 bits.
        byte[] cmd={(byte)0xe6, 0x00,0x00,0x00,0x01, 0x00, 0x00, 0x00,0x00,0x00, (byte)0xaa,(byte)0xaa};
        int sn = (int)ImeiUtils.getImei();
        cmd[1]= (byte) (sn & 0xff);
        cmd[2] = (byte) ((sn >> 8) & 0xff);
        cmd[3] = (byte) ((sn >> 16) & 0xff);
        cmd[4]=(byte)seial;//第seial个定时
        return cmd;

    }

    /**
     * 删除全部定时数据
     * @return
     */
    public static byte[] getDeleteAllData(){
        byte[] cmd={(byte)0xe6, 0x00,0x00,0x00,0x01, 0x00, 0x00, 0x00,0x00,0x00, (byte)0xaa,(byte)0xaa};
        int sn = (int)ImeiUtils.getImei();
        cmd[1]= (byte) (sn & 0xff);
        cmd[2] = (byte) ((sn >> 8) & 0xff);
        cmd[3] = (byte) ((sn >> 16) & 0xff);
        // 0xff in the selector byte is the only difference from the frame getDeleteData builds.
        cmd[4]=(byte)0xff;//全部
        return cmd;
    }

}
