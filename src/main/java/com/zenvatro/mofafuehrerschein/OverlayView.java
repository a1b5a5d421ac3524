/*
 * Draws the splash bitmap centred in the view, using the size saved in onSizeChanged. Launcher
 * swaps the image through setImage and animates this view over the background.
 */
package com.zenvatro.mofafuehrerschein;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class OverlayView extends View {
        Paint mPaint = new Paint();
		private Bitmap mBmSplash;
		private int mViewWidth;
		private int mViewHeight;
		
		public OverlayView(Context context) {
			super(context);
			setImage(R.drawable.splash);
		}
		@Override
		protected void onDraw(Canvas canvas) 
		{
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.BLACK);
			// Centring example: a 400-pixel-wide view and a 100-pixel-wide bitmap give x = 200 -
			// 50 = 150. A bitmap wider than the view gets a negative offset and is cut off on both
			// sides.
			canvas.drawBitmap(mBmSplash, (mViewWidth / 2)
					- (mBmSplash.getWidth() / 2), (mViewHeight / 2)
					- (mBmSplash.getHeight() / 2), mPaint);
			super.onDraw(canvas);
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) 
		{
			mViewWidth = w;
			mViewHeight = h;
		}
		
		public void setImage(int resourceID)
		{
			// Decoding replaces the bitmap but does not invalidate the view, so the new image
			// appears on the next redraw.
			mBmSplash = BitmapFactory.decodeResource(getResources(), resourceID);
		}
	}
