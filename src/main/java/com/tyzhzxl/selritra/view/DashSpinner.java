/*
 * Draws an arc clockwise from the top, sweeping 360 degrees times progress, with a 12-pixel blue
 * stroke. setProgress caps the value and redraws. complete fills the ring and tells the listener
 * SUCCESS. FAILURE and UNKNOWN are never sent from here.
 */
package com.tyzhzxl.selritra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills with the share of the work done and reports when it is complete. */
public class DashSpinner extends View {

	public enum DownloadResult {
		SUCCESS, FAILURE, UNKNOWN
	}

	public interface DownloadListener {
		void onDownloadResult(DownloadResult result);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float progress;
	private DownloadListener listener;

	public DashSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
		paint.setColor(0xFF1E88E5);
	}

	public void setOnDownloadIntimationListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void prepare() {
		setProgress(0);
	}

	/** progress runs from 0 to 1. */
	public void setProgress(float progress) {
		// Only the top is capped: 1.5 becomes 1, while a negative value is kept and sweeps
		// backwards.
		this.progress = Math.min(progress, 1f);
		invalidate();
	}

	public void complete() {
		setProgress(1f);
		if (listener != null)
			listener.onDownloadResult(DownloadResult.SUCCESS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a third of the shorter side: a 300 by 240 view gives 80, centred at (150,
		// 120).
		float r = Math.min(getWidth(), getHeight()) / 3f;
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		canvas.drawArc(x - r, y - r, x + r, y + r, -90, 360 * progress, false, paint);
	}
}
