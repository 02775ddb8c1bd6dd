package au.com.welvavan.evie.Models.modules;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DebugLog;

import java.util.ArrayList;

/**
 * Look-ups of the module hierarchy in the project database: parents and children come from
 * res_module, links from res_multilink. Arguments are (template id, module id, ...), except in
 * getModulesOfType. A failed query gives null for a single module and an empty list otherwise.
 */
public class ModuleLookup {

	/**
	 * The module's parent, or null when it has none (parent 0) or is not in res_module.
	 */
	public static DateFilter findParent(Context context, int templateId, int moduleId) {
		ArrayList<DateFilter> result = query(context,
				"SELECT parent_module_id, parent_template_id FROM res_module WHERE template_id = ? AND module_id = ? AND parent_module_id > 0",
				templateId, moduleId);
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * The nearest ancestor of the module with the given template, at most maxDepth levels up, or
	 * null.
	 */
	public static DateFilter find(Context context, int templateId, ModuleRef module, int maxDepth) {
		DateFilter parent = findParent(context, module.getTemplateId(), module.getModuleId());
		for (int depth = 1; parent != null && depth <= maxDepth; depth++) {
			if (parent.getTemplateId() == templateId) return parent;
			parent = findParent(context, parent.getTemplateId(), parent.getModuleId());
		}
		return null;
	}

	/**
	 * The module's children of the given template, by sort_order.
	 */
	public static ArrayList<DateFilter> getChildItems(Context context, int templateId, int moduleId, int childTemplateId) {
		return query(context,
				"SELECT module_id, template_id FROM res_module WHERE parent_template_id = ? AND parent_module_id = ? AND template_id = ? ORDER BY sort_order",
				templateId, moduleId, childTemplateId);
	}

	/**
	 * All of the module's children, by sort_order.
	 */
	public static ArrayList<DateFilter> getSubItems(Context context, int templateId, int moduleId) {
		return query(context,
				"SELECT module_id, template_id FROM res_module WHERE parent_template_id = ? AND parent_module_id = ? ORDER BY sort_order",
				templateId, moduleId);
	}

	/**
	 * The modules of the given template that the module links to (res_multilink), in row order.
	 */
	public static ArrayList<DateFilter> getLinkedItems(Context context, int templateId, int moduleId, int linkedTemplateId) {
		return query(context,
				"SELECT child_module_id, child_template_id FROM res_multilink WHERE parent_template_id = ? AND parent_module_id = ? AND child_template_id = ? ORDER BY rowid",
				templateId, moduleId, linkedTemplateId);
	}

	/**
	 * The modules of the given template that link to the module (res_multilink read the other
	 * way), in row order.
	 */
	public static ArrayList<DateFilter> getRelatedItems(Context context, int templateId, int moduleId, int relatedTemplateId) {
		return query(context,
				"SELECT parent_module_id, parent_template_id FROM res_multilink WHERE child_template_id = ? AND child_module_id = ? AND parent_template_id = ? ORDER BY rowid",
				templateId, moduleId, relatedTemplateId);
	}

	/**
	 * The modules of a template, by sort_order. Every caller passes parentModuleId 0: under any
	 * parent.
	 */
	public static ArrayList<DateFilter> getModulesOfType(Context context, int parentModuleId, int templateId) {
		return query(context,
				"SELECT module_id, template_id FROM res_module WHERE template_id = ? ORDER BY sort_order",
				templateId);
	}

	/**
	 * True when the module's requires_login is 1.
	 */
	public static boolean requiresLogin(Context context, int templateId, int moduleId) {
		boolean result = false;
		SQLiteDatabase db = AppUtils.openDatabase(context);
		if (db == null) return false;
		try {
			Cursor cursor = db.rawQuery("SELECT requires_login FROM res_module WHERE template_id = ? AND module_id = ?",
					new String[] { String.valueOf(templateId), String.valueOf(moduleId) });
			if (cursor.moveToFirst()) result = cursor.getInt(0) == 1;
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Runs sql, whose columns are module id then template id, with the ints as arguments.
	 */
	private static ArrayList<DateFilter> query(Context context, String sql, int... args) {
		ArrayList<DateFilter> result = new ArrayList<DateFilter>();
		String[] selectionArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			selectionArgs[i] = String.valueOf(args[i]);
		}
		SQLiteDatabase db = AppUtils.openDatabase(context);
		if (db == null) return result;
		try {
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				do {
					result.add(new DateFilter(cursor.getInt(0), cursor.getInt(1)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return result;
	}
}
