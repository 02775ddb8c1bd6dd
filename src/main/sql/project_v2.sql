-- Project database (asset project_v2.sqlite). AppResources reads res_string, res_string_translation,
-- res_image and res_link with SELECT * by index: template id, module id, item id, value.
CREATE TABLE res_string (module_template_id INTEGER, module_id INTEGER, string_id INTEGER, string_value TEXT);
CREATE TABLE res_string_translation (module_template_id INTEGER, module_id INTEGER, string_id INTEGER, string_value TEXT);
CREATE TABLE res_image (module_template_id INTEGER, module_id INTEGER, image_id INTEGER, image_value TEXT);
-- link_id is the linked template, link_value the linked module id.
CREATE TABLE res_link (module_template_id INTEGER, module_id INTEGER, link_id INTEGER, link_value INTEGER);
-- One row per module, with its parent (0, 0 at the top).
CREATE TABLE res_module (module_id INTEGER, template_id INTEGER, sort_order INTEGER, parent_template_id INTEGER, parent_module_id INTEGER, requires_login INTEGER);
CREATE TABLE res_multilink (parent_template_id INTEGER, parent_module_id INTEGER, child_template_id INTEGER, child_module_id INTEGER);
