package au.com.welvavan.evie.Core.Page;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.CardClickActions;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.DropdownClickActions;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.InteractiveSessionCard;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.InteractiveSessionDropdownMenu;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.InteractiveSessionMiscButtons;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.MiscClickActions;
import ie.eventhaus.isl.isl.R;

/**
 * The interactive session (template 550): the session card, which follows the session on the API
 * server while the page is started, the misc buttons, and the dropdown menu that the Menu button
 * toggles. A tap opens the first module of the template it names, this session's own first: poll
 * 330, discussion 331, ask a question 332, about 30, profile 333; the misc buttons' third item opens the session this module
 * belongs to, the menu's update builds the page again and its change event goes to the home page.
 * The card's bottom section opens the poll while a poll is active or closed (states 2, 3) and ask
 * a question while questions are accepted (state 1).
 */
public class InteractiveSessionPage extends BasePage implements CardClickActions, MiscClickActions, DropdownClickActions {

    static final int ABOUT = 30;
    static final int POLLS = 330;
    static final int DISCUSSION = 331;
    static final int QUESTIONS = 332;
    static final int PROFILE = 333;

    private InteractiveSessionCard card;
    /** Set when the page stops the card's sync, so that a start runs it again. */
    private boolean syncStopped;

    @Override
    public void populateLayout(RelativeLayout layout) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.standalone_is_page, layout, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerId);
        layout.addView(view, params);

        // A new card starts its sync itself.
        card = (InteractiveSessionCard) view.findViewById(R.id.is_card);
        card.setClickActions(this);
        syncStopped = false;
        ((InteractiveSessionMiscButtons) view.findViewById(R.id.is_misc_buttons)).setClickActions(this);
        final InteractiveSessionDropdownMenu menu = (InteractiveSessionDropdownMenu) view.findViewById(R.id.is_dropdown_menu);
        menu.setClickActions(this);
        view.findViewById(R.id.is_menu_button).setOnClickListener(v -> menu.toggleMenu());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (syncStopped) card.setSyncRunning(true);
        syncStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        card.stopSync();
        syncStopped = true;
    }

    @Override
    public void onItemOneClick(int state) {
        openFirst(POLLS);
    }

    @Override
    public void onItemTwoClick(int state) {
        openFirst(DISCUSSION);
    }

    @Override
    public void onItemThreeClick(int state) {
        openFirst(QUESTIONS);
    }

    @Override
    public void onBottomClick(int state) {
        if (state == 2 || state == 3) {
            openFirst(POLLS);
        } else if (state == 1) {
            openFirst(QUESTIONS);
        }
    }

    @Override
    public void onItemOneClick() {
        openFirst(ABOUT);
    }

    @Override
    public void onItemTwoClick() {
        openFirst(POLLS);
    }

    @Override
    public void onItemThreeClick() {
        DateFilter session = ModuleLookup.findParent(getContext(), template.moduleType, moduleId);
        if (session != null) openModule(session.getTemplateId(), session.getModuleId(), null);
    }

    @Override
    public void onAboutClick() {
        openFirst(ABOUT);
    }

    @Override
    public void onProfileClick() {
        openFirst(PROFILE);
    }

    @Override
    public void onUpdateClick() {
        getMainActivity().refresh();
    }

    @Override
    public void onChangeEventClick() {
        getMainActivity().openHomePage(AppResources.getInstance(getContext()));
    }

    private void openFirst(int templateId) {
        List<DateFilter> modules = ModuleLookup.getChildItems(getContext(), template.moduleType, moduleId, templateId);
        if (modules.isEmpty()) modules = ModuleLookup.getModulesOfType(getContext(), 0, templateId);
        if (!modules.isEmpty()) openModule(templateId, modules.get(0).getModuleId(), null);
    }
}
