/*
 * Draws a tappable card in which the Card supplies the size, outer padding, rounded corners,
 * border and container color. An inner full-size Row takes the click and an optional background
 * tint, and centers the caller's content.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Sizes are plain Ints turned into dp. Padding is applied after the fixed height, so it eats into
 * that height. For example, the default 120 minus the 24 top padding leaves a 96 dp card, with
 * nothing taken from the bottom.
 */
@Composable
fun CustomButton(
    color: Color? = null,
    onClick: () -> Unit,
    height: Int = 120,
    width: Int = 0,
    cornerRadius: Int = 0,
    borderWidth: Int = 0,
    borderColor: Color = Color.Transparent,
    containerColor: Color = Color.Transparent,
    padding: PaddingValues = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp),
    content: @Composable () -> Unit
) {
    // A width of 0 means the button fills the available width
    val modifier = Modifier
        .height(height.dp)
        .padding(padding)
        .let {
            if (width == 0) it.fillMaxWidth() else it.width(width.dp)
        }

    val colors = CardDefaults.cardColors(containerColor = containerColor)
    // With the defaults of width 0 and a transparent color, the stroke draws nothing visible.
    val stroke = BorderStroke(borderWidth.dp, borderColor)

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = colors,
        border = stroke
    ) {
        Row(
            modifier = color?.let {
                Modifier
                    .fillMaxSize()
                    .background(it)
                    .clickable(onClick = onClick)
            } ?: Modifier
                .fillMaxSize()
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Several children emitted here sit side by side and are centered as one group.
            content()
        }
    }
}
