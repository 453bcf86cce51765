/*
 * Drives a course discussion screen that shows one topic and its replies in a pull-to-refresh
 * list, and lets the user post replies, comment on a reply, praise and delete. The constructor
 * finds the views, builds the list header and adapter, then switches to the loading page, which
 * asks Manager_ActCourseDiscuss for page mPage. Results come back through the
 * ICourseDiscussOpration callbacks, which fill the header, replace or append mReplyList and pick
 * which of the loading, no-network or main page is visible. topicId, replyId and isComment decide
 * what sendMSG posts. mPage and mIsLoadeMore carry paging state from onRefresh and onLoadMore to
 * the success and error callbacks.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityCourseDiscuss;
import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.bean.BeanTopicInfo;
import com.iflytek.ahceo.interfaces.ICourseDiscussOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.Manager_ActCourseDiscuss;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My.PageSwitchType;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.RichTextUtil;
import com.iflytek.ahceo.util.ViewUtil;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.CommentItem;
import com.iflytek.ahceo.view.CustomRelativeLayout;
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
 * Acts as the view side for Manager_ActCourseDiscuss and also answers the no-network reload
 * button, the reply popup menu, the delete dialog and the list's refresh and load-more gestures.
 */
public class ViewManager_ActCourseDiscuss extends BaseViewManager implements ICourseDiscussOpration, CustomRelativeLayout.OnResizeListener
        ,NoInternet.IReload,PpwBBSMsg.IPpwBbsOpration,VocExitDlg.ICustom1DlgOpration,XListView.IXListViewListener{
    //被评论的回复ID
	private String replyId = "";
	//标记用户回复或评论的帖子
	private String topicId = "";
	//判断是否是评论
	private boolean isComment = false;
	//加载中
	private LoadingViewTxt mLoading;
	//列表主页必须在数据加载完成后再去显示
	private RelativeLayout mMainPage;
	//无网络
	private NoInternet mNoInternet;
    //帖子发送编辑框
	private EditText mEditDiscuss;
	/**
	 * Disabled when a post is sent; sendDiscussMsgSuccess and requestDiscussErr both enable it
	 * again.
	 */
	private TextView mTvBtnSend;
    //回复列表
	private XListView mLvDiscuss;
	/**
	 * After a refresh this holds the list object taken from the response, not the one created in
	 * initListViewAdapter.
	 */
	private List<BeanReplyInfo> mReplyList;
	private GeneralAdapter<BeanReplyInfo> mAdapter;
	//listview头
	private TextView mTvAuthor;
	private TextView mTvTime;
	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvPraise;
	private ImageView mIvPraise;
	private ImageView mIvTopicAvator;
	
	//键盘监听布局
	private CustomRelativeLayout mRootView;
	
	/**
	 * Built with this instance, so its request results arrive through the callback methods below.
	 */
	private Manager_ActCourseDiscuss mManager;
	//资源信息
	private BeanResource mResInfo;
	
	//分页
	private int mPage = 1;
	//判断是否是加载更多
	private boolean mIsLoadeMore = false;
	
	//当前话题对象
	private BeanTopicInfo mTopicInfo;
    //缓存中最后一个话题信息
	private BeanTopicInfo mLoadedTopicInfo;
	
	/**
	 * A new dialog is built by each del call; exitConfirm and exitCancel dismiss the latest one.
	 */
	private VocExitDlg mDeleteDlg;
	//缓存点击的Item
	private BeanReplyInfo mReplyToDelete;
	
	
	/**
	 * Runs after the 300 ms delay posted by comment and by a row's reply button; it makes the edit
	 * box focusable, focuses it and asks the input method to show the keyboard.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			mEditDiscuss.setFocusable(true);
			mEditDiscuss.setFocusableInTouchMode(true);
			mEditDiscuss.requestFocus();
			mEditDiscuss.findFocus();
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mEditDiscuss, InputMethodManager.SHOW_IMPLICIT);
		}
		
	};

	/**
	 * Order matters: mManager must exist before the loading switch sends the first request, and
	 * initView must have found the page views that the switch hides and shows.
	 */
	public ViewManager_ActCourseDiscuss(Context context,BeanResource resInfo) {
		super();
		this.mContext = context;
		mResInfo = resInfo;
		
		mManager = new Manager_ActCourseDiscuss(this);
		
		initView();
		
		setCurrentPageSwitch(PageSwitchType.loading);
		
	}
	
    
	/**
	 * 页面切换
	 * @param pageSwitchType
	 */
	public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
		// All three pages are hidden first, so at most one is visible after the switch, and none
		// for an unhandled type.
		mLoading.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mMainPage.setVisibility(View.GONE);
		
		switch (pageSwitchType) {
		case loading:
			// Asks for whatever page mPage holds, which after a failed load-more has already been
			// stepped back.
			mManager.requestTopicList(mPage, mResInfo);
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			// mLoadedTopicInfo stays null until the first successful load, so the slide-in
			// animation plays only the first time the main page appears.
			if (mLoadedTopicInfo == null) {
				Animation rightInAnim = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
				// Keeps the final frame of the animation applied after it ends.
				rightInAnim.setFillAfter(true);
				mMainPage.startAnimation(rightInAnim);
			}
			break;
		default:
			break;
		}
		
	}

	private void initView(){
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.bbs_loading);
        mMainPage = (RelativeLayout) actFindViewByID(R.id.bbs_MainView);
        mNoInternet = (NoInternet) actFindViewByID(R.id.bbs_noInternet);
        
        // Its reload button calls reload below.
        mNoInternet.registerInterface(this);
        
        mTvBtnSend = actFindTextViewById(R.id.tvIncludeDiscussEditBtn);
        mEditDiscuss = actFindEditextById(R.id.editIncludeDiscussEditInfo);
        // This hint marks plain reply mode; back and sendDiscussMsgSuccess restore it when leaving
        // comment mode.
        mEditDiscuss.setHint("回帖:");
        
        mLvDiscuss = (XListView) actFindViewByID(R.id.lv_actCourseDiscuss);
        
		mRootView = (CustomRelativeLayout) actFindViewByID(R.id.rl_actt_course_discuss);
		mRootView.setOnResizeListener(this);
		
		mLvDiscuss.setXListViewListener(this);
		// On at start; each load result switches it off when the returned reply list is empty or
		// missing.
		mLvDiscuss.setPullLoadEnable(true);
		
		 initListViewHeader();
		 
		 mTvBtnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendMSG();
			}
		});
		 
		 //进入详情
		 mLvDiscuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The adapter is taken from the list rather than mAdapter, because with a header
				// added it counts the header row, so the position maps to the right reply. The
				// reply then gets the topic, course and cell ids before it goes to the detail
				// screen.
				BeanReplyInfo info = (BeanReplyInfo) parent.getAdapter().getItem(position);
				info.setTopicId(topicId);
				info.setCourseId(mResInfo.getCourseId());
				info.setCellId(mResInfo.getId());
				JumpManager.jump2CourseDiscussReplyDetail(mContext, info);
				
			}
		});
	}
	
	/**
	 * 发送消息
	 */
	private void sendMSG() {
		String content = mEditDiscuss.getText().toString();
		if(StringUtils.isEmpty(content)){
			ToastUtil.showShort(mContext, "输入不能为空~");
			return;
		}
		
		// With no topic loaded, topicId is empty and nothing is sent, though the keyboard is still
		// closed. An empty reply id posts to the topic itself.
		if(!StringUtils.isEmpty(topicId)) {
			mManager.sendDiscussMsg(content,0,topicId,isComment?replyId:"",mResInfo.getCourseId(),"");
			mTvBtnSend.setEnabled(false);
		}
		
		ViewUtil.closeInputMethod(mContext);
	}
	
	/**
	 * A back press while commenting only leaves comment mode; otherwise it is passed to the
	 * activity, so mContext must be an ActivityCourseDiscuss.
	 */
	public void back() {
		if (isComment) {
			isComment = false;
			mEditDiscuss.setHint("回帖:");
		} else {
			((ActivityCourseDiscuss) mContext).onBackPressed();
		}
	}


	
	private void initListViewHeader(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the list for its layout params but not attached; addHeaderView attaches
		// it.
		View headerView = inflater.inflate(R.layout.headerview_discuss, mLvDiscuss,false);
		
		mTvAuthor = (TextView) headerView.findViewById(R.id.tvHeaderDiscuss_AuthorName);
        mTvTime = (TextView) headerView.findViewById(R.id.tvHeaderDiscussTime);
        mTvTitle = (TextView) headerView.findViewById(R.id.tvHeaderDiscussTitle);
        mTvContent = (TextView) headerView.findViewById(R.id.tvHeaderDiscussContent);
        mTvPraise = (TextView) headerView.findViewById(R.id.tvHeaderDiscussPraise);
        mIvPraise = (ImageView) headerView.findViewById(R.id.iv_bbs_praise);
        mIvTopicAvator = (ImageView) headerView.findViewById(R.id.IvDiscuss);
        
       // Added before initListViewAdapter calls setAdapter; on older Android releases a header
       // cannot be added after an adapter is set. Passing false makes the header unselectable, so
       // it is not treated as a reply.
       mLvDiscuss.addHeaderView(headerView, null, false);
        
        initListViewAdapter();
	}
	
	private void initListViewAdapter(){
		mReplyList = new ArrayList<BeanReplyInfo>();
		// Each listener built in initItemView captures that row's info, so a click acts on the
		// reply shown in that row.
		mAdapter = new GeneralAdapter<BeanReplyInfo>(mContext,mReplyList,R.layout.item_discuss) {

			@Override
			public void initItemView(ViewHolder holder, final BeanReplyInfo info, int position) {
				
				holder.setText(R.id.tvItemDiscuss_AuthorName, info.getUserName());
				holder.setText(R.id.tvItemDiscussTime, info.getTime());
				holder.setText(R.id.bbs_msg_num, "("+info.getAnswerCount()+")");
				holder.setText(R.id.bbs_parise_num, "("+info.getVoteCount()+")");
				// When RichTextUtil signals through this handler that an image has loaded, the
				// content is rendered again without a handler into this item.
				Handler handler = new Handler(){

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						holder.setText(R.id.tvItemDiscussContent, RichTextUtil.getRichText(mContext, info.getContent(), null));
					}
					
				};
				
				holder.setText(R.id.tvItemDiscussContent, RichTextUtil.getRichText(mContext, info.getContent(), handler));
				ImageView imageView = (ImageView) holder.getView(R.id.IvItemDiscuss);
				//点赞
				ImageView ivPraise = (ImageView) holder.getView(R.id.iv_bbsParise);
				//属于我的赞过了
				if (info.isVote()) {
					ivPraise.setImageResource(R.drawable.bbs_good_hover);
				} else {// 未赞过
					ivPraise.setImageResource(R.drawable.bbs_good);
				}
				
				ivPraise.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 赞过
						if(info.isVote())
						  ToastUtil.showShort(mContext, "您已赞过!");
						else {
							// Only replies not yet voted send a request, so a row's button never
							// cancels a vote.
							mManager.praiseOrCancelPraise(info);
						}
					}
				});
				
				//更多
				TextView tvMore = (TextView) holder.getView(R.id.tv_bbs_readMore);
				//三个跟帖
				if (info.getCommentList().size() == 3)
					tvMore.setVisibility(View.VISIBLE);
				else
					tvMore.setVisibility(View.GONE);
				
				//回帖
				final ImageView ivPpw = (ImageView) holder.getView(R.id.iv_bbsPpw);
				//跟帖的分隔线
				View hr = holder.getView(R.id.itemDisucussHr);
				
				VocImageLoader.getInstance().displayImage(info.getAvator(), imageView,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
				//评论列表
				CommentItem commentList = (CommentItem) holder.getView(R.id.lvItemDiscussComment);
				// A null comment list and an empty one both hide the divider.
				if(info.getCommentList() == null || info.getCommentList().size() == 0){
					hr.setVisibility(View.GONE);
				}else {
					hr.setVisibility(View.VISIBLE);
				}
				
				// When the reply is not the user's (isMeReply false) the button enters comment
				// mode, with the same steps as comment(). Otherwise it opens the PpwBBSMsg menu.
				ivPpw.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//回帖
						if (!info.isMeReply()) {
							replyId = info.getId();
							mEditDiscuss.setHint("评论"+info.getUserName()+":");
							isComment = true;
							Message msg = new Message();
							ViewManager_ActCourseDiscuss.this.handler.sendMessageDelayed(msg, 300);
						} else {
							PpwBBSMsg ppwBbsMsg = new PpwBBSMsg(mContext, ViewManager_ActCourseDiscuss.this, info);
							
							int alertY = ivPpw.getHeight();
							int menuY = ppwBbsMsg.getHeight();
							int y = 0;
							// Centres the menu vertically on the button. For example, a 120 px
							// menu and a 40 px button give y = 40, so the menu starts 40 px above
							// the button top. A menu no taller than the button keeps y = 0.
							if(menuY > alertY)y = (menuY - alertY)/2;
							int[] location = new int[2];
							ivPpw.getLocationOnScreen(location);
							// Places the menu's right edge 5 px to the left of the button.
							ppwBbsMsg.showAtLocation(ivPpw, Gravity.NO_GRAVITY, location[0] - ppwBbsMsg.getWidth()-5, location[1] - y);
						}
					}
				});
			}
			
		};
		
		mLvDiscuss.setAdapter(mAdapter);
	}
	
	
	@Override
	public void requestDiscussTopicSuccess(BeanTopicInfo bbsTopicInfo) {
		// The page switch runs before mLoadedTopicInfo is assigned, so the first successful load
		// still sees null and animates.
		setCurrentPageSwitch(PageSwitchType.normalShow);
		// sendMSG needs topicId, so posting does nothing until this has run once.
		topicId = bbsTopicInfo.getId();
		mTopicInfo = bbsTopicInfo;
		mLoadedTopicInfo = bbsTopicInfo;
		mLvDiscuss.refreshComplete();
		mTvAuthor.setText(bbsTopicInfo.getUserName());
		mTvTime.setText(bbsTopicInfo.getTime());
		mTvTitle.setText(bbsTopicInfo.getTitle());
		
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mTvContent.setText(RichTextUtil.getRichText(mContext, bbsTopicInfo.getContent(), null));
			}
			
		};
		
		mTvContent.setText(RichTextUtil.getRichText(mContext, bbsTopicInfo.getContent(), handler));
		
		VocImageLoader.getInstance().displayImage(bbsTopicInfo.getAvator(), mIvTopicAvator,
                      MyDisplayImageOptions.getAvatorImageOption(), null, null);
		
		// A null reply list shows a toast, stops load-more and returns before the list is touched.
		// The no-network page replaces the topic only if no replies are shown yet.
		if(bbsTopicInfo.getListReply() == null){
			ToastUtil.showShort(mContext, "解析错误！");
			mLvDiscuss.setPullLoadEnable(false);
			if(mReplyList.size() == 0)
			    setCurrentPageSwitch(PageSwitchType.notInternet);
			return;
		}else {
			if(bbsTopicInfo.getListReply().size() == 0)
			   mLvDiscuss.setPullLoadEnable(false);
			else
			   mLvDiscuss.setPullLoadEnable(true);
		}
		
		// Load-more appends to the current list and is then done. A refresh instead replaces
		// mReplyList with the response's own list, and setList then points the adapter at that list.
		if (mIsLoadeMore) {
			mReplyList.addAll(bbsTopicInfo.getListReply());
			mIsLoadeMore = false;
		} else {
			mReplyList.clear();
			mReplyList = bbsTopicInfo.getListReply();
		}

		// Needed after a refresh so the adapter reads the new list object rather than the old one.
		mAdapter.setList(mReplyList);
	}
	
	@Override
	public void requestDiscussErr(int code) {
		// Keeps the topic on screen if one loaded before; otherwise the no-network page shows.
		if(mLoadedTopicInfo != null)setCurrentPageSwitch(PageSwitchType.normalShow);
		else setCurrentPageSwitch(PageSwitchType.notInternet);
		if(mReplyList != null && mReplyList.size() == 0)
			mLvDiscuss.setPullLoadEnable(false);
		// A failed load-more gives its page back, so the next load-more asks for that page again.
		if (mIsLoadeMore) {
			--mPage;
			mIsLoadeMore = false;
		}
		// Send is enabled again here as well as in sendDiscussMsgSuccess.
		mTvBtnSend.setEnabled(true);
		ToastUtil.showShort(mContext, "连接超时！");
		mLvDiscuss.refreshComplete();
	}
	
	@Override
	public void requestDiscussReplySuccess(BeanReplyInfo replyInfo) {
		
	}

	
	@Override
	public void onRefresh() {
		// The flag is cleared after the call, before any result can arrive, so the result replaces
		// the list instead of appending to it.
		mPage = 1;
		mManager.requestTopicList(mPage, mResInfo);
		mIsLoadeMore = false;
	}
	
	@Override
	public void onLoadMore() {
		// The page counter is advanced before the request, and mIsLoadeMore tells the success
		// callback to append, or the error callback to step the page back.
		++mPage;
		mIsLoadeMore = true;
		mManager.requestTopicList(mPage, mResInfo);
	}
	
	//发送成功
	public void sendDiscussMsgSuccess(){
		// Leaves comment mode, clears the input, empties the visible list and reloads from page 1,
		// so the new post shows up through a fresh load.
		mTvBtnSend.setEnabled(true);
		isComment = false;
		mEditDiscuss.setText("");
		mEditDiscuss.setHint("回帖:");
		mReplyList.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		mManager.requestTopicList(mPage, mResInfo);
	}
	
	@Override
	public void requestPraiseOrCancelPraiseSuccess(String userName,int praiseNum) {
		
		// Flips the topic's praise flag and header icon, then redraws the count line. mTopicInfo
		// must already be set by a successful load.
		if(mTopicInfo.isPraise()){
			mIvPraise.setImageResource(R.drawable.bbs_good);
			mTopicInfo.setPraise(false);
		}
		else {
			mIvPraise.setImageResource(R.drawable.bbs_good_hover);
			mTopicInfo.setPraise(true);
		}
		
		praiseViewOpration(userName, praiseNum);
		
	}
	
	/**
	 * A count of zero shows the no-praise text; otherwise, for example, userName "A" with 3 gives
	 * "A等3人赞过".
	 */
	private void praiseViewOpration(String userName,int praiseNum){
		//点赞姓名
		if(praiseNum == 0)
			mTvPraise.setText("还没有人点赞哟~");
		else
			mTvPraise.setText(userName+"等"+praiseNum+"人赞过");
	}
	

	/**
	 * 删除回复
	 */
	@Override
	public void del(BeanReplyInfo info) {
		// Kept for exitConfirm, which sends the delete for this reply.
		mReplyToDelete = info;
		// The dialog shows the message it was built with, so it is built for each reply, with the
		// message picked from that reply's comment count.
		mDeleteDlg = new VocExitDlg(mContext, "删除", info.getCommentList()
				.size() == 0 ? "确定删除？" : "存在子级回复，确定删除吗？", "确定",
				"取消");
		
		mDeleteDlg.setListener(this);
		mDeleteDlg.show();
	}


	@Override
	public void comment(BeanReplyInfo info) {
		
		// replyId is only sent with the next post while isComment is true; back or a successful
		// send turns comment mode off.
		replyId = info.getId();
		mEditDiscuss.setHint("评论"+info.getUserName()+":");
		isComment = true;
		Message msg = new Message();
		handler.sendMessageDelayed(msg, 300);
	}
	
	
	
	
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		
	}


	@Override
	public void reload() {
		// Goes through the loading switch, which sends the request and shows the spinner.
		setCurrentPageSwitch(PageSwitchType.loading);
	}


	@Override
	public void requestPraiseOrCancelSignleReply() {
		// A change in a single reply's praise is shown by reloading from page 1.
		onRefresh();
		
	}


	@Override
	public void exitConfirm() {
		// Clearing the cached reply means a second confirm sends no second delete.
		if (mReplyToDelete != null) {
			mManager.deleteReplyOrComment(mReplyToDelete.getId());
			mReplyToDelete = null;
		}
		
		mDeleteDlg.dismiss();

	}


	@Override
	public void exitCancel() {
		mDeleteDlg.dismiss();
	}
	
	
}
