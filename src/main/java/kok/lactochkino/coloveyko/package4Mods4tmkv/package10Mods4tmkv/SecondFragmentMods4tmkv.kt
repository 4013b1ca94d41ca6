/*
 * Fragment that lists the items returned by EminemMods4tmkv.getModsMods4tmkv in a vertical
 * RecyclerView through a TitleMods4tmkv adapter. When paused, it turns the vertical scroll offset
 * into a row index and stores it in MainActivityMods4tmkv.selectedPositionMods4tmkv. When the view
 * is next created, it scrolls back to that index.
 */
package kok.lactochkino.coloveyko.package4Mods4tmkv.package10Mods4tmkv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList
import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv.EminemMods4tmkv
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.MainActivityMods4tmkv
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.TitleMods4tmkv
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

class SecondFragmentMods4tmkv : Fragment() {

    lateinit var recyclerViewMods4tmkv: RecyclerView
    var checkMods4tmkv = false
    var modsListMods4tmkv: MutableList<VMods4tmkv> = LinkedList()

    //генерируем и отображаем контент на екране
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // производим вызов разметки
        return inflater.inflate(R.layout.fragment_selected_mods4tmkv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        modsListMods4tmkv = EminemMods4tmkv.getModsMods4tmkv()
        // recyclerViewMods4tmkv must be assigned before setAdapterEnMods4tmkv runs, because that
        // method reads it, and reading the lateinit field earlier would throw.
        recyclerViewMods4tmkv = requireView().findViewById(R.id.recyclerView_mods4tmkv)
// Инициализируем Recycler View пользовательским интерфейсом
        setAdapterEnMods4tmkv(modsListMods4tmkv)
        checkMods4tmkv = true
        recyclerViewMods4tmkv.scrollToPosition(MainActivityMods4tmkv.selectedPositionMods4tmkv)


        super.onViewCreated(view, savedInstanceState)
    }

    fun setAdapterEnMods4tmkv(modsListMods4tmkv: MutableList<VMods4tmkv>) {
        //    передаем контент
        val adapter = TitleMods4tmkv(requireContext(), modsListMods4tmkv, findNavController())
        // PREVENT_WHEN_EMPTY makes the RecyclerView hold back restoring saved scroll state until
        // the adapter has items.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        //     присоединяем linearLayoutManager`a
        recyclerViewMods4tmkv.adapter = adapter
        recyclerViewMods4tmkv.layoutManager = linearLayoutManager

        // This scroll targets the row index stored in MainActivityMods4tmkv, set in onPause.
        recyclerViewMods4tmkv.scrollToPosition(MainActivityMods4tmkv.selectedPositionMods4tmkv)


    }


    override fun onPause() {

        // Integer division by 874 turns the scroll offset into a row index. For example, an offset
        // of 2000 gives 2, and any offset below 874 gives 0.
        MainActivityMods4tmkv.selectedPositionMods4tmkv = recyclerViewMods4tmkv.computeVerticalScrollOffset() / 874

        super.onPause()
    }


}
