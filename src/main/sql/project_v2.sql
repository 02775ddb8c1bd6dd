-- Project database (asset project_v2.sqlite). AppResources reads res_string, res_string_translation,
-- res_image and res_link with SELECT * by index: template id, module id, item id, value.
CREATE TABLE res_string (module_template_id INTEGER, module_id INTEGER, string_id INTEGER, string_value TEXT);
-- A page's link item whose module has string 130, a link type of Core.LinkClickListener, opens
-- string 131 (that type's value) instead of the module's page: 130 '4' and 131 '1300000000' dial.
CREATE TABLE res_string_translation (module_template_id INTEGER, module_id INTEGER, string_id INTEGER, string_value TEXT);
CREATE TABLE res_image (module_template_id INTEGER, module_id INTEGER, image_id INTEGER, image_value TEXT);
-- link_id is the linked template, link_value the linked module id.
CREATE TABLE res_link (module_template_id INTEGER, module_id INTEGER, link_id INTEGER, link_value INTEGER);
-- One row per module, with its parent (0, 0 at the top).
CREATE TABLE res_module (module_id INTEGER, template_id INTEGER, sort_order INTEGER, parent_template_id INTEGER, parent_module_id INTEGER, requires_login INTEGER);
CREATE TABLE res_multilink (parent_template_id INTEGER, parent_module_id INTEGER, child_template_id INTEGER, child_module_id INTEGER);
-- Template definitions (Core.DialogHelper.getTemplate). res_template names the class in Core.Page
-- that shows the modules of a template (ContentPage, SessionDetailView, ...), or ModulePopupDialog
-- for a popup; a template without a row has no page. The home page is string 1/1/20 of res_string, "templateId,moduleId".
CREATE TABLE res_template (template_id INTEGER, page_class TEXT);
-- A template's section cells (TemplateDefinition.rows of SectionFilter): rows by row_index, cells
-- in insertion order. section_type/subtype pick the renderer, section_template_id is the template
-- the cell's items come from, string_key the string (field) it shows.
CREATE TABLE res_template_section (template_id INTEGER, row_index INTEGER, section_type INTEGER, subtype INTEGER, section_template_id INTEGER, string_key INTEGER);
