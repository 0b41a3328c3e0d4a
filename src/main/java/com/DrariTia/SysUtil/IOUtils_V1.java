/*
 * Closes a stream quietly, for use in cleanup code.
 */
package com.DrariTia.SysUtil;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils_V1 {

	/**
	 * 关闭流，null 和关闭时的异常都被忽略
	 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				// Only IOException is swallowed; a RuntimeException thrown by close still
				// propagates.
				stream.close();
			} catch (IOException e) {
			}
		}
	}
}
