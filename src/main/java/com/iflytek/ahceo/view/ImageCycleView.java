/*
 * Shows a paged carousel of course cover pages with a row of indicator dots under it, and moves to
 * the next page every five seconds. setImageResources builds one dot per list entry in mGroup and
 * gives the list to ImageCycleAdapter. Each page the adapter builds asks the caller's
 * ImageCycleViewListener to load its image and reports clicks back to it. Auto-advance is one
 * Runnable posted on mHandler, and every start first removes any pending post. Touching the pager
 * cancels auto-advance; lifting the finger or the pager going idle posts it again, and
 * GuidePageChangeListener keeps mImageIndex and the dots in step with the shown page.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {


    private Context mContext;
    private ViewPager mAdvPager = null;
    private ImageCycleAdapter mAdvAdapter;
    private ImageView mImageView = null;
    /**
     * Holds one indicator dot per image. The timer task also reads it as the page count, so the
     * task does nothing while this is still null before setImageResources runs.
     */
    private ImageView[] mImageViews = null;
    // 图片滚动当前图片下标
    private int mImageIndex = 0;
    /**
     * Screen density, used to turn dp values into pixels for the dot padding.
     */
    private float mScale;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the view, and the
     * timer task runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Container for the indicator dots. Each setImageResources call clears it and fills it again.
     */
    private ViewGroup mGroup;


    public ImageCycleView(Context context) {
        super(context);
    }

    /**
     * 自定义控件的构造函数
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mScale = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Any touch event other than a finger lift, including a cancel, stops auto-scroll so the
        // timer does not move the page during a drag. Returning false lets the ViewPager still
        // handle the event.
        mAdvPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 开始图片滚动
                        startImageTimerTask();
                        break;
                    default:
                        // 停止图片滚动
                        stopImageTimerTask();
                        break;
                }
                return false;
            }
        });
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
    }

    /**
     * 装填图片数据
     */
    public void setImageResources(ArrayList<BeanCourseInfo> imagesList,
                                  ImageCycleViewListener imageCycleViewListener) {
        // 清除所有子视图
        mGroup.removeAllViews();
        // 图片广告数量
        final int imageCount = imagesList.size();
        // Sized to the new list. An empty list gives a zero-length array and no dots.
        mImageViews = new ImageView[imageCount];

        for (int i = 0; i < imageCount; i++) {
            mImageView = new ImageView(mContext);
            int imageParams = (int) (mScale * 20 + 0.5f);
            // Rounds dp to the nearest pixel. At density 2.0, 1 dp gives (int)(2.0 + 0.5) = 2 px
            // of padding on each side.
            int imagePadding = (int) (mScale * 1 + 0.5f);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mImageView.setLayoutParams(layoutParams);
            mImageView.setPadding(imagePadding, imagePadding, imagePadding,
                    imagePadding);

            // Replaces the params set just above with new ones that carry a left margin of 5 raw
            // pixels between dots. This margin is not converted from dp.
            layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 0, 0);
            mImageView.setLayoutParams(layoutParams);

            mImageViews[i] = mImageView;

            // The first dot starts highlighted to match page 0.
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.y1);

            } else {
                mImageViews[i].setBackgroundResource(R.drawable.y2);

            }
            mGroup.addView(mImageViews[i]);

        }
        // Builds a new adapter on every call, so the previous adapter and its cached page views
        // are dropped.
        mAdvAdapter = new ImageCycleAdapter(mContext, imagesList,
                imageCycleViewListener);
        mAdvPager.setAdapter(mAdvAdapter);
        // Starts the countdown, so the first automatic advance comes 5 seconds after the data is
        // set.
        startImageTimerTask();
    }

    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控制)
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        // Auto-scroll stays paused until startImageCycle runs, a touch is released, or the pager
        // next becomes idle.
        stopImageTimerTask();
    }

    /**
     * 开始图片滚动任务
     */
    private void startImageTimerTask() {
        // Cancelling first keeps only one post pending. Repeated starts therefore push the next
        // advance back to a full 5 seconds instead of stacking posts.
        stopImageTimerTask();
        // 图片每5秒滚动一次
        mHandler.postDelayed(mImageTimerTask, 5000);
    }

    /**
     * 停止图片滚动任务
     */
    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * Moves forward one page and wraps after the last. With 3 images, index 2 becomes 3, which
     * equals the length, so it resets to 0. The task does not post itself again; the next run is
     * queued when the pager reports the idle state.
     */
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {
            if (mImageViews != null) {
                // 下标等于图片列表长度说明已滚动到最后一张图片,重置下标
                if ((++mImageIndex) == mImageViews.length) {
                    mImageIndex = 0;
                }
                mAdvPager.setCurrentItem(mImageIndex);
            }
        }
    };

    /**
     * 轮播控件的监听事件
     */
    public static interface ImageCycleViewListener {

        // 单击图片事件
        public void onImageClick(int position, View imageView,
                                 BeanCourseInfo imageInfo);

        /**
         * Called for every page the adapter builds, including reused pages, to load imageURL into
         * the given view.
         */
        public void displayImage(String imageURL, ImageView imageView);
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging and settling need no action. The pending post was already removed by the
            // touch listener, or it has just run.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动，空闲中
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    break;
                // Only idle restarts the 5 second countdown.
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // 开始图片滚动
                    startImageTimerTask();
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        /**
         * Stores the shown page so the next timer tick continues from it, then highlights that
         * page's dot and dims every other dot.
         */
        @Override
        public void onPageSelected(int index) {
            // 设置图片滚动指示点背景
            mImageIndex = index;
            mImageViews[index].setBackgroundResource(R.drawable.y1);

            for (int i = 0; i < mImageViews.length; i++) {
                if (index != i) {
                    mImageViews[i].setBackgroundResource(R.drawable.y2);
                }
            }
        }

    }

    /**
     * 填充ViewPager页面的适配器
     */
    private class ImageCycleAdapter extends PagerAdapter {

        /**
         * 图片视图缓存列表
         */
        private ArrayList<View> mImageViewCacheList;

        /**
         * 图片资源列表
         */
        private ArrayList<BeanCourseInfo> mAdList = new ArrayList<BeanCourseInfo>();

        /**
         * 广告图片点击监听器
         */
        private ImageCycleViewListener mImageCycleViewListener;

        private Context mContext;

        public ImageCycleAdapter(Context context, ArrayList<BeanCourseInfo> adList,
                                 ImageCycleViewListener imageCycleViewListener) {
            this.mContext = context;
            this.mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            // Holds page views that destroyItem removed, so instantiateItem can reuse them instead
            // of inflating new ones.
            mImageViewCacheList = new ArrayList<View>();
        }

        @Override
        public int getCount() {
            // Reads the caller's list directly, because the constructor keeps that reference
            // rather than a copy.
            return mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key object is the page View itself, because instantiateItem returns the
            // view it adds.
            return view == obj;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = mAdList.get(position).getCourseCover();
            View imageCacheView;
            // Inflates a new page only when no destroyed page is waiting to be reused.
            if (mImageViewCacheList.isEmpty()) {
                imageCacheView = LayoutInflater.from(mContext).inflate(R.layout.view_cycle_view, null);
            } else {
                imageCacheView = mImageViewCacheList.remove(0);
            }

            // 复用的页面也要按当前位置重新绑定数据
            ImageView imgCircleView = (ImageView) imageCacheView.findViewById(R.id.ivCircleView);
            TextView tvCircleView = (TextView) imageCacheView.findViewById(R.id.tvCircleView_Title);
            tvCircleView.setText(mAdList.get(position).getTitle());
            // position is captured for each page, so a click reports that page's index and the
            // list entry at that index when the click happens.
            imgCircleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(position, v, mAdList.get(position));
                }

            });

            mImageCycleViewListener.displayImage(imageUrl, imgCircleView);

            // The tag is set on every bind, so a reused page always carries its current image URL.
            imageCacheView.setTag(imageUrl);
            container.addView(imageCacheView);
            return imageCacheView;
        }

        /**
         * 销毁页面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            View view = (View) obj;
            container.removeView(view);
            // Keeps the removed page for reuse. The cache grows by one for each destroyed page
            // that has not yet been reused.
            mImageViewCacheList.add(view);
        }

    }

}
