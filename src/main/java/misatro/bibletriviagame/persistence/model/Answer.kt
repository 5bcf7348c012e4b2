/*
 * One selectable choice, with its position, correctness and display flag.
 */
package misatro.bibletriviagame.persistence.model

data class Answer(
    val description: String,
    val answerNumber: Int,
    val isCorrect: Boolean,
    var visible: Boolean
)
