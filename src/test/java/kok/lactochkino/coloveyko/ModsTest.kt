package kok.lactochkino.coloveyko

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.paperdb.Paper
import kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv.EminemMods4tmkv
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.MainActivityMods4tmkv
import kok.lactochkino.coloveyko.package3Mods4tmkv.package9Mods4tmkv.NameMods4tmkv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ModsTest {
    private val titles = listOf("Creeper Farm", "Ocean City", "Lava Castle")

    @Before
    fun emptyFavourites() {
        Paper.init(RuntimeEnvironment.getApplication())
        Paper.book().destroy()
        // These companion fields outlive the activity, so earlier tests would otherwise leak their
        // values.
        MainActivityMods4tmkv.modsPositionMods4tmkv = 0
        MainActivityMods4tmkv.selectedPositionMods4tmkv = 0
    }

    private fun main() = Robolectric.setupActivity(MainActivityMods4tmkv::class.java).also { AppRun.idle() }
    private fun rows(main: MainActivityMods4tmkv) = main.findViewById<RecyclerView>(R.id.recyclerView_mods4tmkv)
    private fun row(main: MainActivityMods4tmkv, i: Int) = rows(main).findViewHolderForAdapterPosition(i)!!.itemView
    private fun addButton(main: MainActivityMods4tmkv, i: Int) = row(main, i).findViewById<ImageView>(R.id.imgAdd_mods4tmkv)
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId
    private fun storedTitles() = EminemMods4tmkv.getModsMods4tmkv().map { it.title_defMods4tmkv }
    private fun detailTitle(main: MainActivityMods4tmkv) = main.findViewById<TextView>(R.id.txtDetailTitle_mods4tmkv).text

    @Test
    fun modsListShowsEveryModAndOpensItsDetail() {
        val main = main()
        assertEquals(3, rows(main).adapter!!.itemCount)
        for (i in titles.indices) {
            assertEquals(titles[i], row(main, i).findViewById<TextView>(R.id.txtTitle_mods4tmkv).text)
            assertNotNull(row(main, i).findViewById<TextView>(R.id.txtDesc_mods4tmkv).text.ifEmpty { null })
            assertNotNull(row(main, i).findViewById<ImageView>(R.id.img_mods4tmkv).drawable)
        }
        row(main, 1).performClick()
        AppRun.idle()
        assertEquals("Ocean City", detailTitle(main))
    }

    @Test
    @Config(qualifiers = "h470dp")
    fun modsListScrollsToTheKeptPosition() {
        // Set before the activity starts, because the list reads it when created.
        MainActivityMods4tmkv.modsPositionMods4tmkv = 2
        val layout = rows(main()).layoutManager as LinearLayoutManager
        assertEquals(2, layout.findLastCompletelyVisibleItemPosition())
    }

    @Test
    fun addButtonTogglesFavouriteAndTheStoreOutlivesTheActivity() {
        var main = main()
        addButton(main, 0).performClick()
        assertEquals(listOf("Creeper Farm"), storedTitles())
        assertEquals(R.drawable.ic_add_selected_mods4tmkv, icon(addButton(main, 0)))
        addButton(main, 0).performClick()
        assertEquals(emptyList<String>(), storedTitles())
        assertEquals(R.drawable.ic_add_mods4tmkv, icon(addButton(main, 0)))
        addButton(main, 2).performClick()
        // A fresh activity reads favourites back from Paper, so the icons must match the stored
        // state.
        main = main()
        assertEquals(R.drawable.ic_add_selected_mods4tmkv, icon(addButton(main, 2)))
        assertEquals(R.drawable.ic_add_mods4tmkv, icon(addButton(main, 0)))
    }

    @Test
    fun favouritesListDropsRemovedRowAndOpensDetailByTitle() {
        val main = main()
        addButton(main, 0).performClick()
        addButton(main, 2).performClick()
        main.findViewById<TextView>(R.id.txtFavorites_mods4tmkv).performClick()
        AppRun.idle()
        assertEquals(2, rows(main).adapter!!.itemCount)
        // In the favourites list, removing a row drops it from the adapter at once.
        addButton(main, 0).performClick()
        AppRun.idle()
        assertEquals(listOf("Lava Castle"), storedTitles())
        assertEquals(1, rows(main).adapter!!.itemCount)
        assertEquals("Lava Castle", row(main, 0).findViewById<TextView>(R.id.txtTitle_mods4tmkv).text)
        row(main, 0).performClick()
        AppRun.idle()
        assertEquals("DetailFragment", Navigation.findNavController(main, R.id.nav_host_mods4tmkv).currentDestination!!.label)
        assertEquals("Lava Castle", detailTitle(main))
        // An unknown title gives position 0, not an error.
        assertEquals(0, NameMods4tmkv.getPositionFromTitleMods4tmkv("No such mod", main))
    }
}
