/*
 * Checks the launch navigation of MainActivity. The nav host starts on splashFragment and, after
 * two seconds of idling, moves to menuFragment with "Play now" on screen.
 */
package misatro.bibletriviagame

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import misatro.bibletriviagame.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun opensOnTheSplashThenShowsTheMenu() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                // Checked before any idling, so the splash delay has not yet run.
                assertEquals(R.id.splashFragment, it.findNavController(R.id.nav_main_host_fragment).currentDestination?.id)
            }
            TestSupport.idle(2000)
            compose.onNodeWithText("Play now").assertIsDisplayed()
            scenario.onActivity {
                assertEquals(R.id.menuFragment, it.findNavController(R.id.nav_main_host_fragment).currentDestination?.id)
            }
        }
    }
}
