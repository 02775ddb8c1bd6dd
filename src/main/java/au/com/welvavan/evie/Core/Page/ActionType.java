package au.com.welvavan.evie.Core.Page;

/**
 * The actions of the session page's action grid.
 */
enum ActionType {
	BOOKMARK, NOTES, FEEDBACK, COMMENTS, ATTENDED, AAQ, ROOM
}
