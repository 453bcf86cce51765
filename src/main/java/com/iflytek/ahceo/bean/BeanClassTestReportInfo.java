/*
 * Report of a submitted class test: its title, the submit time, the correct and total counts as
 * strings, and one BeanAnswerInfo per question. answerList starts as an empty ArrayList and has no
 * setter, so callers fill it through getAnswerList() and never get null.
 */
package com.iflytek.ahceo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a submitted class test.
 */
public class BeanClassTestReportInfo {

	private String title;
	private String submitTime;
	/**
	 * The counts are strings, so a score such as "3" of "5" must be parsed before any arithmetic.
	 */
	private String correctNum;
	private String allCount;
	private List<BeanAnswerInfo> answerList = new ArrayList<BeanAnswerInfo>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getCorrectNum() {
		return correctNum;
	}

	public void setCorrectNum(String correctNum) {
		this.correctNum = correctNum;
	}

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public List<BeanAnswerInfo> getAnswerList() {
		return answerList;
	}

	/**
	 * One answered question: its id and whether the answer was right.
	 */
	public static class BeanAnswerInfo {

		/**
		 * Defaults to false, so an answer whose flag is never set counts as wrong.
		 */
		private boolean correct;
		private String id;

		public boolean isCorrect() {
			return correct;
		}

		public void setCorrect(boolean correct) {
			this.correct = correct;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
