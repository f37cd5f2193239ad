package com.lorralix.easylight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down. Touches are handed to ViewPager with x and y swapped, and
 * each page is moved back under the finger so it slides vertically. A drag that starts within the
 * scroll margin of the left or right edge is left to the page (its side controls) instead.
 */
public class VerticalViewPager extends ViewPager {

    private int scroll_margin;
    private boolean at_edge;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void set_scroll_margin(int margin) {
        scroll_margin = margin;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            at_edge = ev.getX() < scroll_margin || ev.getX() > getWidth() - scroll_margin;
        }
        if (at_edge) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        ev.setLocation(x, y);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
