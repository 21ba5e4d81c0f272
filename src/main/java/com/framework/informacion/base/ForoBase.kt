/*
 * Runs a forum screen: it reads the app, category and name from the starting intent, builds the
 * comment list with its swipe handler and loads page 1. getList moves the page counter, fetches
 * that page on an IO thread and hands a non-empty result to filtrarLista, which continues in a UI
 * coroutine. Comment, reply and vote sends all go through enviar, which shows an error for a
 * failed or unsuccessful response; only a new comment reloads page 1 afterwards. The page number
 * in mPag and the newest-id anchor in ultima are reset together.
 */
package com.framework.informacion.base

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.framework.informacion.ForoBase.Comentario
import com.framework.informacion.ForoBase.ComentarioAdapter
import com.framework.informacion.R
import com.framework.informacion.api.APIResponse
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL
import java.util.Random

/**
 * Base screen of a forum: the comments of one category from the comment service, 20 a page, with
 * their replies. The starting intent carries APP, CATEGORIA and NOMBRE.
 */
open class ForoBase : ActivityBase() {

    var app = ""
    var categoria = ""
    var nombre = ""
    // "0" newest first, "1" best first
    var ordenB = "0"
    /**
     * Page being shown, kept as a decimal string; getList parses it with toInt, so it must stay
     * numeric.
     */
    var mPag = "1"
    // Newest comment id when page 1 was loaded ("0" before), so new comments do not shift the pages
    var ultima = "0"
    /**
     * Created in bindUI with an empty list; the network callbacks fill it through addComentarios
     * or the filter closure.
     */
    var mAdapter: ComentarioAdapter? = null
    /**
     * Assigned in bindUI; reading it earlier throws, so the swipe handler is attached only after
     * this assignment.
     */
    lateinit var mList: RecyclerView

    /**
     * Created on first use by ForoBaseMPulsionLifeServiceClosure and reused for every request of
     * this screen.
     */
    val mPulsionLifeService by lazy(ForoBaseMPulsionLifeServiceClosure)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string rather than null.
        app = intent.getStringExtra("APP") ?: ""
        categoria = intent.getStringExtra("CATEGORIA") ?: ""
        nombre = intent.getStringExtra("NOMBRE") ?: ""
        title = nombre
        // The layout is inflated before bindUI, which looks up its views by id.
        layoutInflater.inflate(R.layout.foro, vistaPrincipal)
        bindUI()
        randomAnimation()
        getList(1)
    }

    fun bindUI() {
        findViewById<Button>(R.id.nuevoComentario).setOnClickListener(ForoBaseBindUINuevoComentarioClosure(this))
        // Switching the order reloads from page 1, which also clears the ultima anchor.
        findViewById<CheckBox>(R.id.ordenMejores).setOnCheckedChangeListener { _, mejores ->
            ordenB = if (mejores) "1" else "0"
            getList(1)
        }
        mList = findViewById(R.id.listaComentarios)
        mList.layoutManager = LinearLayoutManager(this)
        // appState!! throws if the base activity has no state at this point.
        mAdapter = ComentarioAdapter(this, appState!!, ArrayList(), nombre)
        mList.adapter = mAdapter
        // Runs after mList has its layout manager and adapter, because the swipe helper attaches
        // to mList.
        setUpRecyclerSwipeHandler()
    }

    fun setUpRecyclerSwipeHandler() {
        ItemTouchHelper(ForoBaseSetUpRecyclerSwipeHandlerClosure(this, this)).attachToRecyclerView(mList)
    }

    fun randomAnimation() {
        // Each of the two entry animations is chosen with equal odds.
        val anim = AnimationUtils.loadAnimation(this,
                if (Random().nextBoolean()) R.anim.anim_nuevo_comentario_arriba else R.anim.anim_nuevo_comentario_atravesinver)
        anim.setAnimationListener(ForoBaseRandomAnimationClosure())
        findViewById<Button>(R.id.nuevoComentario).startAnimation(anim)
    }

    /**
     * 1 loads the first page again, 2 the next page and 3 the previous one.
     */
    fun getList(tipo: Int) {
        // Example: on page 3, tipo 2 gives 4 and tipo 3 gives 2; on page 1, tipo 3 keeps 1 and
        // still fetches again. Any other tipo fetches the current page unchanged.
        when (tipo) {
            // Clearing ultima lets the next non-empty response set a fresh anchor.
            1 -> { mPag = "1"; ultima = "0" }
            2 -> mPag = (mPag.toInt() + 1).toString()
            3 -> if (mPag.toInt() > 1) mPag = (mPag.toInt() - 1).toString()
        }
        showProgress()
        // The request runs on an IO thread and its result is handled on the main thread, so the
        // callbacks may touch views.
        mPulsionLifeService.getComentarios(app, categoria, ordenB, appState?.user_idioma ?: "", mPag, ultima)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comentarios ->
                    if (comentarios.isEmpty()) {
                        // ForoBaseFiltrarListaClosure reads comentarios[0], so an empty page is shown here
                        mAdapter?.addComentarios(ArrayList(), mPag, ArrayList(), ordenB)
                        mAdapter?.notifyDataSetChanged()
                        hideProgress()
                    } else {
                        // Only the first load after a reset sets the anchor, to the largest id of
                        // that page; ids 41, 57 and 12 give "57". Later pages keep it, and every
                        // id must parse as an integer.
                        if (ultima == "0") ultima = comentarios.maxOf { it.id_comentario.toInt() }.toString()
                        filtrarLista(comentarios)
                    }
                }, { error ->
                    hideProgress()
                    // The loader is hidden before the failure message is shown.
                    showError(error.message)
                })
    }

    fun filtrarLista(comentarios: List<Comentario>) {
        // Runs ForoBaseFiltrarListaClosure as a coroutine on the UI dispatcher with this page's
        // comments.
        async(UI, block = ForoBaseFiltrarListaClosure(this, comentarios))
    }

    fun sendComentario(nombre: String, texto: String, categoria: String, idUsuario: String, idioma: String, aux: String, rutaImagen: String) {
        // Only a successful insert reloads page 1 so the new comment shows; failures go to
        // showError.
        enviar(mPulsionLifeService.insertComentario(nombre, texto, categoria, idUsuario, idioma, aux, rutaImagen)) { getList(1) }
    }

    fun sendRespuesta(idComentario: String, nombre: String, texto: String, categoria: String, idUsuario: String, idioma: String, aux: String, rutaImagen: String) {
        // On success nothing follows; only a failure is shown.
        enviar(mPulsionLifeService.insertRespuesta(idComentario, nombre, texto, categoria, idUsuario, idioma, aux, rutaImagen))
    }

    fun puntuarComentario(idComentario: String, sumaresta: String) {
        // The vote is sent with this screen's category.
        enviar(mPulsionLifeService.puntuarComentario(idComentario, categoria, sumaresta))
    }

    fun guardarComentarioEliminado(idComentario: String, categoria: String) {
        // The closure runs on the background POOL dispatcher, off the main thread.
        async(POOL, block = ForoBaseGuardarComentarioEliminadoInlinedBgClosure(this, categoria, idComentario))
    }

    /**
     * A response with resultado true runs hecho, while false shows the response's error text; a
     * stream error shows its message. The default hecho does nothing.
     */
    private fun enviar(peticion: Observable<APIResponse>, hecho: () -> Unit = {}) {
        peticion.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it.resultado) hecho() else showError(it.error) }, { showError(it.message) })
    }

    fun showProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.avi).show()
    }

    fun hideProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
    }

    /**
     * Puts the banner in the given view or, when that is null, at the bottom of the forum.
     */
    override fun inicializarPublicidadBanner(vistaPrincipal: LinearLayout?, codigoPublicidad: String, tipo: AdSize) {
        // The banner flag is set before the view is built.
        publi = true
        // The AdView is kept in googleAdView and starts loading before it is added to a parent.
        googleAdView = AdView(this).apply {
            adSize = tipo
            adUnitId = codigoPublicidad
            adListener = ForoBaseInicializarPublicidadBannerClosure()
            loadAd(AdRequest.Builder().build())
        }
        (vistaPrincipal ?: this.vistaPrincipal)?.addView(googleAdView)
    }
}
