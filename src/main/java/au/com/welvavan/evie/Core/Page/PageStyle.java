package au.com.welvavan.evie.Core.Page;

/**
 * How the list rows under a page show images; field 6 of the page's module is the index.
 */
public enum PageStyle {
	/** Rows show the page's image. */
	DEFAULT,
	/** Rows show their own thumbnail. */
	THUMBNAILS
}
