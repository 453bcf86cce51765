package com.iflytek.ahceo.bean;

import java.util.List;

/**
 * An entry of the directory of a found course.
 */
public class BeanFoundChild {

	private String id;
	private String title;
	// 2 for a leaf
	private int childType;
	// entries below it
	private List<BeanFoundChild> childTypeList;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getChildType() {
		return childType;
	}

	public void setChildType(int childType) {
		this.childType = childType;
	}

	/**
	 * The tree is recursive: descend until childType is 2; this list may be null on any entry, a
	 * leaf included.
	 */
	public List<BeanFoundChild> getChildTypeList() {
		return childTypeList;
	}

	public void setChildTypeList(List<BeanFoundChild> childTypeList) {
		this.childTypeList = childTypeList;
	}
}
