package misatro.bibletriviagame.ui.compose

import misatro.bibletriviagame.persistence.model.BestUser
import kotlin.jvm.internal.Lambda

/** Maps a list index to the content type of the best-stats item at that position. */
class BestStatsItemContentType(
  private val contentType: Function1<BestUser, Any>,
  private val items: List<BestUser>,
) : Lambda<Any>(1), Function1<Int, Any> {
  /**
   * Same index rule as the key lookup: an out-of-range index throws, and the type comes from the
   * item itself.
   */
  override operator fun invoke(index: Int): Any =
      contentType.invoke(items[index])
}
