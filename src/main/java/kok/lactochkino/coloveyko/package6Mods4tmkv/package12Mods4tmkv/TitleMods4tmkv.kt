/*
 * Binds a mutable list of VMods4tmkv items into cells showing a title, a description, an image
 * from the app assets and a favourite toggle. Tapping a cell looks up an id from the item's title
 * through NameMods4tmkv and navigates to the detail destination, passing that id under "position".
 * The toggle asks EminemMods4tmkv whether the item is stored, then adds or removes it. Removing
 * also deletes the item from this adapter's list and refreshes every row, so the list passed in is
 * changed in place.
 */
package kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv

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
import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv.EminemMods4tmkv
import kok.lactochkino.coloveyko.package3Mods4tmkv.package9Mods4tmkv.NameMods4tmkv

class TitleMods4tmkv(
    var contextMods4tmkv: Context,
    var modsListMods4tmkv: MutableList<VMods4tmkv>,
    val navControllerMods4tmkv: NavController
) :
    RecyclerView.Adapter<TitleMods4tmkv.FavoritesEnViewHolderMods4tmkv>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesEnViewHolderMods4tmkv {
        val view =
            LayoutInflater.from(contextMods4tmkv).inflate(R.layout.mod_cell_mods4tmkv, parent, false)
        return FavoritesEnViewHolderMods4tmkv(view)
    }

    override fun onBindViewHolder(holderMods4tmkv: FavoritesEnViewHolderMods4tmkv, position: Int) {
        // The holder is kept out of reuse, so each bound row keeps the listeners and icon set on
        // it here.
        holderMods4tmkv.setIsRecyclable(false);
        val currentModMods4tmkv: VMods4tmkv = modsListMods4tmkv[position]
        holderMods4tmkv.txtTitleMods4tmkv.text = modsListMods4tmkv[position].title_defMods4tmkv
        holderMods4tmkv.txtDescMods4tmkv.text = modsListMods4tmkv[position].desc_defMods4tmkv

        // Only the selected icon is set here; otherwise the cell keeps the icon it already shows.
        if (EminemMods4tmkv.checkModMods4tmkv(currentModMods4tmkv))
            holderMods4tmkv.btnAddMods4tmkv.setImageResource(R.drawable.ic_add_selected_mods4tmkv)

        try {
            // Image names are relative to "pokemonu/" in assets, e.g. "a.png" opens
            // "pokemonu/a.png". An IOException is swallowed, and the ImageView keeps whatever it
            // showed.
            val ims =
                contextMods4tmkv
                    .assets.open("pokemonu/" + modsListMods4tmkv[position].imagesMods4tmkv)
            val drawable = Drawable.createFromStream(ims, null)
            ims.close()
            holderMods4tmkv.imgModMods4tmkv.setImageDrawable(drawable)
        } catch (e: IOException) {

        }

        //Обработка нажатия на итем списка
        holderMods4tmkv.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The id is looked up from the title rather than taken from this adapter's
                // position, so it does not shift when rows here are removed.
                val idMods4tmkv: Int =
                    NameMods4tmkv.getPositionFromTitleMods4tmkv(
                        modsListMods4tmkv[position].title_defMods4tmkv,
                        contextMods4tmkv
                    )
                val dataMods4tmkv =
                    bundleOf("position" to idMods4tmkv)
                navControllerMods4tmkv.navigate(R.id.action_secondFragment_to_detailFragment, dataMods4tmkv)
            }

        })

        holderMods4tmkv.btnAddMods4tmkv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //если не добавили в избранное
                if (!EminemMods4tmkv.checkModMods4tmkv(modsListMods4tmkv[position])) {
                    EminemMods4tmkv.addItemMods4tmkv(modsListMods4tmkv[position])
                    holderMods4tmkv.btnAddMods4tmkv.setImageResource(R.drawable.ic_add_selected_mods4tmkv)
                } else { //удаляем
                    EminemMods4tmkv.removeItemMods4tmkv(
                        modsListMods4tmkv[position]
                    )
                    holderMods4tmkv.btnAddMods4tmkv.setImageResource(R.drawable.ic_add_mods4tmkv)
                    // Un-favouriting also drops the row. For example, in a 3-item list, removing
                    // item 1 leaves 2 items and rebinds all of them.
                    removeItemMods4tmkv(position)
                }
            }

        })

    }

    fun removeItemMods4tmkv(positionMods4tmkv: Int) {
        // Removing by element deletes the first equal entry, and VMods4tmkv as a data class
        // compares all four fields. notifyDataSetChanged then rebinds every row.
        modsListMods4tmkv.remove(modsListMods4tmkv.get(positionMods4tmkv))
        notifyDataSetChanged()
    }

    //Количество элементов
    override fun getItemCount(): Int {
        return modsListMods4tmkv.size
    }

    //Класс ViewHolder - это обертка для View,
    //хранящая ссылки на интерфейсные элементы.
    class FavoritesEnViewHolderMods4tmkv(itemViewMods4tmkv: View) : RecyclerView.ViewHolder(itemViewMods4tmkv) {
        var imgModMods4tmkv: ImageView = itemViewMods4tmkv.findViewById(R.id.img_mods4tmkv)
        var txtTitleMods4tmkv: TextView =
            itemViewMods4tmkv.findViewById(R.id.txtTitle_mods4tmkv)
        var txtDescMods4tmkv: TextView = itemViewMods4tmkv.findViewById(R.id.txtDesc_mods4tmkv)
        var btnAddMods4tmkv: ImageView = itemViewMods4tmkv.findViewById(R.id.imgAdd_mods4tmkv)
    }
}
