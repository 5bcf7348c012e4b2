/*
 * Draws the screen shown after a trivia question is answered, as a composable function object
 * built from values and callbacks passed in by its caller. It stacks a header with coins and
 * question number, a correct or wrong image scaled by the shared Animatable, the reference book,
 * the correct answer (only after a wrong answer), a reference button, a continue button and a
 * footer. The only state it reads while drawing is scale.value. The scale animation is driven from
 * outside composition: a LaunchedEffect keyed on visible hands visible, the caller's
 * CoroutineScope and the same Animatable to questionAnswerEffect.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.CustomButton
import misatro.bibletriviagame.ui.compose.common.FooterButtons
import misatro.bibletriviagame.ui.compose.common.getNonScaledSp
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

import kotlinx.coroutines.CoroutineScope

/**
 * The class implements the composable function type taking an AnimatedVisibilityScope, so an
 * instance can be passed wherever such a content lambda is expected. All inputs are vals fixed at
 * construction, so showing different values needs a new instance.
 */
internal class QuestionAnswerContent(
    private val visible: Boolean,
    private val coroutineScope: CoroutineScope,
    private val scale: Animatable<Float, AnimationVector1D>,
    private val coins: String,
    private val questionNumber: Int,
    private val onBack: () -> Unit,
    private val onShowCoinsModal: () -> Unit,
    private val referenceBook: String,
    private val type: String,
    private val answer: String,
    private val onOpenReference: (String) -> Unit,
    private val urlReference: String,
    private val onShowRemoveAds: () -> Unit,
    private val onContinue: () -> Unit,
    private val lastQuestion: Boolean,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            HeaderButtonsGame(true, coins, questionNumber, onBack, onShowCoinsModal)
            Spacer(modifier = Modifier.height(40.dp))
            // The Box is fixed at 320 by 110 dp and FillBounds stretches the image to that box.
            // Reading scale.value here makes the image follow each animation frame.
            Box(modifier = Modifier.width(320.dp).height(110.dp), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(if (type == "correct-answer") R.drawable.correct else R.drawable.wrong),
                    contentDescription = "Content logo",
                    modifier = Modifier.scale(scale.value), contentScale = ContentScale.FillBounds
                )
            }
            Text(
                text = "Book: $referenceBook",
                color = darkBrown,
                fontSize = 19.getNonScaledSp(),
                fontFamily = montserrat_bold,
                modifier = Modifier.padding(top = 8.dp)
            )
            // This check needs the exact string "wrong-answer", so a type matching neither string
            // shows the wrong image without the correct answer text.
            if (type == "wrong-answer") {
                Text(
                    text = stringResource(R.string.correct_answer),
                    color = darkBrown,
                    fontSize = 19.getNonScaledSp(),
                    fontFamily = montserrat_bold,
                    modifier = Modifier.padding(top = 16.dp)
                )
                Text(
                    text = answer,
                    color = darkBrown,
                    fontSize = 19.getNonScaledSp(),
                    fontFamily = montserrat_bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp)
                )
            }
            // The lambda captures urlReference and calls onOpenReference only when the button is
            // tapped, not during composition.
            ReferenceButton(type, { onOpenReference(urlReference) }, stringResource(R.string.see_reference))

            Box(modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp), contentAlignment = Alignment.TopStart) {
                // The outer button's onClick does nothing; onContinue is wired only through
                // QuestionAnswerButtonContent, which also receives lastQuestion.
                CustomButton(onClick = {}, height = 100) {
                    QuestionAnswerButtonContent(onClick = onContinue, lastQuestion = lastQuestion)
                }
            }

            FooterButtons(false, onShowCoinsModal, onShowRemoveAds)
            Spacer(modifier = Modifier.height(10.dp))
        }
        // Re-run the scale animation whenever the visibility changes
        LaunchedEffect(visible) {
            // The effect restarts each time visible changes. Work started on coroutineScope rather
            // than on the effect's own scope is not cancelled by that restart.
            questionAnswerEffect(visible, coroutineScope, scale)
        }
    }
}
