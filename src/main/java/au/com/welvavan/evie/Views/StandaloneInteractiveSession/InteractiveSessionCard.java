/*
 * Shows a session card whose three action items, bottom section, title and status dot follow a
 * session state that polling pushes in. initViews inflates one of two layouts, loads colours and
 * the poll interval, then starts the CardSyncRunner loop on handler. Each sync reply sets
 * pollQuestion, allowAAQ and allowDiscussion, then calls updateState. updateState recolours the
 * items on every call, but animates the title and status colour only when the state or question id
 * differs from the last ones seen. Clicks go to CardClickActions together with lastState.
 */
package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.SessionStatusColors;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

import ie.eventhaus.isl.isl.R;

import java.util.Locale;

public class InteractiveSessionCard extends LinearLayout {

    /**
     * Initial state passed in by initViews; it matches no case below, so it gives the
     * all-disabled, Loading... look.
     */
    private static final int STATE_UNKNOWN = -100;
    private static final int STATE_OPENING_SOON = 0;
    private static final int STATE_ACCEPTING_QUESTIONS = 1;
    private static final int STATE_POLL_ACTIVE = 2;
    private static final int STATE_POLL_CLOSED = 3;
    private static final int STATE_CLOSED = 4;

    LinearLayout itemContainer;
    private RelativeLayout pollContainer;
    ConstraintLayout itemOne;
    private ImageView imageOne;
    private TextView textOne;
    ConstraintLayout itemTwo;
    private ImageView imageTwo;
    private TextView textTwo;
    ConstraintLayout itemThree;
    private ImageView imageThree;
    private TextView textThree;
    private RelativeLayout bottomSection;

    /**
     * Item accent colours; defaults are set in initViews and replaced by configured colour strings
     * that parse. grayColor tints the icons and text of disabled items.
     */
    private int colorOne;
    private int colorTwo;
    private int colorThree;
    private int grayColor;

    /**
     * -1 matches no STATE_ constant, so the first updateState call always takes the title branch;
     * afterwards both fields hold the previous reply's values for change detection.
     */
    private int lastState = -1;
    private int lastQuestionId = -1;
    private TextView titleView;
    private View sessionStatusView;
    private ImageView moreButton;

    private CardClickActions clickActions;

    /**
     * Created in initViews on the constructing thread's looper; CardSyncRunner reads it on each
     * run to queue itself again.
     */
    Handler handler;
    /**
     * Built during field initialisation, so it exists before initViews posts it.
     */
    Runnable syncRunnable = new CardSyncRunner(this);

    /**
     * Written by SyncResponseCallback before it calls updateState, so applyStateToItems and
     * recreateTitle see values from the same reply.
     */
    boolean allowDiscussion = false;
    boolean allowAAQ = false;
    String pollQuestion;

    /**
     * Delay between syncs in milliseconds; it stays 0 unless loadPollInterval accepted a
     * configured value.
     */
    int pollIntervalMs;

    public InteractiveSessionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Maps a state to the enabled items, indices 0 to 2. Item one is on only in the two poll
     * states. Items two and three follow allowDiscussion and allowAAQ while questions are accepted
     * or a poll runs. The opening soon, closed and unknown states fall to default, with everything
     * off.
     */
    private void applyStateToItems(int state) {
        switch(state) {
            case STATE_ACCEPTING_QUESTIONS:
                disableItem(0);
                if (allowDiscussion) {
                    enableItem(1);
                } else {
                    disableItem(1);
                }
                if (allowAAQ) {
                    enableItem(2);
                } else {
                    disableItem(2);
                }
                // The bottom section stays clickable only if at least one of items two and three
                // is on.
                bottomSection.setEnabled(allowDiscussion || allowAAQ);
                break;
            case STATE_POLL_ACTIVE:
                enableItem(0);
                if (allowDiscussion) {
                    enableItem(1);
                } else {
                    disableItem(1);
                }
                if (allowAAQ) {
                    enableItem(2);
                } else {
                    disableItem(2);
                }
                bottomSection.setEnabled(true);
                break;
            case STATE_POLL_CLOSED:
                enableItem(0);
                disableItem(1);
                disableItem(2);
                bottomSection.setEnabled(true);
                break;
            default:
                disableItem(0);
                disableItem(1);
                disableItem(2);
                bottomSection.setEnabled(false);
                break;
        }
    }

    /**
     * Item enabling runs on every call, so a change in allowAAQ or allowDiscussion shows even when
     * the state is unchanged. Example: two replies both with state 2 and question 7 rebuild the
     * title once; a third reply with question 8 rebuilds it again for the new poll.
     */
    void updateState(int state, int currentQuestionId) {
        // Update items
        applyStateToItems(state);

        // Update title if necessary
        if (state != lastState || currentQuestionId != lastQuestionId) {
            String newText = "";
            boolean showMoreButton = true;
            switch (state) {
                case STATE_OPENING_SOON:
                    newText = "Session opening soon";
                    showMoreButton = false;
                    break;
                case STATE_ACCEPTING_QUESTIONS:
                    newText = "Accepting Questions";
                    break;
                case STATE_POLL_ACTIVE:
                    showMoreButton = true;
                    // Poll titles use the marquee TextView built by recreateTitle, so this branch
                    // replaces the title view instead of setting its text.
                    titleView.animate().alpha(0).setDuration(150).withEndAction(this::recreateTitle).start();
                    break;
                case STATE_POLL_CLOSED:
                    newText = "Closed: View Results";
                    break;
                case STATE_CLOSED:
                    newText = "Finished";
                    showMoreButton = false;
                    break;
                default:
                    newText = "Loading...";
                    showMoreButton = false;
                    break;
            }
            // Every other state fades the current title out over 200 ms and fades the new text
            // back in.
            if (state != STATE_POLL_ACTIVE) {
                final String finalTitleText = newText;
                titleView.animate().alpha(0).setDuration(200).withEndAction(() -> fadeInTitle(finalTitleText)).start();
            }

            // A TextView marquee scrolls only while the view is selected.
            titleView.setSelected(true);

            // Change color of status indicator
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), SessionStatusColors.INSTANCE.colorFor(lastState), SessionStatusColors.INSTANCE.colorFor(state));
            // Blends from the status colour of the previous state into the new one; lastState is
            // updated only below, after the animator has read it.
            colorAnim.setDuration(300);
            colorAnim.addUpdateListener(this::tintStatusView);
            colorAnim.start();

            moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
            lastState = state;
            lastQuestionId = currentQuestionId;
        }
    }

    /**
     * Runs on each animation frame; SRC_IN repaints the drawable's shape in the animated colour.
     */
    private void tintStatusView(ValueAnimator valueAnimator) {
        sessionStatusView.getBackground().setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
    }

    private static void tintLayoutWhite(ConstraintLayout layout, ValueAnimator valueAnimator) {
        layout.getBackground().setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * End action of the 200 ms fade-out: sets the text while the title is invisible, then fades it
     * in after a 100 ms pause.
     */
    private void fadeInTitle(String finalTitleText) {
        titleView.setText(finalTitleText);
        titleView.animate().alpha(1.0f).setDuration(200).setStartDelay(100).start();
    }

    private static void tintItemGray(ImageView image, TextView textView, ValueAnimator valueAnimator) {
        image.getDrawable().setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
        textView.setTextColor((int) valueAnimator.getAnimatedValue());
    }

    /**
     * Frame update for enableItem, blending the item background from white into its accent colour.
     */
    private static void tintLayoutColor(ConstraintLayout layout, ValueAnimator valueAnimator) {
        layout.getBackground().setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
    }

    private static void tintItemColor(ImageView image, TextView textView, ValueAnimator valueAnimator) {
        image.getDrawable().setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
        textView.setTextColor((int) valueAnimator.getAnimatedValue());
    }

    /**
     * Order matters here. The layout must be inflated before views are looked up. The colours are
     * settled before the first updateState animates items from them, and updateState needs the
     * title, status and more views found below.
     */
    private void initViews() {
        DebugLog.log("Creating Interactive Sessions Card");

        // 3 is the count used in the layout editor, where module lookup and config are skipped.
        int itemCount = 3;

        if (!isInEditMode()) {

            // Number of configured child items; zero selects the vertical layout and its title
            // view.
            itemCount = ModuleLookup.getChildItems(getContext(), 320, 1, 321).size();

            loadPollInterval();

        }

        View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(itemCount > 0 ? R.layout.standalone_is_session_card : R.layout.standalone_is_session_card_vertical, this);

        itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        pollContainer = (RelativeLayout) view.findViewById(R.id.poll_container);

        itemOne = (ConstraintLayout) view.findViewById(R.id.item1);
        imageOne = (ImageView) view.findViewById(R.id.imageView);
        textOne = (TextView) view.findViewById(R.id.textView);

        itemTwo = (ConstraintLayout) view.findViewById(R.id.item2);
        imageTwo = (ImageView) view.findViewById(R.id.imageView1);
        textTwo = (TextView) view.findViewById(R.id.textView1);

        itemThree = (ConstraintLayout) view.findViewById(R.id.item3);
        imageThree = (ImageView) view.findViewById(R.id.imageView2);
        textThree = (TextView) view.findViewById(R.id.textView2);

        titleView = (TextView) view.findViewById(R.id.title);
        sessionStatusView = view.findViewById(R.id.session_status);
        moreButton = (ImageView) view.findViewById(R.id.more);
        bottomSection = (RelativeLayout) view.findViewById(R.id.bottom_section);

        final AppResources appResources = AppResources.getInstance(getContext());

        ((TextView) view.findViewById(itemCount > 0 ? R.id.interact_card_title : R.id.interact_card_title_vertical)).setText(appResources.getMessage(DebugLog.MSG_INTERACT_CARD_TITLE));

        colorOne = Color.parseColor("#00ACCD");
        colorTwo = Color.parseColor("#0072BC");
        colorThree = Color.parseColor("#7D55C7");
        grayColor = Color.parseColor("#464952");

        itemOne.setOnClickListener(this::onItemOneClick);
        itemTwo.setOnClickListener(this::onItemTwoClick);
        itemThree.setOnClickListener(this::onItemThreeClick);
        bottomSection.setOnClickListener(this::onBottomClick);

        if (!isInEditMode()) {

            // An empty or unparsable configured value leaves the default colour in place.
            String colour1 = appResources.getString(2, 1, 3016);
            String colour2 = appResources.getString(2, 1, 3017);
            String colour3 = appResources.getString(2, 1, 3018);

            if (!TextUtils.isEmpty(colour1)) {
                try {
                    colorOne = Color.parseColor(colour1);
                } catch (Exception ignored) {}
            }

            if (!TextUtils.isEmpty(colour2)) {
                try {
                    colorTwo = Color.parseColor(colour2);
                } catch (Exception ignored) {}
            }

            if (!TextUtils.isEmpty(colour3)) {
                try {
                    colorThree = Color.parseColor(colour3);
                } catch (Exception ignored) {}
            }

            itemContainer.getViewTreeObserver().addOnPreDrawListener(new CardPreDrawListener(this, itemCount));

        }

        // Handle syncronisation
        handler = new Handler();
        // The first sync runs as soon as the looper reaches it; each run then queues the next one.
        handler.post(syncRunnable);

        // Views start enabled, so this call animates all three items into their disabled look.
        updateState(STATE_UNKNOWN, -1);
    }

    /**
     * Any index other than 1 or 2 falls to default and acts on item one. The background animates
     * from white to the accent colour, and the icon and label go from gray to white and back to
     * full alpha, all over 300 ms.
     */
    private void enableItem(int which) {

        ImageView image;
        TextView textView;
        ConstraintLayout layout;
        int color;

        switch (which) {
            default: // case 0:
                image = imageOne;
                textView = textOne;
                layout = itemOne;
                color = colorOne;
                break;
            case 1:
                image = imageTwo;
                textView = textTwo;
                layout = itemTwo;
                color = colorTwo;
                break;
            case 2:
                image = imageThree;
                textView = textThree;
                layout = itemThree;
                color = colorThree;
                break;
        }

        // The enabled flag also records the current look, so a repeated enable from the next poll
        // starts no new animation.
        if (layout.isEnabled()) {
            return;
        }

        ValueAnimator layoutColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, color);
        layoutColorAnim.setDuration(300);
        layoutColorAnim.addUpdateListener(valueAnimator -> tintLayoutColor(layout, valueAnimator));
        layoutColorAnim.start();
        ValueAnimator itemColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), grayColor, Color.WHITE);
        itemColorAnim.setDuration(300);
        itemColorAnim.addUpdateListener(valueAnimator -> tintItemColor(image, textView, valueAnimator));
        itemColorAnim.start();

        textView.animate().alpha(1f).setDuration(300).start();
        image.animate().alpha(1f).setDuration(300).start();

        layout.setEnabled(true);
        textView.setEnabled(true);
        image.setEnabled(true);

    }

    /**
     * Reverse of enableItem: background from accent to white, icon and label from white to
     * grayColor, alpha down to 0.3, all over 300 ms.
     */
    private void disableItem(int which) {

        ImageView image;
        TextView textView;
        ConstraintLayout layout;
        int color;

        switch (which) {
            default: // case 0:
                image = imageOne;
                textView = textOne;
                layout = itemOne;
                color = colorOne;
                break;
            case 1:
                image = imageTwo;
                textView = textTwo;
                layout = itemTwo;
                color = colorTwo;
                break;
            case 2:
                image = imageThree;
                textView = textThree;
                layout = itemThree;
                color = colorThree;
                break;
        }

        // Already disabled, so there is nothing to animate; repeated polls with the same state
        // stay quiet.
        if (!layout.isEnabled()) {
            return;
        }

        ValueAnimator layoutColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), color, Color.WHITE);
        layoutColorAnim.setDuration(300);
        layoutColorAnim.addUpdateListener(valueAnimator -> tintLayoutWhite(layout, valueAnimator));
        layoutColorAnim.start();
        ValueAnimator itemColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, grayColor);
        itemColorAnim.setDuration(300);
        itemColorAnim.addUpdateListener(valueAnimator -> tintItemGray(image, textView, valueAnimator));
        itemColorAnim.start();

        textView.animate().alpha(0.3f).setDuration(300).start();
        image.animate().alpha(0.3f).setDuration(300).start();

        layout.setEnabled(false);
        textView.setEnabled(false);
        image.setEnabled(false);

    }

    /**
     * Removes every pending post of syncRunnable, which ends the loop; a request already sent can
     * still deliver its reply to updateState.
     */
    public void stopSync() {
        DebugLog.log("Removing Callback");
        handler.removeCallbacks(syncRunnable);
    }

    /**
     * Posts a run at once; false does nothing, and stopping is left to stopSync. Each run queues
     * another, so a post while a run is still queued adds a second chain.
     */
    public void setSyncRunning(boolean isRunning) {
        if (isRunning) {
            handler.post(syncRunnable);
        }
    }

    /**
     * Reads the configured interval in seconds. Example: "2.5" gives 2500 ms and is used; "0.5"
     * gives 500 and "30" gives 30000, both out of range, so pollIntervalMs keeps its value. A
     * missing or non-numeric value throws and is ignored the same way.
     */
    private void loadPollInterval() {

        try {
            int candidatePollInterval = (int) (1000 * Float.parseFloat((AppResources.getInstance(getContext())).getString(2, 1, 3005))); // Interval is stored in seconds, converted to milliseconds
            if (candidatePollInterval >= 1000 && candidatePollInterval <= 10000) { // Only use value if it's in a reasonable range (1-10 seconds)
                pollIntervalMs = candidatePollInterval;
            }
        } catch (Exception ignored) {}

    }

    /**
     * Replaces the title with a new single-line TextView placed between the status dot and the
     * more button, with a marquee that repeats without limit and a 150 ms fade-in. titleView then
     * points at the new view, so later fades and setSelected act on it.
     */
    private void recreateTitle() {
        pollContainer.removeView(titleView);
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, moreButton.getId());
        params.addRule(RelativeLayout.RIGHT_OF, sessionStatusView.getId());
        if (AppUtils.isRtl()) {
            params.addRule(RelativeLayout.RIGHT_OF);
        }
        params.leftMargin = AppUtils.dpToPx(42, getContext());
        params.rightMargin = AppUtils.dpToPx(16, getContext());
        titleView.setLayoutParams(params);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setHorizontalFadingEdgeEnabled(true);
        titleView.setSingleLine();
        titleView.setTextColor(Color.parseColor("#919AA3"));
        titleView.setAlpha(0f);
        pollContainer.addView(titleView);
        titleView.animate().alpha(1f).setDuration(150).start();
        titleView.setSelected(true);
        // Example: pollQuestion "Best talk?" gives New Poll: "Best talk?"; a null or empty
        // question gives Session Active.
        titleView.setText(TextUtils.isEmpty(pollQuestion) ? "Session Active" : String.format(Locale.ENGLISH, "New Poll: \"%s\"", pollQuestion));
    }

    public void setClickActions(CardClickActions actions) {
        clickActions = actions;
    }

    /**
     * Each click handler forwards lastState, so the receiver acts on the state the card currently
     * shows; with no actions set, clicks do nothing.
     */
    private void onItemOneClick(View view) {
        if (clickActions != null) {
            clickActions.onItemOneClick(lastState);
        }
    }

    private void onItemTwoClick(View view) {
        if (clickActions != null) {
            clickActions.onItemTwoClick(lastState);
        }
    }

    private void onItemThreeClick(View view) {
        if (clickActions != null) {
            clickActions.onItemThreeClick(lastState);
        }
    }


    private void onBottomClick(View view) {
        if (clickActions != null) {
            clickActions.onBottomClick(lastState);
        }
    }

}
