/*
 * Starts a timed exam: it picks random question ids, clears the shared answer grid, starts a
 * countdown and opens the question screen. The run ends either when the time runs out or when the
 * question screen hands in. Both paths score the stored answers against the database and report a
 * pass when at most three are wrong.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.CacheApplication;
import com.zenvatro.mofafuehrerschein.Const;
import com.zenvatro.mofafuehrerschein.R;
import com.zenvatro.mofafuehrerschein.bean.Question;

/**
 * Starts an exam run, counts its time down and shows its result.
 */
public class StartTest extends BaseActivity implements View.OnClickListener {

	private CacheApplication cacheApp;
	private CountDownTimer countDown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_test);
		setHeaderTitle(getString(R.string.exam));
		this.initHomeButton();
		cacheApp = (CacheApplication) getApplication();
		((TextView) findViewById(R.id.tvTestInfo)).setText(getString(R.string.test_info,
				Const.TEST_QUESTION_COUNT, Const.TEST_DURATION_MINUTES));
		findViewById(R.id.btnStartTest).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnStartTest)
			startTest();
	}

	private void startTest() {
		cacheApp.setQuestionIds(mDbAdapter.getRandomQuestionIDs(Const.TEST_QUESTION_COUNT));
		cacheApp.setAnswers(new int[Const.TEST_QUESTION_COUNT][4]);
		cacheApp.setTestEnded(false);
		// The timer ticks every second. With 1,795,000 ms left it shows 29 min and 1795 % 60 = 55
		// s, that is "29:55".
		countDown = new CountDownTimer(Const.TEST_DURATION_MINUTES * 60000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				TextView tvCountDown = cacheApp.getTvCountDown();
				// This stays null until a question screen has registered its countdown view.
				if (tvCountDown != null)
					tvCountDown.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
			}

			@Override
			public void onFinish() {
				cacheApp.setTestEnded(true);
				// Closes the question screen opened under request code 200031 before the result is
				// shown.
				finishActivity(200031);
				showResult();
			}
		}.start();
		Intent i = new Intent(this, QuestionActivity.class);
		i.putExtra("mode", 1);
		startActivityForResult(i, 200031);
	}

	private void showResult() {
		long[] ids = cacheApp.getQuestionIds();
		int right = 0;
		for (int i = 0; i < ids.length; i++) {
			Question question = mDbAdapter.getQuestion(ids[i]);
			for (int j = 0; j < question.getAnswers().size(); j++)
				question.setTicked(j, cacheApp.getAnswers()[i][j] == 1);
			if (BaseQuestionActivity.isAnswerCorrect(question))
				right++;
		}
		int wrong = ids.length - right;
		// Example with ten questions: three wrong still passes, four wrong fails.
		String verdict = getString(wrong <= Const.MAX_WRONG_ANSWERS ? R.string.test_passed : R.string.test_failed);
		displayDialogMessage(getString(R.string.test_result), getString(R.string.test_result_msg, right, wrong, verdict));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handed in, left with Back or home: the countdown stops in every case.
		if (countDown != null)
			countDown.cancel();
		// 300001 from the question screen is passed on. Any other result except RESULT_OK, such as
		// after Back, shows nothing.
		if (resultCode == 300001) {
			setResult(300001);
			finish();
		} else if (resultCode == RESULT_OK) {
			showResult();
		}
	}
}
