package au.com.welvavan.evie.navigation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page that a web page asks for, as JSON: {"templateId": 22, "moduleId": 5}.
 */
public class PageDefinition {

    public int templateId;
    public int moduleId;

    public void parse(String json) throws JSONException {
        JSONObject page = new JSONObject(json);
        templateId = page.getInt("templateId");
        moduleId = page.getInt("moduleId");
    }
}
