/*
 * Draws a square pie chart from a list of values, turning them into percentages and then into
 * clockwise sweep angles starting at the top. An animated fraction scales every sweep from 0 to 1
 * as the chart appears. Cumulative end angles, filled by an effect, let a tap find the portion
 * under the finger and store its index. When an index is set, that portion's rounded percentage is
 * drawn near the centre.
 */
package misatro.bibletriviagame.ui.compose.common

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import misatro.bibletriviagame.utils.extension.toPercent
import misatro.bibletriviagame.utils.touchPointToAngle
import kotlin.math.roundToInt

/**
 * A portion's sweep is its percent times this over 100, so 25% gives 90 degrees.
 */
private const val chartDegrees = 360f
private const val animationDuration = 800
private const val emptyIndex = -1

/**
 * Simple implementation of the Pie Chart.
 * <br>
 * * @param modifier - compose modifiers
 * * @param colors - pie portions colors
 * * @param inputValues - values from which calculates the portions percentage
 * * @param textColor - the percent textColor color
 * * @param animated - control animation of the chart showing
 */


@Composable
fun PieChart(
    modifier: Modifier = Modifier,
    colors: List<Color>,
    inputValues: List<Float>,
    textColor: Color = MaterialTheme.colors.primary,
    animated: Boolean = true
) {
    val percentPortion = inputValues.toPercent()
    // Compose measures arcs clockwise from 3 o'clock, so 270 starts the first portion at 12
    // o'clock.
    var startAngle = 270f
    val sweepAngles = percentPortion.map { it * chartDegrees / 100 }
    // Keyed on the values, so a tap on a portion does not outlive the list it was made on.
    val clickedItemIndex = remember(inputValues) { mutableStateOf(emptyIndex) }
    // Cumulative end angle of each portion, used to map a tap to its portion
    val progressSize = mutableListOf<Float>()
    LaunchedEffect(sweepAngles) {
        // Needs at least one value, since first() throws on an empty list; sweeps 90, 180, 90 give
        // ends 90, 270, 360.
        progressSize.add(sweepAngles.first())
        for (i in 1 until sweepAngles.size) {
            progressSize.add(sweepAngles[i] + progressSize[i - 1])
        }
    }
    val sweepPortion = remember { Animatable(initialValue = 0f) }
    LaunchedEffect(inputValues) {
        // With animated false the duration is 0, so the full chart appears at once.
        sweepPortion.animateTo(
            targetValue = 1f, animationSpec = tween(durationMillis = if (animated) animationDuration else 0)
        )
    }
    val density = LocalDensity.current
    val textFontSize = with(density) { 30.dp.toPx() }
    val textPaint = remember {
        Paint().apply {
            color = textColor.toArgb()
            textSize = textFontSize
            textAlign = Paint.Align.CENTER
        }
    }
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        val canvasSize = minOf(constraints.maxWidth, constraints.maxHeight)
        val size = Size(canvasSize.toFloat(), canvasSize.toFloat())
        Canvas(
            modifier = Modifier
                .size(with(density) { canvasSize.toDp() })
                .pointerInput(inputValues) {
                    detectTapGestures { offset ->
                        val angleFromTouch = touchPointToAngle(size.width, size.height, offset.x, offset.y, chartDegrees)
                        // The first portion whose end is at least the tap angle wins, so an angle
                        // of 200 against ends 90, 270, 360 selects index 1; a tap past every end
                        // keeps the old selection.
                        progressSize.forEachIndexed { index, endAngle ->
                            if (angleFromTouch <= endAngle) {
                                clickedItemIndex.value = index
                                return@detectTapGestures
                            }
                        }
                    }
                }
        ) {
            // colors needs an entry for every value, since each portion indexes it.
            sweepAngles.forEachIndexed { index, proportion ->
                drawArc(
                    color = colors[index],
                    startAngle,
                    sweepAngle = proportion * sweepPortion.value,
                    useCenter = true,
                    size = size,
                    style = Fill
                )
                // Advances by the full sweep, not the animated one, so each portion grows from its
                // final start.
                startAngle += proportion
            }

            if (clickedItemIndex.value != emptyIndex) {
                // canvasSize / 2 is integer division; a quarter-font offset moves the text right
                // and its baseline down, so canvas 600 and font 60 px give 315.
                val centerX = canvasSize / 2 + textFontSize / 4
                val centerY = canvasSize / 2 + textFontSize / 4
                drawContext.canvas.nativeCanvas.drawText("${percentPortion[clickedItemIndex.value].roundToInt()}%", centerX, centerY, textPaint)
            }
        }
    }
}
