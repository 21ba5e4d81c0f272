/*
 * Supplies a gallery with images decoded from file paths and repeats them without end. It reports
 * a near-limitless count and maps each position back onto the path list with a modulo. Each image
 * is decoded on first request and kept in a per-path slot, so later positions that land on the
 * same path reuse that drawable. Every call builds a fresh ImageView sized from the fixed item
 * dimensions.
 */
package com.framework.informacion.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.framework.informacion.utils.Utils;

public class InfiniteGalleryCachedAdapter extends BaseAdapter {
	private final String[] imagePaths;
	/**
	 * Holds one slot per path, at the same index as imagePaths, and stays null until that path is
	 * first decoded.
	 */
	private Drawable[] images;
	private Context mContext;
	private int imageWidth;
	private int imageHeight;
	private static final int G_ITEM_WIDTH = 120;
	private static final int G_ITEM_HEIGHT = 80;

	public InfiniteGalleryCachedAdapter(Context c, String[] imagePaths) {
		mContext = c;
		this.imagePaths = imagePaths;
		this.images = new Drawable[this.imagePaths.length];
	}

	public int getCount() {
		// Integer.MAX_VALUE lets the gallery scroll as if endless, while getView folds every
		// position back onto the real paths.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Modifies the default method to cache images after they are decoded.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// return a blank imageview if we don't have images
		if (this.imagePaths.length == 0)
			return getImageView();

		int path_index;
		try {
			// decode from bitmap the first time we view an image
			path_index = position % this.imagePaths.length;
			if (this.images[path_index] == null) {
				String path = this.imagePaths[path_index];
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				BitmapDrawable bitmap_d = new BitmapDrawable(bitmap);
				bitmap_d.setAntiAlias(true);
				this.images[path_index] = bitmap_d;
			}
		} catch (java.lang.OutOfMemoryError e) {
			Log.e(InfiniteGalleryCachedAdapter.class.getSimpleName(),
					"Out of memory decoding image. Using empty view.", e);
			return getImageView();
		}

		ImageView i = getImageView();
		i.setImageDrawable(this.images[path_index]);
		return i;
	}

	/**
	 * Returns default imageview with dimensions set.
	 */
	private ImageView getImageView() {
		setImageDimensions();
		ImageView i = new ImageView(mContext);
		i.setLayoutParams(new Gallery.LayoutParams(this.imageWidth,
				this.imageHeight));
		i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return i;
	}

	/**
	 * Sets the dimensions of the images.
	 */
	private void setImageDimensions() {
		// The dimensions are computed only while one of them is still zero, so normally once per
		// adapter.
		if (this.imageWidth == 0 || this.imageHeight == 0) {
			this.imageWidth = Utils.convertToPix(mContext, G_ITEM_WIDTH);
			this.imageHeight = Utils.convertToPix(mContext, G_ITEM_HEIGHT);
		}
	}
}
