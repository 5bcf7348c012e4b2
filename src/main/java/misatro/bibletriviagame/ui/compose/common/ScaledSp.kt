/*
 * Builds sp text sizes that cancel the system font scale by dividing by LocalDensity's fontScale,
 * so 26 at scale 1.3 gives 20.sp, rendered as 26 unscaled.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun getNonScaledSp(value: Int): TextUnit {
    val density = LocalDensity.current
    return (value / density.fontScale).sp
}

val Int.nonScaledSp: TextUnit
    @Composable @JvmName("nonScaledSpOf") get() = getNonScaledSp(this)

@Composable
@JvmName("nonScaledSpOfInt")
fun Int.getNonScaledSp(): TextUnit = getNonScaledSp(this)
