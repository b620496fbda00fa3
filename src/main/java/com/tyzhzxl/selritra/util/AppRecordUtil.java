/*
 * Treats one text file on external storage as the list of clones. getRecords reads it whole, items
 * splits it on commas, and the counters and writers build on that. writeDbFile appends an item
 * numbered one past the highest. deleteRecord rewrites the file from a list of AppInfo and drops
 * the one whose number equals deleteId, so deleteId must be set before calling it. Every write
 * replaces the whole content of the file.
 */
package com.tyzhzxl.selritra.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.AppInfo;

/**
 * The records of the clones made so far: one comma-separated string of "time.NN.type" items, kept
 * in a file beside the clones' base&lt;N&gt;.db files.
 */
public class AppRecordUtil {
	/** Number of the clone whose record deleteRecord leaves out. */
	public static String deleteId = "";

	private static File recordFile() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/.com.mf.multiopen/data/files/records");
	}

	/** The stored string, or null when there is no record file. */
	public static String getRecords() {
		File file = recordFile();
		if (!file.exists())
			return null;
		try {
			return HttpClient.read(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String[] items() {
		String records = getRecords();
		// A missing file gives no items. An empty file gives one empty string, which the counters
		// skip.
		return records == null ? new String[0] : records.split(",");
	}

	public static int getCount() {
		int count = 0;
		for (String item : items()) {
			if (!item.equals(""))
				count++;
		}
		return count;
	}

	/** The highest clone number recorded, 0 with none. */
	public static int nextDbIndex() {
		int max = 0;
		for (String item : items()) {
			if (!item.equals(""))
				max = Math.max(max, Integer.parseInt(item.split("[.]")[1]));
		}
		return max;
	}

	/** Appends the record of clone nextDbIndex() + 1. */
	public static boolean writeDbFile(int type) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
		// The number is two-digit and zero-padded: with 7 as the highest, the new item ends
		// ".08.<type>". Past 99 it grows to three digits.
		String item = time + "." + String.format(Locale.US, "%02d", nextDbIndex() + 1) + "." + type;
		String records = getRecords();
		// Null or empty records mean the first item is written without a leading comma.
		return write(records == null || records.equals("") ? item : records + "," + item);
	}

	/** Writes back the records of every item in apps but the one numbered deleteId. */
	public static boolean deleteRecord(List apps) {
		StringBuilder records = new StringBuilder();
		for (Object o : apps) {
			AppInfo app = (AppInfo) o;
			// Compares strings exactly, so "7" and "07" don't match.
			if (app.getNumber().equals(deleteId))
				continue;
			if (records.length() > 0)
				records.append(",");
			records.append(app.getTime()).append(".").append(app.getNumber()).append(".")
					.append(app.getType());
		}
		return write(records.toString());
	}

	private static boolean write(String records) {
		File file = recordFile();
		// Creates the hidden folders on the first write.
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			out.write(records.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
