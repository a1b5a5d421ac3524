/*
 * Splits the questions of one chapter, or of box 1 when the chapter extra is "0", into blocks of
 * 30 and shows one tappable row per block, each labelled with its question range. getData must run
 * before initWidgets because the block count it computes sizes the view arrays. Tapping a row
 * opens QuestionActivity with the chapter, the learn mode and the 1-based block number. A result
 * of 300001 coming back from there is passed up to this screen's caller and closes this screen as
 * well.
 */
package com.zenvatro.mofafuehrerschein.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatro.mofafuehrerschein.Const;
import com.zenvatro.mofafuehrerschein.R;

public class LearnQuestionInBlock extends BaseQuestionActivity implements View.OnClickListener{

	private int blockCount = 0;
	private String chapter;
	private int questionCount;
	private int learnMode;
	private int lastBlockQuestionCount;
	private LinearLayout llBlockParent = null;
	private View[] llBlocks = null;
	private TextView[] tvBlockLabels = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.learn_question_in_block);
		getData();
		setHeaderTitle(getString(R.string.questions_in_blocks));
		this.initHomeButton();		
		initWidgets();
	}

	private void getData() {
		Bundle extras = getIntent().getExtras();  
		if( extras != null ){
			this.chapter = extras.getString("chapter");
			this.learnMode = extras.getInt("learnMode");
		}
		
		// Chapter "0" takes the question count from box 1 instead of from a single chapter.
		if(chapter.equals("0")){
			this.questionCount = (int) mDbAdapter.getCountByBox(1);
		}else{
			this.questionCount = (int) mDbAdapter.getCountByChapter(chapter);
		}
		// 30 questions per block, remaining questions form an extra block
		this.blockCount = questionCount / 30;
		// Example: 65 questions give 65 / 30 = 2 full blocks and a remainder of 5, so blockCount
		// becomes 3.
		lastBlockQuestionCount = questionCount % 30;
		if(lastBlockQuestionCount > 0)
			blockCount+=1;
	}

	@Override
	protected void initWidgets(){
		// Both arrays are sized by blockCount, so with zero questions no rows are added.
		llBlocks = new LinearLayout[blockCount];
		tvBlockLabels = new TextView[blockCount];
		
		llBlockParent = (LinearLayout) findViewById(R.id.llBlockParent);
		
		for(int i = 0; i < blockCount; i++){
			llBlocks[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.inc_question_block, null);
			if(llBlocks[i]!=null)
				llBlocks[i].setOnClickListener(this);
				
			// Labels use 1-based ranges, so index 1 covers questions 31 to 60.
			int startBlockNumber = (i * 30) +1;
			int endBlockNumber = (i+1) * 30;
			
			// The last block ends at questionCount, so with 65 questions the third label reads 61
			// to 65.
			if(i == blockCount-1)
				endBlockNumber = questionCount;
			
			tvBlockLabels[i] = (TextView) llBlocks[i].findViewById(R.id.tvBlockLabel);
			if(tvBlockLabels[i]!=null)
				tvBlockLabels[i].setText(getString(R.string.question_block_label, startBlockNumber, endBlockNumber));
			
			llBlockParent.addView(llBlocks[i]);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// btnHome is handled by the superclass call above, and every other clicked view is treated
		// as a block row.
		switch(v.getId()){
		case R.id.btnHome:
			break;
		default: 
			Intent i = new Intent(this, QuestionActivity.class);
			i.putExtra("mode", 0);
			i.putExtra("learnMode", learnMode);
			i.putExtra(Const.getDBColumns().get("KEY_KAPITEL"), chapter);
			// Finds the tapped row by comparing it against each inflated block and sends its index
			// 1-based; if no row matches, no "block" extra is added.
			for(int index=0;index<blockCount;index++){
				if(v.equals(llBlocks[index])){
					i.putExtra("block", index+1);
					break;
				}
			}
			startActivityForResult(i, 200024);
			break;
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only 300001 is acted on: it is forwarded to this screen's caller before finishing, so
		// that caller can close in turn, while any other result leaves this screen open.
		if(resultCode == 300001){
			setResult(300001);
			finish();			
		}
		
	}

	
}
