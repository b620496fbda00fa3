/*
 * Sets the activity_dialog layout and gives its dialog_close control a DialogCloseListener that
 * holds this activity; this screen does nothing else.
 */
package com.selritra;

import android.app.Activity;
import android.os.Bundle;

/** Asks to make the clone again; its one control closes it with result 120. */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		findViewById(R.id.dialog_close).setOnClickListener(new DialogCloseListener(this));
	}
}
