/*
 * Turns a byte count into a readable size, dividing by powers of 1024 and keeping two decimals.
 */
package com.minelin.yaohbbuy.utils;

import java.math.BigDecimal;

public class SizeMath {
	public static String getSize(Long size) {
		String s = "";
		BigDecimal bd = new BigDecimal(size);
		// The tests are strict, so exactly 1024 prints "1024B", while 1536 becomes 1.50KB.
		if (size > 1024 * 1024 * 1024) {
			BigDecimal devisor = new BigDecimal(1024 * 1024 * 1024);
			// Scale 2 keeps two digits after the point, with halves rounded toward zero.
			bd = bd.divide(devisor,2, BigDecimal.ROUND_HALF_DOWN);
			s = bd + "GB";
		} else if (size > 1024 * 1024) {
			BigDecimal devisor = new BigDecimal(1024 * 1024);
			bd = bd.divide(devisor,2, BigDecimal.ROUND_HALF_DOWN);
			s = bd + "MB";
		} else if (size > 1024) {
			BigDecimal devisor = new BigDecimal(1024);
			bd = bd.divide(devisor,2, BigDecimal.ROUND_HALF_DOWN);
			s = bd + "KB";
		} else {
			s = size + "B";
		}
		return s;
	}

}
