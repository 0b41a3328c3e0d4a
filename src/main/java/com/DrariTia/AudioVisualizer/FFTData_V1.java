/*
 * Wraps the byte result of a fast Fourier transform as one object.
 */
package com.DrariTia.AudioVisualizer;

/**
 * FFT数据，里面为快速傅里叶变换后的结果
 */
public class FFTData_V1 {

	/**
	 * 快速傅里叶变换后的结果数据
	 */
	public byte[] bytes;

	public FFTData_V1(byte[] bytes) {
		this.bytes = bytes;
	}
}
