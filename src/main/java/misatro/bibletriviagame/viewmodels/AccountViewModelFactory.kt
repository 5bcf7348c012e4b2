/*
 * Builds AccountViewModel for ViewModelProvider and hands it the application object. Any other
 * requested ViewModel class throws IllegalArgumentException.
 */
package misatro.bibletriviagame.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import misatro.bibletriviagame.app.BibleTriviaApplication

class AccountViewModelFactory(private val app: BibleTriviaApplication): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun<T: ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of AccountViewModel, so the unchecked cast to
        // T holds.
        if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
            return AccountViewModel(
                    app = app
                ) as T
        }
        throw IllegalArgumentException("unknown viewmodel class")
    }
}
