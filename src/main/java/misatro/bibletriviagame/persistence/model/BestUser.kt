/*
 * A ranking entry: position, question and correct totals, and percentage.
 */
package misatro.bibletriviagame.persistence.model

data class BestUser (
    var position: Int,
    var questions: Double,
    var correct: Double,
    var percentCorrect: Int
)
