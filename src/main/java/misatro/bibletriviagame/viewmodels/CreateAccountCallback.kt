/*
 * Applies a create-account JSON response to AccountViewModel. If the "data" field is null, it
 * shows a modal message. Otherwise it clears the message, saves the session fields through
 * configRepository and runs onCallback on the main dispatcher.
 */
package misatro.bibletriviagame.viewmodels

import androidx.lifecycle.viewModelScope
import misatro.bibletriviagame.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class CreateAccountCallback(private val json: JSONObject, private val viewModel: AccountViewModel,
                                     private val onCallback: () -> Unit) {
    fun invoke() {
        if (json.isNull("data")) {
            // A fresh UUID makes each failure a distinct state, so the dialog
            // shows again on repeated errors.
            viewModel._uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = "xxxxxxxxxx",
                    title = viewModel.app.resources.getString(R.string.important),
                    showModalMessage = true,
                    showLoading = false
                ) }
        } else {
            // On success the state also gets a new id and loading is hidden, but showModalMessage
            // keeps its current value.
            viewModel._uiState.update { currentState ->
                currentState.copy(id = UUID.randomUUID(), message = "", title = "", showLoading = false)
            }
            // If "data" or any of userKey, userId, firstName or lastName is missing, getJSONObject
            // or getString throws JSONException, and loading has already been hidden.
            val jsonData = json.getJSONObject("data")
            // Each value is stored as a string under the key given as the second argument, so the
            // logged flag is the text "true".
            viewModel.app.configRepository!!.updateConfig("true", "logged")
            viewModel.app.configRepository!!.updateConfig(jsonData.getString("userKey"), "user_key")
            viewModel.app.configRepository!!.updateConfig(jsonData.getString("userId"), "user_id")
            // Joins the two names with one space, so "Ana" and "Ruiz" give "Ana Ruiz".
            viewModel.app.configRepository!!.updateConfig("${jsonData.getString("firstName")} ${jsonData.getString("lastName")}", "user_name")
            // onCallback is posted to the main thread only after all four writes have been issued,
            // and it does not run if viewModelScope is already cancelled.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                onCallback.invoke()
            }
        }
    }
}
