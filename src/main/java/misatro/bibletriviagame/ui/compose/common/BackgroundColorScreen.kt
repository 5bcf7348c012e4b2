/*
 * Fills the available space with a solid color and draws the given content on top of it.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun BackgroundColorScreen(
    color: Color,
    content: @Composable () -> Unit
) {
    Box {
        // Declared before the content, so it is drawn underneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color)
        )
        content()
    }
}
