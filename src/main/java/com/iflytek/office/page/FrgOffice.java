/*
 * Displays one document page image with a round progress bar while it downloads. Once the view
 * exists, onActivityCreated takes the image path from the arguments and initView starts the load
 * into the PhotoView with two listeners. The progress listener stores a percent in mPercent and
 * signals mHandler, which applies it to the bar. On completion the bar is hidden and the image
 * shown; on failure a toast appears.
 */
package com.iflytek.office.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.office.other.RoundProgressBarWidthNumber;
import com.iflytek.playvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * Description:   文档单页图片预览界面
 */
public class FrgOffice extends Fragment {


    /** 通用父视图 */
    private View mRootView   = null;
    /**  img地址  */
    private String mSrc;

    /**
     * 图片显示控件
     */
    private PhotoView mPhotoView;
    /**
     * 加载进度条
     */
    private RoundProgressBarWidthNumber mBarProgress;

    float mPercent = 0;

    /**
     * Guards the reading of the arguments, which happens once per instance. initView runs for each
     * view the instance creates, so a view made again (after a pager destroyed the old one) loads
     * the image too.
     */
    boolean mIsFirstLoad = true;

    /**
     * The handler is bound to the looper of the thread that creates the fragment, so bar updates
     * signalled from the loading callbacks are applied there. It reads mPercent only when the
     * message is handled, so several quick updates may all show the latest value.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // The bar is set to the latest percent, using the integer part only.
                    mBarProgress.setProgress((int)mPercent);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frg_office, container, false);

        // The fragment manager adds this view to the container itself, so any existing parent is
        // removed first; with attachToRoot false the inflated view normally has none.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mIsFirstLoad){
            // The key matches the one set by the activity's adapter when it builds this fragment.
            mSrc = getArguments().getString("jump2office");
            mIsFirstLoad = false;
        }
        initView();

    }

    public View findviewById(int id) {
        // Returns null until onCreateView has set the root view.
        return null != mRootView ? mRootView.findViewById(id) : null;
    }

    public void initView(){
        mPhotoView = (PhotoView) findviewById(R.id.show_img);
        mBarProgress = (RoundProgressBarWidthNumber) findviewById(R.id.id_progress02);
        // No display options are passed, so the loader's defaults apply; the two listeners handle
        // the outcome and the progress of this one request.
        ImageLoader.getInstance().displayImage(mSrc,
                mPhotoView, null, new ImageLoaderListener(), new ImgLoadingProgressListener());
    }


    private class ImageLoaderListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,  FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            // On failure the bar stays visible and the photo view keeps its prior visibility; only
            // the toast reports the error.
            ToastUtil.showShort(getActivity(), "图片加载出错！");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,  Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            // The bar gives way to the image only here, once the bitmap has loaded.
            mBarProgress.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
        }
    }


    private class ImgLoadingProgressListener implements ImageLoadingProgressListener{
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            Log.d("MSG", "current:" + current + "\r\n"+ " total" + total);

            // The current byte count becomes a percent. For example, current = 512 of total = 2048
            // gives 25.0.
            mPercent = ((float) current / total) * 100;
            mHandler.sendEmptyMessage(1);

        }
    }

}
