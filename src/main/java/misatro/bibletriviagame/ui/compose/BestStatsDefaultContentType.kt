package misatro.bibletriviagame.ui.compose

import kotlin.jvm.internal.Lambda

/** Default content type for the best-stats list items: none. */
object BestStatsDefaultContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
  /**
   * Returning null for every item gives all rows one shared content type.
   */
  override operator fun invoke(it: Any?): Nothing? = null
}
