/*
 * Serializable holder for one document preview: its cell id, title and course, the page image
 * URLs, and the user, upload path and token set alongside them. Only cellId, previewPath, title
 * and courseId can be read back.
 */
package com.iflytek.office.other;

import java.io.Serializable;

/**
 * A document to preview page by page.
 */
public class BeanOfficeInfo implements Serializable {

	/**
	 * A fixed id lets stored instances be read back as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String cellId;
	// page image URLs
	private String[] previewPath;
	private String title;
	private String courseId;
	private String userId;
	private String uploadPath;
	private String token;

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String[] getPreviewPath() {
		return previewPath;
	}

	/**
	 * The caller's array is kept as is, not copied, so later changes to it show through
	 * getPreviewPath.
	 */
	public void setPreviewPath(String[] previewPath) {
		this.previewPath = previewPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
