/*
 * Splash screen activity: it shows a background view, adds an animated splash overlay on top of
 * it, and after mDuration milliseconds a handler message hides the overlay and replaces this
 * activity with Main. The boolean flags choose which animations go into one AnimationSet. Each
 * in/out pair shares the moving time mDuration - mStaticTime, halved when both halves of the pair
 * are on. Out-animations start after the in-phase plus the static pause.
 */
package com.zenvatro.mofafuehrerschein;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.zenvatro.mofafuehrerschein.activity.Main;

public class Launcher extends Activity {

	public boolean mFadeIn = true;
	public boolean mFadeOut = true;
	public boolean mZoomIn = true;
	public boolean mZoomOut = false;
	public boolean mSpinIn = false;
	public boolean mSpinOut = false;
	public long mDuration = 4000;
	public long mStaticTime = 1500;

	private MainView mMainView;
	private OverlayView mOverlayView;
	public int mSplashImageResourceID;

	/**
	 * Only message 1 is acted on, and playSplash posts it once. The handler then hides the
	 * overlay, resets the content to the background view alone and hands over to Main.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				mOverlayView.setVisibility(OverlayView.INVISIBLE);
				setContentView(mMainView);
				startMainActivity();
			}
			super.handleMessage(msg);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = new MainView(this);
		mOverlayView = new OverlayView(this);
		setContentView(mMainView);
		// The splash plays over the background; its timed message hands over to Main.
		playSplash();
	}

	private void startMainActivity() {
		// Finishing takes the splash off the back stack, so pressing Back in Main does not return
		// here.
		finish();
		startActivity(new Intent(this, Main.class));
	}

	private void playSplash() {
		mSplashImageResourceID = R.drawable.splash;
		mOverlayView.setImage(mSplashImageResourceID);
		setContentView(mMainView);
		// Clears any earlier animation before the new set is built and attached below.
		mOverlayView.setAnimation(null);
		mOverlayView.setVisibility(View.VISIBLE);
		Message msg = new Message();
		msg.what = 1;
		// The delay equals the whole animation length, so the handover comes as the last
		// out-animation ends.
		handler.sendMessageDelayed(msg, mDuration);
        
		AnimationSet animSet = new AnimationSet(true);
		long tm, dm;
        
		// With the defaults mDuration 4000 and mStaticTime 1500, tm is 2500. Fade in and fade out
		// are both on, so each gets dm = 1250. Fade in runs 0-1250, and fade out starts at 1500 +
		// 1250 = 2750 and ends at 4000, leaving a 1500 ms pause at full opacity.
		tm = mDuration - mStaticTime;

		if (mFadeIn && mFadeOut)
			dm = tm / 2;
		else
			dm = tm;
        
		{
			if (mFadeIn == true) {
				AlphaAnimation ani = new AlphaAnimation(0.0f,
						1.0f);
				ani.setDuration(dm);
				animSet.addAnimation(ani);
			}
			if (mFadeOut == true) {
				AlphaAnimation ani = new AlphaAnimation(1.0f,
						0.0f);
				ani.setDuration(dm);
				ani.setStartOffset(mStaticTime + dm);
				animSet.addAnimation(ani);
			}
		}

		tm = mDuration - mStaticTime;
		// Only mZoomIn is on by default, so dm stays 2500 and the zoom from 30% to full size runs
		// 0-2500 around the view's centre.
		if (mZoomIn && mZoomOut)
			dm = tm / 2;
		else
			dm = tm;

		{
			if (mZoomIn == true) {
				ScaleAnimation ani = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				ani.setDuration(dm);
				animSet.addAnimation(ani);
			}
			if (mZoomOut == true) {
				ScaleAnimation ani = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				ani.setDuration(dm);
				ani.setStartOffset(mStaticTime + dm);
				animSet.addAnimation(ani);
			}
		}
		tm = mDuration - mStaticTime;
		if (mSpinIn && mSpinOut)
			dm = tm / 2;
		else
			dm = tm;

		{
			if (mSpinIn == true) {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				// This constructor takes pivots in pixels from the view's top-left corner, here
				// set to half the display's width and height.
				RotateAnimation rotate = new RotateAnimation(0, 360, display
						.getWidth() / 2, display.getHeight() / 2);
				rotate.setDuration(dm);
				rotate.setInterpolator(new AccelerateDecelerateInterpolator());
				animSet.addAnimation(rotate);
			}

			if (mSpinOut == true) {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				RotateAnimation rotate = new RotateAnimation(0, 360, display
						.getWidth() / 2, display.getHeight() / 2);
				rotate.setStartOffset(mStaticTime + dm);
				rotate.setDuration(dm);
				rotate.setInterpolator(new AccelerateDecelerateInterpolator());
				animSet.addAnimation(rotate);
			}
		}
		mOverlayView.setAnimation(animSet);
		// The overlay is added above the background view at wrap_content size rather than
		// replacing it.
		addContentView(mOverlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

	}

}
