/*
 * Builds the menu from the game config view model's UI state: the coin count beside a money bag,
 * the player's full name, the logo, then one button each for play, stats and settings. A fourth
 * button for free coins appears only when the state allows it. The state is collected as Compose
 * state, so every new value the view model emits redraws these texts and the free coins condition.
 * Play, stats and settings only call the lambdas the caller passes in, while the free coins button
 * calls the view model directly. All buttons get one shared look from MenuButton.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.CustomButton
import misatro.bibletriviagame.ui.compose.common.LogoImage
import misatro.bibletriviagame.ui.compose.theme.buttonBackground
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.viewmodels.GameConfigViewModel

/**
 * The menu: the player's coins and name, then play, stats (or login) and settings.
 */
@Composable
fun MenuScreen(
    gameConfigViewModel: GameConfigViewModel,
    onPlay: () -> Unit,
    onStats: () -> Unit,
    onSettings: () -> Unit
) {
    // collectAsState keeps collecting while this composable is in composition, and each new value
    // recomposes everything below that reads states.
    val states by gameConfigViewModel.uiState.collectAsState()
    // Called without content, so the Column below is not placed inside the background's Box; it
    // sits beside it in the caller's layout.
    BackgroundImage(R.drawable.background)
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The coin count sits in a Row so the money bag icon and the number stay vertically
        // centred on one line.
        Row(verticalAlignment = Alignment.CenterVertically) {
            LogoImage(32, R.drawable.money_bag)
            Text(text = states.coins, color = darkBrown, fontSize = 20.sp, fontFamily = montserrat_bold)
        }
        Text(text = states.fullName, color = darkBrown, fontSize = 18.sp, fontFamily = montserrat_bold)
        LogoImage(120, R.drawable.logo)
        MenuButton(stringResource(R.string.play_now), onPlay)
        MenuButton(stringResource(R.string.game_stats), onStats)
        MenuButton(stringResource(R.string.settings), onSettings)
        // The button needs both flags; for example, showFreeCoins true with isSubscribed true
        // still hides it.
        if (states.showFreeCoins && !states.isSubscribed) {
            // Unlike the other three buttons, this one acts on the view model here rather than
            // through a callback from the caller.
            MenuButton(stringResource(R.string.get_free_coins)) { gameConfigViewModel.getFreeCoins() }
        }
    }
}

/**
 * Keeps every menu entry alike, so only the label and the action vary; a change of look belongs
 * here, not at each call site.
 */
@Composable
private fun MenuButton(label: String, onClick: () -> Unit) {
    CustomButton(onClick = onClick, height = 84, cornerRadius = 30, borderWidth = 2, borderColor = darkBrown, containerColor = buttonBackground) {
        Text(text = label, color = darkBrown, fontSize = 20.sp, fontFamily = montserrat_bold)
    }
}
