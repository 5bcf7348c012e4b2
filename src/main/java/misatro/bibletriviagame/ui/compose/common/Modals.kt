/*
 * Provides shared building blocks for modals. DimmedCard draws a 280dp white card centred on a
 * translucent black full-screen layer, and ModalCard wraps it in a fade and places a row of
 * buttons under the content. MessageModal, YesNoModal and TwoOptionsModal are the public entry
 * points. Each takes a show flag from the caller and only calls back when a button is pressed, so
 * the caller must flip that flag to hide the modal.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular

/**
 * A white card centred over a dimmed screen.
 */
@Composable
internal fun DimmedCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier is applied first and then filled to the screen. A clickable passed in
    // therefore covers the whole dimmed area, not just the card.
    Box(modifier = modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)), contentAlignment = Alignment.Center) {
        // The width is fixed and the height follows the content. Content runs in ColumnScope, so
        // callers can use align, such as Alignment.End for a close icon.
        Column(
            modifier = Modifier.width(280.dp).background(Color.White, RoundedCornerShape(10.dp)).padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

/**
 * A card over a dimmed screen, with the caller's content above the caller's buttons.
 */
@Composable
private fun ModalCard(show: Boolean, content: @Composable () -> Unit, buttons: @Composable () -> Unit) {
    // Fades in from 0.4 alpha rather than from 0, and fades out fully. Once the exit has finished,
    // the card leaves composition and takes no taps.
    AnimatedVisibility(visible = show, enter = fadeIn(initialAlpha = 0.4f), exit = fadeOut()) {
        DimmedCard {
            content()
            // Buttons sit side by side, 8dp apart, in the order the caller emits them.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { buttons() }
        }
    }
}

@Composable
private fun ModalButton(label: String, onClick: () -> Unit) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = darkBrown)) {
        Text(text = label, color = Color.White, fontFamily = montserrat_bold)
    }
}

/**
 * Centred text across the full card width, with 10dp above and below to separate the message from
 * the buttons.
 */
@Composable
private fun ModalText(message: String) {
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 10.dp),
        color = darkBrown,
        fontFamily = montserrat_regular,
        textAlign = TextAlign.Center
    )
}

@Composable
fun MessageModal(show: Boolean, onClose: () -> Unit, btnLabel: String, content: @Composable () -> Unit) {
    // A single button, labelled with btnLabel, calls onClose; the content is any composable the
    // caller supplies.
    ModalCard(show, content) { ModalButton(btnLabel, onClose) }
}

@Composable
fun YesNoModal(showModal: Boolean, message: String, onYes: () -> Unit, onNo: () -> Unit) {
    // Yes comes first, then No. Both labels come from string resources, so they follow the
    // device's language.
    ModalCard(showModal, { ModalText(message) }) {
        ModalButton(stringResource(R.string.yes), onYes)
        ModalButton(stringResource(R.string.no), onNo)
    }
}

@Composable
fun TwoOptionsModal(
    show: Boolean,
    message: String,
    lbBtn1: String,
    lbBtn2: String,
    onClickBtn1: () -> Unit,
    onClickBtn2: () -> Unit
) {
    // Uses the same layout as YesNoModal but with labels from the caller; button 1 sits on the
    // start side.
    ModalCard(show, { ModalText(message) }) {
        ModalButton(lbBtn1, onClickBtn1)
        ModalButton(lbBtn2, onClickBtn2)
    }
}
