/*
 * Extends VerticalViewPager with a scrollable flag that both constructors set to true: one for
 * creation in code and one for inflation from XML attributes.
 */
package com.lorralix.easylight.view;

import android.content.Context;
import android.util.AttributeSet;

public class CustomViewPager extends VerticalViewPager {
    private boolean isScrollable;

    public CustomViewPager(Context context) {
        super(context);
        isScrollable = true;
    }
    public CustomViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        isScrollable = true;
    }
    private boolean circle_scrollable_flag = true;
    private boolean seekbar_scrollable_flag = true;

}
