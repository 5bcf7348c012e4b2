/*
 * Applies a login JSON response to AccountViewModel. When "data" is null, it shows the
 * AccountNotFound text in a modal. Otherwise it clears the message, saves the logged flag, user
 * key, id and full name, then runs onCallback on the main dispatcher. Both branches set a random
 * UUID as the state id and hide loading.
 */
package misatro.bibletriviagame.viewmodels

import androidx.lifecycle.viewModelScope
import misatro.bibletriviagame.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class LoginCallback(private val json: JSONObject, private val viewModel: AccountViewModel,
                             private val onCallback: () -> Unit) {
    fun invoke() {
        if (json.isNull("data")) {
            viewModel._uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = viewModel.app.resources.getString(R.string.AccountNotFound),
                    title = viewModel.app.resources.getString(R.string.important),
                    showModalMessage = true,
                    showLoading = false
                )
            }
        } else {
            // The success path leaves showModalMessage unchanged and only empties the message and
            // title.
            viewModel._uiState.update { currentState ->
                currentState.copy(id = UUID.randomUUID(), message = "", title = "", showLoading = false)
            }
            // A missing key makes getJSONObject or getString throw JSONException after the state
            // above is already applied.
            val jsonData = json.getJSONObject("data")
            // configRepository is asserted non-null, so a null repository throws
            // NullPointerException before any write.
            viewModel.app.configRepository!!.updateConfig("true", "logged")
            viewModel.app.configRepository!!.updateConfig(jsonData.getString("userKey"), "user_key")
            viewModel.app.configRepository!!.updateConfig(jsonData.getString("userId"), "user_id")
            viewModel.app.configRepository!!.updateConfig("${jsonData.getString("firstName")} ${jsonData.getString("lastName")}", "user_name")
            // The callback is launched on the main thread within viewModelScope after the writes
            // are issued.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                onCallback.invoke()
            }
        }
    }
}
