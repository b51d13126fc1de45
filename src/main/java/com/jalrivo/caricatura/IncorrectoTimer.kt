/*
 * After the caller's delay, turns espacios 0 to 15 red, then chained 300 ms timers switch them to
 * white, red and white.
 */
package com.jalrivo.caricatura

import android.graphics.Color
import android.os.CountDownTimer

class IncorrectoTimer(val activity: MainActivity, millisInFuture: Long, interval: Long): CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // do  nothing
    }

    override fun onFinish() {
        // The range 0..15 is inclusive, so espacios needs 16 non-null entries, or !! throws.
        for (i in 0..15){
            val espacio = activity.espacios[i]!!

            espacio.setTextColor(Color.RED)
        }

        IncorrectoFirstTimer(this, 300, 300).start()
    }
}
