/*
 * Callbacks a host implements to switch between the list, map, details and settings views.
 */
package au.com.welvavan.evie.Models;

public interface ActionCallbacks {
	void showList();
	void showMap();
	void showDetails();
	void showSettings();
}
