/*
 * Launcher screen that routes taps on four menu rows to the learning, exam, settings and extras
 * screens. Each onCreate also updates stored preferences: a launch counter that triggers a rate
 * prompt, an ad counter, and a one-time choice between the old and the new questionnaire. That
 * choice is asked when the "launchAppFirstTime" flag is set, either on the first run of this logic
 * or when the stored version code differs from the installed one, and only while today is before a
 * fixed cutoff date. The answer is stored under "OldNewQuestionnaire", which PictureView reads to
 * pick its image folder. initOldNewQuestionnaire runs before saveVersionCode because it compares
 * against the version saved on the previous launch.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Main extends BaseActivity implements View.OnClickListener  {
	
	Context mContext;
	LinearLayout llSettings;
	LinearLayout vFahrschulenFinder;

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	// When no questionnaire is stored yet, "new" becomes the default and the flag is set so
    	// the choice dialog is offered.
    	if(loadStringPreferences("OldNewQuestionnaire")==null){
			saveStringPreferences("OldNewQuestionnaire", "new");
			// Manually trigger the dialog on migration old version to new version
			saveBooleanPreferences("launchAppFirstTime", true);
    	}
        super.onCreate(savedInstanceState);
        mContext=this;
        // Layout
        setContentView(R.layout.overview);
        // Initialize Widgets
        initializeWidget();
        // Rate
        rateApp();
        // Increment Admob Count
        incrementAdmobCount();
        // Display Settings
        llSettings.setVisibility(View.VISIBLE);
        // Init Old/New Questionnaire
		initOldNewQuestionnaire();
		// Initialize Version Code
		saveVersionCode();
    }

	/**
	 * Stores the installed version code, so that on the next launch initOldNewQuestionnaire sees
	 * no change unless the app was updated in between.
	 */
	private void saveVersionCode() {
		PackageManager pm = this.getPackageManager();

		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			saveIntPreferences("VersionCode", packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	private void initOldNewQuestionnaire() {
    	// Check App/Version Code State
    	PackageManager pm = this.getPackageManager();
        int versionCode = 0;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			int oldVersionCode = loadIntPreferences("VersionCode");
			// App updated?
			if(oldVersionCode != versionCode){
				saveBooleanPreferences("launchAppFirstTime", true);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Open Dialog
        if(loadBooleanPreferences("launchAppFirstTime") && isTodayBeforeNewQuestionsDate()){
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle(getString(R.string.old_new_questionnaire_dialog_title))
        		   .setMessage(getString(R.string.old_new_questionnaire_dialog_msg))
        		   .setCancelable(false)
        		   .setPositiveButton(getString(R.string.new_questionnaire), new DialogInterface.OnClickListener() {
   		           public void onClick(DialogInterface dialog, int which) {
   		                saveStringPreferences("OldNewQuestionnaire", "new");
   		                saveBooleanPreferences("launchAppFirstTime", false);
   		           }
   		       })
   		       .setNegativeButton(getString(R.string.old_questionnaire), new DialogInterface.OnClickListener() {
   		           public void onClick(DialogInterface dialog, int which) {
   		        		saveStringPreferences("OldNewQuestionnaire", "old");
   		        		saveBooleanPreferences("launchAppFirstTime", false);
   		           }
   		       });        	
                AlertDialog ad = builder.create();
                ad.show();
    	}
    }

	private boolean isTodayBeforeNewQuestionsDate() {
		boolean result = false;
    	try {
    		// Formatting today's date and parsing it back drops the time of day, so the comparison
    		// uses the calendar date only.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		Date date1 = sdf.parse("2022-04-01");
    		Date date2 = sdf.parse(sdf.format(new Date()));

    		// The nested checks amount to "strictly before": on the cutoff day itself compareTo
    		// returns 0 and the result stays false, and a parse failure also returns false.
    		if(date2.compareTo(date1) <= 0){
    			if(date2.compareTo(date1) < 0){
    				// Show Dialog
    				result = true;
    			}
    		}

    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
		return result;
	}

	private void rateApp() {
    	// The counter goes up by one every time onCreate runs.
    	int nAnzahlStarts = loadIntPreferences("LaunchCount") + 1;
    	saveIntPreferences("LaunchCount", nAnzahlStarts);
    	boolean dontShowAgain = loadBooleanPreferences("DontShowAgain");
		// The prompt appears only when the count equals exactly 5, so after that launch it stays
		// hidden unless the counter is reset or DontShowAgain is set.
		if((nAnzahlStarts == 5) && (dontShowAgain == false)){
    		
			saveBooleanPreferences("DisplayRateButton", true);
			String title = getString(R.string.rate_app);
	    	String msg = getString(R.string.rate_app_msg);
			showRateDialog(title, msg);
    	}
	}

	private void initializeWidget() {
		findAllWidgets();
	}
    
	private void findAllWidgets(){
		findViewById(R.id.llLearning).setOnClickListener(this);
		findViewById(R.id.llExam).setOnClickListener(this);
		llSettings = (LinearLayout)findViewById(R.id.llSettings);
		llSettings.setOnClickListener(this);
		findViewById(R.id.llExtras).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Learning, settings and extras all start with request code 200020, while the exam uses
		// 200030.
		switch(v.getId()){
		case R.id.llLearning:
			Intent intent = new Intent(this, LearnMode.class);
			startActivityForResult(intent, 200020);
		break;
		case R.id.llExam:
			Intent i = new Intent(this, StartTest.class);
			startActivityForResult(i, 200030);
		break;					
		case R.id.llSettings:
			Intent iSettings = new Intent(this, Settings.class);
			startActivityForResult(iSettings, 200020);
		break;
		case R.id.llExtras:
			Intent iExtras = new Intent(this, Extras.class);
			startActivityForResult(iExtras, 200020);
			break;
		default:
		
		break;
		}
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items other than about and email fall through to the superclass.
		switch(item.getItemId()){
		case R.id.menu_about:
			showAboutDialog();
			return true;
		case R.id.menu_email:
			openEmailClient();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void openEmailClient() {		
		PackageManager pm = this.getPackageManager();

		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);   
			intent.setType("plain/text");  
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_to) });  
			// The installed versionName is appended to the subject; if the package lookup fails,
			// no mail chooser is opened.
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_subject)+" ("+ getString(R.string.about_version)+" "+packageInfo.versionName+")");  
			intent.putExtra(android.content.Intent.EXTRA_TEXT, ""); 
			startActivity(Intent.createChooser(intent, "Send mail..."));			
		} catch (PackageManager.NameNotFoundException e) {		
			e.printStackTrace();
		}	
	}
	
	private void showAboutDialog() {
		PackageManager pm = this.getPackageManager();
		// The "unknown" text is used when the package lookup fails, so the dialog still opens.
		String aboutVersion = getString(R.string.about_unknown);
		
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			aboutVersion =  getString(R.string.about_version)+" "+packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {		
			e.printStackTrace();
		}	
		
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_about, null);
		TextView tv =  (TextView)v.findViewById(R.id.about_message);
		tv.setText(aboutVersion+getString(R.string.about_message));
		// Turns web URLs in the version and about text into tappable links.
		Linkify.addLinks(tv, Linkify.WEB_URLS);
		
		AlertDialog aboutDialog = new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setTitle(getString(R.string.app_name))
		.setView(v)       
		.setPositiveButton(getString(R.string.button_ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) { }

		})        
		.create();
		
		aboutDialog.show();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Gets the database adapter again when the inherited field is null on resume.
		if(mDbAdapter == null)
			mDbAdapter = getDbAdapter();
		
	}	
	
	private void showRateDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(title);
		builder.setCancelable(false);
	        builder.setMessage(msg);
	        builder.setPositiveButton("Bewerten", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                // Opening the store listing and the "no thanks" button both set DontShowAgain,
                // which stops the prompt for good.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenvatro.mofafuehrerschein")));
                saveBooleanPreferences("DontShowAgain", true);
		dialog.dismiss();
            }
        });
	        
        builder.setNeutralButton("Später", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                // "Later" resets the launch counter to 0, so the next launch counts 1 and the
                // prompt returns on the fifth launch after this one.
                saveIntPreferences("LaunchCount", 0);
		dialog.dismiss();
            }
        });
        builder.setNegativeButton("Nein, danke", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                saveBooleanPreferences("DontShowAgain", true);
            }
        });        
        builder.create().show();
	}

	private void incrementAdmobCount() {
		// Incremented on every onCreate; this class only writes the value and never reads it for
		// anything else.
		int count = loadIntPreferences("AdmobCount");
		count++;
		saveIntPreferences("AdmobCount", count);
	}
	

}
