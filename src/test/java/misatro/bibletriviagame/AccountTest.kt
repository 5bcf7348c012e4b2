/*
 * Robolectric UI tests for login and account creation, run on a 411 by 891 dp screen against a
 * test API server held by TestSupport. Each test calls TestSupport.newInstall first, launches
 * MainActivity, and drives the Compose screens by text and by the index of editable fields. The
 * indexes 0 to 5 must therefore match the order of fields in the forms. Results are checked
 * through the nav controller's current destination and the stored values read with config.
 */
package misatro.bibletriviagame

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import misatro.bibletriviagame.TestSupport.config
import misatro.bibletriviagame.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Login and create account, from the menu's stats button while logged out. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountTest {
    /**
     * The rule is empty because ActivityScenario launches the activity inside each test; the rule
     * only gives access to the Compose tree.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = TestSupport.newInstall()

    /** Types into the field-th text field, one key at a time, as a person does. */
    private fun type(field: Int, text: String) {
        // Each character is sent as its own input, appended to whatever the field already holds,
        // so a field must be cleared first to replace its text.
        for (key in text) compose.onAllNodes(hasSetTextAction())[field].performTextInput(key.toString())
    }

    /**
     * Waits for the message, dismisses it with OK, then waits until no node shows it, so the next
     * step never sees the old modal.
     */
    private fun expectMessage(message: String) {
        compose.waitForText(message)
        compose.onNodeWithText("OK").performClick()
        TestSupport.waitFor { compose.onAllNodesWithText(message).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Under Robolectric, onActivity runs the block before returning, so id is set by the time it
     * is returned; null means there is no current destination.
     */
    private fun destination(scenario: ActivityScenario<MainActivity>): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.findNavController(R.id.nav_main_host_fragment).currentDestination?.id }
        return id
    }

    /**
     * Expects a logged-out state, so stats leads to login, which is recognised by its "Forgot
     * password?" text and checked by destination id.
     */
    private fun openLogin(scenario: ActivityScenario<MainActivity>) {
        compose.openMenu()
        compose.onNodeWithText("Stats").performClick()
        compose.waitForText("Forgot password?")
        assertEquals(R.id.loginFragment, destination(scenario))
    }

    @Test
    fun loginWithAHeldAccountReachesStatsAndStoresTheUser() {
        // The account is registered on the test server before launch; the login below must match
        // its email and password.
        TestSupport.api.addAccount("ruth@example.com", "gleaning1", "Ruth", "Moab")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openLogin(scenario)
            type(0, "ruth@example.com")
            // the password arrives at once, as a paste or autofill does
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("gleaning1")
            compose.onNodeWithText("Login").performClick()
            // Navigation follows the server reply, so the test polls the destination instead of
            // asserting at once.
            TestSupport.waitFor { destination(scenario) == R.id.statsFragment }
            assertEquals("true", config("logged"))
            // The stored name joins the first and last names, "Ruth" and "Moab", with a space.
            assertEquals("Ruth Moab", config("user_name"))
        }
    }

    @Test
    fun loginMessagesForEmptyFieldsAndAnUnknownAccount() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openLogin(scenario)
            // The checks run in order: with both fields empty only the email message appears, then
            // the password message, and the server is asked only once both are filled.
            compose.onNodeWithText("Login").performClick()
            expectMessage("Please enter your email.")
            type(0, "nobody@example.com")
            compose.onNodeWithText("Login").performClick()
            expectMessage("Please enter your password.")
            type(1, "wrongpass")
            compose.onNodeWithText("Login").performClick()
            expectMessage("We could not find an account with that email and password.")
            // A rejected login leaves the logged flag unset.
            assertEquals("false", config("logged"))
        }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun createAccountWalksItsChecksInOrderThenLogsTheNewAccountIn() {
        TestSupport.api.addAccount("taken@example.com", "whatever1", "Taken", "User")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openLogin(scenario)
            compose.onNodeWithText("Create account").performClick()
            compose.waitForText("Fill in the form to create your account.")
            val create = { compose.onNodeWithText("Create account").performClick() }
            // Each create() is followed by the single message its first failing check gives, which
            // pins the form's check order: email, email format, password, confirmation, length,
            // match, first name, last name and zip code.
            create(); expectMessage("Please enter your email.")
            type(0, "taken"); create(); expectMessage("Please enter a valid email.")
            type(0, "@example.com"); create(); expectMessage("Please enter your password.")
            type(1, "short"); create(); expectMessage("Please enter the password again.")
            // "short" has 5 characters, fewer than 8, and this is reported only once both password
            // fields are filled.
            type(2, "short"); create(); expectMessage("The password needs at least 8 characters.")
            // Appending gives "shortword" (9 characters) for the password and "shortwurd" for the
            // confirmation, so only the match check fails.
            type(1, "word"); type(2, "wurd"); create(); expectMessage("The passwords are not the same.")
            // Selects characters 5 to 9 of "shortwurd", that is "wurd", and the input on the next
            // line replaces the selection to make "shortword".
            compose.onAllNodes(hasSetTextAction())[2].performTextInputSelection(TextRange(5, 9))
            compose.onAllNodes(hasSetTextAction())[2].performTextInput("word")
            create(); expectMessage("Please enter your first name.")
            type(3, "Ruth"); create(); expectMessage("Please enter your last name.")
            type(4, "Moab"); create(); expectMessage("Please enter your zip code.")
            // Every local check now passes, so the request reaches the server, which refuses the
            // taken email.
            type(5, "12345"); create()
            expectMessage("The account could not be created. The email may already be in use.")
            // Points the client at another path under the same server for one attempt. The same
            // message appears, and the property is restored at once so later requests reach the
            // server again.
            System.setProperty("trivia.api.base.url", TestSupport.api.baseUrl() + "/gone")
            create(); expectMessage("The account could not be created. The email may already be in use.")
            System.setProperty("trivia.api.base.url", TestSupport.api.baseUrl())

            // The email field must be cleared because type only appends; a new unused address then
            // lets the account be created.
            compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
            type(0, "ruth.moab@example.com"); create()
            // Success logs the new account in directly and lands on stats, storing the name from
            // the form.
            TestSupport.waitFor { destination(scenario) == R.id.statsFragment }
            assertEquals("true", config("logged"))
            assertEquals("Ruth Moab", config("user_name"))
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h500dp")
    fun onAShortScreenTheFormScrollsToItsButton() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openMenu()
            // Navigates straight to the create account destination, skipping login.
            scenario.onActivity { it.findNavController(R.id.nav_main_host_fragment).navigate(R.id.createAccountFragment) }
            // The click that follows the scroll counts only if it reaches the button, which the
            // first check message shows.
            compose.onNodeWithText("Create account").performScrollTo().assertIsDisplayed().performClick()
            expectMessage("Please enter your email.")
        }
    }
}
