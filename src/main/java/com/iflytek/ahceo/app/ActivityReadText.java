/*
 * Shows a rich-text course resource in a WebView and reports it as studied once the page has
 * loaded. onCreate reads the text, resource id and course id from intent extras, and initView then
 * copies the two ids into a BeanResource. The text is wrapped by HtmlUtil.getHtmlAdd and loaded
 * into the WebView, which stays hidden behind a loading view. When the WebViewClient reports the
 * page finished, the WebView fades in, the loading view goes away, and a
 * Manager_FrgCoursewareClick built from the resource id sends the study-status update.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.manager.Manager_FrgCoursewareClick;
import com.iflytek.ahceo.util.HtmlUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;

public class ActivityReadText extends ActivityBase_Voc implements View.OnClickListener {


    private String mRichtxtContent;
    private String mResid;
    private String mCourseId;

    private LoadingViewTxt mLoadingView;

    private Manager_FrgCoursewareClick mUpdateStudyStateManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_read_text);
        // The extras must be read before initView runs, because initView copies mResid and
        // mCourseId into mResInfo and loads mRichtxtContent. An absent extra leaves its field
        // null.
        mRichtxtContent = getIntent().getStringExtra("zhijiaoyunjump2richttext");
        mResid = getIntent().getStringExtra("zhijiaoyunjump2richttextresid");
        mCourseId = getIntent().getStringExtra("jump2ritchtextcourseid");

        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("文本");
        mLiHeaderLeft.setOnClickListener(this);
    }

    /**
     * Filled once in initView and read later by the page-finished callback.
     */
    private BeanResource mResInfo;

    @Override
    public void initView() {
        mResInfo=new BeanResource();
        mResInfo.setId(mResid);
        mResInfo.setCourseId(mCourseId);
        mLoadingView = (LoadingViewTxt)findViewById(R.id.richtext_loading);
        WebView webView = (WebView) findViewById(R.id.wv_act_read_text);
        // The loading view covers the page until onPageFinished swaps the visibility of the two
        // views.
        mLoadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Animation pageInAnimation = AnimationUtils.loadAnimation(ActivityReadText.this,R.anim.main_page_in);
                // Without fill-after, the WebView would snap back to the animation's start state
                // once the animation ends.
                pageInAnimation.setFillAfter(true);
                webView.startAnimation(pageInAnimation);
                mLoadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // 更新学习进度
                mUpdateStudyStateManager = new Manager_FrgCoursewareClick(mResid);
                mUpdateStudyStateManager.updateStudyStatus(mResInfo);
            }
        });
        String text = HtmlUtil.getHtmlAdd(mRichtxtContent);
        // Both the base URL and the history URL are null, and the string is handed over as
        // text/html in UTF-8, matching the default encoding set above.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:// 点击头部Left
                onBackPressed();
                break;
        }
    }
}
