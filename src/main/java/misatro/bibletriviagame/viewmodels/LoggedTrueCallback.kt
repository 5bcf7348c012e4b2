/*
 * Calls the stored Boolean callback with true each time invoke runs.
 */
package misatro.bibletriviagame.viewmodels

internal class LoggedTrueCallback(private val callback: (Boolean) -> Unit) {
    fun invoke() {
        callback.invoke(true)
    }
}
