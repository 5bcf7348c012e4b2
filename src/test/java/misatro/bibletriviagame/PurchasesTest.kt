/*
 * Exercises spending coins on helps and Play Billing deliveries from the game screen. deliver
 * feeds a purchase JSON straight into the app's salemBillingClient.onPurchasesUpdated with an OK
 * result, as the billing library would after a purchase flow. The tests then read the coins and
 * remove_ads config values and look for SalemAdsView banners. A fresh install starts with 100
 * coins, as the last test confirms, and every asserted balance follows from that start.
 */
package misatro.bibletriviagame

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorrerex.ads.SalemAdsView
import misatro.bibletriviagame.TestSupport.app
import misatro.bibletriviagame.TestSupport.choice
import misatro.bibletriviagame.TestSupport.config
import misatro.bibletriviagame.TestSupport.setConfig
import misatro.bibletriviagame.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Helps, coin packs and removing ads, from the game screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PurchasesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = TestSupport.newInstall()

    /** What the Play Store would hand the billing client for a product: state 0 bought, 4 pending. */
    private fun deliver(productId: String, state: Int = 0) {
        // productId picks what is granted and purchaseState marks it bought or pending. The token
        // is built from the product id, so each product gets its own token.
        val json = """{"orderId":"GPA.$productId","packageName":"misatro.bibletriviagame","productId":"$productId",
            "purchaseTime":1,"purchaseState":$state,"purchaseToken":"token-$productId","acknowledged":true}"""
        // The listener is called directly from the test thread with a single purchase. No purchase
        // flow is launched.
        app.salemBillingClient.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature"))
        )
    }

    @Test
    fun aHelpIsBoughtWithEnoughCoinsAndRefusedWithout() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openMenu()
            val question = compose.play()
            compose.onNodeWithText("50/50").performClick()
            compose.onNodeWithText("Use help").performClick()
            // 50/50 costs 50 coins: 100 − 50 = 50.
            TestSupport.waitFor { config("coins") == "50" }
            // Counts which of the four choices still have a node. Exactly two must remain, one of
            // them the correct answer.
            val shown = (1..4).count { compose.onAllNodesWithText(choice(question, it)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(2, shown)
            compose.onNodeWithText(choice(question, question.answer)).assertExists()

            compose.onNodeWithText("Reveal").performClick()
            compose.onNodeWithText("Use help").performClick()
            // With 50 coins left, Reveal is refused with a message and the balance is unchanged,
            // so its price is above 50.
            compose.waitForText("You need more coins to use this help.")
            assertEquals("50", config("coins"))
        }
    }

    @Test
    fun aDeliveredCoinPackIsCreditedOnceWithTheSuccessModal() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openMenu()
            compose.play()
            deliver("coins200")
            // coins200 credits 200 coins: 100 + 200 = 300.
            TestSupport.waitFor { config("coins") == "300" }
            compose.waitForText("Purchase successful")
            compose.onNodeWithText("OK").performClick()
            // The success modal follows show_buying_successful, which the OK button sets back to
            // "false".
            TestSupport.waitFor { config("show_buying_successful") == "false" }

            // After recreating the activity the balance must still be 300, not 500, so the
            // delivery is credited once.
            scenario.recreate()
            TestSupport.idle(500)
            Thread.sleep(300)
            assertEquals("300", config("coins"))
        }
    }

    @Test
    fun aDeliveredPremiumPurchaseTurnsTheAdsOff() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openMenu()
            compose.play()
            // A banner exists before the purchase, so its later absence is the effect of the
            // delivery.
            scenario.onActivity { assertTrue(TestSupport.findViews(it, SalemAdsView::class.java).isNotEmpty()) }
            deliver("premium")
            TestSupport.waitFor { config("remove_ads") == "true" }
            // Banners go away only after remove_ads flips, so this polls. Each round idles
            // Compose, then reads the views on the main thread through onActivity. The local var
            // carries the answer out of that lambda.
            TestSupport.waitFor {
                compose.waitForIdle()
                var none = false
                scenario.onActivity { none = TestSupport.findViews(it, SalemAdsView::class.java).isEmpty() }
                none
            }
        }
    }

    @Test
    fun aPendingPremiumPurchaseLeavesTheAdsOn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openMenu()
            compose.play()
            // A pending purchase must leave remove_ads "false" and the banner in place, even after
            // a second of idling.
            deliver("premium", state = 4)
            TestSupport.idle(1000)
            Thread.sleep(300)
            compose.waitForIdle()
            assertEquals("false", config("remove_ads"))
            scenario.onActivity { assertTrue(TestSupport.findViews(it, SalemAdsView::class.java).isNotEmpty()) }
        }
    }

    @Test
    fun aPurchaseFlowWithNothingDeliveredChangesNothing() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openMenu()
            compose.play()
            // Clicks the nodes labelled exactly " 100" (with a leading space) and "2000". With
            // nothing passed to onPurchasesUpdated, coins stay at 100 and ads stay on.
            compose.onNodeWithText(" 100").performClick()
            compose.onNodeWithText("2000").performClick()
            TestSupport.idle(1000)
            Thread.sleep(300)
            assertEquals("100", config("coins"))
            assertEquals("false", config("remove_ads"))
        }
    }
}
