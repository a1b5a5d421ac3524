package com.zenvatro.mofafuehrerschein;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants shared by the screens: test location, exam rules and the column names of the question
 * tables.
 */
public class Const {

	// Fixed coordinates (latitude, longitude) used instead of the device location when set.
	public static boolean useTestData = false;
	public static final double[] currentLocation = { 48.137154, 11.576124 };

	public static final int TEST_QUESTION_COUNT = 30;
	public static final int TEST_DURATION_MINUTES = 30;
	// An exam with more wrong answers than this is failed.
	public static final int MAX_WRONG_ANSWERS = 3;

	private static final Map<String, String> dbColumns = new HashMap<String, String>();
	static {
		dbColumns.put("KEY_ROWID", "_id");
		dbColumns.put("KEY_AMTLICH", "amtlich");
		dbColumns.put("KEY_KAPITEL", "kapitel");
		dbColumns.put("KEY_FRAGE", "frage");
		dbColumns.put("KEY_RICHTIG", "richtig");
		dbColumns.put("KEY_BILD", "bild");
		dbColumns.put("KEY_DATEIGROESSE", "dateigroesse");
		dbColumns.put("KEY_BOX", "box");
	}

	public static Map<String, String> getDBColumns() {
		return dbColumns;
	}
}
