-- Profile sync database (asset profile_sync.sqlite): the signed-in profile's stores.
CREATE TABLE setting (setting_key TEXT, setting_type INTEGER, setting_value TEXT);
CREATE TABLE bookmark (template_id INTEGER, module_id INTEGER);
CREATE TABLE note (template_id INTEGER, module_id INTEGER, notes TEXT);
