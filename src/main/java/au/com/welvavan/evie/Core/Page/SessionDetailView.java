/*
 * Builds a session detail screen inside a content fragment. initViews makes the coloured subheader
 * with the title, an optional subtitle and an inflated header view. populateLayout then reads
 * page-wide hide flags, fills the header's date, room and speaker rows, and appends sections to
 * contentLayout in a fixed order. Action buttons are ActionItem objects held in one list, laid out
 * as a grid, and refreshed on resume, after status data loads and after a successful feedback
 * result. A status request asks for scan, comment and interactive-session state, and the two
 * result dialogs set a shared FeedbackGate flag that decides whether the embedded feedback form is
 * shown again.
 */
package au.com.welvavan.evie.Core.Page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.DialogHelper;
import au.com.welvavan.evie.Core.SectionFilter;
import au.com.welvavan.evie.Core.TemplateDefinition;
import au.com.welvavan.evie.Core.base.BaseContentFragment;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.BitmapTinter;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.SectionLayouts;
import au.com.welvavan.evie.Models.SessionSectionCallback;
import au.com.welvavan.evie.Models.TextFormatter;
import au.com.welvavan.evie.Models.filter.FeatureFlags;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import au.com.welvavan.evie.Models.modules.ModuleRef;
import au.com.welvavan.evie.Views.MessageDialog;

import ie.eventhaus.isl.isl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;

/**
 * Renders the Schedule session detail page: the action grid, session header, streams and tags,
 * sub-sessions, speakers, description, linked lists and the embedded feedback section.
 */
public class SessionDetailView extends BaseContentFragment implements ModuleRef {

	// ── Shared infrastructure ────────────────────────────────────────────────
	AppResources strings;

	// ── Layout support ───────────────────────────────────────────────────────
	ArrayList<ActionItem> actions = new ArrayList<>();
	/**
	 * Builder over contentLayout itself, created in populateLayout before the action grid;
	 * addInteractiveButton writes into it and addFeedbackSection calls refresh on it.
	 */
	ButtonListBuilder sectionBuilder;
	/**
	 * Holds the embedded feedback fragment's container; it stays null unless addFeedbackSection
	 * decides to show the form.
	 */
	LinearLayout feedbackLayout;

	// ── AAQ state ────────────────────────────────────────────────────────────
	private boolean aaqEnabled = false;

	// ── Room ─────────────────────────────────────────────────────────────────
	int roomId = 0;

	// ── Speaker / feedback ───────────────────────────────────────────────────
	private int speakerId = 0;
	/**
	 * Id of the linked item of template 201, read in bindHeader; zero means none, which hides both
	 * the feedback action and the embedded form.
	 */
	int feedbackSessionId = 0;
	private boolean hasFeedback = false;

	// ── Comments state ───────────────────────────────────────────────────────
	private boolean hasComments = false;
	/**
	 * Last values passed to setCommentState; onDataLoaded forwards them to every action item.
	 */
	int commentCount = 0;

	// ── Feedback submission guard ────────────────────────────────────────────
	private AtomicBoolean feedbackSubmitted = new AtomicBoolean(false);

	// ── Date entry of the session ────────────────────────────────────────────
	private DateFilter sessionDay;


	// ── Session list data ────────────────────────────────────────────────────
	ArrayList<DateFilter> sessions;

	// ── Hide flags ───────────────────────────────────────────────────────────
	private boolean hideDateSubtitle = false;
	/**
	 * Read from template 2, module 1 in populateLayout before bindHeader and the section builders
	 * run, so these must be set before anything reads them.
	 */
	private boolean hideStreams = false;
	private boolean hideTags = false;
	private boolean hideRoom = false;
	private boolean hideSpeaker = false;
	private boolean feedbackEnabled = true;
	boolean featureEnabled = true;

	// ── UI views ─────────────────────────────────────────────────────────────
	private View headerView;
	private TextView subtitleView;
	/**
	 * Pixel sizes of 16dp and 8dp, computed in initViews and reused for padding and capsule
	 * spacing throughout.
	 */
	private int largeMargin;
	int smallMargin;
	int headerColor;
	private int subheaderBackgroundColor;
	private int subtitleColor;
	int greyColor;
	private LayoutInflater inflater;

	/**
	 * Wraps addItemList in its own start/end pair so the items form one section of the caller's
	 * builder.
	 */
	private void fillSection(ButtonListBuilder builder, DateFilter parent, ArrayList<DateFilter> list) {
		builder.startSection();
		addItemList(builder, strings, inflater, parent, list);
		builder.endSection();
	}

	/**
	 * Does nothing for an empty list; otherwise it creates a new section layout appended to
	 * contentLayout, headed by message 3.
	 */
	private void addSessionSection(DateFilter parent, ArrayList<DateFilter> list) {
		if (list.size() > 0) {
			LinearLayout sessionSectionLayout = SectionLayouts.create(getContext(), contentLayout);
			ButtonListBuilder sessionSectionBuilder = new ButtonListBuilder(getContext(), sessionSectionLayout);
			sessionSectionBuilder.startSection();
			sessionSectionBuilder.addHeader(strings.getMessage(3), true);
			addItemList(sessionSectionBuilder, strings, inflater, parent, list);
			sessionSectionBuilder.endSection();
		}
	}

	private void addFeedbackAction() {
		// feedbackSessionId is only set in bindHeader, so this check depends on bindHeader having
		// run before the action grid is built.
		if (feedbackSessionId != 0) {
			actions.add(new ActionItem(this, strings.getMessage(125),
					R.drawable.icon_feedback_v2, ActionType.FEEDBACK,
					new FeedbackListener(this)));
		}
	}

	private void addAttendedAction() {
		if (FeatureFlags.isEnabled(getActivity(), 22) && strings.isLoggedIn()) {
			actions.add(new ActionItem(this, strings.getMessage(64), R.drawable.icon_attended, ActionType.ATTENDED, new AttendedListener(this)));
		}
	}

	private void addRoomAction() {
		// The room is looked up as an item of template 97; a room without a name produces no
		// action even when its id is set.
		if (roomId != 0) {
			DateFilter location = new DateFilter(roomId, 97);
			if (TextUtils.isEmpty(strings.getModuleString(location, 1))) return; // If a location exists, but isn't valid (no name), then just hide it.
			actions.add(new ActionItem(this, strings.getMessage(126), R.drawable.icon_location, ActionType.ROOM, new RoomListener(this)));
		}
	}

	private void addAaqAction() {
		if (aaqEnabled) {
			actions.add(new ActionItem(this, strings.getMessage(16), R.drawable.icon_aaq_v2, ActionType.AAQ, new AaqListener(this)));
		}
	}

	/**
	 * Builds the action grid based on the number of actions.
	 * Uses 4 or 3 columns, whichever leaves fewer empty cells in the last row.
	 * Rows wrap automatically as more actions are added.
	 */
	private void buildActionGrid() {
		// The padded layout is created even when there are no actions, so the section's padding
		// still appears with zero rows.
		LinearLayout actionLayout = SectionLayouts.createPadded(getContext(), contentLayout, new int[]{largeMargin, largeMargin, largeMargin, smallMargin});

		// Replacing the list rather than appending keeps a rebuild from duplicating actions, and
		// every later refresh loop walks this new list.
		actions = new ArrayList<>();
		addActions();

		// Calculate actions remainder for possible columns
		int remainderF3 = actions.size() % 3 == 0 ? 0 : 3 - (actions.size() % 3);
		int remainderF4 = actions.size() % 4 == 0 ? 0 : 4 - (actions.size() % 4);
		int numberOfColumns = remainderF4 > remainderF3 ? 3 : 4;

		// Ceiling division: five actions in three columns need two rows, and zero actions give
		// zero rows.
		int numberOfRows = (int) Math.ceil(actions.size() / (double) numberOfColumns);
		for (int currRow = 0; currRow < numberOfRows; currRow++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setBackgroundColor(Color.WHITE);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Each cell below has weight 1, so a weight sum equal to the column count gives every
			// column the same width.
			rowLayout.setWeightSum(numberOfColumns);

			for (int colIndex = 0; colIndex < numberOfColumns; colIndex++) {
				int actionIndex = (currRow * numberOfColumns) + colIndex;
				View colView;
				// Indices past the end of the list are padded with empty cells that carry the same
				// weight, so a short last row keeps its cells aligned with the rows above.
				if (actionIndex >= actions.size()) {
					// Empty filler cell
					colView = new RelativeLayout(getContext());
					LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
					colParams.weight = 1.0f;
					colParams.leftMargin = AppUtils.dpToPx(8, getContext());
					colParams.rightMargin = AppUtils.dpToPx(8, getContext());
					colParams.topMargin = smallMargin;
					colView.setLayoutParams(colParams);
				} else {
					colView = actions.get(actionIndex).getView();
				}
				rowLayout.addView(colView);
			}
			actionLayout.addView(rowLayout);
		}
	}

	private void addStreamTags() {
		// The link value is an item id of template 505 rather than a colour; its field 2 holds the
		// hex colour and field 1 the label.
		int streamColor = strings.getLinkValue(getTemplateId(), getModuleId(), 505);
		List<DateFilter> tags = ModuleLookup.getLinkedItems(getContext(), getTemplateId(), getModuleId(), 5);
		if (streamColor == 0 && tags.size() == 0) return;
		// Skips the whole section when neither the stream nor the tags would be drawn, for example
		// when the stream is hidden and no tags are linked.
		if ((hideStreams || streamColor == 0) && (hideTags || tags.size() == 0)) return;

		LinearLayout streamTagsLayout = SectionLayouts.create(getContext(), contentLayout);
		ButtonListBuilder streamTagsBuilder = new ButtonListBuilder(getContext(), streamTagsLayout);
		FlowLayout ll = new FlowLayout(getContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llParams.setMargins(largeMargin, 0, largeMargin, smallMargin);
		ll.setLayoutParams(llParams);

		// Main stream capsule
		if (!hideStreams && streamColor > 0) {
			// Black is kept if the colour string is missing or fails to parse.
			int circleColor = Color.BLACK;
			try {
				String circleHex = TextFormatter.ensureHash(strings.getString(505, streamColor, 2));
				circleColor = Color.parseColor(circleHex);
			} catch (Exception ignore) {}

			RelativeLayout capsule = new RelativeLayout(getContext());
			FlowLayout.LayoutParams capsuleParams = new FlowLayout.LayoutParams(
					FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
			capsuleParams.rightMargin = largeMargin;
			capsuleParams.topMargin = smallMargin;
			capsule.setLayoutParams(capsuleParams);
			capsule.setBackgroundResource(R.drawable.schedule_stream_capsule);
			try {
				// mutate() gives this capsule its own drawable state, so setting its colour does
				// not change other views that use the same capsule resource. A background that is
				// not a GradientDrawable fails the cast; the error is logged and the default
				// background stays.
				GradientDrawable drawable = (GradientDrawable) capsule.getBackground().mutate();
				drawable.setColor(circleColor);
				drawable.invalidateSelf();
			} catch (Exception ex) {
				DebugLog.log(ex.getMessage());
			}

			TextView capsuleText = new TextView(getContext());
			capsuleText.setText(strings.getString(505, streamColor, 1));
			capsuleText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams capsuleTextParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			capsuleTextParams.setMargins(smallMargin, AppUtils.dpToPx(2, getContext()), smallMargin, AppUtils.dpToPx(2, getContext()));
			capsuleText.setLayoutParams(capsuleTextParams);

			capsule.addView(capsuleText);
			ll.addView(capsule);
		}

		// Tag capsules
		if (!hideTags && tags.size() > 0) {
			// Tags all use the same dark grey fill and show field 1 of each linked item.
			for (DateFilter tag : tags) {
				RelativeLayout capsule = new RelativeLayout(getContext());
				FlowLayout.LayoutParams capsuleParams = new FlowLayout.LayoutParams(
						FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
				capsuleParams.rightMargin = largeMargin;
				capsuleParams.topMargin = smallMargin;
				capsule.setLayoutParams(capsuleParams);
				capsule.setBackgroundResource(R.drawable.schedule_stream_capsule);
				try {
					GradientDrawable drawable = (GradientDrawable) capsule.getBackground().mutate();
					drawable.setColor(greyColor);
					drawable.invalidateSelf();
				} catch (Exception ex) {
					DebugLog.log(ex.getMessage());
				}

				TextView capsuleText = new TextView(getContext());
				capsuleText.setText(strings.getModuleString(tag, 1));
				capsuleText.setTextColor(Color.WHITE);
				RelativeLayout.LayoutParams capsuleTextParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				capsuleTextParams.setMargins(smallMargin, AppUtils.dpToPx(2, getContext()), smallMargin, AppUtils.dpToPx(2, getContext()));
				capsuleText.setLayoutParams(capsuleTextParams);

				capsule.addView(capsuleText);
				ll.addView(capsule);
			}
		}

		streamTagsBuilder.startSection();
		streamTagsBuilder.addView(ll);
		streamTagsBuilder.endSection();
	}

	private void addSessionItems() {
		// Renders one block per child item of template 24; an empty or missing list leaves the
		// page without these blocks.
		if (sessions == null || sessions.size() <= 0) return;

		TemplateDefinition defn = DialogHelper.getTemplate(getActivity(), 24);
		// Without template 24's definition no session block is drawn at all.
		if (defn == null) return;

		for (DateFilter session : sessions) {

			LinearLayout sessLayout = SectionLayouts.create(getContext(), contentLayout);
			ButtonListBuilder sessBuilder = new ButtonListBuilder(getContext(), sessLayout);
			sessBuilder.startSection();
			// Records whether a divider has already been drawn in this block, so the abstracts
			// header below adds one only if neither of the two sections before it did.
			boolean hasContents = false;

			// Grab header display information from definition
			SectionFilter headerDefn = null;
			// Finds the first cell of the definition with type 101 and templateId 0x1a. The break
			// leaves only the inner loop, so the outer check stops the row scan; if no cell
			// matches, headerDefn stays null.
			for (int i = 0; i < defn.rows.size(); i++) {
				for (int j = 0; j < defn.rows.get(i).size(); j++) {
					if (defn.rows.get(i).get(j).type == 101 && defn.rows.get(i).get(j).templateId == 0x1a) {
						headerDefn = defn.rows.get(i).get(j);
						break;
					}
				}
				if (headerDefn != null) break;
			}
			// The header is the time range, then the title from field 1 and HTML from field 2 of
			// the session item.
			sessBuilder.addHeader(TextFormatter.formatTimeRange(session.getTemplateId(), session.getModuleId(), strings), true);
			sessBuilder.addTitle(strings.getString(session.getTemplateId(), session.getModuleId(), 1), true, true);
			sessBuilder.addHtml(this, strings.getString(session.getTemplateId(), session.getModuleId(), 2));
			sessBuilder.endSection();

			// Add session speakers
			ArrayList<DateFilter> speakers = ModuleLookup.getLinkedItems(getActivity(), session.getTemplateId(), session.getModuleId(), 26);
			if (speakers.size() > 0) {
				hasContents = true;

				sessBuilder.startSection();
				sessBuilder.addDivider();
				addLinkItems(sessBuilder, headerDefn, strings, inflater, session);
				sessBuilder.endSection();
			}

			// Related items of template 28 are shown as a grid under message 134, the same way
			// addSessionList does for the page's own item.
			ArrayList<DateFilter> judges = ModuleLookup.getRelatedItems(getContext(), session.getTemplateId(), session.getModuleId(), 28);
			if (judges.size() > 0) {
				hasContents = true;

				sessBuilder.startSection();
				sessBuilder.addDivider();
				sessBuilder.addHeader(strings.getMessage(134), true);

				SessionSectionCallback callback = new SessionSectionCallback(this, 28);
				addCallbackGrid(sessBuilder, inflater, strings, callback, judges);
				sessBuilder.endSection();
			}

			ArrayList<DateFilter> abstracts = ModuleLookup.getChildItems(getActivity(), session.getTemplateId(), session.getModuleId(), 0xa);
			if (abstracts.size() > 0) {
				sessBuilder.startSection();
				if (!hasContents) sessBuilder.addDivider();
				sessBuilder.addHeader(strings.getMessage(3), true);
				sessBuilder.endSection();

				// fillSection opens its own section, so the header above is closed first.
				fillSection(sessBuilder, session, abstracts);

				// Add a faux separator for aesthetics
				View sep = new View(getContext());
				sep.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						AppUtils.dpToPx(16, getContext())));
				sessBuilder.startSection();
				sessBuilder.addView(sep);
				sessBuilder.endSection();
			}
		}
	}

	private void addInteractiveButton() {
		// Shows the button only when exactly one child item of template 550 exists; none, several
		// or a null list skip it.
		ArrayList<DateFilter> modules = ModuleLookup.getChildItems(getActivity(), getTemplateId(), getModuleId(), 550);
		if (modules == null || modules.size() != 1) {
			return;
		}

		// Create the button
		ViewGroup buttonView = (ViewGroup) inflater.inflate(R.layout.interactive_session_button, null);
		buttonView.setPadding(largeMargin, smallMargin, largeMargin, smallMargin);
		// The tag carries the single child's module id, and registering under 550 is what
		// loadSessionStatus checks through getModuleButton(550).
		buttonView.setTag(modules.get(0).getModuleId());
		registerModuleButton(550, buttonView);

		// Update text color to match site color scheme
		TextView textView = (TextView) buttonView.findViewById(R.id.is_button_header);
		int textColor = strings.getThemeColor(11);
		textView.setTextColor(textColor);

		// Add button to the layout
		sectionBuilder.startSection();
		sectionBuilder.addView(buttonView);
		sectionBuilder.endSection();

		// Marks the shared builder so the rest of the page knows a module button was added.
		sectionBuilder.hasModuleButton = true;
	}

	private void addFeedbackSection() {
		// hasFeedback requires a positive id, while the action grid only tests for nonzero.
		hasFeedback = feedbackSessionId > 0;
		if (!hasFeedback || !feedbackEnabled) return;

		DateFilter feedbackForm = new DateFilter(feedbackSessionId, 201);
		feedbackForm.subItems = ModuleLookup.getSubItems(getContext(), 201, feedbackSessionId);

		// When flag 3 is enabled on the form, it is shown only while FeedbackGate.resubmitAllowed
		// is true; the two result dialogs set that flag.
		if (strings.isModuleEnabled(feedbackForm, 0x3) && !FeedbackGate.resubmitAllowed) return;

		// A form that requires login is hidden from users who are not logged in.
		if (ModuleLookup.requiresLogin(getContext(), feedbackForm.getTemplateId(), feedbackForm.getModuleId()) && !strings.isLoggedIn()) return;

		// Determine whether we show a feedback button or not
		boolean showButton = false;
		// With one sub item, the button shows when its field 3 is 1. With two, the first must be 1
		// and the second 5 or 3. Any other count leaves showButton false.
		if (feedbackForm.subItems.size() == 1) showButton = strings.getModuleInt(feedbackForm.subItems.get(0), 3) == 1;
		else if (feedbackForm.subItems.size() == 2) showButton = strings.getModuleInt(feedbackForm.subItems.get(0), 3) == 1 && (strings.getModuleInt(feedbackForm.subItems.get(1), 3) == 5 || strings.getModuleInt(feedbackForm.subItems.get(1), 3) == 3);

		if (showButton) {
			// This local builder shadows the field and writes the large header straight into
			// contentLayout.
			ButtonListBuilder sectionBuilder = new ButtonListBuilder(getContext(), contentLayout);
			sectionBuilder.startSection();
			sectionBuilder.addLargeHeader(strings.getMessage(125), true);
			sectionBuilder.endSection();

			feedbackLayout = SectionLayouts.create(getContext(), contentLayout);
			ButtonListBuilder fbBuilder = new ButtonListBuilder(getContext(), feedbackLayout);

			RelativeLayout container = new RelativeLayout(getContext());
			// A fixed id is needed because the child fragment manager places the fragment by
			// container id.
			container.setId(R.id.session_feedback_holder);
			container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			FeedbackFragment frag = new FeedbackFragment();
			TemplateDefinition defn = DialogHelper.getTemplate(getContext(), 201);
			frag.setTemplate(defn, feedbackForm.getModuleId());
			// The fragment is one level deeper than this page and embedded, with this session as
			// its parent.
			frag.setDepth(depth + 1);
			frag.setEmbedded();
			frag.setParent(new DateFilter(getModuleId(), getTemplateId()));

			// commit() only schedules the transaction, so adding the container to the layout right
			// after still has it in place before the fragment's view is attached.
			getChildFragmentManager().beginTransaction().add(container.getId(), frag).commit();

			fbBuilder.startSection();
			fbBuilder.addView(container);
			fbBuilder.endSection();

			// Refreshes the field builder, not the local one declared above.
			this.sectionBuilder.refresh();
		}
	}

	private void addDescription() {
		// Field 5 is the description; a null or empty value adds no section.
		String description = strings.getString(getTemplateId(), getModuleId(), 5);
		if (description == null || description.length() == 0) return;

		LinearLayout descriptionLayout = SectionLayouts.create(getContext(), contentLayout);
		ButtonListBuilder descriptionBuilder = new ButtonListBuilder(getContext(), descriptionLayout);
		descriptionBuilder.startSection();
		descriptionBuilder.addHeader(strings.getMessage(130), true);
		descriptionBuilder.addHtml(this, description);
		descriptionBuilder.endSection();
	}

	private void addSpeakers() {
		// Only the nonzero test uses this value; the section itself is driven by the filter, which
		// selects template 26 items linked to this page.
		int speakersKey = strings.getLinkValue(getTemplateId(), getModuleId(), 26);
		if (speakersKey == 0) return;

		LinearLayout speakersLayout = SectionLayouts.create(getContext(), contentLayout);
		ButtonListBuilder speakersBuilder = new ButtonListBuilder(getContext(), speakersLayout);
		SectionFilter filter = new SectionFilter();
		filter.type = 0x6c;
		filter.subtype = 101;
		filter.templateId = 26;
		speakersBuilder.startSection();
		addFilteredSection(speakersBuilder, filter, strings, inflater, new DateFilter(getModuleId(), getTemplateId()), false);
		speakersBuilder.endSection();
	}

	private void addPresenters() {
		// Called only when there are no child sessions. It returns early when there are neither
		// presenters nor abstracts.
		ArrayList<DateFilter> presenters = ModuleLookup.getLinkedItems(getActivity(), getTemplateId(), getModuleId(), 26);
		ArrayList<DateFilter> abstracts = ModuleLookup.getChildItems(getActivity(), getTemplateId(), getModuleId(), 0xa);
		if (presenters.size() == 0 && (abstracts== null || abstracts.size() == 0)) return;

		SessionSectionCallback callback = new SessionSectionCallback(this, 26);

		LinearLayout presentersLayout = SectionLayouts.create(getContext(), contentLayout);
		ButtonListBuilder presentersBuilder = new ButtonListBuilder(getContext(), presentersLayout);
		// The section is opened and closed even when only abstracts exist, leaving it with no
		// header or rows in that case.
		presentersBuilder.startSection();
		if (presenters.size() > 0) {
			presentersBuilder.addHeader(strings.getMessage(132), true);
			addCallbackList(presentersBuilder, inflater, strings, callback, presenters);
		}
		presentersBuilder.endSection();

		if (abstracts != null && abstracts.size() > 0) {
			addSessionSection(new DateFilter(getModuleId(), getTemplateId()), abstracts);
		}
	}

	private void addSessionList() {
		// Renders the page's related items of template 28 as a grid, with a divider and message
		// 134 as its header; nothing is added when there are none.
		ArrayList<DateFilter> judges = ModuleLookup.getRelatedItems(getContext(), getTemplateId(), getModuleId(), 28);
		if (judges.size() <= 0) return;

		LinearLayout judgesLayout = SectionLayouts.create(getContext(), contentLayout);
		ButtonListBuilder judgesBuilder = new ButtonListBuilder(getContext(), judgesLayout);
		judgesBuilder.startSection();
		judgesBuilder.addDivider();
		judgesBuilder.addHeader(strings.getMessage(134), true);

		SessionSectionCallback callback = new SessionSectionCallback(this, 28);
		addCallbackGrid(judgesBuilder, inflater, strings, callback, judges);
		judgesBuilder.endSection();
	}

	// Order of actions will match the order they are added
	private void addActions() {
		// Add action items
		addBookmarkAction();
		addNotesAction();
		addFeedbackAction();
		addCommentsAction();
		addAttendedAction();
		addAaqAction();
		addRoomAction();
	}

	private void addBookmarkAction() {
		// Flags 2 and 3 gate the bookmark and notes actions respectively.
		if(strings.isFlagSet(2)) {
			actions.add(new ActionItem(this, strings.getMessage(12),
					R.drawable.icon_bookmark, ActionType.BOOKMARK,
					new BookmarkListener(this)));
		}
	}

	private void addNotesAction() {
		if(strings.isFlagSet(3)) {
			actions.add(new ActionItem(this, strings.getMessage(14),
					R.drawable.icon_notes_v2, ActionType.NOTES,
					new NotesListener(this)));
		}
	}

	private void addCommentsAction() {
		// Uses the same comments check as populateLayout, which creates commentsLayout under that
		// condition.
		if (DateFilter.areCommentsEnabled(getActivity(), this)) {
			actions.add(new ActionItem(this, strings.getMessage(82),
					R.drawable.icon_comment, ActionType.COMMENTS,
					new CommentsListener(this)));
		}
	}

	private void bindHeader() {
		// These link values feed the room and speaker rows here, and the room and feedback actions
		// built after this method returns.
		roomId = strings.getModuleLinkValue(this, 97);
		speakerId = strings.getModuleLinkValue(this, 26);
		feedbackSessionId = strings.getLinkValue(template.moduleType, moduleId, 201);

		aaqEnabled = strings.isEnabled(getTemplateId(), getModuleId(), 106);

		// The date label comes from the parent item; when that parent is of template 23, one more
		// level is climbed so the grandparent's name is used instead.
		sessionDay = ModuleLookup.findParent(getContext(), getTemplateId(), getModuleId());
		if (sessionDay.getTemplateId() == 23) {
			sessionDay = ModuleLookup.findParent(getContext(), sessionDay.getTemplateId(), sessionDay.getModuleId());
		}

		TextView dateText = (TextView) headerView.findViewById(R.id.session_text_date);
		dateText.setTextColor(subtitleColor);
		// Shows the day name, a comma, then the session's time range.
		dateText.setText(strings.getModuleString(sessionDay, 1) + ", " + TextFormatter.formatTimeRange(getTemplateId(), getModuleId(), strings));

		ImageView dateIcon = (ImageView) headerView.findViewById(R.id.session_icon_date);
		dateIcon.setImageBitmap(BitmapTinter.tint(getContext(), R.drawable.icon_calendar, subtitleColor));

		if (roomId != 0 && !hideRoom) {
			TextView roomText = (TextView) headerView.findViewById(R.id.session_text_room);
			roomText.setTextColor(subtitleColor);
			roomText.setText(strings.getString(97, roomId, 1));

			ImageView roomIcon = (ImageView) headerView.findViewById(R.id.session_icon_room);
			roomIcon.setImageBitmap(BitmapTinter.tint(getContext(), R.drawable.icon_location, subtitleColor));
		} else {
			// Rows that are missing or hidden are removed with GONE, so they take no space in the
			// header.
			headerView.findViewById(R.id.session_room_container).setVisibility(View.GONE);
		}

		if (speakerId != 0 && !hideSpeaker) {
			TextView speakerText = (TextView) headerView.findViewById(R.id.session_text_speaker);
			speakerText.setTextColor(subtitleColor);
			speakerText.setText(strings.getString(26, speakerId, 1));

			ImageView speakerIcon = (ImageView) headerView.findViewById(R.id.session_icon_speaker);
			speakerIcon.setImageBitmap(BitmapTinter.tint(getContext(), R.drawable.icon_speaker, subtitleColor));
		} else {
			headerView.findViewById(R.id.session_speaker_container).setVisibility(View.GONE);
		}

		// The subtitle made in initViews from field 7 is hidden when that field is empty or the
		// page-wide flag hides it.
		if (TextUtils.isEmpty(AppResources.getInstance(getContext()).getString(template.moduleType, moduleId, 7)) || hideDateSubtitle) {
			subtitleView.setVisibility(View.GONE);
		}
	}

	// Comments methods
	@Override
	protected void setCommentState(int count, boolean hasComments) {
		// Only stores the values; they reach the comment action in onDataLoaded.
		this.hasComments = hasComments;
		this.commentCount = count;
	}

	// ── Layout lifecycle overrides ────────────────────────────────────────────
	@Override
	public void populateLayout(RelativeLayout rl) {
		super.populateLayout(rl);

		// The toolbar and content share the action bar colour.
		toolbarLayout.setBackgroundColor(getResources().getColor(R.color.actionBarBackground));
		contentLayout.setBackgroundColor(getResources().getColor(R.color.actionBarBackground));

		// The child items of template 24 decide the page's shape: with children, their blocks
		// replace the description and presenters.
		sessions = ModuleLookup.getChildItems(getActivity(), getTemplateId(), getModuleId(), 24);
		if (DateFilter.areCommentsEnabled(getActivity(), this)) {
			commentsLayout = new LinearLayout(getContext());
		}
		if(FeatureFlags.isEnabled(getActivity(), 22)) attendedLayout = new LinearLayout(getContext());

		// The hide flags must be read before bindHeader and the section methods, which all test
		// them.
		hideDateSubtitle = strings.isEnabled(2, 1, 0x157c);
		hideStreams = strings.isEnabled(2, 1, 0x157d);
		hideTags = strings.isEnabled(2, 1, 0x157e);
		hideRoom = strings.isEnabled(2, 1, 0x157f);
		hideSpeaker = strings.isEnabled(2, 1, 0x1580);
		feedbackEnabled = strings.isEnabled(2, 1, 0x1581);
		featureEnabled = strings.isEnabled(2, 1, 0x138c);

		bindHeader();

		// Created before buildActionGrid and addInteractiveButton, which both rely on it being
		// set.
		sectionBuilder = new ButtonListBuilder(getContext(), contentLayout);

		buildActionGrid();
		addInteractiveButton();

		addStreamTags();
		if (sessions.size() > 0) {
			addSessionItems();
		} else {
			addDescription();
		}
		addSpeakers();
		if (sessions.size() == 0) addPresenters();
		addSessionList();

		// Added last so the feedback form sits at the bottom of the page.
		addFeedbackSection();

	}

	@Override
	protected void loadSessionStatus() {
		try {
			JSONObject params = AppResources.buildDefaultRequestJson(getActivity());
			// The request asks for scan and comment state, and asks for interactive-session state
			// only when a 550 button was registered.
			params.put("checkScans", true);
			params.put("checkComments", true);
			params.put("checkInteractiveSession", getModuleButton(550) != null);
			params.put("templateId", template.moduleType);
			params.put("moduleId", moduleId);

			// Runs on the thread pool executor, so it is not queued behind other AsyncTasks on the
			// default serial executor. Any exception while building the request skips the load
			// without notice.
			new LoadStatusTask(this, ApiConfig.getStatusUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} catch (Exception ignore) {}
	}

	@Override
	protected void onShow() {
		// After a successful feedback result the flag stays set, so base show and hide handling is
		// skipped for the rest of this fragment's life.
		if (!feedbackSubmitted.get()) {
			super.onShow();
		}
	}

	@Override
	protected void onHide() {
		if (!feedbackSubmitted.get()) {
			super.onHide();
		}
	}

	/**
	 * The base onPageStop (hideLoading) is not called.
	 */
	@Override
	protected void onPageStop() {
		// Intentionally empty.
	}

	@Override
	protected void initViews() {
		// strings is first assigned here, and every other method in this class reads it.
		strings = AppResources.getInstance(getContext());
		headerColor = strings.getThemeColor(11);
		subheaderBackgroundColor = strings.getThemeColor(8);
		subtitleColor = strings.getThemeColor(9);
		greyColor = getResources().getColor(R.color.schedule_dark_grey);

		largeMargin = AppUtils.dpToPx(16, getActivity());
		smallMargin = AppUtils.dpToPx(8, getActivity());

		// Generate the subheader and sub-subheader
		subheaderLayout = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The subheader is placed below the action bar and its top padding adds the status bar
		// height, so the title clears the status bar.
		llParams.addRule(RelativeLayout.BELOW, actionBarId);
		subheaderLayout.setLayoutParams(llParams);
		subheaderLayout.setOrientation(LinearLayout.VERTICAL);
		subheaderLayout.setPadding(largeMargin, AppUtils.getStatusBarHeight(getActivity()) + largeMargin, largeMargin, largeMargin);
		subheaderLayout.setBackgroundColor(subheaderBackgroundColor);
		subheaderLayout.setId(R.id.def_subheader);

		TextView sessionTitle = new TextView(getActivity());
		sessionTitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sessionTitle.setTextColor(AppResources.getInstance(getActivity()).getThemeColor(9));
		sessionTitle.setText(AppResources.getInstance(getActivity()).getString(template.moduleType, moduleId, 1));
		sessionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getActivity().getResources().getDimension(R.dimen.subheaderTextTitle));
		subheaderLayout.addView(sessionTitle);

		subtitleView = new TextView(getActivity());
		LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		subtitleView.setLayoutParams(subtitleParams);
		subtitleView.setTextColor(AppResources.getInstance(getActivity()).getThemeColor(9));
		// Field 7 of the page item becomes the italic subtitle; bindHeader may hide it later.
		subtitleView.setText(AppResources.getInstance(getActivity()).getString(template.moduleType, moduleId, 7));
		subtitleView.setTypeface(null, Typeface.ITALIC);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.subheaderTextSessionSubtitle));
		subheaderLayout.addView(subtitleView);

		inflater = getActivity().getLayoutInflater();
		// bindHeader fills the date, room and speaker rows of this header view.
		headerView = inflater.inflate(R.layout.session_header, null);
		headerView.setBackgroundColor(subheaderBackgroundColor);
		subheaderLayout.addView(headerView);

		headerContainer.addView(subheaderLayout);
	}

	@Override
	protected boolean showsHeader() {
		return true;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return super.createView(inflater);
	}

	// ── Result dialogs ─────────────────────────────────────────────────────────
	@Override
	protected void showResultDialog(int resultCode) {
		AppResources resources = AppResources.getInstance(getContext());

		final MessageDialog dialog = new MessageDialog(getContext());
		dialog.setButton(resources.getMessage(34), new ResultDismissListener(this, dialog));

		// 200 counts as success; 0 is shown as no response, and any other code as a general error,
		// both under title 301.
		if (resultCode == 200) {
			feedbackSubmitted.set(true);
			dialog.setTitle(resources.getMessage(DebugLog.SUCCESS_TITLE));
			dialog.setMessage(resources.getMessage(DebugLog.RESULT_MESSAGE));
			// Success here allows the gated feedback form to appear again the next time the page
			// is built; the value is saved so it persists.
			FeedbackGate.resubmitAllowed = true;
			FeedbackGate.save(getContext());
			for (ActionItem item : actions) {
				item.refresh();
			}
		} else {
			String message;
			if (resultCode == 0) {
				dialog.setTitle(resources.getMessage(301));
				message = resources.getMessage(DebugLog.NO_RESPONSE_MESSAGE);
			} else {
				dialog.setTitle(resources.getMessage(301));
				message = resources.getMessage(DebugLog.ERROR_MESSAGE);
			}
			dialog.setMessage(message);
		}

		dialog.build();
		dialog.show();
	}

	@Override
	protected void onDataLoaded(JSONObject data) {
		super.onDataLoaded(data);

		// Each action is refreshed and handed the comment count; setCount receives the COMMENTS
		// type along with it.
		for (ActionItem item : actions) {
			item.refresh();
			item.setCount(ActionType.COMMENTS, commentCount, hasComments);
		}
	}

	@Override
	public void showSubmitResult(int result) {
		MessageDialog dialog = new MessageDialog(getContext());
		dialog.setButton(strings.getMessage(34), new SubmitDismissListener(this, dialog));

		if (result == 200) {
			feedbackSubmitted.set(true);
			dialog.setTitle(strings.getMessage(DebugLog.SUCCESS_TITLE));
			dialog.setMessage(strings.getMessage(DebugLog.SUBMIT_MESSAGE));
			// Unlike showResultDialog, a successful submit clears resubmitAllowed, which hides a
			// form gated by flag 3 on the next build.
			FeedbackGate.resubmitAllowed = false;
			FeedbackGate.save(getContext());
			for (ActionItem item : actions) {
				item.refresh();
			}
		} else {
			String body;
			if (result == 0) {
				dialog.setTitle(strings.getMessage(301));
				body = strings.getMessage(DebugLog.NO_RESPONSE_MESSAGE);
			} else {
				dialog.setTitle(strings.getMessage(301));
				body = strings.getMessage(DebugLog.ERROR_MESSAGE);
			}
			dialog.setMessage(body);
		}

		dialog.build();
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Actions are refreshed on each resume so their state matches changes made on other
		// screens.
		for (ActionItem item : actions) {
			item.refresh();
		}
	}

}
