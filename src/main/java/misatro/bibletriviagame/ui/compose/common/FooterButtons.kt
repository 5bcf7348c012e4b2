/*
 * Draws a footer row of rounded, bordered buttons that pass clicks straight to the caller's
 * callbacks, holding no state of its own. The first button always appears and calls onGetCoins.
 * The second appears only when showRemoveAds is true and calls onRemoveAds. Both buttons share
 * size, border and colors, and differ only in the count passed to CoinWithCount and in their icon.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import misatro.bibletriviagame.ui.compose.theme.buttonBackground
import misatro.bibletriviagame.ui.compose.theme.darkBrown

@Composable
fun FooterButtons(
    showRemoveAds: Boolean,
    onGetCoins: () -> Unit,
    onRemoveAds: () -> Unit
) {
    // The first argument sets start padding to 8dp. Top padding is 0dp, and 20dp is left below the
    // buttons.
    Row(
        modifier = Modifier.padding(8.dp, top = 0.dp, end = 8.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When showRemoveAds is false, this is the only weighted child, so it fills the whole row
        // width. When it is true, each column gets half, so 400dp of inner width becomes 200dp per
        // button.
        Column(
            modifier = Modifier.weight(1f), // split the row width evenly
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomButton(
                onClick = onGetCoins,
                height = 70,
                cornerRadius = 60,
                borderWidth = 2,
                borderColor = darkBrown,
                containerColor = buttonBackground,
                content = {
                    Row {
                        // The counts 35 and 700 are fixed here and depend on no parameter.
                        CoinWithCount(coins = 35)
                        Text(text = " + ")
                        Icon(
                            imageVector = Icons.Default.PlayArrow,
                            contentDescription = "Video Icon"
                        )
                    }
                }
            )
        }

        // When the flag is false, the column is left out of composition entirely, so no empty
        // space is reserved for it.
        if (showRemoveAds) {
            Column(
                modifier = Modifier.weight(1f), // split the row width evenly
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomButton(
                    onClick = onRemoveAds,
                    height = 70,
                    cornerRadius = 60,
                    borderWidth = 2,
                    borderColor = darkBrown,
                    containerColor = buttonBackground,
                    content = {
                        Row {
                            CoinWithCount(coins = 700)
                            Text(text = " + ")
                            Icon(
                                imageVector = Icons.Default.Star,
                                contentDescription = "Remove Ads"
                            )
                        }
                    }
                )
            }
        }
    }
}
