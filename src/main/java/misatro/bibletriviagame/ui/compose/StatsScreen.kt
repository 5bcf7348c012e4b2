/*
 * Renders the account statistics screen. StatsScreen collects the AccountViewModel's UI state,
 * remembers a tab key and an interaction source, and hands them with its callbacks to
 * StatsScreenContent, drawn over a background image inside a full-size Surface. UserStats,
 * BestStats and UserInfo are stateless panels: every value arrives as a parameter, every action
 * leaves through a callback, and a boolean flag fades each one in or out. UserStats and BestStats
 * share one gate. Their data shows only when there is a connection and the message is empty.
 * Otherwise they show the message, plus a retry button when offline.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.persistence.model.BestUser
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.CustomButton
import misatro.bibletriviagame.ui.compose.common.PieChart
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.heavenBlue
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.viewmodels.AccountViewModel

/**
 * Entry composable for the screen. It holds only the remembered tab key and interaction source;
 * all other state lives in the view model.
 */
@Composable
fun StatsScreen(
    accountViewModel: AccountViewModel,
    onCloseMessageModal: () -> Unit,
    onBack: () -> Unit,
    onCloseSession: () -> Unit,
) {
    // Only the State holder is passed on, and this function never reads its value itself. The
    // reads, and the recompositions they trigger when the view model emits, happen in the code it
    // calls.
    val states = accountViewModel.uiState.collectAsState()
    // remember keeps the same instance across recompositions, so every recomposition passes the
    // same interaction source down.
    val interactionSource = remember { MutableInteractionSource() }
    // Holds the key of the active tab.
    val selectedOption = remember {
        // The screen opens on the "myStats" tab. Plain remember survives recomposition but not a
        // configuration change such as rotation, so the tab resets to "myStats" when the activity
        // is recreated.
        mutableStateOf("myStats")
    }
    // The Surface fills the screen so the background image and content cover the whole window.
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        BackgroundImage(
            image = R.drawable.background
        ) {
            // StatsScreenContent returns a composable body, and the trailing () invokes it at once
            // inside BackgroundImage's content. The arguments are positional and in a different
            // order from StatsScreen's parameters. Three of them are () -> Unit, so swapping two
            // of those would still compile but wire the wrong action.
            StatsScreenContent(onCloseMessageModal, onCloseSession, accountViewModel, onBack, selectedOption, interactionSource, states)()
        }
    }
}

/**
 * Shows the player's own statistics. The percentages are expected on a 0–100 scale because the
 * chart divides them by 100; the counts are shown as given.
 */
@Composable
fun UserStats(
    showStats: Boolean,
    message: String,
    noInternet: Boolean,
    lossPercentage: Double,
    wonPercentage: Double,
    totalQuestions: Int,
    totalCorrect: Int,
    totalFail: Int,
    onStats: () -> Unit
) {
    // On entry the panel fades in from 40% opacity with the default spec. On exit it fades out
    // over 250 ms, after which AnimatedVisibility removes the content from composition.
    AnimatedVisibility(
        visible = showStats,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 250
            )
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 8.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Gate example: noInternet=false with message "" draws the chart and card. A non-empty
            // message with noInternet=false shows only the message, with no retry. noInternet=true
            // shows the message plus the retry button, whatever the message is.
            if (!noInternet && message.isEmpty()) {
                // The inputs are fractions whose order matches the colors. With wonPercentage 75.0
                // and lossPercentage 25.0 the chart gets 0.75 in heavenBlue and 0.25 in magenta.
                // The fourth argument is passed positionally to PieChart.
                PieChart(
                    modifier = Modifier.padding(40.dp),
                    colors = listOf(
                        heavenBlue,
                        Color.Magenta
                    ),
                    inputValues = listOf(
                        (wonPercentage / 100).toFloat(),
                        (lossPercentage / 100).toFloat()
                    ),
                    Color.White
                )
                // Modifier order matters here. clip comes before background so the white fill
                // takes the 15 dp rounded corners. The border is given the same shape so its
                // outline follows those corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(15.dp))
                        .background(Color.White)
                        .border(1.dp, Color.Black, RoundedCornerShape(15.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Builds the label by appending a space and the count to the resource string.
                    // A count of 42 reads "<trivias_answered> 42".
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = stringResource(R.string.trivias_answered) + " ${totalQuestions}",
                        fontFamily = montserrat_bold,
                        fontSize = 20.sp,
                        color = Color.Black,
                        textAlign = TextAlign.Center
                    )
                    // Two columns with weight 1f split the row in half: correct answers on the
                    // left, wrong answers on the right.
                    Row(
                        modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The ":\n " suffix puts the count on a second line, preceded by one
                            // space, under the label.
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.correct_questions) + ":\n ${totalCorrect}",
                                fontFamily = montserrat_regular,
                                fontSize = 20.sp,
                                color = darkBrown,
                                textAlign = TextAlign.Center
                            )
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.wrong_questions) + ":\n ${totalFail}",
                                fontFamily = montserrat_regular,
                                fontSize = 20.sp,
                                color = darkBrown,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // This row uses the same two equal weights as the row above, so each
                    // percentage sits under its matching count. It also reuses the chart's colors:
                    // blue for won, magenta for lost.
                    Row(
                        modifier = Modifier.padding(top = 0.dp, bottom = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // toInt truncates toward zero. Given 66.7 and 33.3, the screen shows
                            // "66 %" and "33 %", so the two displayed values can add up to less
                            // than 100.
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = "${wonPercentage.toInt()} %",
                                fontFamily = montserrat_regular,
                                fontSize = 24.sp,
                                color = heavenBlue,
                                textAlign = TextAlign.Center
                            )
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = "${lossPercentage.toInt()} %",
                                fontFamily = montserrat_regular,
                                fontSize = 24.sp,
                                color = Color.Magenta,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            } else {
                // This fallback branch runs when offline or when a message is set. If noInternet
                // is true and the message is empty, an empty text still takes its 32 dp top and 8
                // dp bottom padding above the retry button.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp, bottom = 8.dp),
                    text = message,
                    fontFamily = montserrat_regular,
                    fontSize = 25.sp,
                    color = darkBrown,
                    textAlign = TextAlign.Center
                )
                if (noInternet) {
                    // The retry button asks for the stats again (onStats). It appears only when
                    // there is no connection, not for other errors.
                    CustomButton(
                        onClick = onStats,
                        width = 70,
                        cornerRadius = 60,
                        color = darkBrown,
                        borderColor = darkBrown,
                        borderWidth = 0,
                        padding = PaddingValues(
                            start = 0.dp,
                            end = 0.dp,
                            top = 16.dp
                        ),
                        content = StatsScreenLabels.statsRetryLabel
                    )
                }
            }
        }
    }
}

/**
 * Lists the top players in a lazy column. It uses the same connected and empty-message gate as
 * UserStats, and its retry calls onTopUsers.
 */
@Composable
fun BestStats(
    showTopUsers: Boolean,
    message: String,
    noInternet: Boolean,
    list: ArrayList<BestUser>,
    onTopUsers: () -> Unit
) {
    // The same fade as UserStats, fading in from 40% opacity and out over 250 ms, keyed on
    // showTopUsers.
    AnimatedVisibility(
        visible = showTopUsers,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 250
            )
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 8.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same gate as UserStats. The heading and list appear only when connected with an
            // empty message.
            if (!noInternet && message.isEmpty()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = stringResource(R.string.top_25_scores),
                    fontFamily = montserrat_bold,
                    fontSize = 23.sp,
                    color = darkBrown,
                    textAlign = TextAlign.Center
                )
                // The LazyColumn composes only the rows in view. items(list.size) supplies each
                // index, and BestStatsItem(list) returns a function that is called with the
                // LazyItemScope (this) and that index to draw one row. An empty list yields only
                // the heading.
                LazyColumn(modifier = Modifier.padding(top = 8.dp)) {
                    items(list.size) { index ->
                        BestStatsItem(list)(this, index)
                    }
                }
            } else {
                // Error text for this panel. As in UserStats, the retry button below it depends
                // only on noInternet.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp, bottom = 8.dp),
                    text = message,
                    fontFamily = montserrat_regular,
                    fontSize = 25.sp,
                    color = darkBrown,
                    textAlign = TextAlign.Center
                )
                if (noInternet) {
                    // Shown only when there is no connection. Tapping it calls onTopUsers again.
                    CustomButton(
                        onClick = onTopUsers,
                        width = 70,
                        cornerRadius = 60,
                        color = darkBrown,
                        borderColor = darkBrown,
                        borderWidth = 0,
                        padding = PaddingValues(
                            start = 0.dp,
                            end = 0.dp,
                            top = 16.dp
                        ),
                        content = StatsScreenLabels.topUsersRetryLabel
                    )
                }
            }
        }
    }
}

/**
 * Account panel showing the user's name and a button whose tap goes straight to onSessionModal. No
 * confirmation happens in this composable.
 */
@Composable
fun UserInfo(
    showInfo: Boolean,
    fullName: String,
    onSessionModal: () -> Unit
) {
    // The account panel fades like the other two panels, driven by showInfo.
    AnimatedVisibility(
        visible = showInfo,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 250
            )
        )
    ) {
        // The Box fills the space it is given and pins the card to the top-start corner, 16 dp
        // below its top edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Same card styling as the UserStats card: clip, then a white background, then a
            // rounded black border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .border(1.dp, Color.Black, RoundedCornerShape(15.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The avatar row's height is taken from the screen width rather than the panel
                // width. On a 360 dp wide screen the row is 360 / 5 = 72 dp high.
                val configuration = LocalConfiguration.current
                val screenWidth = configuration.screenWidthDp.dp
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(screenWidth / 5),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The image fills the row's width, and ContentScale.Fit scales it to fit
                    // within the 1/5-of-screen-width height without cropping.
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        painter = painterResource(id = R.drawable.account),
                        contentDescription = "",
                        contentScale = ContentScale.Fit
                    )
                }
                // The name is shown exactly as passed. An empty fullName leaves a blank line that
                // still takes its 8 dp top padding.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    text = fullName,
                    fontFamily = montserrat_bold,
                    fontSize = 15.sp,
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )
                // A white button with a 3 dp red border. Tapping it calls onSessionModal directly;
                // the width and radius values are interpreted by CustomButton.
                CustomButton(
                    onClick = onSessionModal,
                    width = 65,
                    borderWidth = 3,
                    cornerRadius = 60,
                    borderColor = Color.Red,
                    color = Color.White,
                    content = StatsScreenLabels.closeSessionLabel
                )
                // This spacer matches the 16 dp one above the avatar, so the card has equal
                // padding at top and bottom.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
