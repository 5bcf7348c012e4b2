/*
 * Provides a single-line Compose text field whose placeholder is a separate Text that clears on
 * focus and returns on blur when the field is empty. Every edit updates two states: text, which
 * the field displays, and pwString, which holds the real value and is passed to getText. For
 * KeyboardType.Password the field shows one star per character until the side toggle is tapped.
 * While hidden, each edit must first rebuild pwString from the star-masked input, and only then is
 * text masked again.
 */
package misatro.bibletriviagame.ui.compose.common

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.lightGray
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular

@Composable
fun Textbox(
  enabled: Boolean = true,
  placeholder: String = "",
  value: String = "",
  background: Color = Color.White,
  placeholderColor: Color = Color.Black,
  textColor: Color = Color.Black,
  textSize: Int = 12,
  roundedCorner: Int = 0,
  innerPadding: Int = 0,
  height: Int = 0,
  imeAction: ImeAction = ImeAction.Done,
  keyboardType: KeyboardType,
  padding: PaddingValues = PaddingValues(16.dp, 16.dp, 16.dp, 0.dp),
  getText: (String) -> Unit,
) {
  // remember keeps only the first value passed in, so later changes to the value argument do not
  // reach the field.
  val text = remember { mutableStateOf(value) }
  // ph is what the placeholder Text shows: the placeholder while unfocused and empty, an empty
  // string while focused.
  val ph = remember { mutableStateOf(placeholder) }
  val interactionSource = remember { MutableInteractionSource() }
  val showPW = remember { mutableStateOf(false) }
  // pwString starts empty and tracks the real typed text; in hidden password mode text holds only
  // stars of matching length.
  val pwString = remember { mutableStateOf("") }
  val focusRequester = remember { FocusRequester() }
  val keyboardOptions = KeyboardOptions(
    capitalization = KeyboardCapitalization.None,
    autoCorrect = true,
    keyboardType = keyboardType,
    imeAction = imeAction,
  )
  val textStyle =
    TextStyle(color = textColor, fontSize = textSize.sp, fontFamily = montserrat_regular)
  val txtField = Modifier
    .padding(padding)
    .onFocusChanged {
      // On blur the placeholder comes back only if nothing was typed; gaining focus always clears
      // it, so it is not shown while typing.
      if (!it.isFocused) {
        if (text.value.isEmpty())
          ph.value = placeholder
      } else ph.value = ""
    }

  //Password case

  BasicTextField(
    value = text.value,
    onValueChange = {
      if (keyboardType == KeyboardType.Password) {
        if (showPW.value) {  //If password is Visible
          text.value = it
          pwString.value = it
        } else {       //If password is hidden
          // The stars at both ends stand for kept characters of the real text; what lies between
          // them was typed, pasted or filled in. A deletion inside stars alone cannot be placed,
          // so it drops that many characters from the end.
          val start = it.takeWhile { c -> c == '*' }.length.coerceAtMost(pwString.value.length)
          // Example: pwString "abc" with input "***d" gives start 3 and end 0, so pwString becomes
          // "abcd"; input "**" gives start 2 and end 0, so pwString becomes "ab".
          val end = it.drop(start).takeLastWhile { c -> c == '*' }.length.coerceAtMost(pwString.value.length - start)
          pwString.value = pwString.value.take(start) + it.substring(start, it.length - end) + pwString.value.takeLast(end)
          text.value = ""
          // Masks the field again with one star per character of the new input, so the next edit
          // once more sees a star for every kept character.
          for (i in 1..it.length) {
            text.value += "*"
          }
        }
      } else {
        text.value = it
        pwString.value = it
      }
      getText(pwString.value)
    },
    modifier = txtField,
    enabled = enabled,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    singleLine = true,
    decorationBox = { innerTextField ->
      val modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(roundedCorner.dp))
        .background(background)
        .border(2.dp, Color.Black, RoundedCornerShape(roundedCorner.dp))
      Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
      ) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top,
        ) {
          //Inner Text
          Log.d("DATA:", ph.value)
          // This Text acts as the placeholder; the typed text is drawn separately by
          // innerTextField below.
          Text(
            text = ph.value,
            modifier = Modifier
              .weight(if (keyboardType==KeyboardType.Password) .8f else 1f)
              .height(height.dp)
              .padding(innerPadding.dp)
              .wrapContentHeight(align = Alignment.CenterVertically),
            color = if (ph.value == placeholder) Color.Gray else placeholderColor,
            fontSize = textSize.nonScaledSp,
            fontFamily = montserrat_regular,
            textAlign = TextAlign.Start,
          )
          //End of Inner Text
          if (keyboardType==KeyboardType.Password) {
              //PW Checker
              Box(
                modifier = Modifier
                  .weight(.2f)
                  .height(height.dp)
                  .clip(RoundedCornerShape(0.dp,roundedCorner.dp, roundedCorner.dp,0.dp))
                  .background(lightGray)
                  .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = {
                      if (!showPW.value) {
                        // Revealing copies the real value into the displayed text. Hiding builds
                        // one star per real character, which keeps text and pwString the same
                        // length for the hidden-mode edit path.
                        text.value = pwString.value
                        showPW.value = true
                      } else {
                        var star = ""
                        for (i in 1..pwString.value.length) {
                          star += "*"
                        }
                        text.value = star
                        showPW.value = false
                      }
                    }
                  ),
                contentAlignment = Alignment.Center
              ) {
                // The label flips with showPW and offers the opposite of the current state.
                Text(
                  text = if (showPW.value) {
                    stringResource(R.string.hide_password)
                  } else {
                    stringResource(R.string.show_password)
                  },color = Color.Black)
              }
              //End of PW Checker
          }
        }
      }
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(innerPadding.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

      ) {
        // innerTextField draws text.value, so in hidden password mode it shows the stars.
        innerTextField()
      }
    },
  )
}
