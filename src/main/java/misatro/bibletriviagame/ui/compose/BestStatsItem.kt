/*
 * Renders one entry of a ranked best-scores list as a fixed-height rounded row. The row holds a
 * circular badge with the entry's position, then three centered two-line cells for questions
 * answered, correct answers and percent correct. The class keeps the whole list, and invoke picks
 * the entry by index, which matches the shape of a lazy list item callback that receives the item
 * scope and an index.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.persistence.model.BestUser
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.heavenBlue
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

/** Draws one row of the best-stats list: position badge, answered, correct and percentage. */
class BestStatsItem(
  private val items: List<BestUser>,
) {
  /**
   * The index must lie in 0 until items.size, or items[index] throws IndexOutOfBoundsException.
   * Each call emits the bordered row and then a 10 dp spacer.
   */
  @Composable
  public operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val item = items[index]
    // The border is drawn before the clip, and the clip comes before the background, so the fill
    // stays inside the 15 dp rounded corners. Padding comes last, so it insets only the children.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(80.dp)
        .border(
          2.dp,
          Color.Black,
          RoundedCornerShape(15.dp),
        )
        .clip(RoundedCornerShape(15.dp))
        .background(heavenBlue)
        .padding(start = 8.dp, end = 8.dp, top = 0.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // The row's weights add up to 1.1 (0.2 + 3 × 0.3), so the badge column gets about 0.2 / 1.1
      // ≈ 18% of the width and each text cell gets about 27%.
      Column(
        modifier = Modifier
          .fillMaxHeight()
          .weight(0.2f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // Both sides are fixed at 60 dp, so aspectRatio(1f) changes nothing. The 60 dp circle fits
        // inside the 80 dp row because the top padding is 0.
        Box(
          modifier = Modifier
            .height(60.dp)
            .width(60.dp)
            .aspectRatio(1f)
            .background(Color.White, CircleShape),
          contentAlignment = Alignment.Center,
        ) {
          Text(
            text = item.position.toString(),
            modifier = Modifier.fillMaxWidth(),
            color = darkBrown,
            fontSize = 26.sp,
            fontFamily = montserrat_bold,
            textAlign = TextAlign.Center,
          )
        }
      }

      // toInt() drops any fractional part, so a stored value of 12.9 would show as 12.
      Text(
        text = stringResource(R.string.answered) + "\n" + item.questions.toInt().toString(),
        modifier = Modifier.weight(0.3f).fillMaxSize().wrapContentHeight(),
        color = Color.White,
        fontSize = 16.sp,
        fontFamily = montserrat_bold,
        textAlign = TextAlign.Center,
      )
      Text(
        text = stringResource(R.string.correct) + "\n" + item.correct.toInt().toString(),
        modifier = Modifier.weight(0.3f).fillMaxSize().wrapContentHeight(),
        color = Color.White,
        fontSize = 16.sp,
        fontFamily = montserrat_bold,
        textAlign = TextAlign.Center,
      )

      // Unlike the two counts, the percentage is not passed through toInt(), so its own toString
      // decides the digits shown before the "%".
      Text(
        text = stringResource(R.string.percentage) + "\n" + item.percentCorrect + "%",
        modifier = Modifier.weight(0.3f).fillMaxSize().wrapContentHeight(),
        color = Color.White,
        fontSize = 15.sp,
        fontFamily = montserrat_bold,
        textAlign = TextAlign.Center,
      )
    }
    // The spacer sits outside the Row, so it adds a 10 dp gap below every row, including the last
    // one.
    Spacer(modifier = Modifier.height(10.dp))
  }
}
