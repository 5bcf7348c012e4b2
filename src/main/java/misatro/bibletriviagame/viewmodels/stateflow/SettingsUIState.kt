/*
 * Carries the settings screen state: push and sound toggles, picker and dialog flags, ad
 * visibility, and time and message text, plus a random id for each instance.
 */
package misatro.bibletriviagame.viewmodels.stateflow

import java.util.UUID

data class SettingsUIState(
    var id : UUID = UUID.randomUUID(),
    var activePush : Boolean = false,
    var activeSound : Boolean = false,
    var showPicker : Boolean = false,
    var showMessageModal : Boolean = false,
    var showAlarmPermission : Boolean = false,
    var showAlarmPermissionModal : Boolean = false,
    var showAds : Boolean = true,
    var time : String  = "",
    var message : String = ""
)
