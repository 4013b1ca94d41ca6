/*
 * Creating an instance with the implicit no-argument constructor gives thirty-two read-only Int
 * properties, each holding 0, with no methods and nothing shared with other instances.
 */
package kok.lactochkino.coloveyko.package13Mods4tmkv

// Класс для свойств mods4tmkv1–32
class Class4Mods4tmkv {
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
    /**
     * Each instance stores its own backing field for every property, so building many instances
     * keeps thirty-two identical values apiece in memory.
     */
    val mods4tmkv32 = 0
}
