package au.com.welvavan.evie.Core;

import java.util.ArrayList;

/**
 * How a template is shown: the page class and the rows of section cells, read from the project
 * database by DialogHelper.getTemplate.
 */
public class TemplateDefinition {

    /** The template id. */
    public int moduleType;
    /**
     * Simple name of the class in Core.Page that shows the template, e.g. "ContentPage"; or
     * "ModulePopupDialog", a popup (Views).
     */
    public String pageClass;
    public ArrayList<ArrayList<SectionFilter>> rows = new ArrayList<ArrayList<SectionFilter>>();

    /**
     * The first cell of the given section type, or null.
     */
    public SectionFilter findSection(int type) {
        for (ArrayList<SectionFilter> row : rows) {
            for (SectionFilter filter : row) {
                if (filter.type == type) return filter;
            }
        }
        return null;
    }
}
