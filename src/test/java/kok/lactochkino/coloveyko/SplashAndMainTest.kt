package kok.lactochkino.coloveyko

import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInStore
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.MainActivityMods4tmkv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashAndMainTest {
    private fun label(activity: MainActivityMods4tmkv) =
        Navigation.findNavController(activity, R.id.nav_host_mods4tmkv).currentDestination!!.label

    private fun assertHighlighted(selected: TextView, other: TextView) {
        // Color.WHITE is the same value as the "#FFFFFF" used by the tab handlers.
        assertEquals(Color.WHITE, selected.currentTextColor)
        assertNotNull(selected.background)
        assertEquals(Color.parseColor("#1A727D"), other.currentTextColor)
        assertNull(other.background)
    }

    @Test
    fun splashCountsTo100ThenStartsMainScreen() {
        StandInStore.clear()
        // A recorded purchase makes the launcher skip the paywall and start the splash.
        StandInStore.recordPurchase("hermitpurple")
        val splash = AppRun.next(AppRun.launcher().get()).get()
        // Real time is needed for the splash count to reach 100 and start the main screen.
        AppRun.run(5000)
        assertEquals(100, splash.findViewById<ProgressBar>(R.id.progressBar_mods4tmkv).progress)
        assertEquals("100%", splash.findViewById<TextView>(R.id.splash_txt_mods4tmkv).text)
        assertEquals(MainActivityMods4tmkv::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsSwitchScreensAndSwapHighlight() {
        val main = Robolectric.setupActivity(MainActivityMods4tmkv::class.java)
        AppRun.idle()
        val mods = main.findViewById<TextView>(R.id.txtMods_mods4tmkv)
        val favorites = main.findViewById<TextView>(R.id.txtFavorites_mods4tmkv)
        assertEquals("FirstFragment", label(main))
        favorites.performClick()
        AppRun.idle()
        assertEquals("SecondFragment", label(main))
        assertHighlighted(favorites, mods)
        mods.performClick()
        AppRun.idle()
        assertEquals("FirstFragment", label(main))
        assertHighlighted(mods, favorites)
    }

    @Test
    fun backOnDetailReturnsToListAndOnTopScreenClosesApp() {
        val main = Robolectric.setupActivity(MainActivityMods4tmkv::class.java)
        AppRun.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView_mods4tmkv)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRun.idle()
        assertEquals("DetailFragment", label(main))
        // On the detail screen only the default handling runs, which pops back to the list.
        main.onBackPressed()
        AppRun.idle()
        assertEquals("FirstFragment", label(main))
        assertFalse(main.isFinishing)
        // On FirstFragment back calls finishAffinity, which marks the activity finishing.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
