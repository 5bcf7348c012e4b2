/*
 * Shows an empty full-screen Surface as the splash body, along with a design-time preview of it.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun SplashBody(){

    // The Surface fills the screen but has no content inside it.
    Surface(
        modifier = Modifier
            .fillMaxSize(),
    ) {

    }
}

@Preview(showBackground = true)
@Composable
fun SplashBodyPreview() {

    SplashBody()
}
