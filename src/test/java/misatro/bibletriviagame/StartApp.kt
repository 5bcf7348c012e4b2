package misatro.bibletriviagame

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import misatro.bibletriviagame.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs MainActivity under Robolectric, with the trivia API stand-in
 * running and a network, and saves what the screen shows to target/start-screen.png.
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        TestSupport.api
        TestSupport.setNetwork(true)
        // Inside the launch, the main looper runs for start.millis of app time (3000 by default)
        // before the screen is drawn.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            TestSupport.idle(System.getProperty("start.millis", "3000").toLong())
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The decor view must be laid out by now, because a zero width or height makes
                // createBitmap throw.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(System.getProperty("start.picture", "target/start-screen.png"))
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Saved the screen to ${file.absolutePath}")
            }
        }
    }
}
