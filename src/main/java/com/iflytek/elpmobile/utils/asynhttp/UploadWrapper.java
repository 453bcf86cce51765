/*
 * Uploads the file at filePath through a new UploadRequestHelper on each call; cancelUpload stops
 * only the latest helper's requests and throws NullPointerException if no upload has run.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import java.io.File;

public class UploadWrapper {

    private UploadRequestHelper mHelper = null;
    
    public void upload(String url,String filePath,IUploadRequestCallback callBack){
        File file = new File(filePath);
        mHelper = new UploadRequestHelper();
        mHelper.setUploadFileCallBack(callBack);
        mHelper.upload(url, file);
    }
    public void cancelUpload(){
        mHelper.cancelUpload();
    }
}
