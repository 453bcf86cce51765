/*
 * Draws progress as a ring: a full circle in the unreached colour, then an arc in the reached
 * colour that starts at the top, then, if text is visible, the whole percentage centred inside.
 * The radius comes from a styled attribute, with dp2px(30) as the default. onMeasure sizes the
 * view to the diameter plus the thicker stroke plus padding. onDraw reuses one inherited paint and
 * one rect, changing style, colour and width before each shape.
 */
package com.iflytek.office.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.iflytek.playvideo.R;

/**
 * Round progress bar: a full circle in the unreached colour, an arc in the reached colour that
 * grows clockwise from the top, and the percentage in the middle.
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

    private int mRadius;
    /**
     * Held in a field and reset on each draw, so drawing allocates no new rect.
     */
    private final RectF mArcRect = new RectF();

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
        mRadius = a.getDimensionPixelSize(R.styleable.RoundProgressBarWidthNumber_radius, dp2px(30));
        a.recycle();
        // Set once, and onDraw never changes the cap, so both ends of the reached arc stay rounded
        // on every draw.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int stroke = Math.max(mReachedHeight, mUnReachedHeight);
        // A stroke is centred on the circle's path, so half of it sticks out on each side; for
        // example, radius 90 px and stroke 10 px give 190 px before padding.
        int size = mRadius * 2 + stroke;
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Centre of the area inside the padding, so asymmetric padding moves the ring off the
        // view's middle.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mArcRect.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachedColor);
        mPaint.setStrokeWidth(mUnReachedHeight);
        canvas.drawCircle(cx, cy, mRadius, mPaint);

        mPaint.setColor(mReachedColor);
        mPaint.setStrokeWidth(mReachedHeight);
        // -90 degrees is twelve o'clock, and the sweep grows clockwise; for example, progress 25
        // of max 100 gives 25 * 360 / 100 = 90 degrees. The float literal keeps fractions of a
        // degree.
        canvas.drawArc(mArcRect, -90, getProgress() * 360f / getMax(), false, mPaint);

        if (mTextVisible) {
            // Integer arithmetic truncates, so 2 of 3 shows "66%".
            String text = getProgress() * 100 / getMax() + "%";
            // FILL is needed here because the ring left the paint in STROKE, which would draw only
            // the outline of the glyphs.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            // Half the measured width is subtracted to centre the text horizontally. Ascent is
            // negative, so subtracting half of (descent + ascent) moves the baseline down and
            // centres the glyph box vertically on cy.
            canvas.drawText(text, cx - mPaint.measureText(text) / 2,
                    cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
