/*
 * Room queries over the QUESTIONS table: a LiveData row count, a full wipe, lookup of one question
 * by its NUMBER column, and an insert of one row with every column passed separately.
 */
package misatro.bibletriviagame.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import misatro.bibletriviagame.persistence.model.Question

@Dao
interface QuestionDao {
    @Query("SELECT count(ID) FROM QUESTIONS")
    fun countQuestions(): LiveData<Int>

    /**
     * Removes every row; Room then refreshes any LiveData that countQuestions handed out.
     */
    @Query("DELETE FROM QUESTIONS")
    fun deleteQuestions()

    /**
     * Declared non-null, so an unknown number has no Question to return.
     */
    @Query("SELECT * FROM QUESTIONS where NUMBER = :number")
    fun getQuestion(number: Int): Question

    /**
     * Arguments bind by name to the listed columns, so passing two String values in swapped order
     * stores them in the wrong columns without error.
     */
    @Query("INSERT INTO QUESTIONS (ID, QUESTION, CHOICE1, CHOICE2, CHOICE3, CHOICE4, BIBLE_REFERENCE, BIBLE_REFERENCE_URL, ANSWER, QUESTION_ID, NUMBER) VALUES (:newId, :newQuestion, :newChoice1, :newChoice2, :newChoice3, :newChoice4, :newBibleReference, :newBibleReferenceUrl, :newAnswer, :newQuestionId, :newNumber)")
    fun insertQuestion(newId: Int, newQuestion: String, newChoice1: String, newChoice2: String,
                       newChoice3: String, newChoice4: String, newBibleReference: String,
                       newBibleReferenceUrl: String, newAnswer: Int, newQuestionId: Int, newNumber: Int)
}
