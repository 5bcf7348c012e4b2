/*
 * Puts a drawable under the content in one Box, emitting the image first so it is drawn behind.
 * matchParentSize keeps the image from adding to the Box's size, and FillBounds does not keep its
 * aspect ratio. The null description marks it as decorative for accessibility.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * Draws the image behind the content, stretched to the size the content takes.
 */
@Composable
fun BackgroundImage(image: Int, content: @Composable () -> Unit = {}) {
    Box {
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        content()
    }
}
