package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.BitmapTinter;
import au.com.welvavan.evie.Models.Notes;
import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.account.AppSetting;
import au.com.welvavan.evie.Models.userstate.Bookmarks;

/**
 * One cell of the session page's action grid: the icon above the label. The icon and label are
 * in the accent colour while the action is on (bookmarked, a note saved, attended, comments
 * there), else grey; the comments label shows their count.
 */
class ActionItem {

	final SessionDetailView page;
	final String label;
	final int icon;
	final ActionType type;
	final LinearLayout view;
	final ImageView iconView;
	final TextView labelView;
	int count;
	boolean active;

	ActionItem(SessionDetailView page, String label, int icon, ActionType type, View.OnClickListener listener) {
		this.page = page;
		this.label = label;
		this.icon = icon;
		this.type = type;
		Context context = page.getActivity();
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		params.leftMargin = AppUtils.dpToPx(8, context);
		params.rightMargin = AppUtils.dpToPx(8, context);
		params.topMargin = page.smallMargin;
		view.setLayoutParams(params);
		iconView = new ImageView(context);
		view.addView(iconView, new LinearLayout.LayoutParams(AppUtils.dpToPx(32, context), AppUtils.dpToPx(32, context)));
		labelView = new TextView(context);
		labelView.setGravity(Gravity.CENTER_HORIZONTAL);
		view.addView(labelView);
		view.setClickable(true);
		view.setOnClickListener(listener);
		refresh();
	}

	View getView() {
		return view;
	}

	void refresh() {
		Context context = page.getActivity();
		boolean on;
		switch (type) {
			case BOOKMARK:
				on = Bookmarks.isBookmarked(context, page.getTemplateId(), page.getModuleId());
				break;
			case NOTES:
				on = !TextUtils.isEmpty(Notes.getNote(context, page.getTemplateId(), page.getModuleId()));
				break;
			case ATTENDED:
				AppSetting attended = new AccountStatus(context).findSetting(AccountStatus.buildKey(page, 2), 2);
				on = attended != null && !TextUtils.isEmpty(attended.value);
				break;
			case COMMENTS:
				on = active;
				break;
			default:
				on = false;
		}
		int color = on ? page.headerColor : page.greyColor;
		iconView.setImageBitmap(BitmapTinter.tint(context, icon, color));
		labelView.setTextColor(color);
		labelView.setText(count > 0 ? label + " (" + count + ")" : label);
	}

	/**
	 * Only the item of the given type takes the count.
	 */
	void setCount(ActionType type, int count, boolean active) {
		if (type != this.type) return;
		this.count = count;
		this.active = active;
		refresh();
	}

	/**
	 * Scrolls the page so that the view shows; nothing without one.
	 */
	static void scrollTo(View target) {
		if (target == null) return;
		target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
	}
}
