/*
 * Converts dp to pixels by the display density, rounding half up: 3 dp at density 1.5 is 4.5,
 * which becomes 5.
 */
package util;

import android.content.Context;

public class DimenUtil
{
	public static int toPx(Context context, int dp)
	{
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
