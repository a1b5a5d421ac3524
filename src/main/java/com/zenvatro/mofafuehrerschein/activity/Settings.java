/*
 * Lets the learner pick the old or the new question table, stored as the OldNewQuestionnaire
 * preference.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.zenvatro.mofafuehrerschein.R;

/**
 * Chooses the new or the old questionnaire.
 */
public class Settings extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		setHeaderTitle(getString(R.string.settings));
		this.initHomeButton();
		RadioGroup rgQuestionnaire = (RadioGroup) findViewById(R.id.rgQuestionnaire);
		// Anything but a stored "old", including no value yet, selects the new table.
		rgQuestionnaire.check("old".equals(loadStringPreferences("OldNewQuestionnaire")) ? R.id.rbOld : R.id.rbNew);
		// The listener is set after check(), so the initial selection writes nothing.
		rgQuestionnaire.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				saveStringPreferences("OldNewQuestionnaire", checkedId == R.id.rbOld ? "old" : "new");
			}
		});
	}
}
