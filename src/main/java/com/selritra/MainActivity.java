/*
 * Main screen whose click handler routes to the help, about, share and manager screens and to
 * making a new clone. Each action is gated by the ready flag, and a toast asks the user to wait
 * when it is false. Making a clone first checks the network and a cap of 20 clones. It then either
 * starts OrderThread at once when a given wallet app has a launch intent, or shows a pay-channel
 * dialog. Payment, make-screen and dialog results return through onActivityResult, keyed by
 * request code, which either continues the order through AppMakeTask or sets ready back to true.
 */
package com.selritra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tyzhzxl.selritra.util.AppRecordUtil;
import com.tyzhzxl.selritra.util.ConfigHolder;
import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.NetworkUtil;

public class MainActivity extends Activity implements
		View.OnClickListener {
	String timestamp = "";
	String sign = "";
	String appName = "";
	String appPackage = "";
	String deviceId = "";
	/**
	 * Same value that onActivityResult writes to ConfigHolder.productId before restarting the make
	 * task.
	 */
	String productId = "104";
	String subject = "";

	int makeMode = 1;

	/**
	 * Checked by every menu action; the code here only sets it back to true, after a failed,
	 * cancelled or declined payment.
	 */
	boolean ready = true;

	String apkUrl = "";

	/**
	 * Stored count plus one, e.g. 19 stored gives 20 and is allowed, while 20 stored gives 21 and
	 * is refused.
	 */
	int appCount;// 制作后的分身数

	int appType = 1;
	int pid = 5;

	private LinearLayout problemItem;
	private LinearLayout aboutItem;
	private LinearLayout managerItem;
	private Button makeButton;
	private ImageView shareItem;

	private SharedPreferences loginPrefs;

	/**
	 * Receives message 2 when the make screen returns with result 100.
	 */
	Handler handler = new MainHandler(this);

	/**
	 * Both paths sit under the same hidden external-storage folder where ManagerActivity looks for
	 * per-clone database files.
	 */
	String mmKeystorePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/.com.mf.multiopen/data/files/com.tencent.mm/base.ks";
	String qqKeystorePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/.com.mf.multiopen/data/files/com.tencent.qq/base.ks";

	// -----支付相关变量
	String apkPath = "";

	/**
	 * Request 10011 continues with this field rather than a value from its result intent, so it
	 * must hold the pending order before that result arrives.
	 */
	String orderNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Screen stays on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initViews();
	}

	private void initViews() {
		problemItem = (LinearLayout) findViewById(R.id.item_problem);
		problemItem.setOnClickListener(this);
		aboutItem = (LinearLayout) findViewById(R.id.item_about);
		aboutItem.setOnClickListener(this);
		managerItem = (LinearLayout) findViewById(R.id.item_manager);
		managerItem.setOnClickListener(this);
		makeButton = (Button) findViewById(R.id.item_make);
		makeButton.setOnClickListener(this);
		shareItem = (ImageView) findViewById(R.id.item_share);
		shareItem.setOnClickListener(this);

		loginPrefs = getSharedPreferences("Login", Activity.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_problem:
			if (ready) {
				Intent problem = new Intent().setClass(MainActivity.this,
						WebviewActivity.class);
				problem.putExtra("url",
						"http://service.example/multiopen/h5/Help2.aspx");
				problem.putExtra("title", "常见问题");
				startActivity(problem);
			} else {
				Toast.makeText(MainActivity.this, "请等待当前分身制作完毕", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.item_share:
			if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
				if (ready) {
					Intent share = new Intent().setClass(MainActivity.this,
							SaveercodeActivity.class);
					share.putExtra("url",
							"http://service.example/multiopen/h5/DownloadQrCode.aspx?pid=5");
					share.putExtra("title", "分享给朋友");
					startActivity(share);
				} else {
					Toast.makeText(MainActivity.this, "请等待当前分身制作完成",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(MainActivity.this, "网络不可用", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.item_about:
			if (ready) {
				Intent about = new Intent().setClass(MainActivity.this,
						WebviewActivity.class);
				about.putExtra("url",
						"http://service.example/multiopen/h5/AboutUs.aspx?pid=5&v="
								+ NetworkUtil.getVersionName(MainActivity.this));
				about.putExtra("title", "关于我们");
				startActivity(about);
			} else {
				Toast.makeText(MainActivity.this, "请等待当前分身制作完毕", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.item_manager:
			if (ready) {
				String myRecord = AppRecordUtil.getRecords();
				Intent manager = new Intent().setClass(MainActivity.this,
						ManagerActivity.class);
				// A null record becomes an empty string, which ManagerActivity parses into an
				// empty list.
				if (null == myRecord)
					myRecord = "";
				manager.putExtra("record", myRecord);
				manager.putExtra("title", "应用管理");
				startActivity(manager);
			} else {
				Toast.makeText(MainActivity.this, "请等待当前分身制作完毕", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.item_make:
			// Refreshed on every make tap, before the network check.
			deviceId = DeviceUtil.getDeviceId(this);
			if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
				if (ready) {
					// Counting the new clone, more than 20 ends the click with a toast and nothing
					// is started.
					appCount = AppRecordUtil.getCount() + 1;
					if (appCount > 20) {
						Toast.makeText(MainActivity.this,
								"已达到分身最大支持数:" + 20, Toast.LENGTH_LONG)
								.show();
						return;
					}
					// Wallet present: makeMode 1 and OrderThread run immediately. Otherwise the
					// user picks a channel in showPayDialog first.
					if (this.isAlipayInstalled()) {
						this.makeMode = 1;
						startMakeTask();
					} else {
						showPayDialog();
					}
				} else {
					Toast.makeText(MainActivity.this, "请等待当前分身制作完成",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(MainActivity.this, "网络不可用", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始制作分身，开启分身制作线程
	 */
	final void startMakeTask() {
		// Called from the make button and from request 120; each call creates and starts a new
		// OrderThread.
		new OrderThread(this).start();
	}

	/**
	 * Continues a paid order: with network it toasts and runs AppMakeTask on a new thread with the
	 * order number. Without network it only toasts and leaves ready as it was.
	 */
	private void startOrderTask(String orderNo) {// 制作分身
		if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
			Toast.makeText(MainActivity.this, "开始制作,请耐心等候", Toast.LENGTH_LONG)
					.show();
			new Thread(new AppMakeTask(this, orderNo)).start();
		} else {
			Toast.makeText(MainActivity.this, "当前无可用网络！", Toast.LENGTH_LONG)
					.show();

		}
	}

	/**
	 * Starts a DownloadThread for the url and returns at once.
	 */
	public void startCopyTask(final String url) {
		new DownloadThread(this, url).start();
	}

	public void startMakeFlow(final String url) {
		// 开启Apk下载线程
		new ApkDownloadThread(this, url).start();

		// 开启制作流程
		Intent makeActivity = new Intent(MainActivity.this, MakeActivity.class);
		// Matched as request 100 in onActivityResult, which acts only when the result code is also
		// 100.
		startActivityForResult(makeActivity, 100);
	}

	/** 请求结果回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 10010 and 10011 carry payment outcomes, 100 the make screen's and 120 a dialog's;
		// any other request code is ignored.
		switch (requestCode) {
		case 10010:
			// A missing "succeed" extra reads as 0 and matches no case, so ready stays unchanged.
			// No result at all (the pay screen was backed out of) counts as a cancel, 3.
			// Only 1 carries an order number; 2 and 3 only re-enable the screen.
			int retCode = data == null ? 3 : data.getIntExtra("succeed", 0);
			switch (retCode) {
			case 1:
				startOrderTask(data.getStringExtra("order_no"));
				break;
			case 2:
				ready = true;
				break;
			case 3:
				ready = true;
				break;
			}
			break;
		case 10011:
			// Only "0" continues. "1" is payment failure, and every other code, or none, is
			// treated as a cancel. The order continues with the orderNo field, not with a value
			// from the returned intent.
			String result_code = data == null ? null : data.getStringExtra("code");
			if ("0".equals(result_code)) {
				startOrderTask(orderNo);
			} else if ("1".equals(result_code)) {// 支付失败
				Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT)
						.show();
				ready = true;
			} else {// 支付取消
				Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_SHORT)
						.show();
				ready = true;
			}
			break;
		case 100:
			// 制作分身返回
			if (resultCode == 100) {
				// 从制作分身状态界面返回
				handler.sendEmptyMessage(2);
			}
			break;
		case 120:
			if (resultCode == 120) {
				// ConfigHolder gets the current device id and the fixed product id 104 before
				// OrderThread starts again.
				ConfigHolder.deviceId = DeviceUtil.getDeviceId(MainActivity.this);
				ConfigHolder.productId = "104";
				startMakeTask();
			}
			break;
		}
	}

	/**
	 * 判断本地是否安装支付宝钱包
	 * 
	 * @return 是否安装
	 */
	private boolean isAlipayInstalled() {
		PackageManager manager = this.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity, so either case counts as not installed.
		return manager.getLaunchIntentForPackage("com.eg.android.AlipayGphone") != null;
	}

	/**
	 * 显示支付方式对话框
	 */
	private void showPayDialog() {
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(MainActivity.this, R.layout.pay_dialog, null);
		LinearLayout wx = (LinearLayout) view.findViewById(R.id.pay_way_wx);
		// Each channel row gets its own listener, holding this activity and the dialog.
		wx.setOnClickListener(new ChannelClickListener(this, dialog));
		LinearLayout ali = (LinearLayout) view.findViewById(R.id.pay_way_ali);
		ali.setOnClickListener(new ChannelClickListenerAlt(this, dialog));
		dialog.setContentView(view);
		Window dlgWin = dialog.getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dlgWin.getAttributes();
		// Sized from the default display: on a 1080x1920 screen the dialog is 972 wide and 1152
		// tall.
		lp.height = (int) (display.getHeight() * 0.6);
		lp.width = (int) (display.getWidth() * 0.9);
		dlgWin.setAttributes(lp);

		dialog.show();
	}
}
