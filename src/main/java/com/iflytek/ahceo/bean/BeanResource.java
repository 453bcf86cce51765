package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * A cell of a lesson: a video, document, text, discussion, test or homework.
 */
public class BeanResource implements Serializable {

	/**
	 * Fixed so serialized cells stay readable across field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String courseId;
	// whether the user has studied it
	private boolean study;
	// a cell of unknown kind is treated as a document
	private ResourceType resType = ResourceType.doc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public boolean isStudy() {
		return study;
	}

	public void setStudy(boolean study) {
		this.study = study;
	}

	/**
	 * Never null unless setResType is given null; unknown kinds fall back to doc.
	 */
	public ResourceType getResType() {
		return resType;
	}

	public void setResType(ResourceType resType) {
		this.resType = resType;
	}

	/** Kind of a cell. */
	public enum ResourceType {
		/**
		 * Enum constants serialize by name, so renaming one breaks reading stored cells;
		 * reordering does not.
		 */
		video, doc, richText, discuss, test, homework
	}
}
