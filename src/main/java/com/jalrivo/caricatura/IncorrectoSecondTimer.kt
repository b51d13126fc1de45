/*
 * Third step of the flash: when this timer ends, espacios 0 to 15 turn red again and
 * IncorrectoThirdTimer starts.
 */
package com.jalrivo.caricatura

import android.graphics.Color
import android.os.CountDownTimer

class IncorrectoSecondTimer(val parent: IncorrectoFirstTimer, millisInFuture: Long, interval: Long): CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // do  nothing
    }

    override fun onFinish() {
        for (i in 0..15){
            // Reaches the activity through the chain of parent timers.
            val espacio = parent.parent.activity.espacios[i]!!

            espacio.setTextColor(Color.RED)
        }

        IncorrectoThirdTimer(this, 300, 300).start()
    }
}
