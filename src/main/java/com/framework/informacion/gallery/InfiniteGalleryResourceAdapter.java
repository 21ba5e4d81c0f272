/*
 * Supplies a gallery with drawable resources repeated endlessly, reporting a near-limitless count
 * and mapping each position to a resource id by modulo. The constructor reads the item background
 * once from the HelloGallery styled attributes, and it is applied to every view. Each call builds
 * a new ImageView whose size depends on the two flags.
 */
package com.framework.informacion.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.framework.informacion.R;
import com.framework.informacion.utils.Utils;

public class InfiniteGalleryResourceAdapter extends BaseAdapter {
    boolean esS4,peke=false;
	int mGalleryItemBackground;

	private final int[] imageIds;
	private Context mContext;
	private int imageWidth;
	private int imageHeight;
	private static final int G_ITEM_WIDTH = 80;
	private static final int G_ITEM_HEIGHT = 80;
	
	public InfiniteGalleryResourceAdapter(Context c, int[] ids,boolean esS4,boolean peke) {
		this.mContext = c;
		this.imageIds = ids;
		this.esS4=esS4;
		this.peke=peke;
		this.mContext = c;
		// The TypedArray is recycled right after getResourceId has read from it. If the attribute
		// is missing, the background id is 0.
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		this.mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
		attr.recycle();
	}
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = getImageView();
		try {
			// With 4 ids, position 9 gives 9 % 4 = 1, which is the second resource.
			int id = position % this.imageIds.length;
			// The view is 200x200 when esS4 is set and 110x110 otherwise. peke then overrides
			// either size with 75x75, so peke wins when both flags are true.
			if(esS4){
			i.setLayoutParams(new Gallery.LayoutParams(200,200));
			}else{
			i.setLayoutParams(new Gallery.LayoutParams(110,110));
			}
			if(peke){
				i.setLayoutParams(new Gallery.LayoutParams(75,75));
				}
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setBackgroundResource(mGalleryItemBackground);
			i.setImageResource(this.imageIds[id]);
			// The cast expects the resource to load as a BitmapDrawable. Anti-aliasing smooths the
			// FIT_XY scaling.
			BitmapDrawable bitmap_d = (BitmapDrawable) i.getDrawable();
			bitmap_d.setAntiAlias(true);
		} catch (java.lang.OutOfMemoryError e) {
			Log.e("InfiniteGalleryrceApter",
					"Out of memory creating imageview. Using empty view.", e);
		}

		return i;
	}
	private ImageView getImageView() {
		setImageDimensions();
		ImageView i = new ImageView(mContext);
		i.setLayoutParams(new Gallery.LayoutParams(110,110));
		i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return i;
	}

	/**
	 * Sets the dimensions of the images.
	 */
	private void setImageDimensions() {
		if (this.imageWidth == 0 || this.imageHeight == 0) {
			this.imageWidth = Utils.convertToPix(mContext, G_ITEM_WIDTH);
			this.imageHeight = Utils.convertToPix(mContext, G_ITEM_HEIGHT);
		}
	}
}
