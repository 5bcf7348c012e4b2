/*
 * Holds every flag and value that the game's configuration, question and finish screens read, as
 * one data class whose constructor defaults give the starting state: the question screen, type
 * "correct", no modal open, and the hint, fifty-fifty and reveal buttons shown.
 */
package misatro.bibletriviagame.viewmodels.stateflow

import misatro.bibletriviagame.persistence.model.Answer
import java.util.UUID

/**
 * Equality compares every property, id included, so two instances built from defaults are not
 * equal because each draws its own random UUID. copy() keeps the id unless a new one is passed,
 * and shares the same options list rather than duplicating it. Coins and percentages are held as
 * display strings, not numbers.
 */
data class GameConfigUIState(
    var id: UUID = UUID.randomUUID(),
    var coins: String = "",
    var type: String = "correct",
    var showPushSettingsModal: Boolean = false,
    var showPushPermissionModal: Boolean = false,
    var showAlarmPermissionModal: Boolean = false,
    var showLoading: Boolean = false,
    var showMessage: Boolean = false,
    var showCoinsModal: Boolean = false,
    var showRemoveAdsButton: Boolean = false,
    var showRemoveAdsModal: Boolean = false,
    var showResetButton: Boolean = false,
    var showResetModal: Boolean = false,
    var showHelpModal: Boolean = false,
    var helpCoins: String = "",
    var helpModalTitle: String = "",
    var helpModalMessage: String = "",
    var helpType: String = "",
    var showNewsletter: Boolean = false,
    var showSuccessSubscription: Boolean = false,
    var showFreeCoins: Boolean = false,
    var showHintButton: Boolean = true,
    var showFithyFithyButton: Boolean = true,
    var showRevealButton: Boolean = true,
    var showHintReference: Boolean = false,
    var showBuyingSuccessful: Boolean = false,
    var message: String = "",
    var title: String = "",
    var screen: String = "question",
    var totalQuestions: Int = 0,
    var questionNumber: Int = 0,
    var question: String = "",
    var answer: Int = 0,
    var removeAds: Boolean = false,
    var bibleReference: String = "",
    var urlReference: String = "",
    var options: ArrayList<Answer> = arrayListOf(),
    var finish: Boolean = false,
    var goodPercentage: String = "",
    var badPercentage: String = "",
    var failedQuestions: String = "",
    var wonQuestions: String = "",
    var titleFinish: String = "",
    var typeFinish: String = "",
    var fullName: String = "",
    var isSubscribed: Boolean = false
)
