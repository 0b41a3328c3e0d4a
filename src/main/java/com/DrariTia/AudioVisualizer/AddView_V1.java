package com.DrariTia.AudioVisualizer;

import android.media.audiofx.Visualizer;

/**
 * Feeds a VisualizerView_V1 with the waveform and spectrum of the sound being played.
 */
public class AddView_V1 {
	public Visualizer mVisualizer;

	public AddView_V1(final VisualizerView_V1 view) {
		// Session 0 is the output mix, so whatever plays is captured.
		mVisualizer = new Visualizer(0);
		mVisualizer.setCaptureSize(512);
		mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			@Override
			public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
				view.updateVisualizer(bytes);
			}

			@Override
			public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
				view.updateVisualizerFFT(bytes);
			}
		}, Visualizer.getMaxCaptureRate() / 2, true, true);
		mVisualizer.setEnabled(true);
		view.link(mVisualizer);
	}
}
