package com.iflytek.ahceo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of a class test, with the user's answer.
 */
public class BeanClassTestInfo implements Serializable {

	/**
	 * Kept fixed so serialized questions stay readable; changing it breaks reading older streams.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	// 1 single choice, 2 multiple choice, 3 true or false
	private int type;
	// options
	private List<BeanClassTestItemInfo> list;
	// indexes of the options the user picked
	private List<String> userAnswerList = new ArrayList<String>();
	// labels of the correct options
	private List<String> correctAnswerList;
	// analysis
	private String parseString;
	private boolean isTrue;
	// whether it is the last question
	private boolean last;
	// whether the user answered it
	private boolean userDo;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<BeanClassTestItemInfo> getList() {
		return list;
	}

	public void setList(List<BeanClassTestItemInfo> list) {
		this.list = list;
	}

	/**
	 * Starts as an empty list, so answers can be added without a null check; setUserAnswerList may
	 * still replace it with null.
	 */
	public List<String> getUserAnswerList() {
		return userAnswerList;
	}

	public void setUserAnswerList(List<String> userAnswerList) {
		this.userAnswerList = userAnswerList;
	}

	/**
	 * Null until set, unlike userAnswerList. It holds labels while userAnswerList holds indexes,
	 * so compare them through the options' number and numeric.
	 */
	public List<String> getCorrectAnswerList() {
		return correctAnswerList;
	}

	public void setCorrectAnswerList(List<String> correctAnswerList) {
		this.correctAnswerList = correctAnswerList;
	}

	public String getParseString() {
		return parseString;
	}

	public void setParseString(String parseString) {
		this.parseString = parseString;
	}

	public void setTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public boolean isUserDo() {
		return userDo;
	}

	public void setUserDo(boolean userDo) {
		this.userDo = userDo;
	}
}
