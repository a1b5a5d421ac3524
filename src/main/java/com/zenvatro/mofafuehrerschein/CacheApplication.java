/*
 * Holds one test session's state on the Application object so that every activity can reach it:
 * the question ids, rows of int and string answers, the countdown TextView, and whether the test
 * has ended. The getters return the live arrays, so callers write straight into shared state. The
 * setters replace whole references.
 */
package com.zenvatro.mofafuehrerschein;

import android.app.Application;
import android.widget.TextView;

public class CacheApplication extends Application {
    
	private TextView tvCountDown;
	private long[] questionIds;	
	/**
	 * Fixed at Const.TEST_QUESTION_COUNT rows of 4 ints; an index of that count or more throws.
	 */
	private int answers[][] = new int[Const.TEST_QUESTION_COUNT][4];
	/**
	 * Sized like answers, with two strings in each row.
	 */
	String textAnswers[][] = new String[Const.TEST_QUESTION_COUNT][2];
	boolean isTestEnded = false;
	
	public TextView getTvCountDown() {
		return tvCountDown;
	}
	public void setTvCountDown(TextView tvCountDown) {
		this.tvCountDown = tvCountDown;
	}
	public String[][] getTextAnswers() {
		return textAnswers;
	}
	public void setTextAnswers(String [][] textAnswers) {
		this.textAnswers = textAnswers;
	}
	public int[][] getAnswers() {
		return answers;
	}
	public void setAnswers(int [][] answers) {
		this.answers = answers;
	}
	public long[] getQuestionIds() {
		return questionIds;
	}
	public void setQuestionIds(long [] questionIds) {
		this.questionIds= questionIds;
	}
	public boolean isTestEnded() {
		return isTestEnded;
	}
	public void setTestEnded(boolean isTestEnded) {
		this.isTestEnded= isTestEnded;
	}
		
	
}
