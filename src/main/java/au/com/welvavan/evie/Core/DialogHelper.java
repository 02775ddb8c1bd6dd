/*
 * Turns one template id into a TemplateDefinition in two queries. The first finds the page class.
 * Only when that row exists does the second read the section records and group them into rows of
 * SectionFilter cells. The database is opened and closed on each call.
 */
package au.com.welvavan.evie.Core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DebugLog;

/**
 * Reads template definitions from the project database: res_template names the page class,
 * res_template_section holds the cells, row by row.
 */
public class DialogHelper {

    /**
     * Null when the template has no res_template row or the database can't be read.
     */
    public static TemplateDefinition getTemplate(Context context, int templateId) {
        SQLiteDatabase db = AppUtils.openDatabase(context);
        if (db == null) return null;

        TemplateDefinition template = null;
        String[] args = new String[] { String.valueOf(templateId) };
        try {
            // No row for the id leaves template null, so the section query is skipped and null is
            // returned.
            Cursor cursor = db.rawQuery("SELECT page_class FROM res_template WHERE template_id = ?", args);
            if (cursor.moveToFirst()) {
                template = new TemplateDefinition();
                template.moduleType = templateId;
                template.pageClass = cursor.getString(0);
            }
            cursor.close();

            if (template != null) {
                // Ordering by row_index and then rowid keeps each row's cells together and in
                // stored order; the grouping loop below relies on this.
                cursor = db.rawQuery("SELECT row_index, section_type, subtype, section_template_id, string_key FROM res_template_section WHERE template_id = ? ORDER BY row_index, rowid", args);
                // -1 only stands until the first record, since the isEmpty check starts the first
                // row anyway.
                int rowIndex = -1;
                while (cursor.moveToNext()) {
                    // A new inner list starts at the first record and whenever row_index changes.
                    // For example, indexes 0, 0, 2 give two rows of 2 and 1 cells, and the gap in
                    // numbering is not kept.
                    if (template.rows.isEmpty() || cursor.getInt(0) != rowIndex) {
                        rowIndex = cursor.getInt(0);
                        template.rows.add(new ArrayList<SectionFilter>());
                    }
                    SectionFilter filter = new SectionFilter();
                    filter.type = cursor.getInt(1);
                    filter.subtype = cursor.getInt(2);
                    filter.templateId = cursor.getInt(3);
                    filter.key = cursor.getInt(4);
                    template.rows.get(template.rows.size() - 1).add(filter);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            // A failure during the section query still returns the template, with the rows read
            // before it.
            DebugLog.error("Template " + templateId + ": " + ex.getMessage());
        } finally {
            // Runs whether or not a query throws.
            db.close();
        }
        return template;
    }
}
