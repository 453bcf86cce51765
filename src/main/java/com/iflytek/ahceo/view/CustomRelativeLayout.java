package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports its size changes, for example when the soft keyboard resizes the
 * page.
 */
public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Receives every size change of the layout.
     */
    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener l) {
        // There is only one listener: a new one replaces the old, and null removes it.
        mListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the superclass. The first layout also reports, with oldw and oldh both 0.
        if (mListener != null) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }
}
