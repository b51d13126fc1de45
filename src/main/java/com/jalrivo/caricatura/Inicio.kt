/*
 * Runs the home screen of the game, with ads and a bonus that pays out in coins and spins.
 * onCreate loads a banner and an interstitial, which is shown as soon as it loads. It also
 * prepares a rewarded video that the bonus text plays. On the first run it stores a shuffled order
 * of 200 image indices. onResume reloads the image number, coins and spins from SharedPreferences
 * into fields, and onRewarded adds to those cached fields. So the reward totals depend on onResume
 * having run first.
 */
package com.jalrivo.caricatura

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import java.util.Random

class Inicio : AppCompatActivity(), RewardedVideoAdListener {

    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mRewardedVideoAd: RewardedVideoAd
    /**
     * Image number read from the "Imagen" preferences in onResume and shown in numImagen.
     */
    private var numOfCartoon: Int = 0
    /**
     * Cached coin count; onRewarded adds to it and writes it back to "Monedas".
     */
    private var numMonedas: Int = 0
    /**
     * Holds the "azar" flag: 0 means the shuffled image order has not been stored yet.
     */
    private var generarNumeros: Int = 0
    private var numGiros: Int = 0
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inicio)

        // The ads SDK is initialised before any banner, interstitial or rewarded request is made
        // in this method.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // The listener shows the ad on load, so each onCreate ends with an interstitial over the
        // home screen once it arrives.
        mInterstitialAd.adListener= object : AdListener(){
            override fun onAdLoaded() {
                showInterstitial()
            }
        }

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        // Routes the video callbacks to this activity's overrides; onRewarded credits the bonus
        // and onRewardedVideoAdClosed requests the next video.
        mRewardedVideoAd.rewardedVideoAdListener = this
        loadRewardedVideoAd()



findViewById<TextView>(R.id.bonus).setOnClickListener(object :View.OnClickListener{
    override fun onClick(view: View?) {
        // When online but no video has loaded yet, the tap does nothing.
        if (ConnectivityDetector.isConnectingToInternet(this@Inicio)){
        if (mRewardedVideoAd.isLoaded){
            mRewardedVideoAd.show()
        }}else{
            val builder = AlertDialog.Builder(this@Inicio)
            builder.setMessage("No hay conexi\u00f3n de red. Intente m\u00e1s tarde")
            builder.setCancelable(true)
            builder.setIcon(R.drawable.wifi)
            builder.setPositiveButton("Cerrar",object: DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.cancel()
                    // Pressing "Cerrar" also closes this activity, not just the dialog.
                    this@Inicio.finish()
                }
            })
            val alert = builder.create()
            alert.show()

        }
    }

})

        val numAzar : SharedPreferences = getSharedPreferences("Azares", Context.MODE_PRIVATE)
        // After imagenesAzar writes 1 here, later launches skip the shuffle and keep the stored
        // order.
        generarNumeros = numAzar.getInt("azar", 0)

        if (generarNumeros==0){
        imagenesAzar()
        }


        val jugar = findViewById<Button>(R.id.jugar)

        jugar.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                val intent = Intent(this@Inicio, MainActivity::class.java)
                startActivity(intent)
            }
        })
    }


    // Read each time Inicio shows, so that what the game spent, won and solved is kept.
    override fun onResume() {
        super.onResume()
        val numeroImg : SharedPreferences = getSharedPreferences("Imagen", Context.MODE_PRIVATE)
        numOfCartoon = numeroImg.getInt("Numero_de_Imagen", 0)

        val coins : SharedPreferences = getSharedPreferences("Monedas", Context.MODE_PRIVATE)
        // With nothing stored, the player starts with 200 coins and 15 spins.
        numMonedas = coins.getInt("Numero_de_monedas", 200)

        val giros : SharedPreferences = getSharedPreferences("Giros", Context.MODE_PRIVATE)
        numGiros = giros.getInt("Numero_de_giros", 15)

        val numeros = findViewById<TextView>(R.id.numImagen)
numeros.text = numOfCartoon.toString()
    }

  /**
   * Builds a permutation of 0..199 by drawing and keeping only unseen values until 200 distinct
   * ones are held. The bound works out to 199 - 0 + 1 + 0 = 200, so nextInt returns 0..199. The
   * loop keeps drawing until the last missing value turns up, and each check scans the whole list.
   */
  private fun imagenesAzar(){
        //array de 0 al 199 sin repetidos
        val range = 0..199
        val numbers = ArrayList<Int>()
        while (numbers.size < range.last + 1){
            val random = Random().nextInt(range.last -range.first + 1 + range.first)
            if (!numbers.contains(random)){
                numbers.add(random)
            }
        }

        // Every number is followed by a comma, the last one included: an order starting 5, 0 gives
        // "5,0,...,".
        val num = StringBuilder()
        for(i in 0..range.last){
            num.append(numbers[i])
            num.append(",")
        }

        val guardar : SharedPreferences.Editor = getSharedPreferences("ImagenesAzar", Context.MODE_PRIVATE).edit()
        guardar.putString("Numero_de_Imagenes", num.toString())
        guardar.apply()

        // The flag is set only after the order string has been queued for saving.
        val numAzar : SharedPreferences.Editor = getSharedPreferences("Azares", Context.MODE_PRIVATE).edit()
        numAzar.putInt("azar", 1)
        numAzar.apply()

  }

    private fun showInterstitial() {
        // The ad is shown only if it has finished loading.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    private fun loadRewardedVideoAd() {
        // Runs from onCreate and again after each close, so the bonus text normally has a video
        // ready.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
                AdRequest.Builder().build())
    }


    override fun onRewardedVideoAdLeftApplication() {
        }

    override fun onRewardedVideoAdClosed() {
        // A shown video is not played again; a new one is requested for the next bonus tap.
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        }

    override fun onRewardedVideoAdLoaded() {
        }

    override fun onRewardedVideoAdOpened() {
       }

    /**
     * Always adds 100 coins and 5 spins, whatever the reward holds. The totals build on the values
     * read in onResume, so 200 coins become 300.
     */
    override fun onRewarded(reward: RewardItem) {
        val coins : SharedPreferences.Editor = getSharedPreferences("Monedas", Context.MODE_PRIVATE).edit()
        numMonedas += 100
        coins.putInt("Numero_de_monedas", numMonedas)
        coins.apply()

        val giros : SharedPreferences.Editor = getSharedPreferences("Giros", Context.MODE_PRIVATE).edit()
        // Example for spins: the default 15 becomes 20.
        numGiros += 5
        giros.putInt("Numero_de_giros", numGiros)
        giros.apply()

        // A dialog confirms the credit; the values were already saved above, even if the dialog is
        // dismissed.
        val builder = AlertDialog.Builder(this)
        builder.setMessage("\u00a1Felicidades! Haz ganado +100 Monedas y 5 Giros")
        builder.setIcon(R.mipmap.coins)
        builder.setCancelable(true)
        builder.setTitle("Bonus Gratis")
        builder.setPositiveButton("Aceptar") { dialog, _ ->
            dialog.cancel()
        }
        val alert = builder.create()
        alert.show()
    }

    override fun onRewardedVideoStarted() {
       }

    override fun onRewardedVideoCompleted() {
        }

}
