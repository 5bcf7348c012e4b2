/*
 * Shows a dialog over a dimmed screen for choosing an alarm hour: a 3 by 4 grid of the hours 1 to
 * 12, a selector from HourType, and a save button. The pending hour and type live in local state
 * seeded from the caller's initial values, and they reach the caller only through save. Neither
 * save nor a tap on the backdrop changes show, so hiding the dialog is always the caller's job.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

/**
 * Picks an hour from 1 to 12 and AM or PM; save reports both, close drops the choice.
 */
@Composable
fun HourPicker(
    show: Boolean,
    onClose: () -> Unit,
    onHourUpdated: (Int, String) -> Unit,
    initialHour: Int,
    initialHourType: String
) {
    // Returning before any remember means that hiding the picker drops the pending hour and type,
    // so the next time it is shown it starts again from the initial values.
    if (!show) return
    // Keyed on initialHour: a new initial hour from the caller resets the pending choice, while an
    // unchanged one lets the choice survive recomposition.
    var hour by remember(initialHour) { mutableIntStateOf(initialHour) }
    // Works the same way for the type: a new initialHourType discards an unsaved type choice.
    var type by remember(initialHourType) { mutableStateOf(initialHourType) }
    // The clickable covers the whole dimmed screen, so a tap outside the card calls onClose
    // without reporting the choice.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = onClose),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.width(300.dp).background(Color.White, RoundedCornerShape(10.dp))
                .clickable(enabled = false, onClick = {}).padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.select_hour_alarm), color = darkBrown, fontFamily = montserrat_bold)
            // Row r holds the values 4r+1 to 4r+4, so the rows read 1–4, 5–8 and 9–12; for
            // example, row 2 gives 9..12.
            for (row in 0 until 3) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(top = 6.dp)) {
                    for (value in row * 4 + 1..row * 4 + 4) {
                        // The cell equal to the pending hour is drawn dark with white text. An
                        // initialHour outside 1 to 12 leaves no cell highlighted until one is
                        // tapped.
                        Box(
                            modifier = Modifier.size(48.dp)
                                .background(if (value == hour) darkBrown else Color.LightGray, RoundedCornerShape(6.dp))
                                .clickable { hour = value },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = "$value", color = if (value == hour) Color.White else Color.Black)
                        }
                    }
                }
            }
            Box(modifier = Modifier.padding(top = 8.dp)) {
                // HourType gets the current type and writes changes back through onSelect; the new
                // value is reported only on save.
                HourType(onSelect = { type = it }, initialValue = type)
            }
            // Reports the pending pair, for example (7, type), and leaves closing the dialog to
            // the caller.
            Button(
                onClick = { onHourUpdated(hour, type) },
                colors = ButtonDefaults.buttonColors(backgroundColor = darkBrown),
                modifier = Modifier.padding(top = 8.dp)
            ) {
                Text(text = stringResource(R.string.save), color = Color.White, fontFamily = montserrat_bold)
            }
        }
    }
}
