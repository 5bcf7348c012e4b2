/*
 * Holds a no-argument action and runs it when invoke is called.
 */
package misatro.bibletriviagame.viewmodels

internal class CloseUserSessionCallback(private val onCallback: () -> Unit) {
    fun invoke() {
        onCallback.invoke()
    }
}
