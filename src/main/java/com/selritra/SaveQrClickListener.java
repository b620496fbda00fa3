/*
 * Save-button handler that asks SaveercodeActivity to store the page in the gallery. It toasts
 * success, or a generic error when that returns false.
 */
package com.selritra;

import android.view.View;
import android.widget.Toast;

class SaveQrClickListener implements View.OnClickListener {
	final SaveercodeActivity activity;

	SaveQrClickListener(SaveercodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveQrCodeToAlbum()) {
			Toast.makeText(activity, "二维码已保存到系统图库", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
		}
	}
}
