/*
 * Abstract activity base that builds an information sheet in code: a scrollable body with an
 * optional image and HTML description text, plus a row of action buttons. ponerCuerpo must run
 * before crearBotones-related loading calls, since ponerDescripcion records the container and
 * TextView that showProgressIndeterminate and stopProgressIndeterminate swap with a spinner.
 * Description text is parsed from HTML on worker threads and handed to mHandler as
 * UPDATE_TEXT_VIEW or APPEND_TEXT_VIEW messages. hiloDescripcion chains those threads so the
 * pieces arrive in call order. While a load runs, the four buttons are disabled and re-enabled
 * when it stops.
 */
package com.framework.informacion.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.framework.informacion.R
import com.wang.avi.AVLoadingIndicatorView

/**
 * Subclasses call ponerCuerpo and crearBotones on the layout they pass in; the fields below are
 * filled by those calls and are null until then.
 */
abstract class HojaBase : ActivityBase() {

    /**
     * Container that holds the description; set by ponerDescripcion and reused to swap the text
     * for the spinner.
     */
    var contDes: LinearLayout? = null
    /**
     * Created fresh on each ponerDescripcion call, so a second call replaces the view the progress
     * methods and compartirSocial use.
     */
    var descripcionText: TextView? = null
    var spin: AVLoadingIndicatorView? = null
    var tStart: Long = 0

    var tStop: Long = 0
    var tDelta: Long = 0

    var bMas: Button? = null
    var bMenos: Button? = null
    var bForo: Button? = null
    var bSocial: Button? = null

    /**
     * Pixel size actually applied to the description: the dimension resource minus 10.
     */
    var globalDescriptionTextSize = 0f
    var nombreSocial = ""

    /**
     * Message codes passed as the what value of messages sent to mHandler: one replaces the text,
     * one appends to it.
     */
    internal val UPDATE_TEXT_VIEW = 333
    internal val APPEND_TEXT_VIEW = 444

    internal val SIZE = 555
    val ANIMATION_TIME: Long = 400 //milis

    // The last worker thread that posts description text; the next one waits for it, so the
    // text reaches mHandler in order
    private var hiloDescripcion: Thread? = null

    // Receives the text posted from the worker threads
    @SuppressLint("HandlerLeak")
    internal val mHandler: HojaBaseMHandlerClosure = HojaBaseMHandlerClosure(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sheets are shown without the toolbar
        showToolbar = false
        super.onCreate(savedInstanceState)
    }

    fun ponerCuerpo(principalLinear: LinearLayout,
                    descripcion: String,
                    fontDes: Typeface?,
                    resImagen: Int,
                    color: Int,
                    descripcion2: String = "",
                    descripcion3: String = "",
                    descripcion4: String = ""): LinearLayout {

        // Sizes come from resources, so they can differ per screen configuration; image height and
        // width of 0 select the wrap or fill cases in ponerFoto.
        val tamDescripcion = resources.getDimension(R.dimen.hoja_tam_descripcion)
        val imgHeight = resources.getInteger(R.integer.hoja_h_imagen)
        val imgWidth = resources.getInteger(R.integer.hoja_w_imagen)
        val cuerpoPeso = resources.getInteger(R.integer.hoja_peso_cuerpo)
        val marginDescripcion = resources.getInteger(R.integer.hoja_margin_cuerpo)

        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)

        // Weight decides how much of principalLinear the body takes next to the button row, whose
        // weight comes from hoja_peso_boton.
        params.weight = cuerpoPeso.toFloat()

        val linearCuerpo = LinearLayout(this)
        linearCuerpo.orientation = LinearLayout.VERTICAL

        principalLinear.addView(linearCuerpo, params)

        // The ScrollView keeps long descriptions readable without pushing the button row off
        // screen.
        val scroll = ScrollView(this)
        scroll.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f)
        linearCuerpo.addView(scroll)

        val paramCuerpo = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        val cuerpo = LinearLayout(this)
        cuerpo.orientation = LinearLayout.VERTICAL
        cuerpo.gravity = Gravity.CENTER_HORIZONTAL
        scroll.addView(cuerpo, paramCuerpo)

        // A resource id of 0 means no image, so the body starts with the description.
        if (resImagen != 0 ){
            ponerFoto(cuerpo, resImagen, imgHeight, imgWidth)
        }

        ponerDescripcion(cuerpo, descripcion, tamDescripcion, marginDescripcion, fontDes, color)

        // Extra parts are appended only after ponerDescripcion has started its thread, so each
        // append waits for it; empty strings are skipped rather than sent as empty messages.
        if (descripcion2.isNotEmpty()) {
            apppendDescripcion(descripcion2)
        }
        if (descripcion3.isNotEmpty()){
            apppendDescripcion(descripcion3)
        }
        if (descripcion4.isNotEmpty()) {
            apppendDescripcion(descripcion4)
        }

        // Returns the outer weighted body, not the inner scrolled column.
        return linearCuerpo

    }

    fun ponerFoto(cont: LinearLayout, imagen: Int, heigh: Int, width: Int){

        val foto = ImageView(this)
        foto.setImageResource(imagen)
        // Measuring with UNSPECIFIED gives the drawable's natural size before layout, used below
        // to compare against the requested size.
        foto.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measureHeight = foto.measuredHeight
        val measureWidth = foto.measuredWidth

        Log.d("Imagen " + tituloText, "Height: " + measureHeight + " Width: " + measureWidth)
        Log.d("ImagenView " + tituloText, "Height: " + foto.height + " Width: " + foto.width)

        // Example: width 0 and heigh 300 with a 200 px tall image gives full width and fixed 300
        // px height; a 400 px tall image instead keeps its natural size. Both sizes non-zero fill
        // the parent in both directions.
        val paramsFoto: LinearLayout.LayoutParams = if ((width == 0) && (heigh == 0)) {
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f)
        } else if (width == 0) {
            if (measureHeight < heigh) {
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        heigh,
                        1f)
            } else {
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f)
            }
        } else if (heigh == 0) {

            if (measureWidth < width) {
                LinearLayout.LayoutParams(
                        width,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f)
            } else {
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f)
            }
        } else {
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f)
        }

        // Left, top and right margins are 10 px with none below, so the description's own top
        // margin sets the gap.
        paramsFoto.setMargins(10, 10, 10, 0)
        cont.addView(foto, paramsFoto)

        val zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_vibrar)
        foto.setOnClickListener(HojaBasePonerFotoClosure(zoomAnimation))

    }

    fun ponerDescripcion(cont: LinearLayout, descripcion: String, tamano: Float, margin: Int, font : Typeface?, color: Int){

        contDes = cont

        val paramsDes = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        )
        // Top margin of 40 px separates the text from the image; the side margin comes from the
        // caller.
        paramsDes.setMargins(margin, 40, margin, 10)

        globalDescriptionTextSize = tamano
        // Example: a 50 px dimension gives 40 px text, set in pixel units below so no further
        // scaling is applied.
        globalDescriptionTextSize -= 10
        descripcionText = TextView(this)

        if (descripcionText != null) {
            descripcionText!!.movementMethod = LinkMovementMethod.getInstance()
            // Web URLs in the text become links, and LinkMovementMethod makes them respond to
            // taps.
            descripcionText!!.autoLinkMask = Linkify.WEB_URLS
            descripcionText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalDescriptionTextSize)
            descripcionText!!.setTextColor(color)
            if (font != null) {
                descripcionText!!.typeface = font
            }

            descripcionText!!.gravity = Gravity.CENTER_HORIZONTAL

        }

        // HTML parsing runs off the UI thread; the TextView is added empty now and its text
        // arrives later through mHandler.
        val t1 = Thread(Runnable {
            val message = mHandler.obtainMessage(UPDATE_TEXT_VIEW, fromHtml2(descripcion))
            mHandler.sendMessage(message)
        })
        t1.start()
        // Recorded so a following apppendDescripcion can wait for this thread before sending its
        // message.
        hiloDescripcion = t1

        contDes?.addView(descripcionText, paramsDes)

    }

    fun apppendDescripcion (des: String) {

        // Captures the previous thread before replacing it, so each append waits for exactly the
        // one started before it.
        val anterior = hiloDescripcion
        val t2 = Thread(Runnable {

            // Parsing happens before the join, so pieces parse in parallel but are sent in order;
            // for descripcion, descripcion2 and descripcion3 the handler gets UPDATE, then APPEND,
            // then APPEND.
            val message = mHandler.obtainMessage(APPEND_TEXT_VIEW, fromHtml2(des))
            // With no earlier thread, the message is sent at once.
            anterior?.join()
            mHandler.sendMessage(message)

        })
        t2.start()
        hiloDescripcion = t2

    }

    fun crearBotones(vistaPrincipal: LinearLayout,
                         drawMenos: Int,
                         drawMas: Int,
                         drawShare: Int,
                         drawForo: Int,
                         app_name: String,
                         nombre: String,
                         categoria: String,
                         c: Class<*>,
                         referencias: Boolean = false) {

        var buttonHeight = resources.getInteger(R.integer.hoja_h_boton)
        var buttonWidth = resources.getInteger(R.integer.hoja_w_boton)
        val pesoBoton = resources.getInteger(R.integer.hoja_peso_boton)

        val paramsBotones = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                80f)
        // Overrides the 80 given in the constructor, so the row's weight comes only from the
        // resource.
        paramsBotones.weight = pesoBoton.toFloat()

        val layoutBotones = LinearLayout(this)
        // With a sum of 100, cells of 25 give four equal columns, and cells of 33 give three when
        // referencias is true.
        layoutBotones.weightSum = 100f

        vistaPrincipal.addView(layoutBotones, paramsBotones)

        val layButton1 = LinearLayout(this)
        layButton1.setBackgroundColor(0)
        layButton1.gravity = Gravity.CENTER

        val layButton2 = LinearLayout(this)
        layButton2.setBackgroundColor(0)
        layButton2.gravity = Gravity.CENTER

        val layButton3 = LinearLayout(this)
        layButton3.setBackgroundColor(0)
        layButton3.gravity = Gravity.CENTER

        val layButton4 = LinearLayout(this)
        layButton4.setBackgroundColor(0)
        layButton4.gravity = Gravity.CENTER

        val paramButtons = if (!referencias){
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    25f)
        } else {
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    33f)
        }

        // Cells are added in the order minus, plus, share, forum, so that is the order on screen.
        layoutBotones.addView(layButton1, paramButtons)
        layoutBotones.addView(layButton3, paramButtons)
        layoutBotones.addView(layButton2, paramButtons)

        // With referencias the forum cell is never attached, so its button is built below but not
        // shown.
        if (!referencias){
            layoutBotones.addView(layButton4, paramButtons)
        }

        // Smaller buttons on small screens
        if (widthDevice < heightDevice) {
            // Example: a 320 by 480 screen in portrait, or 480 by 320 in landscape, shrinks each
            // button by 20 px in both directions.
            if ((widthDevice < 321) && (heightDevice < 481)) {
                buttonWidth -= 20
                buttonHeight -= 20
            }
        } else {
            if (((heightDevice < 321) && (widthDevice < 481))) {
                buttonWidth -= 20
                buttonHeight -= 20
            }
        }

        val rotateMenosAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_menos)
        val rotateShareAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_share)
        val rotateMasAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_mas)
        val rotateForoAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_foro)

        bMenos = Button(this)
        bMenos?.typeface = AppBase.font
        bMenos?.setBackgroundResource(drawMenos)
        bMenos?.setOnClickListener(HojaBaseCrearBotonesMenosClosure(this, rotateMenosAnim))

        val paramsMenos = LinearLayout.LayoutParams(
                buttonWidth,
                buttonHeight)
        paramsMenos.setMargins(3, 3, 3, 3)
        layButton1.addView(bMenos, paramsMenos)

        bSocial = Button(this)
        bSocial?.gravity = Gravity.CENTER
        bSocial?.typeface = AppBase.font
        bSocial?.setBackgroundResource(drawShare)
        bSocial?.setOnClickListener(HojaBaseCrearBotonesSocialClosure(this, rotateShareAnim, referencias, app_name))

        val paramsSocial = LinearLayout.LayoutParams(
                buttonWidth,
                buttonHeight)
        paramsSocial.setMargins(3, 3, 3, 3)
        layButton2.addView(bSocial, paramsSocial)

        bMas = Button(this)
        bMas?.gravity = Gravity.CENTER
        bMas?.typeface = AppBase.font
        bMas?.setBackgroundResource(drawMas)
        bMas?.setOnClickListener(HojaBaseCrearBotonesMasClosure(this, rotateMasAnim))

        val paramsMas = LinearLayout.LayoutParams(
                buttonWidth,
                buttonHeight)
        paramsMas.setMargins(3, 3, 3, 3)
        layButton3.addView(bMas, paramsMas)

        bForo = Button(this)
        bForo?.gravity = Gravity.CENTER
        bForo?.typeface = AppBase.font
        bForo?.setBackgroundResource(drawForo)
        bForo?.setOnClickListener(HojaBaseCrearBotonesForoClosure(this, rotateForoAnim, c, app_name, categoria, nombre))

        val paramsForo = LinearLayout.LayoutParams(
                buttonWidth,
                buttonHeight)
        paramsForo.setMargins(3, 3, 3, 3)
        layButton4.addView(bForo, paramsForo)
    }

    fun enviarMail(app: String) {
        val mail = Intent(Intent.ACTION_SEND)
        // The rfc822 type limits the chooser to apps that handle mail.
        mail.type = "message/rfc822"
        mail.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppBase.mailContacto))
        mail.putExtra(Intent.EXTRA_SUBJECT, app + " " + getString(R.string.subject))
        mail.putExtra(Intent.EXTRA_TEXT, getString(R.string.body))
        startActivity(Intent.createChooser(mail, getString(R.string.selectmail)))
    }

    override fun showProgressIndeterminate() {
        // Inflated without a parent, so the layout's own root parameters are dropped when it is
        // added to contDes.
        viewG = LayoutInflater.from(this).inflate(R.layout.spin, null)
        contDes?.removeView(descripcionText)
        contDes?.addView(viewG)
        // Looked up from the activity, so it only finds the indicator once viewG is attached
        // through contDes.
        spin = findViewById(R.id.avi)
        spin?.show()

        // Buttons stay disabled until stopProgressIndeterminate runs.
        buttonsDisabled()
    }

    override fun stopProgressIndeterminate() {
        spin?.hide()
        contDes?.removeView(viewG)

        //No siempre va a estar en la vista, ver que pasa si se cambia de vista antes de acabar la carga del texto
        try {
            // A view that still has a parent cannot be added again, so it is detached first; in
            // either case the text goes to the end of contDes.
            if (descripcionText?.parent == null) {
                contDes?.addView(descripcionText)
            } else {
                (descripcionText?.parent as ViewGroup?)?.removeView(descripcionText)
                contDes?.addView(descripcionText)
            }
        } catch (e: Exception){
            val bundle = Bundle()
            bundle.putString("app_name", appState?.app_name ?: "")
            bundle.putString("title", "Error stopProgress/HojaBase: ")
            bundle.putString("message", e.message.toString())
            mFirebaseAnalytics!!.logEvent("HojaBaseError", bundle)
        }

        buttonsEnabled()
    }

    fun buttonsDisabled() {
        bForo?.isEnabled = false
        bMas?.isEnabled = false
        bMenos?.isEnabled = false
        bSocial?.isEnabled = false
    }

    fun buttonsEnabled() {
        bForo?.isEnabled = true
        bMas?.isEnabled = true
        bMenos?.isEnabled = true
        bSocial?.isEnabled = true
    }

    /**
     * The parameter shadows the nombreSocial field, so the value passed in is used as both subject
     * and chooser title.
     */
    internal fun compartirSocial(nombreSocial: String) {

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"

        //Titulo -> Asunto
        share.putExtra(Intent.EXTRA_SUBJECT, nombreSocial)

        //Titulo + descripcion -> Contenido
        share.putExtra(Intent.EXTRA_TEXT, tituloText?.text.toString() + "\n " + descripcionText?.text)
        startActivity(Intent.createChooser(share, nombreSocial))

    }

    @Suppress("DEPRECATION")
    private fun fromHtml2(html: String): Spanned {
        // From API 24 the legacy mode is requested explicitly so parsing matches the
        // single-argument call used on older versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // This was deprecated in API level 24.
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

}
