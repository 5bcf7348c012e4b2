package misatro.bibletriviagame.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

// The stats screen's button labels
internal object StatsScreenLabels {

    /**
     * The text is looked up through stringResource on each composition, so it follows the current
     * resources; topUsersRetryLabel draws the same label with the same style.
     */
    val statsRetryLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.try_again),
            color = Color.White,
            fontSize = 13.sp,
            fontFamily = montserrat_bold
        )
    }

    /**
     * A separate val from statsRetryLabel. Changing this one's text or style does not change the
     * stats retry label.
     */
    val topUsersRetryLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.try_again),
            color = Color.White,
            fontSize = 13.sp,
            fontFamily = montserrat_bold
        )
    }

    /**
     * Red at 12.sp, unlike the white 13.sp try-again labels.
     */
    val closeSessionLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.close_session),
            color = Color.Red,
            fontSize = 12.sp,
            fontFamily = montserrat_bold
        )
    }
}
