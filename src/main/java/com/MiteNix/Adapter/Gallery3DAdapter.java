/*
 * Makes reflected preview images from a list of maps and serves them to a Gallery.
 * createReflectedImages builds one ImageView per map, from its "bitmap" entry, and stores it in an
 * array that getView returns from, so it has to run before the gallery asks for views. Each image
 * stacks the frame, a 4-pixel gap and a mirrored, fading copy of the frame's lower half.
 */
package com.MiteNix.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The preview frames, each shown with its reflection below it once createReflectedImages has run.
 */
public class Gallery3DAdapter extends BaseAdapter {
	private static final int GAP = 4;
	private Context mContext;
	private ArrayList<HashMap<String, Object>> mMaps;
	private ImageView[] mImages;

	public Gallery3DAdapter(Context context, ArrayList<HashMap<String, Object>> maps) {
		mContext = context;
		mMaps = maps;
		// The array is sized when the adapter is built, so maps added later have no image slot.
		mImages = new ImageView[maps.size()];
	}

	/**
	 * Builds each frame's image: the "bitmap" of its map above a fading mirror of its lower half.
	 */
	public void createReflectedImages() {
		for (int i = 0; i < mMaps.size(); i++) {
			Bitmap src = (Bitmap) mMaps.get(i).get("bitmap");
			int w = src.getWidth(), h = src.getHeight();
			Matrix flip = new Matrix();
			flip.preScale(1, -1);
			// Mirrors the lower half vertically: a 200x100 frame gives a 200x50 reflection.
			Bitmap reflection = Bitmap.createBitmap(src, 0, h / 2, w, h / 2, flip, false);
			// For that frame the output is 200 x (100 + 4 + 50) = 200x154.
			Bitmap out = Bitmap.createBitmap(w, h + GAP + h / 2, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			canvas.drawBitmap(src, 0, 0, null);
			canvas.drawBitmap(reflection, 0, h + GAP, null);
			Paint paint = new Paint();
			// The alpha fades from 0x70 at the top of the gap to 0 at the bottom edge.
			paint.setShader(new LinearGradient(0, h, 0, out.getHeight(), 0x70ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP));
			// DST_IN keeps the pixels already drawn but multiplies them by the gradient's alpha,
			// so the reflection fades out.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, h, w, out.getHeight(), paint);
			ImageView image = new ImageView(mContext);
			image.setImageBitmap(out);
			image.setLayoutParams(new Gallery.LayoutParams(w, out.getHeight()));
			mImages[i] = image;
		}
	}

	@Override
	public int getCount() {
		return mImages.length;
	}

	@Override
	public Object getItem(int position) {
		return mMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, since each position has its own prebuilt image.
		return mImages[position];
	}
}
