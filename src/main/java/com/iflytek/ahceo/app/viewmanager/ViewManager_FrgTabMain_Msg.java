/*
 * Runs the message tab: it shows one of four states (login prompt, loading spinner, no-network
 * page or the list) and fills a paged list of course notices. Construction finds the views, builds
 * the list with its footer and adapter, and then picks the starting state from login and network
 * status. Choosing the loading state also sends the request for the current page through
 * Manager_FrgTabMain_Msg, which is given this object as its IMsgViewOpration. Results come back
 * through loadeNoticeSuccess, loadeNoticeErr and loadeDataFailure, which stop the list's refresh
 * indicator, append or replace items and switch the visible state. mPage and mIsLoadeMore are
 * shared between the request side (onRefresh, onLoadMore) and these callbacks.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.interfaces.IMsgViewOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_Msg;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My.PageSwitchType;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.NetUtil;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.FastLoginView;
import com.iflytek.ahceo.view.NewLoadingHasAnim;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.ahceo.view.NoInternet.IReload;
import com.iflytek.ahceo.view.VocMsgDlg;
import com.iflytek.ahceo.view.VocMsgDlg.ICustom1DlgOpration;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.listview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面
 */
public class ViewManager_FrgTabMain_Msg extends BaseViewManager implements
		OnScrollListener, OnItemClickListener, IMsgViewOpration,IReload,
		ICustom1DlgOpration, IXListViewListener {

	private FastLoginView mFastLoginView;
	private XListView mListView;
	private NewLoadingHasAnim mLoadingView;
	private NoInternet mNoInternet;

	private Manager_FrgTabMain_Msg mManager;
	
	/**
	 * Page number sent to requestMsgList. onRefresh and clearDataWhenExit reset it to 1,
	 * onLoadMore raises it, and a failed load-more lowers it again while items are shown.
	 */
	private int mPage = 1;
	
	/**
	 * True after onLoadMore and false after onRefresh; it decides whether a successful result is
	 * appended to or replaces the current items.
	 */
	private boolean mIsLoadeMore = false;   // 判断是否更多
	/**
	 * Lets the footer be re-added once when the list becomes empty, so it is not added twice.
	 */
	private boolean mIsRemoveFooterView = false;  //是否移除了footerview
	
	private GeneralAdapter<BeanCourseNoticeInfo> mAdapter;
	/**
	 * Backing list for the adapter; a refresh swaps it for the received list object.
	 */
	private List<BeanCourseNoticeInfo> mList;
	private VocMsgDlg mMsgDlg;
	
	
	/**
	 * Inflated once; it stays only while the list is empty, to show the no-data text, and is
	 * removed when items arrive.
	 */
	View footerView;
	private TextView mTvFooter;     //列表footer的提示文字

	public ViewManager_FrgTabMain_Msg(Context context, View v) {
		this.mContext = context;
		this.mView = v;
		
		// The manager must exist before initView, because initView may switch to loading, and that
		// calls request() on mManager.
		mManager = new Manager_FrgTabMain_Msg(this);
		
		initView();
	}

	private void initView() {
		mFastLoginView = (FastLoginView) findvViewByID(R.id.fastLogin_msg);
		mListView = (XListView) findvViewByID(R.id.lv_act_tab_main_Msg);
		mLoadingView = (NewLoadingHasAnim) findvViewByID(R.id.loading_act_tab_main_msg);
		mNoInternet = (NoInternet)findvViewByID(R.id.noInternet_act_tab_main_msg);
		// Lets the no-network page's reload action reach reload() here.
		mNoInternet.registerInterface(this);
		
		mListView.setOnScrollListener(this);
		
		initListView();
		
		// A logged-out user sees the login prompt. A logged-in user sees the no-network page
		// without a connection, and otherwise the loading state, which sends the first request.
		if (ManagerActLogin.checkIsLogin()) {
			// 0 表示没有网络
			if (NetUtil.getNetworkState(mContext) == NetUtil.NETWORN_NONE) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			} else {
				setCurrentPageSwitch(PageSwitchType.loading);
			}
		} else {
			setCurrentPageSwitch(PageSwitchType.notLogin);
		}

	}
	
	/**
	 * 显示消息已读全部已读的对话框
	 */
	public void showDialog(){
		String titleStr = "标记已读";
		String contentStr = "是否将消息全部设为已读？";
		String cancelButtonStr = "取消";
		String confirmButtonStr = "确定";
		// The dialog is built once and reused, and its listener is set again on every show.
		if (null == mMsgDlg) {
			mMsgDlg = new VocMsgDlg(
					mContext, titleStr, contentStr, confirmButtonStr, cancelButtonStr);
		}
		mMsgDlg.setListener(this);
		mMsgDlg.show();
	}
	
	private void initListView(){
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		LayoutInflater inflater = (LayoutInflater) mContext.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the list for its layout params but not attached. addFooterView attaches
		// it as a non-selectable row with no data.
		footerView = inflater.inflate(R.layout.footer_listview_my, mListView, false );
		mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
		mListView.addFooterView(footerView,null,false);
		
		initListViewAdapter();
	}
	
	/**
	 * 列表适配器
	 */
	private void initListViewAdapter(){
		mList = new ArrayList<BeanCourseNoticeInfo>();
		// Each row binds the title, the publish time, the course title with a prefix, and the
		// avatar loaded through VocImageLoader.
		mAdapter = new GeneralAdapter<BeanCourseNoticeInfo>(mContext, mList, R.layout.item_listview_course_msg) {
			
			@Override
			public void initItemView(ViewHolder holder, BeanCourseNoticeInfo info, int position) {
				holder.setText(R.id.tvItemMsg_title, info.getTitle());
				holder.setText(R.id.tvItemMsgDate, info.getPublishTime());
				holder.setText(R.id.tvItemCourseTitle, "课程:  "+info.getCourseTitle());
				ImageView imageView = (ImageView) holder.getView(R.id.IvItemMsg);
				VocImageLoader.getInstance().displayImage(info.getAvator(), imageView,MyDisplayImageOptions.getAvatorImageOption(), null, null);
			}
		};
		
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	
	/**
	 * 设置显示的界面及隐藏
	 * @param pageSwitchType
	 */
	public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
		// All four views are hidden first, so only the chosen one becomes visible. The default
		// case leaves all of them hidden.
		mFastLoginView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);

		mNoInternet.setVisibility(View.GONE);

		switch (pageSwitchType) {
		case loading:
			// The loading state sends the request for mPage and shows the spinner.
			request();
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case notLogin:
			mFastLoginView.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mListView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	public void noticeLoadePage(){
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
	private void request(){
		mManager.requestMsgList(mPage);
	}
	
	
	@Override
	public void loadeDataSuccess(Object o) {
		
	}

	@Override
	public void loadeDataFailure(Object rspCode) {
		Integer result = (Integer)rspCode;
		int code = result.intValue();
		
		mListView.refreshComplete();
		
		// With nothing shown, the failure replaces the list with the no-internet page. With data
		// shown, only a toast appears, the items stay and a failed load-more's page is taken back.
		if (mList == null || mList.size() == 0) {
			setCurrentPageSwitch(PageSwitchType.notInternet);
		} else {
			ToastUtil.showShort(mContext, "请求超时！");
			if (mIsLoadeMore) mPage--;
		}
	}

	
	/**
	 * 在界面退出的时候需要清理的数据
	 */
	public void clearDataWhenExit(){
		// Empties the items and resets paging so the next load starts from page 1.
		mList.clear();
		mPage = 1;
	}

	@Override
	public void loadeNoticeSuccess(List<BeanCourseNoticeInfo> list) {
		mListView.refreshComplete();
		// A null list counts as a parse error: load-more is turned off, and the no-network page
		// appears if nothing has been loaded yet.
		if (list == null) {
			ToastUtil.showShort(mContext, "解析错误！");
			mListView.setPullLoadEnable(false);
			if (mList.size() == 0) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}
		} else {
			// 设置是否允许上拉加载更多
			if (list.size() == 0 ) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			if (mIsLoadeMore == true) {
				this.mList.addAll(list);
			} else {
				// The old list is cleared, and then mList points at the received list, so later
				// load-more results are added to that list.
				this.mList.clear();
				this.mList = list;
			}
			mAdapter.setList(mList);
			
			// Example: a refresh that returns 0 items after earlier data finds mIsRemoveFooterView
			// true, re-adds the footer, clears the flag and shows the no-data text. A non-empty
			// result removes the footer instead.
			if(mList.size() == 0){
				setCurrentPageSwitch(PageSwitchType.normalShow);
				if (mIsRemoveFooterView) {
					mListView.addFooterView(footerView,null,false);
					mIsRemoveFooterView = false;
				}
				mTvFooter.setText("暂无消息数据！");
			}else{
				mListView.removeFooterView(footerView);
				mIsRemoveFooterView = true;
				setCurrentPageSwitch(PageSwitchType.normalShow);
			}
		}
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void onRefresh() {
		// Refresh always asks for page 1, and the success callback then replaces the items instead
		// of appending them.
		mPage = 1;
		mManager.requestMsgList(mPage);
		mIsLoadeMore = false;
	}
	
	@Override
	public void onLoadMore() {
		// The page number goes up before the request, so the request asks for the next page;
		// loadeDataFailure takes it back if that request fails.
		mPage ++;
		mIsLoadeMore = true;
		mManager.requestMsgList(mPage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		// The item is looked up through the parent's adapter at the clicked position and cast to
		// BeanCourseNoticeInfo before its notice page opens.
		JumpManager.jump2CourseNoticePage(mContext, (BeanCourseNoticeInfo)adapter.getItem(position));
	}

	@Override
	public void exitConfirm() {
		mMsgDlg.dismiss();
	}

	@Override
	public void exitCancel() {
		mMsgDlg.dismiss();		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:	// idle
			int position = mListView.getLastVisiblePosition();
			int count = mListView.getCount();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:	// fling
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:	// scroll
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}


	@Override
	public void loadeNoticeErr(int code) {
		// On error the list state is shown with load-more off. The footer comes back only when no
		// items are held, and its text is set to the no-data message.
		setCurrentPageSwitch(PageSwitchType.normalShow);
		mListView.refreshComplete();
		
		mListView.setPullLoadEnable(false);
		if(mList.size()==0&&mList.size() == 0){
			if (mIsRemoveFooterView) {
				mListView.addFooterView(footerView,null,false);
				mIsRemoveFooterView = false;
			}
		}
		mTvFooter.setText("暂无消息数据！");
	}
}
