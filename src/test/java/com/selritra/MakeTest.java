/*
 * Tests the make flow from item_make: the payment-channel dialog, each pay screen played out by
 * forward, the server's refusal, and the limit on records. main.ready is false while a clone is
 * being made, and each test checks that it comes back. PayTask.setPaid(true) makes the payment
 * succeed here, and AppTestBase resets it after each test.
 */
package com.selritra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tyzhzxl.selritra.pay.PayActivity;
import com.tyzhzxl.selritra.util.AppRecordUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MakeTest extends AppTestBase {

	/** Taps item_make and picks the payment channel in the dialog. */
	private static void make(MainActivity main, int channel) {
		main.findViewById(R.id.item_make).performClick();
		// The latest dialog is the channel chooser opened by the tap.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(channel).performClick();
	}

	@Test
	public void unpaidOrderToastsAndFreesTheMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		make(main, R.id.pay_way_ali);
		forward(main, PayActivity.class);
		// Unpaid, PayActivity returns 2, which toasts the failure text. The JuBao path must end
		// the same way.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(main.ready);

		make(main, R.id.pay_way_wx);
		forward(main, JuBaoPayActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(main.ready);
		// With no payment, no record file is written.
		assertNull(AppRecordUtil.getRecords());
	}

	@Test
	public void backingOutOfEitherPayScreenFreesTheMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int channel : new int[] {R.id.pay_way_ali, R.id.pay_way_wx}) {
			make(main, channel);
			waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
			assertFalse(main.ready);
			Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
			// RESULT_CANCELED with no data stands for the payer backing out. It must free the menu
			// and toast the cancel text.
			shadowOf(main).receiveResult(pay, Activity.RESULT_CANCELED, null);
			assertTrue(main.ready);
		}
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderMakesRecordsAndInstallsTheClone() throws Exception {
		PayTask.setPaid(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		make(main, R.id.pay_way_ali);
		forward(main, PayActivity.class);
		// ready drops once the paid result arrives and making starts. While it is false, other
		// entries only toast the wait message.
		waitFor(() -> !main.ready);
		main.findViewById(R.id.item_problem).performClick();
		assertEquals("请等待当前分身制作完毕", ShadowToast.getTextOfLatestToast());

		forward(main, MakeActivity.class);
		waitFor(() -> main.ready);
		// The file started empty, so it holds one item numbered 01 of type 1, in the form
		// "<time>.01.1".
		assertTrue(AppRecordUtil.getRecords().matches("[^.,]+\\.01\\.1"));
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File clone = new File(install.getData().getPath());
		// The first clone's file is base1.db, matching its record number.
		assertEquals("base1.db", clone.getName());
		assertArrayEquals(server.file(main.apkUrl), Files.readAllBytes(clone.toPath()));
	}

	@Test
	public void serverRefusalToastsItsReason() throws Exception {
		// A server with a different key rejects the app's signature. Its reason is toasted, and no
		// pay screen opens.
		startServer("another-key", "1.0", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		make(main, R.id.pay_way_ali);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
		assertTrue(main.ready);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void twentyClonesAreTheLimit() {
		// Twenty records reach the limit, so the next tap only toasts and never shows the channel
		// dialog.
		for (int i = 0; i < 20; i++)
			AppRecordUtil.writeDbFile(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.item_make).performClick();
		assertEquals("已达到分身最大支持数:20", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
