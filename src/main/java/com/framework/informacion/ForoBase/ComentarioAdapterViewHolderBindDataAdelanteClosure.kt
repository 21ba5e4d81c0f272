/*
 * Click listener that moves the forum to the next comment page through ForoBase.getList(2).
 */
package com.framework.informacion.ForoBase

import android.view.View
import com.framework.informacion.base.ForoBase

internal class ComentarioAdapterViewHolderBindDataAdelanteClosure(private val holder: ComentarioAdapter.ViewHolder): View.OnClickListener {

    override fun onClick(v: View?) {

        // Does nothing when the row's context is not a ForoBase.
        if (holder.mContext is ForoBase) { (holder.mContext as ForoBase).getList(2) }
    }
}
