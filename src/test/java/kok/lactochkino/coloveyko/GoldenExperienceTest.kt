package kok.lactochkino.coloveyko

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.android.billingclient.api.StandInStore
import kok.lactochkino.coloveyko.package5Mods4tmkv.package11Mods4tmkv.venioobraznuy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class GoldenExperienceTest {
    /**
     * StandInStore is a process-wide object, so each test starts with no prices, purchases or
     * pending payment.
     */
    @Before
    fun store() = StandInStore.clear()

    @Test
    fun launcherShowsLoopingVideoAndStorePrice() {
        StandInStore.listProduct("hermitpurple", "$ 2.49")
        val activity = AppRun.launcher().get()
        assertTrue(activity is GoldenExperience)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.abakkyo).visibility)
        val video = shadowOf(activity.findViewById<VideoView>(R.id.golden_experience_vid))
        assertEquals("android.resource://kok.lactochkino.coloveyko/${R.raw.land}", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        val player = MediaPlayer()
        // The listener is fired by hand with a fresh player, to check that the activity turns
        // looping on.
        video.onPreparedListener.onPrepared(player)
        assertTrue(player.isLooping)
        assertEquals("All mods for $ 2.49 a week", activity.findViewById<TextView>(R.id.golden_experience_text1).text)
        val text2 = activity.findViewById<TextView>(R.id.golden_experience_text2).text.toString()
        // The listed price replaces the "31.99" placeholder in both texts.
        assertTrue(text2.contains("$ 2.49") && !text2.contains("31.99"))
    }

    @Test
    fun unlistedSubscriptionKeepsPlaceholderAndSubscribeShowsSkuToast() {
        val activity = AppRun.launcher().get()
        assertEquals("All mods for $ 31.99 a week", activity.findViewById<TextView>(R.id.golden_experience_text1).text)
        activity.findViewById<View>(R.id.golden_experience).performClick()
        AppRun.idle()
        // With no product details, subscribing shows the SKU string as a toast and starts nothing.
        assertEquals(activity.getString(R.string.SKU), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun subscriberGoesStraightToSplash() {
        // Recorded before launch, so the purchase query already sees it.
        StandInStore.recordPurchase("hermitpurple")
        val activity = AppRun.launcher().get()
        assertEquals(venioobraznuy::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.abakkyo).visibility)
    }

    @Test
    fun subscribeStaysWhenUnpaidAndGoesToSplashWhenPaid() {
        StandInStore.listProduct("hermitpurple", "$ 2.49")
        val activity = AppRun.launcher().get()
        val subscribe = activity.findViewById<View>(R.id.golden_experience)
        subscribe.performClick()
        AppRun.idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        // Affects only the next flow; the first click above was cancelled.
        StandInStore.payNextFlow()
        subscribe.performClick()
        AppRun.idle()
        assertEquals(venioobraznuy::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyAndTermsOpenTheirOwnPages() {
        val activity = AppRun.launcher().get()
        for ((link, page) in listOf(R.id.golden_experience_privacy to R.string.golden_experience_privacy,
                R.id.golden_experience_terms to R.string.golden_experience_terms)) {
            activity.findViewById<View>(link).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(activity.getString(page)), intent.data)
        }
    }

    @Test
    fun videoStartsAgainAfterPause() {
        val controller = AppRun.launcher()
        val video = controller.get().findViewById<VideoView>(R.id.golden_experience_vid)
        controller.pause()
        // Stands in for the surface being released while paused; resuming must start playback
        // again.
        video.suspend()
        controller.resume()
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
    }
}
