/*
 * Holds one mod's image name, file, title and description, each read by Gson from the JSON key in
 * its annotation.
 */
package kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv

import com.google.gson.annotations.SerializedName

data class VMods4tmkv(
    @SerializedName("g6gpi1")
    var imagesMods4tmkv: String,

    @SerializedName("g6gpf2")
    var fileMods4tmkv: String,

    @SerializedName("g6gpt3")
    var title_defMods4tmkv: String,

    @SerializedName("g6gpd4")
    var desc_defMods4tmkv: String
)
