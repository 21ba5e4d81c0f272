package com.framework.informacion.gallery;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class InfiniteGallery extends Gallery {
	boolean esS4, peke=false;
	private long mLastScrollEvent;

	public InfiniteGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public InfiniteGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InfiniteGallery(Context context, boolean esS4, boolean peke) {
		super(context);
		this.esS4 = esS4;
		this.peke = peke;
		init();
	}

	public InfiniteGallery(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

	/**
	 * Sets the adapter to be used for displaying cached images.
	 * 
	 * @param urls
	 */
	public void setCachedImages(String[] urls) {
		super.setAdapter(new InfiniteGalleryCachedAdapter(getContext(), urls));
		super.setSelection(getCount() / 2);
	}

	/**
	 * Sets the adapter to be used for displaying resource images.
	 * 
	 * @param resourceIds
	 */
	public void setResourceImages(int[] resourceIds) {
		super.setAdapter(new InfiniteGalleryResourceAdapter(getContext(),
				resourceIds, esS4, peke));
		super.setSelection(getCount() / 2);
	}

	/**
	 * Overrides Gallery onLayout method. Skips layout passes that happen
	 * within 250 ms of the last scroll event.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (Math.abs(SystemClock.uptimeMillis() - mLastScrollEvent) > 250) {
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * Overrides Gallery onScroll method. Records the time of the last scroll
	 * event.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		mLastScrollEvent = SystemClock.uptimeMillis();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
