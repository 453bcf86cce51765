/*
 * Draws a horizontal progress bar as two lines of configurable colour and thickness, with a
 * percentage label between them. The constructor reads colours, line heights, text size, offset
 * and visibility from XML attributes and falls back to defaults. onMeasure makes the height fit
 * the thicker line or the text. onDraw splits the padded width into the reached line, the label
 * with a gap on each side, and the unreached line.
 */
package com.iflytek.office.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.iflytek.playvideo.R;

/**
 * Horizontal progress bar that draws its reached part, its unreached part and the percentage
 * between them, configured by the HorizontalProgressBarWithNumber attributes.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    /** progress_text_visibility value that shows the text ("visible") */
    private static final int VISIBLE = 0;

    /**
     * One paint serves both lines and text; onDraw sets stroke width and colour before each use.
     */
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mReachedColor;
    protected int mUnReachedColor;
    protected int mReachedHeight;
    protected int mUnReachedHeight;
    /**
     * Text size in pixels, also applied to mPaint so that onMeasure measures with it.
     */
    protected int mTextSize;
    protected int mTextColor;
    /**
     * Gap in pixels on each side of the label.
     */
    protected int mTextOffset;
    protected boolean mTextVisible;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so the progress counts.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        // Attributes missing from XML use defaults: blue reached line and text, grey unreached
        // line, 2dp lines, 12sp text and an 8dp gap.
        mReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, 0xFF3A8EE6);
        mUnReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);
        mReachedHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, dp2px(2));
        mUnReachedHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, dp2px(2));
        mTextSize = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, sp2px(12));
        mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFF3A8EE6);
        mTextOffset = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, dp2px(8));
        // Any progress_text_visibility other than 0 hides the label, and onDraw then leaves no gap
        // for it.
        mTextVisible = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, VISIBLE) == VISIBLE;
        a.recycle();
        // Set in the constructor because onMeasure derives the height from the text metrics.
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec's size in every mode, so the bar fills the space the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Content height is the largest of the two line heights and the text height, counting the
        // text even when hidden, e.g. 2px lines with 16px text give 16.
        int barHeight = Math.max(Math.max(mReachedHeight, mUnReachedHeight),
                (int) (mPaint.descent() - mPaint.ascent()));
        // resolveSize uses an exact parent height as given and caps this value at an AT_MOST
        // limit.
        int height = resolveSize(barHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Integer percentage, truncated: progress 37 of max 150 gives 3700 / 150 = 24%.
        String text = getProgress() * 100 / getMax() + "%";
        float textWidth = mTextVisible ? mPaint.measureText(text) : 0;
        // Room left for the two lines after the label and both gaps, e.g. width 300, text 30 and
        // offset 8 leave 254.
        float room = width - (mTextVisible ? textWidth + 2 * mTextOffset : 0);
        // The reached line covers the progress share of that room from the left padding, e.g. 50%
        // of 254 with 10px padding ends at 137.
        float reachedEnd = getPaddingLeft() + room * getProgress() / getMax();

        mPaint.setStrokeWidth(mReachedHeight);
        mPaint.setColor(mReachedColor);
        canvas.drawLine(getPaddingLeft(), centerY, reachedEnd, centerY, mPaint);

        // The label starts one gap after the reached line ends.
        float textStart = reachedEnd + (mTextVisible ? mTextOffset : 0);
        if (mTextVisible) {
            mPaint.setColor(mTextColor);
            // Subtracting half of descent plus ascent centres the text's glyph box vertically on
            // centerY.
            canvas.drawText(text, textStart, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }

        // The unreached line starts one gap after the label and runs to the right padding; with
        // the label hidden, it starts where the reached line ends.
        float unreachedStart = textStart + textWidth + (mTextVisible ? mTextOffset : 0);
        mPaint.setStrokeWidth(mUnReachedHeight);
        mPaint.setColor(mUnReachedColor);
        canvas.drawLine(unreachedStart, centerY, getPaddingLeft() + width, centerY, mPaint);
    }

    /**
     * Converts to pixels for the current display density, dropping any fraction.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
