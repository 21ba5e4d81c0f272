/*
 * Shows one page of forum comments in a RecyclerView, each with its nested replies, and adds a
 * footer row for page navigation after the last comment. addComentarios replaces the list with a
 * new page, drops comments whose ids are in the removal list, and stores the page number and order
 * flag that the footer reads when it is bound. Each comment row sets listener objects, built from
 * the holder and the comment, on its vote, share and reply buttons. After a vote, tratarPuntuacion
 * updates the stored vote state, forwards the vote to the hosting ForoBase, adjusts the score and
 * recolors the row.
 */
package com.framework.informacion.ForoBase

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.framework.informacion.R
import com.framework.informacion.base.AppBase
import com.framework.informacion.base.ForoBase
import com.github.johnpersano.supertoasts.library.SuperActivityToast

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async

/**
 * The adapter mixes two row kinds: one comment row per element of items, then one footer row. The
 * list passed in is the one it keeps and changes.
 */
class ComentarioAdapter(
		val context: Context,
		var appState: AppBase,
		val items: MutableList<Comentario>,
		val nombre: String): RecyclerView.Adapter<ComentarioAdapter.ViewHolder>() {
	
	lateinit var respuestaAux: Comentario
	/**
	 * View type ids. TYPE_FOOTER is returned only for the position equal to items.size.
	 */
	private val TYPE_ITEM = 1
	private val TYPE_FOOTER = 2
	/**
	 * Current page number as text. The footer shows it and disables the back button while it is
	 * "1".
	 */
	var mPag = "1"
	/**
	 * Removal entries for the current page. They are used to filter items, and their count also
	 * feeds the footer's full-page check.
	 */
	var mEliminates: MutableList<Eliminacion> = arrayListOf()
	/**
	 * Order flag. When it is "1", the footer row is made invisible but keeps its space.
	 */
	var ordenB = "0"
	
	override fun getItemViewType(position: Int): Int {
		return if (isPositionFooter(position)) {
			TYPE_FOOTER
		}
		else {
			TYPE_ITEM
		}
	}
	
	// The footer occupies the slot right after the last comment
	private fun isPositionFooter(position: Int): Boolean {
		return position == items.size
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComentarioAdapter.ViewHolder {
		
		// Any other view type falls back to the comment layout. The view type is also stored in
		// the holder, and bindData uses it to choose which branch to run.
		return when (viewType) {
			TYPE_ITEM -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_comentariok, parent, false), context, viewType)
			TYPE_FOOTER -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listview_footer, parent, false), context, viewType)
			else -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_comentariok, parent, false), context, viewType)
		}
	}
	
	override fun onBindViewHolder(holder: ComentarioAdapter.ViewHolder, position: Int) {

		when {
			// Comment rows get their element. The footer position, and position 0 of an empty
			// list, get null, which bindData ignores unless the holder is a footer.
			items.size > 0 && position < items.size -> holder.bindData(items[position])
			position >= items.size -> holder.bindData(null)
		}
	}
	
	/**
	 * The extra slot is the footer. With 5 comments the count is 6 and position 5 is the footer.
	 * With no comments the count is 1.
	 */
	override fun getItemCount()= items.size + 1
	
	/**
	 * Removes the comment and animates only that row. The footer moves up one position along with
	 * the rows after it.
	 */
	fun removeAt(position: Int) {
		items.removeAt(position)
		notifyItemRemoved(position)
	}
	
	/**
	 * Replaces the whole page in place and does not call any notify method itself. It also filters
	 * the caller's newItems list in place.
	 */
	fun addComentarios(newItems: MutableList<Comentario>, pag:String, eliminates: ArrayList<Eliminacion>, orden:String) {
		ordenB = orden
		mEliminates.clear()
		mEliminates = eliminates
		// Runs after mEliminates is replaced, so the filter uses this page's removal list.
		newItems.removeAll {checkEliminate(it)}
		items.clear()
		items.addAll(newItems)
		mPag = pag

	}

	/**
	 * Linear scan that matches on id_comment alone. It returns false when the removal list is
	 * empty.
	 */
	fun checkEliminate(comentario: Comentario) : Boolean {
		for (eliminacion in mEliminates) {
			if (eliminacion.id_comentario == comentario.id_comentario)
				return true
		}
		return false
		
	}
	
	/**
	 * One holder class serves both row kinds. mViewType decides at bind time whether it acts as a
	 * footer or a comment row.
	 */
	inner class ViewHolder(val containerView: View, var mContext: Context, var mViewType: Int): RecyclerView.ViewHolder(containerView) {
		
		var sumaresta: String = "0"
		/**
		 * Gives the listener objects, which hold only the holder, a way to reach the enclosing
		 * adapter.
		 */
		val adapter get() = this@ComentarioAdapter
		
		fun bindData(comentario: Comentario?) {
			// Footer branch. The comentario argument is ignored here.
			if (mViewType == TYPE_FOOTER) {
				val numPag = containerView.findViewById<TextView>(R.id.numPag)
				numPag.text = mPag
				if (mPag == "1") {
					val atrasBtn = containerView.findViewById<Button>(R.id.atrasBtn)
					atrasBtn.isEnabled = false
				}
				else {
					val atrasBtn = containerView.findViewById<Button>(R.id.atrasBtn)
					atrasBtn.isEnabled = true
				}
				// The count before filtering is compared with 20. For example, 17 shown plus 3
				// removed makes 20, so forward stays enabled. 15 plus 2 makes 17, so it is
				// disabled.
				if ((items.size + mEliminates.size) < 20) {
					val adelanteBtn = containerView.findViewById<Button>(R.id.adelanteBtn)
					adelanteBtn.isEnabled = false

				}
				else {
					val adelanteBtn = containerView.findViewById<Button>(R.id.adelanteBtn)
					adelanteBtn.isEnabled = true
				}

				if (ordenB == "1") {
					containerView.visibility = View.INVISIBLE
				}
				else {
					containerView.visibility = View.VISIBLE
				}
				val adelanteBtn = containerView.findViewById<Button>(R.id.adelanteBtn)
				// Both listeners are set again on every bind and receive this holder.
				adelanteBtn.setOnClickListener(ComentarioAdapterViewHolderBindDataAdelanteClosure(this))
				val atrasBtn = containerView.findViewById<Button>(R.id.atrasBtn)
				atrasBtn.setOnClickListener(ComentarioAdapterViewHolderBindDataAtrasClosure(this))
			}
			else if (comentario != null) {
				// Writes "0" back into the model, so the toInt below and later vote arithmetic
				// start from a number.
				if (comentario.puntuacion == null || comentario.puntuacion.isEmpty())
					comentario.puntuacion = "0"

				// The score picks the row background: below 0 it is red, 0 to 19 it is
				// transparent, and 20 or more it is gold. The same rule is applied again after a
				// vote.
				val puntint = comentario.puntuacion.toInt()
				if (Integer.MIN_VALUE <= puntint && puntint <= -1) {
					containerView.setBackgroundResource(R.drawable.fondo_rojo)
				}
				else if (0 <= puntint && puntint <= 19) {
					// The ARGB value has alpha 0, which clears the background left from a
					// previously bound red or gold row.
					containerView.setBackgroundColor(Color.parseColor("#00000000"))
				}
				else if (20 <= puntint && puntint <= Integer.MAX_VALUE) {
					containerView.setBackgroundResource(R.drawable.fondo_dorado)
				}
				
				val nombre = containerView.findViewById<TextView>(R.id.nombre)
				nombre.text = comentario.nombre
				val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
				puntuacion.text = comentario.puntuacion
				val texto = containerView.findViewById<TextView>(R.id.texto)
				texto.text = comentario.texto
				val fechaHora = containerView.findViewById<TextView>(R.id.fechaHora)
				fechaHora.text = comentario.hora + " " + comentario.fecha
				
				try {
					// The ripple drawable is applied only on Lollipop and later. Any exception is
					// reported through AppBase.sendEvent instead of stopping the bind.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						val listItemChild = containerView.findViewById<LinearLayout>(R.id.listItemChild)
						listItemChild.setBackgroundResource(R.drawable.ripple_effect)
					}
				}
				catch (e: Exception) {
					AppBase.sendEvent(context, "Error", "ripple_effect")
				}
				
				containerView.findViewById<View>(R.id.sumar).setOnClickListener(ComentarioAdapterViewHolderBindDataSumarClosure(this, comentario))
				containerView.findViewById<View>(R.id.restar).setOnClickListener(ComentarioAdapterViewHolderBindDataRestarClosure(this, comentario))
				containerView.findViewById<View>(R.id.compartir).setOnClickListener(ComentarioAdapterViewHolderBindDataCompartirClosure(this, comentario))
				containerView.findViewById<View>(R.id.buttonResponder).setOnClickListener(ComentarioAdapterViewHolderBindDataResponderClosure(this, comentario))
				
				val layoutRespuestas = containerView.findViewById<LinearLayout>(R.id.layoutrespuestas)
				// Holders are recycled, so the replies from a previous comment are removed before
				// this comment's replies are added.
				layoutRespuestas.removeAllViews()
				
				val respuestas = comentario.respuestas
				if (respuestas != null && respuestas.size > 0) {
					for (num in 0..respuestas.size - 1) {
						val viewRespuesta = LayoutInflater.from(containerView.context).inflate(R.layout.list_item_respuestak, null)
						
						val nombreR = viewRespuesta.findViewById<TextView>(R.id.nombreR)
						nombreR.text = respuestas.get(num).nombre
						val textoR = viewRespuesta.findViewById<TextView>(R.id.textoR)
						textoR.text = respuestas.get(num).texto
						val fechaHoraR = viewRespuesta.findViewById<TextView>(R.id.fechaHoraR)
						fechaHoraR.text = respuestas.get(num).hora + " " + respuestas.get(num).fecha
						
						// The closing section is shown once any reply exists.
						val layoutFinRespuestas = containerView.findViewById<LinearLayout>(R.id.finrespuestas)
						layoutFinRespuestas.visibility = (View.VISIBLE)
						// The last reply's margin is made invisible, leaving no spacer after the
						// final entry.
						if (num == respuestas.size - 1) {
							val margenR = viewRespuesta.findViewById<LinearLayout>(R.id.margenR)

							margenR.visibility = (View.INVISIBLE)
						}
						layoutRespuestas.addView(viewRespuesta)
					}
				}
			}
		}
		
		fun sumaClick(v: View, comentario: Comentario) {
			// A 100 ms rotation plays on the vote button. The listener object gets the holder, the
			// clicked view and the comment to act on.
			val animationSumar = AnimationUtils.loadAnimation(v.context, R.anim.anim_rotate_foro)
			animationSumar.duration = 100
			animationSumar.setAnimationListener(ComentarioAdapterViewHolderSumaClickClosure(this, v, comentario))
			containerView.findViewById<View>(R.id.sumar).startAnimation(animationSumar)
		}
		
		fun restaClick(v: View, comentario: Comentario) {
			val animationRestar = AnimationUtils.loadAnimation(v.context, R.anim.anim_rotate_foro)
			animationRestar.duration = 100
			animationRestar.setAnimationListener(ComentarioAdapterViewHolderRestaClickClosure(this, v, comentario))
			containerView.findViewById<View>(R.id.restar).startAnimation(animationRestar)
		}
		
		fun compartirClick(v: View, comentario: Comentario) {
			val animationCompartir = AnimationUtils.loadAnimation(v.context, R.anim.anim_rotate_foro)
			animationCompartir.duration = 100
			animationCompartir.setAnimationListener(ComentarioAdapterViewHolderCompartirClickClosure(this, comentario))
			containerView.findViewById<View>(R.id.compartir).startAnimation(animationCompartir)
		}
		
		fun responderClick(v: View, comentario: Comentario) {
			// The reply animation and its listener start only while ForoBase reports being online.
			// Otherwise the click does nothing.
			if ((mContext as ForoBase).isOnline()) {
				val animationResponder = AnimationUtils.loadAnimation(v.context, R.anim.anim_nuevo_comentario2)
				animationResponder.duration = 300
				animationResponder.setAnimationListener(ComentarioAdapterViewHolderResponderClickClosure(this, v, comentario))
				containerView.findViewById<View>(R.id.buttonResponder).startAnimation(animationResponder)
			}
		}
		

		fun getPuntuacion(v: View, comentario: Comentario, sumaresta:String) {

			// Starts a coroutine on the UI context without awaiting it. The closure receives the
			// vote direction ("1" or "-1").
			async(UI, block = ComentarioAdapterViewHolderGetPuntuacionClosure(this, v, comentario, sumaresta))

		}
			
		fun tratarPuntuacion(punt: Puntuacion, v: View, comentario: Comentario, sumaresta:String) {
			// The local vote is stored as -1, 0 or 1. An upvote moves it one step up, and from 1
			// it only shows a toast. An id of 0 means no stored vote yet, so a record set to 1 is
			// saved instead. Each accepted step adds 1 to the displayed score.
			if (sumaresta=="1") {
				if (punt.id != 0) {
					if (punt.puntuacion == -1) {
						punt.puntuacion = 0
						actualizarPuntuacion(v, punt)
						if (mContext is ForoBase) {
							(mContext as ForoBase).puntuarComentario(comentario.id_comentario, sumaresta)
						}
						comentario.puntuacion = (comentario.puntuacion.toInt() + 1).toString()
						val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
						puntuacion.text = comentario.puntuacion.toString()
					}
					else if (punt.puntuacion == 0) {
						punt.puntuacion = 1
						actualizarPuntuacion(v, punt)
						if (mContext is ForoBase) {
							(mContext as ForoBase).puntuarComentario(comentario.id_comentario, sumaresta)
						}
						comentario.puntuacion = (comentario.puntuacion.toInt() + 1).toString()
						val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
						puntuacion.text = comentario.puntuacion.toString()
					}
					else {
						SuperActivityToast.create(v.context, v.context.getString(R.string.errorpuntuarmas), 2750).show()
					}
				}
				else {
					// A new record is filled from the comment before being saved. For example,
					// score "19" with no prior vote becomes "20", and the row turns gold below.
					punt.id_comentario = comentario.id_comentario
					punt.categoria = comentario.categoria
					punt.puntuacion = 1
					guardarPuntuacion(v, punt)
					if (mContext is ForoBase) {
						(mContext as ForoBase).puntuarComentario(comentario.id_comentario, sumaresta)
					}
					comentario.puntuacion = (comentario.puntuacion.toInt() + 1).toString()
					val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
					puntuacion.text = comentario.puntuacion.toString()
				}
				
			}
			else if (sumaresta=="-1") {
				if (punt.id != 0) {
					// Mirrors the upvote path one step down. At -1 it only shows a toast, and each
					// accepted step subtracts 1 from the score.
					if (punt.puntuacion == 1) {
						punt.puntuacion = 0
						actualizarPuntuacion(v, punt)
						if (mContext is ForoBase) {
							(mContext as ForoBase).puntuarComentario(comentario.id_comentario, sumaresta)
						}
						comentario.puntuacion = (comentario.puntuacion.toInt() - 1).toString()
						val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
						puntuacion.text = comentario.puntuacion.toString()
					}
					else if (punt.puntuacion == 0) {
						punt.puntuacion = -1
						actualizarPuntuacion(v, punt)
						if (mContext is ForoBase) {
							(mContext as ForoBase).puntuarComentario(comentario.id_comentario, sumaresta)
						}
						comentario.puntuacion = (comentario.puntuacion.toInt() - 1).toString()
						val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
						puntuacion.text = comentario.puntuacion.toString()
					}
					else {
						SuperActivityToast.create(v.context, v.context.getString(R.string.errorpuntuarmenos), 2750).show()
					}
				}
				else {
					punt.id_comentario = comentario.id_comentario
					punt.categoria = comentario.categoria
					punt.puntuacion = -1
					guardarPuntuacion(v, punt)
					if (mContext is ForoBase) {
						(mContext as ForoBase).puntuarComentario(comentario.id_comentario, sumaresta)
					}
					comentario.puntuacion = (comentario.puntuacion.toInt() - 1).toString()
					val puntuacion = containerView.findViewById<TextView>(R.id.puntuacion)
					puntuacion.text = comentario.puntuacion.toString()
				}
			}

			// Recolors with the same ranges used in bindData, since the score may have crossed 0
			// or 20.
			val puntuacion = comentario.puntuacion.toInt()
			if (Integer.MIN_VALUE <= puntuacion && puntuacion <= -1) {
				containerView.setBackgroundResource(R.drawable.fondo_rojo)
			}
			else if (0 <= puntuacion && puntuacion <= 19) {
				containerView.setBackgroundColor(Color.parseColor("#00000000"))
			}
			else if (20 <= puntuacion && puntuacion <= Integer.MAX_VALUE) {
				containerView.setBackgroundResource(R.drawable.fondo_dorado)
			}
			
			// Rebinds every visible row, not just this one.
			notifyDataSetChanged()
		}

		/**
		 * Updates an existing vote record on a UI-context coroutine, without waiting for it to
		 * finish.
		 */
		fun actualizarPuntuacion(v: View, punt: Puntuacion) {

			async(UI, block = ComentarioAdapterViewHolderActualizarPuntuacionClosure(v, punt))

		}

		/**
		 * Stores a new vote record (id 0) on a UI-context coroutine, without waiting for it to
		 * finish.
		 */
		fun guardarPuntuacion(v: View, punt: Puntuacion) {

			async(UI, block = ComentarioAdapterViewHolderGuardarPuntuacionClosure(v, punt))

		}
	}
	
	inner class FooterViewHolder(val containerView: View, context: Context): RecyclerView.ViewHolder(containerView) {
		fun bindData(comentario: Comentario) {
		
		}
	}
}
