-- User database, version 3 (asset user_v3.sqlite): the user state that DatabaseFiles imports.
CREATE TABLE fav_attendee (attendee_id TEXT);
CREATE TABLE module_status (template_id INTEGER, module_id INTEGER, bookmarked INTEGER, notes TEXT);
