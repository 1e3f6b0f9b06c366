package com.ibm.cgsBus.Common;

/**
 * Class to hold static helper functions for numeric axis scales.
 */
public final class CMAxisCalculator
{
	private CMAxisCalculator()
	{
	}

	/**
	 * Returns the ascending tick values of a nice scale covering min..max with about tickCount
	 * intervals, from CMHelper.getAxisScale. For example, (3, 97, 5) gives 0, 20, 40, 60, 80, 100.
	 * The result has at least two values. When min..max gives no usable scale (no data leaves
	 * min at Double.MAX_VALUE and max at Double.MIN_VALUE), the scale of 0..1 is returned.
	 */
	public static double[] calculateNumericAxisScale(double min, double max, int tickCount)
	{
		double[] scale = CMHelper.getAxisScale(min, max, tickCount);
		// The negated comparisons also reject NaN bounds and steps.
		if (!(scale[0] < scale[1]) || !(scale[2] > 0) || Double.isInfinite(scale[0]) || Double.isInfinite(scale[1]))
		{
			scale = CMHelper.getAxisScale(0.0, 1.0, tickCount);
		}

		// Rounding absorbs division error, e.g. (100 - 0) / 20 gives 5 intervals; at least one
		// interval is kept.
		int intervals = Math.max(1, (int) Math.round((scale[1] - scale[0]) / scale[2]));
		double[] ticks = new double[intervals + 1];
		for (int i = 0; i < intervals; i++)
		{
			// Each tick is computed from the start, so rounding errors do not accumulate across
			// ticks.
			ticks[i] = scale[0] + i * scale[2];
		}
		// the last tick is the scale's maximum itself, not a sum carrying rounding errors
		ticks[intervals] = scale[1];
		return ticks;
	}
}
