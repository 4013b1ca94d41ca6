/*
 * Shows the image of one bundled mod. The constructor indexes go into the arguments, and onCreate
 * reads them back into the fields. onViewCreated parses lactochka.json again, takes the entry at
 * positionList and has Glide load its image from the pokemonu asset folder into the ImageView.
 */
package kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.nio.charset.Charset

import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

/**
 * Shows the image of the mod found at [positionList]
 * in the bundled mods list.
 */
class ImageFragmentMods4tmkv(var positionList: Int = 0, var position: Int = 0) : Fragment() {

    // The arguments keep both indexes, so a page that Android re-creates with no arguments gets
    // them back.
    init {
        arguments = Bundle().apply { putInt("positionList", positionList); putInt("position", position) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so both indexes default to the first entry.
        arguments?.let { positionList = it.getInt("positionList"); position = it.getInt("position") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_mods4tmkv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        val allObjectModsMods4tmkv = getModsMods4tmkv()
        val imageView: ImageView = view.findViewById(R.id.imgModFragment_mods4tmkv)
        val imgUri = "file:///android_asset/pokemonu/" + allObjectModsMods4tmkv[positionList].imagesMods4tmkv
        // Glide loads asynchronously, tied to the context passed to with, and sets the image when
        // decoding finishes.
        Glide.with(requireContext()).load(Uri.parse(imgUri)).into(imageView)

        super.onViewCreated(view, savedInstanceState)
    }

    fun loadJSONFromAssetMods4tmkv(contextMods4tmkv: Context): String? {
        val json: String?
        try {
            val inputStream = contextMods4tmkv.assets.open("lactochka.json")
            // The asset is read whole into a buffer sized by available(); on IOException the trace
            // is printed and null is returned.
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
        // Parses the full asset on every call; the TypeToken lets Gson create VMods4tmkv elements.
        val allEntriesModsMods4tmkv: MutableList<VMods4tmkv> = Gson().fromJson(
            loadJSONFromAssetMods4tmkv(context),
            itemTypeMods4tmkv
        )
        return allEntriesModsMods4tmkv.toMutableList()
    }
}
