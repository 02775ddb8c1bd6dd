/*
 * Shows three shortcut buttons, picks a layout from how many of them apply, tints them with
 * configured colours and forwards clicks to MiscClickActions. Whether the first two apply depends
 * on modules of types 30 and 330; the third always applies. Item two is hidden when hasPollAccess
 * fails. The count and flags are handed on to MiscButtonsPreDrawListener.
 */
package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Core.Page.ContentPage;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

import ie.eventhaus.isl.isl.R;

import java.util.List;

public class InteractiveSessionMiscButtons extends LinearLayout {

    ConstraintLayout itemOne;
    private ImageView imageOne;
    ConstraintLayout itemTwo;
    private ImageView imageTwo;
    ConstraintLayout itemThree;
    private ImageView imageThree;

    private int colorOne;
    private int colorTwo;
    private int colorThree;

    private MiscClickActions clickActions;

    public InteractiveSessionMiscButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        LayoutInflater layoutInflater = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // Flags for items one to three; in the layout editor the first two are assumed present.
        boolean[] itemsToShow = new boolean[] {
                isInEditMode() || ModuleLookup.getModulesOfType(getContext(), 0, 30).size() > 0,
                isInEditMode() || ModuleLookup.getModulesOfType(getContext(), 0, 330).size() > 0,
                true
        };

        int numberOfItems = 0;

        for (boolean showItem : itemsToShow) {
            if (showItem) {
                numberOfItems++;
            }
        }

        final boolean hasPollAccess = hasPollAccess();

        // Without poll access, the poll button is dropped from the count. Example: all three flags
        // true and no access gives 2, which selects the horizontal layout; with access the count
        // stays 3 and the standard layout is used.
        if (!hasPollAccess) {
            numberOfItems--;
        }

        // Any count other than 3 picks the horizontal layout.
        View view = layoutInflater.inflate((numberOfItems != 3) ? R.layout.standalone_is_misc_buttons_horizontal_content : R.layout.standalone_is_misc_buttons, this);

        itemOne = (ConstraintLayout) view.findViewById(R.id.item1);
        itemTwo = (ConstraintLayout) view.findViewById(R.id.item2);
        itemThree = (ConstraintLayout) view.findViewById(R.id.item3);

        imageOne = (ImageView) view.findViewById(R.id.imageView);
        imageTwo = (ImageView) view.findViewById(R.id.imageView1);
        imageThree = (ImageView) view.findViewById(R.id.imageView2);

        final AppResources appResources = AppResources.getInstance(getContext());

        ((TextView) view.findViewById(R.id.textView)).setText(appResources.getMessage(27));
        ((TextView) view.findViewById(R.id.textView1)).setText(appResources.getMessage(3));
        ((TextView) view.findViewById(R.id.textView2)).setText(appResources.getMessage(14));

        // Hidden rather than removed, so the views looked up above still exist.
        if (!hasPollAccess) {
            itemTwo.setVisibility(GONE);
        }

        // Default colours, replaced below by configured colour strings that are non-empty and
        // parse.
        colorOne = Color.parseColor("#00ACCD");
        colorTwo = Color.parseColor("#0072BC");
        colorThree = Color.parseColor("#7D55C7");

        if (!isInEditMode()) {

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

        }

        // mutate gives each view its own drawable state, so these filters don't change other users
        // of the same drawable resource.
        itemOne.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        itemTwo.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        itemThree.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // SRC_IN paints each icon's shape in its item's colour over the white backgrounds.
        imageOne.getDrawable().mutate().setColorFilter(colorOne, PorterDuff.Mode.SRC_IN);
        imageTwo.getDrawable().mutate().setColorFilter(colorTwo, PorterDuff.Mode.SRC_IN);
        imageThree.getDrawable().mutate().setColorFilter(colorThree, PorterDuff.Mode.SRC_IN);

        itemOne.setOnClickListener(this::onItemOneClick);
        itemTwo.setOnClickListener(this::onItemTwoClick);
        itemThree.setOnClickListener(this::onItemThreeClick);

        if (!isInEditMode()) {
            // Receives the same count and flags that chose the layout.
            view.getViewTreeObserver().addOnPreDrawListener(new MiscButtonsPreDrawListener(this, view, numberOfItems, itemsToShow));
        }

    }

    public void setClickActions(MiscClickActions actions) {
        clickActions = actions;
    }

    /**
     * Access is decided by the first module of type 330 only, checked through ContentPage with
     * that module's template and module ids.
     */
    private boolean hasPollAccess() {
        final List<DateFilter> pollModules = ModuleLookup.getModulesOfType(getContext(), 0, 330);
        // No polls module means nothing to grant access to
        if (pollModules.isEmpty()) {
            return false;
        }
        return new ContentPage().hasAccess(getContext(), pollModules.get(0).getTemplateId(), pollModules.get(0).getModuleId());
    }

    /**
     * Click handlers forward to clickActions when it is set and do nothing otherwise.
     */
    private void onItemOneClick(View view) {
        if (clickActions != null) {
            clickActions.onItemOneClick();
        }
    }

    private void onItemTwoClick(View view) {
        if (clickActions != null) {
            clickActions.onItemTwoClick();
        }
    }

    private void onItemThreeClick(View view) {
        if (clickActions != null) {
            clickActions.onItemThreeClick();
        }
    }

}
