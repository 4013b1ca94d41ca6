/*
 * Reads the bundled asset lactochka.json as text and has Gson turn it into a mutable list of
 * VMods4tmkv. It also finds an item's index by its title_defMods4tmkv. Nothing is cached, so each
 * call to getModsMods4tmkv or getPositionFromTitleMods4tmkv opens and parses the asset again.
 */
package kok.lactochkino.coloveyko.package3Mods4tmkv.package9Mods4tmkv

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

object NameMods4tmkv {
    /**
     * Counts up from 0 over a freshly parsed list, and the first exact title match wins.
     * Duplicates therefore give the earliest index, and no match also gives 0, which a caller
     * cannot tell apart from the first item.
     */
    fun getPositionFromTitleMods4tmkv(titleMods4tmkv: String, contextMods4tmkv: Context): Int {
        var modPosition = 0
        for (mod in getModsMods4tmkv(contextMods4tmkv)) {

            if (mod.title_defMods4tmkv == titleMods4tmkv) {
                return modPosition
            }
            modPosition++
        }
        return 0
    }

    fun loadJSONFromAssetMods4tmkv(contextMods4tmkv: Context): String? {
        val json: String?
        try {

            val stream: InputStream = contextMods4tmkv.assets.open("lactochka.json")
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()

            json = buffer.toString(Charset.defaultCharset())

        } catch (ex: IOException) {
            ex.printStackTrace()
            // An IOException from opening or reading the asset gives null instead of the text.
            return null
        }
        Log.d("VladDe", "json get")
        return json
    }

    fun getModsMods4tmkv(contextMods4tmkv: Context): MutableList<VMods4tmkv> {
        val gson = Gson()

        return gson.fromJson<MutableList<VMods4tmkv>>(loadJSONFromAssetMods4tmkv(contextMods4tmkv),
            object : TypeToken<MutableList<VMods4tmkv>>() {}.type).toMutableList()
    }

}
