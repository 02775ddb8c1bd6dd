package au.com.welvavan.evie.Models.modules;

/**
 * A module of the project, named by its template id and module id.
 */
public interface ModuleRef {

	int getTemplateId();

	int getModuleId();
}
