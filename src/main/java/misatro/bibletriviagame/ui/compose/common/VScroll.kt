/*
 * Wraps any content in a vertically scrolling column that stacks children from the top-left; the
 * scroll position is remembered across recompositions but not exposed to callers.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun VScroll( content: @Composable () -> Unit) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            content()
        }
}
