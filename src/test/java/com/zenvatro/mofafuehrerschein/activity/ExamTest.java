/*
 * Drives an exam run under Robolectric. Each test starts the run from StartTest, answers on the
 * question screen and feeds that screen's result back by hand. It then checks the result dialog,
 * the timeout path, Back and the home button.
 */
package com.zenvatro.mofafuehrerschein.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvatro.mofafuehrerschein.CacheApplication;
import com.zenvatro.mofafuehrerschein.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	private StartTest startTest;
	private Intent questions;

	/**
	 * Robolectric only records started activities, so the question screen is built from the
	 * captured Intent.
	 */
	private QuestionActivity start() {
		startTest = Robolectric.buildActivity(StartTest.class).setup().get();
		startTest.findViewById(R.id.btnStartTest).performClick();
		questions = shadowOf(startTest).getNextStartedActivity();
		return Robolectric.buildActivity(QuestionActivity.class, questions).setup().get();
	}

	private String runWithWrongAnswers(int wrong) {
		QuestionActivity screen = start();
		// The first wrong questions are answered wrong and the rest right; the asserted counts
		// show ten questions per run.
		for (int i = 0; i < 10; i++)
			LearningTest.answer(screen, i >= wrong);
		assertTrue(screen.isFinishing());
		// Delivers the hand-in result to StartTest as the system would, which makes StartTest
		// score the run and show the dialog.
		shadowOf(startTest).receiveResult(questions, shadowOf(screen).getResultCode(), null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void handedInRunShowsCountsAndPassesWithAtMostThreeWrong() {
		// Three wrong answers are still a pass; four fail.
		assertEquals("Richtig: 7\nFalsch: 3\nBestanden!", runWithWrongAnswers(3));
		assertEquals("Richtig: 6\nFalsch: 4\nNicht bestanden.", runWithWrongAnswers(4));
	}

	@Test
	public void timeRunningOutEndsTheRunAndShowsTheResult() {
		QuestionActivity screen = start();
		LearningTest.answer(screen, true);
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		// Five seconds after the start, the clock reads 29:5x.
		assertTrue(LearningTest.text(screen, R.id.tvCountDown).startsWith("29:5"));
		shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MINUTES);
		assertTrue(((CacheApplication) RuntimeEnvironment.getApplication()).isTestEnded());
		// The nine unanswered questions count as wrong.
		assertEquals("Richtig: 1\nFalsch: 9\nNicht bestanden.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backBeforeTheEndGivesNoResult() {
		QuestionActivity screen = start();
		screen.onBackPressed();
		shadowOf(startTest).receiveResult(questions, shadowOf(screen).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.MINUTES);
		// Back cancelled the timer, so idling past 30 minutes shows no dialog and never marks the
		// run as ended.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(((CacheApplication) RuntimeEnvironment.getApplication()).isTestEnded());
	}

	@Test
	public void homeFromTheQuestionScreenReturnsToMain() {
		QuestionActivity screen = start();
		screen.findViewById(R.id.btnHome).performClick();
		shadowOf(startTest).receiveResult(questions, shadowOf(screen).getResultCode(), null);
		// The home code reaches StartTest, which passes it on and closes.
		assertEquals(300001, shadowOf(startTest).getResultCode());
		assertTrue(startTest.isFinishing());
	}
}
