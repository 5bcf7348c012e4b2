/*
 * Draws a back control: an arrow icon and a bold label in one row, both tinted with the caller's
 * color and both calling the same onBack when tapped. The two elements share one interaction
 * source and show no press indication. A trailing weighted spacer keeps them at the start of the
 * row.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

@Composable
fun Back(color: Color, onBack: () -> Unit) {
    // It is remembered across recompositions and passed to both clickables, so a press on either
    // element is reported through this one source.
    val interactionSource = remember{ MutableInteractionSource()}
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Setting indication to null here and on the label removes the visual press feedback.
        Icon(
            imageVector = Icons.Rounded.ArrowBackIos,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 12.dp)
                .size(27.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onBack,
                ),
            tint = color
        )
        Text(
            text = stringResource(R.string.back),
            modifier = Modifier
                .padding(top = 10.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onBack,
                ),
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = montserrat_bold
        )
        // Weight 1f takes all leftover width, so the Center arrangement has no free space to share
        // out and the icon and label stay at the start.
        Spacer(Modifier.weight(1f))
    }
}
