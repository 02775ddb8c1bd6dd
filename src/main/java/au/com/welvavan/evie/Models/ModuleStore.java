/*
 * Reads module records from the project database and groups them for display, and stores per-item
 * notification flags in account settings. loadGroups gathers modules of templates 22 and 101
 * through queryModules, drops those without a name, buckets them by each entry's group name and
 * sorts the buckets by sort key. The notification methods share one key format, 'npb-' plus the
 * id, under setting category 8.
 */
package au.com.welvavan.evie.Models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.account.AppSetting;
import au.com.welvavan.evie.Models.Storage.TemplateModuleIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class ModuleStore {

	public static ArrayList<ModuleGroup> loadGroups(Context context) {

		ArrayList<ModuleGroup> groups;
		ArrayList<DateFilter> modules = new ArrayList<DateFilter>();
		
		// Modules of both templates go into one pool, so any with the same group name end up in
		// the same group.
		int[] tids = new int[]{22, 101};
		
		for(int i = 0; i < tids.length; i++) 				
			modules.addAll(queryModules(context, tids[i]));
		
		Map<String, ModuleGroup> sections = new HashMap<String, ModuleGroup>();

		for(DateFilter module : modules) {

			ModuleEntry entry = new ModuleEntry(context, module);
			// skip if no name
			String name = AppResources.getInstance(context).getString(entry.getModule().getTemplateId(), entry.getModule().getModuleId(), 1);
			// Only entries whose field 1 text is non-empty are grouped; nameless modules are
			// dropped entirely.
			if (TextUtils.isEmpty(name) == false) {
				ModuleGroup section = sections.get(entry.getGroupName());
				if (section == null) {
					section = new ModuleGroup(entry.getGroupName());
					sections.put(entry.getGroupName(), section);
				}
				section.addEntry(entry);				
			}			
		}
		
		// HashMap order is arbitrary, so the groups are sorted by sort key to give a fixed display
		// order.
		groups = new ArrayList<ModuleGroup>(sections.values());
		Collections.sort(groups, new TitleComparator());
		
		for(ModuleGroup section : groups) {
			// Every group shows its header.
			section.setShowHeader(true);
		}

		return groups;
	}	
	
	public static ArrayList<DateFilter> queryModules(Context context, int tid) {
	
		ArrayList<DateFilter> modules = new ArrayList<DateFilter>();
		ArrayList<String> ids = new ArrayList<String>();
		
		SQLiteDatabase user_db = AppUtils.openDatabase(DatabaseFiles.getUserDbPath(context));		
		SQLiteDatabase data_db = AppUtils.openDatabase(DatabaseFiles.getProjectDbPath(context));
		
		try {
			
			// The candidate ids come from TemplateModuleIds. The query keeps only those present in
			// res_module under the same template and returns them as DateFilter objects.
			for(Integer id : TemplateModuleIds.getModuleIds(context, tid)) {
				ids.add(id.toString());
			}
			
			String template = "SELECT module_id FROM res_module WHERE module_id IN (%s) and template_id = %d";			
			
			// An empty id list skips the query, because an empty IN () clause is not valid SQL,
			// and an empty list is returned.
			if (ids.size() > 0) {
				
				// The integer ids are joined with commas. For example, 4, 9 and 12 with tid 22
				// give module_id IN (4,9,12) and template_id = 22.
				String sql = String.format(Locale.ENGLISH, template, TextUtils.join(",", ids), tid);

				Cursor cursor = data_db.rawQuery(sql, null);

				if (cursor.moveToFirst()) {
					do {
						DateFilter filter = new DateFilter(cursor.getInt(0), tid);
						modules.add(filter);
					} while (cursor.moveToNext());
				}
				cursor.close();
				
			}
			
		} catch(Exception ex) {
			// Any failure is logged, and the modules read before it are still returned. Both
			// databases are closed either way.
			Log.e("Database", "MSG: " + ex.getMessage());
		} finally {
			if (user_db != null) user_db.close();
			if (data_db != null) data_db.close();
		}
		
		return modules;
	}	
	
	public static void setNotified(Context context, String uuid, boolean checked) {
		
		String key = String.format("npb-%s", uuid);
		
		AccountStatus status = new AccountStatus(context);
		AppSetting setting = status.findSetting(key, 8);
		
		// Clearing a flag that was never stored writes nothing, so a setting row is only created
		// the first time the flag is checked.
		if (setting == null && checked == false) {
			return;
		}
		
		AccountStatus.saveSetting(context, key, 8, checked ? "1" : "0");
		
	}
	
	public static boolean isNotified(Context context, String uuid) {
		
		String key = String.format("npb-%s", uuid);
		
		AccountStatus status = new AccountStatus(context);
		AppSetting setting = status.findSetting(key, 8);
		
		boolean set = false;
		
		// Only the value '1' counts as notified; a missing setting or '0' returns false.
		if (setting != null && setting.value.equals("1")) {
			set = true;
		}
		
		return set;
	}
	
	public static ArrayList<String> getNotifiedKeys(Context context) {
		
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<AppSetting> settings;
		
		AccountStatus status = new AccountStatus(context);		
		settings = status.listSettings(8);
		for (AppSetting s : settings) {
			if (s.value.equals("1")) {
				// Strips the prefix to recover the id. Values that fail AppUtils.isValidId are
				// left out.
				String uuid = s.key.replace("npb-", "");
				if (AppUtils.isValidId(uuid)) {
					keys.add(uuid);
				}
			}
		}
		// Category 6 entries with the 'pc-' prefix go into the same list, so an id set in both
		// categories appears twice.
		settings = new AccountStatus(context).listSettings(6);
		for (AppSetting s : settings) {
			if (s.value.equals("1")) {
				String uuid = s.key.replace("pc-", "");
				if (AppUtils.isValidId(uuid)) {
					keys.add(uuid);
				}
			}
		}		
		
		return keys;
	}
	

	public static ArrayList<DateFilter> queryModulesSorted(Context context, int tid) {
		
		ArrayList<DateFilter> modules = new ArrayList<DateFilter>();
		ArrayList<String> ids = new ArrayList<String>();
		
		SQLiteDatabase user_db = AppUtils.openDatabase(DatabaseFiles.getUserDbPath(context));		
		SQLiteDatabase data_db = AppUtils.openDatabase(DatabaseFiles.getProjectDbPath(context));
		
		try {
			
			for(Integer id : TemplateModuleIds.getModuleIds(context, tid)) {
				ids.add(id.toString());
			}
			
			// Same query as queryModules but ordered by sort_order. queryModules has no ORDER BY,
			// so its row order is whatever the database returns.
			String template = "SELECT module_id FROM res_module WHERE module_id IN (%s) and template_id = %d ORDER BY sort_order";			
			
			if (ids.size() > 0) {
				
				String sql = String.format(Locale.ENGLISH, template, TextUtils.join(",", ids), tid);

				Cursor cursor = data_db.rawQuery(sql, null);

				if (cursor.moveToFirst()) {
					do {
						DateFilter filter = new DateFilter(cursor.getInt(0), tid);
						modules.add(filter);
					} while (cursor.moveToNext());
				}
				cursor.close();

			}

		} catch(Exception ex) {
			Log.e("Database", "MSG: " + ex.getMessage());
		} finally {
			if (user_db != null) user_db.close();
			if (data_db != null) data_db.close();
		}
		
		return modules;
	}

}
