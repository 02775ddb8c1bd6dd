/*
 * Checks the database directly for one module flag.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ModuleFlags
{
    /**
     * True when any res_string row for template 47 and string id 10 holds 1, whatever its module
     * id. It opens and closes the database on every call and returns false on any error.
     */
    public static boolean isFeatureEnabled(Context the_context)
    {
        SQLiteDatabase db = null;

        try
        {
            db = AppUtils.openDatabase(the_context);

            Cursor c = db.rawQuery("SELECT * FROM res_string WHERE module_template_id = 47 AND string_id = 10 AND string_value = '1'", null);

            if (c != null)
            {
                if(c.moveToFirst())
                {
                    c.close();
                    return true;
                }
                c.close();
            }
        }
        catch (Exception ex)
        {
            return false;
        }
        finally
        {
            if (db != null)
            {
                db.close();
            }
        }

        return false;
    }

}
