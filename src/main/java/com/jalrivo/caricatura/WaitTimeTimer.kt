/*
 * Countdown timer with empty tick and finish handlers, so starting it changes nothing.
 */
package com.jalrivo.caricatura

import android.os.CountDownTimer

class WaitTimeTimer(time: Long, timeInterval: Long):
        CountDownTimer(time, timeInterval){
    override fun onTick(millisUntilFinished: Long) {
        //do nothing
    }

    override fun onFinish() {
        //do nothing
    }
}
