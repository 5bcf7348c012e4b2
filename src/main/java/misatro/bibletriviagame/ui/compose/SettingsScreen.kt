/*
 * Draws a settings screen from the single state snapshot that SettingsViewModel.uiState emits. The
 * screen has a back control, a push toggle, a button for the notification hour and a sound toggle,
 * and each setting is laid out by RowControls as a weighted label and control. An hour picker, a
 * message modal and an alarm-permission modal follow the scrolling content inside the same
 * Surface, and each is shown only while its state flag is set. Push and hour changes go to the
 * caller's callbacks, while sound changes and opening or closing the overlays call the view model
 * directly.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.Back
import misatro.bibletriviagame.ui.compose.common.HourPicker
import misatro.bibletriviagame.ui.compose.common.MessageModal
import misatro.bibletriviagame.ui.compose.common.TwoOptionsModal
import misatro.bibletriviagame.ui.compose.common.VScroll
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.utils.getHourType
import misatro.bibletriviagame.utils.getTwelveHourFormat
import misatro.bibletriviagame.viewmodels.SettingsViewModel

@Composable
fun SettingsScreen(settingsViewModel: SettingsViewModel,onPushCheckChange:(Boolean)->Unit,
                   onTimePicker:(Int,String)-> Unit,onOpenAlarmSettings:()->Unit,onBack:()->Unit){
  // collectAsState subscribes to the flow and recomposes on each emission, so every branch below
  // reads from the same snapshot.
  val states by settingsViewModel.uiState.collectAsState()
  Surface(modifier = Modifier.fillMaxSize(),) {
    BackgroundImage(R.drawable.background){
      VScroll {
        Column(horizontalAlignment = Alignment.CenterHorizontally,verticalArrangement = Arrangement.Top,
          modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp)) {
          Back(Color.Black,onBack)
          // The weights are relative, so 0.8 and 0.2 give the label four fifths of the row width
          // and the switch one fifth.
          RowControls(stringResource(id = R.string.activate_push),0.8f,0.2f){
            Switch(states.activePush,onPushCheckChange)
          }
          RowControls(stringResource(id = R.string.hour_push),0.7f,0.3f){
            // With alarm permission the button picks the hour, otherwise it asks to open the alarm settings
            if(states.showAlarmPermission){
              // The button stays clickable while push is off, but the guard makes the click do
              // nothing, and only the gray background and black text show that it is inactive.
              OutlinedButton(onClick = {
                if (states.activePush) {
                  settingsViewModel.showHourPicker()
                }
              },colors = ButtonDefaults.buttonColors(backgroundColor = if(states.activePush) darkBrown else Color.Gray)) {
                // The label is built from states.time by the two shared helpers, the same values
                // that seed the hour picker below.
                Text(text = "${getTwelveHourFormat(states.time)} ${getHourType(states.time)}",
                  modifier = Modifier.fillMaxWidth(),color = if(states.activePush) Color.White
                  else Color.Black,
                  fontSize = 12.sp,fontFamily = montserrat_bold,textAlign = TextAlign.Center)
              }
            }else{
              OutlinedButton(onClick = {
                if (states.activePush) {
                  // The click opens the permission modal only while push is active; the modal's
                  // buttons then decide what happens next.
                  settingsViewModel.showAlarmPermisionModal()
                }
              },colors = ButtonDefaults.buttonColors(backgroundColor = if(states.activePush) darkBrown else Color.Gray)) {
                Text(text = stringResource(id = R.string.open_alarm_settings),
                  modifier = Modifier.fillMaxWidth(),color = if(states.activePush) Color.White
                  else Color.Black,
                  fontSize = 12.sp,fontFamily = montserrat_bold,textAlign = TextAlign.Center)
              }
            }

          }
          RowControls(stringResource(id = R.string.enable_sound),0.8f,0.2f){
            // Unlike the push switch, this toggle goes straight to the view model instead of
            // through a screen callback.
            Switch(states.activeSound) {
              settingsViewModel.enableSound(it)
            }
          }
        }
      }
    }

    // The overlays are declared after BackgroundImage inside the Surface, so they are drawn above
    // the scrolled content. The picker's chosen hour goes out through onTimePicker, and closing it
    // goes through the view model.
    HourPicker(states.showPicker, onClose = {settingsViewModel.closeHourPicker()},
      onHourUpdated =onTimePicker,
      initialHour = getTwelveHourFormat(states.time),
      initialHourType = getHourType(states.time),
    )
    // The body text is states.message, so whatever set showMessageModal must also supply that
    // text.
    MessageModal(show = states.showMessageModal, onClose ={settingsViewModel.closeMessageModal()},
      btnLabel = stringResource(R.string.close)
    ) {
      Text(text = states.message, modifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 16.dp),
        color = Color.Black, fontSize = 18.sp,
        fontFamily = montserrat_regular,
        textAlign = TextAlign.Center)
    }

    // The first button only invokes onOpenAlarmSettings, and the modal's visibility still depends
    // on showAlarmPermissionModal.
    TwoOptionsModal(show =states.showAlarmPermissionModal,
      message = stringResource(id = R.string.message_request_alarm_permissions),
      lbBtn1 = stringResource(id = R.string.go_to_settings),
      lbBtn2 = stringResource(id = R.string.close),
      onClickBtn1 = {onOpenAlarmSettings()},
      onClickBtn2 ={ settingsViewModel.closeAlarmPermisionModal()})
  }
}

@Composable
fun RowControls(label:String,labelWeight:Float,controlWeight:Float,control:@Composable ()->Unit){
  Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top,
    modifier = Modifier.padding(top = 16.dp)){
    // The fixed 50.dp height with centered arrangement keeps every label vertically centred,
    // whatever control sits beside it.
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center,
      modifier = Modifier
        .height(50.dp)
        .weight(labelWeight)) {
      Text(text = label, modifier = Modifier.fillMaxWidth(),
        color = Color.Black, fontSize = 15.sp,
        fontFamily = montserrat_bold)
    }
    // This column has no fixed height, so the control's own size decides it and the Row's top
    // alignment places it.
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center,
      modifier = Modifier
        .weight(controlWeight)) {
      control()
    }
  }
}



// Material switch drawn at a larger scale
@Composable
fun Switch(checked:Boolean, onChange: (Boolean) -> Unit){
  // The fully qualified name calls the Material switch, not this wrapper, which would otherwise
  // call itself. The new checked value is passed through unchanged.
  androidx.compose.material.Switch(checked = checked, onCheckedChange = { onChange(it) },
    modifier = Modifier
      .scale(1.5f))
}
