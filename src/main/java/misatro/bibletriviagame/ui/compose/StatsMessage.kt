/*
 * Shows the account status message as centred, full-width text, taking the string from a shared
 * AccountUIState holder. Because the text is read through State.value inside invoke, Compose
 * redraws it whenever the holder gets a new state.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.viewmodels.stateflow.AccountUIState

class StatsMessage(
    private val states: State<AccountUIState>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        val messageModifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, end = 0.dp, top = 10.dp, bottom = 8.dp)
        Text(
            text = states.value.message,
            modifier = messageModifier,
            color = darkBrown,
            fontFamily = montserrat_regular,
            textAlign = TextAlign.Center
        )
    }
}
