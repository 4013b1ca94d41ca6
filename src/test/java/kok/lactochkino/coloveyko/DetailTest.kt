package kok.lactochkino.coloveyko

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import io.paperdb.Paper
import java.io.File
import java.time.Duration
import kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv.EminemMods4tmkv
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.ImageFragmentMods4tmkv
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.MainActivityMods4tmkv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivityMods4tmkv
    private lateinit var controller: ActivityController<MainActivityMods4tmkv>

    /** Opens the detail screen of Ocean City (row 1) from the mods list. */
    @Before
    fun openDetail() {
        // destroy empties the book so that each test starts with no favourites.
        Paper.init(app)
        Paper.book().destroy()
        controller = Robolectric.buildActivity(MainActivityMods4tmkv::class.java).setup()
        main = controller.get()
        AppRun.idle()
        // Row 1 is Ocean City. The row must already be laid out, or the view holder is null and
        // this throws.
        main.findViewById<RecyclerView>(R.id.recyclerView_mods4tmkv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRun.idle()
    }

    /**
     * Reports which drawable resource the background was inflated from, not what it looks like.
     */
    private fun backgroundId() = shadowOf(main.findViewById<View>(R.id.layout_main_mods4tmkv).background).createdFromResId
    private fun bar() = main.findViewById<View>(R.id.llinlay_mods4tmkv).visibility

    @Test
    fun detailShowsModTogglesFavouriteAndRestoresMainOnBack() {
        assertEquals("Ocean City", main.findViewById<TextView>(R.id.txtDetailTitle_mods4tmkv).text)
        assertEquals("A city of glass domes under the sea.", main.findViewById<TextView>(R.id.txtDetailDesc_mods4tmkv).text)
        assertEquals(R.drawable.background_detail_mods4tmkv, backgroundId())
        assertEquals(View.GONE, bar())
        assertNotNull(shownImage().drawable)
        val add = main.findViewById<ImageView>(R.id.imgBtnAdd_mods4tmkv)
        add.performClick()
        assertEquals(listOf("Ocean City"), EminemMods4tmkv.getModsMods4tmkv().map { it.title_defMods4tmkv })
        assertEquals(R.drawable.ic_add_selected_mods4tmkv, shadowOf(add.drawable).createdFromResId)
        main.findViewById<View>(R.id.imgBack_mods4tmkv).performClick()
        AppRun.idle()
        assertEquals(R.drawable.background_mods4tmkv, backgroundId())
        assertEquals(View.VISIBLE, bar())
    }

    /**
     * The image arrives asynchronously. This polls for up to 5 s of real time and returns the view
     * even if it is still empty, so the caller's assertion reports the failure.
     */
    private fun shownImage(): ImageView {
        val image = main.findViewById<ImageView>(R.id.imgModFragment_mods4tmkv)
        val end = System.currentTimeMillis() + 5000
        while (image.drawable == null && System.currentTimeMillis() < end) AppRun.run(50)
        return image
    }

    @Test
    fun detailPageSurvivesReopeningAndRotation() {
        main.findViewById<View>(R.id.imgBack_mods4tmkv).performClick()
        AppRun.idle()
        main.findViewById<RecyclerView>(R.id.recyclerView_mods4tmkv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRun.idle()
        // recreate stands in for rotation. The page list below must then hold exactly one image
        // page, at position 0, not a copy restored beside a new one.
        main = controller.recreate().get()
        AppRun.idle()
        // Pages may sit in child fragment managers, so every level is searched.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        assertEquals(listOf(0), pages(main.supportFragmentManager).filterIsInstance<ImageFragmentMods4tmkv>().map { it.positionList })
        assertEquals("Creeper Farm", main.findViewById<TextView>(R.id.txtDetailTitle_mods4tmkv).text)
        assertNotNull(shownImage().drawable)
    }

    @Test
    fun downloadThenInstallSendsTheModToTheGameOrItsStorePage() {
        val button = main.findViewById<Button>(R.id.btnDownload_mods4tmkv)
        assertEquals(main.getText(R.string.download_mods4tmkv), button.text)
        button.performClick()
        // The permission is only requested and never granted here, yet the button still moves on
        // to downloading.
        assertNotNull(shadowOf(main).lastRequestedPermission)
        assertEquals(main.getText(R.string.downloading_mods4tmkv), button.text)
        // Advances the looper clock by 2 s, which is enough for the timed download step to finish.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(2))
        assertEquals(main.getText(R.string.install_mods4tmkv), button.text)

        // With this set, startActivity throws when nothing resolves the intent. Here only the
        // browser resolves, so the click must fall back to the store page.
        shadowOf(app).checkActivities(true)
        val packages = shadowOf(app.packageManager)
        val browser = ComponentName("com.android.browser", "com.android.browser.Browser")
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        button.performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"), store.data)

        val game = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        packages.addActivityIfNotPresent(game)
        packages.addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
        button.performClick()
        val copy = File(main.getExternalFilesDir(""), "ocean_city.mcaddon")
        assertArrayEquals(main.assets.open("pokemonu/ocean_city.mcaddon").readBytes(), copy.readBytes())
        val install = shadowOf(main).nextStartedActivity
        assertEquals("com.mojang.minecraftpe", install.`package`)
        // FileProvider URI with authority "<package>.fileprovider" and path "mods", naming the
        // copy made above.
        assertEquals("content://kok.lactochkino.coloveyko.fileprovider/mods/ocean_city.mcaddon", install.data.toString())
        // Exact match, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags)
        assertTrue(app.contentResolver.openInputStream(install.data!!)!!.readBytes().contentEquals(copy.readBytes()))
    }
}
