/*
 * Wraps an HTML fragment in a full mobile page. The page sets a UTF-8 meta tag, a device-width
 * viewport with zoom fixed at 1, and the mui stylesheet from the app's assets. Inline styles set
 * the notice typography, and the fragment goes inside a notice-content div in the body.
 */
package com.iflytek.ahceo.util;

public class HtmlUtil {
	public static String getHtmlAdd(String content) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<meta charset='utf-8'>");
		// Equal minimum and maximum scale with user-scalable=no pin the zoom at 1.
		sb.append("<meta name='viewport' content='width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no' />");
		sb.append("<meta name='apple-mobile-web-app-status-bar-style' content='black'>");
		sb.append("<link rel='stylesheet' href='file:///android_asset/mui.min.css'>");
		sb.append("<style type='text/css'>");
		sb.append(".notice-header { margin: 15px 10px; border-bottom: 1px solid #d9d9d9; padding: 0px 5px 5px; }");
		sb.append(".notice-header > h1 { font-size: 18px; font-weight: normal; line-height: 1.4; }");
		sb.append(".notice-header > p { margin: 10px 0px 0px; }");
		sb.append(".notice-content { margin: 0px 15px; font-size: 16px; color: #404040; }");
		// Images are capped at the container width so that wide pictures do not force horizontal
		// scrolling.
		sb.append(".notice-content img { max-width: 100%; }");
		sb.append(".notice-content a { color: #666; }");
		sb.append(".notice-content p { font-size: 16px; line-height: 1.6; color: #404040; }");
		sb.append("body{padding-top:15px;}");
		sb.append("</style>");
		sb.append("</head>");
		sb.append("<body>");
		// The content is inserted verbatim without escaping, so it must already be HTML markup.
		sb.append("<div class='notice-content'>" + content + "</div>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}
}
