/*
 * Shows the splash screen: the logo plays the bounce animation and the app name is drawn in a font
 * from the assets. A one-second timer then starts a two-second timer, so about three seconds pass
 * before Inicio opens. The splash finishes itself, so Back does not return to it.
 */
package com.jalrivo.caricatura

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

class SplashAnimation : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)

        val animacion = AnimationUtils.loadAnimation(applicationContext, R.anim.bounce)
        findViewById<ImageView>(R.id.logoS).startAnimation(animacion)

        // The font is read from the app's assets folder at this path.
        val tipografia: Typeface = Typeface.createFromAsset(assets, "fonts/comig_kings.ttf")
        val nombre = findViewById<TextView>(R.id.nombreS)
        nombre.setTypeface(tipografia)

        val tiempoAnimacion = object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                val esperar = object : CountDownTimer(2000, 1000) {
                    override fun onFinish() {
                        intent = Intent(this@SplashAnimation, Inicio::class.java)
                        // If the user already left the splash, Inicio is not started, but finish()
                        // still runs.
                        if (!isFinishing) startActivity(intent)
                        finish()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }
                }
                esperar.start()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        tiempoAnimacion.start()


    }
}
