/*
 * Builds the shared menu screens for activities that extend this class. It makes scrolling columns
 * of navigation buttons, an optional forum-leaf button beside each one, a bottom gallery that
 * opens other apps' store listings, and an animated forum button. Subclasses must fill
 * listaActividades in the same order as the button names, because each button's click uses its
 * list position to pick the activity class to start. Both button builders share mNumTaps with the
 * rows they create: each row tap counts down, and reaching zero calls huevoDePascua and restores
 * the starting count.
 */
package com.framework.informacion.base

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.framework.informacion.R
import com.framework.informacion.gallery.InfiniteGallery
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * This is the root class of all main menus of this app. Add an activity must use this as base class.
 * This paint different elements in menus like, buttons, toolbar, etc.
 */
@Suppress("DEPRECATION")
abstract class MenuBase : ActivityBase() {

    // Name of the activities stored by the child class
    var nombres: List<String> = ArrayList()
    // Class of the forum to be shown
    var foro: Class<Any>? = null
    // List of forum with comments. Posible use.
    var nombresForo: List<String> = ArrayList()
    // Name of this activity.
    var nombre: String = ""
    // Here is storaged the class of the activities
    var listaActividades: MutableList<Any> = ArrayList()

    /**
     * Hides the toolbar before the base activity is created.
     *
     * @param savedInstanceState bundle de android para dar estado inicial a la app
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it already holds false while the base class's
        // creation code runs.
        showToolbar = false
        super.onCreate(savedInstanceState)
    }

    /**
     * Add the forum class
     * @param foro1
     */
    fun addForo(foro1: Class<Any>) {
        // This only stores the class; crearBotonesForo takes its forum class as a parameter and
        // never reads this field.
        this.foro = foro1
    }

    /**
     * This method create the buttons and attach then in the view with the given context.
     * Constants like the width and the high od the button, containers size,
     * padding, colors and others are taken from:
     * `R.integer.menu_h_boton`
     * `R.integer.menu_w_boton`
     *
     * Creation and attached is made dynamically in the LinerLayout given in `vistaPrincipal`.
     *
     * @param nombres names to be asigned by every button created
     * @param Foro is the class of the forum
     * @param background background of the buttons.
     */
    @SuppressLint("ResourceType")
    fun crearBotonesForo(esPrincipal: Boolean, vistaPrincipal: LinearLayout, nombres: List<String>, nombresForo: List<String>, background: Drawable?, menuTextButtonColor: Int, app_name1: String, Foro: Class<*>,
            drawForo: Int, numTaps: Int, huevo: Int?,font:Int=0): Boolean {
        // Stores the name only when appState is non-null; the gallery click handlers later log
        // appState's app_name.
        appState?.app_name = app_name1
        // Width and height are vars because a zero selects fill or wrap sizing, and for the main
        // menu's last button both are scaled down in place.
        var alto = resources.getInteger(R.integer.menu_h_boton)
        var ancho = resources.getInteger(R.integer.menu_w_boton)
        val peso = resources.getInteger(R.integer.menu_peso_boton)
        val space = resources.getInteger(R.integer.menu_espacio_boton)
        val tamLetra = resources.getDimension(R.dimen.menu_tam_text_boton)
        val colorLetra = ContextCompat.getColor(this, menuTextButtonColor)
        val backBoton = R.anim.boton_menu
        // Each build resets the shared countdown, so taps made before a rebuild are discarded.
        mNumTaps = numTaps

        // Establecemos la posicion de los botones
        val layoutParams2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The outer column takes its share of vistaPrincipal according to the menu_peso_boton
        // weight.
        layoutParams2.weight = peso.toFloat()
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        vistaPrincipal.addView(linearLayout, layoutParams2)
        // The nesting is vistaPrincipal, then a vertical column, then a ScrollView, then a centred
        // vertical line that receives one row per name.
        val scrollView = ScrollView(this)
        scrollView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        linearLayout.addView(scrollView, layoutParams)
        val layoutParams3 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val line = LinearLayout(this)
        line.orientation = LinearLayout.VERTICAL
        line.gravity = Gravity.CENTER_HORIZONTAL
        scrollView.addView(line, layoutParams3)

        // One row is built per name; an empty list adds only the trailing spacer.
        for (i in nombres.indices) {
            val layoutParams1: LinearLayout.LayoutParams
            // Zero sizes are resolved here: both zero gives full width with wrapped height, and a
            // zero width alone gives full width at alto.
            if (ancho == 0 && alto == 0)
                layoutParams1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            else if (ancho == 0)
                layoutParams1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, alto)
            else if (alto == 0)
                layoutParams1 = LinearLayout.LayoutParams(ancho, LinearLayout.LayoutParams.WRAP_CONTENT)
            else if (esPrincipal && i == nombres.size - 1) {
                ancho = (ancho * 0.8).toInt()
                alto = (alto * 0.8).toInt()
                layoutParams1 = LinearLayout.LayoutParams(ancho, alto)
            } else
                layoutParams1 = LinearLayout.LayoutParams(ancho, alto)
            // A spacing resource of 0 is replaced by 50 px above and below.
            if (space == 0)
                layoutParams1.setMargins(0, 50, 0, 50)
            else
                layoutParams1.setMargins(0, space, 0, space)
            val boton = Button(this)
            // The id equals the list position, so the click handler below maps this button to
            // listaActividades[i].
            boton.id = i
            boton.setBackgroundResource(backBoton)
            val index = boton.id
            boton.text = nombres[i]
            boton.setTextColor(colorLetra)
            if (esPrincipal && i == nombres.size - 1)
                // On the main menu, the last button's text is 2 px smaller than the others.
                boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra - 2)
            else
                boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra)
            // Codes 1 and 2 pick the alternate typefaces; 0 and any other value use the default
            // font.
            when(font){
                0->boton.typeface = AppBase.font
                1->boton.typeface = AppBase.font1
                2->boton.typeface = AppBase.font2
                else -> boton.typeface = AppBase.font
            }
            // A non-null background replaces the animated resource that was set above.
            if (background != null)
                boton.background = background
            boton.layoutParams = layoutParams1
            val nuevaLinea = LinearLayout(this)
            layoutParams1.setMargins(0, 0, 0, 0)
            // The row is 50 px taller than the button: alto 100 gives a 150 px row, and a zero
            // alto gives a 50 px row.
            nuevaLinea.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, alto + 50)
            nuevaLinea.gravity = Gravity.CENTER_HORIZONTAL
            // Taps on the row around the button count down to the easter egg
            nuevaLinea.setOnClickListener {
                mNumTaps--
                Log.e("mNumTaps: ", "" + mNumTaps)
                if (mNumTaps < 1) {
                    huevoDePascua(huevo)
                    mNumTaps = numTaps
                }
            }
            line.addView(nuevaLinea)
            nuevaLinea.addView(boton)

            var hoja: Button? = null

            // The condition reduces to "not the main menu's last row", so every other row gets a
            // forum leaf.
            if (!esPrincipal || (esPrincipal && i != nombres.size - 1)) {
                val animFoco = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_foro)
                hoja = Button(this)
                hoja.gravity = Gravity.CENTER_VERTICAL
                hoja.typeface = AppBase.font
                hoja.setBackgroundResource(drawForo)
                hoja.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra)
                // The listener receives the rotate animation, both name lists, this row's index
                // and the forum class, so each leaf is tied to its own row.
                hoja.setOnClickListener(MenuBaseCrearBotonesForoClosure(this, animFoco, nombresForo, i, nombres, Foro, hoja))
                val linearLayout = LinearLayout(this)
                linearLayout.setBackgroundColor(Color.TRANSPARENT)
                linearLayout.gravity = Gravity.CENTER
                val wll = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                wll.gravity = Gravity.CENTER
                nuevaLinea.addView(linearLayout, wll)
                // The leaf size comes from the hoja_w_boton and hoja_h_boton resources and is
                // applied to both the params and the button.
                val wlp = LinearLayout.LayoutParams(resources.getInteger(R.integer.hoja_w_boton), resources.getInteger(R.integer.hoja_h_boton))
                wlp.setMargins(3, 3, 3, 3)
                wlp.gravity = Gravity.CENTER
                hoja.width = resources.getInteger(R.integer.hoja_w_boton)
                hoja.height = resources.getInteger(R.integer.hoja_h_boton)
                linearLayout.addView(hoja, wlp)
            }
            // listaActividades must hold a Class at every index of nombres; otherwise the cast or
            // the list lookup fails when the button is clicked.
            findViewById<Button>(index).setOnClickListener {
                val intent = Intent(applicationContext, listaActividades[index] as Class<*>)
                startActivity(intent)
                // Replaces the default transition with the fade and hold animations.
                overridePendingTransition(R.anim.fade, R.anim.hold)
            }
        }
        // A 200 px empty block ends the scrolling column, leaving room below the last row.
        val espaciado = LinearLayout(this)
        espaciado.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200)
        line.addView(espaciado)
        // The result is always true.
        return true
    }

    /**
     * This method create the buttons and attach then in the view with the given context.
     * Constants like the width and the high od the button, containers size,
     * padding, colors and others are taken from:
     * `R.integer.menu_h_boton`
     * `R.integer.menu_w_boton`
     *
     * Creation and attached is made dynamically in the LinerLayout given in `vistaPrincipal`.
     *
     * @param nombres names to be asigned by every button created
     * @param background background of the buttons.
     */
    @SuppressLint("ResourceType")
    fun crearBotones(esPrincipal: Boolean, vistaPrincipal:LinearLayout,nombres: List<String>, background: Drawable?,
                                   menuTextButtonColor:Int, numTaps: Int, huevo: Int?, font:Int=0): Boolean {
        // This builder uses the same sizing, tap countdown and click rules as crearBotonesForo,
        // but adds no forum leaves, no app name and no trailing spacer.
        var ancho = resources.getInteger(R.integer.menu_w_boton)
        var alto = resources.getInteger(R.integer.menu_h_boton)
        val peso = resources.getInteger(R.integer.menu_peso_boton)
        val space = resources.getInteger(R.integer.menu_espacio_boton)
        val tamLetra = resources.getDimension(R.dimen.menu_tam_text_boton)
        val colorLetra = ContextCompat.getColor(this, menuTextButtonColor)
        val backBoton = R.anim.boton_menu
        mNumTaps = numTaps

        // Establecemos la posicion de los botones en el Layout creado anteriormente
        val layoutParams2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The outer column is weighted by menu_peso_boton, as in crearBotonesForo.
        layoutParams2.weight = peso.toFloat()
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        vistaPrincipal.addView(linearLayout, layoutParams2)
        val scrollView = ScrollView(this)
        scrollView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
        // The ScrollView keeps its own weighted params of 1.0 instead of taking new ones.
        linearLayout.addView(scrollView)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val line = LinearLayout(this)
        line.orientation = LinearLayout.VERTICAL
        line.gravity = Gravity.CENTER_HORIZONTAL
        scrollView.addView(line, layoutParams)

        // With an empty nombres list, only the empty scroll structure is added.
        for (i in nombres.indices) {
            val layoutParams1: LinearLayout.LayoutParams
            // Si los parametros son 0, los rellenamos aqui
            if (ancho == 0 && alto == 0)
                layoutParams1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            else if (ancho == 0)
                layoutParams1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, alto)
            else if (alto == 0)
                layoutParams1 = LinearLayout.LayoutParams(ancho, LinearLayout.LayoutParams.WRAP_CONTENT)
            else if (esPrincipal && i == nombres.size - 1) {
                ancho = (ancho * 0.8).toInt()
                alto = (alto * 0.8).toInt()
                layoutParams1 = LinearLayout.LayoutParams(ancho, alto)
            }
            else
                layoutParams1 = LinearLayout.LayoutParams(ancho, alto)
            if (space == 0)
                layoutParams1.setMargins(0, 50, 0, 50)
            else
                layoutParams1.setMargins(0, space, 0, space)
            val boton = Button(this)
            // The list position serves as the view id and as the index into listaActividades.
            boton.id = i
            boton.setBackgroundResource(backBoton)
            val index = boton.id
            boton.text = nombres[i]
            boton.setTextColor(colorLetra)
            if (esPrincipal && i == nombres.size - 1)
                boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra - 2)
            else
                boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra)
            when(font){
                0->boton.typeface = AppBase.font
                1->boton.typeface = AppBase.font1
                2->boton.typeface = AppBase.font2
                else -> boton.typeface = AppBase.font
            }
            if (background != null)
                boton.background = background
            boton.layoutParams = layoutParams1
            val nuevaLinea = LinearLayout(this)
            layoutParams1.setMargins(0, 0, 0, 0)
            nuevaLinea.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, alto + 50)
            nuevaLinea.gravity = Gravity.CENTER_HORIZONTAL
            // Taps on the row around the button count down to the easter egg
            nuevaLinea.setOnClickListener {
                mNumTaps--
                Log.e("mNumTaps: ", "" + mNumTaps)
                if (mNumTaps < 1) {
                    huevoDePascua(huevo)
                    mNumTaps = numTaps
                }
            }
            line.addView(nuevaLinea)
            nuevaLinea.addView(boton)
            // Each index needs a matching activity Class in listaActividades, or the click fails.
            findViewById<Button>(index).setOnClickListener {
                val intent = Intent(applicationContext, listaActividades[index] as Class<*>)
                startActivity(intent)
                overridePendingTransition(R.anim.fade, R.anim.hold)
            }
        }
        // The result is always true.
        return true
    }


    /**
     * This method make every element of the main menu gallery
     */
    fun ponerGallery(vistaPrincipal:LinearLayout, colorTextMenu:Int) {

        // The order of the icons matches the position cases in the click handler below.
        val imgs = intArrayOf(R.drawable.icon_drogas, R.drawable.icon_filo, R.drawable.icon_mito, R.drawable.icon_psico, R.drawable.icon_politica)

        // The counter and the handler are shared with the background runnable started below.
        val count = AtomicReference<Int?>(0)
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        val handler = Handler()
        val dm = resources.displayMetrics
        // The screen size is stored in the shared fields before the gallery's size flags are
        // chosen.
        widthDevice = dm.widthPixels
        heightDevice = dm.heightPixels
        Log.d("widthDevice", "" + widthDevice)
        Log.d("heightDevice", "" + heightDevice)
        var tmGrande = false
        var tmPeque = false
        // Either orientation counts: 1080x1920 and 1920x1080 are both large, and 320x480 is small.
        if (widthDevice > 1070 && heightDevice > 1910 || heightDevice > 1070 && widthDevice > 1910)
            tmGrande = true
        else if (widthDevice < 330 && heightDevice < 490 || heightDevice < 330 && widthDevice < 490)
            tmPeque = true

        val jazzy = InfiniteGallery(this, tmGrande, tmPeque)
        jazzy.setResourceImages(imgs)
        jazzy.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            var appNameDestino: String
            // The gallery repeats, so the position is reduced modulo 5; for example, position 7
            // gives case 2.
            when (position % imgs.size) {
                0 -> appNameDestino = "com.example." + "drogas"
                1 -> appNameDestino = "com.example." + "filosofia"
                2 -> appNameDestino = "com.example." + "mitologiagriega"
                3 -> appNameDestino = "com.example." + "corrientespsicologicas"
                4 -> appNameDestino = "com.example." + "politica"
                else -> appNameDestino = "com.example." + "mitologiagriega"
            }

            try {
                val bundle = Bundle()
                // An empty string is logged when appState or its app_name is null.
                bundle.putString("app_name", appState?.app_name?:"")
                bundle.putString("appNameDestino", appNameDestino)
                // The !! throws if mFirebaseAnalytics is null, and the catch below handles only
                // ActivityNotFoundException.
                mFirebaseAnalytics!!.logEvent("BotonGallery", bundle)

                // The store app's URI scheme is tried first.
                val marketIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appNameDestino))
                startActivity(marketIntent)
            } catch (anfe: ActivityNotFoundException) {
                // Without a handler for the store scheme, the same listing opens through the web
                // URL instead.
                val browserIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appNameDestino))
                startActivity(browserIntent)
            }
        }

        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, 0, 30)
        // Both the gallery block and its inner line use a weight of 10.
        lp.weight = 10f

        // The runnable runs on its own thread, using the shared counter and handler.
        Thread(MenuBasePonerGalleryRunnableClosure(count, jazzy, handler)).start()

        val line = LinearLayout(this)
        line.orientation = LinearLayout.VERTICAL
        val lp3 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp3.setMargins(0, 0, 0, 80)
        lp3.weight = 10f
        line.layoutParams = lp3
        val tv = TextView(this)
        tv.setTextColor(ContextCompat.getColor(this, colorTextMenu))
        // This variant uses fixed label text, while ponerGalleryR reads R.string.moreApps.
        tv.text = "More apps:"
        tv.textSize = 15f
        tv.typeface = AppBase.font
        tv.setBackgroundColor(Color.TRANSPARENT)
        tv.gravity = Gravity.RIGHT
        val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp2.setMargins(20, 10, 10, 20)
        line.addView(tv, lp2)
        line.addView(jazzy)

        // The finished block is appended to the end of vistaPrincipal.
        vistaPrincipal.addView(line, lp)
    }
    /**
     * This method make every element of the main menu gallery
     */
    fun ponerGalleryR(vistaPrincipal:RelativeLayout, colorTextMenu:Int) {

        // This builds the same gallery and click handling as ponerGallery, but the block is pinned
        // to the bottom-left of a RelativeLayout.
        val imgs = intArrayOf(R.drawable.icon_drogas, R.drawable.icon_filo, R.drawable.icon_mito, R.drawable.icon_psico, R.drawable.icon_politica)

        val count = AtomicReference<Int?>(0)
        val handler = Handler()
        val dm = resources.displayMetrics
        widthDevice = dm.widthPixels
        heightDevice = dm.heightPixels
        Log.d("widthDevice", "" + widthDevice)
        Log.d("heightDevice", "" + heightDevice)
        var tmGrande = false
        var tmPeque = false
        // This uses the same size thresholds as ponerGallery.
        if (widthDevice > 1070 && heightDevice > 1910 || heightDevice > 1070 && widthDevice > 1910)
            tmGrande = true
        else if (widthDevice < 330 && heightDevice < 490 || heightDevice < 330 && widthDevice < 490)
            tmPeque = true

        val jazzy = InfiniteGallery(this, tmGrande, tmPeque)
        jazzy.setResourceImages(imgs)
        jazzy.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            var appNameDestino: String
            // Positions wrap modulo 5 onto the five icons.
            when (position % imgs.size) {
                0 -> appNameDestino = "com.example." + "drogas"
                1 -> appNameDestino = "com.example." + "filosofia"
                2 -> appNameDestino = "com.example." + "mitologiagriega"
                3 -> appNameDestino = "com.example." + "corrientespsicologicas"
                4 -> appNameDestino = "com.example." + "politica"
                else -> appNameDestino = "com.example." + "mitologiagriega"
            }

            try {
                val bundle = Bundle()
                bundle.putString("app_name", appState?.app_name?:"")
                bundle.putString("appNameDestino", appNameDestino)
                // A null mFirebaseAnalytics throws here, and the catch does not handle it.
                mFirebaseAnalytics!!.logEvent("BotonGallery", bundle)

                val marketIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appNameDestino))
                startActivity(marketIntent)
            } catch (anfe: ActivityNotFoundException) {
                // This is the web fallback for when no app can handle the store scheme.
                val browserIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appNameDestino))
                startActivity(browserIntent)
            }
        }

        // The block is aligned to the parent's left and bottom edges with a 10 px bottom margin,
        // so later siblings do not push it.
        val lp = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE)
        lp.bottomMargin=10

        // Same as ponerGallery: a background runnable shares the counter and the handler.
        Thread(MenuBasePonerGalleryRRunnableClosure(count, jazzy, handler)).start()

        val line = LinearLayout(this)
        line.orientation = LinearLayout.VERTICAL
        val lp3 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp3.setMargins(0, 0, 0, 80)
        lp3.weight = 10f
        line.layoutParams = lp3
        val tv = TextView(this)
        tv.setTextColor(ContextCompat.getColor(this, colorTextMenu))
        tv.text = getString(R.string.moreApps)
        tv.textSize = 15f
        tv.typeface = AppBase.font
        tv.setBackgroundColor(Color.TRANSPARENT)
        tv.gravity = Gravity.RIGHT
        val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The label margins differ from ponerGallery's (20, 10, 20, 10 instead of 20, 10, 10, 20).
        lp2.setMargins(20, 10, 20, 10)
        line.addView(tv, lp2)
        line.addView(jazzy)

        vistaPrincipal.addView(line, lp)
    }

    /**
     * Adds one forum button at the bottom-left of vistaPrincipal, plays a two-stage entrance
     * animation on it, and opens Foro with app, category and title extras on click.
     */
    @SuppressLint("ResourceType")
    fun ponerBotonForoR(vistaPrincipal:RelativeLayout,nombre:String, background: Drawable?, menuTextButtonColor:Int,Foro: Class<*>,app_name:String,categoria: String,titulo:String): Boolean {

        // The size comes from the forum-specific resources, not the menu button ones.
        val tamTextoBoton = resources.getDimension(R.dimen.menu_tam_letra_foro)
        var alto = resources.getInteger(R.integer.menu_h_boton_foro)
        var ancho = resources.getInteger(R.integer.menu_w_boton_foro)
        val colorLetra = ContextCompat.getColor(this, menuTextButtonColor)

        // Zero sizes get defaults (width 200, height 100), and non-zero sizes are scaled to 80
        // percent; for example, 250x125 becomes 200x100.
        if (ancho == 0 && alto == 0) {
            ancho = 200
            alto = 100
        }
        else if (ancho == 0) {
            ancho = 200
        } else if (alto == 0) {
            alto = 100
        }else{
            ancho = (ancho * 0.8).toInt()
            alto = (alto * 0.8).toInt()
        }

        val backBoton = R.anim.boton_menu
        val btn = Button(this)
        btn.setBackgroundResource(backBoton)
        btn.text = nombre
        btn.setTextColor(colorLetra)
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamTextoBoton)
        btn.typeface = AppBase.font
        if (background != null)
            btn.background = background
        // The button sits 10 px from the left and 150 px above the bottom, at the computed width
        // and height.
        val layoutParams1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE)
        layoutParams1.leftMargin=10
        layoutParams1.bottomMargin =150
        layoutParams1.height = alto
        layoutParams1.width = ancho
        vistaPrincipal.addView(btn, layoutParams1)

        // The entrance animation is picked by the parity of the current second, so which of the
        // two plays varies from run to run.
        val animBoton = if (Calendar.getInstance().get(Calendar.SECOND) % 2 == 0) AnimationUtils.loadAnimation(this, R.anim.anim_nuevo_comentario_atravesinver) else AnimationUtils.loadAnimation(this, R.anim.anim_nuevo_comentario_arriba)
        // The animation waits 800 ms, then runs for 500 ms.
        animBoton.startOffset = 800
        animBoton.duration = 500
        animBoton.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // When the entrance ends, a second 300 ms animation starts on the same button.
            override fun onAnimationEnd(animation: Animation) {
                val animFoco = AnimationUtils.loadAnimation(this@MenuBase, R.anim.anim_nuevo_comentario2)
                animFoco.duration = 300
                animFoco.setAnimationListener(MenuBasePonerBotonForoRClosure())
                btn.startAnimation(animFoco)
            }
        })
        btn.startAnimation(animBoton)
        btn.setOnClickListener {
            // When isOnline() returns false, the click does nothing.
            if(isOnline()) {
                val intent = Intent(applicationContext, Foro)
                // The forum activity receives the app name, category and title under the APP,
                // CATEGORIA and NOMBRE keys.
                intent.putExtra("APP", app_name)
                intent.putExtra("CATEGORIA", categoria)
                intent.putExtra("NOMBRE", titulo)
                startActivity(intent)
                overridePendingTransition(R.anim.fade, R.anim.hold)
            }
        }
        // The result is always true.
        return true
    }
}
