/*
 * Persists a list of VMods4tmkv in Paper's default book under the "mod" key. Add and remove each
 * read the whole list, change it and write all of it back, so Paper.init must run before any of
 * these calls.
 */
package kok.lactochkino.coloveyko.package1Mods4tmkv.package7Mods4tmkv

import io.paperdb.Paper

import kok.lactochkino.coloveyko.package6Mods4tmkv.package12Mods4tmkv.VMods4tmkv

/**
 * Keeps the list of saved mods in the "paper book" [io.paperdb]
 * under the "mod" key.
 */
class EminemMods4tmkv {
    companion object {
        fun addItemMods4tmkv(modMods4tmkv: VMods4tmkv) {
            val modsMods4tmkv = getModsMods4tmkv()
            modsMods4tmkv.add(modMods4tmkv)
            saveModsMods4tmkv(modsMods4tmkv)
        }

        fun removeItemMods4tmkv(modMods4tmkv: VMods4tmkv) {
            val modsMods4tmkv = getModsMods4tmkv()
            // Matches by VMods4tmkv equals and removes only the first equal entry; add never
            // checks for duplicates, so an entry added twice stays once after one remove.
            modsMods4tmkv.remove(modMods4tmkv)
            saveModsMods4tmkv(modsMods4tmkv)
        }

        fun saveModsMods4tmkv(modsMods4tmkv: MutableList<VMods4tmkv>) {
            Paper.book().write("mod", modsMods4tmkv)
        }

        fun getModsMods4tmkv() = Paper.book()
            .read("mod", mutableListOf<VMods4tmkv>())!!

        fun checkModMods4tmkv(modMods4tmkv: VMods4tmkv): Boolean {
            return getModsMods4tmkv().contains(modMods4tmkv)
        }
    }
}
