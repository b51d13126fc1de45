/*
 * After the given time, hides the view at activity.fichas[index] and shows layout_correcto; ticks
 * do nothing.
 */
package com.jalrivo.caricatura

import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.view.View

class ComprobarNombreTimer(private val activity: MainActivity, private val index: Int, time: Long, timeInterval: Long):
        CountDownTimer(time, timeInterval){
    override fun onTick(millisUntilFinished: Long) {
        // do nothing
    }

    override fun onFinish() {
        // The !! throws a NullPointerException if that slot of fichas is null.
        activity.fichas[index]!!.visibility = View.GONE
        val correcto = activity.findViewById<ConstraintLayout>(R.id.layout_correcto)
        correcto.visibility = View.VISIBLE
    }
}
