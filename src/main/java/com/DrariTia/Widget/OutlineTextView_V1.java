package com.DrariTia.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is edged in black, so it stays readable over video.
 */
public class OutlineTextView_V1 extends TextView {

	public OutlineTextView_V1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setShadowLayer(3f, 0f, 0f, Color.BLACK);
	}
}
