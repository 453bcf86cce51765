/*
 * Builds an expandable course directory inside this vertical layout and routes taps on its
 * resource rows to course actions. Each top-level entry becomes a header row followed by a hidden
 * or shown container; the container holds section rows, each followed by its resource rows. Each
 * resource row registers a Handler in mHandlerMap under the resource id, and download, study and
 * failure updates later reach the row through that map as message codes. initDatas must run first,
 * because it creates mManager. The manager reports each request's result back through the
 * interface methods at the end of the class, which open pages or show toasts.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCoursewareInfo;
import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.interfaces.EnumDirChildType;
import com.iflytek.ahceo.interfaces.ICoursewareClickOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.Manager_FrgCoursewareClick;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.ahceo.util.AppInitUtil;
import com.iflytek.ahceo.util.DirTitleFormatUtil;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.office.other.BeanOfficeInfo;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DirTreeView extends LinearLayout implements ICoursewareClickOpration{
	private Context mContext;
	private List<BeanCoursewareInfo> mCoursewareList;
	/**
	 * Resource id to row Handler, filled while rows are built. A repeated id replaces the earlier
	 * entry, so only the last row with that id receives updates.
	 */
	private HashMap<String , Handler> mHandlerMap = new HashMap<String,Handler>();
	/**
	 * Created in initDatas with this view as its callback target, so it is null until initDatas
	 * has run.
	 */
	private Manager_FrgCoursewareClick mManager;
	
	/**
	 * Handler for the whole view: message 0 opens the download cache page and is sent after a
	 * download URL has been stored. A Handler made with the no-argument constructor runs on the
	 * looper of the thread that constructs the view.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				JumpManager.jump2DownloadCache(mContext);
			}
		}
	};
	
	public DirTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public DirTreeView(Context context) {
		super(context);
		this.mContext = context;
	}
	
	/**
	 * 初始化数据源
	 * @param courseList
	 */
	public void initDatas(List<BeanCoursewareInfo> courseList){
		// Kept by reference and walked once by initTreeView. A null list throws there.
		this.mCoursewareList = courseList;
		// Passing this makes every request result come back through the ICoursewareClickOpration
		// methods below.
		mManager = new Manager_FrgCoursewareClick(this);
		// Rows are appended after any children already present and nothing is removed first, so a
		// second call adds a second copy of the tree.
		initTreeView();
	}
	
	private void initTreeView(){
		// Each entry adds two children in order, its header and then its container, so entry i
		// sits at child indexes 2i and 2i+1.
		for(int level1 =0;level1 <mCoursewareList.size();level1 ++){
			final BeanCoursewareInfo coursewareInfo = mCoursewareList.get(level1);
			View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_courseware, null);
			final TextView coursewareTitle = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
			final ImageView img = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
			coursewareView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Numbered titles are built only when the level-1 name holds a "{0}" placeholder. The
			// entry's 1-based position is passed, so the third entry (level1 = 2) is numbered 3.
			// The formatted label is then joined to the title with three spaces.
			if(!StringUtils.isEmpty(coursewareInfo.getLevel1Name()) && coursewareInfo.getLevel1Name().contains("{0}")){
				coursewareTitle.setText(DirTitleFormatUtil.formatTitleLevel1(level1 + 1, coursewareInfo.getLevel1Name(),coursewareInfo.getLevel1Num())
				+ "   " + coursewareInfo.getTitle());
			}else{
				coursewareTitle.setText(coursewareInfo.getTitle());	
			}
			this.addView(coursewareView);
			
			// Holds this entry's section and resource rows. The header click shows or hides it.
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(lLayoutParams);
			
			// Only the first entry starts expanded. Its arrow is rotated with fillAfter so it
			// stays in the rotated pose, and every other container starts GONE.
			if(0 == level1){
				/* 设定动画 */
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
				animation.setFillAfter(true);
				img.startAnimation(animation);
			}else{
				layout.setVisibility(View.GONE);
			}
			
			coursewareView.setOnClickListener(new OnClickListener(){				
				@Override
				public void onClick(View v) {
					// VISIBLE collapses and plays the reverse rotation, and GONE expands.
					// INVISIBLE is never set in this class, so it matches no case and the click
					// does nothing.
					switch(layout.getVisibility()){
						case View.VISIBLE:
							layout.setVisibility(View.GONE);
							/* 设定动画 */
							Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate2);
							animation.setFillAfter(true);
							img.startAnimation(animation);
							break;							
						case View.GONE:
							layout.setVisibility(View.VISIBLE);
							/* 设定动画 */
							Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
							animation2.setFillAfter(true);
							img.startAnimation(animation2);
							break;
					}
				}
			});
			
			/* 加载课件的章节列表 */
			initCoursewareDirectoryList(coursewareInfo.getCoursewareList(),layout);
			
			// Added right after the header, so the container appears directly beneath it.
			this.addView(layout);
		}
	}
	
	
	/**
	 * 添加二级目录的数据
	 * @param level2List
	 * @param layout
	 */
	private void initCoursewareDirectoryList(List<BeanCoursewareInfo> level2List,LinearLayout layout){
		// Sections and their resources go into the same container one after another, so the
		// resources appear as flat siblings below their section row, not in a nested layout.
		for(int level2 =0;level2 < level2List.size(); level2 ++){
			final BeanCoursewareInfo coursewareInfo = level2List.get(level2);
			View sectionView = LayoutInflater.from(mContext).inflate(R.layout.dir_section, null);
			TextView sectionTitle = (TextView) sectionView.findViewById(R.id.dir_sectionTitle);
			
			// Same placeholder rule as the top level but with the level-2 name. Numbering restarts
			// at 1 inside each top-level entry.
			if(!StringUtils.isEmpty(coursewareInfo.getLevel2Name()) && coursewareInfo.getLevel2Name().contains("{0}")){
				sectionTitle.setText(DirTitleFormatUtil.formatTitleLevel1(level2 + 1, coursewareInfo.getLevel2Name(), coursewareInfo.getLevel2Num())
				+ "   " + coursewareInfo.getTitle());
			}else{
				sectionTitle.setText(coursewareInfo.getTitle());				
			}
			sectionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			layout.addView(sectionView);
			
			/**
			 * 展现该级目录下的资源列表
			 */
			initThirdResourceList(coursewareInfo, layout,3); 
		}
	}
	
	/**
	 * 添加三级目录的数据
	 * @param level3List
	 * @param layout
	 * @param index
	 */
	private void initSecondDirectoryList(List<BeanCoursewareInfo> level3List,LinearLayout layout,int index){
		for(int level3 =0;level3 <level3List.size(); level3 ++){
			BeanCoursewareInfo coursewareInfo = level3List.get(level3);
			View sectionView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge, null);
			final TextView knowledgeTitle = (TextView) sectionView.findViewById(R.id.dir_knowledge_title_tv);
			sectionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			String level3Name = coursewareInfo.getLevel2Name();
			if(!StringUtils.isEmpty(level3Name) && level3Name.contains("{1}.{0}")){
				knowledgeTitle.setText(DirTitleFormatUtil.formatTitleLevel2_1(index,level3 + 1,
						level3Name, coursewareInfo.getLevel2Num(), "third") + "  " + coursewareInfo.getTitle());
			}else{
				knowledgeTitle.setText(coursewareInfo.getTitle());				
			}
			layout.addView(sectionView);			
			
			/**
			 * 展现该级目录下的资源列表
			 */
			switch(coursewareInfo.getChildType()){
				case resource:
					initThirdResourceList(coursewareInfo, layout,3); 
					break;
			}
		}
	}	
	
	/**
	 * 添加第三级目录资源列表数据
	 * @param coursewareInfo
	 * @param layout
	 * @param layoutType
	 */
	private void initThirdResourceList(final BeanCoursewareInfo coursewareInfo,LinearLayout layout,final int layoutType){
		// For each resource, builds a row, sets its type badge, registers its update Handler and
		// wires two click targets: the whole row opens the resource, and the download button
		// fetches a URL.
		for(int index =0;index <coursewareInfo.getResourceList().size(); index ++){
			final BeanResource resourceInfo = coursewareInfo.getResourceList().get(index);
			View knowledgeView = null;
			// Picks the row layout: 1 inflates the first-level resource layout and 3 the innermost
			// one.
			switch (layoutType) {
			/* 第一种布局 */
			case 1:
				knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.first_level_resource, null);
				break;
			case 2:
				break;
			/* 第三种布局,在最里层 */
			case 3:
				knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge_resource, null);
				break;				
			default:
				break;
			}
			
			// The same view ids are looked up whichever layout was inflated, so each layout used
			// here must define all four.
			final TextView resourceTitle = (TextView) knowledgeView.findViewById(R.id.dir_section_resource_title_tv);
			final TextView knowledgeResType = (TextView) knowledgeView.findViewById(R.id.dir_section_resource_type_tv);
			final TextView knowledgeResDownload = (TextView) knowledgeView.findViewById(R.id.dir_section_resource_download_tv);
			final LinearLayout liKnowledgeResDownload = (LinearLayout) knowledgeView.findViewById(R.id.dir_section_resource_download_li);
			knowledgeView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			resourceTitle.setText(resourceInfo.getTitle());	
			
			// A resource already studied gets white text on the study background. Other rows keep
			// the layout's default badge look until message 4 arrives.
			if(resourceInfo.isStudy()){
				knowledgeResType.setTextColor(mContext.getResources().getColor(R.color.white));
				knowledgeResType.setBackgroundResource(R.drawable.res_shapes_study);				
			}			
			setResType(resourceInfo.getResType(),liKnowledgeResDownload,knowledgeResType,knowledgeResDownload,resourceInfo);

			layout.addView(knowledgeView);
			
			// Row message codes: 0 shows the text "下载中", 1 shows "已下载", 3 ends with the download
			// button visible and the status text hidden so the user can retry, and 4 marks the
			// resource as studied.
			Handler rowHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == 0){
						liKnowledgeResDownload.setVisibility(View.GONE);
						knowledgeResDownload.setVisibility(View.VISIBLE);
						knowledgeResDownload.setText("下载中");	
					}else if(1 == msg.what){
						liKnowledgeResDownload.setVisibility(View.GONE);
						knowledgeResDownload.setVisibility(View.VISIBLE);
						knowledgeResDownload.setText("已下载");	
					}else if(3 == msg.what){
						liKnowledgeResDownload.setVisibility(View.GONE);
						knowledgeResDownload.setVisibility(View.VISIBLE);
						liKnowledgeResDownload.setVisibility(View.VISIBLE);
						knowledgeResDownload.setVisibility(View.GONE);
					}else if(4 == msg.what){
						// The isStudy check makes message 4 take effect once. It also sets the
						// flag on the bean, so later messages leave the views alone.
						if(!resourceInfo.isStudy()){
							resourceInfo.setStudy(true);
							knowledgeResType.setTextColor(mContext.getResources().getColor(R.color.white));
							knowledgeResType.setBackgroundResource(R.drawable.res_shapes_study);							
						}						
					}
				}};				
			// Stored under the resource id, which getDownloadUrlSucess, getDownloadUrlErr,
			// downloadSuccessRefreshData and updateStudyState use to find this row.
			mHandlerMap.put(resourceInfo.getId(), rowHandler);
			
			knowledgeView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Copies the owning entry's course id onto the resource before dispatch, so
					// the request carries it.
					resourceInfo.setCourseId(coursewareInfo.getCourseId());					
					requestResource(resourceInfo,resourceInfo.getResType());
				}});					

			liKnowledgeResDownload.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The row switches to "下载中" at once, without waiting for the result. A failure
					// later arrives as getDownloadUrlErr, which sends message 3 to restore the
					// button.
					getDownloadUrl(coursewareInfo.getId(),resourceInfo.getId(),resourceInfo);
					liKnowledgeResDownload.setVisibility(View.GONE);
					knowledgeResDownload.setVisibility(View.VISIBLE);
					knowledgeResDownload.setText("下载中");
				}});
		}
	}
	
	/**
	 * 添加第二级目录资源列表数据
	 * @param coursewareInfo
	 * @param layout
	 */
	private void initSecondResourceList(final BeanCoursewareInfo coursewareInfo,LinearLayout layout){
		for(int index =0;index <coursewareInfo.getResourceList().size(); index ++){
			final BeanResource sectionResource = coursewareInfo.getResourceList().get(index);
			View knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_section_resource, null);
			final TextView resourceTitle = (TextView) knowledgeView.findViewById(R.id.dir_section_resource_title_tv);
			final TextView sectionResType = (TextView) knowledgeView.findViewById(R.id.dir_section_resource_type_tv);
			final TextView sectionResDownload = (TextView) knowledgeView.findViewById(R.id.dir_section_resource_download_tv);
			final LinearLayout liSectionResDownload = (LinearLayout) knowledgeView.findViewById(R.id.dir_section_resource_download_li);
			knowledgeView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			resourceTitle.setText(sectionResource.getTitle());		
			
			if(StringUtils.isEqual("lorcasulykffhrgahyjmjq", sectionResource.getId())){
				Log.d("ad", "as");
			}
			if(sectionResource.isStudy()){
				sectionResType.setTextColor(mContext.getResources().getColor(R.color.white));
				sectionResType.setBackgroundResource(R.drawable.res_shapes_study);
			}
			
			setResType(sectionResource.getResType(),liSectionResDownload,sectionResType,sectionResDownload,sectionResource);

			layout.addView(knowledgeView);
			
			Handler rowHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == 0){
						liSectionResDownload.setVisibility(View.GONE);
						sectionResDownload.setVisibility(View.VISIBLE);
						sectionResDownload.setText("下载中");	
					}else if(1 == msg.what){
						liSectionResDownload.setVisibility(View.GONE);
						sectionResDownload.setVisibility(View.VISIBLE);
						sectionResDownload.setText("已下载");	
					}else if(3 == msg.what){
						liSectionResDownload.setVisibility(View.GONE);
						sectionResDownload.setVisibility(View.VISIBLE);
						liSectionResDownload.setVisibility(View.VISIBLE);
						sectionResDownload.setVisibility(View.GONE);
					}else if(4 == msg.what){
						if(!sectionResource.isStudy()){
							sectionResource.setStudy(true);
							sectionResType.setTextColor(mContext.getResources().getColor(R.color.white));
							sectionResType.setBackgroundResource(R.drawable.res_shapes_study);							
						}						
					}
				}};				
			mHandlerMap.put(sectionResource.getId(), rowHandler);
			
			knowledgeView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					sectionResource.setCourseId(coursewareInfo.getCourseId());					
					requestResource(sectionResource,sectionResource.getResType());
				}});					

			liSectionResDownload.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					getDownloadUrl(coursewareInfo.getId(),sectionResource.getId(),sectionResource);
					liSectionResDownload.setVisibility(View.GONE);
					sectionResDownload.setVisibility(View.VISIBLE);
					sectionResDownload.setText("下载中");
				}});
		}
	}
	
	/**
	 * 添加一级目录资源列表数据
	 * @param resourceList
	 */
	private void initCoursewareResourceList(final List<BeanResource> resourceList){
	}
	
	/**
	 * 设置文件类型字段
	 * @param type
	 * @param liKnowledgeResDownload
	 */
	private void setResType(BeanResource.ResourceType type,LinearLayout liKnowledgeResDownload,TextView knowledgeResType,TextView knowledgeResDownload,BeanResource resourceInfo){
		// Sets only the badge label for the six listed types. Any other enum value leaves the
		// layout's default text in place.
		switch(type){
			case video:
				knowledgeResType.setText("视频");	
				break;
			case doc:
				knowledgeResType.setText("资源");					
				break;
			case test:
				knowledgeResType.setText("测验");

				break;
			case richText:
				knowledgeResType.setText("文本");
				
				break;
			case discuss:
				knowledgeResType.setText("讨论");
				
				break;
			case homework:
				knowledgeResType.setText("作业");
				break;
		}
	}

	/**
	 * 请求资源的下载地址
	 * @param coursewareId
	 * @param sourceId
	 * @param resourceInfo
	 */
	private void getDownloadUrl(final String coursewareId,final String sourceId,final BeanResource resourceInfo){
		// Only forwards to the manager. The outcome comes back through getDownloadUrlSucess or
		// getDownloadUrlErr.
		mManager.getDownloadUrl(coursewareId, sourceId, resourceInfo);
	}
	
	/**
	 * 资源请求/跳转/分发功能
	 * @param resourceInfo
	 * @param type
	 */
	private void requestResource(BeanResource resourceInfo,BeanResource.ResourceType type) {
		// Sends each resource type to its handler. Video checks for a local copy first; doc and
		// any unlisted type go to requestCourseware, tests and rich text use their own requests,
		// discussions open a page directly, and homework only shows a toast.
		switch(type){
			case video:	
				// The local copy is used only when exactly one LitePal BeanDownloadInfo row
				// matches the resId and that row is finished. Zero matches, two or more matches,
				// or an unfinished download all fall back to the online request.
				if(1 == DataSupport.where("resId = ?", resourceInfo.getId()).count(BeanDownloadInfo.class)){
					List<BeanDownloadInfo> list = DataSupport.where("resId = ?", resourceInfo.getId()).find(BeanDownloadInfo.class);
					if(list.get(0).isFinish()){
						// The cached file is looked up in VIDEO_CACHE under the MD5 of the
						// recorded download URL.
						String path = GlobalVariables_Url.VIDEO_CACHE + File.separator + AppInitUtil.getMd5(list.get(0).getUrlString());
						JumpManager.jump2LocalVideoPlayPageByDir(mContext,path, resourceInfo);
					}else{
						//否则请求后台
						mManager.requestCourseware(resourceInfo);
					}					
				}else{
					mManager.requestCourseware(resourceInfo);
				}
				break;
			case doc:
				mManager.requestCourseware(resourceInfo);
				break;				
			case test:
				mManager.requestClassTest(resourceInfo);
				break;
			case richText:
				mManager.requestRichTextInfo(resourceInfo);
				break;
			case discuss:
				JumpManager.jump2CourseDiscussPage(mContext, resourceInfo);
				break;
			case homework:
				// No request is made, and the user only sees the "not supported" toast.
				ToastUtil.showShort(mContext, "暂不支持作业！");
				break;		
			default:
				mManager.requestCourseware(resourceInfo);
				break;
		}
	}
	

	@Override
	public void requestPreviewSuccess() {
	}

	@Override
	public void requestPreviewErr(int error) {
		// Shows the same network-check toast whatever error code arrives.
		ToastUtil.showShort(mContext, "请检查网络连接！");
	}

	@Override
	public void requestVideoUrlSuccess(String videoUrl,int videoLength,BeanResource info) {
		// Plays the video from the URL the manager returned, along with its length.
		JumpManager.jump2VideoPlayPage(mContext, videoUrl,videoLength,info);
	}

	@Override
	public void requestOfficeSuccess(BeanOfficeInfo info) {
		// Fills in the local user id, the study-length upload URL and the current token before
		// opening the preview, so the preview page receives all three with the info.
		info.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables.getToken());
		JumpManager.jump2OfficePreview(mContext, info);
	}

	@Override
	public void noFile() {
		ToastUtil.showShort(mContext, "该资源不存在！");
	}

	@Override
	public void parseJsonErr() {
		ToastUtil.showShort(mContext, "解析错误！");
	}


	@Override
	public void requestTestJump2Report(BeanResource info) {
		// Used when the manager decides a test should open on its report page.
		// requestTestJump2Write below opens the answering page instead.
		JumpManager.jump2ClassTestReportPage(mContext, info);
	}

	@Override
	public void requestTestJump2Write(BeanResource info) {
		JumpManager.jump2ClassTestPage(mContext, info, false,false,"");
	}

	@Override
	public void requestTestErr(int err) {
		ToastUtil.showShort(mContext, "解析错误！");
	}

	@Override
	public void updateStudyStatusSuccess() {
		ToastUtil.showShort(mContext, "成功");
	}

	@Override
	public void cantSupport(int type) {
		// Type 1 and type 2 each get a specific "not supported" message, and any other value gets
		// the generic one.
		if(1 == type){
			ToastUtil.showShort(mContext, "暂不支持三分屏课件预览！");
		}else if(2 == type){
			ToastUtil.showShort(mContext, "暂不支持csf课件预览！");
		}else{
			ToastUtil.showShort(mContext, "暂不支持该类型资源预览！");
		}
	}

	@Override
	public void successErr(int error) {
	}

	@Override
	public void updateStudyStatusErr(int err) {
		ToastUtil.showShort(mContext, "失败");
	}

	@Override
	public void requestRichTextSuccess(String title,String content, String resId,String courseId) {
		JumpManager.jump2ReadText(mContext, content, resId,courseId);
	}

	@Override
	public void show_error(String message) {
		// A null or empty message falls back to a generic error text.
		ToastUtil.showShort(mContext, (TextUtils.isEmpty(message))?"发生错误，请重新打开APP后尝试":message);
	}

	@Override
	public void getDownloadUrlSucess(BeanDownloadInfo info) {
		// The id is queued for download before the record is saved, so it stays queued even when
		// save() fails. A cell downloaded before keeps its one record, queued again.
		GlobalVariables.getNeedStartDownloadList().add(info.getResId());
		// updateAll returns the number of rows it changed. save() runs only when no row matched,
		// so an id gets a new record just once. On success the row shows "下载中" and mHandler opens
		// the download cache page.
		if(info.updateAll("resId = ?", info.getResId()) > 0 || info.save()){
			mHandlerMap.get(info.getResId()).sendEmptyMessage(0);
			mHandler.sendEmptyMessage(0);
		}else{
			ToastUtil.showShort(mContext, "系统繁忙！");
		}
	}        

	@Override
	public void getDownloadUrlErr(String sourceId) {
		ToastUtil.showShort(mContext, "连接超时！");
		// Message 3 puts the row's download button back after the timeout toast.
		mHandlerMap.get(sourceId).sendEmptyMessage(3);
	}
	
	/**
	 * 下载任务完毕,更新UI
	 * @param sourceId
	 */
	public void downloadSuccessRefreshData(String sourceId){
		// Marks the row "已下载". The id must belong to a row built by this view: an unknown id gets
		// null from the map, and sendEmptyMessage then throws NullPointerException.
		mHandlerMap.get(sourceId).sendEmptyMessage(1);
	}
	
	/**
	 * 更新学习状态
	 * @param sourceId
	 */
	public void updateStudyState(String sourceId){
		// Message 4 marks the row's resource as studied and restyles its badge once. Later calls
		// for the same id change nothing.
		mHandlerMap.get(sourceId).sendEmptyMessage(4);
	}
}
