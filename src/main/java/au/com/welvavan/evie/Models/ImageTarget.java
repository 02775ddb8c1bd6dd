/*
 * Callback that receives an ImageView to act on.
 */
package au.com.welvavan.evie.Models;

import android.widget.ImageView;

public interface ImageTarget {
	public void apply(ImageView image);
}
