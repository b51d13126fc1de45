/*
 * Robolectric tests drive the splash, Inicio and MainActivity screens by clicking and by advancing
 * the main looper, then check the SharedPreferences files and the latest dialog. juego seeds the
 * preference files MainActivity reads, opens the game from Inicio, and builds MainActivity from
 * the intent Inicio started, so each game test begins on a known cartoon. Results that depend on
 * timers are reached by idling the looper for set amounts of time. JUnit creates a new instance
 * for each test, so each test gets its own inicio controller.
 */
package com.jalrivo.caricatura

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CaricaturaTest {
    private val inicio = Robolectric.buildActivity(Inicio::class.java)

    // Inicio's "jugar" starts the game on TAZ, then DAISYDUCK.
    private fun juego(monedas: Int = 200, giros: Int = 15): MainActivity {
        // commit(), not apply(), writes the values before Inicio and MainActivity read them.
        prefs("Azares").edit().putInt("azar", 1).commit()
        // Ends with a comma, like the stored order that firstLaunch checks: position 0 is cartoon
        // 13 and position 1 is cartoon 3.
        prefs("ImagenesAzar").edit().putString("Numero_de_Imagenes", "13,3,").commit()
        prefs("Monedas").edit().putInt("Numero_de_monedas", monedas).commit()
        prefs("Giros").edit().putInt("Numero_de_giros", giros).commit()
        inicio.setup().get().findViewById<View>(R.id.jugar).performClick()
        // MainActivity gets the exact intent Inicio started.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(inicio.get()).nextStartedActivity).setup().get()
    }

    /**
     * For each letter, taps the first visible tile showing it; this throws if no visible tile has
     * that letter.
     */
    private fun MainActivity.escribir(palabra: String) = palabra.forEach { letra ->
        visibles().first { it!!.text[0] == letra }!!.performClick()
    }

    private fun MainActivity.tocar(id: Int) = findViewById<View>(id).performClick()

    private fun MainActivity.visibles() = fichas.filter { it!!.visibility == View.VISIBLE }

    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Reads the message of the last dialog shown, whichever activity showed it.
     */
    private fun mensaje() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Reads the saved total, or 0 when nothing was saved.
     */
    private fun monedas() = prefs("Monedas").getInt("Numero_de_monedas", 0)

    @Test
    fun splashOpensInicioAfterThreeSecondsAndFinishes() {
        val atras = Robolectric.buildActivity(SplashAnimation::class.java).setup().get()
        // Backing out of this splash must leave it starting nothing, which is checked at the end,
        // after the looper has run two seconds.
        atras.onBackPressed()
        val splash = Robolectric.buildActivity(SplashAnimation::class.java).setup().get()
        // Idle times add up: one second here, two seconds by the next check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Inicio::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(atras).nextStartedActivity)
    }

    @Test
    fun firstLaunchShufflesTheCartoonsOnceAndLaterLaunchesKeepTheOrder() {
        inicio.setup()
        val orden = prefs("ImagenesAzar").getString("Numero_de_Imagenes", "")!!
        // The trailing comma leaves an empty last piece, which is dropped; the rest must contain
        // each of 0..199 exactly once.
        assertEquals((0..199).toList(), orden.split(",").dropLast(1).map { it.toInt() }.sorted())
        Robolectric.buildActivity(Inicio::class.java).setup()
        assertEquals(orden, prefs("ImagenesAzar").getString("Numero_de_Imagenes", ""))
    }

    @Test
    fun bonusPlaysTheVideoStoresTheRewardAndLoadsAgain() {
        inicio.setup()
        for (esperadas in listOf(300, 400)) {
            // Runs posted tasks, such as the ad stubs' loads, before each click.
            ShadowLooper.idleMainLooper()
            inicio.get().findViewById<View>(R.id.bonus).performClick()
            // From the default 200, each bonus adds 100: 300, then 400.
            assertEquals(esperadas, monedas())
        }
        // Two bonuses add 5 spins each to the default 15.
        assertEquals(25, prefs("Giros").getInt("Numero_de_giros", 0))
        assertTrue(mensaje().contains("+100 Monedas y 5 Giros"))
    }

    @Test
    fun bonusWithoutAConnectionSaysSoAndCerrarClosesInicio() {
        val red = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)
        // With no active network, ConnectivityDetector reports false.
        shadowOf(red as ConnectivityManager).setActiveNetworkInfo(null)
        inicio.setup().get().findViewById<View>(R.id.bonus).performClick()
        assertTrue(mensaje().startsWith("No hay conexi"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(inicio.get().isFinishing)
    }

    @Test
    fun jugarOpensTheGame() {
        inicio.setup().get().findViewById<View>(R.id.jugar).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(inicio.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTileFillsTheFirstSpaceAndTheSpaceGivesItBack() {
        val juego = juego()
        // Tile 5 goes to slot 0, the first empty one, whatever its letter.
        juego.fichas[5]!!.performClick()
        assertEquals(juego.fichas[5]!!.text, juego.espacios[0]!!.text)
        assertEquals(15, juego.visibles().size)
        // TAZ has three letters, so slots from 3 on are hidden.
        assertEquals(View.GONE, juego.espacios[3]!!.visibility)
        juego.espacios[0]!!.performClick()
        assertEquals("", juego.espacios[0]!!.text)
        assertEquals(16, juego.visibles().size)
    }

    @Test
    fun theRightNameShowsCorrectoAndGoesOnToTheNextCartoon() {
        val juego = juego()
        juego.escribir("TAZ")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, juego.findViewById<View>(R.id.layout_correcto).visibility)
        // Three tiles were used, so 16 - 3 = 13 remain visible.
        assertEquals(13, juego.visibles().size)
        assertEquals(1, prefs("Imagen").getInt("Numero_de_Imagen", 0))
        juego.tocar(R.id.siguiente)
        // The next cartoon, at position 1 of the seeded order, has a nine-letter name.
        assertEquals(9, juego.espacios.count { it!!.visibility == View.VISIBLE })
    }

    @Test
    fun aWrongNameBlinksTheSpacesRedThenWhite() {
        val juego = juego()
        juego.escribir("ZAT")
        // The slots are expected red at 300 ms and white again at 1200 ms in total; the progress
        // count stays 0.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(Color.RED, juego.espacios[0]!!.currentTextColor)
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS)
        assertEquals(Color.WHITE, juego.espacios[0]!!.currentTextColor)
        assertEquals(0, prefs("Imagen").getInt("Numero_de_Imagen", 0))
    }

    @Test
    fun lettersCostCoinsUntilNoTileIsLeftToTakeAway() {
        val juego = juego(1000)
        juego.escribir("Z")
        juego.tocar(R.id.masLetra)
        // Z filled slot 0, so the hint puts the name's A in slot 1 for 20 coins.
        assertEquals("A", juego.espacios[1]!!.text)
        assertEquals(980, monedas())
        // Sixteen taps are more than the removable tiles, so the later taps reach the dialog.
        repeat(16) { juego.tocar(R.id.menosLetra) }
        assertEquals("No quedan letras para quitar", mensaje())
        assertTrue(juego.visibles().all { it!!.text[0] in "TAZ" })
        // Z and the hinted A leave 14 tiles visible; the hint and each removal cost 20, so the
        // total is 1000 - 20 * (1 + 14 - visible).
        assertEquals(1000 - 20 * (15 - juego.visibles().size), monedas())
    }

    @Test
    fun tooFewCoinsOnlyShowADialog() {
        // One coin below the price of 20.
        val juego = juego(19)
        juego.tocar(R.id.masLetra)
        juego.tocar(R.id.menosLetra)
        assertEquals("No tienes suficientes monedas", mensaje())
        assertEquals(19, monedas())
        assertEquals(16, juego.visibles().size)
    }

    @Test
    fun aSpinTakesOneSpinAndAddsCoinsUntilNoneIsLeft() {
        val juego = juego(giros = 1)
        repeat(2) { juego.tocar(R.id.ruleta) }
        assertEquals("No te quedan giros", mensaje())
        assertEquals(0, prefs("Giros").getInt("Numero_de_giros", 9))
        // A spin pays between 10 and 80 coins, so the total ends above 200.
        assertTrue(monedas() > 200)
    }

    @Test
    fun inicioBonusAddsToTheCoinsThatTheGameLeft() {
        // Hinting the first letter leaves 180 saved; the test expects Inicio, after pause and
        // resume, to add its 100 to that.
        juego().tocar(R.id.masLetra)
        inicio.pause().resume()
        ShadowLooper.idleMainLooper()
        inicio.get().findViewById<View>(R.id.bonus).performClick()
        assertEquals(280, monedas())
    }
}
