/*
 * Shows a dropdown with profile, about, update and change-event items and a notification badge,
 * and forwards item clicks to DropdownClickActions. toggleMenu picks expand or collapse from the
 * expanded flag. Every item click is dropped while that flag is false, and within this class the
 * flag is only read. Collapse fades the items out one by one before the whole view shrinks.
 */
package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;

import ie.eventhaus.isl.isl.R;

public class InteractiveSessionDropdownMenu extends LinearLayout {

    View profileItem;
    View aboutItem;
    View updateItem;
    View changeEventItem;
    View notificationIcon;
    /**
     * Read by toggleMenu and the click handlers; no method here assigns it.
     */
    boolean expanded = false;

    private DropdownClickActions clickActions;

    public InteractiveSessionDropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.standalone_is_dropdown_menu, this);

        profileItem = view.findViewById(R.id.is_menu_dropdown_profile);
        aboutItem = view.findViewById(R.id.is_menu_dropdown_about);
        updateItem = view.findViewById(R.id.is_menu_dropdown_update);
        changeEventItem = view.findViewById(R.id.is_menu_dropdown_change_event);
        notificationIcon = view.findViewById(R.id.is_menu_notification_icon);

        // The badge starts hidden; setNotificationVisible fades it in.
        notificationIcon.setAlpha(0f);

        AppResources appResources = AppResources.getInstance(getContext());

        ((TextView) view.findViewById(R.id.is_menu_dropdown_notifications_text)).setText(appResources.getMessage(DebugLog.MSG_NOTIFICATIONS));
        ((TextView) view.findViewById(R.id.is_menu_dropdown_about)).setText(appResources.getMessage(27));
        ((TextView) view.findViewById(R.id.is_menu_dropdown_update)).setText(appResources.getMessage(DebugLog.MSG_UPDATE));
        ((TextView) view.findViewById(R.id.is_menu_dropdown_change_event)).setText(appResources.getMessage(28));

        if (!isInEditMode()) {
            profileItem.getViewTreeObserver().addOnPreDrawListener(new DropdownPreDrawListener(this));
        }

        profileItem.setOnClickListener(this::onProfileClick);
        aboutItem.setOnClickListener(this::onAboutClick);
        updateItem.setOnClickListener(this::onUpdateClick);
        changeEventItem.setOnClickListener(this::onChangeEventClick);

    }

    /**
     * Clicks count only while expanded and with actions set; the other three handlers follow the
     * same rule.
     */
    private void onAboutClick(View view) {
        if (expanded) {
            if (clickActions != null) {
                clickActions.onAboutClick();
            }
        }
    }

    private void onProfileClick(View view) {
        if (expanded) {
            if (clickActions != null) {
                clickActions.onProfileClick();
            }
        }
    }

    private void onUpdateClick(View view) {
        if (expanded) {
            if (clickActions != null) {
                clickActions.onUpdateClick();
            }
        }
    }

    private void onChangeEventClick(View view) {
        if (expanded) {
            if (clickActions != null) {
                clickActions.onChangeEventClick();
            }
        }
    }

    /**
     * Acts only from the expanded state, so calling it on a closed menu starts no animation.
     */
    public void collapseIfExpanded() {
        if (expanded) {
            toggleMenu();
        }
    }

    /**
     * Fades the badge to full or zero alpha over 300 ms.
     */
    public void setNotificationVisible(boolean visible) {
        notificationIcon.animate().alpha(visible ? 1 : 0).setDuration(300).start();
    }

    /**
     * Expand grows the whole view to full scale over 150 ms, then runs DropdownExpandEndAction.
     */
    public void toggleMenu() {

        if (!expanded) {

            // Expand

            animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(new DropdownExpandEndAction(this)).start();


        } else {

            // Collapse

            final int width = profileItem.getWidth();
            // Items slide to x = -width/2 in their parent while fading; for example, a profile
            // width of 300 gives x -150.
            final int targetX = -width / 2;
            final int step = 100;
            // Staggered bottom-up in steps of 100 ms: change event starts at 100 ms, update at
            // 200, about at 300 and profile at 400, each lasting 100 ms.
            changeEventItem.animate().x(targetX).alpha(0f).setDuration(100).setStartDelay(step).start();
            updateItem.animate().x(targetX).alpha(0f).setDuration(100).setStartDelay(step * 2).start();
            aboutItem.animate().x(targetX).alpha(0f).setDuration(100).setStartDelay(step * 3).start();
            profileItem.animate().x(targetX).alpha(0f).setDuration(100).setStartDelay(step * 4).start();

            // Starts at 500 ms, when the profile item's fade ends, then shrinks the view to zero
            // over 150 ms before DropdownCollapseEndAction runs.
            animate().scaleX(0f).scaleY(0f).setDuration(150).setStartDelay(step * 5).withEndAction(new DropdownCollapseEndAction(this)).start();

        }

    }

    public void setClickActions(DropdownClickActions clickActions) {
        this.clickActions = clickActions;
    }

}
