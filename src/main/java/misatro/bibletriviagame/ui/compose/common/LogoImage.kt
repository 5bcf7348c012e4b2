/*
 * Draws a drawable resource as a square image whose side length, in dp, the caller passes in.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun LogoImage(size: Int, drawableId: Int) {
    // Crop scaling fills the square and trims any overflow from drawables that are not square.
    Image(
        painter = painterResource(drawableId),
        contentDescription = "Content logo",
        modifier = Modifier.size(size.dp),
        contentScale = ContentScale.Crop
    )
}
