/*
 * Wraps one question table: it counts rows by box or chapter, moves a question to another box, and
 * returns row ids by column value, at random or by video size, as well as whole question rows.
 * Column names are looked up through the key map in Const, so callers pass KEY_ names rather than
 * column names.
 */
package com.zenvatro.mofafuehrerschein.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zenvatro.mofafuehrerschein.Const;
import com.zenvatro.mofafuehrerschein.bean.Question;

import java.util.ArrayList;

/**
 * Reads and updates one question table (questions_old or questions_new).
 */
public class QuestionsDbAdapter {

	private final SQLiteDatabase mDb;
	private final String mTable;

	public QuestionsDbAdapter(SQLiteDatabase db, String table) {
		mDb = db;
		mTable = table;
	}

	private static String column(String key) {
		return Const.getDBColumns().get(key);
	}

	public long getCountByBox(int box) {
		return DatabaseUtils.queryNumEntries(mDb, mTable, column("KEY_BOX") + "=?", new String[] { String.valueOf(box) });
	}

	public long getCountByChapter(String chapter) {
		return DatabaseUtils.queryNumEntries(mDb, mTable, column("KEY_KAPITEL") + "=?", new String[] { chapter });
	}

	public void changeBox(long rowId, int box) {
		ContentValues values = new ContentValues();
		values.put(column("KEY_BOX"), box);
		mDb.update(mTable, values, column("KEY_ROWID") + "=?", new String[] { String.valueOf(rowId) });
	}

	/**
	 * Unlike the other queries this one takes its table as an argument, so it can find the row
	 * with the same amtlich value in another table.
	 */
	public long[] getRowIDfromAmtlich(String amtlich, String table) {
		return getRowIDs(table, column("KEY_AMTLICH") + "=?", new String[] { amtlich }, null);
	}

	public long[] getVideoQuestionIDs() {
		return getRowIDs(mTable, column("KEY_DATEIGROESSE") + ">0", null, null);
	}

	/**
	 * The ids of the questions whose column (a KEY_ name of Const) holds the value, in a fixed
	 * order.
	 */
	public long[] getQuestionIDs(String key, String value) {
		return getRowIDs(mTable, column(key) + "=?", new String[] { value }, null);
	}

	public long[] getRandomQuestionIDs(int count) {
		return getRowIDs(mTable, null, null, String.valueOf(count));
	}

	private long[] getRowIDs(String table, String selection, String[] args, String randomLimit) {
		String rowId = column("KEY_ROWID");
		Cursor c = mDb.query(table, new String[] { rowId }, selection, args, null, null,
				randomLimit == null ? rowId : "RANDOM()", randomLimit);
		long[] ids = new long[c.getCount()];
		while (c.moveToNext())
			ids[c.getPosition()] = c.getLong(0);
		c.close();
		return ids;
	}

	public Cursor getQuestionList(long[] rowIds) {
		String[] args = new String[rowIds.length];
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < rowIds.length; i++) {
			args[i] = String.valueOf(rowIds[i]);
			// Example: ids {4, 9} give "_id IN (?,?)" with the arguments "4" and "9".
			placeholders.append(i == 0 ? "?" : ",?");
		}
		return mDb.query(mTable, null, column("KEY_ROWID") + " IN (" + placeholders + ")", args, null, null, column("KEY_ROWID"));
	}

	public Question getQuestion(long rowId) {
		Cursor c = getQuestionList(new long[] { rowId });
		// Expects the id to exist in this table.
		c.moveToFirst();
		Question question = new Question(c);
		c.close();
		return question;
	}

	public void close() {
		mDb.close();
	}

	public ArrayList<String> getChapters() {
		ArrayList<String> chapters = new ArrayList<String>();
		// distinct is true, so each chapter appears once, sorted by name.
		Cursor c = mDb.query(true, mTable, new String[] { column("KEY_KAPITEL") }, null, null, null, null, column("KEY_KAPITEL"), null);
		while (c.moveToNext())
			chapters.add(c.getString(0));
		c.close();
		return chapters;
	}
}
