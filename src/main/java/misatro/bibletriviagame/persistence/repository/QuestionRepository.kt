/*
 * Forwards question storage calls unchanged to QuestionDao, with no caching or checks of its own.
 * Callers can observe the question count as LiveData, insert one question from its separate field
 * values, look one up by its number, or clear them all.
 */
package misatro.bibletriviagame.persistence.repository

import androidx.lifecycle.LiveData

import misatro.bibletriviagame.persistence.dao.QuestionDao
import misatro.bibletriviagame.persistence.model.Question

class QuestionRepository(private val questionDao: QuestionDao){

    fun countQuestions(): LiveData<Int> {
        return questionDao.countQuestions()
    }

    /**
     * The eleven values are passed through in the same order, so a caller must supply them exactly
     * as the DAO expects.
     */
    fun insertQuestion(
        newId: Int,
        newQuestion: String,
        newChoice1: String,
        newChoice2: String,
        newChoice3: String,
        newChoice4: String,
        newBibleReference: String,
        newBibleReferenceUrl: String,
        newAnswer: Int,
        newQuestionId: Int,
        newNumber: Int
    ) {
        questionDao.insertQuestion(
            newId,
            newQuestion,
            newChoice1,
            newChoice2,
            newChoice3,
            newChoice4,
            newBibleReference,
            newBibleReferenceUrl,
            newAnswer,
            newQuestionId,
            newNumber
        )

    }

    fun getQuestion(number: Int): Question {
        return questionDao.getQuestion(number)
    }

    fun deleteQuestions() {
        return questionDao.deleteQuestions()
    }

}
