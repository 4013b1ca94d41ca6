/*
 * Shows the mods bundled in the lactochka.json asset in a vertical RecyclerView. onViewCreated
 * parses the asset with Gson, hands the list and the NavController to a NothingMods4tmkv adapter,
 * and scrolls to the index kept in MainActivityMods4tmkv's companion. onPause writes a new index
 * there, so the list reopens near where it was left. The companion field outlives this fragment,
 * so it also survives navigating away and back.
 */
package kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.nio.charset.Charset

import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.MainActivityMods4tmkv
import kok.lactochkino.coloveyko.package4Mods4tmkv.package10Mods4tmkv.NothingMods4tmkv
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

class FirstFragmentMods4tmkv : Fragment() {
    lateinit var recyclerViewMods4tmkv: RecyclerView
    var checkMods4tmkv = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mod_mods4tmkv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listModsMods4tmkv = getModsMods4tmkv()
        checkMods4tmkv = true
            // Must be assigned here because onPause reads it; it is lateinit.
            recyclerViewMods4tmkv = requireView().findViewById(R.id.recyclerView_mods4tmkv)
            setAdapterEnMods4tmkv(listModsMods4tmkv)
            recyclerViewMods4tmkv.scrollToPosition(MainActivityMods4tmkv.modsPositionMods4tmkv)
    }

    override fun onPause() {
        // Integer division of the pixel scroll offset by 874 gives the index that onViewCreated
        // passes to scrollToPosition. For example, an offset of 1800 gives 2.
        MainActivityMods4tmkv.modsPositionMods4tmkv = recyclerViewMods4tmkv.computeVerticalScrollOffset() / 874
        super.onPause()
    }

    fun loadJSONFromAssetMods4tmkv(contextMods4tmkv: Context): String? {
        val json: String?
        try {
            val inputStream = contextMods4tmkv.assets.open("lactochka.json")
            // available() sets the buffer size, and the whole asset is read in one call and
            // decoded with the platform default charset. Any IOException is printed and the method
            // returns null.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charset.defaultCharset())
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        Log.d("KarlMo", "json get")
        return json
    }

    fun getModsMods4tmkv(): MutableList<VMods4tmkv> {
        val context = requireContext()
        val itemTypeMods4tmkv = object : TypeToken<List<VMods4tmkv>>() {}.type
        // The TypeToken carries the List<VMods4tmkv> element type past erasure so Gson builds
        // VMods4tmkv objects. toMutableList then gives the caller its own list.
        val allEntriesModsMods4tmkv: MutableList<VMods4tmkv> = Gson().fromJson(
            loadJSONFromAssetMods4tmkv(context),
            itemTypeMods4tmkv
        )
        return allEntriesModsMods4tmkv.toMutableList()
    }

    fun setAdapterEnMods4tmkv(modsListMods4tmkv: List<VMods4tmkv>) {
        val context = requireContext()
        val adapterModsMods4tmkv = NothingMods4tmkv(context, modsListMods4tmkv, findNavController())
        // Holds back restoring saved scroll state until the adapter has items.
        adapterModsMods4tmkv.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Vertical and not reversed, so index 0 is at the top.
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerViewMods4tmkv.adapter = adapterModsMods4tmkv
        recyclerViewMods4tmkv.layoutManager = manager

    }
}
