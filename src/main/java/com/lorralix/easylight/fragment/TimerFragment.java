/*
 * Shows the timer entries stored by TimerDao in a list inside TimerActivity and lets the user
 * open, toggle, add or wipe them. onCreate grabs the host activity and the DAO, onCreateView
 * inflates the layout, and onActivityCreated loads the entries into datas and wires every listener
 * to it. Toggling an entry writes it back to the database and then sends its packet over
 * TcpClient, choosing the day or week encoder by the entry's type. Adding and editing both swap
 * TimerEditFragment into the activity's fl_container on the back stack, while the close button or
 * back key finishes the whole activity.
 */
package com.lorralix.easylight.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.adapter.TimerAdapter;
import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.db.TimerDao;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.util.SendDayDataUtils;
import com.lorralix.easylight.util.SendWeekDataUtils;

import java.util.List;

/**
 * 定时列表的布局
 */

public class TimerFragment extends BackHandledFragment {
    /**
     * view keeps the inflated root so onActivityCreated can look up child views after onCreateView
     * has returned.
     */
    private View tv_close, tv_add, view;
    /**
     * Loaded from the database once in onActivityCreated; the positions handed to the row and
     * child click listeners index into it.
     */
    private List<TimerBean> datas;
    private ListView lv_timers;
    private TimerAdapter timerAdapter;
    private TimerDao timerdao;
    /**
     * Set in onCreate by casting getActivity(), so this fragment works only when hosted by
     * TimerActivity; any other host makes the cast throw ClassCastException.
     */
    private TimerActivity context;

    public static TimerFragment newInstance() {// 此方法返回一个 TimerFragment 的实例。
        Bundle args = new Bundle();
        TimerFragment fragment = new TimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Closing the list ends the timer screen entirely instead of popping a fragment, and
        // raises the MainActivity flag before reporting the key as handled.
        context.finish();
        MainActivity.edit_room_img_flag = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (TimerActivity) getActivity();
        timerdao = new TimerDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_timer, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_close = view.findViewById(R.id.tv_close);
        tv_add = view.findViewById(R.id.tv_add);
        lv_timers = (ListView) view.findViewById(R.id.lv_time);
        // 获取所有定时项
        datas = timerdao.query();
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at 16 entries: with 16 or more stored, a notice dialog opens and
                // the editor is not shown.
                if (datas.size() >= 16) {
                    MyDialog myDialog = new MyDialog(context);
                    myDialog.show();
                    return;
                }
                // Passing null asks TimerEditFragment for a new entry; addToBackStack lets the
                // back key return to this list.
                context.getFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, TimerEditFragment.newInstance(null))
                        .addToBackStack(null)
                        .commit();
            }
        });
        timerAdapter = new TimerAdapter(getActivity(), datas);
        lv_timers.setAdapter(timerAdapter);

        // Tapping a row opens the editor with that row's TimerBean, looked up by the tapped
        // position.
        lv_timers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                context.getFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, TimerEditFragment.newInstance(datas.get(position)))
                        .addToBackStack(null)
                        .commit();

            }
        });
        timerAdapter.setOnChildClickListener(new TimerAdapter.OnChildClickListener() {
            @Override
            public void onClick(View view, int position) {
                System.out.println("$value = " + position);
                // The enabled flag is flipped and persisted first, so the packet sent next carries
                // the new state.
                TimerBean timerBean = datas.get(position);
                timerBean.setIswork(!(timerBean.isIswork()));
                timerdao.update(timerBean);
                // 发送数据
                if (timerBean.getType() == 1) {
                    TcpClient.send_data(SendDayDataUtils.getDayDate(timerBean));
                } else {
                    TcpClient.send_data(SendWeekDataUtils.getWeekData(timerBean));
                }
                timerAdapter.notifyDataSetChanged();
            }
        });
        // The footer has its own click handler: it sends the delete-all command, empties the
        // table, clears datas, then refreshes the adapter.
        View deleteAll = View.inflate(context, R.layout.item_deleteall, null);
        lv_timers.addFooterView(deleteAll);
        deleteAll.findViewById(R.id.rl_deleteAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcpClient.send_data(SendWeekDataUtils.getDeleteAllData());
                timerdao.deleteAll();
                datas.clear();
                timerAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Notice shown when the 16-entry cap is reached; untitled, not closed by an outside tap, full
     * width, and dismissed by its OK button.
     */
    class MyDialog extends Dialog {

        public MyDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.dialog_nomore);
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDialog.this.dismiss();
                }
            });
            // A zero ARGB color makes the window background fully transparent, so only the
            // layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
