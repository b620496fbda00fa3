/*
 * Each test gets a new ApiServer set up as a proxy, built from a sign key, a release name and a
 * code, and stopped afterwards. The paid flags of both payment SDKs are cleared so one test's
 * payment can't carry into the next. waitFor drives the main looper while worker threads run,
 * forward plays out activities started for a result, and install adds a launchable package to
 * Robolectric's package manager.
 */
package com.selritra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fanwei.jubaosdk.shell.FWPay;
import com.selritra.server.ApiServer;
import com.tyzhzxl.selritra.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the server stand-in, which serves release 1.0 (1). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	ApiServer server;

	@Before
	public void startServer() throws IOException {
		startServer(DeviceUtil.signKey, "1.0", "1");
	}

	void startServer(String signKey, String versionName, String versionCode) throws IOException {
		// A test that calls this replaces the server started in @Before, so only one server runs
		// at a time.
		if (server != null)
			server.stop();
		server = new ApiServer(signKey, versionName, versionCode);
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
		PayTask.setPaid(false);
		FWPay.setPaid(false);
	}

	/** Runs the main looper, moving its clock on, until condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Gives up after 20 seconds of wall time. Each round moves the looper's clock 50 ms and
		// sleeps 10 ms, which gives worker threads, such as HTTP calls, real time to finish.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits for parent to start an activity of the expected class for a result, runs that activity
	 * (and those it starts for results) until it finishes, and hands its result back to parent.
	 */
	static Activity forward(Activity parent, Class<? extends Activity> expected) {
		ShadowActivity shadow = shadowOf(parent);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent intent = shadow.getNextStartedActivityForResult().intent;
		// Removes the same start from the plain started-activity queue too, so later
		// getNextStartedActivity calls don't return it.
		shadow.getNextStartedActivity();
		String name = intent.getComponent().getClassName();
		// A null expected skips the class check, as the nested call below does.
		if (expected != null)
			assertEquals(expected.getName(), name);
		Activity child;
		try {
			child = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// If the child starts its own activity for a result, that activity is forwarded first,
		// then the child's finishing is checked. This is what lets JuBaoPayActivity's relayed
		// result come through.
		waitFor(() -> {
			if (shadowOf(child).peekNextStartedActivityForResult() != null)
				forward(child, null);
			return child.isFinishing();
		});
		// Delivers the child's result code and intent to parent's onActivityResult under the
		// original intent.
		shadow.receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		return child;
	}

	/** Installs a package with a launcher entry. */
	static void install(String packageName) {
		// The launcher activity is packageName + ".Main". ManagerTest uses this so a clone package
		// counts as installed and can be launched.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
	}
}
