/*
 * Checks the interstitial ad path in MainActivity under Robolectric. Each test starts from
 * TestSupport.newInstall and answers one question with the stored interstitial counter preset to
 * 4. It then inspects the next activity the application was asked to start. With ads on, that must
 * be AdsActivity carrying the ad unit id, while a SalemAdsView banner sits in the main activity.
 * With remove_ads set, it must be anything else.
 */
package misatro.bibletriviagame

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrerex.ads.AdsActivity
import com.dorrerex.ads.SalemAdsView
import misatro.bibletriviagame.TestSupport.app
import misatro.bibletriviagame.TestSupport.choice
import misatro.bibletriviagame.TestSupport.setConfig
import misatro.bibletriviagame.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AdsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = TestSupport.newInstall()

    /** Answers the current question, as the fifth answer since the interstitial count was reset. */
    private fun answerFifthQuestion(): Intent? {
        compose.openMenu()
        val question = compose.play()
        // commit() writes the counter synchronously, so the value is in place before the answer
        // click below can read it.
        app.getSharedPreferences("salem_interstitial", 0).edit().putInt("activity_count", 4).commit()
        compose.onNodeWithText(choice(question, question.answer)).performClick()
        compose.waitForText("Book: ${question.bible_reference}")
        // Once asked_questions reaches "1", the answer has been recorded. The sleep and idle then
        // give any activity start that follows it time to reach Robolectric's queue.
        TestSupport.waitFor { TestSupport.config("asked_questions") == "1" }
        Thread.sleep(300)
        TestSupport.idle(300)
        // nextStartedActivity removes the intent it returns from the shadow's queue, or returns
        // null when nothing was started.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun withAdsOnAnAnswerOpensTheInterstitialActivityBesideTheBanner() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val started = answerFifthQuestion()!!
            assertEquals(AdsActivity::class.java.name, started.component?.className)
            assertEquals(app.getString(R.string.ad_unit_id), started.getStringExtra(AdsActivity.AD_UNIT_EXTRA))
            scenario.onActivity { assertTrue(TestSupport.findViews(it, SalemAdsView::class.java).isNotEmpty()) }
            // The banner built from its layout loads again on request.
            scenario.onActivity { TestSupport.findViews(it, SalemAdsView::class.java).forEach(SalemAdsView::loadAd) }

            // Launching the captured intent for a result runs AdsActivity itself. It must finish
            // with RESULT_OK within 500 ms of idling.
            ActivityScenario.launchActivityForResult<AdsActivity>(started).use { ads ->
                TestSupport.idle(500)
                assertEquals(Activity.RESULT_OK, ads.result.resultCode)
            }
        }
    }

    @Test
    fun withAdsRemovedNoInterstitialOpens() {
        // remove_ads is stored before launch, so MainActivity sees it from the start. The safe
        // calls below let both "nothing started" and "another activity started" pass.
        setConfig("remove_ads", "true")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertNotEquals(AdsActivity::class.java.name, answerFifthQuestion()?.component?.className)
        }
    }
}
