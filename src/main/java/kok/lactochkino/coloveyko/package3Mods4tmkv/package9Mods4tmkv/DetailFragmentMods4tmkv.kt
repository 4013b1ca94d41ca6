/*
 * Shows one entry from a list parsed out of a JSON asset, picked by the index passed in the
 * fragment's arguments. The screen has a one-page image pager, the entry's title and description,
 * a toggle that stores or removes the entry through EminemMods4tmkv, and a button that on its
 * first press only changes its label and on a later press copies the entry's asset file out and
 * hands it to another app. newInstance must set the arguments before onCreate reads the index,
 * which onViewCreated and the pager adapter then use. The lifecycle hooks swap the host activity's
 * background and hide or show one of its layouts while this screen is visible.
 */
package kok.lactochkino.coloveyko.package3Mods4tmkv.package9Mods4tmkv

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset

import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv.EminemMods4tmkv
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.ImageFragmentMods4tmkv
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

/**
 * Bundle key that newInstance writes the index under and onCreate reads it back from.
 */
private const val POSITIONMods4tmkv = "position"

class DetailFragmentMods4tmkv : Fragment() {
    private var positionMods4tmkv:Int=0
    private lateinit var mPagerMods4tmkv: ViewPager
    /**
     * Index into the list returned by getModsMods4tmkv; it must be within that list's bounds, or
     * the lookups in onViewCreated throw an index exception.
     */
    private var positionListMods4tmkv:Int=0

    override fun onCreate(savedInstanceStateMods4tmkv: Bundle?) {
        super.onCreate(savedInstanceStateMods4tmkv)
        arguments?.let {
            // With no arguments the index stays 0, and a bundle without the key also yields 0 from
            // getInt.
            positionMods4tmkv = it.getInt(POSITIONMods4tmkv) }
        positionListMods4tmkv=positionMods4tmkv
    }
    override fun onCreateView(
        inflaterMods4tmkv: LayoutInflater, containerMods4tmkv: ViewGroup?,
        savedInstanceStateMods4tmkv: Bundle?
    ): View? {
        return inflaterMods4tmkv.inflate(R.layout.fragment_detail_mods4tmkv, containerMods4tmkv, false)
    }
    override fun onStop() {
        // Undoes what onStart and onResume did, restoring the host's normal background and showing
        // its hidden layout again once this screen is no longer visible.
        requireActivity().findViewById<ConstraintLayout>(R.id.layout_main_mods4tmkv).setBackground(requireActivity().getDrawable(R.drawable.background_mods4tmkv))
        requireActivity().findViewById<LinearLayout>(R.id.llinlay_mods4tmkv).visibility=View.VISIBLE

        super.onStop()
    }
    override fun onResume() {
        // Applies the same changes as onStart, so they are in place again every time the fragment
        // resumes.
        requireActivity().findViewById<ConstraintLayout>(R.id.layout_main_mods4tmkv).setBackground(requireActivity().getDrawable(R.drawable.background_detail_mods4tmkv))
        requireActivity().findViewById<LinearLayout>(R.id.llinlay_mods4tmkv).visibility=View.GONE
        super.onResume()
    }
    override fun onStart() {
        requireActivity().findViewById<ConstraintLayout>(R.id.layout_main_mods4tmkv).setBackground(requireActivity().getDrawable(R.drawable.background_detail_mods4tmkv))
        requireActivity().findViewById<LinearLayout>(R.id.llinlay_mods4tmkv).visibility=View.GONE
        super.onStart()
    }
    override fun onViewCreated(viewMods4tmkv: View, savedInstanceStateMods4tmkv: Bundle?) {
        // Parses the whole JSON asset again each time the view is created; the entry shown depends
        // on the list order in that file.
        val mods=getModsMods4tmkv()

            requireActivity().findViewById<ConstraintLayout>(R.id.layout_main_mods4tmkv).background=
                requireActivity().getDrawable(R.drawable.background_detail_mods4tmkv)
        mPagerMods4tmkv = requireView().findViewById<ViewPager>(R.id.pager_mods4tmkv)
        // The 1 is both the page count and the behavior value forwarded to
        // FragmentStatePagerAdapter, where 1 means only the current page is resumed; the pages
        // belong to this fragment's child manager.
        val mPagerAdapterMods4tmkv = ScreenSlidePagerAdapterMods4tmkv(childFragmentManager, 1)
        mPagerMods4tmkv.adapter = mPagerAdapterMods4tmkv
        val txtTitle = requireView().findViewById<TextView>(R.id.txtDetailTitle_mods4tmkv)
        val txtDescription = requireView().findViewById<TextView>(R.id.txtDetailDesc_mods4tmkv)
        val imgBtnAdd = requireView().findViewById<ImageButton>(R.id.imgBtnAdd_mods4tmkv)
        val item=mods[positionListMods4tmkv]
        requireView().findViewById<ImageButton>(R.id.imgBack_mods4tmkv).setOnClickListener {
            findNavController().navigateUp() }
        // Shows the selected icon if the entry is already stored; otherwise the icon from the
        // layout stays.
        if (EminemMods4tmkv.checkModMods4tmkv(item)) {
            imgBtnAdd.setImageResource(R.drawable.ic_add_selected_mods4tmkv);}
        txtTitle.text=mods[positionListMods4tmkv].title_defMods4tmkv
        txtDescription.text=mods[positionListMods4tmkv].desc_defMods4tmkv

           val btnDownload = requireView().findViewById<Button>(R.id.btnDownload_mods4tmkv)
            btnDownload.setOnClickListener {
               // These permission requests run on every press, and the code below does not wait
               // for their result; the third request is made only on API 30 and above.
               ActivityCompat.requestPermissions(requireActivity(), arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),1)
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),1)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ActivityCompat.requestPermissions(requireActivity(), arrayOf(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE),1)}

                // The button's label acts as its state. First press: "download" becomes
                // "downloading", and 2000 ms later "install". Any press while the label is
                // something else, including during the delay, takes the else branch and starts the
                // copy.
                if (btnDownload.text==getText(R.string.download_mods4tmkv)) {
                    btnDownload.text = getText(R.string.downloading_mods4tmkv)

                   val handlerMods4tmkv = Handler()
                    handlerMods4tmkv.postDelayed(Runnable {
                        // getText needs the fragment to be attached, so the catch keeps the
                        // delayed callback from crashing if the user has left within the 2
                        // seconds.
                        try {
                            btnDownload.text = getText(R.string.install_mods4tmkv)

                        } catch (eMods4tmkv : Exception) {
                        }
                    }, 2000)
                }
                else {
                    Log.i("text~~~~~~~~~~~~~~","!~~~~~~~~~~~~~~~~~~~~~~~~~~")
                    val intentMods4tmkv = Intent(Intent.ACTION_VIEW)
                    // Target file sits in the app's external files directory under the entry's
                    // file name; FileOutputStream replaces any earlier copy.
                    val fileMods4tmkv = File(requireContext().getExternalFilesDir(""), mods[positionListMods4tmkv].fileMods4tmkv)
                    var contentUriMods4tmkv: Uri? =null
                    // Copy the bundled mod from assets into the app's external files dir
                    val inputMods4tmkv =
                        requireContext().getAssets().open("pokemonu/"+mods[positionListMods4tmkv].fileMods4tmkv )
                    val outMods4tmkv: OutputStream = FileOutputStream(fileMods4tmkv)

                    // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                    val bufferMods4tmkv = ByteArray(1024)
                    var read = inputMods4tmkv.read(bufferMods4tmkv)
                    while (read > 0) {
                        outMods4tmkv.write(bufferMods4tmkv, 0, read)
                        read = inputMods4tmkv.read(bufferMods4tmkv)

                    }
                    inputMods4tmkv.close()
                    outMods4tmkv.close()
                    try {
                    // The authority must match a FileProvider declared in the manifest whose paths
                    // cover this directory; if not, the exception is logged, the URI stays null
                    // and the intent is sent without data.
                    contentUriMods4tmkv = FileProvider.getUriForFile(
                        requireContext(),
                        "kok.lactochkino.coloveyko.fileprovider",
                        fileMods4tmkv
                    )
                    } catch (e: IllegalArgumentException) {
                        Log.e(
                            "File Selector",
                            e.toString()
                        )
                    }


                    // The read grant lets the receiving app open the content URI. setPackage
                    // limits delivery to one app, so if it is absent startActivity throws and the
                    // catch below handles it.
                    intentMods4tmkv.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intentMods4tmkv.setPackage("com.mojang.minecraftpe")
                    intentMods4tmkv.data = contentUriMods4tmkv
                    val uriMods4tmkv = Uri.parse("minecraft://?=import=" + fileMods4tmkv.canonicalPath)
                    Log.i("PATH",uriMods4tmkv.toString())
                    try {
                        startActivity(intentMods4tmkv)

                    } catch (e: java.lang.Exception) {
                        // Minecraft is not installed: open its store page instead
                        val storeIntentMods4tmkv = Intent(Intent.ACTION_VIEW)
                        storeIntentMods4tmkv.data = Uri
                            .parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")
                        startActivity(storeIntentMods4tmkv)
                    }

                }
            }

           // Checks the stored state on each click rather than the current icon, so the toggle
           // follows EminemMods4tmkv even if it was changed elsewhere.
           imgBtnAdd.setOnClickListener {
            if (EminemMods4tmkv.checkModMods4tmkv(item)) {
                EminemMods4tmkv.removeItemMods4tmkv(item)
                imgBtnAdd.setImageResource(R.drawable.ic_add_mods4tmkv);
            } else {
                EminemMods4tmkv.addItemMods4tmkv(item)
                imgBtnAdd.setImageResource(R.drawable.ic_add_selected_mods4tmkv);}
                }
        super.onViewCreated(viewMods4tmkv, savedInstanceStateMods4tmkv)


    }


    /**
     * Inner class, so it can read the fragment's positionListMods4tmkv; each page receives the
     * entry index plus its own page index.
     */
    private inner class ScreenSlidePagerAdapterMods4tmkv(fmMods4tmkv: FragmentManager,numPages:Int) : FragmentStatePagerAdapter(fmMods4tmkv,numPages) {
        var NUM_PAGESMods4tmkv =numPages
        override fun getCount(): Int = NUM_PAGESMods4tmkv
        override fun getItem(positionMods4tmkv: Int): Fragment {
            return ImageFragmentMods4tmkv(positionListMods4tmkv,positionMods4tmkv)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(positionMods4tmkv: Int) =
            DetailFragmentMods4tmkv().apply {
                arguments = Bundle().apply{
                    putInt(POSITIONMods4tmkv, positionMods4tmkv) }
            }
    }
    /**
     * Reads the whole asset into one buffer sized by available() and decodes it with the platform
     * default charset; returns null if the asset cannot be opened or read.
     */
    fun loadJSONFromAssetMods4tmkv(contextMods4tmkv: Context): String? {
        var jsonMods4tmkv: String? = null
        try {
            val isMods4tmkv = contextMods4tmkv.assets.open("lactochka.json")
            val sizeMods4tmkv = isMods4tmkv.available()
            val bufferMods4tmkv = ByteArray(sizeMods4tmkv)
            isMods4tmkv.read(bufferMods4tmkv)
            isMods4tmkv.close()
            jsonMods4tmkv = String(bufferMods4tmkv, charset = Charset.defaultCharset())
        } catch (exMods4tmkv: IOException) {
            exMods4tmkv.printStackTrace()
            return null
        }
        Log.d("DevTag", "json get")

        return jsonMods4tmkv
    }
    /**
     * The TypeToken keeps the element type that generic erasure would lose, so Gson builds
     * VMods4tmkv objects; the parsed list is returned as a new mutable list.
     */
    fun getModsMods4tmkv(): MutableList<VMods4tmkv> {
        return Gson().fromJson<List<VMods4tmkv>>(
            loadJSONFromAssetMods4tmkv(requireContext()),
            object : TypeToken<List<VMods4tmkv>>() {}.type
        ).toMutableList()
    }
}
