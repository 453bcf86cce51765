/*
 * Drives the detail screen for one reply in a course discussion: the reply and its comments sit in
 * a header of the list, and an input box at the bottom posts a plain comment or a reply to a named
 * commenter. The constructor finds the views and switches to the loading page, which asks the
 * manager for fresh reply data. The manager answers through requestDiscussReplySuccess or
 * requestDiscussErr, and these pick between the loading, no-network and main pages. mReplyName and
 * the input hint are shared state: the comment and reply callbacks set them, sendMSG and back()
 * read them. Deletes are two-step: del or commentDel stores the target and shows a dialog, and
 * exitConfirm or exitCancel then uses it up.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityCourseDiscussReplyDetail;
import com.iflytek.ahceo.bean.BeanCommentInfo;
import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.BeanTopicInfo;
import com.iflytek.ahceo.interfaces.ICourseDiscussOpration;
import com.iflytek.ahceo.manager.Manager_ActCourseDiscuss;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My.PageSwitchType;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.RichTextUtil;
import com.iflytek.ahceo.util.ViewUtil;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.CommentItem;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.ahceo.view.PpwBBSMsg;
import com.iflytek.ahceo.view.VocExitDlg;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂讨论回复详情页
 * 
 */
public class ViewManager_ActCourseDiscussReplyDetail extends BaseViewManager
        implements
            ICourseDiscussOpration,
            CommentItem.ICommentDel,
            NoInternet.IReload,
            PpwBBSMsg.IPpwBbsOpration,
            VocExitDlg.ICustom1DlgOpration,
            XListView.IXListViewListener {

    private TextView mTvNoComment;

    private LoadingViewTxt mLoading;
    private RelativeLayout mMainPage;
    private NoInternet mNoInternet;

    private TextView mTvBtnSend;
    private EditText mEditDiscuss;

    /**
     * xlisteview
     */
    private XListView mLvDiscuss;

    private TextView mTvAuthorName, mTvTime, mTvContent;
    private ImageView mIvPpwMsg, mIvAvator;

    /**
     * 评论和自查ITem
     */
    private CommentItem mCommentItem;

    /**
     * 评论集合
     */
    private List<BeanCommentInfo> mCommentList;

    private GeneralAdapter<BeanCommentInfo> mAdapter;

    /**
     * 课堂讨论操作
     */
    private Manager_ActCourseDiscuss mManager;

    /**
     * 自上而下传递的课堂讨论单个回复的对象
     */
    private BeanReplyInfo mReplyInfo;
    /**
     * 自上而下传递的课堂讨论id
     */
    private String topicId;

    /**
     * Name of the commenter being replied to, passed as userName to sendDiscussMsg; empty means a
     * plain comment on the reply.
     */
    private String mReplyName = "";

    /**
     * 删除确认对话框
     */
    private VocExitDlg mDeleteDlg;

    /**
     * 点击要删除的回复的对象
     */
    private BeanReplyInfo mReplyToDelete;
    /**
     * 点击要删除的评论的对象
     */
    private BeanCommentInfo mCommentToDelete;

    /**
     * Stays null until the first successful load. It decides whether an error shows the no-network
     * page or only a toast, and whether the main page animates in.
     */
    private BeanReplyInfo mLoadedReplyInfo;

    public ViewManager_ActCourseDiscussReplyDetail(Context context,
            BeanReplyInfo info) {
        mContext = context;
        // The manager gets this object as its callback target, so every request result comes back
        // through the interface methods below.
        mManager = new Manager_ActCourseDiscuss(this);

        mReplyInfo = info;
        // Read once from the reply passed in; later refreshes replace mReplyInfo but leave topicId
        // as it was.
        topicId = info.getTopicId();

        initView();
        // Switching to loading also sends the first request, so construction both shows the
        // spinner and starts the fetch.
        setCurrentPageSwitch(PageSwitchType.loading);
    };

    /**
     * 弹出键盘的handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs 300 ms after a comment or reply path posts an empty message. The field is made
            // focusable before requestFocus so that focus can land on it, then showSoftInput opens
            // the keyboard for it.
            mEditDiscuss.setFocusable(true);
            mEditDiscuss.setFocusableInTouchMode(true);
            mEditDiscuss.requestFocus();
            mEditDiscuss.findFocus();
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditDiscuss, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {

        mLoading = (LoadingViewTxt) actFindViewByID(R.id.bbs_loading);
        mMainPage = (RelativeLayout) actFindViewByID(R.id.bbs_MainView);
        mNoInternet = (NoInternet) actFindViewByID(R.id.bbs_noInternet);
        mNoInternet.registerInterface(this);

        mTvBtnSend = actFindTextViewById(R.id.tvIncludeDiscussEditBtn);
        mEditDiscuss = actFindEditextById(R.id.editIncludeDiscussEditInfo);
        // 公用listview item
        mLvDiscuss = (XListView) actFindViewByID(R.id.lv_actCourseDiscuss);
        mLvDiscuss.setXListViewListener(this);
        // Only pull-to-refresh is active (it calls onRefresh); pull-to-load-more stays off, so
        // onLoadMore is never needed.
        mLvDiscuss.setPullLoadEnable(false);
        initListViewHeader();
        mTvBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMSG(mReplyName);
            }

        });
    }

    /**
     * Empty input only gives a toast. With an empty topicId nothing is sent, but the keyboard
     * still closes. After a send the button stays disabled until sendDiscussMsgSuccess or
     * requestDiscussErr enables it again, so one tap cannot post twice.
     */
    private void sendMSG(String userName) {
        String content = mEditDiscuss.getText().toString();

        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mContext, "输入不能为空~");
        } else {
            if (!StringUtils.isEmpty(topicId)) {
                mManager.sendDiscussMsg(content, 0, topicId,
                        mReplyInfo.getId(), mReplyInfo.getCourseId(), userName);
                mTvBtnSend.setEnabled(false);
            }
            ViewUtil.closeInputMethod(mContext);
        }
    }

    /**
     * Hides all three pages, then shows only the one asked for. Choosing loading also fires a new
     * request, which is how the constructor and reload() fetch data.
     */
    public void setCurrentPageSwitch(PageSwitchType pageType) {
        mLoading.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mMainPage.setVisibility(View.GONE);
        switch (pageType) {
            case loading :
                requestNewReplyInfo();
                mLoading.setVisibility(View.VISIBLE);
                break;
            case notInternet :
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow :
                mMainPage.setVisibility(View.VISIBLE);
                // Animates only on the first show. requestDiscussReplySuccess calls this before it
                // sets mLoadedReplyInfo, so the first success animates and later refreshes do not.
                if (mLoadedReplyInfo == null) {
                    Animation animation = AnimationUtils.loadAnimation(mContext,
                            R.anim.main_page_in);
                    animation.setFillAfter(true);
                    mMainPage.startAnimation(animation);
                }
                break;
        }
    } // end setCurrentPageSwitch;

    /**
     * 初始化ListView的view
     */
    private void initListViewHeader() {
        // Inflated with the list as parent but not attached, so the layout params come from the
        // list, and then it is added as a header that cannot be selected.
        View headerView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.headerview_discuss_detail, mLvDiscuss, false);
        mTvAuthorName = (TextView) headerView
                .findViewById(R.id.tvItemDiscuss_AuthorName);
        mTvTime = (TextView) headerView.findViewById(R.id.tvItemDiscussTime);
        mTvContent = (TextView) headerView
                .findViewById(R.id.tvItemDiscussContent);
        mIvPpwMsg = (ImageView) headerView.findViewById(R.id.iv_bbsPpw);
        mIvAvator = (ImageView) headerView.findViewById(R.id.IvItemDiscuss);
        mTvNoComment = (TextView) headerView
                .findViewById(R.id.tv_bbs_nocomment);

        mCommentItem = (CommentItem) headerView
                .findViewById(R.id.lvItemDiscussComment);
        mCommentItem.setComentInterface(this);

        mLvDiscuss.addHeaderView(headerView, null, false);
        // ======下拉弹出
        mIvPpwMsg.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("null")
            public void onClick(View v) {
                final Message message = new Message();

                // A reply not written by the current user only opens the keyboard in plain-comment
                // mode. The user's own reply gets a popup instead, whose actions come back through
                // del, comment and similar callbacks.
                if (!mReplyInfo.isMeReply()) {
                    handler.sendMessageDelayed(message, 300);
                    mReplyName = "";
                    mEditDiscuss.setHint("评论");
                } else {
                    PpwBBSMsg ppwBbsMsg = new PpwBBSMsg(mContext,
                            ViewManager_ActCourseDiscussReplyDetail.this,
                            mReplyInfo);
                    int contentHeight = mIvPpwMsg.getHeight();
                    int ppwHeight = ppwBbsMsg.getHeight();
                    // y轴偏移量
                    int yOff = 0;
                    // 求出偏移量
                    if (ppwHeight > contentHeight) {
                        // Centers the popup vertically on the icon. For example, a popup 100 px
                        // high next to a 40 px icon gives yOff (100-40)/2 = 30, so the popup top
                        // sits 30 px above the icon top. A popup no taller than the icon keeps
                        // yOff 0 and the tops line up.
                        yOff = (ppwHeight - contentHeight) / 2;
                    }
                    // 求出控件在屏幕中的Location
                    int[] location = new int[2];
                    mIvPpwMsg.getLocationOnScreen(location);

                    // The x value puts the popup's right edge 5 px to the left of the icon.
                    ppwBbsMsg.showAtLocation(mIvPpwMsg, Gravity.NO_GRAVITY,
                            location[0] - ppwBbsMsg.getWidth() - 5, location[1]
                                    - yOff);
                }
            }
        });

        initListViewAdapter();
    }

    /**
     * 初始化或者notifyListViewHeaderData
     */
    private void initOrNotifySetChangeHeaderViewData() {
        // The "no comment" text is visible only when the reply's comment list is empty;
        // CommentItem then gets the same list to draw.
        if (mReplyInfo.getCommentList().size() == 0) {
            mTvNoComment.setVisibility(View.VISIBLE);
        } else {
            mTvNoComment.setVisibility(View.GONE);
        }
        mCommentItem.notifySetDataChanged(mReplyInfo.getCommentList(), true);
        mTvAuthorName.setText(mReplyInfo.getUserName());
        mTvTime.setText(mReplyInfo.getTime());
        // Handed to RichTextUtil together with the content. A message on it re-renders the same
        // content with no handler.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mTvContent.setText(RichTextUtil.getRichText(mContext,
                        mReplyInfo.getContent(), null));
            }
        };
        mTvContent.setText(RichTextUtil.getRichText(mContext,
                mReplyInfo.getContent(), handler));

        VocImageLoader.getInstance().displayImage(mReplyInfo.getAvator(),
                mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null,
                null);
    }

    /**
     * Backed by a list that starts empty; the reply's comments are drawn by the header's
     * CommentItem, not by this adapter.
     */
    private void initListViewAdapter() {
        mCommentList = new ArrayList<BeanCommentInfo>();
        // 公用adapter
        mAdapter = new GeneralAdapter<BeanCommentInfo>(mContext, mCommentList,
                R.layout.item_discuss_comment) {
            @Override
            public void initItemView(ViewHolder vHolder,
                    BeanCommentInfo viewData, int position) {
            }
        };
        mLvDiscuss.setAdapter(mAdapter);
    }

    /**
     * 发送信息成功
     */
    public void sendDiscussMsgSuccess() {
        // Enables the button again and clears the text, then fetches the reply again so the new
        // comment appears. The hint and mReplyName are kept as they were.
        mTvBtnSend.setEnabled(true);
        mEditDiscuss.setText("");
        requestNewReplyInfo();
    }

    private void requestNewReplyInfo() {
        mManager.requestNewReplyInfo(mReplyInfo);
    }

    @Override
    public void requestDiscussErr(int resultCode) {

        mTvBtnSend.setEnabled(true);

        // A result code of -1 leaves the screen, which relies on mContext being
        // ActivityCourseDiscussReplyDetail. Any other code shows the no-network page if nothing
        // has loaded yet; otherwise it keeps the content visible and only shows a toast.
        if (-1 == resultCode) {
            ((ActivityCourseDiscussReplyDetail) mContext).onBackPressed();
        } else {
            if (mLoadedReplyInfo == null) {
                setCurrentPageSwitch(PageSwitchType.notInternet);
            } else {
                setCurrentPageSwitch(PageSwitchType.normalShow);
                ToastUtil.showShort(mContext, "获取单个回复超时！");
            }
            // Ends any pull-to-refresh animation that is still running.
            mLvDiscuss.refreshComplete();

        }

    }

    @Override
    public void requestDiscussTopicSuccess(BeanTopicInfo beanTopicInfo) {
    }

    @Override
    public void onRefresh() {
        requestNewReplyInfo();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 主页面回复信息返回信息
     * 
     * @param info
     *            主页面回复信息展示
     */
    @Override
    public void requestDiscussReplySuccess(BeanReplyInfo info) {
        // Runs while mLoadedReplyInfo is still the old value, so the intro animation plays on the
        // first load only.
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mReplyInfo = info;
        mLoadedReplyInfo = info;
        mLvDiscuss.refreshComplete();
        initOrNotifySetChangeHeaderViewData();
    }

    @Override
    public void requestPraiseOrCancelPraiseSuccess(String replyId,
            int praiseState) {
    }

    /**
     * 删除
     */
    @Override
    public void del(BeanReplyInfo info) {
        // Stored until the dialog answers; exitConfirm sends the delete by this id. A new dialog
        // replaces mDeleteDlg on every call.
        mReplyToDelete = info;
        // The dialog shows the message it was built with, so it is built for each delete, with
        // the message picked from this reply's comment count.
        mDeleteDlg = new VocExitDlg(mContext, "删除",
                info.getCommentList().size() == 0 ? "确定删除？" : "存在子级回复，确定删除吗？",
                "确定", "取消");
        mDeleteDlg.setListener(this);
        mDeleteDlg.show();

    }

    /**
     * 评论
     */
    @Override
    public void comment(BeanReplyInfo info) {
        final Message message = new Message();
        // Opens the keyboard after 300 ms and clears any reply target, so the next send is a plain
        // comment.
        handler.sendMessageDelayed(message, 300);
        mReplyName = "";
        mEditDiscuss.setHint("评论");
    }

    /**
     * 评论删除
     */
    @Override
    public void commentDel(BeanCommentInfo info) {
        // Reuses the same dialog flow as del. The target goes into mCommentToDelete, so
        // exitConfirm knows to delete a comment.
        mCommentToDelete = info;
        mDeleteDlg = new VocExitDlg(mContext, "删除", "确定删除？", "确定", "取消");
        mDeleteDlg.setListener(this);
        mDeleteDlg.show();
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    public void back() {
        // The hint "评论" means plain-comment mode, and back then leaves the screen. In reply mode
        // (hint "回复  name:") back only drops the reply target and the typed text and returns to
        // plain-comment mode.
        boolean isPost = StringUtils.isEqual("评论", mEditDiscuss.getHint()
                .toString());
        if (isPost) {
            ((ActivityCourseDiscussReplyDetail) mContext).onBackPressed();
        } else {
            mReplyName = "";
            mEditDiscuss.setText("");
            mEditDiscuss.setHint("评论");
        }
    }

    /**
     * 评论回复
     */
    @Override
    public void commentReplyName(String replyName) {
        final Message message = new Message();
        handler.sendMessageDelayed(message, 300);
        mReplyName = replyName;
        // For a replyName of A the hint becomes "回复  A:", and that hint is what back() checks
        // against "评论".
        mEditDiscuss.setHint("回复  " + replyName + ":");
    }

    @Override
    public void requestPraiseOrCancelSignleReply() {
    }

    @Override
    public void exitConfirm() {
        // Checks both pending targets; each one is deleted by id and then cleared, so it is not
        // deleted again on a later confirm.
        if (mReplyToDelete != null) {
            mManager.deleteReplyOrComment(mReplyToDelete.getId());
            mReplyToDelete = null;
        }
        if (mCommentToDelete != null) {
            mManager.deleteReplyOrComment(mCommentToDelete.getId());
            mCommentToDelete = null;
        }

        mDeleteDlg.dismiss();
    }

    @Override
    public void exitCancel() {
        // 取消后清除待删除对象，避免下次确认时误删
        mReplyToDelete = null;
        mCommentToDelete = null;
        mDeleteDlg.dismiss();
    }
}
