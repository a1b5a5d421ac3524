/*
 * Robolectric tests drive the app's start flow: the launcher hands off to the main screen after
 * its delay, main-screen tiles and the about menu open their targets, the rating prompt appears on
 * the fifth start and its neutral button resets the stored launch count, and the questions adapter
 * counts and moves rows on bundled data.
 */
package com.zenvatro.mofafuehrerschein.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.Launcher;
import com.zenvatro.mofafuehrerschein.R;
import com.zenvatro.mofafuehrerschein.db.QuestionsDbAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void launcherLeadsToMain() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Idling the main looper for exactly the launcher's delay runs the work scheduled for that
		// span; without it no next activity would be recorded yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launcher.mDuration));
		assertEquals(Main.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void eachTileOpensItsScreen() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		int[] tiles = { R.id.llLearning, R.id.llExam, R.id.llSettings, R.id.llExtras };
		Class<?>[] screens = { LearnMode.class, StartTest.class, Settings.class, Extras.class };
		// The tiles and screens arrays are parallel, so index i pairs a tile id with the activity
		// its click must start; both must keep the same length and order.
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void ratePromptOnFifthStartAndLaterStartsCountingAgain() {
		// Starts one to four must show no dialog, which relies on the launch count persisting in
		// preferences across separate Main instances.
		for (int start = 1; start < 5; start++)
			Robolectric.buildActivity(Main.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Robolectric.buildActivity(Main.class).setup();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App bewerten", shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The default of -1 makes a missing key fail the check instead of passing as zero.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).getInt("LaunchCount", -1));
	}

	@Test
	public void aboutItemShowsVersion() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.menu_about);
		TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.about_message);
		assertTrue(message.getText().toString().startsWith("Version 2.4.0"));
	}

	@Test
	public void adapterCountsAndChangesBoxesOnShippedData() {
		QuestionsDbAdapter adapter = LearningTest.adapter("questions_new");
		assertEquals(10, adapter.getCountByBox(1));
		assertEquals(4, adapter.getCountByChapter("Technik"));
		// The first id returned for that code is the row that gets moved.
		long rowId = adapter.getRowIDfromAmtlich("2.1-001", "questions_new")[0];
		adapter.changeBox(rowId, 2);
		// Moving one row from box 1 to box 2 turns the counts 10 and 0 into 9 and 1.
		assertEquals(9, adapter.getCountByBox(1));
		assertEquals(1, adapter.getCountByBox(2));
		// The other table still counting 10 in box 1 shows the change stayed in questions_new.
		assertEquals(10, LearningTest.adapter("questions_old").getCountByBox(1));
	}
}
