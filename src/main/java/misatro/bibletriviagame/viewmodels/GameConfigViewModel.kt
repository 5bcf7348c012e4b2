/*
 * Runs a trivia game whose run ends at question 20, and keeps the state of its screen. It fetches
 * a run of questions from the API into the question repository, shows them one at a time, scores
 * answers and sells paid helps for coins. Every change goes into one GameConfigUIState held in a
 * MutableStateFlow, always with a fresh random id, so that StateFlow, which skips a value equal to
 * the current one, emits even when no other field changed. Progress is stored as strings in the
 * config repository (current_question, won_questions, failed_questions, coins and others), so
 * initialize can rebuild a run. Helps bought for the current question are kept in the shared value
 * help_state: saveUsedHelps appends to it, initialize replays it, and verifyAnswer and resetRun
 * clear it. The usual cycle is initialize, then verifyAnswer for each choice, then
 * setupNextQuestion, with getQuestions starting each new run.
 */
package misatro.bibletriviagame.viewmodels

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrerex.ads.AdsActivity
import com.dorrerex.ads.Interstitial

import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.persistence.model.Answer
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.checkForInternet
import misatro.bibletriviagame.utils.encodeKey
import misatro.bibletriviagame.utils.encodeUserKey
import misatro.bibletriviagame.utils.getSharedValue
import misatro.bibletriviagame.utils.rand
import misatro.bibletriviagame.utils.removeShared
import misatro.bibletriviagame.utils.request
import misatro.bibletriviagame.utils.saveShared
import misatro.bibletriviagame.utils.request.BodyRequest
import misatro.bibletriviagame.utils.request.HeaderRequest
import misatro.bibletriviagame.viewmodels.stateflow.GameConfigUIState

import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the application object for its repositories, resources and context; repository access goes
 * through app.configRepository and app.questionRepository, unwrapped with !! in most places.
 */
class GameConfigViewModel(internal val app: BibleTriviaApplication) : ViewModel() {
    /**
     * LiveData for the stored coin balance, exposed as actualCoins; updateCoinsUI copies its
     * current value into the UI state.
     */
    private val coinsDB = app.configRepository!!.getConfigLiveData("coins")
    /**
     * LiveData for the show_buying_successful flag, exposed as showBuying and read by
     * updateBuyingSuccessful.
     */
    private val showBuyingDB = app.configRepository!!.getConfigLiveData("show_buying_successful")

    /**
     * Internal, so other code in the same module can read and update the state directly, not only
     * through uiState.
     */
    internal val _uiState = MutableStateFlow(GameConfigUIState())

    val uiState: StateFlow<GameConfigUIState>
        get() = _uiState.asStateFlow()


    /**
     * Within this class only verifyInterstitial writes it, setting false when ads are off.
     */
    private val _blockBackPress = MutableLiveData<Boolean>()
    val blockBackPress: LiveData<Boolean>
        get() = _blockBackPress

    /**
     * With withQuestions false, only the header data is refreshed: coins, name, ads, subscription
     * and free-coin flags. With true, a stored current_question other than "0" means a run is in
     * progress, so that question is rebuilt from the repository along with the helps already
     * bought; "0" means no run, so getQuestions fetches one. A config flag counts as on only when
     * it equals the exact string "true".
     */
    fun initialize(withQuestions: Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            val actualCoins = app.configRepository!!.getConfigData("coins")
            val userName = app.configRepository!!.getConfigData("user_name")
            val removeAd = app.configRepository!!.getConfigData("remove_ads")
            val subscribed = app.configRepository!!.getConfigData("is_subscribe")
            val isFreeCoins = app.configRepository!!.getConfigData("free_coins")
            if (!withQuestions) {
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        coins = actualCoins,
                        showFreeCoins = isFreeCoins == "true",
                        removeAds = removeAd == "true",
                        fullName = userName,
                        isSubscribed = subscribed == "true"
                    )
                }
                return@launch
            }
            // Waits for the stored current_question, so the branch below sees the saved value and
            // not the UI state.
            val currentQuestionNumber = questionNumber()
            if (currentQuestionNumber != "0") {
                val question = app.questionRepository!!.getQuestion(currentQuestionNumber.toInt())
                //Add the answers in an array
                val answers = arrayListOf<Answer>()
                // Answer numbers 1 to 4 are compared with question.answer, so one entry is marked
                // correct when answer is in that range; all four start visible.
                answers.add(Answer(question.choice1, 1, question.answer == 1, true))
                answers.add(Answer(question.choice2, 2, question.answer == 2, true))
                answers.add(Answer(question.choice3, 3, question.answer == 3, true))
                answers.add(Answer(question.choice4, 4, question.answer == 4, true))

                // Restore the helps already used on this question ("hint", "reveal", "fifty_<n>-<n>")
                val helps = getSharedValue(app.applicationContext, "help_state")
                var hint = true
                var reveal = true
                var fifty_fifty = true

                // Entries are separated by "|". For example, "hint|fifty_2-4" first clears hint.
                // It then splits "fifty_2-4" at "_" to get "2-4", and that at "-" to hide
                // answers[1] and answers[3], and clears fifty_fifty. Only answers 1 and 3 remain,
                // with the hint reference shown.
                helps?.let { item ->
                    if (item.isNotEmpty()) {
                        val helpsArray = item.split("|")
                        if (helpsArray.isNotEmpty()) {
                            for (helpItem in helpsArray.indices) {
                                when (helpsArray[helpItem]) {
                                    "hint" -> {
                                        hint = false
                                    }
                                    "reveal" -> {
                                        // A reveal hides every wrong answer and also turns off
                                        // 50/50, because no wrong answer is left to remove.
                                        for (item in answers.indices) {
                                            if (!answers[item].isCorrect) {
                                                answers[item].visible = false
                                            }
                                        }
                                        reveal = false
                                        fifty_fifty = false
                                    }
                                    else -> {
                                        // Any other entry is read as a 50/50 record, but only
                                        // while no reveal entry has come earlier in the list;
                                        // after a reveal, all wrong answers are already hidden.
                                        if (reveal) {
                                            val pieces = helpsArray[helpItem].split("_")
                                            if (pieces.isNotEmpty()) {
                                                val piece = pieces[1].split("-")
                                                if (piece.isNotEmpty()) {
                                                    for (item in piece.indices) {
                                                        // Stored values are 1-based answer numbers, hence
                                                        // the minus one to get the list index.
                                                        answers[piece[item].toInt() - 1].visible =
                                                            false
                                                    }
                                                }
                                            }
                                            fifty_fifty = false
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                // Button flags come from the replay above; showHintReference is the reverse of
                // hint, so a hint already bought stays shown after the restore.
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        coins = actualCoins,
                        questionNumber = currentQuestionNumber.toInt(),
                        answer = question.answer,
                        question = question.question,
                        options = answers,
                        bibleReference = question.bible_reference,
                        urlReference = question.bible_reference_url,
                        removeAds = removeAd == "true",
                        showFithyFithyButton = fifty_fifty,
                        showHintButton = hint,
                        showRevealButton = reveal,
                        showHintReference = !hint,
                        fullName = userName
                    )
                }
            } else {
                // No run is stored: show the header data first, then fetch a run, which sets its
                // own loading state.
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        coins = actualCoins,
                        removeAds = removeAd == "true",
                        fullName = userName
                    )
                }
                getQuestions()
            }
        }

    }

    /**
     * Resets type and screen before fetching, so the view leaves the previous result screen while
     * questions load.
     */
    fun newRun() {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                type = "correct",
                screen = ""
            )
        }
        getQuestions()
    }

    /**
     * Resets the interstitial counter, then, on the IO dispatcher, either shows the no-connection
     * screen or calls the questions endpoint with a Basic Authorization header. On success, the
     * old questions are deleted and each received question is stored. The run counters go back to
     * their start with current_question "1", and question 1 is shown. A code other than 200, or a
     * Status other than "OK", shows the API error message instead.
     */
    fun getQuestions(){
        resetInterstitial()
        viewModelScope.launch (Dispatchers.IO) {
            if(checkForInternet(app.applicationContext)){
                // The loading indicator stays on until one of the result branches below turns it
                // off.
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        showLoading = true,
                        message = app.resources.getString(R.string.loading_questions),
                        title = app.resources.getString(R.string.please_wait)
                    )
                }
                val headers = listOf(
                    HeaderRequest(
                        key = "Content-Type",
                        value = "application/json; charset=utf-8"
                    ),
                    HeaderRequest(
                        key = "Authorization",
                        value = "Basic ${encodeKey()}"
                    )
                )

                // The callback gets the response code and body; every repository write and the
                // final state update for the new run happen inside it.
                request(
                    method = "GET",
                    headers = headers,
                    body = null,
                    url = Constants.API_BASE_URL + Constants.URL_QUESTIONS
                )
                { code, data ->
                    if (code == 200) {
                        val status = data.getString("Status")
                        // A 200 response whose Status is not "OK" (a body that could not be read)
                        // shows the same error as any other failed answer.
                        if(status == "OK"){
                            val array = data.getJSONArray("data")
                            // A new run replaces the previous run's questions.
                            app.questionRepository!!.deleteQuestions()
                            // index + 1 is passed as the last argument, numbering the questions
                            // from 1 in the order received, which matches the current_question "1"
                            // written below.
                            for (index in 0 until array.length()) {
                                val value = array.getJSONObject(index)

                                // The row id is random within the bounds given to rand; the
                                // server's own id is stored separately as questionId, which
                                // saveSelectedOption later sends back.
                                val id = rand(1, 9999999)
                                val question = value.getString("question")
                                val option1 = value.getString("choice1")
                                val option2 = value.getString("choice2")
                                val option3 = value.getString("choice3")
                                val option4 = value.getString("choice4")
                                val bibleReferenceText = value.getString("bibleReferenceText")
                                val bibleReferenceUrl = value.getString("bibleReference")
                                val answer = value.getInt("answer")
                                val questionId = value.getInt("questionId")

                                app.questionRepository!!.insertQuestion(
                                    id,
                                    question,
                                    option1,
                                    option2,
                                    option3,
                                    option4,
                                    bibleReferenceText,
                                    bibleReferenceUrl,
                                    answer,
                                    questionId,
                                    (index + 1)
                                )

                            }
                            // Only the per-run counters restart; asked_questions and the total_
                            // counters are not touched here, so they keep growing across runs.
                            app.configRepository!!.updateConfig("1", "current_question")
                            app.configRepository?.updateConfig("0", "failed_questions")
                            app.configRepository?.updateConfig("0", "won_questions")
                            app.configRepository?.updateConfig("0", "skipped_questions")
                            val currentQuestion = app.questionRepository!!.getQuestion(1)

                            // Same four-answer build as in initialize, all visible, since no help
                            // has been used on a new run.
                            val answers = arrayListOf<Answer>()
                            answers.add(
                                Answer(
                                    currentQuestion.choice1,
                                    1,
                                    currentQuestion.answer == 1,
                                    true
                                )
                            )
                            answers.add(
                                Answer(
                                    currentQuestion.choice2,
                                    2,
                                    currentQuestion.answer == 2,
                                    true
                                )
                            )
                            answers.add(
                                Answer(
                                    currentQuestion.choice3,
                                    3,
                                    currentQuestion.answer == 3,
                                    true
                                )
                            )
                            answers.add(
                                Answer(
                                    currentQuestion.choice4,
                                    4,
                                    currentQuestion.answer == 4,
                                    true
                                )
                            )

                            // Clears what the previous run left on its finish screen (titles,
                            // counts, percentages) and switches to the question screen.
                            _uiState.update { currentUiState ->
                                currentUiState.copy(
                                    id = UUID.randomUUID(),
                                    type = "correct",
                                    showLoading = false,
                                    message = "",
                                    title = "",
                                    questionNumber = 1,
                                    answer = currentQuestion.answer,
                                    question = currentQuestion.question,
                                    screen = "question",
                                    options = answers,
                                    bibleReference = currentQuestion.bible_reference,
                                    urlReference = currentQuestion.bible_reference_url,
                                    titleFinish = "",
                                    typeFinish = "",
                                    wonQuestions = "0",
                                    failedQuestions = "0",
                                    goodPercentage = "",
                                    badPercentage = ""
                                )
                            }
                        } else {
                            // A 200 response that is not "OK" only opens the message modal; screen
                            // keeps its previous value.
                            _uiState.update { currentUiState ->
                                currentUiState.copy(
                                    id = UUID.randomUUID(),
                                    showLoading = false,
                                    showMessage = true,
                                    message = app.resources.getString(R.string.api_error_result_message),
                                    title = ""
                                )
                            }
                        }

                    } else {
                        _uiState.update { currentUiState ->
                            currentUiState.copy(
                                id = UUID.randomUUID(),
                                showLoading = false,
                                showMessage = true,
                                message = app.resources.getString(R.string.api_error_result_message),
                                title = ""
                            )
                        }
                    }
                }
            } else {
                // Offline: no request is made, and the retry-connection screen asks the player to
                // try again.
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        showLoading = false,
                        message = app.resources.getString(R.string.no_internet_questions),
                        title = app.resources.getString(R.string.important),
                        screen = "retry-connection"
                    )
                }

            }

        }
    }

    /**
     * Sends the chosen answer for the server's questionId. The connection is checked on the
     * caller's thread before the coroutine starts; when offline, the answer is only logged as not
     * sent and is not kept for later. The Authorization header is built from the stored user_key
     * through encodeUserKey.
     */
    fun saveSelectedOption(questionId: String, answer: String){
        if(checkForInternet(app.applicationContext)){
            viewModelScope.launch (Dispatchers.IO) {
                val gameToken = app.configRepository!!.getConfigData("user_key")

                    val headers = listOf(
                        HeaderRequest(
                            key = "Content-Type",
                            value = "application/json; charset=utf-8"
                        ),
                        HeaderRequest(
                            key = "Authorization",
                            value = "Basic ${encodeUserKey(gameToken)}"
                        )
                    )

                    val body = listOf(
                        BodyRequest(
                            key = "questionId",
                            value = questionId
                        ),
                        BodyRequest(
                            key = "answer",
                            value = answer
                        )
                    )

                    request(
                        method = "POST",
                        headers = headers,
                        body = body,
                        url = Constants.API_BASE_URL + Constants.URL_ANSWER
                    )
                    { code, data ->
                        Log.d("Data response:", data.toString())
                        // A failed response is only logged; the game flow does not wait for or
                        // depend on the outcome.
                        if (code != 200) {
                            Log.e("ERROR RESPONSE", "No internet: saveSelectedOption")
                            Log.e("DATA RESPONSE", data.toString())
                        }
                    }
                }
            } else {
                Log.e("ERROR INTERNET", "No internet: saveSelectedOption")
            }

    }

    /**
     * Hides the message modal and clears its text; title is left as it is.
     */
    fun closeMessageModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                //Modals
                id = UUID.randomUUID(),
                showMessage = false,
                message = ""
            )
        }
    }

    /**
     * Sets only the coins modal flag and a new id; message and title are cleared when
     * closeCoinsModal runs.
     */
    fun showCoinsModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showCoinsModal = true
            )
        }
    }

    /**
     * The confirmation text is set together with the flag, because message is shared with the
     * other modals.
     */
    fun showResetModal() {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showResetModal = true,
                message = app.resources.getString(R.string.reset_run_message)
            )
        }
    }

    /**
     * Closing the reset prompt also restarts the interstitial counter.
     */
    fun closeResetModal(){
        resetInterstitial()
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showResetModal = false,
                message = ""
            )
        }
    }

    /**
     * Also clears message and title, which other modals share.
     */
    fun closeCoinsModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showCoinsModal = false,
                message = "",
                title = ""
            )
        }
    }

    fun showRemoveAdsModal() {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showRemoveAdsModal = true
            )
        }
    }

    /**
     * This pair and the two pairs after it each flip one flag for the push, alarm or push-settings
     * prompt; nothing else in the state changes.
     */
    fun showPushPermisionModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showPushPermissionModal = true
            )
        }
    }

    fun closePushPermisionModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showPushPermissionModal = false
            )
        }
    }

    fun showAlarmPermisionModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showAlarmPermissionModal = true
            )
        }
    }

    fun closeAlarmPermisionModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showAlarmPermissionModal = false
            )
        }
    }

    fun showPushSettingsModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showPushSettingsModal = true
            )
        }
    }

    fun closePushSettingsModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showPushSettingsModal = false
            )
        }
    }

    fun closeRemoveAdsModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showRemoveAdsModal = false
            )
        }
    }

    /**
     * Reads the coins LiveData's current value on the main dispatcher; while it holds no value
     * yet, the state is left unchanged. addCoins writes only to storage, so this is what copies a
     * new balance into the UI.
     */
    fun updateCoinsUI() {
        viewModelScope.launch(Dispatchers.Main) {
            val actualCoins = coinsDB.value
            actualCoins?.let { coins ->
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        coins = coins
                    )
                }
            }
        }
    }

    /**
     * Same pattern for the purchase-success flag: only the exact string "true" shows it.
     */
    fun updateBuyingSuccessful(){
        viewModelScope.launch(Dispatchers.Main) {
            val showBuying = showBuyingDB.value
            showBuying?.let { value ->
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        showBuyingSuccessful = value == "true"
                    )
                }
            }
        }
    }

    /**
     * The reset button shows only once the run is past its first question: "0" (no run) and "1"
     * hide it, while "2" and above show it.
     */
    fun showResetButton(){
        viewModelScope.launch(Dispatchers.IO) {
            val configData = app.configRepository!!.getConfigData("current_question")
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    id = UUID.randomUUID(),
                    showResetButton = configData != "0" && configData != "1"
                )
            }
        }
    }

    /**
     * Refreshes fullName from storage without touching any other field.
     */
    fun verifyName(){
        viewModelScope.launch(Dispatchers.IO) {
            val name = app.configRepository!!.getConfigData("user_name")
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    id = UUID.randomUUID(),
                    fullName = name
                )
            }
        }
    }

    /**
     * First clears the help buttons and reset prompt in the UI. Then it zeroes the run counters
     * and current_question, drops the stored helps and fetches a new run. On success, getQuestions
     * sets current_question to "1"; if the fetch fails or the device is offline, "0" stays, and
     * initialize will fetch again.
     */
    fun resetRun(){
        viewModelScope.launch (Dispatchers.IO) {
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    id = UUID.randomUUID(),
                    showResetButton = false,
                    showResetModal = false,
                    showHintButton = true,
                    showFithyFithyButton = true,
                    showRevealButton = true,
                    showHintReference = false,
                    message = ""
                )
            }
            app.configRepository!!.updateConfig("0", "won_questions")
            app.configRepository!!.updateConfig("0", "failed_questions")
            app.configRepository?.updateConfig("0", "current_question")
            removeShared(app.applicationContext, "help_state")
            getQuestions()
        }
    }

    /**
     * Buys a help for the current question. The balance is read from the UI state, not from
     * storage, so initialize must have loaded it; with 100 coins and a cost of 25, the new balance
     * of 75 is stored before the help is applied. With too few coins, the needs-more-coins message
     * shows and nothing else changes.
     */
    fun help(type: String, coins: String){
        viewModelScope.launch (Dispatchers.IO) {
            val actualCoins = _uiState.value.coins.toInt()
            if(actualCoins >= coins.toInt()){
                val newCoins = actualCoins - coins.toInt()
                var fiftyOptions: Array<Int> = emptyArray()
                // The stored balance is written once, before the branch; each branch then sets the
                // UI balance in its own update.
                app.configRepository?.updateConfig(newCoins.toString(), "coins")
                when(type){
                    "hint" -> {
                        // Recorded in help_state, so a later initialize restores the hint as
                        // already used.
                        saveUsedHelps("hint")

                        _uiState.update { currentUiState ->
                            currentUiState.copy(
                                id = UUID.randomUUID(),
                                coins = newCoins.toString(),
                                showHintButton = false,
                                showHintReference = true
                            )
                        }
                    }
                    "reveal" -> {
                        //Show the reveal
                        for(item in _uiState.value.options.indices){
                            // Wrong answers are replaced inside the current options list, with
                            // isCorrect false and visible false; the update below publishes that
                            // same list with a new id.
                            if(!_uiState.value.options[item].isCorrect){
                                _uiState.value.options[item] = Answer(
                                    _uiState.value.options[item].description,
                                    _uiState.value.options[item].answerNumber,
                                    false,
                                    false
                                )
                            }
                        }

                        saveUsedHelps("reveal")

                        // A reveal also removes the 50/50 button, matching how initialize replays
                        // a reveal entry.
                        _uiState.update { currentUiState ->
                            currentUiState.copy(
                                id = UUID.randomUUID(),
                                coins = newCoins.toString(),
                                showFithyFithyButton = false,
                                showRevealButton = false,
                                options = _uiState.value.options
                            )
                        }

                    }
                    "fifty" -> {
                        // Collects the hidden answers' 1-based numbers joined by "-", the format
                        // that initialize parses back.
                        var correctAnswer = ""
                        val options = _uiState.value.options
                        if(options.isNotEmpty()){
                            for(index in options.indices){
                                if(options[index].isCorrect){
                                    break
                                }
                            }
                            // The loop ends only once two different wrong indexes have been drawn
                            // from 0 to 3, so it relies on the four-answer list with one correct
                            // entry built for each question.
                            var showElements = 0
                            var finished = false
                            // Hide two different wrong answers picked at random
                            do {
                                val item = (0..3).random()
                                if(!fiftyOptions.contains(item) && !options[item].isCorrect){
                                    fiftyOptions += item
                                    showElements++
                                    options[item] = Answer(
                                        options[item].description,
                                        options[item].answerNumber,
                                        options[item].isCorrect,
                                        false
                                    )
                                    // For example, drawing index 2 and then index 0 gives "3-1",
                                    // saved as "fifty_3-1".
                                    if(correctAnswer.isEmpty()){
                                        correctAnswer += "${options[item].answerNumber}"
                                    } else {
                                        correctAnswer += "-${options[item].answerNumber}"
                                    }
                                    if(showElements == 2){
                                        finished = true
                                    }
                                }
                            } while(!finished)

                            saveUsedHelps("fifty_${correctAnswer}")

                            // Only the 50/50 button goes away; hint and reveal stay available.
                            _uiState.update { currentUiState ->
                                currentUiState.copy(
                                    id = UUID.randomUUID(),
                                    coins = newCoins.toString(),
                                    showFithyFithyButton = false,
                                    options = options
                                )
                            }
                        }
                    }
                }
            } else {
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        showMessage = true,
                        message = app.resources.getString(R.string.needs_more_coins)
                    )
                }
            }
        }
    }

    /**
     * Live stored balance for observers; it is the same LiveData that updateCoinsUI reads.
     */
    val actualCoins: LiveData<String>
        get() = coinsDB

    /**
     * Runs the lookup on the IO dispatcher within viewModelScope, waits for it and returns the
     * stored string unchanged; questionNumber and isFirstTime work the same way.
     */
    suspend fun isSubscribed(): String {
        return viewModelScope.async (Dispatchers.IO) {
            app.configRepository!!.getConfigData("is_subscribe")
        }.await()
    }

    val showBuying: LiveData<String>
        get() = showBuyingDB

    /**
     * The stored string is "0" when no run is in progress; otherwise it is the number of the
     * question to show.
     */
    suspend fun questionNumber(): String {
        return viewModelScope.async (Dispatchers.IO) {
            app.configRepository!!.getConfigData("current_question")
        }.await()
    }

    /**
     * Changes only the stored balance; the UI coin count follows when updateCoinsUI is called.
     */
    fun addCoins(coins: Int){
        viewModelScope.launch (Dispatchers.IO) {
            val actCoins = app.configRepository!!.getConfigData("coins")
            val newValue = actCoins.toInt() + coins
            app.configRepository!!.updateConfig(newValue.toString(), "coins")
        }
    }

    suspend fun isFirstTime(): String{
        return viewModelScope.async(Dispatchers.IO) {
            app.configRepository!!.getConfigData("first_time")
        }.await()
    }

    /**
     * Reads the enable_sound setting off the main thread and, only when it is exactly "true",
     * switches to the main dispatcher to play the named sound through verifySoundIsEnableAudio.
     */
    private fun verifySoundIsEnable(name: String){
        viewModelScope.launch(Dispatchers.IO) {
            val enableSound = app.configRepository!!.getConfigData("enable_sound")
            if(enableSound == "true"){
                viewModelScope.launch(Dispatchers.Main) {
                    verifySoundIsEnableAudio(name)
                }
            }
        }
    }

    /**
     * Plays a file from the assets audios folder once, at full volume; prepareAsync returns at
     * once, and playback starts from the prepared listener.
     */
    internal fun playAudioAsset(fileName: String) {
        try {
            val player = MediaPlayer()
            // Only IOException is caught. The descriptor is closed once the player holds the data,
            // and the player is released when the sound ends.
            val descriptor: AssetFileDescriptor = app.applicationContext.assets.openFd("audios/$fileName")
            player.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()
            player.setOnCompletionListener { it.release() }
            player.isLooping = false
            player.setVolume(1.0f, 1.0f)
            player.prepareAsync()
            player.setOnPreparedListener { obj ->
                obj.start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Scores the choice. optionNumber is 0-based while answer is 1-based, so the third button (2)
     * is correct when answer is 3. help_state is cleared first, so the next question starts with
     * no helps used. The sound is chosen right away, while the storage writes and the result
     * screen follow in a coroutine.
     */
    fun verifyAnswer(optionNumber: Int){
        removeShared(app.applicationContext, "help_state")
        var wonOrLost = "correct"
        if(optionNumber + 1 == _uiState.value.answer){
            verifySoundIsEnable("correct_answer.mp3")
        } else {
            wonOrLost = "wrong"
            verifySoundIsEnable("wrong_answer.mp3")
        }

        viewModelScope.launch (Dispatchers.IO) {
            var lastQuestion = false
            // Question 20 ends the run: current_question goes back to "0", so initialize will
            // fetch a new run, and finish tells setupNextQuestion to show the results. Otherwise
            // the next number is saved now, so a restart from the result screen resumes at the
            // next question.
            if(_uiState.value.questionNumber == 20){
                lastQuestion = true
                app.configRepository?.updateConfig("0", "current_question")
            } else {
                app.configRepository?.updateConfig((_uiState.value.questionNumber + 1).toString(), "current_question")
            }
            // Starts its own coroutine; this one does not wait for it.
            verifyInterstitial()
            // won_questions and failed_questions are both read before either changes, and only one
            // of them is increased below.
            var askedQuestions = app.configRepository!!.getConfigData("asked_questions")
            val questionsWins = app.configRepository!!.getConfigData("won_questions")
            val questionsFails = app.configRepository!!.getConfigData("failed_questions")
            // asked_questions counts every answer, across all runs.
            askedQuestions = (askedQuestions.toInt() + 1).toString()
            app.configRepository?.updateConfig(askedQuestions, "asked_questions")

            val isLogged = app.configRepository!!.getConfigData("logged")
            // Only a logged-in player's answers are sent, using the server id stored with the
            // question.
            if(isLogged == "true"){
                val question = app.questionRepository!!.getQuestion(_uiState.value.questionNumber)
                saveSelectedOption(question.questionId.toString(), (optionNumber + 1).toString())
            }

            if(wonOrLost == "correct"){
                val totalWonQuestions = app.configRepository!!.getConfigData("total_won_questions")
                app.configRepository?.updateConfig((totalWonQuestions.toInt() + 1).toString(), "total_won_questions")
                app.configRepository?.updateConfig((questionsWins.toInt() + 1).toString(), "won_questions")
            } else {
                val totalLossQuestions = app.configRepository!!.getConfigData("total_failed_questions")
                app.configRepository?.updateConfig((totalLossQuestions.toInt() + 1).toString(), "total_failed_questions")
                app.configRepository?.updateConfig((questionsFails.toInt() + 1).toString(), "failed_questions")
            }
            // screen becomes "correct-answer" or "wrong-answer", and the help buttons are turned
            // back on for the next question.
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    id = UUID.randomUUID(),
                    type = wonOrLost,
                    screen = "$wonOrLost-answer",
                    showHintButton = true,
                    showFithyFithyButton = true,
                    showRevealButton = true,
                    showHintReference = false,
                    finish = lastQuestion
                )
            }
        }
    }

    /**
     * Read from resources on every access.
     */
    val coinsList: Array<String>
        get() = app.resources.getStringArray(R.array.coins)

    /**
     * Runs after the answer screen. When finish is set, it passes the run's won and failed counts
     * to setupNextQuestionResults. Otherwise it loads question number + 1, stores that number
     * again, and builds its four answers, all visible.
     */
    fun setupNextQuestion(){
        viewModelScope.launch (Dispatchers.IO) {
            if(_uiState.value.finish){
                val wonQuestions = app.configRepository!!.getConfigData("won_questions")
                val failQuestions = app.configRepository!!.getConfigData("failed_questions")
                setupNextQuestionResults(wonQuestions, failQuestions)
            } else {
                val questionNumber = _uiState.value.questionNumber + 1
                val question = app.questionRepository!!.getQuestion(questionNumber)
                app.configRepository?.updateConfig(questionNumber.toString(), "current_question")
                //Add the answers in an array
                val answers = arrayListOf<Answer>()
                answers.add(
                    Answer(
                        question.choice1,
                        1,
                        question.answer == 1,
                        true
                    )
                )
                answers.add(
                    Answer(
                        question.choice2,
                        2,
                        question.answer == 2,
                        true
                    )
                )
                answers.add(
                    Answer(
                        question.choice3,
                        3,
                        question.answer == 3,
                        true
                    )
                )
                answers.add(
                    Answer(
                        question.choice4,
                        4,
                        question.answer == 4,
                        true
                    )
                )

                // questionNumber is computed from the state at update time, which still holds the
                // answered question, so it equals the number loaded above.
                _uiState.update { currentUiState ->
                    currentUiState.copy(
                        id = UUID.randomUUID(),
                        type = "correct",
                        questionNumber = _uiState.value.questionNumber + 1,
                        answer = question.answer,
                        question = question.question,
                        screen = "question",
                        options = answers,
                        bibleReference = question.bible_reference,
                        urlReference = question.bible_reference_url
                    )
                }


            }
        }
    }

    /**
     * Writes any config key in the background; the caller does not wait for the write.
     */
    fun changeConfigValue(value: String, config: String) {
        viewModelScope.launch(Dispatchers.IO) {
            app.configRepository!!.updateConfig(value, config)
        }
    }

    /**
     * Called when getQuestions starts a run, when the reset prompt closes, and again after
     * showInterstitial starts the ad.
     */
    private fun resetInterstitial() {
        Interstitial.resetActivityCount(app.applicationContext)
    }

    /**
     * Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK; the
     * counter is reset right after the start request.
     */
    internal fun showInterstitial() {
        val intent = Intent(app.applicationContext, AdsActivity::class.java)
        intent.putExtra(AdsActivity.AD_UNIT_EXTRA, app.getString(R.string.ad_unit_id))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        app.applicationContext.startActivity(intent)

        Interstitial.resetActivityCount(app.applicationContext)
    }

    /**
     * Ads count as on only when remove_ads is exactly "false"; any other stored value unblocks the
     * back button instead of checking the counter.
     */
    private fun verifyInterstitial() {
        viewModelScope.launch (Dispatchers.IO) {
            val removeAds = app.configRepository!!.getConfigData("remove_ads")
            if(removeAds == "false"){
                viewModelScope.launch(Dispatchers.Main) {
                    verifyInterstitialCount()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    _blockBackPress.value = false
                }
            }
        }
    }

    /**
     * Hides the free-coins button by marking the state as subscribed; storage is not changed here.
     */
    fun hideFreeCoinsButton(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                isSubscribed = true
            )
        }
    }

    fun showSuccessSubscriptionModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showSuccessSubscription = true
            )
        }
    }

    fun hideSuccessSubscriptionModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showSuccessSubscription = false
            )
        }
    }

    /**
     * Starts the ad activity, and at the same moment grants 100 coins and turns off free_coins,
     * without waiting for the ad's result. The UI balance changes only when updateCoinsUI runs
     * after the stored write.
     */
    fun getFreeCoins(){
        val intent = Intent(app.applicationContext, AdsActivity::class.java)
        intent.putExtra(AdsActivity.AD_UNIT_EXTRA, app.getString(R.string.ad_unit_id))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        app.applicationContext.startActivity(intent)

        addCoins(100)
        changeConfigValue("false", "free_coins")
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showFreeCoins = false
            )
        }
    }

    /**
     * Text of the correct option: answer 3 reads options[2]. This is valid only while options
     * holds the four answers and answer is between 1 and 4.
     */
    val answer: String
        get() {
            return _uiState.value.options[_uiState.value.answer - 1].description
        }

    /**
     * Appends a help to help_state with "|" between entries: "hint" followed by "fifty_1-3" gives
     * "hint|fifty_1-3". Nothing is written when getSharedValue returns null.
     */
    private fun saveUsedHelps(newHelp: String){
        val help = getSharedValue(app.applicationContext, "help_state")
        help?.let { item ->
            if (item.isEmpty()) {
                saveShared(app.applicationContext, "help_state", newHelp)
            } else {
                saveShared(app.applicationContext, "help_state", "$item|$newHelp")
            }
        }
    }

    fun closeHelpModal(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showHelpModal = false
            )
        }
    }

    /**
     * Fills the confirmation modal for a help: 50/50 costs 50, hint 25 and reveal 75, kept as
     * strings in helpCoins. An unknown type opens the modal with an empty cost, title and message.
     */
    fun showHelpModal(type: String){
        var helpCost = ""
        var helpTitle = ""
        var helpMessage = ""
        when(type){
            "fifty" -> {
                helpCost = "50"
                helpTitle = app.getString(R.string.fithy_fithy)
                helpMessage = app.getString(R.string.fifty_message)
            }
            "hint" -> {
                helpCost = "25"
                helpTitle = app.getString(R.string.hint_title)
                helpMessage = app.getString(R.string.hint_message)
            }
            "reveal" -> {
                helpCost = "75"
                helpTitle = app.getString(R.string.reveal_title)
                helpMessage = app.getString(R.string.reveal_message)
            }
        }
        _uiState.update { currentUiState ->
            currentUiState.copy(
                id = UUID.randomUUID(),
                showHelpModal = true,
                helpType = type,
                helpCoins = helpCost,
                helpModalTitle = helpTitle,
                helpModalMessage = helpMessage
            )
        }
    }
}
