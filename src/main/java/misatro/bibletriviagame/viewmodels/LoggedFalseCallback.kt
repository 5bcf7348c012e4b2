/*
 * Calls the stored Boolean callback with false each time invoke runs.
 */
package misatro.bibletriviagame.viewmodels

internal class LoggedFalseCallback(private val callback: (Boolean) -> Unit) {
    fun invoke() {
        callback.invoke(false)
    }
}
