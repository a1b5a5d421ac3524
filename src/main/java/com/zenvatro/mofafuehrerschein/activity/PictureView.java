/*
 * Shows one picture from the app's assets and closes when the picture is tapped. The asset path is
 * the "pictureFileName" extra prefixed with old_images/ or new_images/, depending on the
 * "OldNewQuestionnaire" preference set in Main. For example, "a.png" becomes "old_images/a.png"
 * when "old" is stored.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenvatro.mofafuehrerschein.R;

import java.io.InputStream;

public class PictureView extends BaseActivity implements View.OnClickListener {

	// Widget GUI
	protected ImageView ivPicture;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_view);
		// Initialize all widgets
		ivPicture = (ImageView)findViewById(R.id.ivPicture);
		ivPicture.setOnClickListener(this);
		// Initialize image
		String strPictureFileName = null;
		Bundle extras = getIntent().getExtras();  
		if( extras != null ){
			// Any stored value other than "old" selects the new image folder.
			if(loadStringPreferences("OldNewQuestionnaire").equals("old")){
				// Add directory (old_images)
				strPictureFileName = "old_images/" + extras.getString("pictureFileName");
			}else{
				// Add directory (new_images)
				strPictureFileName = "new_images/" + extras.getString("pictureFileName");
			}
		}
		// Any exception while opening or decoding the image is caught, and the screen stays open
		// with an empty image view.
		try {
			// Get input stream
			InputStream ims = getResources().getAssets().open(strPictureFileName);
			// load image as Bitmap
			Bitmap b = BitmapFactory.decodeStream(ims);			
			ims.close();
			ivPicture.setImageBitmap(b);
		}
		catch (Exception ex) {
			return;
		}		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ivPicture:
			finish();
			break;
		}		
	}
	
}
