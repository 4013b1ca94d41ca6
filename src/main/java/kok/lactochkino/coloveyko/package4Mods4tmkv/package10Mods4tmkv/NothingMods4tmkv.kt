/*
 * RecyclerView adapter that shows one row per VMods4tmkv item, with its title, its description, an
 * image read from the assets folder pokemonu and an add icon. Tapping a row navigates to the
 * detail destination, passing the row's position in a bundle. Tapping the icon toggles the item in
 * EminemMods4tmkv after checking it with checkModMods4tmkv. Holders are marked non-recyclable, so
 * each bound row keeps its own listeners and icon.
 */
package kok.lactochkino.coloveyko.package4Mods4tmkv.package10Mods4tmkv

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import java.io.InputStream
import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv.EminemMods4tmkv
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

// Адаптер Recycler View

class NothingMods4tmkv(
    var contextMods4tmkv: Context,
    var modsListMods4tmkv: List<VMods4tmkv>,
    val navControllerMods4tmkv: NavController
) : RecyclerView.Adapter<NothingMods4tmkv.HomeEnViewHolderMods4tmkv>() {


    /**
     * Looks up the four child views of mod_cell_mods4tmkv once per inflated row, so binding needs
     * no further lookups.
     */
    class HomeEnViewHolderMods4tmkv(itemViewMods4tmkv: View) : RecyclerView.ViewHolder(itemViewMods4tmkv) {
        var imgModMods4tmkv: ImageView = itemViewMods4tmkv.findViewById(R.id.img_mods4tmkv)
        var txtTitleMods4tmkv: TextView = itemViewMods4tmkv.findViewById(R.id.txtTitle_mods4tmkv)
        var txtDescMods4tmkv: TextView = itemViewMods4tmkv.findViewById(R.id.txtDesc_mods4tmkv)
        var btnAddMods4tmkv: ImageView = itemViewMods4tmkv.findViewById(R.id.imgAdd_mods4tmkv)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeEnViewHolderMods4tmkv {
        return HomeEnViewHolderMods4tmkv(
            LayoutInflater
                .from(contextMods4tmkv)
                .inflate(R.layout.mod_cell_mods4tmkv, parent, false)
        )
    }

    override fun onBindViewHolder(holderMods4tmkv: HomeEnViewHolderMods4tmkv, position: Int) {

        // With reuse turned off, a holder never carries a previous item's icon. The icon below is
        // therefore only set when the item is already chosen, and otherwise it stays as the layout
        // inflates it.
        holderMods4tmkv.setIsRecyclable(false)

        val currentModMods4tmkv = modsListMods4tmkv[position]
        holderMods4tmkv.txtTitleMods4tmkv.text = modsListMods4tmkv[position].title_defMods4tmkv
        holderMods4tmkv.txtDescMods4tmkv.text = modsListMods4tmkv[position].desc_defMods4tmkv

        if (EminemMods4tmkv.checkModMods4tmkv(currentModMods4tmkv)) {
            holderMods4tmkv.btnAddMods4tmkv.setImageResource(R.drawable.ic_add_selected_mods4tmkv)
        }

        try {
            // imagesMods4tmkv is a file name under pokemonu/. If that file is missing or
            // unreadable, the IOException is swallowed and the image view keeps what the layout
            // gave it.
            val istr: InputStream = contextMods4tmkv.assets.open("pokemonu/" + modsListMods4tmkv[position].imagesMods4tmkv)
            val drawable = Drawable.createFromStream(istr, null)
            istr.close()
            holderMods4tmkv.imgModMods4tmkv.setImageDrawable(drawable)

        } catch (ignored: IOException) {
        }

        holderMods4tmkv.itemView.setOnClickListener {

            // position is the value captured when the row was bound, so the third row sends 2.
            val details = bundleOf("position" to position)
            navControllerMods4tmkv.navigate(R.id.action_firstFragment_to_detailFragment, details)


        }

        holderMods4tmkv.btnAddMods4tmkv.setOnClickListener {
            // Checks again at tap time instead of trusting the icon set at bind time, so repeated
            // taps alternate between remove and add.
            if (EminemMods4tmkv.checkModMods4tmkv(currentModMods4tmkv)) {
                EminemMods4tmkv.removeItemMods4tmkv(currentModMods4tmkv)
                holderMods4tmkv.btnAddMods4tmkv.setImageResource(R.drawable.ic_add_mods4tmkv)
            } else {
                EminemMods4tmkv.addItemMods4tmkv(currentModMods4tmkv)
                holderMods4tmkv.btnAddMods4tmkv.setImageResource(R.drawable.ic_add_selected_mods4tmkv)
            }
        }

    }

    override fun getItemCount(): Int {
        return modsListMods4tmkv.size
    }

}
