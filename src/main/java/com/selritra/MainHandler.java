/*
 * Runs the UI-thread steps of the make-and-pay flow for MainActivity, driven by message codes from
 * its background tasks. 111 holds the order reply and opens a payment screen chosen by makeMode. 3
 * holds the make reply and starts the copy step with md5file_url. 10087 follows a finished
 * download, chooses the next apk path and starts the make flow. 2 records the new clone and opens
 * the installer. Every failure branch sets ready back to true and shows a toast.
 */
package com.selritra;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tyzhzxl.selritra.pay.PayActivity;
import com.tyzhzxl.selritra.util.AppRecordUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MainHandler extends Handler {
	final MainActivity mainActivity;

	MainHandler(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		JSONObject json;
		switch (msg.what) {
			case 2:
				mainActivity.ready = true;
				// The installer opens only if writeDbFile succeeds; otherwise only an error toast
				// appears.
				if (AppRecordUtil.writeDbFile(1)) {
					Toast.makeText(mainActivity, "制作成功!请安装",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(Uri.parse("file://" + mainActivity.apkPath),
							"application/vnd.android.package-archive");
					mainActivity.startActivity(intent);
					break;
				}
				Toast.makeText(mainActivity, "错误!无法向本地文件写入数据,请确保已经允许此权限", Toast.LENGTH_LONG)
						.show();
				break;
			case 3:
				try {
					json = new JSONObject(msg.obj.toString());
					if (json.getString("result_code").equals("000")) {
						mainActivity.apkUrl = json.getString("apk_url");
						// ready stays false on this path because the flow goes on.
						mainActivity.startCopyTask(json.getString("md5file_url"));
						break;
					}
					mainActivity.ready = true;
					Toast.makeText(mainActivity, json.getString("result_desc"),
							Toast.LENGTH_SHORT).show();
					break;
				} catch (JSONException e) {
					mainActivity.ready = true;
					Toast.makeText(mainActivity, "未知错误!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					break;
				}
			case 111:
				try {
					json = new JSONObject(msg.obj.toString());
					String result_code = json.getString("result_code");
					if (result_code.equals("000")) {
						mainActivity.orderNo = json.getString("order_no");
						// Mode 1 goes to PayActivity with request code 10010, and any other mode
						// goes to JuBaoPayActivity with 10011, so the two results arrive under
						// different codes.
						if (mainActivity.makeMode == 1) {
							Intent i = new Intent();
							i.setClass(mainActivity, PayActivity.class);
							i.putExtra("order_no", mainActivity.orderNo);
							mainActivity.startActivityForResult(i, 10010);
							break;
						}
						mainActivity.startActivityForResult(new Intent().setClass(mainActivity, JuBaoPayActivity.class)
								.putExtra("order_no", mainActivity.orderNo), 10011);
						break;
					}
					mainActivity.ready = true;
					Toast.makeText(mainActivity, json.getString("result_desc"),
							Toast.LENGTH_SHORT).show();
					break;
				} catch (JSONException e) {
					mainActivity.ready = true;
					Toast.makeText(mainActivity, "未知错误!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					break;
				}
			case 10087:
				// Example: if nextDbIndex returns 2, the path ends in base3.db.
				mainActivity.apkPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/.com.mf.multiopen/data/files/base"
						+ (AppRecordUtil.nextDbIndex() + 1)
						+ ".db";
				mainActivity.startMakeFlow(mainActivity.apkUrl);
				break;
			default:
				break;
		}
	}
}
