/*
 * Turns the final counts of correct and wrong answers into percentages of a 20-question game. It
 * then picks a title and a result message from string-array resources, based on which 20-point
 * band the correct percentage falls in. Finally it switches the UI state to the stats screen with
 * those values.
 */
package misatro.bibletriviagame.viewmodels

import misatro.bibletriviagame.R
import misatro.bibletriviagame.viewmodels.stateflow.GameConfigUIState

import java.util.UUID

import kotlinx.coroutines.flow.update

internal suspend fun GameConfigViewModel.setupNextQuestionResults(
    correct: String,
    wrong: String
) {
    // Scores are expressed as a percentage of a 20-question game
    val total = 20.0
    val correctAnswers = (correct.toDouble() / total) * 100.0
    val wrongAnswers = (wrong.toDouble() / total) * 100.0
    var title = ""
    var result = ""
    val results = app.resources.getStringArray(R.array.game_results).toList()
    val titleResults = app.resources.getStringArray(R.array.game_results_title).toList()
    // With 65.0 the over-60-to-80 branch applies, giving title 1 and result 3; the arrays need at
    // least three titles and five results.
    if (correctAnswers <= 20.0) {
        title = titleResults[0]
        result = results[0]
    } else if (correctAnswers > 20.0 && correctAnswers <= 40.0) {
        title = titleResults[0]
        result = results[1]
    } else if (correctAnswers > 40.0 && correctAnswers <= 60.0) {
        title = titleResults[1]
        result = results[2]
    } else if (correctAnswers > 60.0 && correctAnswers <= 80.0) {
        title = titleResults[1]
        result = results[3]
    } else if (correctAnswers > 80.0) {
        title = titleResults[2]
        result = results[4]
    }

    _uiState.update {
        // A new random id marks each update as distinct, and finish keeps its current value; the
        // percentages are stored as Double text, such as "65.0".
        it.copy(
            id = UUID.randomUUID(),
            type = "correct",
            screen = "stats",
            question = "",
            bibleReference = "",
            finish = _uiState.value.finish,
            goodPercentage = correctAnswers.toString(),
            badPercentage = wrongAnswers.toString(),
            failedQuestions = wrong,
            wonQuestions = correct,
            titleFinish = title,
            typeFinish = result
        )
    }
}
