/*
 * Shows a list of questions one by one with up to three answer checkboxes, records the ticks on
 * Next and ends the run after the last question. In exam mode the ids and the answer grid live in
 * CacheApplication, filled by StartTest, and handing in just returns RESULT_OK for StartTest to
 * score; in learning mode the list comes from a chapter or box 1, cut to one block of 30, and is
 * scored here.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.CacheApplication;
import com.zenvatro.mofafuehrerschein.Const;
import com.zenvatro.mofafuehrerschein.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows questions one at a time: a learning block ("mode" 0) or the exam run held in
 * CacheApplication ("mode" 1).
 */
public class QuestionActivity extends BaseQuestionActivity implements View.OnClickListener {

	private int mode;
	private int learnMode;
	private int index = 0;
	private CacheApplication cacheApp;
	private TextView tvQuestion;
	private CheckBox[] cbAnswers;
	private Button btnPicture;
	private Button btnNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.question);
		this.initHomeButton();
		// getData must run before initWidgets, which reads mode, and both must run before
		// showQuestion, which needs the list and the widgets.
		getData();
		initWidgets();
		showQuestion();
	}

	private void getData() {
		Bundle extras = getIntent().getExtras();
		cacheApp = (CacheApplication) getApplication();
		mode = extras.getInt("mode");
		long[] ids;
		if (mode == 1) {
			ids = cacheApp.getQuestionIds();
		} else {
			learnMode = extras.getInt("learnMode");
			String chapter = extras.getString(Const.getDBColumns().get("KEY_KAPITEL"));
			// Chapter "0" stands for the box-1 questions.
			if (chapter.equals("0"))
				ids = mDbAdapter.getQuestionIDs("KEY_BOX", "1");
			else
				ids = mDbAdapter.getQuestionIDs("KEY_KAPITEL", chapter);
			// Block b holds the b-th run of 30 questions.
			int start = (extras.getInt("block") - 1) * 30;
			// Example: with 65 ids and block 3, start is 60 and the end is min(90, 65) = 65, so
			// the block has five questions; blocks are numbered from 1.
			ids = Arrays.copyOfRange(ids, start, Math.min(start + 30, ids.length));
		}
		questionList = new ArrayList<>();
		for (long id : ids)
			questionList.add(mDbAdapter.getQuestion(id));
	}

	@Override
	protected void initWidgets() {
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		cbAnswers = new CheckBox[] { (CheckBox) findViewById(R.id.cbAnswer1),
				(CheckBox) findViewById(R.id.cbAnswer2), (CheckBox) findViewById(R.id.cbAnswer3) };
		btnPicture = (Button) findViewById(R.id.btnPicture);
		btnPicture.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		if (mode == 1) {
			TextView tvCountDown = (TextView) findViewById(R.id.tvCountDown);
			tvCountDown.setVisibility(View.VISIBLE);
			// Registering the countdown view lets the timer in StartTest write the remaining time
			// into this screen.
			cacheApp.setTvCountDown(tvCountDown);
		}
	}

	private void showQuestion() {
		currentQuestion = questionList.get(index);
		setHeaderTitle(getString(R.string.question_of, index + 1, questionList.size()));
		tvQuestion.setText(currentQuestion.getFrage());
		for (int j = 0; j < cbAnswers.length; j++) {
			boolean hasAnswer = j < currentQuestion.getAnswers().size();
			cbAnswers[j].setVisibility(hasAnswer ? View.VISIBLE : View.GONE);
			// Unchecking every box keeps the ticks of the previous question from carrying over.
			cbAnswers[j].setChecked(false);
			if (hasAnswer)
				cbAnswers[j].setText(currentQuestion.getAnswers().get(j));
		}
		btnPicture.setVisibility(currentQuestion.getBild() == null ? View.GONE : View.VISIBLE);
		boolean isLast = index == questionList.size() - 1;
		// Only the last exam question says hand in; learning runs always show next.
		btnNext.setText(mode == 1 && isLast ? R.string.hand_in : R.string.next);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnPicture:
			Intent i = new Intent(this, PictureView.class);
			i.putExtra("pictureFileName", currentQuestion.getBild());
			startActivity(i);
			break;
		case R.id.btnNext:
			for (int j = 0; j < currentQuestion.getAnswers().size(); j++) {
				// The ticks are kept on the Question for scoring a learning run and, in exam mode,
				// also as 1 or 0 in row index of the shared answer grid, which StartTest scores.
				currentQuestion.setTicked(j, cbAnswers[j].isChecked());
				if (mode == 1)
					cacheApp.getAnswers()[index][j] = cbAnswers[j].isChecked() ? 1 : 0;
			}
			if (index < questionList.size() - 1) {
				index++;
				showQuestion();
			} else {
				finishQuestions();
			}
			break;
		}
	}

	private void finishQuestions() {
		if (mode == 1) {
			// Handing in: StartTest shows the result.
			cacheApp.setTestEnded(true);
			setResult(RESULT_OK);
			// RESULT_OK tells StartTest to stop its timer and show the result.
			finish();
			return;
		}
		int right = 0;
		for (int q = 0; q < questionList.size(); q++) {
			if (isAnswerCorrect(questionList.get(q)))
				right++;
		}
		// Only box runs (learnMode 1) hand their questions to saveLearnStackResult.
		if (learnMode == 1)
			saveLearnStackResult(questionList, 1);
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.block_result))
		.setMessage(getString(R.string.block_result_msg, right, questionList.size()))
		.setCancelable(false)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.show();
	}
}
