/*
 * Renders the stats screen as a callable Compose class with three tabs: the player's stats, a
 * top-users list and account info. Each tab click stores its key in the shared option state and
 * asks AccountViewModel to load that tab's data. The content panels and the three modals all read
 * their flags and values from the single AccountUIState in states, so the view model decides what
 * is visible, while the tab highlight follows option. Closing the message modal and confirming the
 * session close go to callbacks passed in, while reloads and opening or dismissing the session
 * modal call the view model directly.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.Back
import misatro.bibletriviagame.ui.compose.common.LoadingModal
import misatro.bibletriviagame.ui.compose.common.MessageModal
import misatro.bibletriviagame.ui.compose.common.YesNoModal
import misatro.bibletriviagame.ui.compose.theme.BorderGray
import misatro.bibletriviagame.ui.compose.theme.heavenBlue
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.viewmodels.AccountViewModel
import misatro.bibletriviagame.viewmodels.stateflow.AccountUIState

/**
 * option and interactionSource come from the caller, so the selected tab is kept wherever the
 * caller holds that state, not in this object.
 */
internal class StatsScreenContent(
    private val onCloseMessageModal: () -> Unit,
    private val onCloseSession: () -> Unit,
    private val accountViewModel: AccountViewModel,
    private val onBack: () -> Unit,
    private val option: MutableState<String>,
    private val interactionSource: MutableInteractionSource,
    private val states: State<AccountUIState>
) {
    @Composable
    operator fun invoke() {

        Column (
            modifier = Modifier.fillMaxSize()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Back (Color.Black, onBack = onBack)
            // Border and clip use the same 10 dp corner radius so the tab backgrounds do not paint
            // past the rounded outline. Each tab has weight .3f, so the three share the row
            // equally.
            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier.padding(top = 32.dp).border(width = 2.dp, color = BorderGray, shape = RoundedCornerShape(10.dp)).clip(
                RoundedCornerShape(10.dp)
            )) {

                // Each tab key string is compared in three places: background, text colour and
                // click. A renamed key must match in all three, and an option value that matches
                // no key leaves every tab gray. indication = null removes the press ripple, and
                // all three tabs share one interactionSource.
                Box (modifier = Modifier.background(color = if (option.value == "myStats") heavenBlue else Color.LightGray).height(40.dp).weight(.3f).clickable(interactionSource = interactionSource, indication = null, onClick = {
                    option.value = "myStats"
                    accountViewModel.stats()
                }), contentAlignment = Alignment.BottomCenter){
                    Text(text = stringResource(id = R.string.my_stats), textAlign = TextAlign.Center, modifier = Modifier.fillMaxSize().wrapContentHeight(), fontSize = 16.sp, color = if (option.value == "myStats") Color.White else BorderGray, fontFamily = montserrat_regular)
                }

                // Only the middle tab draws its own 2 dp border, and that border serves as the
                // dividers between it and its neighbours.
                Box (modifier = Modifier.background(color = if (option.value == "topStats") heavenBlue else Color.LightGray).height(40.dp).weight(.3f).border(2.dp, color = BorderGray).clickable(interactionSource = interactionSource, indication = null, onClick = {
                    option.value = "topStats"
                    accountViewModel.topUsers()
                }), contentAlignment = Alignment.TopStart){
                    Text(text = stringResource(id = R.string.top_stats), textAlign = TextAlign.Center, modifier = Modifier.fillMaxSize().wrapContentHeight(), fontSize = 16.sp, color = if (option.value == "topStats") Color.White else BorderGray, fontFamily = montserrat_regular)
                }

                Box (modifier = Modifier.background(color = if (option.value == "userInfo") heavenBlue else Color.LightGray).height(40.dp).weight(.3f).clickable(interactionSource = interactionSource, indication = null, onClick = {
                    option.value = "userInfo"
                    accountViewModel.userInfo()
                }), contentAlignment = Alignment.TopStart){
                    Text(text = stringResource(id = R.string.user_info), textAlign = TextAlign.Center, modifier = Modifier.fillMaxSize().wrapContentHeight(), fontSize = 16.sp, color = if (option.value == "userInfo") Color.White else BorderGray, fontFamily = montserrat_regular)
                }
            }

            // All three panels are always composed. showInfo, showStats and showTopUsers in the
            // state decide which one appears, not option, so a panel shows only after the view
            // model sets its flag.
            UserInfo(
                showInfo = states.value.showInfo,
                fullName = states.value.fullName,
                onSessionModal = { accountViewModel.showSessionModal() })



            // onStats runs the same stats() load as the first tab. message and noInternet are
            // shared with BestStats because the state holds one message field.
            UserStats(
                showStats = states.value.showStats,
                message = states.value.message,
                noInternet = states.value.noInternet,
                lossPercentage = states.value.lossPercentage,
                wonPercentage = states.value.wonPercentage,
                totalQuestions = states.value.totalQuestions,
                totalFail = states.value.totalFail,
                totalCorrect = states.value.totalCorrect,
                onStats = { accountViewModel.stats() }
            )

            BestStats(
                showTopUsers = states.value.showTopUsers,
                message = states.value.message,
                noInternet = states.value.noInternet,
                list = states.value.arrayList,
                onTopUsers = { accountViewModel.topUsers() }
            )
        }

        // The loading modal reads the same message field, so one value serves loading text, panel
        // errors and the close-session prompt.
        LoadingModal(
            visible = states.value.showLoading,
            title = states.value.title,
            message = states.value.message
        )

        // StatsMessage is built from the same states and invoked at once, so the modal body
        // follows the current state on each recomposition.
        MessageModal(
            show = states.value.showModalMessage,
            onClose = onCloseMessageModal,
            btnLabel = stringResource(id = R.string.OK),
            content = {
                StatsMessage(
                    states = states
                )()
            }
        )

        // Yes hands off to the caller's onCloseSession, while No only asks the view model to hide
        // the modal.
        YesNoModal(
            showModal = states.value.showCloseSessionModal,
            message = states.value.message,
            onYes = onCloseSession,
            onNo = { accountViewModel.closeSessionModal() }
        )
    }
}
