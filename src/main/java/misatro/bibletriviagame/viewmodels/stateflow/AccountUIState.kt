/*
 * Holds one screen's account state in a single data class: text fields for email, password and
 * name entry, flags that show or hide dialogs, loading and panels, and win/loss statistics with a
 * list of BestUser entries.
 */
package misatro.bibletriviagame.viewmodels.stateflow

import misatro.bibletriviagame.persistence.model.BestUser
import java.util.ArrayList
import java.util.UUID

/**
 * Every property has a default, so AccountUIState() gives blank fields, false flags, zero
 * statistics, an empty list and a new random id.
 */
data class AccountUIState(
    var id: UUID = UUID.randomUUID(),
    var email: String = "",
    var password: String = "",
    var repeatPassword: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var zipcode: String = "",
    var message: String = "",
    var title: String = "",
    var showModalMessage: Boolean = false,
    var showCloseSessionModal: Boolean = false,
    var showLoading: Boolean = false,
    var noInternet: Boolean = false,
    var showStats: Boolean = false,
    var showTopUsers: Boolean = false,
    var showInfo: Boolean = false,
    var wonPercentage: Double = 0.0,    //percentaje won
    var lossPercentage: Double = 0.0,   //percentaje losses
    var totalQuestions: Int = 0,
    var totalCorrect: Int = 0,
    var totalFail: Int = 0,
    var fullName: String = "",
    var arrayList: ArrayList<BestUser> = ArrayList() // Initialize an empty list of BestUser objects
)
