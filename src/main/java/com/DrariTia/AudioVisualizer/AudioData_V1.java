/*
 * Wraps raw signed audio sample bytes so they travel as one object.
 */
package com.DrariTia.AudioVisualizer;

/**
 *音频数据，保存于字节数组中
 */
public class AudioData_V1 {

	/**
	 * 音频数据原始数组，其中的范围为-128到127
	 */
	public byte[] bytes;

	public AudioData_V1(byte[] bytes) {
		this.bytes = bytes;
	}
}
