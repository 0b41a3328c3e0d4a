package com.DrariTia.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text has a black outline, so it stays readable over video.
 */
public class OutlineTextView_V1 extends TextView {

	public OutlineTextView_V1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = getCurrentTextColor();
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		setTextColor(Color.BLACK);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(color);
		super.onDraw(canvas);
	}
}
