/*
 * Starts an FWPay payment for any message it receives, whatever its what code. The pay id is "DK"
 * followed by the order_no extra of the activity's intent, so order 123 becomes DK123. The amount
 * and goods name match those sent by OrderThread.
 */
package com.selritra;

import android.os.Handler;
import android.os.Message;

import com.fanwei.jubaosdk.shell.FWPay;
import com.fanwei.jubaosdk.shell.PayOrder;

class PayHandler extends Handler {
	final JuBaoPayActivity activity;

	PayHandler(JuBaoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PayOrder order = new PayOrder().setAppId("YOUR_APP_ID")
				.setAmount("8.50").setGoodsName("制作微信分身")
				.setPayId("DK" + activity.getIntent().getStringExtra("order_no"))
				.setPlayerId("YOUR_PLAYER_ID").setChannelId("default");
		FWPay.pay(activity, order);
	}
}
