package com.zenvatro.mofafuehrerschein.activity;

import com.zenvatro.mofafuehrerschein.bean.Question;

/**
 * Base of the question screens.
 */
public abstract class BaseQuestionActivity extends BaseActivity {

	/**
	 * True only when exactly the right answers are ticked.
	 */
	public static boolean isAnswerCorrect(Question question) {
		for (int j = 0; j < question.getAnswers().size(); j++) {
			if (question.isRight(j) != question.isTicked(j))
				return false;
		}
		return true;
	}

	/**
	 * Looks up the screen's widgets and sets them up.
	 */
	protected abstract void initWidgets();
}
