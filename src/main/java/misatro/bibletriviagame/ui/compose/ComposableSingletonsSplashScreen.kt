package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.Composable

// Shared, capture-free composable lambdas used by the splash screen
internal object `ComposableSingletons$SplashScreenKt` {

    /**
     * Held in an object, so every caller shares one lambda instance.
     */
    val `lambda-1`: @Composable () -> Unit = { splashScreenLambda1() }

    val `lambda-2`: @Composable () -> Unit = { splashScreenLambda2() }
}
