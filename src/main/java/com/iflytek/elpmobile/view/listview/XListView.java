/*
 * Extends ListView with a pull-down header that triggers a refresh and a footer that loads more.
 * onTouchEvent drives both from raw touch movement. At the top it resizes the header container and
 * arms a refresh once that container is taller than the content. At the end it adds up upward pull
 * against a threshold. startRefresh and startLoadMore set busy flags, switch the hint views and
 * notify the IXListViewListener. refreshComplete clears both flags. The view registers itself as
 * its own scroll listener and passes events on to any listener a caller sets.
 */
package com.iflytek.elpmobile.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.framework_high_edu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部下拉超过其高度后松开回调onRefresh；滚动到底部、在底部上拉或点击底部时回调onLoadMore
 * (需setPullLoadEnable(true))。数据回来后调用refreshComplete结束两种状态。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉时手指移动距离与头部增高的比例 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * Shared by header and footer: NORMAL shows the plain hint, READY shows the release hint, and
	 * LOADING shows the progress view.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	/** 头部中高度可变的一层，其高度即露出的部分 */
	private LinearLayout mHeaderContainer;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Full height of the header content, read from its layout params; the header counts as ready
	 * once the visible height exceeds it.
	 */
	private int mHeaderViewHeight;
	/**
	 * True from startRefresh until refreshComplete; while set, the header stays open at full
	 * height and load-more is blocked.
	 */
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Set when the footer is added at the first setAdapter, so it is never added twice.
	 */
	private boolean mIsFooterReady = false;
	private boolean mEnablePullLoad = false;
	/**
	 * True from startLoadMore until refreshComplete; blocks any further load-more.
	 */
	private boolean mPullLoading = false;

	/**
	 * Raw Y of the previous touch event, or -1 when no gesture is being tracked.
	 */
	private float mLastY = -1;
	/** 本次触摸中是否拉动过头部 */
	private boolean mHeaderPulled = false;
	/** 本次触摸中在底部上拉的距离 */
	private float mPullUpDistance = 0;
	/**
	 * Upward pull, in pixels, needed at the end of the list to load more.
	 */
	private int mPullUpThreshold;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Calls super so that the list reports scrolls to this class; the overridden
		// setOnScrollListener only stores a caller's listener.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		// The header layout's first child is the container whose height changes while pulling.
		mHeaderContainer = (LinearLayout) mHeaderView.getChildAt(0);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// The content keeps its fixed height; the container's height is the visible part. The
		// row itself wraps it, because ListView would not honour a row height of 0.
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// Added in the constructor ahead of any other header, so it sits at position 0, which the
		// getFirstVisiblePosition() == 0 test in onTouchEvent relies on.
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Tapping the footer goes through the same guards in startLoadMore as pulling does.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The threshold follows the header height, e.g. a 60px header needs an upward pull of more
		// than 30px.
		mPullUpThreshold = mHeaderViewHeight / 2;
		// Load-more starts disabled, so the footer content stays hidden until a caller enables it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, at the first adapter, so it follows the rows.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许加载更多；关闭时隐藏底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			// Enabling while a load is running shows the progress again instead of the idle hint.
			setFooterState(mPullLoading ? STATE_LOADING : STATE_NORMAL);
		} else {
			// Only the footer's content is hidden; the footer row itself stays in the list.
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 结束下拉刷新和加载更多
	 */
	public void refreshComplete() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Stamps the header's time label with the finish time, so the next pull shows when the
			// last refresh ended.
			mHeaderTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
					.format(new Date()));
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// super is not called, so this view stays the registered listener; the stored listener
		// receives each callback after this class has handled it.
		mScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts measuring from here and clears the previous gesture's pull
			// state.
			mLastY = ev.getRawY();
			mHeaderPulled = false;
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// If ACTION_DOWN never reached this view, the first move becomes the starting point,
			// with a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Header pulling applies while the header row is at the top and either already open or
			// the finger moves down, so upward moves shrink an open header before the list
			// scrolls.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				if (!mHeaderPulled) {
					// The list stops tracking this touch, so releasing it is not an item click.
					mHeaderPulled = true;
					// obtain makes a copy, which is recycled after use; the original event still
					// belongs to the caller.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// Finger travel is scaled down by OFFSET_RATIO, e.g. a 36px move grows the header
				// by 20px.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				// Consuming the move keeps the list from scrolling while the header changes
				// height.
				return true;
			}
			// At the last row, upward moves (negative deltas) add up, e.g. moves of -20 and -15
			// give 35, which passes a 30px threshold.
			if (deltaY < 0 && isAtEnd()) {
				mPullUpDistance -= deltaY;
				// The footer hint changes only when load-more is enabled and idle, so a running
				// load keeps showing its progress view.
				if (mEnablePullLoad && !mPullLoading) {
					setFooterState(mPullUpDistance > mPullUpThreshold ? STATE_READY : STATE_NORMAL);
				}
			}
			break;
		// Up, cancel and every other action code, including extra-finger pointer events, end the
		// tracked gesture.
		default:
			mLastY = -1;
			if (mHeaderPulled) {
				mHeaderPulled = false;
				// Releasing with the header open beyond its content height starts a refresh,
				// unless a refresh is already running.
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				// A refreshing header settles at exactly its content height; otherwise it
				// collapses.
				setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
				// The release is not passed on, because the list was already sent a cancel when
				// the pull began.
				return true;
			}
			// A long enough upward pull that ends at the last row loads more; startLoadMore
			// applies the remaining guards.
			if (mPullUpDistance > mPullUpThreshold && isAtEnd()) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest on the last row also loads more, without any pull.
		if (scrollState == SCROLL_STATE_IDLE && isAtEnd()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private boolean isAtEnd() {
		// getCount includes the header and footer rows, so the end is the footer row once it is
		// added; with no adapter set, the count is 0 and this is false.
		return getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
	}

	private void startRefresh() {
		// The flag is set before the listener runs, so a listener that calls refreshComplete right
		// away finds it set and clears it.
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Every trigger path, whether click, pull or scroll, goes through this check: load-more
		// must be enabled, idle, and not overlapping a refresh.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		// The container's layout height is how much of the header is visible;
		// setHeaderVisibleHeight keeps every value it sets at 0 or above.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer
				.getLayoutParams();
		// Clamped at 0, because a negative height would be read as MATCH_PARENT or WRAP_CONTENT
		// instead of closed.
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The fraction of delta is truncated toward zero, e.g. 10.5 adds 10 and -10.5 removes 10.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		// While a refresh runs, the header keeps its loading look even if it is pulled further.
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY
					: STATE_NORMAL);
		}
		// Keeps the list at the header row, so the growing header stays in view.
		setSelection(0);
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			// The arrow points down while pulling and up once releasing would refresh.
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	/**
	 * The footer shows either the progress view or the hint text, never both.
	 */
	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setVisibility(View.INVISIBLE);
		} else {
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Both callbacks come from touch, scroll or click handling, so they run on the UI thread.
		 */
		void onRefresh();

		void onLoadMore();
	}
}
