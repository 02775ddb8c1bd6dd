package au.com.welvavan.evie.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list in groups: consecutive rows with the same getRowId form a group, and the first row of
 * each group shows its getHeaderView above it. Each list cell holds the header and the row.
 */
public abstract class ListAdapterBase extends BaseAdapter {

	private final Context context;

	public ListAdapterBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** The group of the row at position. */
	public abstract long getRowId(int position);

	/** The row at position; convertView is a row this adapter made before, or null. */
	public abstract View getView(int position, View convertView);

	/** The header of the group of the row at position; convertView as in getView. */
	public abstract View getHeaderView(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		View header = getHeaderView(position, cell == null ? null : cell.getChildAt(0));
		View row = getView(position, cell == null ? null : cell.getChildAt(1));
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			cell.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		boolean first = position == 0 || getRowId(position - 1) != getRowId(position);
		header.setVisibility(first ? View.VISIBLE : View.GONE);
		return cell;
	}
}
