package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * An option of a class test question.
 */
public class BeanClassTestItemInfo implements Serializable {

	/**
	 * Fixed so serialized options stay readable across field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String content;
	// whether it is correct
	private boolean answer;
	// index as text
	private String numeric;
	// display label
	private String number;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isAnswer() {
		return answer;
	}

	public void setAnswer(boolean answer) {
		this.answer = answer;
	}

	/**
	 * Index text, the form stored in BeanClassTestInfo's userAnswerList; getNumber gives the
	 * label.
	 */
	public String getNumeric() {
		return numeric;
	}

	public void setNumeric(String numeric) {
		this.numeric = numeric;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
