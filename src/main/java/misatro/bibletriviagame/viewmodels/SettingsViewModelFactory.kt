/*
 * Builds SettingsViewModel instances bound to the given application, for ViewModelProvider to
 * request.
 */
package misatro.bibletriviagame.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import misatro.bibletriviagame.app.BibleTriviaApplication

class SettingsViewModelFactory(private val app: BibleTriviaApplication) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which still yields a
        // SettingsViewModel.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(app) as T
        }
        throw IllegalArgumentException("unknown viewmodel class")
    }
}
