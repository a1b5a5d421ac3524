/*
 * Tests the learning screens under Robolectric against the app's question database. It covers the
 * chapter and block lists, box-1 learning runs, block splitting, answer checking and picture
 * lookup per questionnaire. Its helpers answer questions and read labels, and ExamTest reuses
 * them.
 */
package com.zenvatro.mofafuehrerschein.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.R;
import com.zenvatro.mofafuehrerschein.bean.Question;
import com.zenvatro.mofafuehrerschein.db.DatabaseHelper;
import com.zenvatro.mofafuehrerschein.db.QuestionsDbAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

	/**
	 * Checkbox ids in answer order, so ANSWERS[j] is the box for answer j.
	 */
	static final int[] ANSWERS = { R.id.cbAnswer1, R.id.cbAnswer2, R.id.cbAnswer3 };

	/** Ticks the right answers of the current question, or the others, and goes on. */
	static void answer(QuestionActivity screen, boolean right) {
		Question question = screen.currentQuestion;
		for (int j = 0; j < question.getAnswers().size(); j++)
			((CheckBox) screen.findViewById(ANSWERS[j])).setChecked(question.isRight(j) == right);
		screen.findViewById(R.id.btnNext).performClick();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String label(LinearLayout parent, int i) {
		// Reads the label of the i-th entry of a LearnMode list or a block list.
		return ((TextView) parent.getChildAt(i).findViewById(R.id.tvBlockLabel)).getText().toString();
	}

	static QuestionsDbAdapter adapter(String table) {
		// Opens the same database file the app uses, so changes made by the screens are visible
		// here.
		return new QuestionsDbAdapter(new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase(), table);
	}

	@Test
	public void learnModeOpensTheBlocksOfAChapter() {
		LearnMode learnMode = Robolectric.buildActivity(LearnMode.class).setup().get();
		LinearLayout entries = (LinearLayout) learnMode.findViewById(R.id.llBlockParent);
		// Two chapters come before the learning box, which is the last entry.
		assertEquals("Lernbox (Box 1)", label(entries, 2));
		entries.getChildAt(2).performClick();
		assertEquals(1, shadowOf(learnMode).getNextStartedActivity().getIntExtra("learnMode", -1));
		assertEquals("Verhalten im Verkehr", label(entries, 1));
		entries.getChildAt(1).performClick();
		Intent blocks = shadowOf(learnMode).getNextStartedActivity();
		assertEquals(0, blocks.getIntExtra("learnMode", -1));
		LearnQuestionInBlock blockScreen = Robolectric.buildActivity(LearnQuestionInBlock.class, blocks).setup().get();
		LinearLayout blockList = (LinearLayout) blockScreen.findViewById(R.id.llBlockParent);
		assertEquals(1, blockList.getChildCount());
		// One block covering six questions means this chapter holds six.
		assertEquals("Fragen 1 – 6", label(blockList, 0));
	}

	@Test
	public void boxBlockMovesOnlyTheRightAnswersUpInBothTables() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
				.putExtra("mode", 0).putExtra("learnMode", 1).putExtra("kapitel", "0").putExtra("block", 1);
		QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
		String rightOne = screen.currentQuestion.getAmtlich();
		answer(screen, true);
		for (int i = 1; i < 10; i++)
			answer(screen, false);
		// Only the first of the ten questions was answered right.
		assertEquals("1 von 10 Fragen richtig beantwortet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		for (String table : new String[] { "questions_old", "questions_new" }) {
			QuestionsDbAdapter adapter = adapter(table);
			assertEquals(9, adapter.getCountByBox(1));
			// The right one left box 1 for box 2 in both tables; its amtlich value shows it is the
			// same question.
			long[] moved = adapter.getQuestionIDs("KEY_BOX", "2");
			assertEquals(rightOne, adapter.getQuestion(moved[0]).getAmtlich());
		}
	}

	@Test
	public void sixtyFiveQuestionsMakeThreeBlocksAndTheLastHoldsFive() {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// 61 new rows join the chapter's existing ones, 65 in all, giving blocks of 30, 30 and 5.
		for (int i = 0; i < 61; i++)
			db.execSQL("INSERT INTO questions_old (amtlich, kapitel, frage, antwort1, richtig) VALUES (?, 'Technik', 'F', 'A', '1')", new Object[] { "9-" + i });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnQuestionInBlock.class).putExtra("chapter", "Technik");
		LearnQuestionInBlock blockScreen = Robolectric.buildActivity(LearnQuestionInBlock.class, intent).setup().get();
		LinearLayout blocks = (LinearLayout) blockScreen.findViewById(R.id.llBlockParent);
		assertEquals(3, blocks.getChildCount());
		assertEquals("Fragen 1 – 30", label(blocks, 0));
		assertEquals("Fragen 31 – 60", label(blocks, 1));
		assertEquals("Fragen 61 – 65", label(blocks, 2));
		blocks.getChildAt(2).performClick();
		Intent block = shadowOf(blockScreen).getNextStartedActivity();
		QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class, block).setup().get();
		// The last block opens with only its five questions.
		assertEquals("Frage 1 von 5", text(screen, R.id.title_head));
	}

	@Test
	public void answerIsCorrectOnlyWithExactlyTheRightTicks() {
		QuestionsDbAdapter adapter = adapter("questions_old");
		// This question's right answers are the first two, as the asserts below show: one tick is
		// too few and all three are too many.
		Question question = adapter.getQuestion(adapter.getRowIDfromAmtlich("1.1-002", "questions_old")[0]);
		question.setTicked(0, true);
		assertFalse(BaseQuestionActivity.isAnswerCorrect(question));
		question.setTicked(1, true);
		assertTrue(BaseQuestionActivity.isAnswerCorrect(question));
		question.setTicked(2, true);
		assertFalse(BaseQuestionActivity.isAnswerCorrect(question));
	}

	@Test
	public void pictureButtonOpensThePictureOfTheChosenQuestionnaire() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
				.putExtra("mode", 0).putExtra("kapitel", "Verhalten im Verkehr").putExtra("block", 1);
		QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
		for (int i = 0; i < 3; i++)
			answer(screen, true);
		screen.findViewById(R.id.btnPicture).performClick();
		Intent picture = shadowOf(screen).getNextStartedActivity();
		for (String questionnaire : new String[] { "old", "new" }) {
			RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putString("OldNewQuestionnaire", questionnaire).commit();
			PictureView view = Robolectric.buildActivity(PictureView.class, picture).setup().get();
			BitmapDrawable shown = (BitmapDrawable) ((ImageView) view.findViewById(R.id.ivPicture)).getDrawable();
			// The same picture Intent shows a 40-pixel-wide image for the old table and a
			// 20-pixel-wide one for the new, so PictureView picks the file by the preference when
			// it is created.
			assertEquals(questionnaire.equals("old") ? 40 : 20, shown.getBitmap().getWidth());
		}
	}
}
