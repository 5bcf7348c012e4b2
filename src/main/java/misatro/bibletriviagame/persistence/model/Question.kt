/*
 * Room entity for one QUESTIONS row: question text, four choices, a Bible reference with its URL,
 * the answer and numbering.
 */
package misatro.bibletriviagame.persistence.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "QUESTIONS")
data class Question (
    @PrimaryKey val id: Int,
    val question: String,
    val choice1: String,
    val choice2: String,
    val choice3: String,
    val choice4: String,
    val bible_reference: String,
    val bible_reference_url: String,
    val answer: Int,
    @ColumnInfo(name = "QUESTION_ID") val questionId: Int,
    val number: Int
)
