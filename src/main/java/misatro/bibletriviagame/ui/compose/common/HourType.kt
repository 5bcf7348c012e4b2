/*
 * Draws a captioned AM/PM toggle made of two joined buttons and keeps the chosen value in local
 * state. That state starts from initialValue, changes on each tap, and every tap also reports the
 * chosen value through onSelect. The selected button is dark brown with white text. The other
 * button is gray with black text.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular

@Composable
fun HourType(onSelect: (String) -> Unit, initialValue: String) {
    // Because remember has no key, initialValue is read only on first composition, so a later
    // change from the caller won't move the selection. A value other than "AM" or "PM" leaves both
    // buttons gray until one is tapped.
    var type by remember { mutableStateOf(initialValue) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Bottom padding puts 8 dp between the caption and the buttons.
        Box(modifier = Modifier.padding(bottom = 8.dp)) {
            Text(
                text = "Time of the day",
                fontFamily = montserrat_regular,
                fontSize = 13.sp
            )
        }
        // Two joined toggle buttons: AM rounded on the left, PM rounded on the right
        Row {
            // Clip comes before clickable and background, so the tap area and fill both take the
            // rounded shape. Only the left corners are rounded so the two buttons meet flush.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 6.dp))
                    .width(48.dp)
                    .height(40.dp)
                    .clickable {
                        // The state is updated before the callback, and the button recolors on the
                        // next recomposition. Tapping the button that is already selected still
                        // calls onSelect again.
                        type = "AM"
                        onSelect("AM")
                    }
                    .background(if (type == "AM") darkBrown else Color.Gray)
            ){
                Text(
                    text = "AM",
                    color = if (type == "AM") Color.White else Color.Black,
                    fontSize = 16.nonScaledSp,
                    fontFamily = montserrat_regular,
                    textAlign = TextAlign.Center
                )
            }
            // Mirrors the AM button, but only its right corners are rounded.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomEnd = 6.dp, bottomStart = 0.dp))
                    .width(48.dp)
                    .height(40.dp)
                    .clickable {
                        type = "PM"
                        onSelect("PM")
                    }
                    .background(if (type == "PM") darkBrown else Color.Gray)
            ){
                // The text color is the inverse of the background, so it stays readable in both
                // states.
                Text(
                    text = "PM",
                    color = if (type == "PM") Color.White else Color.Black,
                    fontSize = 16.nonScaledSp,
                    fontFamily = montserrat_regular,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
