/*
 * Holds one question row read from a cursor: its id, texts, picture name and right answers, plus
 * the ticks the learner set.
 */
package com.zenvatro.mofafuehrerschein.bean;

import android.database.Cursor;

import com.zenvatro.mofafuehrerschein.Const;

import java.util.ArrayList;

/**
 * One row of a question table plus the answers the learner has ticked for it.
 */
public class Question {

	private long id;
	private String amtlich;
	private String frage;
	// The numbers of the right answers, e.g. "13" for the first and the third.
	private String richtig;
	private String bild;
	private ArrayList<String> answers = new ArrayList<String>();
	/**
	 * Three slots, one per answer column; an index outside 0 to 2 throws.
	 */
	private boolean[] ticked = new boolean[3];

	public Question(Cursor c) {
		id = c.getLong(c.getColumnIndex(Const.getDBColumns().get("KEY_ROWID")));
		amtlich = c.getString(c.getColumnIndex(Const.getDBColumns().get("KEY_AMTLICH")));
		frage = c.getString(c.getColumnIndex(Const.getDBColumns().get("KEY_FRAGE")));
		richtig = c.getString(c.getColumnIndex(Const.getDBColumns().get("KEY_RICHTIG")));
		bild = c.getString(c.getColumnIndex(Const.getDBColumns().get("KEY_BILD")));
		// Reads columns antwort1 to antwort3 and skips null ones, so the answer list may be
		// shorter than three while the unused ticks stay false.
		for (int j = 1; j <= ticked.length; j++) {
			String answer = c.getString(c.getColumnIndex("antwort" + j));
			if (answer != null)
				answers.add(answer);
		}
	}

	public long getId() {
		return id;
	}
	public String getAmtlich() {
		return amtlich;
	}
	public String getFrage() {
		return frage;
	}
	public String getBild() {
		return bild;
	}
	public ArrayList<String> getAnswers() {
		return answers;
	}
	public boolean isRight(int answer) {
		// Answer indexes start at 0 and the digits at 1: with "13", indexes 0 and 2 are right and
		// index 1 is not.
		return richtig.contains(String.valueOf(answer + 1));
	}
	public boolean isTicked(int answer) {
		return ticked[answer];
	}
	public void setTicked(int answer, boolean isTicked) {
		ticked[answer] = isTicked;
	}
}
