/*
 * Stores the ten arguments of one statsScreenContent call so the same call can run again through
 * invoke. The fields are read-only, so each run passes identical values in the declared order.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.Composable

/** Captured arguments for re-running the stats screen content on recomposition. */
class StatsScreenLambda0(
    val `$enabled`: Boolean,
    val `$text`: String,
    val `$selected`: Boolean,
    val `$weight`: Double,
    val `$size`: Double,
    val `$index`: Int,
    val `$padding`: Int,
    val `$column`: Int,
    val `$onClick`: () -> Unit,
    val `$step`: Int,
) {
  @Composable
  public operator fun invoke() {
    statsScreenContent(`$enabled`, `$text`, `$selected`, `$weight`, `$size`, `$index`, `$padding`, `$column`,
        `$onClick`, `$step`)
  }
}
