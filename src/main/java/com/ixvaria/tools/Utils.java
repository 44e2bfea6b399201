/*
 * Rounds half-up on BigDecimal.valueOf's decimal text, so 90.625 at scale 2 gives plain "90.63".
 */
package com.ixvaria.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

	/**
	 * 将数值四舍五入到指定的小数位数，并以文本返回，例如 numTrim(2.345, 2) 为 "2.35"
	 */
	public static String numTrim(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
