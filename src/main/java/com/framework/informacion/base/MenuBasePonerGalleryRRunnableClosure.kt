/*
 * Every 2000 ms, moves the gallery to the next item and records that position in the shared
 * AtomicReference.
 */
package com.framework.informacion.base

import android.os.Handler

import com.framework.informacion.gallery.InfiniteGallery

import java.util.concurrent.atomic.AtomicReference

class MenuBasePonerGalleryRRunnableClosure(
    private val picPosition: AtomicReference<Int?>,
    private val gallery: InfiniteGallery,
    private val mHandler: Handler
) : Runnable {

    override fun run() {
        picPosition.set(gallery.selectedItemPosition + 1)
        gallery.setSelection(picPosition.get()!!)
        // Reposting itself keeps the cycle going until this runnable is removed from mHandler.
        mHandler.postDelayed(this, 2000)
    }
}
