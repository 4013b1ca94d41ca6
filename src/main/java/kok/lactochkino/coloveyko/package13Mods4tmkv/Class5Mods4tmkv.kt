/*
 * Provides thirty-two read-only Int properties fixed at 0, set once by the implicit constructor,
 * with no behaviour beyond their getters.
 */
package kok.lactochkino.coloveyko.package13Mods4tmkv

// Класс для свойств mods4tmkv1–32
class Class5Mods4tmkv {
    /**
     * Renaming or removing any of these properties changes the public getters, such as
     * getMods4tmkv1 when called from Java, so every caller must be updated.
     */
    val mods4tmkv1 = 0
    val mods4tmkv2 = 0
    val mods4tmkv3 = 0
    val mods4tmkv4 = 0
    val mods4tmkv5 = 0
    val mods4tmkv6 = 0
    val mods4tmkv7 = 0
    val mods4tmkv8 = 0
    val mods4tmkv9 = 0
    val mods4tmkv10 = 0
    val mods4tmkv11 = 0
    val mods4tmkv12 = 0
    val mods4tmkv13 = 0
    val mods4tmkv14 = 0
    val mods4tmkv15 = 0
    val mods4tmkv16 = 0
    val mods4tmkv17 = 0
    val mods4tmkv18 = 0
    val mods4tmkv19 = 0
    val mods4tmkv20 = 0
    val mods4tmkv21 = 0
    val mods4tmkv22 = 0
    val mods4tmkv23 = 0
    val mods4tmkv24 = 0
    val mods4tmkv25 = 0
    val mods4tmkv26 = 0
    val mods4tmkv27 = 0
    val mods4tmkv28 = 0
    val mods4tmkv29 = 0
    val mods4tmkv30 = 0
    val mods4tmkv31 = 0
    val mods4tmkv32 = 0
}
