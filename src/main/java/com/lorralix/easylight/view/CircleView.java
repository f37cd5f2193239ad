/*
 * Draws a ring image with a bar rotated on top of it and turns finger drags into a rotation angle.
 * It maps that angle to a one-byte value, writes it into index 2 of one of the
 * Constant.DATA_CIRCLE_* arrays and sends it through Client.send_data. The type passed to the
 * constructor picks the mapping and the array. RGB and WGC dials wrap freely, while CDW and DIM
 * dials stop where the angle would pass 0/360. Two down events in quick succession also open the
 * view pager in MainActivity.
 */
package com.lorralix.easylight.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.activity.RgbFragment;
import com.lorralix.easylight.activity.WgcFragment;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsLayout;
import com.lorralix.easylight.util.UtilsLog;
import com.lorralix.easylight.util.UtilsPreferences;

public class CircleView extends View {
    /**
     * These statics are shared by all instances and overwritten by each constructor with the
     * current display metrics.
     */
    public static float density;
    public static int widthPixels, heightPixels, statusBarHeightPixels;

    /**
     * 画布上的旋转条图片
     */
    Bitmap bitmapRotate;

    /**
     * 画布上的外部圆图片
     */
    Bitmap bitmapOut;

    /**
     * 圆心坐标
     */
    float out_x = 0, out_y = 0;

    /**
     * 老角度
     */
    float old_angle = 0;

    /**
     * new_angle is the bar's rotation in degrees, kept in 0 to 360. pre_new_angle holds the
     * previous move's value so CDW and DIM dials can spot a jump across 0/360.
     */
    float new_angle = 0;
    float pre_new_angle = 0;

    /**
     * 点击时候对应的角度
     */
    float down_angle = 0;

    /**
     * 当前角度
     */
    float current_angle = 0;
    int circle_value = 0;

    /**
     * 判断是否点击到旋转条图片
     */
    boolean isTouch = false;
    /**
     * Cleared when a CDW or DIM drag is pinned at an end, which stops sending until the next down
     * event sets it again.
     */
    boolean rotate_valid_flag = true;

    Resources res;
    Drawable drawable;
    int type;   //1--rgb, 2--wgc, 3--cdw, 4--dim

    /**
     * click_count alternates between 1 and 2 on successive down events; firClick and secClick hold
     * the times of the odd and the even ones.
     */
    int click_count = 0;
    long firClick = 0;
    long secClick = 0;
    public static final String TAG = "RotateView";

    /**
     * @param context
     * @param drawIds 第一个是滑动条去的Id 第二个是外部圆的图片Id
     * @param type    circle view type
     */

    public CircleView(Context context, int[] drawIds, int type) {
        super(context);
        res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
        Matrix matrix = new Matrix();
        // Scales both images by width/1080 times 3/density. For example, 720 pixels at density 2
        // gives 0.667 × 1.5 = 1.0, the same as 1080 pixels at density 3.
        matrix.postScale(widthPixels / 1080.0F * (3 / density), widthPixels / 1080.0F * (3 / density));
        bitmapRotate = BitmapFactory.decodeResource(res, drawIds[0]);
        bitmapOut = BitmapFactory.decodeResource(res, drawIds[1]);
        // The centre comes from UtilsLayout statics read only here, so they must already hold the
        // layout size when the view is built.
        out_x = UtilsLayout.width / 2;
        out_y = UtilsLayout.height / 2 - UtilsLayout.run_pic_height;
        bitmapRotate = Bitmap.createBitmap(bitmapRotate, 0, 0, bitmapRotate.getWidth(), bitmapRotate.getHeight(), matrix, true);
        bitmapOut = Bitmap.createBitmap(bitmapOut, 0, 0, bitmapOut.getWidth(), bitmapOut.getHeight(), matrix, true);
        this.type = type;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                /**
                 * 解决 如果我们触摸到外部圆图片上，但是没有触摸到旋转条，也会让旋转条跳到我们触摸点的角度位置
                 */
                if (getDistance(event.getX(), event.getY()) > bitmapOut.getWidth() / 2) {
                    // The radius is half the scaled ring width. The down still returns true, so
                    // this gesture's moves keep arriving and are dropped in the move branch.
                    isTouch = false;
                } else {
                    isTouch = true;
                }
                old_angle = new_angle;// 获取老角度
                down_angle = computeCurrentAngle(event.getX(), event.getY());//获取点击的角度
                rotate_valid_flag = true;

                // Because the check alternates between the two timestamps, any two consecutive
                // downs within DOUBLE_TAP_DELAY open the pager. The first down after construction
                // compares against a secClick of 0 and does not trigger.
                click_count += 1;
                if (click_count == 1) {
                    firClick = System.currentTimeMillis();

                    if (firClick - secClick < Constant.DOUBLE_TAP_DELAY) {
                        UtilsPreferences.enter_viewpager_index=0;
                        MainActivity.showViewPager(true);
                    }

                } else if (click_count == 2) {
                    secClick = System.currentTimeMillis();

                    if (secClick - firClick < Constant.DOUBLE_TAP_DELAY) {
                        UtilsPreferences.enter_viewpager_index=0;
                        MainActivity.showViewPager(true);
                    }
                    click_count = 0;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isTouch) {
                    return true;
                }
                current_angle = computeCurrentAngle(event.getX(), event.getY());
                // Adds the drag's angular change to the angle held at the down, and the +360 keeps
                // the sum non-negative before the modulo. For example, old 30, down 350 and
                // current 10 give (30+360+10-350)%360 = 50.
                new_angle = (old_angle + 360 + current_angle - down_angle) % 360;
                UtilsLog.e("$   new_angle = " + String.valueOf(new_angle));

                if (type == Constant.TYPE_ROTATEVIEW_RGB) {
                    RgbFragment.rgb_run_value = 21;
                }
                if (type == Constant.TYPE_ROTATEVIEW_WGC) {
                    WgcFragment.wgc_run_value = 21;
                }
                if (type == Constant.TYPE_ROTATEVIEW_RGB || type == Constant.TYPE_ROTATEVIEW_WGC) {
                    invalidate();
                    // The value changes by 16 per 60 degrees: 180 gives 90×16/60+21 = 45, 0 gives
                    // 116−24 = 92, and 300 gives 108, which is folded by −96 to 12, so one turn
                    // spans 96 steps.
                    if (new_angle > 90 && new_angle < 270) {
                        circle_value = (int) ((270 - new_angle) * (16f / 60) + 21);
                    } else {
                        if (new_angle > 270) {
                            circle_value = (int) (116 - (new_angle - 270) * (16f / 60));

                        } else {
                            circle_value = (int) (116 - (new_angle + 90) * (16f / 60));

                        }
                        if (circle_value > 96) {
                            circle_value = circle_value - 96;
                        }
                    }
                    Constant.DATA_CIRCLE_RGB[2] = (byte) circle_value;
                    Client.send_data(Constant.DATA_CIRCLE_RGB);
                } if (type == Constant.TYPE_ROTATEVIEW_CDW || type == Constant.TYPE_ROTATEVIEW_DIM) {
                    // A jump from above 270 to below 90, or the reverse, between two moves means
                    // the bar crossed 0/360. The bar is pinned at 359 or 0, the rest of the drag
                    // is ignored, and this move sends nothing.
                    if (pre_new_angle > 270 && new_angle < 90) {
                        new_angle = 359;
                        rotate_valid_flag = false;
                        isTouch=false;
                    } else if (pre_new_angle < 90 && new_angle > 270) {
                        new_angle = 0;
                        rotate_valid_flag = false;
                        isTouch=false;
                    } else {
                        rotate_valid_flag = true;
                    }
                    invalidate();
                    pre_new_angle = new_angle;
                }
                if (rotate_valid_flag) {
                    if (type == Constant.TYPE_ROTATEVIEW_CDW) {
                        if (new_angle > 90 && new_angle < 270) {
                            // Rounds to 0 at 0 degrees, 8 at 90, 16 at 180, 24 at 270 and 32 at
                            // 359, eight steps per quarter turn.
                            circle_value = Math.round(24 - (270 - new_angle) * (8f / 90));
                        } else {
                            if (new_angle > 270) {
                                circle_value = Math.round((new_angle - 270) * (8f / 90) + 24);
                            } else {
                                circle_value = Math.round((new_angle + 90) * (8f / 90) - 8);
                            }
                        }
                        Constant.DATA_CIRCLE_CDW[2] = (byte) circle_value;
                        Client.send_data(Constant.DATA_CIRCLE_CDW);
                    }
                    if (type == Constant.TYPE_ROTATEVIEW_DIM) {
                        if (new_angle > 90 && new_angle < 270) {
                            // Traced values: 0 degrees gives 64−63 = 1, 180 gives 196−68 = 128,
                            // and 359 gives about 255. The (byte) cast keeps the low eight bits,
                            // so 255 is stored as −1.
                            circle_value = (int) (196 - (270 - new_angle) * (64f / 90) * 136 / 128);
                        } else {
                            if (new_angle > 270) {
                                circle_value = (int) ((new_angle - 270) * (64f / 90) + 192);
                            } else {
                                circle_value = (int) ((new_angle + 90) * (64f / 90) - 63);
                            }
                        }
                        Log.i("==================", circle_value + "===============");
                        Constant.DATA_CIRCLE_DIM[2] = (byte) circle_value;
                        Client.send_data(Constant.DATA_CIRCLE_DIM);
                    }

                }

                break;
            }
            // Actions other than down, up and move are reported as not handled.
            default:
                return false;
        }
        return true;
    }

    private float getDistance(float x, float y) {
        float yy = y - out_y;
        float xx = x - out_x;
        return (float) Math.sqrt((yy * yy) + (xx * xx));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The ring is drawn first so the rotated bar lies on top.
        drawInCenter(canvas, bitmapOut, out_x, out_y);
        drawInCenter(canvas, adjustPhotoRotation(bitmapRotate, new_angle), out_x, out_y);
    }

    /**
     * 图片转正偏移角度
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final float orientationDegree) {
        if (orientationDegree == 0) {
            return bm;
        }
        Matrix m = new Matrix();
        // A new rotated bitmap is built for every frame. Its bounds grow at angles that are not
        // multiples of 90, which drawInCenter absorbs by centring on the bitmap's own size.
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        Bitmap newBM = null;
        try {
            newBM = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {

        }
        return newBM;
    }

    /**
     * 绘制 返回bitmap画布中心作为view的中心点
     *
     * @param canvas
     * @param bitmap
     * @param x      view出来的x坐标
     * @param y      view出来的y坐标
     */
    private void drawInCenter(Canvas canvas, Bitmap bitmap, float x, float y) {
        // A rotation that ran out of memory gives null, and that frame is skipped.
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
    }

    /**
     * 计算旋转角度
     */
    private int computeCurrentAngle(float x, float y) {
        float cos;
        // Screen y grows downward, so touches below the centre keep acos's 0 to 180 and those
        // above are mirrored to 360 minus it: right is 0, below 90, left 180 and above 270.
        if (y > out_y) {
            //下半部分
            cos = (x - out_x) / getDistance(x, y);
            return (int) (180 * Math.acos(cos) / Math.PI);
        } else {
            cos = (x - out_x) / getDistance(x, y);
            // A touch exactly at the centre has zero distance; the NaN cosine casts to 0, so this
            // branch returns 360.
            return 360 - (int) (180 * Math.acos(cos) / Math.PI);
        }

    }
}
