/*
 * Turns actions on one courseware resource into HTTP requests through HttpHelper, parses each JSON
 * reply and reports the result to the ICoursewareClickOpration view. Each request method except
 * updateStudyStatus first stores its BeanResource in mInfo. The reused callbacks read mInfo only
 * when the reply arrives, so a newer request changes what a still-pending reply reports against. A
 * preview takes two requests: the first reply gives a category and a status URL, and a second
 * status fetch decides the office, video or image result. Study-status updates are announced on
 * the EventBus instead of through the view.
 */
package com.iflytek.ahceo.manager;

import de.greenrobot.event.EventBus;

import android.os.Looper;

import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.interfaces.ICoursewareClickOpration;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.office.other.BeanOfficeInfo;

import io.vov.vitamio.utils.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Manager_FrgCoursewareClick {
    /**
     * Both constructors get this field, because field initializers run before either constructor
     * body.
     */
    private HttpHelper mHelper=HttpHelper.getInstance();
    private ICoursewareClickOpration mView;
    /**
     * Each callback object is built once and reused for every request of its kind, so it holds no
     * per-request data; that data comes from mInfo.
     */
    private RequestPreViewCallback mCallback;
    private ClassTestDataCallback mRequestClassTestCallback;
    private RequestRichTextCallback mRichTextCallback;
    private UpdateStudyStatusCallback mUpdateStudyStatusCallback;
    private GetDownloadUrlCallback mGetDownloadUrlCallback;
    /**
     * Resource of the most recent request; callbacks use its id and course id when they build
     * results or report errors.
     */
    private BeanResource mInfo;
    /**
     * This form builds four callbacks but leaves mUpdateStudyStatusCallback null.
     */
    public Manager_FrgCoursewareClick(ICoursewareClickOpration view){
        this.mView=view;
        this.mCallback=new RequestPreViewCallback();
        this.mRequestClassTestCallback=new ClassTestDataCallback();
        this.mRichTextCallback=new RequestRichTextCallback();
        this.mGetDownloadUrlCallback = new GetDownloadUrlCallback();
    }

    /**
     * 构造方法，更新课程学习状态
     */
    public Manager_FrgCoursewareClick(String resId){
        // This form sets only the study-status callback, leaving mView and the other callbacks
        // null. The resId given here, not the resource later passed to updateStudyStatus, is the
        // id put into the refresh event.
        this.mUpdateStudyStatusCallback = new UpdateStudyStatusCallback(resId);
    }

    /**
     * Shared by the preview and rich-text callbacks: each reply overwrites it, and the office and
     * image handlers read it later when they fill BeanOfficeInfo.
     */
    public String title="";
    public String preViewBaseUrl="";
    /**
     * The courseId argument goes only to the request; the BeanDownloadInfo built from the reply
     * takes its course id from info.
     */
    public void getDownloadUrl(String resId,String courseId,BeanResource info) {
        this.mInfo = info;
        this.mHelper.getDownloadUrl(resId,courseId, mGetDownloadUrlCallback);
    }

    /**
     * Starts the two-step preview; the first reply is handled by RequestPreViewCallback.
     */
    public void requestCourseware(BeanResource info) {
        this.mInfo=info;
        this.mHelper.getCoursewarePreviewInfo(info.getId(),mCallback);

    }

    /**
     * Same request as requestCourseware, but the reply goes to RequestRichTextCallback, which
     * reads title and content from the top level of the reply.
     */
    public void requestRichTextInfo(BeanResource info) {
        this.mInfo=info;
        this.mHelper.getCoursewarePreviewInfo(info.getId(),mRichTextCallback);

    }

    public void requestClassTest(BeanResource info) {
       this.mInfo=info;
       // Asks for the "Test" kind with an empty third argument; ClassTestDataCallback then picks
       // the write or report screen.
       this.mHelper.getScanSignOrTestInfo(info.getId(), "Test", "", mRequestClassTestCallback);
    }

    /**
     * 更新学习状态
     */
    public void updateStudyStatus(BeanResource info){
        // Does not change mInfo; the id and course id are read from info only to send the request.
        this.mHelper.updateStudyStatus(info.getId(), info.getCourseId(), mUpdateStudyStatusCallback);
    }

    class UpdateStudyStatusCallback implements IStringRequestCallback{
        private String mResId;
        public UpdateStudyStatusCallback(String resId){
            mResId = resId;
        }
        @Override
        public void onSuccess(int statusCode, String content) {
            // An empty body is dropped without an event or log.
            if(!StringUtils.isEmpty(content)){
                try {

                    JSONObject json= new JSONObject(content);
                    // The refresh event is sent through the event bus only when code is 1. Other codes
                    // and parse errors produce no event.
                    if(1==json.optInt("code")){
                    	MessageEvent event = new MessageEvent();
                		event.setKey("zhijiaoyunrefreshpage");
                		// The state carried is the resId fixed in the constructor.
                		event.setmUpdateStudyState(mResId);
        				EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // Failure only logs; no event is posted, so nothing refreshes.
            Log.d("studyStateErr","study state err!");
        }
    }

    class GetDownloadUrlCallback implements IStringRequestCallback{
        @Override
        public void onSuccess(int statusCode, String content) {
            // An empty body is reported as an error against the current mInfo id.
            if(StringUtils.isEmpty(content)){
                mView.getDownloadUrlErr(mInfo.getId());
            }else{
                try {
                    JSONObject json= new JSONObject(content);
                    // getInt throws when "code" is missing or not a number, so such a reply ends
                    // in the catch below and is reported as an error.
                    int code = json.getInt("code");
                    if(1==code){
                        // These getString and getJSONObject calls need every field; any missing
                        // one throws into the catch below.
                        String cellId = json.getString("id");
                        String title = json.getString("title");
                        JSONObject list = json.getJSONObject("list");
                        String id = list.getString("id");
                        String resTitle = list.getString("title");
                        String url = list.getString("url");
                        // A fixed suffix is added, e.g. "u" becomes "u/360p.mp4/download"; the
                        // same string is stored in info and probed for its size.
                        url += "/360p.mp4/download";
                        // optInt gives 0 when length or extension is absent.
                        final int length = list.optInt("length");
                        int extension = list.optInt("extension");
                        // The record starts as an active download with nothing finished.
                        final BeanDownloadInfo info = new BeanDownloadInfo();
                        info.setCourseId(mInfo.getCourseId());
                        info.setCellId(cellId);
                        info.setDownloading(true);
                        info.setLength(length);
                        info.setType(extension);
                        info.setFinishedSize(0);
                        info.setFinish(false);
                        info.setFinishedPosition(0);
                        info.setResName(resTitle);
                        info.setTitle(title);
                        info.setResId(id);
                        info.setUrlString(url);
                        final String downloadUrl = url;
                        // The resource is taken now: mInfo may be replaced by another request
                        // while the thread runs.
                        final String resId = mInfo.getId();
                        // The size probe opens a blocking connection, so it runs on a new thread;
                        // the success report comes from that thread, not from the one that ran
                        // onSuccess.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                	// Gives this worker thread its own message queue before the
                                	// view is called from it.
                                	Looper.prepare();                                	
                                    URL connectionUrl = new URL(downloadUrl);
                                    HttpURLConnection connection = (HttpURLConnection) connectionUrl.openConnection();
                                    // getContentLength makes the connection and returns -1 when
                                    // the server gives no length; that value is stored as the
                                    // total size.
                                    int total = connection.getContentLength();
                                    connection.disconnect();
                                    info.setTotalSize(total);
                                    mView.getDownloadUrlSucess(info);
                                    // Quitting first lets Looper.loop() handle what is already
                                    // queued and return, so the thread ends after reporting.
                                    Looper.myLooper().quitSafely();
                                    Looper.loop();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A bad URL or connection failure is reported by the id of
                                    // the resource this request was for.
                                    mView.getDownloadUrlErr(resId);
                                }
                            }
                        }).start();
                    }else if(-2==code){
                        mView.getDownloadUrlErr(mInfo.getId());
                    }else{
                        mView.getDownloadUrlErr(mInfo.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getDownloadUrlErr(mInfo.getId());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // Logs the body under the tag "code", then reports an error for the current resource.
            Log.d("code",content);
            mView.getDownloadUrlErr(mInfo.getId());
        }
    }

    /**
     *解析测验返回的 JSON数据
     */
    private class ClassTestDataCallback implements IStringRequestCallback{

        @Override
        public void onSuccess(int statusCode, String content) {
            // Zero marks an empty, unreadable or refused reply, apart from the HTTP status that
            // onFailure passes.
            if(StringUtils.isEmpty(content)){
                mView.requestTestErr(0);
            }else{
                try {
                    JSONObject json= new JSONObject(content);
                    // Code 1 leads to the write screen and -6 to the report screen. Any other code,
                    // or a body that is not JSON, goes to requestTestErr with 0.
                    if(1==json.optInt("code")){
                        mView.requestTestJump2Write(mInfo);
                    }else if(-6==json.optInt("code")){
                        mView.requestTestJump2Report(mInfo);
                    }else{
                        mView.requestTestErr(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.requestTestErr(0);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // The HTTP status code goes to the view as is.
            mView.requestTestErr(statusCode);
        }
    }
    /**
     * 请求课件预览的回调接口
     */
    class RequestPreViewCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int statusCode, String content) {

            if(StringUtils.isEmpty(content)){
                mView.show_error("预览文件出错，请联系主持教师");
            }else{
               //判断返回的JSON数据  分析并且请求资源预览的url
                try {
                    JSONObject json = new JSONObject(content);

                    // optInt gives 0 for a missing code, which falls into the not-1 branch and
                    // shows the error message.
                    int code=json.optInt("code");
                    if(-2==code){
                        mView.noFile();


                    }else if(1!=code){
                        mView.show_error("预览文件出错，请联系主持教师");

                    }else{
                        // A missing "list" throws to the outer catch, which calls parseJsonErr.
                        JSONObject list=json.getJSONObject("list");
                        title=list.optString("title");
                        // Read now so the video callback can pass it on with the playable URL.
                        int videoStudyLength=list.optInt("studycount");
                        String urlString=list.optString("url");

                        // The "url" field holds a JSON document as a string, so it is parsed a
                        // second time to get category and urls.
                        JSONObject urlJsonObj=new JSONObject(urlString);
                        String category=urlJsonObj.optString("category");
                        // Kept final so the status callbacks below can read the preview URL once
                        // the second reply arrives.
                        final JSONObject urlsObj=urlJsonObj.getJSONObject("urls");
                        String statusUrl=urlsObj.getString("status");

                        //判断category是否为office，如果是请求文档预览
                        if(StringUtils.isEqual("office", category)){
                            try {
                               // This try only catches what getFileStatus throws while sending;
                               // problems in the status reply are handled inside the callback.
                               mHelper.getFileStatus(statusUrl, new IStringRequestCallback() {

                                    @Override
                                    public void onSuccess(int statusCode, String content) {
                                        try {
                                            JSONObject statusJson=new JSONObject(content);
                                            StringBuilder previewUrl = new StringBuilder(urlsObj.getString("preview"));

                                            // Status 2 builds the page list; -1 shows the
                                            // converting message; -2 and any other value show the
                                            // conversion-failed message.
                                            switch(statusJson.getInt("status")){
                                                case 2:
                                                    // "args" is itself a JSON string, parsed again to
                                                    // get page_count.
                                                    JSONObject argsJson=new JSONObject(statusJson.getString("args"));
                                                    int pageCount=argsJson.getInt("page_count");
                                                    // If pageCount is 0, an empty path array is passed
                                                    // on to requestOfficeSuccess.
                                                    String[] previewPath=new String[pageCount];
                                                    for(int i=0;i<pageCount;i++){
                                                        // Each page image is inserted before the query
                                                        // string. For example, preview "p/doc?t=1" with
                                                        // pageCount 2 gives "p/doc/1.preview.jpg?t=1" and
                                                        // "p/doc/2.preview.jpg?t=1". A preview without "?"
                                                        // makes substring throw, and the catch below then
                                                        // shows the preview-failed message.
                                                        String baseUrl=previewUrl.substring(0,previewUrl.indexOf("?"));
                                                        baseUrl+=String.format("/%d.preview.jpg", i+1);
                                                        previewPath[i]=baseUrl+previewUrl.substring(previewUrl.indexOf("?"));
                                                    }
                                                    BeanOfficeInfo officeInfo=new BeanOfficeInfo();
                                                    // mInfo is read when the status reply arrives, so it
                                                    // names whatever resource was requested last.
                                                    officeInfo.setCellId(mInfo.getId());
                                                    officeInfo.setPreviewPath(previewPath);
                                                    officeInfo.setTitle(title);
                                                    officeInfo.setCourseId(mInfo.getCourseId());
                                                    mView.requestOfficeSuccess(officeInfo);
                                                    break;
                                                case -1:
                                                    mView.show_error("文档正在转换，请稍后查看");
                                                    break;
                                                case -2:
                                                    mView.show_error("文档转换失败，请联系主持教师");
                                                    break;
                                                default:
                                                    mView.show_error("文档转换失败，请联系主持教师");
                                                    break;
                                            }

                                        } catch (Exception e) {
                                          // Any exception here, such as a missing preview, args or
                                          // page_count, ends with this message.
                                          mView.show_error("文档预览失败，请在电脑端查看");
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content) {
                                        mView.show_error("文档预览失败，请在电脑端查看");
                                    }
                                });
                            } catch (Exception e) {
                                mView.show_error("文档预览失败，请在电脑端查看");
                            }
                        }else if(StringUtils.isEqual("video", category)){
                            try {
                                mHelper.getFileStatus(statusUrl, new IStringRequestCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, String content) {
                                        try {
                                            JSONObject statusJson=new JSONObject(content);
                                            StringBuilder videoUrl = new StringBuilder(urlsObj.getString("preview"));
                                            // Status values take the same branches as in the
                                            // office case, with video messages.
                                            switch(statusJson.getInt("status")){
                                                case 2:
                                                    // getBoolean throws when a checked key is missing;
                                                    // "360p" is always read, and "480p" and "720p" only
                                                    // when the keys before them are false.
                                                    JSONObject argsJson=new JSONObject(statusJson.getString("args"));
                                                    // The resolution segment goes just before "?", or at
                                                    // the end of a URL without a query string.
                                                    int query = videoUrl.indexOf("?") < 0 ? videoUrl.length() : videoUrl.indexOf("?");
                                                    // The first true flag in the order 360p, 480p, 720p
                                                    // picks the file; when all three are false the
                                                    // preview URL is passed on as is.
                                                    if (argsJson.getBoolean("360p")) {
                                                        // For example, "v/abc?t=1" becomes "v/abc/360p.mp4?t=1"
                                                        // and "v/abc" becomes "v/abc/360p.mp4".
                                                        videoUrl=videoUrl.insert(query, "/360p.mp4");
                                                    }else if(argsJson.getBoolean("480p")){
                                                        videoUrl=videoUrl.insert(query, "/480p.mp4");
                                                    }else if(argsJson.getBoolean("720p")){
                                                        videoUrl=videoUrl.insert(query, "/720p.mp4");
                                                    }
                                                    // videoStudyLength comes from the first reply,
                                                    // captured when that reply was parsed.
                                                    mView.requestVideoUrlSuccess(videoUrl.toString(),videoStudyLength,mInfo);
                                                    break;
                                                case -1:
                                                    mView.show_error("视频正在转换，请稍后查看");
                                                    break;
                                                case -2:
                                                    mView.show_error("视频转换失败，请联系主持教师");
                                                    break;
                                                default:
                                                    mView.show_error("视频转换失败，请联系主持教师");
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            mView.show_error("视频预览失败，请在电脑端查看视频");
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content) {
                                        mView.show_error("视频预览失败，请在电脑端查看视频");
                                    }
                                });
                            } catch (Exception e) {
                                mView.show_error("视频预览失败，请在电脑端查看视频");
                            }
                        }else if(StringUtils.isEqual("img", category)){
                            // Not wrapped in its own try, so an exception thrown while sending
                            // reaches the outer catch and calls parseJsonErr.
                            mHelper.getFileStatus(statusUrl, new IStringRequestCallback() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    try {
                                        JSONObject statusJson=new JSONObject(content);
                                        // Image status uses the same values as office: 2 ready, -1
                                        // converting, anything else failed.
                                        switch(statusJson.getInt("status")){
                                            case -1:
                                                mView.show_error("图片正在转换，请稍后查看");
                                                break;
                                            case 2:
                                                BeanOfficeInfo officeInfo=new BeanOfficeInfo();
                                                officeInfo.setCellId(mInfo.getId());
                                                // An image is one page whose path is the preview URL
                                                // unchanged, with no page suffix.
                                                String[] previewPath=new String[]{urlsObj.getString("preview")};
                                                officeInfo.setPreviewPath(previewPath);
                                                officeInfo.setTitle(title);
                                                officeInfo.setCourseId(mInfo.getCourseId());
                                                mView.requestOfficeSuccess(officeInfo);
                                                break;
                                            case -2:
                                                mView.show_error("图片转换失败，请联系主持教师");
                                                break;
                                            default:
                                                mView.show_error("图片转换失败，请联系主持教师");
                                                break;
                                        }
                                    } catch (Exception e) {
                                        mView.show_error("图片预览失败，请在电脑端查看");
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, String content) {
                                    mView.show_error("图片预览失败，请在电脑端查看");
                                }
                            });
                        }else if(StringUtils.isEqual("threeScreen", category)||StringUtils.isEqual("csf", category)){
                            mView.show_error("移动端暂不支持三分屏课件学习，请在电脑端学习");
                        }else{
                            mView.show_error("移动端暂不支持该类型资源预览，请在电脑端查看");
                        }

                    }

                } catch (Exception e) {
                    // Any parse failure in the first reply, including a bad nested url document,
                    // ends here.
                    e.printStackTrace();
                    mView.parseJsonErr();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // The HTTP status is passed on; no JSON is parsed.
            mView.requestPreviewErr(statusCode);
        }
    }

    /**
	 * 文档相关请求回调
	 */
	private class RequestRichTextCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String content) {
			// An empty body produces no call to the view.
			if(!StringUtils.isEmpty(content)){
				try {
					JSONObject json= new JSONObject(content);
					// Codes other than -2 and 1 produce no call to the view.
					int code = json.optInt("code");
					
					if(-2==code){
						mView.noFile();
					}else if(code == 1){
						// Overwrites the shared title field as well as passing it on.
						title=json.optString("title");
						// optString returns an empty string for a missing key, so an absent
						// content is passed on as empty text.
						if (json.optString("content") != null) {
							mView.requestRichTextSuccess( title,json.optString("content"),mInfo.getId(),mInfo.getCourseId());
						}else {
							mView.parseJsonErr();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.parseJsonErr();
				}
			}
		}
		@Override
		public void onFailure(int statusCode, String content) {
			// Every failure maps to the same call, whatever the status code.
			mView.parseJsonErr();
		}
	}
}
