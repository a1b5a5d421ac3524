/*
 * Background view for the splash: it stretches one decoded bitmap across its whole area. The
 * target rectangle is kept in step with the view size by onSizeChanged.
 */
package com.zenvatro.mofafuehrerschein;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class MainView extends ImageView {
     
	    private final Paint mPaint = new Paint();
	    private Rect mFullScreenRect = new Rect();
	    private Bitmap mBmBackground = BitmapFactory.decodeResource(getResources(), R.drawable.background_scalable);
	   
	    public MainView(Launcher launcher) {
			super(launcher);
		}

		@Override
	    protected void onDraw(Canvas canvas) 
		{
	        canvas.drawBitmap(mBmBackground, null, mFullScreenRect, mPaint);
	    }
		

	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	    {
	        // Until the first size change the rectangle is empty, so nothing is drawn.
	        mFullScreenRect.set(0, 0, w, h);
	    }
	}
