/*
 * Holds the settings screen state and saves each setting through the application's config
 * repository. Construction starts an IO read of time_selected, enable_sound, remove_ads and
 * push_active that fills a MutableStateFlow exposed read-only as uiState. Until that read
 * finishes, the screen sees SettingsUIState defaults. Writes to the repository run as separate
 * coroutines in viewModelScope, so the state may change before a write finishes. Alarm methods
 * convert the chosen hour, store it and schedule the single alarm keyed by Constants.ALARM_ID
 * through setNotificationAlarm.
 */
package misatro.bibletriviagame.viewmodels

import android.content.Intent
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrerex.ads.BackgroundInterstitial

import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.convertFullTime12To24
import misatro.bibletriviagame.utils.convertHour12To24
import misatro.bibletriviagame.utils.convertTime12To24
import misatro.bibletriviagame.utils.getHour
import misatro.bibletriviagame.utils.alarm.ExactAlarmBroadcastReceiver
import misatro.bibletriviagame.utils.alarm.setNotificationAlarm
import misatro.bibletriviagame.viewmodels.stateflow.SettingsUIState

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(private val app: BibleTriviaApplication) : ViewModel() {
    private val _uiState = MutableStateFlow(SettingsUIState())

    /**
     * Observed straight from the repository, so it follows later writes to remove_ads rather than
     * the one-time snapshot taken in init.
     */
    val removeAds : LiveData<String> = app.configRepository!!.getConfigLiveData("remove_ads")

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val timePushSelected = app.configRepository!!.getConfigData("time_selected")
            val enableSound = app.configRepository!!.getConfigData("enable_sound") == "true"
            // The stored flag is inverted here: showAds is true when "remove_ads" is "false",
            // unlike the other flags, which are true when their value is "true".
            val showAds = app.configRepository!!.getConfigData("remove_ads") == "false"
            val activePush = app.configRepository!!.getConfigData("push_active") == "true"
            // Every state update in this class assigns a new random id, so successive states
            // differ at least in id even when the other fields repeat.
            _uiState.update { it: SettingsUIState ->
                it.copy(
                    id = UUID.randomUUID(),
                    activePush = activePush,
                    activeSound = enableSound,
                    showAds = showAds,
                    time = timePushSelected
                )
            }
        }
    }

    val uiState: StateFlow<SettingsUIState>
        get() = _uiState.asStateFlow()

    /**
     * Saves the choice as "true" or "false" in a background coroutine and changes activeSound at
     * once, without waiting for the write.
     */
    fun enableSound(action: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            app.configRepository!!.updateConfig(value = if (action) "true" else "false", configName = "enable_sound")
        }
        _uiState.update { it ->
            it.copy(
                id = UUID.randomUUID(),
                activeSound = action,
            )
        }
    }


    fun closeMessageModal() { _uiState.update { it -> it.copy(id = UUID.randomUUID(), showMessageModal = false, message = "") } }
    /**
     * Changes only activePush in the UI state; nothing here writes push_active.
     */
    fun activePush(action: Boolean) { _uiState.update { it -> it.copy(id = UUID.randomUUID(), activePush = action) } }

    /**
     * The hour and its suffix are joined with a space, so hour 7 and type "PM" give "7 PM". That
     * string is converted and stored as time_selected, then converted again by convertHour12To24
     * for the alarm hour. The time is stored before the alarm is attempted, so it stays saved even
     * when permission is missing.
     */
    fun createAlarm(hour: Int, type: String, showModal: Boolean = true) {
        changeConfigValue(convertTime12To24 (hour.toString() + " " + type), "time_selected")
        // The callback receives true when the alarm could not be set for lack of permission
        setNotificationAlarm(context = app.applicationContext, alarmId = Constants.ALARM_ID, hour = convertHour12To24 (hour.toString() + " " + type), alarmIntent = Intent(app.applicationContext, ExactAlarmBroadcastReceiver::class.java)) { permissionMissing ->
            when(permissionMissing)  {
                true -> {
                    Log.e("ALARM", "Alarm doesnt permissions")
                }
                false -> {
                    Log.e("ALARM", "Alarm was created")
                    // When showModal is false the state is left untouched, so the picker stays
                    // open and time is not refreshed.
                    if (showModal) {
                        _uiState.update { it ->
                            it.copy(
                                id = UUID.randomUUID(),
                                showPicker = false,
                                showMessageModal = true,
                                message = app.resources.getString(R.string.alarm_ok),
                                time = convertFullTime12To24 (hour.toString(), type),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-arms the alarm from the stored "time_selected", using the same ALARM_ID, so it replaces
     * the alarm set by the other overload.
     */
    fun createAlarm() {
        // Reads the stored time on IO and passes it through getHour; the callback only logs, so
        // the UI state never changes on either outcome.
        viewModelScope.launch(Dispatchers.IO) {
            val timePushSelected = app.configRepository!!.getConfigData("time_selected")

            setNotificationAlarm(context = app.applicationContext, alarmId = Constants.ALARM_ID, hour = getHour(timePushSelected), alarmIntent = Intent(app.applicationContext, ExactAlarmBroadcastReceiver::class.java)) { permissionMissing ->
                when(permissionMissing)  {
                    true -> {
                        Log.e("ALARM", "Alarm doesnt permissions")
                    }
                    false -> {
                        Log.e("ALARM", "Alarm was created")
                    }
                }
            }
        }
    }

    fun closeHourPicker() { _uiState.update { it -> it.copy(id = UUID.randomUUID(), showPicker = false) } }
    fun showHourPicker() { _uiState.update { it -> it.copy(id = UUID.randomUUID(), showPicker = true) } }
    /**
     * Each call launches its own IO coroutine, so two quick calls are not ordered against each
     * other, and the caller cannot tell when the write is done.
     */
    fun changeConfigValue(value: String, config: String) {
        viewModelScope.launch(Dispatchers.IO) {
            app.configRepository!!.updateConfig(value = value, configName = config)
        }
    }

    /**
     * Suspends the caller until the wait_alarm_setting read finishes; the read belongs to
     * viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    suspend fun alarmSetting () : String {
        return viewModelScope.async(Dispatchers.IO) {
            app.configRepository!!.getConfigData("wait_alarm_setting")
        }.await()
    }

    fun showAlarmPermisionModal() { _uiState.update { it-> it.copy(id = UUID.randomUUID(), showAlarmPermissionModal = true) } }
    fun closeAlarmPermisionModal() { _uiState.update { it-> it.copy(id = UUID.randomUUID(), showAlarmPermissionModal = false) } }
    /**
     * This sets showAlarmPermission, not the alarm permission modal flag.
     */
    fun changeAlarmPermission(action: Boolean) { _uiState.update { it-> it.copy(id = UUID.randomUUID(), showAlarmPermission = action) } }

    /**
     * Applies the choice to the interstitial singleton and to showAds at once; the stored
     * remove_ads value is not changed here.
     */
    fun changeAdsVisibility(action: Boolean) {
        BackgroundInterstitial.getInstance(app).setEnable(action)
        _uiState.update { it -> it.copy(id = UUID.randomUUID(), showAds = action) }
    }

}
