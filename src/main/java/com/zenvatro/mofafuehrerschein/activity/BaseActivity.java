/*
 * Shared base for the app's activities. It opens a QuestionsDbAdapter over the old or the new
 * question table, chosen by a stored preference. It also offers helpers for the header, the home
 * button, simple alert dialogs, typed preferences in the "SP" file, learning-box progress,
 * location and distance, and finding videos that still need downloading. Subclasses use
 * mDbAdapter, which onCreate and onClick open only while it is null. A failed open leaves it null.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.Const;
import com.zenvatro.mofafuehrerschein.R;
import com.zenvatro.mofafuehrerschein.bean.Question;
import com.zenvatro.mofafuehrerschein.db.DatabaseHelper;
import com.zenvatro.mofafuehrerschein.db.QuestionsDbAdapter;

import java.util.ArrayList;

public class BaseActivity extends Activity implements View.OnClickListener{
	
	protected QuestionsDbAdapter mDbAdapter;
	
	protected ArrayList<Question> questionList;	
	protected Question currentQuestion;	
	private LocationManager locationManager;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private String provider;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Opening can fail and leave the adapter null; onClick tries again on the next click.
	    if (mDbAdapter == null) {
	    	mDbAdapter = getDbAdapter();
	    }
	}
	
	/**
	 * Uses questions_new only when the preference OldNewQuestionnaire is exactly "new". A missing
	 * key (null) or any other value falls back to questions_old. On an exception it prints the
	 * trace and returns null, so callers must check the result.
	 */
	protected QuestionsDbAdapter getDbAdapter() {
		QuestionsDbAdapter dbAdapter = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(this); 
		// This call sits outside the try, so its exceptions reach the caller instead of producing
		// a null return.
		databaseHelper.initializeDataBase();
		try {
	    	String table = "questions_old";
	    	if("new".equals(loadStringPreferences("OldNewQuestionnaire")))
	    		table = "questions_new";
			SQLiteDatabase db = databaseHelper.getWritableDatabase();			
	    	dbAdapter = new QuestionsDbAdapter(db, table);        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		
		return dbAdapter;
	}
	
	/**
	 * Same steps as the no-argument form, but the caller names the table and the preference is
	 * ignored.
	 */
	protected QuestionsDbAdapter getDbAdapter(String table) {
		QuestionsDbAdapter dbAdapter = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(this); 
		databaseHelper.initializeDataBase();
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();			
	    	dbAdapter = new QuestionsDbAdapter(db, table);        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		
		return dbAdapter;
	}	
	
	
	/**
	 * Sets the view header title
	 * 
	 * @param headerTitle
	 */
	protected void setHeaderTitle(String headerTitle){
		// The current layout must contain title_head; otherwise findViewById returns null and
		// setText throws.
		TextView textView = (TextView)this.findViewById(R.id.title_head);
		textView.setText(headerTitle);
	}
	
	protected void initHomeButton(){
		Button homeButton = (Button)this.findViewById(R.id.btnHome);
		homeButton.setOnClickListener(this);
		homeButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return true;
	}
	
	protected void displayDialogMessage(String title, String message)
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(title)
	    .setMessage(message)
	    .setCancelable(false)
	    .setPositiveButton("OK", new DialogInterface.OnClickListener()
	    {
	      // The empty handler is enough, because the positive button dismisses the dialog.
	      // setCancelable(false) stops Back from closing it.
	      public void onClick(DialogInterface dialog, int which)
	      {
	      }
	    });
	    builder.create().show();
	}

	public void onClick(View v) {
	    if (mDbAdapter == null) {
	    	mDbAdapter = getDbAdapter();
	    }		
		if(v.getId()  == R.id.btnHome) {
			// Result code 300001 marks an exit through the home button.
			setResult(300001);
			finish();
		}
	}
	
	/*
	 * Moves the correctly answered questions to the next box
	 * @param questions
	 */
	protected void saveLearnStackResult(ArrayList<Question> questions, int box) {
		// Each correctly answered question moves to box + 1 in both tables, matched by its amtlich
		// value. A failure in one table is printed and does not stop the other. Two fresh adapters
		// are opened and closed for every correct question.
		for (Question question : questions) {
			if(BaseQuestionActivity.isAnswerCorrect(question)){				
				QuestionsDbAdapter dbAdapterOld = this.getDbAdapter("questions_old");
				QuestionsDbAdapter dbAdapterNew = this.getDbAdapter("questions_new");		
				long [] questionOIDs;
				
				try{
					// old questionnaire
					questionOIDs = dbAdapterOld.getRowIDfromAmtlich(question.getAmtlich(), "questions_old");	
					// move question to the next box
					dbAdapterOld.changeBox(questionOIDs[0], box + 1);					
				}catch (Exception ex){
					ex.printStackTrace();
				}
					
				try{
					questionOIDs = dbAdapterNew.getRowIDfromAmtlich(question.getAmtlich(), "questions_new");	
					dbAdapterNew.changeBox(questionOIDs[0], box + 1);
				}catch (Exception ex){
					ex.printStackTrace();
				}
				dbAdapterOld.close();
				dbAdapterNew.close();
			}
		}
	}
	
	/*
	 *  Saves String preferences 
	 */
	protected void saveStringPreferences(String key, String value) {
		// All the preference helpers share the private file "SP". commit writes synchronously, and
		// its boolean result is ignored.
		SharedPreferences settings = getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();		
		editor.putString(key, value);
		editor.commit();
	}
	
	/*
	 *  Loads String preferences 
	 */
	protected String loadStringPreferences(String key) {
		SharedPreferences settings = getSharedPreferences("SP", Context.MODE_PRIVATE);
		// Missing keys give null here, 0 from the int loader and false from the boolean loader.
		return settings.getString(key, null);
	}	

	/*
	 *  Saves Int preferences 
	 */
	protected void saveIntPreferences(String key, Integer value) {
		SharedPreferences settings = getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();		
		editor.putInt(key, value);
		editor.commit();
	}
	
	/*
	 *  Loads Int preferences 
	 */
	protected int loadIntPreferences(String key) {
		SharedPreferences settings = getSharedPreferences("SP", Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}
	
	/*
	 *  Saves Boolean preferences 
	 */
	protected void saveBooleanPreferences(String key, boolean value) {
		SharedPreferences settings = getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/*
	 *  Loads Boolean preferences
	 */
	protected boolean loadBooleanPreferences(String key) {
		SharedPreferences settings = getSharedPreferences("SP", Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}
	
	/**
	 * Returns {latitude, longitude}. When Const.useTestData is set, it copies
	 * Const.currentLocation instead of asking the location service.
	 */
	protected Double[] getCurrentLocation() throws Exception {	
		Double[] coordinates = new Double[2];		
		
		if(!Const.useTestData){
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria(); 
			provider = locationManager.getBestProvider(criteria, false); 
			// When no last fix is known, location is null and the next line throws to the caller.
			Location location = locationManager.getLastKnownLocation(provider); 
			
			coordinates[0] = location.getLatitude();
			coordinates[1] = location.getLongitude();
		}else{
			// only for testing purpuses!
			coordinates[0] = Const.currentLocation[0];
			coordinates[1] = Const.currentLocation[1];			
		}	
		
		return coordinates; 	
	}
	
	protected double getDistance(double currentLatitude, double currentLongitude,
			double toLatitude, double toLongitude) {
		Location locationFrom = new Location("from");
		locationFrom.setLatitude(currentLatitude);
		locationFrom.setLongitude(currentLongitude);
		Location locationTo = new Location("to"); 
		locationTo.setLatitude(toLatitude);
		locationTo.setLongitude(toLongitude);
		
		// distanceTo gives metres; dividing by 1000 returns kilometres, for example 2500 m gives
		// 2.5.
		double distanceInMeters = locationFrom.distanceTo(locationTo);
		
		return (distanceInMeters / 1000);
	}
	
	/**
	 * Collects file names of the form amtlich + ".mp4" for video questions whose local file size
	 * differs from the stored size. A null or empty cursor yields an empty list.
	 */
	protected ArrayList<String> getVideosToDownload(){
	    ArrayList<String> lstVideosDownload = new ArrayList<String>();
	    long [] rowIDs = mDbAdapter.getVideoQuestionIDs();
	    
	    Cursor videoCursor = mDbAdapter.getQuestionList(rowIDs);
	    
	    if(videoCursor != null){
		    if(videoCursor.moveToFirst()){
		    	do{
		            String amtlich = videoCursor.getString(videoCursor.getColumnIndex(Const.getDBColumns().get("KEY_AMTLICH")));
		            amtlich += ".mp4";
		            int dateigroesse = videoCursor.getInt(videoCursor.getColumnIndex(Const.getDBColumns().get("KEY_DATEIGROESSE")));
		            boolean videoExists = videoExists(amtlich, dateigroesse);    
		            
		            if(!videoExists){
		            	lstVideosDownload.add(amtlich) ;
		            }	
		    	} while(videoCursor.moveToNext());
		    }	    	
		    videoCursor.close();
	    }
	    
		return lstVideosDownload;		
	}	
	
	// a missing file has length 0
	protected boolean videoExists(String videoname, int filesize){
		// The file is looked up in the app's private files directory, and its long length is cast
		// to int. A stored size of 0 therefore also matches a missing file.
		int filesizeLocal = (int) getBaseContext().getFileStreamPath(videoname).length();
		return filesizeLocal == filesize;
	}	
}
