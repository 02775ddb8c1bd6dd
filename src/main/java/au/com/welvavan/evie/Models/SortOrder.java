/*
 * Ways a list can be ordered: alphabetically, by time, or in supplied order.
 */
package au.com.welvavan.evie.Models;

public enum SortOrder
{
	Alphabetical,
	Time,
	CMSSupplied
}
