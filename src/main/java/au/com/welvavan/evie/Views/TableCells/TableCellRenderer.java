package au.com.welvavan.evie.Views.TableCells;

import android.text.TextUtils;

import au.com.welvavan.evie.Core.Page.PageStyle;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.modules.ModuleRef;

/**
 * Image paths of list cells.
 */
public class TableCellRenderer {

	/**
	 * The path of the module's cell image in the style of the page it is under: the page's image
	 * url (DEFAULT) or the module's own thumbnail, "t_" and its image 1 (THUMBNAILS). No image
	 * gives fallback.
	 */
	public static String render(ModuleRef module, AppResources settings, PageStyle style, String url, String fallback) {
		String path = url;
		if (style == PageStyle.THUMBNAILS) {
			String image = settings.getModuleImageUrl(module, 1);
			path = image == null ? null : "t_" + image;
		}
		return TextUtils.isEmpty(path) ? fallback : path;
	}
}
