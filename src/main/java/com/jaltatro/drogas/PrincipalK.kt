/*
 * Shows the opening screen: the app title and a second label in AppBase fonts, a pulse view and
 * one button. Tapping the button loads a rotation, forces it to 500 ms and runs it on the root
 * layout. When the rotation ends, the screen's views are hidden, MenuK is started and this
 * activity finishes. The views found in onCreate are captured by both listeners, so those are the
 * ones hidden later.
 */
package com.jaltatro.drogas

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.framework.informacion.base.ActivityBase
import com.framework.informacion.base.AppBase

class PrincipalK : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate is called, so any use of it during that call already
        // sees false.
        showToolbar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.principal)

        // These lookups need setContentView first; each throws if the layout holds another view
        // type.
        val titulo = findViewById<TextView>(R.id.titulo)
        // La fuente para el nombre de la app
        titulo.typeface = AppBase.font1
        val pulse = findViewById<TextView>(R.id.pulse)
        val root = findViewById<RelativeLayout>(R.id.rootPrincipal)
        val jaltatro = findViewById<TextView>(R.id.jaltatro)
        jaltatro.typeface = AppBase.font
        val button = findViewById<Button>(R.id.boton)

        // Al pulsar el boton se gira la vista y se abre el menu
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This looks up the same rootPrincipal id as root, so the animated view is the
                // layout that is hidden at the end.
                val vista = findViewById<View>(R.id.rootPrincipal)
                val anim = AnimationUtils.loadAnimation(this@PrincipalK, R.anim.anim_rotate_principal)
                // This overrides whatever duration the anim_rotate_principal resource declares.
                anim.duration = 500
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        titulo.visibility = View.GONE
                        jaltatro.visibility = View.GONE
                        button.visibility = View.GONE
                        pulse.visibility = View.GONE
                        root.visibility = View.GONE
                        val general = Intent(this@PrincipalK, MenuK::class.java)
                        startActivity(general)
                        // Finishing after startActivity removes this screen from the back stack,
                        // so pressing back from MenuK does not return here.
                        finish()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                // The listener is attached before the animation starts, so onAnimationEnd is in
                // place for this run.
                vista.startAnimation(anim)
            }
        })
    }
}
