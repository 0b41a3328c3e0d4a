/*
 * Turns each Gallery child around the vertical axis by its distance from the gallery's centre, up
 * to 60 degrees, and pushes it back in depth in proportion. The transform is built with a Camera
 * and applied as the child's static transformation.
 */
package com.DrariTia.Widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose side items are turned away in 3D, the more the farther they are from the
 * centre.
 */
public class Gallery3DView extends Gallery {
	private static final int MAX_ROTATION = 60;
	private Camera mCamera = new Camera();

	public Gallery3DView(Context context) {
		super(context);
		// Without this the Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int width = Math.max(child.getWidth(), 1);
		// One child width from the centre gives the full angle: in a 480-wide gallery, a 120-wide
		// child at left 300 has centre 360, so (240 - 360) * 60 / 120 = -60.
		int angle = (center - childCenter) * MAX_ROTATION / width;
		angle = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, angle));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// Moves the child back by 3 units per degree, so turned items also look farther away.
		mCamera.translate(0, 0, Math.abs(angle) * 3);
		mCamera.rotateY(angle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving to the child's centre and back makes it rotate about its own centre, not its
		// top-left corner.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
