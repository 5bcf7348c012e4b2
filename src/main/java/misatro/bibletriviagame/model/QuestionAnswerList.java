/*
 * Process-wide singleton holding the current list of questions, created lazily on the first get
 * and searched by question id.
 */
package misatro.bibletriviagame.model;

import android.content.Context;

import java.util.ArrayList;

public class QuestionAnswerList {
    private static QuestionAnswerList sQuestionAnswerList;

    private ArrayList<QuestionAnswer> mQuestionAnswerList;
    private Context mAppContext;

    private QuestionAnswerList(Context appContext) {
        mAppContext = appContext;
        mQuestionAnswerList = new ArrayList<QuestionAnswer>();
    }

    public static QuestionAnswerList get(Context c) {
        if (sQuestionAnswerList == null) {
            // Stores the application context instead of the caller's, so an activity passed in is
            // not kept alive by the singleton.
            sQuestionAnswerList = new QuestionAnswerList(c.getApplicationContext());
        }
        return sQuestionAnswerList;
    }
    public void setQuestionAnswerList(ArrayList<QuestionAnswer> Q_A){
        // Keeps the caller's list object itself, so the caller's later changes show through here.
        this.mQuestionAnswerList = Q_A;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswerList() {
        return mQuestionAnswerList;
    }

    /**
     * Linear scan that returns the first match, or null when no id matches or the list is empty.
     */
    public QuestionAnswer getQuestionAnswer(int id) {
        for (QuestionAnswer q_a : mQuestionAnswerList) {
            if (q_a.questionId == id) {
                return q_a;
            }
        }
        return null;
    }
}
