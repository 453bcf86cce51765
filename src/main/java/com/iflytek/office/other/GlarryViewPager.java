/*
 * A ViewPager whose touch handling swallows any IllegalArgumentException raised by the base class,
 * printing its stack trace and reporting the event as not consumed instead of letting it
 * propagate.
 */
package com.iflytek.office.other;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GlarryViewPager extends ViewPager {
    public GlarryViewPager(Context context) {
        super(context);
    }

    public GlarryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 捕获ViewPager触摸处理时抛出的IllegalArgumentException
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Interception gets the same guard; returning false leaves the gesture with the child views
     * rather than the pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
