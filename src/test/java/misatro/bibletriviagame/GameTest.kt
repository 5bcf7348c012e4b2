/*
 * Drives whole game sessions in MainActivity through the Compose test rule and checks the stored
 * config keys that track progress. The play-through test goes from the first question to the
 * results screen, through the reference web view and a resume at a preset question. The other
 * tests cover resuming a question after a paid help and the offline retry screen. Every test
 * begins from TestSupport.newInstall and uses waitForText or TestSupport.waitFor to let the UI
 * catch up before the next step.
 */
package misatro.bibletriviagame

import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import misatro.bibletriviagame.TestSupport.choice
import misatro.bibletriviagame.TestSupport.config
import misatro.bibletriviagame.TestSupport.question
import misatro.bibletriviagame.TestSupport.setConfig
import misatro.bibletriviagame.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class GameTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = TestSupport.newInstall()

    @Test
    fun playsARunFromTheApiToItsResults() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openMenu()
            val first = compose.play()
            // current_question holds the 1-based number of the question on screen, so it is "1"
            // right after the first play.
            assertEquals("1", config("current_question"))
            compose.onNodeWithText(choice(first, first.answer)).performClick()
            compose.waitForText("Book: ${first.bible_reference}")

            // the reference opens in the web view, and back returns to the game
            compose.onNodeWithText("See reference").performClick()
            compose.waitForIdle()
            scenario.onActivity {
                // After "See reference" the nav controller must sit on webViewFragment. Its url
                // argument and the single WebView's last loaded URL must both equal the question's
                // bible_reference_url.
                val nav = it.findNavController(R.id.nav_main_host_fragment)
                assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
                assertEquals(first.bible_reference_url, nav.currentBackStackEntry?.arguments?.getString("url"))
                assertEquals(first.bible_reference_url, shadowOf(TestSupport.findViews(it, WebView::class.java).single()).lastLoadedUrl)
                // popBackStack runs inside onActivity, so it is on the main thread. The game
                // screen must then offer "Next question" again.
                nav.popBackStack()
            }
            compose.waitForText("Next question")
            compose.onNodeWithText("Next question").performClick()
            compose.waitForText(question(2).question)

            // near the end of the run: back to the menu, and play resumes at the stored question
            setConfig("current_question", "20")
            compose.onNodeWithText("Back").performClick()
            val last = compose.play()
            assertEquals(question(20), last)
            // Chooses a wrong option: 2 when the answer is 1, otherwise 1. The correct choice must
            // then be shown under "The correct answer is:".
            compose.onNodeWithText(choice(last, if (last.answer == 1) 2 else 1)).performClick()
            compose.waitForText("The correct answer is:")
            compose.onNodeWithText(choice(last, last.answer)).assertIsDisplayed()
            compose.onNodeWithText("Finish").performClick()
            compose.waitForText("Keep going")
            // One right and one wrong each show 5.0%, which is 1 of 20, the length of the run. It
            // is not 1 of the 2 answers given.
            compose.onNodeWithText("Correct: 1 (5.0%)").assertIsDisplayed()
            compose.onNodeWithText("Wrong: 1 (5.0%)").assertIsDisplayed()
            // Finishing resets current_question to "0". "Play again" sets it back to "1" and shows
            // question 1.
            assertEquals("0", config("current_question"))

            compose.onNodeWithText("Play again").performClick()
            TestSupport.waitFor { config("current_question") == "1" }
            compose.waitForText(question(1).question)
        }
    }

    @Test
    fun resumesTheQuestionWithItsUsedHelp() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openMenu()
            val current = compose.play()
            compose.onNodeWithText("Hint").performClick()
            compose.onNodeWithText("Use help").performClick()
            compose.waitForText("See reference")
            // A fresh install holds 100 coins, so the Hint help costs 25 (100 − 25 = 75).
            assertEquals("75", config("coins"))

            compose.onNodeWithText("Back").performClick()
            assertEquals(current, compose.play())
            compose.onNodeWithText("See reference").assertIsDisplayed()
            // The used help stays applied on resume: the reference button is shown and no "Hint"
            // node remains.
            assertEquals(0, compose.onAllNodesWithText("Hint").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun showsTheRetryScreenWithoutAConnection() {
        // The network is off before launch, so "Play now" must land on the retry message. Turning
        // it back on and pressing "Try again" must load question 1.
        TestSupport.setNetwork(false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openMenu()
            compose.onNodeWithText("Play now").performClick()
            compose.waitForText("You need an internet connection to get the questions.")
            TestSupport.setNetwork(true)
            compose.onNodeWithText("Try again").performClick()
            TestSupport.waitFor { config("current_question") == "1" }
            compose.waitForText(question(1).question)
        }
    }
}
