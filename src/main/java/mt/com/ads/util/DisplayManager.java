/*
 * Converts dp to pixels using the system density, which is read once at class load. Rounds to the
 * nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
 */
package mt.com.ads.util;

import android.content.res.Resources;

/**
 * 屏幕显示参数管理。
 * 注意： 所有dp为单位除非特别说明
 */
public class DisplayManager {

	// 屏幕密度比例，为pixel/dp，因此pixel=dp*DENSITY
	public static final float DENSITY = Resources.getSystem()
			.getDisplayMetrics().density;

	public static int dipToPixel(int dip) {
		return (int) (dip * DENSITY + 0.5f);
	}
}
