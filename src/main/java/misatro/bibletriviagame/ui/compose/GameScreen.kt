/*
 * Composables for the trivia screens: the question view, its header, the results, the connection
 * retry view, reference and next buttons, and the correct-or-wrong overlay. Each top-level screen
 * takes a boolean and draws nothing when it is false, so the caller can declare all of them and
 * let state choose which appear. Taps are reported only through the lambdas passed in; none of
 * these functions changes game state itself. questionAnswerEffect restarts the overlay's scale
 * animation from zero each time it is called while the overlay is visible.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import misatro.bibletriviagame.R
import misatro.bibletriviagame.persistence.model.Answer
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.CustomButton
import misatro.bibletriviagame.ui.compose.common.LogoImage
import misatro.bibletriviagame.ui.compose.common.getNonScaledSp
import misatro.bibletriviagame.ui.compose.theme.buttonBackground
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular

/**
 * The question screen: header, question, help buttons, the reference once a hint is bought, the
 * visible options and the reset button.
 */
@Composable
fun Game(
    screen: Boolean,
    question: String,
    options: ArrayList<Answer>,
    showAdsHint: Boolean,
    onHintSelected: (String, String) -> Unit,
    showHintReference: Boolean,
    onOpenReference: (String) -> Unit,
    urlReference: String,
    questionNumber: Int,
    showHintButton: Boolean,
    showFitfyButton: Boolean,
    showRevealButton: Boolean,
    coins: String,
    onShowCoinsModal: () -> Unit,
    onExitModal: () -> Unit,
    onVerifyAnswer: (Int) -> Unit,
    onResetModal: () -> Unit,
    onHelp: (String) -> Unit
) {
    // Early return draws nothing, so the caller can leave Game in place and switch it with this
    // flag.
    if (!screen) return
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The header is always visible on the question screen.
        HeaderButtonsGame(true, coins, questionNumber, onExitModal, onShowCoinsModal)
        Text(
            text = question,
            modifier = Modifier.padding(16.dp),
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = montserrat_bold,
            textAlign = TextAlign.Center
        )
        // Each shown button sends a fixed type string to onHelp: "hint", "fifty" or "reveal".
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showHintButton) HelpButton(stringResource(R.string.hint)) { onHelp("hint") }
            if (showFitfyButton) HelpButton(stringResource(R.string.fithy_fithy)) { onHelp("fifty") }
            if (showRevealButton) HelpButton(stringResource(R.string.reveal)) { onHelp("reveal") }
        }
        // GameReferenceContent returns content that is called here with the AnimatedVisibility
        // scope, so it appears and disappears with showHintReference.
        AnimatedVisibility(visible = showHintReference) { GameReferenceContent(onOpenReference, urlReference)(this) }
        // Looping over indices keeps each option's original position: with option 1 hidden, the
        // third box on screen sends index 2 to onVerifyAnswer.
        for (index in options.indices) {
            if (options[index].visible) {
                Box(modifier = Modifier.fillMaxWidth().height(64.dp).padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
                    GameOptionContent(onVerifyAnswer, index, options)()
                }
            }
        }
        // The reset button is drawn whatever the other flags are.
        HelpButton(stringResource(R.string.reset), onResetModal)
        // Adds 16 dp of bottom space only when showAdsHint is true, and none otherwise.
        Spacer(Modifier.height(if (showAdsHint) 16.dp else 0.dp))
    }
}

@Composable
private fun HelpButton(label: String, onClick: () -> Unit) {
    // Modifier order matters here: the top padding sits outside the background and the tap area,
    // and the inner padding is inside both, so the whole pill is tappable.
    Box(
        modifier = Modifier.padding(top = 8.dp).background(buttonBackground, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        Text(text = label, color = darkBrown, fontFamily = montserrat_bold)
    }
}

/**
 * Back to the menu, the question number out of 20, and the coins, which open the coins modal.
 */
@Composable
fun HeaderButtonsGame(visible: Boolean, coins: String, questionNumber: Int, onBack: () -> Unit, onShowCoinsModal: () -> Unit) {
    if (!visible) return
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.clickable(onClick = onBack)) {
            BackgroundImage(R.drawable.home) {
                Text(text = stringResource(R.string.back), modifier = Modifier.padding(8.dp), color = darkBrown, fontFamily = montserrat_bold)
            }
        }
        BackgroundImage(R.drawable.question_number) {
            // The total is fixed at 20: question 7 shows "7/20".
            Text(text = "$questionNumber/20", modifier = Modifier.padding(8.dp), color = darkBrown, fontFamily = montserrat_bold)
        }
        // The whole coin row, icon and count, opens the coins modal.
        Row(
            modifier = Modifier.background(buttonBackground, RoundedCornerShape(12.dp)).clickable(onClick = onShowCoinsModal).padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LogoImage(28, R.drawable.coin)
            // The leading space separates the count from the coin icon.
            Text(text = " $coins", color = darkBrown, fontSize = getNonScaledSp(18), fontFamily = montserrat_bold)
        }
    }
}

/**
 * The results after the last question: counts, percentages, title and text, and play again.
 */
@Composable
fun Stats(
    screen: Boolean,
    failedQuestions: String,
    wonQuestions: String,
    titleFinish: String,
    typeFinish: String,
    goodPercentage: String,
    badPercentage: String,
    onClickAction: () -> Unit
) {
    // Draws nothing unless the results screen is the active one.
    if (!screen) return
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = titleFinish, color = Color.White, fontSize = getNonScaledSp(26), fontFamily = montserrat_bold, textAlign = TextAlign.Center)
        Text(text = typeFinish, modifier = Modifier.padding(top = 8.dp), color = Color.White, fontFamily = montserrat_regular, textAlign = TextAlign.Center)
        // The percent sign is added here, so goodPercentage should come without one: "15" and "75"
        // give the label followed by ": 15 (75%)".
        Text(text = "${stringResource(R.string.correct_questions)}: $wonQuestions ($goodPercentage%)", modifier = Modifier.padding(top = 16.dp), color = Color.White, fontFamily = montserrat_bold)
        Text(text = "${stringResource(R.string.wrong_questions)}: $failedQuestions ($badPercentage%)", modifier = Modifier.padding(top = 8.dp), color = Color.White, fontFamily = montserrat_bold)
        CustomButton(onClick = onClickAction, height = 90, cornerRadius = 30, containerColor = buttonBackground) {
            Text(text = stringResource(R.string.play_again), color = darkBrown, fontFamily = montserrat_bold)
        }
    }
}

/**
 * Shown when the questions could not be fetched without a connection.
 */
@Composable
fun RetryConnection(screen: Boolean, title: String, message: String, onClickAction: () -> Unit) {
    // Draws nothing unless the retry screen is the active one.
    if (!screen) return
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        LogoImage(90, R.drawable.retry)
        Text(text = title, color = Color.White, fontSize = getNonScaledSp(22), fontFamily = montserrat_bold)
        Text(text = message, modifier = Modifier.padding(top = 8.dp), color = Color.White, fontFamily = montserrat_regular, textAlign = TextAlign.Center)
        CustomButton(onClick = onClickAction, height = 90, cornerRadius = 30, containerColor = buttonBackground) {
            Text(text = stringResource(R.string.try_again), color = darkBrown, fontFamily = montserrat_bold)
        }
    }
}

@Composable
fun ReferenceButton(type: String, onClick: () -> Unit, label: String) {
    // The type string is passed on as the colour key of ReferenceInGameButton.
    ReferenceInGameButton(type, onClick, label)
}

@Composable
fun ReferenceInGameButton(text: String, onClick: () -> Unit, label: String) {
    // Only the exact text "wrong-answer" gives a white background; any other value uses
    // buttonBackground.
    Box(
        modifier = Modifier.padding(top = 12.dp)
            .background(if (text == "wrong-answer") Color.White else buttonBackground, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(text = label, color = darkBrown, fontFamily = montserrat_bold)
    }
}

/**
 * "Next question", or "finish" after the last one.
 */
@Composable
fun QuestionAnswerButtonContent(onClick: () -> Unit, lastQuestion: Boolean) {
    // Fills its parent, so the whole box around the label responds to a tap.
    Box(modifier = Modifier.fillMaxSize().clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(if (lastQuestion) R.string.finish else R.string.next_question),
            color = darkBrown,
            fontFamily = montserrat_bold
        )
    }
}

/**
 * The correct or wrong overlay over the question.
 */
@Composable
fun QuestionAnswer(
    screen: Boolean,
    titleAnswer: String,
    bibleReference: String,
    urlReference: String,
    answer: String,
    coins: String,
    questionNumber: Int,
    showAds: Boolean,
    finish: Boolean,
    onNext: () -> Unit,
    onOpenReference: (String) -> Unit,
    onRemoveAds: () -> Unit,
    onBack: () -> Unit,
    onShowCoinsModal: () -> Unit
) {
    // Tied to this composition, so a running animation stops when the overlay leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Starts at 0 and is kept across recompositions; questionAnswerEffect drives it.
    val scale = remember { Animatable(0f) }
    // Only the exact title "correct-answer" picks the correct background; any other title,
    // including an empty one, gets the incorrect one.
    BackgroundImage(if (titleAnswer == "correct-answer") R.drawable.background_correct else R.drawable.background_incorrect) {
        AnimatedVisibility(visible = screen) {
            QuestionAnswerContent(
                screen, coroutineScope, scale, coins, questionNumber, onBack, onShowCoinsModal, bibleReference,
                titleAnswer, answer, onOpenReference, urlReference, onRemoveAds, onNext, finish
            )(this)
        }
        // The remove-ads button shows only while the overlay is up and ads are on.
        if (screen && showAds) {
            Box(modifier = Modifier.fillMaxSize().padding(bottom = 12.dp), contentAlignment = Alignment.BottomCenter) {
                HelpButton(stringResource(R.string.remove_add), onRemoveAds)
            }
        }
    }
}

/**
 * Grows the correct/wrong image from nothing each time the overlay shows.
 */
internal suspend fun questionAnswerEffect(visible: Boolean, coroutineScope: CoroutineScope, scale: Animatable<Float, AnimationVector1D>) {
    // When not visible it does nothing, and the scale keeps its last value until the next showing.
    if (visible) {
        // Snapping back to 0 first makes every showing grow from nothing, even if the last
        // animation had reached 1.
        scale.snapTo(0f)
        // Launched in the given scope, so this function returns without waiting for the 500 ms
        // growth from 0 to 1.
        coroutineScope.launch { scale.animateTo(1f, tween(500)) }
    }
}
