/*
 * Supplies GameConfigViewModel instances to a ViewModelProvider, passing each one the application
 * so it can reach app resources and context.
 */
package misatro.bibletriviagame.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import misatro.bibletriviagame.app.BibleTriviaApplication

class GameConfigViewModelFactory(
    private val app: BibleTriviaApplication
) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Any class that GameConfigViewModel can be assigned to is accepted; anything else fails
        // with an exception.
        if (modelClass.isAssignableFrom(GameConfigViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GameConfigViewModel(app) as T
        }
        throw IllegalArgumentException("unknown viewmodel class")
    }
}
