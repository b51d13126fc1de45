/*
 * Runs the name-the-cartoon puzzle: each round shows a picture and sixteen letter tiles, and the
 * player taps tiles to fill the slots that spell the cartoon's name. mostrar sets up a round from
 * the stored shuffled order. colocar and devolver move tiles between the tile grid and the slots,
 * and origen is their shared record of which tile sits in which slot. Hints and the spin wheel
 * spend or earn coins and spins, and guardar saves them after every change. onCreate must build
 * both grids before the first mostrar, which fills them.
 */
package com.jalrivo.caricatura

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import java.util.Random

class MainActivity : AppCompatActivity() {

    val espacios = arrayOfNulls<TextView>(16)
    /**
     * Tapping tile i calls colocar(i); a tile is INVISIBLE while it sits in a slot or after
     * menosUnaLetra removes it.
     */
    val fichas = arrayOfNulls<Button>(16)
    // The ficha that filled each espacio: -1 empty, -2 past the name's length.
    private val origen = IntArray(16)
    private val precio = 20
    private lateinit var nombre: String
    /**
     * A position in the stored shuffled order, not a cartoon number; it is saved as soon as a name
     * is solved.
     */
    private var numOfCartoon: Int = 0
    private var numMonedas: Int = 0
    private var numGiros: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        numOfCartoon = prefs("Imagen").getInt("Numero_de_Imagen", 0)
        numMonedas = prefs("Monedas").getInt("Numero_de_monedas", 200)
        numGiros = prefs("Giros").getInt("Numero_de_giros", 15)
        marcador()

        // 38 dp in pixels, e.g. 76 px at density 2.0, used for both slots and tiles.
        val tam = (38 * resources.displayMetrics.density).toInt()
        val layoutEspacios = findViewById<GridLayout>(R.id.layoutEspacios)
        val layoutFichas = findViewById<GridLayout>(R.id.layoutFichas)
        for (i in 0..15) {
            val espacio = TextView(this)
            espacio.setBackgroundColor(Color.DKGRAY)
            espacio.setTextColor(Color.WHITE)
            espacio.gravity = Gravity.CENTER
            espacio.textSize = 20f
            espacio.setOnClickListener { devolver(i) }
            val margen = ViewGroup.MarginLayoutParams(tam, tam)
            margen.setMargins(1, 1, 1, 1)
            layoutEspacios.addView(espacio, margen)
            espacios[i] = espacio

            val ficha = Button(this)
            ficha.setOnClickListener { colocar(i) }
            layoutFichas.addView(ficha, tam, tam)
            fichas[i] = ficha
        }

        findViewById<Button>(R.id.masLetra).setOnClickListener { masUnaLetra() }
        findViewById<Button>(R.id.menosLetra).setOnClickListener { menosUnaLetra() }
        findViewById<Button>(R.id.ruleta).setOnClickListener { girarRuleta() }
        findViewById<Button>(R.id.siguiente).setOnClickListener { mostrar() }
        mostrar()
    }

    private fun mostrar() {
        if (numOfCartoon >= 200) {
            finish()
            return
        }
        // The order is a list of cartoon numbers separated by commas; with "13,3," and
        // numOfCartoon 1 this picks 3, which also indexes the names resource and the drawable
        // caricatura3.
        val numero = prefs("ImagenesAzar").getString("Numero_de_Imagenes", "")!!.split(",")[numOfCartoon].toInt()
        nombre = getString(R.string.nombres).split(",")[numero]
        findViewById<ImageView>(R.id.imagen).setImageResource(resources.getIdentifier("caricatura$numero", "drawable", packageName))

        val letras = nombre.toMutableList()
        // Pads the name with random letters so every tile gets one; TAZ gets 13 extra letters, and
        // these may repeat letters of the name.
        while (letras.size < 16) {
            letras.add('A' + Random().nextInt(26))
        }
        letras.shuffle()
        // Slots past the name get -2 and GONE, so indexOf(-1) never picks them, and their "" text
        // adds nothing to the joined answer in colocar.
        for (i in 0..15) {
            espacios[i]!!.text = ""
            espacios[i]!!.visibility = if (i < nombre.length) View.VISIBLE else View.GONE
            origen[i] = if (i < nombre.length) -1 else -2
            fichas[i]!!.text = letras[i].toString()
            fichas[i]!!.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.layout_correcto).visibility = View.GONE
    }

    private fun colocar(ficha: Int) {
        // This is the first empty visible slot; when all of them are full, the tap does nothing.
        val espacio = origen.indexOf(-1)
        if (espacio < 0) {
            return
        }
        espacios[espacio]!!.text = fichas[ficha]!!.text
        origen[espacio] = ficha
        // The answer is compared only once the last slot is filled; hidden slots hold "", so the
        // join equals the letters placed.
        val lleno = -1 !in origen
        if (lleno && espacios.joinToString("") { it!!.text } == nombre) {
            // This branch returns before the tile is hidden and passes the tile's index to
            // ComprobarNombreTimer; the next picture appears only when siguiente calls mostrar.
            ComprobarNombreTimer(this, ficha, 1000, 1000).start()
            numOfCartoon++
            prefs("Imagen").edit().putInt("Numero_de_Imagen", numOfCartoon).apply()
            return
        }
        fichas[ficha]!!.visibility = View.INVISIBLE
        // A full but wrong answer stays in the slots until the player takes the tiles back with
        // devolver.
        if (lleno) {
            IncorrectoTimer(this, 300, 300).start()
        }
    }

    private fun devolver(espacio: Int) {
        // Only slots that hold a tile react; empty (-1) and hidden (-2) slots ignore taps.
        if (origen[espacio] >= 0) {
            fichas[origen[espacio]]!!.visibility = View.VISIBLE
            espacios[espacio]!!.text = ""
            origen[espacio] = -1
        }
    }

    private fun masUnaLetra() {
        if (numMonedas < precio) {
            dialogo("No tienes suficientes monedas", MasUnaLetraListener)
            return
        }
        val espacio = origen.indexOf(-1)
        // Finds a visible tile that matches the name's letter at the first empty slot: for TAZ
        // with Z placed first, slot 1 needs an A. If no slot is empty or no such tile is visible,
        // the result is -1 and nothing is charged.
        val ficha = fichas.indexOfFirst { espacio >= 0 && it!!.visibility == View.VISIBLE && it.text[0] == nombre[espacio] }
        if (ficha >= 0) {
            numMonedas -= precio
            guardar()
            // colocar fills the same first empty slot that was matched above.
            colocar(ficha)
        }
    }

    private fun menosUnaLetra() {
        if (numMonedas < precio) {
            dialogo("No tienes suficientes monedas", MenosUnaLetraListener1)
            return
        }
        // A padding letter that also occurs in the name is never removed. A tile hidden here is
        // not in origen, so devolver cannot bring it back during this round.
        val ficha = fichas.firstOrNull { it!!.visibility == View.VISIBLE && it.text[0] !in nombre }
        if (ficha == null) {
            dialogo("No quedan letras para quitar", MenosUnaLetraListener2)
            return
        }
        ficha.visibility = View.INVISIBLE
        numMonedas -= precio
        guardar()
    }

    private fun girarRuleta() {
        if (numGiros == 0) {
            dialogo("No te quedan giros", RotateRouletteListener)
            return
        }
        // For example, grados 100 falls in sector 100/45 = 2 and pays 30 coins, and 359 pays 80.
        val grados = Random().nextInt(360)
        // Three full turns plus grados, turning about the wheel's centre; fillAfter keeps the
        // wheel at its final angle. The coins are added at once, not when the animation ends.
        val giro = RotateAnimation(0f, 1080f + grados, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        giro.duration = 3000
        giro.fillAfter = true
        findViewById<ImageView>(R.id.rueda).startAnimation(giro)
        numGiros--
        // Eight sectors, from 10 to 80 coins.
        numMonedas += (grados / 45 + 1) * 10
        guardar()
    }

    /**
     * Writes both totals on every call, so any change to coins or spins must come through here to
     * be saved and shown.
     */
    private fun guardar() {
        prefs("Monedas").edit().putInt("Numero_de_monedas", numMonedas).apply()
        prefs("Giros").edit().putInt("Numero_de_giros", numGiros).apply()
        marcador()
    }

    private fun marcador() {
        findViewById<TextView>(R.id.marcador).text = "Monedas: $numMonedas   Giros: $numGiros"
    }

    private fun prefs(nombre: String) = getSharedPreferences(nombre, Context.MODE_PRIVATE)

    private fun dialogo(mensaje: String, listener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(mensaje)
        builder.setPositiveButton("Aceptar", listener)
        builder.create().show()
    }
}
