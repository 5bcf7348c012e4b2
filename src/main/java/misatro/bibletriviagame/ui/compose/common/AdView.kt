/*
 * Hosts the layout behind AdDfpBinding inside Compose, inflating it through view binding at full
 * width.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import misatro.bibletriviagame.databinding.AdDfpBinding

@Composable
fun AdView() {

    // The update block is empty, so recomposition never changes the inflated views.
    AndroidViewBinding(
        AdDfpBinding::inflate,
        modifier = Modifier
            .fillMaxWidth()
    ) {

    }
}
