package com.DrariTia.AudioVisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the playing sound: the waveform as a line and the spectrum as bars under it.
 */
public class VisualizerView_V1 extends View {
	private AudioData_V1 mAudioData;
	private FFTData_V1 mFFTData;
	private Visualizer mVisualizer;
	private Paint mLinePaint = new Paint();
	private Paint mBarPaint = new Paint();

	public VisualizerView_V1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.CYAN);
		mLinePaint.setStrokeWidth(2f);
		mBarPaint.setColor(Color.rgb(255, 160, 0));
	}

	/**
	 * Keeps the visualizer feeding this view, so release() can stop it.
	 */
	public void link(Visualizer visualizer) {
		mVisualizer = visualizer;
	}

	public void updateVisualizer(byte[] bytes) {
		mAudioData = new AudioData_V1(bytes);
		invalidate();
	}

	public void updateVisualizerFFT(byte[] bytes) {
		mFFTData = new FFTData_V1(bytes);
		invalidate();
	}

	public void release() {
		if (mVisualizer != null) {
			mVisualizer.setEnabled(false);
			mVisualizer.release();
			mVisualizer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		if (mAudioData != null && mAudioData.bytes.length > 1) {
			byte[] b = mAudioData.bytes;
			float step = (float) w / (b.length - 1);
			for (int i = 0; i < b.length - 1; i++) {
				// bytes run -128..127 around the middle of the view's upper half
				canvas.drawLine(i * step, h / 4f - b[i] * h / 1024f, (i + 1) * step,
						h / 4f - b[i + 1] * h / 1024f, mLinePaint);
			}
		}
		if (mFFTData != null && mFFTData.bytes.length > 2) {
			byte[] b = mFFTData.bytes;
			int bars = b.length / 2;
			float barWidth = (float) w / bars;
			for (int i = 0; i < bars; i++) {
				// each bin is a real and an imaginary part; the bar shows its magnitude
				float magnitude = (float) Math.hypot(b[2 * i], b[2 * i + 1]);
				canvas.drawRect(i * barWidth, h - magnitude * h / 256f, (i + 1) * barWidth - 1, h,
						mBarPaint);
			}
		}
	}
}
