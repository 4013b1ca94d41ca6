package kok.lactochkino.coloveyko

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app's activities as Android would and lets time pass on the main looper. */
object AppRun {
    /** The activity that the manifest names MAIN/LAUNCHER, created from the launch intent. */
    fun launcher(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        // Null when the manifest names no MAIN/LAUNCHER activity, and then this throws.
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The activity that [from] has started last, created from its intent. */
    fun next(from: Activity) = start(shadowOf(from).nextStartedActivity)

    fun start(intent: Intent): ActivityController<out Activity> {
        // The intent must name its component, so an implicit intent fails here.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    /**
     * Runs only the tasks already due; the looper clock does not move.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper for [millis] of real time, as a device would, while other threads work. */
    fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // The looper clock moves in 10 ms steps while the sleep lets real time pass, so work
            // on other threads can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        idle()
    }

    /** Every text that a shown view holds, in screen order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
