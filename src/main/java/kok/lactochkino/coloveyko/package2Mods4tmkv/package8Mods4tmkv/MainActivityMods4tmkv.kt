/*
 * Hosts the navigation graph and a two-button top bar that moves between the mods list and the
 * second screen. onCreate sets the layout, initialises Paper, finds the NavController and wires
 * the bar. The companion fields are process-wide and are shared with fragments;
 * FirstFragmentMods4tmkv keeps its scroll index in one of them. Pressing back on the destinations
 * labelled FirstFragment or SecondFragment closes the whole task.
 */
package kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation

import io.paperdb.Paper

import kok.lactochkino.coloveyko.R

class MainActivityMods4tmkv : AppCompatActivity() {
    lateinit var layoutMods4tmkv:ConstraintLayout

    companion object {
        var selectedPositionMods4tmkv = 0
        /**
         * Written by FirstFragmentMods4tmkv.onPause and read in its onViewCreated. It lives as
         * long as the process and starts again at 0 after a restart.
         */
        var modsPositionMods4tmkv = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_mods4tmkv)
        // Must come before any Paper.book() call, such as those in EminemMods4tmkv.
        Paper.init(this)
        // Works only after setContentView, because nav_host_mods4tmkv is looked up in that layout.
        val navController = Navigation.findNavController(this, R.id.nav_host_mods4tmkv)

         layoutMods4tmkv = findViewById(R.id.layout_main_mods4tmkv)

        // Set bottom navigation
        try {
            this.setBottomNavigationMods4tmkv(this, navController)


        } catch (exception: Exception) {
            // Failures while wiring the bar are only logged; the activity keeps running, possibly
            // without click listeners.
            Log.d("Navigate Error", exception.localizedMessage, exception.cause)
        }

    }

    override fun onBackPressed() {
        val navController = Navigation.findNavController(this, R.id.nav_host_mods4tmkv)
        // Chooses by the destination's label text; !! throws if the controller has no current
        // destination.
        when (navController.currentDestination!!.label.toString()) {
            "FirstFragment" -> {
                // finishAffinity ends this activity and those below it in the task;
                // super.onBackPressed still runs afterwards. Any other label gets only the default
                // back handling.
                finishAffinity()
            }
            "SecondFragment" -> {
                finishAffinity()
            }

        }
        super.onBackPressed()

    }

    fun onFavoritesClickedMods4tmkv() {
        // The tapped tab gets white text and the selected background; the other gets teal text and
        // no background. onModsClickedMods4tmkv applies the mirror image.
        this.findViewById<TextView>(R.id.txtFavorites_mods4tmkv)
            .setTextColor(Color.parseColor("#FFFFFF"))
        this.findViewById<TextView>(R.id.txtMods_mods4tmkv)
            .setTextColor(Color.parseColor("#1A727D"))
        this.findViewById<TextView>(R.id.txtFavorites_mods4tmkv).background =
            getDrawable(R.drawable.ic_background_btn_selcetd_mods4tmkv)
        this.findViewById<TextView>(R.id.txtMods_mods4tmkv).background = null

    }

    fun onModsClickedMods4tmkv() {
        this.findViewById<TextView>(R.id.txtFavorites_mods4tmkv)
            .setTextColor(Color.parseColor("#1A727D"))
        this.findViewById<TextView>(R.id.txtMods_mods4tmkv)
            .setTextColor(Color.parseColor("#FFFFFF"))
        this.findViewById<TextView>(R.id.txtMods_mods4tmkv).background =
            getDrawable(R.drawable.ic_background_btn_selcetd_mods4tmkv)
        this.findViewById<TextView>(R.id.txtFavorites_mods4tmkv).background = null

    }


    fun setBottomNavigationMods4tmkv(contextMods4tmkv: Context, navControllerMods4tmkv: NavController) {
        val favoritesTextViewMods4tmkv = this.findViewById<TextView>(R.id.txtFavorites_mods4tmkv)
        val modsTextViewMods4tmkv = this.findViewById<TextView>(R.id.txtMods_mods4tmkv)
        // Both actions are tried; the one not valid for the current destination fails and is caught
        favoritesTextViewMods4tmkv.setOnClickListener {
            // The highlight changes before navigating, so it moves even if both navigations fail.
            try {
                onFavoritesClickedMods4tmkv()
                navControllerMods4tmkv
                    .navigate(R.id.action_firstFragment_to_secondFragment)

            } catch (exceptionMods4tmkv: Exception) {
                Log.e(
                    "Top bar exception",
                    exceptionMods4tmkv.toString()
                )
            }
            try {
                onFavoritesClickedMods4tmkv()
                navControllerMods4tmkv
                    .navigate(R.id.action_detailFragment_to_secondFragment)

            } catch (exceptionMods4tmkv: Exception) {
                Log.e(
                    "Top bar exception",
                    exceptionMods4tmkv.toString()
                )
            }


        }
        modsTextViewMods4tmkv.setOnClickListener {
            try {
                // Here navigation comes first, so the highlight changes only after a navigation
                // succeeds. Failures are swallowed without logging.
                navControllerMods4tmkv
                    .navigate(R.id.action_secondFragment_to_firstFragment)
                onModsClickedMods4tmkv()
            } catch (exceptionMods4tmkv: Exception) {
            }
            try {
                navControllerMods4tmkv
                    .navigate(R.id.action_detailFragment_to_firstFragment)
                onModsClickedMods4tmkv()
            } catch (exceptionMods4tmkv: Exception) {
            }

        }

    }

}
