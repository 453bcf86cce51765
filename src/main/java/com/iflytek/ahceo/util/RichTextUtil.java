/*
 * Turns HTML into a Spanned; an image getter is passed only when the text contains an <img tag.
 */
package com.iflytek.ahceo.util;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

/**
 * 格式化HTML文本，含图片时使用CustomImageGetter加载
 *
 */
public class RichTextUtil {
	
	public static Spanned getRichText(Context context, String content, Handler handler)
	{
		CustomImageGetter customImageGetter = new CustomImageGetter(context, handler);
		// A null content throws NullPointerException here.
		if(content.contains("<img")){
			return Html.fromHtml(content, customImageGetter, null);
		}
		return Html.fromHtml(content, null, null);
	}
}
