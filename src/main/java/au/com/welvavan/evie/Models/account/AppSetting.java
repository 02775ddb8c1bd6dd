package au.com.welvavan.evie.Models.account;

/**
 * One stored setting: its key and value.
 */
public class AppSetting {

	public String key;
	public String value;

	public AppSetting(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
