package com.iflytek.ahceo.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows visibleItems rows with the current item in the middle band;
 * dragging or flinging scrolls it, and when it stops it snaps so that one item sits in the band.
 * The current item follows the scrolling, and every change is reported to the changing
 * listeners.
 */
public class WheelView extends View {

	/* text size of the items, in sp */
	private static final int TEXT_SIZE = 18;
	/* row height as a multiple of the text size */
	private static final float ROW_FACTOR = 2.2f;
	/* colours: the current item, the other items, the middle band */
	private static final int COLOR_CURRENT = 0xFF222222;
	private static final int COLOR_OTHER = 0xFF999999;
	private static final int COLOR_BAND = 0xFFE6F0FA;
	private static final int COLOR_BAND_LINE = 0xFF3A8EE6;
	/* duration of the snap animation, in ms */
	private static final int SNAP_DURATION = 300;

	private WheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = 5;
	private boolean mCyclic = false;

	/* pixel offset of the rows from their rest place; positive shows earlier items */
	private int mScrollOffset = 0;
	/**
	 * True from the start of a drag through any fling and snap, so scroll listeners get one start
	 * and one finish each time.
	 */
	private boolean mIsScrolling = false;
	private boolean mIsDragging = false;
	private float mLastY;
	private float mDownY;

	private final TextPaint mTextPaint;
	private final Paint mBandPaint;
	private final int mItemHeight;
	private final int mTouchSlop;
	private final int mMinFling;

	private final Scroller mScroller;
	private int mLastScrollY;
	/**
	 * Tells the animation handler which animation is running: after a fling a snap follows, and
	 * after a snap scrolling ends.
	 */
	private boolean mJustifying = false;
	private VelocityTracker mVelocityTracker;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	/* drives the fling and snap animations */
	private final Handler mAnimHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message advances the scroller and applies only the change since the last frame.
			mScroller.computeScrollOffset();
			int currY = mScroller.getCurrY();
			// The scroller's y runs opposite to the offset, hence last minus current.
			int delta = mLastScrollY - currY;
			mLastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!mScroller.isFinished()) {
				// The next frame is scheduled 16 ms later.
				sendEmptyMessageDelayed(0, 16);
			} else if (!mJustifying) {
				// A finished fling is followed by a snap; a finished snap ends scrolling.
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
				context.getResources().getDisplayMetrics());
		mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Rows are 2.2 times the text size: 18 sp at density 2 is 36 px, which gives 79 px rows.
		mItemHeight = (int) (textSize * ROW_FACTOR);
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		mMinFling = config.getScaledMinimumFlingVelocity();
		// The interpolator shapes startScroll, which is the snap; fling uses the scroller's own
		// deceleration.
		mScroller = new Scroller(context, new DecelerateInterpolator());
	}

	/**
	 * Sets how many rows are shown; the height of the wheel follows it.
	 */
	public void setVisibleItems(int count) {
		mVisibleItems = count;
		// The height depends on the row count, so a layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	/**
	 * A cyclic wheel runs on from the last item to the first and back.
	 */
	public void setCyclic(boolean isCyclic) {
		mCyclic = isCyclic;
		invalidate();
	}

	/**
	 * Sets the items. The current item is kept when the new adapter still has it, otherwise it
	 * moves to the last item; no change is reported.
	 */
	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		// The adapter must not be null, because its count is read at once.
		int count = adapter.getItemsCount();
		if (mCurrentItem >= count) {
			// Going from 10 items to 4 with item 7 current makes item 3 current; an empty adapter
			// gives 0.
			mCurrentItem = Math.max(0, count - 1);
		}
		// Any partial scroll is dropped, so the current item sits in the band.
		mScrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Moves to the item and reports the change. On a cyclic wheel the index wraps round; on other
	 * wheels an index outside the items is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = mAdapter.getItemsCount();
		// There is nothing to pick on an empty wheel, and this also keeps the modulo below from
		// dividing by zero.
		if (count == 0) {
			return;
		}
		if (mCyclic) {
			// Negative indexes wrap too: -1 with 5 items gives 4.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Listeners hear only real changes, with the old and new index.
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width comes from the longest item, at least 2 chars: 4 chars at 36 px is 144 px plus
		// padding. resolveSize lets an exact or capped parent size win.
		int maxLength = mAdapter.getMaximumLength();
		int width = (int) (Math.max(maxLength, 2) * mTextPaint.getTextSize())
				+ getPaddingLeft() + getPaddingRight();
		// 5 rows of 79 px give 395 px plus padding.
		int height = mVisibleItems * mItemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int half = mItemHeight / 2;

		// the middle band that marks the picked item
		mBandPaint.setColor(COLOR_BAND);
		canvas.drawRect(0, centerY - half, getWidth(), centerY + half, mBandPaint);
		mBandPaint.setColor(COLOR_BAND_LINE);
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mBandPaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mBandPaint);

		// The band is drawn even when there are no items.
		int count = mAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float textX = getPaddingLeft() + textWidth / 2f;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// ascent is negative; this shift puts the glyphs centred on the row centre rather than
		// sitting on it.
		float baseShift = -(fm.ascent + fm.descent) / 2;
		// One extra row on each side so rows sliding in during a scroll are drawn: 5 visible rows
		// give i from -3 to 3.
		int range = mVisibleItems / 2 + 1;
		for (int i = -range; i <= range; i++) {
			int index = mCurrentItem + i;
			if (mCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				// On a non-cyclic wheel, rows before the first item or after the last are left
				// blank.
				continue;
			}
			String text = mAdapter.getItem(index);
			// Row i is i rows below the band, moved by the scroll offset.
			float rowCenter = centerY + i * mItemHeight + mScrollOffset;
			// Whichever row lies inside the band takes the current colour, not only the row of
			// mCurrentItem.
			boolean inBand = Math.abs(rowCenter - centerY) < half;
			mTextPaint.setColor(inBand ? COLOR_CURRENT : COLOR_OTHER);
			// Long items are cut with an ellipsis to fit the width inside the padding.
			CharSequence shown = TextUtils.ellipsize(text, mTextPaint, textWidth, TextUtils.TruncateAt.END);
			canvas.drawText(shown, 0, shown.length(), textX, rowCenter + baseShift, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An empty wheel takes touches but does nothing with them.
		if (mAdapter.getItemsCount() == 0) {
			return true;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any fling or snap in progress; mIsScrolling stays true until a
			// later snap finishes it.
			mAnimHandler.removeMessages(0);
			mScroller.forceFinished(true);
			mDownY = event.getY();
			mLastY = mDownY;
			mIsDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// Movement within the touch slop is not a drag, so a tap does not scroll.
			if (!mIsDragging && Math.abs(y - mDownY) > mTouchSlop) {
				mIsDragging = true;
				// The drag starts from here, so the slop distance is not applied as a jump.
				mLastY = y;
				startScrolling();
			}
			if (mIsDragging) {
				// Truncated to whole pixels; the fraction stays behind in mLastY and is applied on
				// later moves.
				int delta = (int) (y - mLastY);
				if (delta != 0) {
					doScroll(delta);
					mLastY += delta;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			// A fast enough drag flings. A slower drag, or a tap that stopped a running animation,
			// snaps instead.
			if (mIsDragging && Math.abs(velocity) > mMinFling) {
				// the scroller counts downwards, so a downward fling is given a negative speed
				mLastScrollY = 0;
				mJustifying = false;
				// Bounds of ±Integer.MAX_VALUE / 2 leave the fling practically unbounded; the
				// wheel's own ends are enforced in doScroll.
				mScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				mAnimHandler.sendEmptyMessage(0);
			} else if (mIsScrolling) {
				justify();
			}
			mIsDragging = false;
			break;
		}
		return true;
	}

	private void startScrolling() {
		// Listeners get one start per scroll, however many drags and flings it spans.
		if (!mIsScrolling) {
			mIsScrolling = true;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (mIsScrolling) {
			mIsScrolling = false;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		// Redraws even when nothing was scrolling.
		invalidate();
	}

	/**
	 * Snaps the rows to the nearest item, then reports the end of scrolling.
	 */
	private void justify() {
		int offset = mScrollOffset;
		// Snaps to the nearer row. With 79 px rows, an offset of 50 moves 29 px further, onto the
		// earlier item; an offset of 30 moves 30 px back.
		if (Math.abs(offset) > mItemHeight / 2) {
			offset = offset > 0 ? offset - mItemHeight : offset + mItemHeight;
		}
		if (offset == 0) {
			finishScrolling();
			return;
		}
		mJustifying = true;
		mLastScrollY = 0;
		// The handler applies the opposite of offset over 300 ms, leaving a whole number of rows,
		// which doScroll turns into a change of item and an offset of 0.
		mScroller.startScroll(0, 0, 0, offset, SNAP_DURATION);
		mAnimHandler.sendEmptyMessage(0);
	}

	/**
	 * Moves the rows by delta pixels (positive moves them down). Whole rows passed on the way
	 * change the current item; a non-cyclic wheel stops at its first and last items.
	 */
	private void doScroll(int delta) {
		int count = mAdapter.getItemsCount();
		mScrollOffset += delta;
		// Integer division truncates toward zero, so the leftover keeps the sign of mScrollOffset:
		// 170 px with 79 px rows is 2 items earlier plus 12 px.
		int steps = mScrollOffset / mItemHeight;
		int pos = mCurrentItem - steps;
		if (mCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Clamped at the first item, with only as many steps as there are items before the
			// current one.
			steps = mCurrentItem;
			pos = 0;
		} else if (pos >= count) {
			// Clamped at the last item in the same way.
			steps = mCurrentItem - count + 1;
			pos = count - 1;
		}
		int offset = mScrollOffset - steps * mItemHeight;
		// Goes through setCurrentItem, so listeners hear each change while the wheel is still
		// moving.
		setCurrentItem(pos);
		if (!mCyclic) {
			// no pulling past the ends
			if (pos == 0 && offset > 0) {
				offset = 0;
			}
			if (pos == count - 1 && offset < 0) {
				offset = 0;
			}
		}
		mScrollOffset = offset;
		invalidate();
	}
}
