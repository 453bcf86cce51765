package com.iflytek.ahceo.view.gesturelockview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern lock of count x count nodes. The nodes are numbered from 1, row by row from the top
 * left (1 2 3 / 4 5 6 / 7 8 9 for a 3 x 3 lock), so a pattern is the digit string of the nodes in
 * the order they were touched. When the finger lifts, the pattern is checked against the answer;
 * each wrong pattern uses up one of tryTimes tries.
 */
public class GestureLockViewGroup extends ViewGroup {

    /**
     * Events of the lock.
     */
    public interface OnGestureLockViewListener {
        /** A node was added to the pattern. */
        void onBlockSelected(int nodeId);

        /** The finger lifted; matched tells whether the pattern equals the answer. */
        void onGestureEvent(boolean matched);

        /** A wrong pattern was drawn after all tries were used. */
        void onUnmatchedExceedBoundary();
    }

    private int mNoFingerInnerColor;
    private int mNoFingerOuterColor;
    private int mFingerOnColor;
    private int mFingerUpColor;
    private int mCount;
    private int mTryTimes;

    private int[] mAnswer;
    private OnGestureLockViewListener mListener;

    /** node ids in the order they were touched */
    private final List<Integer> mChoose = new ArrayList<Integer>();
    /** true while a finger is on the lock */
    private boolean mFingerOn = false;
    private float mFingerX, mFingerY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup);
        // These defaults apply when an attribute is missing from the XML.
        mNoFingerInnerColor = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger_inner_circle, 0xFF939090);
        mNoFingerOuterColor = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger_outer_circle, 0xFFE0DBDB);
        mFingerOnColor = a.getColor(R.styleable.GestureLockViewGroup_color_finger_on, 0xFF378FC9);
        mFingerUpColor = a.getColor(R.styleable.GestureLockViewGroup_color_finger_up, 0xFFFF0000);
        mCount = a.getInt(R.styleable.GestureLockViewGroup_count, 3);
        // Counts down on each wrong pattern. Nothing in this class resets it.
        mTryTimes = a.getInt(R.styleable.GestureLockViewGroup_tryTimes, 5);
        a.recycle();
        // A ViewGroup skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
    }

    public void setAnswer(int[] answer) {
        // Must be set before a pattern is finished, because checkAnswer reads it. It holds node
        // ids in touch order, for example {1, 2, 3, 6}.
        mAnswer = answer;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        // Must be set before the first touch, because onTouchEvent calls it without a null check.
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The lock is square: the smaller of the two given sides.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit, the lock takes the width instead, so it stays square inside a
        // scroll view.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    /**
     * There are no child views: the nodes are drawn in onDraw, so nothing is laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float cellSize() {
        // The width is split into count equal cells: width 900 with count 3 gives 300 px cells.
        return (float) getWidth() / mCount;
    }

    private float centerX(int id) {
        // The column is (id - 1) % count. In a 3 x 3 lock, node 6 is column 2, so its centre x is
        // 2.5 cells, or 750 px with 300 px cells.
        return ((id - 1) % mCount + 0.5f) * cellSize();
    }

    private float centerY(int id) {
        // The row is (id - 1) / count. Node 6 is row 1, so its centre y is 1.5 cells, or 450 px.
        return ((id - 1) / mCount + 0.5f) * cellSize();
    }

    private float outerRadius() {
        // The hit radius is 0.3 cell, so a finger must come within 90 px of a 300 px cell's
        // centre; the gaps between nodes pick nothing.
        return cellSize() * 0.3f;
    }

    /** the id of the node under the point, or 0 */
    private int nodeAt(float x, float y) {
        float r = outerRadius();
        // The circles cannot overlap (0.3 is less than half a cell), so at most one node matches.
        for (int id = 1; id <= mCount * mCount; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            if (dx * dx + dy * dy <= r * r) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch starts a new pattern; the previous pattern stays shown until this point.
            mChoose.clear();
            mFingerOn = true;
            // falls through: the first touch can already pick a node
        case MotionEvent.ACTION_MOVE:
            mFingerX = x;
            mFingerY = y;
            int id = nodeAt(x, y);
            // Each node counts only once per pattern, so passing back over a node adds nothing.
            if (id != 0 && !mChoose.contains(id)) {
                mChoose.add(id);
                mListener.onBlockSelected(id);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mFingerOn = false;
            // A touch that picked no node neither checks the answer nor uses up a try.
            if (!mChoose.isEmpty()) {
                boolean matched = checkAnswer();
                if (!matched) {
                    mTryTimes--;
                }
                mListener.onGestureEvent(matched);
                // Reported after onGestureEvent. Because the count keeps falling, every later
                // wrong pattern reports this again.
                if (!matched && mTryTimes <= 0) {
                    mListener.onUnmatchedExceedBoundary();
                }
            }
            break;
        }
        // Redraws on every event so the trailing line follows the finger.
        invalidate();
        // Consumes the whole gesture, so MOVE and UP events keep coming here.
        return true;
    }

    private boolean checkAnswer() {
        // Length first, then node by node in order, so the same nodes drawn in another order do
        // not match.
        if (mAnswer.length != mChoose.size()) {
            return false;
        }
        for (int i = 0; i < mAnswer.length; i++) {
            if (mAnswer[i] != mChoose.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float outer = outerRadius();
        // The inner dot and the stroke are fractions of the outer radius: a 90 px outer radius
        // gives a 31.5 px dot and a 7.2 px stroke.
        float inner = outer * 0.35f;
        float stroke = outer * 0.08f;
        // The pattern is drawn in the finger-on colour while drawing, and in the finger-up colour
        // once the finger has lifted, until the next touch.
        int pickedColor = mFingerOn ? mFingerOnColor : mFingerUpColor;

        mPaint.setStrokeWidth(stroke);
        for (int id = 1; id <= mCount * mCount; id++) {
            float cx = centerX(id);
            float cy = centerY(id);
            boolean picked = mChoose.contains(id);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(picked ? pickedColor : mNoFingerOuterColor);
            canvas.drawCircle(cx, cy, outer, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(picked ? pickedColor : mNoFingerInnerColor);
            canvas.drawCircle(cx, cy, inner, mPaint);
        }

        if (mChoose.isEmpty()) {
            return;
        }
        // The path is rebuilt on each draw from the node centres, in touch order.
        mPath.reset();
        for (int i = 0; i < mChoose.size(); i++) {
            int id = mChoose.get(i);
            if (i == 0) {
                mPath.moveTo(centerX(id), centerY(id));
            } else {
                mPath.lineTo(centerX(id), centerY(id));
            }
        }
        // While the finger is down the line runs on to it; after lifting, it ends at the last
        // node.
        if (mFingerOn) {
            mPath.lineTo(mFingerX, mFingerY);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(inner * 0.6f);
        mPaint.setColor(pickedColor);
        // 0x99 of 0xFF is about 60% opacity for the line; it is set back to opaque afterwards.
        mPaint.setAlpha(0x99);
        canvas.drawPath(mPath, mPaint);
        mPaint.setAlpha(0xFF);
    }
}
