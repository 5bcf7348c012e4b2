/*
 * Draws one tappable answer option for a trivia question. It shows a pearl button image, chosen by
 * device type, with the option's description centred on it in dark brown bold text. The class is
 * itself a composable function value, so an instance can be passed wherever a composable lambda is
 * expected. A tap anywhere on the button reports the option's index through onSelect.
 */
package misatro.bibletriviagame.ui.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.persistence.model.Answer
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.getNonScaledSp
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.getDeviceInfo
import java.util.ArrayList

/**
 * index must be a valid position in options, because invoke reads options[index] on every
 * composition and an out-of-range index throws.
 */
internal class GameOptionContent(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
    private val options: ArrayList<Answer>
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val context: Context = LocalContext.current
        val deviceType = getDeviceInfo(context, Constants.Device.DEVICE_TYPE)
        // Only the exact string "tablet" selects the tablet artwork, and any other returned value
        // falls back to the standard button.
        val option = if (deviceType == "tablet") {
            R.drawable.button_pearl_tablet
        } else {
            R.drawable.button_pearl
        }

        BackgroundImage(option) {
            // The clickable modifier sits on the full-size box, so the whole button area triggers
            // the selection, not just the text.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = { onSelect(index) }),
                contentAlignment = Alignment.Center,
            ) {
                Text(

                    text = options[index].description,
                    modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                    color = darkBrown,
                    fontSize = 16.getNonScaledSp(),
                    fontFamily = montserrat_bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
