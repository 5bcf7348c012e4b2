/*
 * Tests the stats, top-25 and close-session screens for a logged-in player. logIn creates an
 * account through TestSupport.api.addAccount and writes the config keys a login leaves.
 * postAnswers and answersHeld call the API with the request helper, bypassing the UI, to seed
 * answers or wait until answers given in the game are held. Each logIn overwrites the stored user,
 * so the last account logged in is the one the app shows.
 */
package misatro.bibletriviagame

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import misatro.bibletriviagame.TestSupport.choice
import misatro.bibletriviagame.TestSupport.config
import misatro.bibletriviagame.TestSupport.setConfig
import misatro.bibletriviagame.ui.activity.MainActivity
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.encodeUserKey
import misatro.bibletriviagame.utils.request
import misatro.bibletriviagame.utils.request.BodyRequest
import misatro.bibletriviagame.utils.request.HeaderRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Stats, top 25 and close session, for a logged-in player. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class StatsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = TestSupport.newInstall()

    /** A held account, stored as logged in, as a login leaves it. */
    private fun logIn(email: String, first: String): String {
        // addAccount returns JSON with userKey and userId. Those, plus logged and user_name, are
        // stored so the app starts as that player without the login screen.
        val data = TestSupport.api.addAccount(email, "password1", first, "Tester")
        setConfig("logged", "true")
        setConfig("user_key", data.get("userKey").asString)
        setConfig("user_id", data.get("userId").asString)
        setConfig("user_name", "$first Tester")
        return data.get("userKey").asString
    }

    /** Answers posted for a user the way the game posts them: right ones first. */
    private fun postAnswers(userKey: String, total: Int, right: Int) {
        // Each post is authorized with Basic credentials built by encodeUserKey from the account's
        // key.
        val headers = listOf(HeaderRequest("Authorization", "Basic ${encodeUserKey(userKey)}"))
        repeat(total) { i ->
            // question 1000 of the stand-in's file ("Who built the ark?") has answer 1
            val body = listOf(BodyRequest("questionId", "1000"), BodyRequest("answer", if (i < right) "1" else "2"))
            // The callback is ignored, and the posts are made one after another.
            request("POST", headers, body, Constants.API_BASE_URL + Constants.URL_ANSWER) { _, _ -> }
        }
    }

    /** How many answers the API holds for the user. */
    private fun answersHeld(userId: String): Int {
        var held = 0
        // The stats call sends no headers. A response without a data object counts as 0 answers
        // held.
        request("GET", emptyList(), null, Constants.API_BASE_URL + Constants.URL_STATS + userId) { _, json ->
            held = json.optJSONObject("data")?.getInt("questions") ?: 0
        }
        return held
    }

    @Test
    fun myStatsShowTheAnswersGivenWhileLoggedIn() {
        logIn("joseph@example.com", "Joseph")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openMenu()
            val first = compose.play()
            compose.onNodeWithText(choice(first, first.answer)).performClick()
            compose.waitForText("Next question")
            compose.onNodeWithText("Next question").performClick()
            val second = TestSupport.question(2)
            compose.waitForText(second.question)
            compose.onNodeWithText(choice(second, if (second.answer == 1) 2 else 1)).performClick()
            compose.waitForText("The correct answer is:")
            // Polls the API until both answers given through the game are held, before opening
            // Stats.
            TestSupport.waitFor { answersHeld(config("user_id")) == 2 }

            compose.onNodeWithText("Back").performClick()
            compose.onNodeWithText("Stats").performClick()
            // One right and one wrong answer show 2 answered, 1 correct and 1 wrong.
            compose.waitForText("Questions answered 2")
            compose.onNodeWithText("Correct:\n 1").assertExists()
            compose.onNodeWithText("Wrong:\n 1").assertExists()
        }
    }

    @Test
    fun top25ListsTheUsersByQuestionsAnswered() {
        // Esther posts 30 answers with 12 right, then Caleb 20 with all right. Caleb stays logged
        // in, so his own stats show 20.
        postAnswers(logIn("esther@example.com", "Esther"), 30, 12)
        postAnswers(logIn("caleb@example.com", "Caleb"), 20, 20)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openMenu()
            compose.onNodeWithText("Stats").performClick()
            compose.waitForText("Questions answered 20")
            compose.onNodeWithText("Top 25").performClick()
            // Top 25 orders by questions answered: Esther's 30 comes before Caleb's 20, although
            // he has more right. Her percentage is 12 / 30 = 40%.
            compose.waitForText("Answered\n30")
            val answered = compose.onAllNodesWithText("Answered", substring = true).fetchSemanticsNodes()
                .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
            assertEquals(listOf("Answered\n30", "Answered\n20"), answered.take(2))
            compose.onNodeWithText("Percentage\n40%").assertExists()
        }
    }

    @Test
    fun closeSessionClearsTheStoredUser() {
        logIn("lydia@example.com", "Lydia")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openMenu()
            compose.onNodeWithText("Stats").performClick()
            compose.waitForText("User info")
            compose.onNodeWithText("User info").performClick()
            compose.waitForText("Lydia Tester")
            // Moves the Compose test clock a second forward before the close-session click.
            compose.mainClock.advanceTimeBy(1000)
            compose.onNodeWithText("Close session").performClick()
            compose.waitForText("Do you want to close your session?")
            compose.onNodeWithText("Yes").performClick()
            // back to the menu only after the stored user is cleared
            TestSupport.waitFor {
                var id: Int? = null
                scenario.onActivity { id = it.findNavController(R.id.nav_main_host_fragment).currentDestination?.id }
                id == R.id.menuFragment
            }
            // Closing the session stores logged as "false" and empties user_key and user_name.
            assertEquals("false", config("logged"))
            assertEquals("", config("user_key"))
            assertEquals("", config("user_name"))
        }
    }
}
