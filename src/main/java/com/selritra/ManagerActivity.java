/*
 * Lists made clones from the record string passed in the starting intent and lets the user open,
 * install or remove each. parseRecords turns each comma-separated time.number.type entry into an
 * AppInfo. An entry counts as installed when the package built from a fixed prefix and its number
 * has a launch intent. AppAdapter binds the rows and wires deletion through showConfirmDialog and
 * AppDeleteListener. When the system uninstaller returns, onActivityResult rebuilds the package
 * name from the request code. If that package is gone, it deletes the clone's database file and
 * stored record and reloads the list.
 */
package com.selritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tyzhzxl.selritra.util.AppRecordUtil;
import com.tyzhzxl.selritra.util.WindowUtil;

import model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 应用管理界面 */
public class ManagerActivity extends Activity {
	private LinearLayout topBar;
	private LinearLayout backButton;
	private TextView titleView;

	private ListView appList;

	/**
	 * Set only by parseRecords for non-empty input; onActivityResult passes it to deleteRecord.
	 */
	private List apps;

	/**
	 * Holds the record extra after initViews, and the reloaded records after an uninstall.
	 */
	private String recordData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);

		initViews();

		// 解析数据
		List list = parseRecords(recordData);
		appList.setAdapter(new AppAdapter(list, this));
	}

	private void initViews() {
		topBar = (LinearLayout) findViewById(R.id.apply_manager_top);
		backButton = (LinearLayout) topBar.findViewById(R.id.btn_top);
		backButton.setOnClickListener(new CloseClickListener(this));
		titleView = (TextView) topBar.findViewById(R.id.top_title);
		titleView.setText(getIntent().getStringExtra("title"));
		recordData = getIntent().getStringExtra("record");

		appList = (ListView) findViewById(R.id.lv_applyManager);

		WindowUtil.setupTopBar(this, topBar, 2);
	}

	private List parseRecords(String record) {
		// Null or empty input yields a fresh empty list and leaves the apps field unchanged.
		if (record == null || record.equals(""))
			return new ArrayList();
		PackageManager pm = this.getPackageManager();
		apps = new ArrayList();
		// Example: "1200.03.1,1300.04.1" gives two apps, numbers 03 and 04. Parts are split on
		// literal dots, so an entry with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		String items[] = record.split(",");
		for (int i = 0; i < items.length; i++) {
			// Empty pieces from ",," or a leading comma are skipped; split already drops trailing
			// empty ones.
			if (items[i].equals("") || items[i] == null)
				continue;
			String[] param = items[i].split("[.]");
			AppInfo app = new AppInfo();
			app.setTime(param[0]);
			app.setNumber(param[1]);
			app.setType(param[2]);

			// A package installed without a launcher activity shows as not installed.
			Intent check = pm.getLaunchIntentForPackage(
					"com.tyzhzxl.mfwx" + app.getNumber());
			if (null == check) {
				app.setInstalled(false);
			} else {
				app.setInstalled(true);
			}

			apps.add(app);

		}
		return apps;
	}

	/**
	 * Adapter over a raw list of AppInfo. Its context must be a ManagerActivity, because
	 * AppDeleteListener casts it to one.
	 */
	class AppAdapter extends BaseAdapter {

		List apps;
		Context context;

		public AppAdapter(List apps, Context context) {
			this.apps = apps;
			this.context = context;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the holder in the tag saves repeated findViewById
			// calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_apply_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_list_head);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_list_title);
				holder.time = (TextView) convertView
						.findViewById(R.id.tv_list_time);
				holder.installButton = (ImageView) convertView
						.findViewById(R.id.iv_list_install);
				holder.uninstallButton = (ImageView) convertView
						.findViewById(R.id.iv_list_uninstall);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final AppInfo app = (AppInfo) apps.get(position);
			// Number and type must both parse as ints, or binding the row throws
			// NumberFormatException.
			final int appId = Integer.parseInt(app.getNumber());
			int appType = Integer.parseInt(app.getType());
			if (appType == 1) {
			}
			holder.icon.setImageResource(R.mipmap.item_icon_weixin);
			// Number is shown as stored, so "03" keeps its leading zero.
			holder.title.setText("微信" + app.getNumber());
			holder.time.setText(app.getTime());
			if (app.isInstalled()) {
				holder.installButton
						.setImageResource(R.mipmap.manager_open);
			} else {
				holder.installButton.setImageResource(
						R.mipmap.manager_install);
			}
			// Fresh listeners on every bind keep a reused row from acting on the app it showed
			// before.
			holder.installButton.setOnClickListener(new ItemLaunchClickListener(
					this, appId, app));
			holder.uninstallButton
					.setOnClickListener(new DeleteClickListener(this, app));

			return convertView;
		}

		/**
		 * Dark-themed dialog whose positive and negative buttons get listeners built from the same
		 * adapter, app and dialogType.
		 */
		final void showConfirmDialog(String message, final int dialogType,
				final AppInfo app) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
			builder.setTitle("提示").setMessage(message)
					.setPositiveButton("确定", new AppDeleteListener(this, app, dialogType))
					.setNegativeButton("取消",new ConfirmDeleteListener(this, app, dialogType))
					.show();
		}

		class ViewHolder {
			ImageView icon;// 图标
			TextView title;// 标题
			TextView time;// 时间
			ImageView installButton;
			ImageView uninstallButton;
		}
	}

	/** 回调检查 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String packageName = "com.tyzhzxl.mfwx";
		// Pads single digits back to two: request 3 gives prefix+"03", matching a clone numbered
		// "03" that AppDeleteListener parsed to 3, while request 12 stays 12.
		if (requestCode < 10) {// 查找包是否存在-判断是否卸载
			packageName += ("0" + requestCode);
		} else {
			packageName += requestCode;
		}
		PackageManager pm = getPackageManager();
		try {
			// Throws NameNotFoundException when the package is absent; only that path cleans up,
			// so a cancelled uninstall changes nothing.
			pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// 已卸载
			e.printStackTrace();
			// Database file uses the unpadded code, e.g. base3.db for request 3.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/.com.mf.multiopen/data/files/base" + requestCode + ".db";
			File dbFile = new File(path);
			if (dbFile.exists()) {
				dbFile.delete();
			}
			// The list is reloaded from stored records only when deleteRecord succeeds.
			if (AppRecordUtil.deleteRecord(apps)) {
				recordData = AppRecordUtil.getRecords();
				List list = parseRecords(recordData);
				appList.setAdapter(new AppAdapter(list, this));
			}
		}
	}
}
