/*
 * Holds the state of the account screens and drives login, sign-up, personal stats, the top-users
 * ranking and logout against the remote API at Constants.API_BASE_URL. Screens write form fields
 * through the setters, then call login or createAccount, which check the fields in a fixed order
 * and stop at the first failing rule by raising a modal message. Network work runs in
 * viewModelScope on the IO dispatcher. A loading state is published, request sends the call, and
 * its status-code callback either passes a 200 body to a callback class or publishes an error
 * state. Every change goes through _uiState.update with a fresh id, and the stored key, id, name
 * and logged flag are read from or written to app.configRepository.
 */
package misatro.bibletriviagame.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.persistence.model.BestUser
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.checkForInternet
import misatro.bibletriviagame.utils.encodeKey
import misatro.bibletriviagame.utils.encodeUserKey
import misatro.bibletriviagame.utils.isValidEmail
import misatro.bibletriviagame.utils.request
import misatro.bibletriviagame.utils.request.BodyRequest
import misatro.bibletriviagame.utils.request.HeaderRequest
import misatro.bibletriviagame.viewmodels.stateflow.AccountUIState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Takes the application so it can reach string resources, the application context for the
 * connectivity check, and configRepository for the stored session values.
 */
class AccountViewModel(internal val app: BibleTriviaApplication):ViewModel() {

    /**
     * Internal rather than private, so other code in the module can read or update it directly;
     * screens should collect uiState instead.
     */
    internal val _uiState = MutableStateFlow(AccountUIState())

    /**
     * Read-only view of _uiState, so collectors see every update made through _uiState but cannot
     * write to it.
     */
    val uiState: StateFlow<AccountUIState>
        get() = _uiState.asStateFlow()

    /**
     * Validates email, then password, and shows a modal for the first empty field; only when both
     * are present and the device is online does it post the credentials to URL_LOGIN. Unlike
     * createAccount, there is no email format or length check here.
     */
    fun login(onCallback: () -> Unit) {
        // count() == 0 means the string is empty; a value made only of spaces has a count above
        // zero and passes this check.
        if(_uiState.value.email.count() == 0) {
            // Each copy sets a fresh random id, so the new state differs from the old one even
            // when every other field repeats, and the StateFlow still emits it.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.email_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.password.count() == 0) {
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.password_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else {
            // Connectivity is checked once, before launching; when offline, the else branch below
            // shows a modal and no request is made.
            if(checkForInternet(app.applicationContext)) {
                viewModelScope.launch(Dispatchers.IO) {
                    // The loading state is published from inside the IO coroutine, so it appears
                    // only once the coroutine starts. The message and title fill the loading view,
                    // and showModalMessage is not touched.
                    _uiState.update { currentState ->
                        currentState.copy(
                            id = UUID.randomUUID(),
                            message = app.resources.getString(R.string.loading_login),
                            title = app.resources.getString(R.string.please_wait),
                            showLoading = true,
                        )
                    }

                    // Login authorizes with the app-level key from encodeKey because no user key
                    // is stored yet; stats and topUsers use the stored user key through
                    // encodeUserKey instead.
                    val headers:List<HeaderRequest> = listOf(
                        HeaderRequest("Content-Type", "application/json; charset=utf-8"),
                        HeaderRequest("Authorization", "Basic ${encodeKey()}")
                    )

                    // Email and password are read from the state when the coroutine builds the
                    // body, not at the moment login was called.
                    val body = listOf(
                        BodyRequest("email", _uiState.value.email),
                        BodyRequest("password", _uiState.value.password)
                    )

                    // request receives the method, headers, body list, full URL and a callback
                    // that takes the status code and the parsed JSON object; the when below picks
                    // the state to publish from the status.
                    request(
                        "POST",
                        headers,
                        body,
                        Constants.API_BASE_URL + Constants.URL_LOGIN,
                        { statusCode, json ->
                            when (statusCode) {
                                200 -> {
                                    // A 200 starts a new IO coroutine and passes the JSON, this
                                    // view model and onCallback to LoginCallback. onCallback is
                                    // not called here, so it runs only if LoginCallback invokes
                                    // it, and showLoading is not cleared in this branch.
                                    viewModelScope.launch(Dispatchers.IO) {
                                        LoginCallback(
                                            json,
                                            this@AccountViewModel,
                                            onCallback,
                                        ).invoke()
                                    }
                                }
                                // 401 and every other status show the same account-not-found
                                // alert, and both clear showLoading so the spinner does not stay up
                                // after a failed login.
                                401 -> {
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = app.resources.getString(R.string.AccountNotFound),
                                            title = app.resources.getString(R.string.important),
                                            showModalMessage = true,
                                            showLoading = false,
                                        )
                                    }
                                }
                                else -> {
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = app.resources.getString(R.string.AccountNotFound),
                                            title = app.resources.getString(R.string.important),
                                            showModalMessage = true,
                                            showLoading = false,
                                        )
                                    }
                                }
                            }
                        })
                }
            } else {
                // Offline login uses the no_internet_questions text. showLoading is left alone
                // because this path never set it.
                _uiState.update { currentState ->
                    currentState.copy(
                        id = UUID.randomUUID(),
                        message = app.resources.getString(R.string.no_internet_questions),
                        title = app.resources.getString(R.string.important),
                        showModalMessage = true,
                    )
                }
            }
        }
    }

    /**
     * Validates the sign-up form and reports only the first failing rule, in this order: empty
     * email, bad format, empty password, empty repeat, password under 8 characters, mismatch, then
     * empty first name, last name and zipcode. For example, the password "secret1" with an empty
     * repeat field shows the repeat-required message, not the length message.
     */
    fun createAccount(onCallback: () -> Unit) {
        if(_uiState.value.email.count() == 0) {
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.email_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(!isValidEmail(_uiState.value.email)) {
            // The format check runs only after the empty check, so an empty email always gets the
            // required message, never the format one.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.email_format),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.password.count() == 0) {
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.password_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.repeatPassword.count() == 0) {
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.password_again_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.password.count() < 8) {
            // Length counts characters: "abcd1234" has 8 and passes, while "abcd123" has 7 and
            // fails. Only password is measured, because the next check requires repeatPassword to
            // equal it.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.password_required_length),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.password != _uiState.value.repeatPassword) {
            // A plain string comparison, so "Secret12" and "secret12" count as different.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.password_different_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.firstName.count() == 0) {
            // The name and zipcode checks come last, so a form with both a bad password and an
            // empty name reports the password first.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.firstname_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.lastName.count() == 0) {
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.lastname_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else if(_uiState.value.zipcode.count() == 0) {
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.zipcode_required),
                    title = app.resources.getString(R.string.important),
                    showModalMessage = true,
                )
            }
        } else {
            if(checkForInternet(app.applicationContext)) {
                // Unlike login, the loading state is published on the calling thread before the
                // coroutine starts, so the spinner appears at once.
                _uiState.update { currentState ->
                    currentState.copy(
                        id = UUID.randomUUID(),
                        message = app.resources.getString(R.string.processing),
                        title = app.resources.getString(R.string.important),
                        showLoading = true,
                    )
                }
                viewModelScope.launch(Dispatchers.IO) {

                    val headers:List<HeaderRequest> = listOf(
                        HeaderRequest("Content-Type", "application/json; charset=utf-8"),
                        HeaderRequest("Authorization", "Basic ${encodeKey()}")
                    )

                    // All five fields are read from the state when the coroutine runs, and zipcode
                    // is sent under the key postalCode.
                    val body = listOf(
                        BodyRequest("email", _uiState.value.email),
                        BodyRequest("password", _uiState.value.password),
                        BodyRequest("firstName", _uiState.value.firstName),
                        BodyRequest("lastName", _uiState.value.lastName),
                        BodyRequest("postalCode", _uiState.value.zipcode)
                    )

                    request(
                        "POST",
                        headers,
                        body,
                        Constants.API_BASE_URL + Constants.URL_ACCOUNT,
                        { statusCode, json ->
                            when (statusCode) {
                                200 -> {
                                    viewModelScope.launch(Dispatchers.IO) {
                                        // As with login, onCallback is forwarded to
                                        // CreateAccountCallback together with the JSON and this
                                        // view model, rather than being invoked here.
                                        CreateAccountCallback(
                                            json,
                                            this@AccountViewModel,
                                            onCallback,
                                        ).invoke()
                                    }
                                }
                                // 403 (an email in use) and any other failure
                                else -> {
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = app.resources.getString(R.string.account_creation_problem),
                                            title = app.resources.getString(R.string.important),
                                            showModalMessage = true,
                                            showLoading = false,
                                        )
                                    }
                                }
                            }
                        })
                }
            } else {
                // Offline sign-up uses the general no_internet text, not the one login shows.
                _uiState.update { currentState ->
                    currentState.copy(
                        id = UUID.randomUUID(),
                        message = app.resources.getString(R.string.no_internet),
                        title = app.resources.getString(R.string.important),
                        showModalMessage = true,
                    )
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's answer totals and fills the stats section. It relies on the
     * user_key and user_id values held in the config repository, and configRepository must be
     * non-null, because the !! throws otherwise.
     */
    fun stats() {
        if(checkForInternet(app.applicationContext)) {
            viewModelScope.launch(Dispatchers.IO) {
                // Hides all three sections and clears noInternet while loading, so an earlier
                // offline result does not stay on screen.
                _uiState.update { currentState ->
                    currentState.copy(
                        id = UUID.randomUUID(),
                        message = app.resources.getString(R.string.loading_stats),
                        title = app.resources.getString(R.string.please_wait),
                        showLoading = true,
                        noInternet = false,
                        showStats = false,
                        showTopUsers = false,
                        showInfo = false,
                    )
                }

                // Both values are read inside the IO coroutine. The key signs the request and the
                // id selects whose stats are returned.
                val storedKey:String = app.configRepository!!.getConfigData("user_key")
                val storedId:String = app.configRepository!!.getConfigData("user_id")

                val headers:List<HeaderRequest> = listOf(
                    HeaderRequest("Content-Type", "application/json; charset=utf-8"),
                    HeaderRequest("Authorization", "Basic ${encodeUserKey(storedKey)}")
                )

                // A GET with no body, where the stored id becomes the last part of the URL after
                // URL_STATS.
                request(
                    "GET",
                    headers,
                    null,
                    Constants.API_BASE_URL + Constants.URL_STATS + storedId,
                    { statusCode, json ->
                        when (statusCode) {
                            200 -> {
                                // A 200 whose data field is missing or JSON null is handled as no
                                // stats, in the else branch below.
                                if (!json.isNull("data")) {
                                    // Worked example: percentCorrect 72.5, questions 40 and
                                    // correct 29 give wonPercentage 72.5, lossPercentage 27.5,
                                    // totalQuestions 40, totalCorrect 29 and totalFail 11.
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = "",
                                            title = "",
                                            showLoading = false,
                                            showStats = true,
                                            showTopUsers = false,
                                            showInfo = false,
                                            wonPercentage = json.getJSONObject("data").getDouble("percentCorrect"),
                                            lossPercentage = 100 - json.getJSONObject("data").getDouble("percentCorrect"),
                                            totalQuestions = json.getJSONObject("data").getInt("questions"),
                                            totalCorrect =  json.getJSONObject("data").getInt("correct"),
                                            totalFail = json.getJSONObject("data").getInt("questions") - json.getJSONObject("data").getInt("correct")
                                        )
                                    }
                                } else {
                                    // Shows the stats section with a modal saying there is no
                                    // data; the numeric fields keep whatever values they held
                                    // before.
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = app.resources.getString(R.string.no_stats_problem),
                                            title = app.resources.getString(R.string.important),
                                            showModalMessage = true,
                                            showLoading = false,
                                            showStats = true,
                                            showTopUsers = false,
                                            showInfo = false,
                                        )
                                    }
                                }
                            }
                            else -> {
                                // A non-200 sets the message and shows the stats section, but
                                // leaves showModalMessage as it was, unlike the no-data branch
                                // above. The numbers are not changed.
                                _uiState.update { currentState ->
                                    currentState.copy(
                                        id = UUID.randomUUID(),
                                        message = app.resources.getString(R.string.no_stats_problem),
                                        title = app.resources.getString(R.string.important),
                                        showLoading = false,
                                        showStats = true,
                                        showTopUsers = false,
                                        showInfo = false,
                                    )
                                }
                            }
                        }
                    })
            }
        } else {
            // Offline shows the stats section with noInternet set and an empty title; showLoading
            // is not changed because no loading state was published.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.no_internet),
                    title = "",
                    showStats = true,
                    noInternet = true,
                    showTopUsers = false,
                    showInfo = false,
                )
            }
        }
    }

    /**
     * Reads the stored logged flag and reports it through callback on the main thread. "true" goes
     * through LoggedTrueCallback and "false" through LoggedFalseCallback; any other stored value
     * matches neither branch, so callback is never called.
     */
    fun logged(callback: (Boolean) -> Unit) {
        /*This only check if you are logged*/
        viewModelScope.launch(Dispatchers.IO) {
            val logged = app.configRepository!!.getConfigData("logged")
            if(logged == "true") {
                // The callback runs on Dispatchers.Main in a child of viewModelScope, so it is
                // dropped if the view model is cleared first.
                viewModelScope.launch(Dispatchers.Main) {
                    LoggedTrueCallback(callback).invoke()
                }
            } else if(logged == "false") {
                viewModelScope.launch(Dispatchers.Main) {
                    LoggedFalseCallback(callback).invoke()
                }
            }
        }
    }

    /**
     * Loads the stored user_name into fullName and shows only the info section. No network call is
     * made, so there is no connectivity check and no loading state.
     */
    fun userInfo() {
        /*This brings user name*/
        viewModelScope.launch(Dispatchers.IO) {
            val userName = app.configRepository!!.getConfigData("user_name")
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = "",
                    title = "",
                    showLoading = false,
                    showStats = false,
                    showTopUsers = false,
                    showInfo = true,
                    fullName = userName
                )
            }
        }
    }

    /**
     * Fetches the ranking from URL_BEST_STATS with the user's key and publishes it as a list of
     * BestUser rows for the top-users section.
     */
    fun topUsers() {
        if(checkForInternet(app.applicationContext)) {
            viewModelScope.launch(Dispatchers.IO) {
                // Uses the same loading text as stats and hides all sections until the response
                // arrives.
                _uiState.update { currentState ->
                    currentState.copy(
                        id = UUID.randomUUID(),
                        message = app.resources.getString(R.string.loading_stats),
                        title = app.resources.getString(R.string.please_wait),
                        showLoading = true,
                        noInternet = false,
                        showStats = false,
                        showTopUsers = false,
                        showInfo = false,
                    )
                }

                // Only the user key is needed; unlike stats, no user id is added to the URL.
                val headers:List<HeaderRequest> = listOf(
                    HeaderRequest("Content-Type", "application/json; charset=utf-8"),
                    HeaderRequest("Authorization", "Basic ${encodeUserKey(app.configRepository!!.getConfigData("user_key"))}")
                )

                request(
                    "GET",
                    headers,
                    null,
                    Constants.API_BASE_URL + Constants.URL_BEST_STATS,
                    { statusCode, json ->
                        when (statusCode) {
                            200 -> {
                                // Built before the data check so the success branch can publish
                                // it; it stays empty when data is null.
                                var itemsData = arrayListOf<BestUser>()

                                // Ranking positions start at 1
                                val length = if (json.isNull("data")) 0 else json.getJSONArray("data").length()
                                // i serves as both the array index and the rank. The ++i inside
                                // the BestUser call is the loop's only increment, so moving or
                                // dropping it would make the loop run forever.
                                var i = 0
                                while (i < length) {
                                    // Read while i still holds the index. With three entries,
                                    // indexes 0, 1 and 2 become ranks 1, 2 and 3, and the loop
                                    // stops when i reaches 3.
                                    val obj: JSONObject = json.getJSONArray("data").getJSONObject(i)
                                    // questions and correct are kept as Double, while
                                    // percentCorrect is cut to an Int by toInt, so 87.9 becomes
                                    // 87.
                                    itemsData.add(
                                        BestUser(
                                            ++i,
                                            obj.getDouble("questions"),
                                            obj.getDouble("correct"),
                                            obj.getDouble("percentCorrect").toInt(),
                                        )
                                    )
                                }

                                // A null data field shows the stats section with a no-stats modal
                                // instead of the top-users section.
                                if (!json.isNull("data")) {
                                    // Replaces arrayList as a whole with the freshly built list,
                                    // in ranking order.
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = "",
                                            title = "",
                                            showLoading = false,
                                            showStats = false,
                                            showTopUsers = true,
                                            showInfo = false,
                                            arrayList = itemsData,
                                        )
                                    }
                                } else {
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            id = UUID.randomUUID(),
                                            message = app.resources.getString(R.string.no_stats_problem),
                                            title = app.resources.getString(R.string.important),
                                            showModalMessage = true,
                                            showLoading = false,
                                            showStats = true,
                                            showTopUsers = false,
                                            showInfo = false,
                                        )
                                    }
                                }
                            }
                            else -> {
                                // A failed top-users request leaves the results section visible
                                // with whatever arrayList it already held.
                                _uiState.update { currentState ->
                                    currentState.copy(
                                        id = UUID.randomUUID(),
                                        message = app.resources.getString(R.string.no_stats_problem),
                                        title = "",
                                        showLoading = false,
                                        showStats = false,
                                        showTopUsers = true,
                                        showInfo = false,
                                    )
                                }
                            }
                        }
                    })
            }
        } else {
            // Offline top-users keeps showTopUsers true so the results section stays shown with the
            // error flag set.
            _uiState.update { currentState ->
                currentState.copy(
                    id = UUID.randomUUID(),
                    message = app.resources.getString(R.string.no_internet),
                    title = "",
                    showStats = false,
                    noInternet = true,
                    showTopUsers = true,
                    showInfo = false,
                )
            }
        }
    }

    /**
     * Ends the session: the modal is closed at once, then the logged flag is set to "false" and
     * the key, id and name are blanked before onCallback runs on the main thread, so the
     * callback always sees the cleared values.
     */
    fun closeUserSession(onCallback: () -> Unit) {
        closeSessionModal()
        viewModelScope.launch(Dispatchers.IO) {
            // updateConfig takes the value first and the key second, matching the keys that
            // logged, stats and userInfo read with getConfigData.
            app.configRepository!!.updateConfig("false","logged")
            app.configRepository!!.updateConfig("","user_key")
            app.configRepository!!.updateConfig("","user_id")
            app.configRepository!!.updateConfig("","user_name")
            viewModelScope.launch(Dispatchers.Main) {
                CloseUserSessionCallback(onCallback).invoke()
            }
        }
    }

    /**
     * Hides the message modal and blanks message and title; showLoading and the section flags stay
     * as they are.
     */
    fun closeMessageModal() {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                message = "",
                title = "",
                showModalMessage = false,
            )
        }
    }

    /**
     * Hides the logout confirmation. closeUserSession also calls it first, so the modal closes
     * before the stored values are cleared.
     */
    fun closeSessionModal() {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                message = "",
                title = "",
                showCloseSessionModal = false,
            )
        }
    }

    /**
     * Opens the logout confirmation with its message; it is closed by closeSessionModal, or by
     * closeUserSession when the user confirms.
     */
    fun showSessionModal() {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                message = app.resources.getString(R.string.message_close_session),
                title = app.resources.getString(R.string.important),
                showCloseSessionModal = true,
            )
        }
    }

    /**
     * Stores the input exactly as given, with no trimming or checks here; login and createAccount
     * do the validation when called.
     */
    fun setEmail(email: String) {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                email = email,
            )
        }
    }

    /**
     * Read by both login and createAccount; createAccount also measures its length and compares it
     * with repeatPassword.
     */
    fun setPassword(password: String) {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                password = password,
            )
        }
    }

    /**
     * Used only by createAccount, for the empty check and the exact match against password.
     */
    fun setRepeatPassword(repeatPassword: String) {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                repeatPassword = repeatPassword,
            )
        }
    }

    /**
     * Checked for emptiness and sent as firstName by createAccount.
     */
    fun setFirstname(firstName: String) {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                firstName = firstName,
            )
        }
    }

    /**
     * Checked for emptiness and sent as lastName by createAccount.
     */
    fun setLastname(lastName: String) {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                lastName = lastName,
            )
        }
    }

    /**
     * Checked for emptiness by createAccount and sent in the body under the key postalCode.
     */
    fun setZipcode(zipcode: String) {
        _uiState.update { currentState ->
            currentState.copy(
                id = UUID.randomUUID(),
                zipcode = zipcode,
            )
        }
    }
}
