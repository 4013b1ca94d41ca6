/*
 * Shows a splash screen whose progress bar and percentage label count from 1 to 100, then opens
 * MainActivityMods4tmkv. A worker thread raises a counter and queues one update per step onto a
 * Handler created on the main thread, so the views are only touched there. The main thread starts
 * the next activity once the bar reads 100.
 */
package kok.lactochkino.coloveyko.package5Mods4tmkv.package11Mods4tmkv

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kok.lactochkino.coloveyko.R
import kok.lactochkino.coloveyko.package2Mods4tmkv.package8Mods4tmkv.MainActivityMods4tmkv

class venioobraznuy : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_mods4tmkv)

        var progressBar = findViewById<ProgressBar>(R.id.progressBar_mods4tmkv)
        var txt = findViewById<TextView>(R.id.splash_txt_mods4tmkv)
        // Only the worker loop reads and writes i; the posted runnables read their own copy in
        // step.
        var i = 0

        // Background thread advances the progress; UI updates are posted to the main thread
        val handler = Handler()
        val t = Thread(object : Runnable {
            override fun run() {
                while (i < 100) {
                    i += 1
                    // Each posted runnable keeps the value it was queued for, so only the last
                    // step reaches 100.
                    val step = i
                    handler.post(object : Runnable {
                        override fun run() {
                            progressBar.setProgress(step)
                            txt.setText(step.toString()+"%")
                            // This check reads back the value just set, so only the hundredth
                            // posted update starts the next activity.
                            if ( (progressBar.getProgress()) == 100) {
                                val intent = Intent(
                                    this@venioobraznuy,
                                    MainActivityMods4tmkv::class.java
                                )
                                startActivity(intent)
                            }
                        }
                    })
                    try {
                        // 100 steps of 30 ms each give roughly three seconds before the final
                        // update is queued.
                        Thread.sleep(30)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        t.start()
    }
}
