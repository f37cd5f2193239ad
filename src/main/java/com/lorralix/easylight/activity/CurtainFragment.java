/*
 * Shows a curtain control screen with an open button and a close button, each flanked by a left
 * and a right arrow, and sends a curtain on or off command through Client when the button for the
 * other state is clicked. The state lives in curtain_Status, which decides three things: which
 * click does anything, where onStart places the four arrows, and which button counts double taps.
 * onCreateView inflates and sizes the views once and caches them in rootView. onStart then
 * attaches the listeners and lays out the arrows, and onDestroyView detaches the cached view so it
 * can be returned again. A quick double tap on the button for the current state opens the view
 * pager at index 0 through MainActivity.
 */
package com.lorralix.easylight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.util.UtilsPreferences;

public class CurtainFragment extends Fragment {
    public static final String TAG = "CurtainFragment";
    /**
     * Inflated once and kept when the view is destroyed. onCreateView returns it unchanged when it
     * is non-null, and onDestroyView removes it from its old parent so it can be attached again.
     */
    View rootView;

    ImageButton curtain_open;
    ImageButton curtain_open_arrow_left;
    ImageButton curtain_open_arrow_right;

    ImageButton curtain_close;
    ImageButton curtain_close_arrow_left;
    ImageButton curtain_close_arrow_right;

    ImageButton curtain_drop_logo;

    /**
     * Starts as open for every new fragment instance, and only the two click listeners change it,
     * each after moving and animating the arrows. onStart reads it to choose arrow positions, and
     * both touch listeners read it to decide which button counts taps.
     */
    boolean curtain_Status = true;
    //   true = open, false = close
    int curtain_open_count = 0;
    /**
     * Tap count and tap times in milliseconds for the open button: firClick holds the time of odd
     * taps and secClick the time of even taps. secClick starts at 0, so the very first tap is
     * measured against zero, giving a gap as large as the current time.
     */
    long curtain_open_firClick = 0;
    long curtain_open_secClick = 0;

    /**
     * Same counter and tap times as for the open button, kept apart for the close button so a tap
     * on one button never pairs with a tap on the other.
     */
    int curtain_close_count = 0;
    long curtain_close_firClick = 0;
    long curtain_close_secClick = 0;

    /**
     * Only logs the step with TAG through UtilsLog.e, like every lifecycle override here except
     * onCreateView, onStart and onDestroyView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        UtilsLog.e(TAG + "    ------------    onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UtilsLog.e(TAG + "    ------------    onCreateView");
        // Only the first call inflates, looks up the seven buttons and passes them to
        // UtilsLayout.layout_curtain. Later calls reuse the cached tree and skip that step, so the
        // views and their state survive a destroyed and recreated view.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_curtain, container, false);

            curtain_open = (ImageButton) rootView.findViewById(R.id.curtain_open);
            curtain_open_arrow_left = (ImageButton) rootView.findViewById(R.id.curtain_open_arrow_left);
            curtain_open_arrow_right = (ImageButton) rootView.findViewById(R.id.curtain_open_arrow_right);

            curtain_close = (ImageButton) rootView.findViewById(R.id.curtain_close);
            curtain_close_arrow_left = (ImageButton) rootView.findViewById(R.id.curtain_close_arrow_left);
            curtain_close_arrow_right = (ImageButton) rootView.findViewById(R.id.curtain_close_arrow_right);

            curtain_drop_logo = (ImageButton) rootView.findViewById(R.id.curtain_drop_logo);

            // Runs once per fragment instance, on the first inflation only, while onStart gives
            // the four arrow buttons new layout params each time it runs.
            UtilsLayout.layout_curtain(curtain_open, curtain_open_arrow_left, curtain_open_arrow_right, curtain_close, curtain_close_arrow_left, curtain_close_arrow_right, curtain_drop_logo);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onActivityCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        UtilsLog.e(TAG + "    ------------    onViewStateRestored");
    }

    @Override
    public void onStart() {
        super.onStart();
        UtilsLog.e(TAG + "    ------------    onStart");

        //   监听  打开和关闭窗帘图片 (two taps within 200 ms open the view pager)
        View.OnTouchListener curtain_open_TouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only presses count, and only while the curtain is open, so the press that opens
                // a closed curtain is not a tap toward the double tap. The count alternates
                // between 1 and 2: the first tap stores firClick, and the second stores secClick,
                // checks the gap and resets the count. Example: taps at 1000 and 1150 ms give a
                // gap of 150, which opens the pager when DOUBLE_TAP_DELAY is larger than 150.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (curtain_Status == true) {
                        curtain_open_count++;

                        if (curtain_open_count == 1) {
                            curtain_open_firClick = System.currentTimeMillis();
                            // The first tap of a new pair is also checked against the last second
                            // tap, so a quick third tap right after a pair opens the pager again.
                            // With taps at 1000, 1150 and 1250 ms, the gap here is 100.
                            if (curtain_open_firClick - curtain_open_secClick < Constant.DOUBLE_TAP_DELAY) {
                                // Both touch listeners store the same index 0 before the same
                                // showViewPager call, so either button and either tap order leads
                                // to the same pager entry.
                                UtilsPreferences.enter_viewpager_index = 0;
                                MainActivity.showViewPager(true);
                            }
                        } else if (curtain_open_count == 2) {
                            curtain_open_secClick = System.currentTimeMillis();
                            if (curtain_open_secClick - curtain_open_firClick < Constant.DOUBLE_TAP_DELAY) {
                                UtilsPreferences.enter_viewpager_index = 0;
                                MainActivity.showViewPager(true);
                            }
                            // Reset after the second tap whether or not the pair fired, so the
                            // next tap starts a new pair.
                            curtain_open_count = 0;
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view still handles it and
                // the click listener set below still gets its click.
                return false;
            }
        };

        //   监听  打开和关闭窗帘图片 (two taps within 200 ms open the view pager)
        View.OnTouchListener curtain_close_TouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirrors the open listener but counts only while the curtain is closed, using its
                // own counter and times. The same pairing rules apply, including a quick third tap
                // firing again.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (curtain_Status == false) {
                        curtain_close_count++;

                        if (curtain_close_count == 1) {
                            curtain_close_firClick = System.currentTimeMillis();
                            if (curtain_close_firClick - curtain_close_secClick < Constant.DOUBLE_TAP_DELAY) {
                                UtilsPreferences.enter_viewpager_index = 0;
                                MainActivity.showViewPager(true);
                            }
                        } else if (curtain_close_count == 2) {
                            curtain_close_secClick = System.currentTimeMillis();
                            if (curtain_close_secClick - curtain_close_firClick < Constant.DOUBLE_TAP_DELAY) {
                                UtilsPreferences.enter_viewpager_index = 0;
                                MainActivity.showViewPager(true);
                            }
                            curtain_close_count = 0;
                        }
                    }
                }
                // Also false, so the close button's click listener still runs after this listener
                // sees the press.
                return false;
            }
        };

        // Set again on every onStart, replacing the previous listeners. The counters they use are
        // fragment fields, so a half-finished pair carries over across a stop and start.
        curtain_open.setOnTouchListener(curtain_open_TouchListener);
        curtain_close.setOnTouchListener(curtain_close_TouchListener);


        //   动画有关的定义
        ViewGroup.MarginLayoutParams arrowMargin = null;
        // Re-applies the arrow positions from curtain_Status on every start, so the arrows match
        // the stored state whenever the fragment starts again.
        RelativeLayout.LayoutParams arrowLayout = null;
        // Open: the left arrows sit half an arrow width left of their base margin and the right
        // arrows half a width right of it. With a 40 px arrow and base left margins of 100 and
        // 300, the margins become 80 and 320.
        if (curtain_Status == true) {
            // Each arrow gets its own new params object, sized curtain_jiantou_pic_width by
            // curtain_jiantou_pic_height, with only left and top margins set. It is wrapped in
            // RelativeLayout.LayoutParams, which takes over its size and margins.
            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left - UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_left, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_open_arrow_left.setLayoutParams(arrowLayout);

            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right + UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_right, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_open_arrow_right.setLayoutParams(arrowLayout);

            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            // The close arrows use the same horizontal margins as the open arrows, moved down from
            // the open arrows' top margin by curtain_pic_width plus run_pic_height.
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left - UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_left + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_close_arrow_left.setLayoutParams(arrowLayout);

            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right + UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_right + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_close_arrow_right.setLayoutParams(arrowLayout);
        } else {
            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left, UtilsLayout.h_top_curtain_arrow_left, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_open_arrow_left.setLayoutParams(arrowLayout);

            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right, UtilsLayout.h_top_curtain_arrow_right, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_open_arrow_right.setLayoutParams(arrowLayout);

            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left, UtilsLayout.h_top_curtain_arrow_left + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_close_arrow_left.setLayoutParams(arrowLayout);

            arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
            arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right, UtilsLayout.h_top_curtain_arrow_right + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
            arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
            curtain_close_arrow_right.setLayoutParams(arrowLayout);
        }

        /********************************  打开窗帘图片的监听  ********************************/
        curtain_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Acts only on a closed curtain. Clicking open while it is already open does
                // nothing here, and the touch listener counts that press toward the double tap
                // instead.
                if (curtain_Status == false) {
                    //   打开窗帘箭头 向左移动
                    TranslateAnimation mAnimationCurtainOpen = new TranslateAnimation(UtilsLayout.curtain_jiantou_pic_width / 2, 0, 0f, 0);
                    // setFillAfter keeps the end offset of 0 after the 200 ms run, so the arrow
                    // stays drawn at its new margin.
                    mAnimationCurtainOpen.setFillAfter(true);
                    mAnimationCurtainOpen.setDuration(200);
                    mAnimationCurtainOpen.setInterpolator(new LinearInterpolator());  //   设置动画的运行轨迹函数

                    //   打开窗帘箭头 向右移动
                    TranslateAnimation mAnimationCurtainOpenRight = new TranslateAnimation(-UtilsLayout.curtain_jiantou_pic_width / 2, 0, 0f, 0);
                    // The right arrows start half a width to the left of the new margin, which is
                    // where they were drawn while closed, and slide right to it. With a 40 px
                    // arrow that is from -20 to 0.
                    mAnimationCurtainOpenRight.setFillAfter(true);
                    mAnimationCurtainOpenRight.setDuration(200);
                    mAnimationCurtainOpenRight.setInterpolator(new LinearInterpolator());  //   设置动画的运行轨迹函数

                    //   打开窗帘时，分别移动两个箭头的位置
                    // The margins are moved to the final open position first. The animation then
                    // runs from the old offset back to zero, so the arrow is drawn sliding instead
                    // of jumping. With a 40 px arrow, the left margin drops by 20 and its
                    // animation runs from +20 to 0.
                    ViewGroup.MarginLayoutParams arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left - UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_left, 0, 0);
                    RelativeLayout.LayoutParams arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_open_arrow_left.setLayoutParams(arrowLayout);

                    arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right + UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_right, 0, 0);
                    arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_open_arrow_right.setLayoutParams(arrowLayout);

                    //   打开动画的执行
                    curtain_open_arrow_left.startAnimation(mAnimationCurtainOpen);
                    curtain_open_arrow_right.startAnimation(mAnimationCurtainOpenRight);

                    //   分别移动关闭窗帘两个箭头的位置
                    arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    // The close arrows move by the same horizontal amounts as the open arrows and
                    // keep their lower top margin.
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left - UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_left + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
                    arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_close_arrow_left.setLayoutParams(arrowLayout);

                    arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right + UtilsLayout.curtain_jiantou_pic_width / 2, UtilsLayout.h_top_curtain_arrow_right + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
                    arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_close_arrow_right.setLayoutParams(arrowLayout);

                    //   关闭动画的执行
                    curtain_close_arrow_left.startAnimation(mAnimationCurtainOpen);
                    curtain_close_arrow_right.startAnimation(mAnimationCurtainOpenRight);

                    // The state flips only after the arrows are moved and before the command is
                    // sent. From now on, only the open button counts toward a double tap.
                    curtain_Status = true;
                    // DATA_CURTAIN_ON goes out once per change from closed to open, because the
                    // guard above ignores clicks on an already open curtain.
                    Client.send_data(Constant.DATA_CURTAIN_ON);
                }
            }
        });

        /********************************  关闭窗帘图片的监听  ********************************/
        curtain_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Acts only on an open curtain. Clicking close while it is closed leaves the
                // layout alone and instead counts toward the close button's double tap.
                if (curtain_Status == true) {
                    //   窗帘箭头 向右移动
                    TranslateAnimation mAnimationCurtainOpenRight = new TranslateAnimation(-UtilsLayout.curtain_jiantou_pic_width / 2, 0, 0f, 0);
                    mAnimationCurtainOpenRight.setFillAfter(true);
                    mAnimationCurtainOpenRight.setDuration(200);
                    mAnimationCurtainOpenRight.setInterpolator(new LinearInterpolator());  //   设置动画的运行轨迹函数

                    //   窗帘箭头 向左移动
                    TranslateAnimation mAnimationCurtainOpen = new TranslateAnimation(UtilsLayout.curtain_jiantou_pic_width / 2, 0, 0f, 0);
                    mAnimationCurtainOpen.setFillAfter(true);
                    mAnimationCurtainOpen.setDuration(200);
                    mAnimationCurtainOpen.setInterpolator(new LinearInterpolator());  //   设置动画的运行轨迹函数

                    //   关闭窗帘时，分别移动两个箭头的位置
                    // Closing puts all four arrows back at their base margins, half an arrow width
                    // nearer the middle than when open. That is why the left arrows start from
                    // -width/2 and the right arrows from +width/2, each beginning where it was
                    // drawn while open.
                    ViewGroup.MarginLayoutParams arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left, UtilsLayout.h_top_curtain_arrow_left, 0, 0);
                    RelativeLayout.LayoutParams arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_open_arrow_left.setLayoutParams(arrowLayout);

                    arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right, UtilsLayout.h_top_curtain_arrow_right, 0, 0);
                    arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_open_arrow_right.setLayoutParams(arrowLayout);

                    //   打开动画的执行
                    curtain_open_arrow_left.startAnimation(mAnimationCurtainOpenRight);
                    // Here mAnimationCurtainOpenRight, starting at -width/2, drives the left
                    // arrows, and mAnimationCurtainOpen, starting at +width/2, drives the right
                    // ones. With a 40 px arrow, the left arrow is first drawn 20 px left of its
                    // base and slides right onto it.
                    curtain_open_arrow_right.startAnimation(mAnimationCurtainOpen);

                    //   分别移动关闭窗帘两个箭头的位置
                    arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_left, UtilsLayout.h_top_curtain_arrow_left + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
                    arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_close_arrow_left.setLayoutParams(arrowLayout);

                    arrowMargin = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(UtilsLayout.curtain_jiantou_pic_width, UtilsLayout.curtain_jiantou_pic_height));
                    arrowMargin.setMargins(UtilsLayout.w_left_curtain_arrow_right, UtilsLayout.h_top_curtain_arrow_right + UtilsLayout.curtain_pic_width + UtilsLayout.run_pic_height, 0, 0);
                    arrowLayout = new RelativeLayout.LayoutParams(arrowMargin);
                    curtain_close_arrow_right.setLayoutParams(arrowLayout);

                    //   关闭动画的执行
                    curtain_close_arrow_left.startAnimation(mAnimationCurtainOpenRight);
                    curtain_close_arrow_right.startAnimation(mAnimationCurtainOpen);

                    // Flips to closed. After this, only a double tap on the close button counts,
                    // and only a click on the open button acts.
                    curtain_Status = false;
                    // DATA_CURTAIN_OFF goes out once per change from open to closed, because the
                    // guard above ignores clicks on a closed curtain.
                    Client.send_data(Constant.DATA_CURTAIN_OFF);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only logs. The listeners and arrow positions are set in onStart, which runs before this.
        UtilsLog.e(TAG + "    ------------    onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs. curtain_Status and the tap counters are fields, so they outlive a pause and a
        // later stop.
        UtilsLog.e(TAG + "    ------------    onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        UtilsLog.e(TAG + "    ------------    onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilsLog.e(TAG + "    ------------    onDestroyView");

        // The cached rootView would still have the old container as its parent. Removing it lets
        // onCreateView return it again, since Android refuses to add a view that already has a
        // parent.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs. The cached rootView and curtain_Status belong to this instance, so a new
        // instance starts open again.
        UtilsLog.e(TAG + "    ------------    onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only logs the detach step, the last lifecycle call this fragment handles.
        UtilsLog.e(TAG + "    ------------    onDetach");
    }
}
