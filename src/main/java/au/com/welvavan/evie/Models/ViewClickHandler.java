/*
 * Click listener that also exposes handleClick for reacting to a clicked view.
 */
package au.com.welvavan.evie.Models;

import android.view.View;

public interface ViewClickHandler extends View.OnClickListener {
	void handleClick(View clicked);
}
