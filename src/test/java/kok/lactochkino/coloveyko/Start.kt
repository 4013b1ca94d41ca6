package kok.lactochkino.coloveyko

import android.graphics.Bitmap
import android.graphics.Canvas
import com.android.billingclient.api.StandInStore
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start in Robolectric, its host here (mvn test -Dtest=Start): the stand-in store lists
 * the subscription, then the launcher runs for some seconds; the screen's texts are printed and
 * its picture is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // A listed price makes the paywall show that price instead of the placeholder.
        StandInStore.listProduct("hermitpurple", "$ 4.99")
        val activity = AppRun.launcher().get()
        // Three seconds let the store answers and the video reach the screen before it is
        // captured.
        AppRun.run(3000)
        val screen = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName}: " + AppRun.texts(screen).joinToString(" | "))
        // Needs the NATIVE graphics mode set above, so that drawing produces real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
