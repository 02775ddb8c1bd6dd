-- Projects database (asset projects.sqlite). No code reads a table from it yet; the pragma makes the
-- file a valid, empty database.
PRAGMA user_version = 1;
