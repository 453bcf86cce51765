/*
 * Minimal ResponseHandlerInterface for the loopj client. The request header and URI setters keep
 * nothing and their getters return null, synchronous mode stays off, and the other event methods
 * only log their names or do nothing. UploadRequestHelper extends it and overrides the response,
 * progress, failure and finish methods to pass them on to its callback.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.util.Log;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 上传文件的http响应处理
 *
 */
public class UploadFileResponseHandlerInterface implements ResponseHandlerInterface{
        
        public static final String TAG = "UploadFileResponseHandlerInterface";
        
        @Override
        public void sendResponseMessage(HttpResponse response) throws IOException {
                // Reads the whole body as UTF-8 text, which consumes the entity, and keeps no
                // result; it does not go on to call sendSuccessMessage or sendFailureMessage.
                EntityUtils.toString(response.getEntity(), "UTF-8");
                Log.i(TAG, "sendResponseMessage");
        }

        @Override
        public void setRequestHeaders(Header[] requestHeaders) {}

        @Override
        public Header[] getRequestHeaders() {return null;}

        @Override
        public void setRequestURI(URI requestURI) {}

        @Override
        public URI getRequestURI() {return null;}

        /**
         * Empty here, so progress is lost unless a subclass overrides it.
         */
        @Override
        public void sendProgressMessage(int bytesWritten, int bytesTotal) {}

        @Override
        public void sendCancelMessage() {
                Log.i(TAG, "sendCancelMessage");
        }

        @Override
        public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                Log.i(TAG, "sendFailureMessage");
        }

        @Override
        public void sendFinishMessage() {
                Log.i(TAG, "sendFinishMessage");
        }

        @Override
        public void sendRetryMessage(int retryNo) {
                Log.i(TAG, "sendRetryMessage");
        }

        @Override
        public void sendStartMessage() {
                Log.i(TAG, "sendStartMessage");
        }

        @Override
        public void sendSuccessMessage(int status, Header[] headers,byte[] responseBody) {
                Log.i(TAG, "sendSuccessMessage");
        }

        @Override
        public boolean getUseSynchronousMode() {return false;}

        @Override
        public void onPostProcessResponse(
                        ResponseHandlerInterface responseHandler, HttpResponse response) {}

        @Override
        public void onPreProcessResponse(ResponseHandlerInterface responseHandler,
                        HttpResponse response) {}

        /**
         * Ignored, so getUseSynchronousMode keeps returning false whatever the client sets.
         */
        @Override
        public void setUseSynchronousMode(boolean useSynchronousMode) {}
    
}
