/*
 * Extras screen with a rate button that appears only while the DisplayRateButton preference is
 * true and, when tapped, opens the app's store page.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenvatro.mofafuehrerschein.R;

/**
 * Extras: the rate button, once the rate prompt has been shown.
 */
public class Extras extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.extras);
		setHeaderTitle(getString(R.string.extras));
		this.initHomeButton();
		View btnRate = findViewById(R.id.btnRate);
		btnRate.setOnClickListener(this);
		// The preference is read only here, so a change shows on the next Extras screen; GONE also
		// frees the button's space.
		btnRate.setVisibility(loadBooleanPreferences("DisplayRateButton") ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnRate)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenvatro.mofafuehrerschein")));
	}
}
