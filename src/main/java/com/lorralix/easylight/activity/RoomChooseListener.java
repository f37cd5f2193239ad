/*
 * Click and long-click handler for one of eight room tiles. A click selects or deselects the room:
 * it updates the shared room_status entry and bit index of Client.machine, shows or hides the
 * choose marker, and refreshes MainActivity's pager and chosen-room text. A room may join an
 * existing selection only if its getCheck value equals that of a chosen room. A long click
 * switches the room between off and unchosen and sends that room's on or off command through
 * Client.send_machine_data. All state lives in statics of UtilsPreferences and Client, so the
 * listeners of different rooms see each other's changes.
 */
package com.lorralix.easylight.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsPreferences;

class RoomChooseListener implements View.OnClickListener, View.OnLongClickListener {
    public TextView textView;
    public ImageButton choose;
    public int index;

    /**
     * @param v             显示房间名的textview
     * @param choose        房间上面的选中按钮
     * @param index         房间的编号 0~7
     */
    public RoomChooseListener(TextView v, ImageButton choose, int index) {
        this.textView = v;
        this.choose = choose;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        // 100 is a sentinel for "no room chosen". The loop keeps the highest chosen index.
        int on_room_index = 100;
        for (int i = 0; i < 8; i++) {
            if (UtilsPreferences.room_status[i] == UtilsPreferences.ROOM_STATUS_CHOSEN) {
                on_room_index = i;
            }
        }
        boolean count_flag = true;
        // Short-circuit evaluation means getCheck(100) is never evaluated. With no room chosen,
        // any unchosen room may be chosen. Otherwise the room must match the chosen room's
        // signature; for example, 1020 cannot join 1000.
        if (on_room_index == 100 || (getCheck(index) == getCheck(on_room_index))) {
            count_flag = true;
        } else {
            count_flag = false;
        }
        // Only an unchosen room can be chosen. A room in the off state matches neither branch, so
        // clicking it does nothing.
        if (UtilsPreferences.room_status[index] == UtilsPreferences.ROOM_STATUS_UNCHOSEN && count_flag) {//打开房间
            UtilsPreferences.room_status[index] = UtilsPreferences.ROOM_STATUS_CHOSEN;
            choose.setBackgroundResource(R.drawable.room_choose);
            choose.setVisibility(View.VISIBLE);
            // The pager moves to this room only when it is the first one chosen. Adding further
            // matching rooms leaves the page as it is.
            if(on_room_index == 100){
                MainActivity.setViewPager(index);
            }
            switch (index) {
                case 0:
                    // Each room sets the bit 1 << index. For example, room 5 sets 0x20, and rooms
                    // 0 and 2 chosen together give 0x05.
                    Client.machine |= 0x1;
                    break;
                case 1:
                    Client.machine |= 0x2;
                    break;
                case 2:
                    Client.machine |= 0x4;
                    break;
                case 3:
                    Client.machine |= 0x8;
                    break;
                case 4:
                    Client.machine |= 0x10;
                    break;
                case 5:
                    Client.machine |= 0x20;
                    break;
                case 6:
                    Client.machine |= 0x40;
                    break;
                case 7:
                    Client.machine |= 0x80;
                    break;
            }
            MainActivity.set_choose_room_text();
        } else if (UtilsPreferences.room_status[index] == UtilsPreferences.ROOM_STATUS_CHOSEN) {//关闭房间
            UtilsPreferences.room_status[index] = UtilsPreferences.ROOM_STATUS_UNCHOSEN;
            choose.setVisibility(View.GONE);
            // Any deselection resets the pager, even when other rooms remain chosen.
            MainActivity.setViewPager_default();
            switch (index) {
                case 0:
                    // Each mask is the 8-bit complement of the room's bit. For example, room 3
                    // uses 0xf7 (11110111), which clears only bit 3.
                    Client.machine &= 0xfe;
                    break;
                case 1:
                    Client.machine &= 0xfd;
                    break;
                case 2:
                    Client.machine &= 0xfb;
                    break;
                case 3:
                    Client.machine &= 0xf7;
                    break;
                case 4:
                    Client.machine &= 0xef;
                    break;
                case 5:
                    Client.machine &= 0xdf;
                    break;
                case 6:
                    Client.machine &= 0xbf;
                    break;
                case 7:
                    Client.machine &= 0x7f;
                    break;
            }
            MainActivity.set_choose_room_text();
        }
    }

    /**
     * 长按时的回调函数
     */
    @Override
    public boolean onLongClick(View v) {
        // A long press on an off room makes it unchosen but not chosen. It hides the marker, turns
        // the name white and sends the room's on command. Client.machine is left alone, so the
        // room does not join the selection.
        if (UtilsPreferences.room_status[index] == UtilsPreferences.ROOM_STATUS_OFF) {
            UtilsPreferences.room_status[index] = UtilsPreferences.ROOM_STATUS_UNCHOSEN;
            choose.setVisibility(View.GONE);
            textView.setTextColor(Color.WHITE);
            switch (index){
                case 0:
                    // The first argument is this room's single bit, the same 1 << index used in
                    // onClick, paired with the room's own on command.
                    Client.send_machine_data((byte) 0x01, Constant.DATA_ROOM1_ON);
                    break;
                case 1:
                    Client.send_machine_data((byte) 0x02, Constant.DATA_ROOM2_ON);
                    break;
                case 2:
                    Client.send_machine_data((byte) 0x04, Constant.DATA_ROOM3_ON);
                    break;
                case 3:
                    Client.send_machine_data((byte) 0x08, Constant.DATA_ROOM4_ON);
                    break;
                case 4:
                    Client.send_machine_data((byte) 0x10, Constant.DATA_ROOM5_ON);
                    break;
                case 5:
                    Client.send_machine_data((byte) 0x20, Constant.DATA_ROOM6_ON);
                    break;
                case 6:
                    Client.send_machine_data((byte) 0x40, Constant.DATA_ROOM7_ON);
                    break;
                case 7:
                    Client.send_machine_data((byte) 0x80, Constant.DATA_ROOM8_ON);
                    break;
            }
            MainActivity.set_choose_room_text();
        } else {
            // For any room not off, whether chosen or unchosen, the long press first clears its
            // selection bit, so an off room never stays in Client.machine. It then marks the room
            // off with the red name and off marker, and sends the off command.
            switch (index) {
                case 0:
                    Client.machine &= 0xfe;
                    break;
                case 1:
                    Client.machine &= 0xfd;
                    break;
                case 2:
                    Client.machine &= 0xfb;
                    break;
                case 3:
                    Client.machine &= 0xf7;
                    break;
                case 4:
                    Client.machine &= 0xef;
                    break;
                case 5:
                    Client.machine &= 0xdf;
                    break;
                case 6:
                    Client.machine &= 0xbf;
                    break;
                case 7:
                    Client.machine &= 0x7f;
                    break;
            }
            UtilsPreferences.room_status[index] = UtilsPreferences.ROOM_STATUS_OFF;
            choose.setVisibility(View.VISIBLE);
            choose.setBackgroundResource(R.drawable.room_off);
            textView.setTextColor(Color.RED);
            switch (index){
                case 0:
                    Client.send_machine_data((byte) 0x01,Constant.DATA_ROOM1_OFF);
                    break;
                case 1:
                    Client.send_machine_data((byte) 0x02,Constant.DATA_ROOM2_OFF);
                    break;
                case 2:
                    Client.send_machine_data((byte) 0x04,Constant.DATA_ROOM3_OFF);
                    break;
                case 3:
                    Client.send_machine_data((byte) 0x08,Constant.DATA_ROOM4_OFF);
                    break;
                case 4:
                    Client.send_machine_data((byte) 0x10,Constant.DATA_ROOM5_OFF);
                    break;
                case 5:
                    Client.send_machine_data((byte) 0x20,Constant.DATA_ROOM6_OFF);
                    break;
                case 6:
                    Client.send_machine_data((byte) 0x40,Constant.DATA_ROOM7_OFF);
                    break;
                case 7:
                    Client.send_machine_data((byte) 0x80,Constant.DATA_ROOM8_OFF);
                    break;
            }
            MainActivity.set_choose_room_text();
        }
        // Returning true consumes the long press, so onClick is not also dispatched for the same
        // touch.
        MainActivity.setViewPager_default();
        return true;
    }

    //区分房间之间的区别  获取房间需要验证的数字
    public int getCheck(int index) {
        // Packs the four per-room choose statuses into one number with weights 1000, 100, 10 and
        // 1. For example, rgb 1, wgc 0, cdw 2 and dim 0 give 1020. Different combinations give
        // different numbers only while each status stays between 0 and 9.
        return UtilsPreferences.room_rgb_choose_status[index] * 1000 + UtilsPreferences.room_wgc_choose_status[index] * 100 + UtilsPreferences.room_cdw_choose_status[index] * 10 + UtilsPreferences.room_dim_choose_status[index] * 1;
    }
}
