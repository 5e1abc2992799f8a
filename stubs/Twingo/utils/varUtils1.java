// Stand-in for the Twingo library (not available): numeric and memory utilities, written from its callers in norrania.
package Twingo.utils;

public class varUtils1 {

	/** @return the share of the maximum heap that is in use, 0-100 */
	public double percentBusyOfMaxMemory() {
		Runtime rt = Runtime.getRuntime();
		return (rt.totalMemory() - rt.freeMemory()) * 100.0 / rt.maxMemory();
	}

	/** @return used, total and maximum heap in MB, and the busy percentage */
	public String memoryReport() {
		Runtime rt = Runtime.getRuntime();
		long mb = 1024L * 1024L;
		return String.format("Memory: used %d MB, total %d MB, max %d MB (%.1f%% of max busy)",
				(rt.totalMemory() - rt.freeMemory()) / mb, rt.totalMemory() / mb, rt.maxMemory() / mb,
				percentBusyOfMaxMemory());
	}

	/** @return value rounded half-up to the given number of decimals (NaN and infinities unchanged) */
	public static float round(float value, int decimals) {
		if (Float.isNaN(value) || Float.isInfinite(value)) return value;
		return new java.math.BigDecimal(Float.toString(value))
				.setScale(decimals, java.math.RoundingMode.HALF_UP).floatValue();
	}
}
