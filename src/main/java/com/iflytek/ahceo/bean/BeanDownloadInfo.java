/*
 * Persistent download record. Extending LitePal's DataSupport maps each instance to a row of its
 * own table, managed through calls such as save and delete, and Serializable lets it be passed
 * whole. It records the course, lesson and resource it belongs to, the URL, byte counts, percent
 * done, and the downloading and finished flags.
 */
package com.iflytek.ahceo.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * A downloaded or downloading resource; one row of the download table.
 */
public class BeanDownloadInfo extends DataSupport implements Serializable {

	/**
	 * Fixed serial version for the Serializable form; the table mapping does not use it.
	 */
	private static final long serialVersionUID = 1L;

	private String courseId;
	// lesson id
	private String cellId;
	/**
	 * downloading and cellId have setters but no getters here.
	 */
	private boolean downloading;
	// duration
	private int length;
	// 1 video, 4 document, 5 text
	private int type;
	// bytes downloaded
	private int finishedSize;
	/**
	 * isFinish and downloading are separate flags, and nothing here keeps them exclusive.
	 */
	private boolean isFinish;
	// percent downloaded
	private int finishedPosition;
	// resource title
	private String resName;
	// lesson title
	private String title;
	// resource id
	private String resId;
	// download URL
	private String urlString;
	// bytes in all
	private int totalSize;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFinishedSize() {
		return finishedSize;
	}

	/**
	 * Byte counts are int, so each is limited to Integer.MAX_VALUE, about 2 GB.
	 */
	public void setFinishedSize(int finishedSize) {
		this.finishedSize = finishedSize;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public int getFinishedPosition() {
		return finishedPosition;
	}

	/**
	 * The percent is stored, not derived: 512 of 2048 bytes reads 25 only if the caller sets it.
	 */
	public void setFinishedPosition(int finishedPosition) {
		this.finishedPosition = finishedPosition;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}
