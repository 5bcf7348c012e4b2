package misatro.bibletriviagame.ui.compose

import misatro.bibletriviagame.persistence.model.BestUser
import kotlin.jvm.internal.Lambda

/** Maps a list index to the key of the best-stats item at that position. */
class BestStatsItemKey(
  private val key: Function1<BestUser, Any>,
  private val items: List<BestUser>,
) : Lambda<Any>(1), Function1<Int, Any> {
  /**
   * Throws IndexOutOfBoundsException if index is outside items; the key comes from the item, not
   * from its position.
   */
  override operator fun invoke(index: Int): Any = key.invoke(items[index])
}
