package au.com.welvavan.evie.Core;

/**
 * One cell of a template row: a section type with its subtype, the template its items come from
 * and the id of the string it shows.
 */
public class SectionFilter {

    public int type;
    public int subtype;
    public int templateId;
    public int key;
}
