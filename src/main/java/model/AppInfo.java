/*
 * A plain bean with no checks. The three strings hold one record item's fields as text, so any
 * padding in the number is kept as given. installed is set by whoever fills the bean.
 */
package model;

/** One clone record as ManagerActivity lists it: "time.number.type", and whether it is installed. */
public class AppInfo {
	private String time;
	private String number;
	private String type;
	private boolean installed;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}
