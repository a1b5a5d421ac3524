/*
 * Builds a list of learning entries, one per chapter of the current question table plus a final
 * learning-box entry, and opens the block screen for the tapped entry. A 300001 result coming back
 * is passed on upward, closing this screen too.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.R;

/**
 * Lists the chapters of the current questionnaire and the learning box (box 1).
 */
public class LearnMode extends BaseActivity implements View.OnClickListener {

	private LinearLayout llBlockParent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.learn_question_in_block);
		setHeaderTitle(getString(R.string.learn));
		this.initHomeButton();
		llBlockParent = (LinearLayout) findViewById(R.id.llBlockParent);
		for (String chapter : mDbAdapter.getChapters())
			addEntry(chapter, chapter);
		// Chapter "0" stands for the box-1 questions.
		addEntry(getString(R.string.learning_box), "0");
	}

	/**
	 * Each entry carries its chapter as its view tag; onClick uses the tag to tell entries from
	 * other clicked views.
	 */
	private void addEntry(String label, String chapter) {
		View entry = LayoutInflater.from(this).inflate(R.layout.inc_question_block, null);
		((TextView) entry.findViewById(R.id.tvBlockLabel)).setText(label);
		entry.setTag(chapter);
		entry.setOnClickListener(this);
		llBlockParent.addView(entry);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null) {
			Intent i = new Intent(this, LearnQuestionInBlock.class);
			i.putExtra("chapter", (String) v.getTag());
			i.putExtra("learnMode", v.getTag().equals("0") ? 1 : 0);
			startActivityForResult(i, 200021);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 300001 climbs the screen stack: each screen that receives it sets it as its own result
		// and finishes.
		if (resultCode == 300001) {
			setResult(300001);
			finish();
		}
	}
}
