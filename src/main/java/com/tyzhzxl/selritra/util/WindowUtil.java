/*
 * Acts only in mode 2. The window then draws under a translucent status bar, and the bar's top
 * padding is set to the status bar's height so its content isn't covered.
 */
package com.tyzhzxl.selritra.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Window set-up shared by the screens with a top bar. */
public class WindowUtil {

	/** Mode 2: the status bar turns translucent and the top bar is padded to sit below it. */
	public static void setupTopBar(Activity activity, View bar, int mode) {
		if (mode != 2)
			return;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// An id of 0 means the platform resource wasn't found, and the padding then becomes 0.
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		bar.setPadding(bar.getPaddingLeft(), height, bar.getPaddingRight(), bar.getPaddingBottom());
	}
}
