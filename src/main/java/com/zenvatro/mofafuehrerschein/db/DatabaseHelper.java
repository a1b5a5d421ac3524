package com.zenvatro.mofafuehrerschein.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * Opens the question database. It is built once from the script in the assets; later starts keep
 * it, because the boxes in it are the learner's progress.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "questions.db";
	private static final String DATA_FILE = "questions.sql";
	private final Context mContext;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	public void initializeDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Scanner scanner = new Scanner(mContext.getAssets().open(DATA_FILE), "UTF-8");
			// One statement per ";" at a line end.
			scanner.useDelimiter(";\\s*\n");
			while (scanner.hasNext()) {
				String statement = scanner.next().trim();
				if (statement.length() > 0)
					db.execSQL(statement);
			}
			scanner.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
