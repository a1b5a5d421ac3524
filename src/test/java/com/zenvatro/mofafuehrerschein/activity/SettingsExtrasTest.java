/*
 * Checks that the questionnaire choice in Settings changes the questions shown later. It also
 * checks that the rate button in Extras follows its preference and that the video download list
 * depends on the files already saved.
 */
package com.zenvatro.mofafuehrerschein.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zenvatro.mofafuehrerschein.R;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsExtrasTest {

	/**
	 * The "SP" preferences file is the one the screens read.
	 */
	private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE);

	@Test
	public void choosingTheOldQuestionnaireShowsItsTextAfterwards() {
		preferences.edit().putString("OldNewQuestionnaire", "new").commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Clicking rbOld fires the change listener, which stores "old".
		settings.findViewById(R.id.rbOld).performClick();
		Intent intent = new Intent(settings, QuestionActivity.class)
				.putExtra("mode", 0).putExtra("kapitel", "Verhalten im Verkehr").putExtra("block", 1);
		QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
		// The text is that question in the old table, so the table is chosen when the question
		// screen is created.
		assertEquals("Was gilt für das Fahren mit dem Mofa auf dem Gehweg?", LearningTest.text(screen, R.id.tvQuestion));
	}

	@Test
	public void rateButtonShowsOnceDisplayRateButtonIsSet() {
		Extras extras = Robolectric.buildActivity(Extras.class).setup().get();
		assertEquals(View.GONE, extras.findViewById(R.id.btnRate).getVisibility());
		preferences.edit().putBoolean("DisplayRateButton", true).commit();
		// A new screen is built because the visibility is set only in onCreate.
		extras = Robolectric.buildActivity(Extras.class).setup().get();
		assertEquals(View.VISIBLE, extras.findViewById(R.id.btnRate).getVisibility());
	}

	@Test
	public void videosToDownloadListsOnlyVideosWithoutTheRightFileSize() throws Exception {
		Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(Arrays.asList("1.1-005.mp4"), screen.getVideosToDownload());
		FileOutputStream video = screen.openFileOutput("1.1-005.mp4", Context.MODE_PRIVATE);
		// Once a 2048-byte file with that name exists, the video is no longer listed.
		video.write(new byte[2048]);
		video.close();
		assertEquals(Collections.emptyList(), screen.getVideosToDownload());
	}
}
