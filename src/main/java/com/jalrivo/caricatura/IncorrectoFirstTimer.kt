/*
 * Second step of the red and white flash: when this timer ends, espacios 0 to 15 turn white and
 * IncorrectoSecondTimer starts.
 */
package com.jalrivo.caricatura

import android.graphics.Color
import android.os.CountDownTimer

class IncorrectoFirstTimer(val parent: IncorrectoTimer, millisInFuture: Long, interval: Long): CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // do  nothing
    }

    override fun onFinish() {
        for (i in 0..15){
            val espacio = parent.activity.espacios[i]!!

            espacio.setTextColor(Color.WHITE)
        }

        // The next colour change comes 300 ms later.
        IncorrectoSecondTimer(this, 300, 300).start()
    }
}
