/*
 * Last step of the flash: when this timer ends, espacios 0 to 15 go back to white and no further
 * timer starts.
 */
package com.jalrivo.caricatura

import android.graphics.Color
import android.os.CountDownTimer

class IncorrectoThirdTimer(val parent: IncorrectoSecondTimer, millisInFuture: Long, interval: Long): CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // do  nothing
    }

    override fun onFinish() {
        for (i in 0..15){
            val espacio = parent.parent.parent.activity.espacios[i]!!

            espacio.setTextColor(Color.WHITE)

        }
    }
}
