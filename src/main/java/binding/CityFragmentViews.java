/*
 * Holds the views of one inflated layout in final fields, so they are reached without further
 * lookups and cannot be rebound later. The constructor only stores the references it gets and does
 * no null checks. The views form an about-subscription section, a promo section, a carousel with
 * two arrow buttons, a migration instructions section and two action buttons.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

/**
 * The views of the migration popup (layout fragment_migration), looked up once when it is
 * inflated. The about section is the subscription details panel, the instructions the steps that
 * move a purchase to the new app; the city carousel is a pager with an arrow on each side.
 */
public final class CityFragmentViews {
    /**
     * The layout's top-level view, typed RelativeLayout, so the layout's root must be of that
     * class.
     */
    public final RelativeLayout root;
    public final ImageView aboutArrow;
    public final LinearLayout aboutSubscriptionHeader;
    public final LinearLayout aboutDetails;
    public final TextView aboutSubscriptionText;
    /**
     * The numbered texts are declared One, Three, Two, and the constructor takes them in that same
     * order, not in numeric order.
     */
    public final TextView aboutSubscriptionTextOne;
    public final TextView aboutSubscriptionTextThree;
    public final TextView aboutSubscriptionTextTwo;
    public final TextView melvovioPromoHeaderText;
    public final TextView melvovioPromoText;
    public final TextView blogPostText;
    /**
     * Nothing here links the pager to pagerLeft and pagerRight; wiring the arrows to page changes
     * is done by whatever uses this holder.
     */
    public final ViewPager carousel;
    public final LinearLayout contentLayout;
    public final TextView migrationFreeDisclaimer;
    public final TextView migrationHeaderText;
    /**
     * manageSub and remindLater are the only MaterialButtons; upgradeButtonText is a TextView and
     * not a button.
     */
    public final MaterialButton manageSub;
    public final ImageView melvovioLogo;
    public final ImageButton pagerLeft;
    public final ImageButton pagerRight;
    public final MaterialButton remindLater;
    /**
     * Same order as the about texts: One, Three, Two.
     */
    public final TextView replacementTextOne;
    public final TextView replacementTextThree;
    public final TextView replacementTextTwo;
    public final ScrollView migrationScrollView;
    /**
     * Only steps one and four have fields, so no other step text can be reached through this
     * holder.
     */
    public final TextView migrationStepFourText;
    public final TextView migrationStepOneText;
    public final LinearLayout subscriberInfoBox;
    public final TextView upgradeButtonText;
    /**
     * The instructions section matches the about section: a header, an arrow and a content
     * container.
     */
    public final ImageView instructionsArrow;
    public final LinearLayout moveToMelvovioHeader;
    public final LinearLayout instructionsView;

    /**
     * Arguments are stored in declaration order, and many share a type (TextView, LinearLayout),
     * so swapping two at the call site still compiles but binds the wrong view.
     */
    public CityFragmentViews(RelativeLayout root, ImageView aboutArrow, LinearLayout aboutSubscriptionHeader,
            LinearLayout aboutDetails, TextView aboutSubscriptionText, TextView aboutSubscriptionTextOne,
            TextView aboutSubscriptionTextThree, TextView aboutSubscriptionTextTwo, TextView melvovioPromoHeaderText,
            TextView melvovioPromoText, TextView blogPostText, ViewPager carousel, LinearLayout contentLayout,
            TextView migrationFreeDisclaimer, TextView migrationHeaderText, MaterialButton manageSub,
            ImageView melvovioLogo, ImageButton pagerLeft, ImageButton pagerRight, MaterialButton remindLater,
            TextView replacementTextOne, TextView replacementTextThree, TextView replacementTextTwo,
            ScrollView migrationScrollView, TextView migrationStepFourText, TextView migrationStepOneText,
            LinearLayout subscriberInfoBox, TextView upgradeButtonText, ImageView instructionsArrow,
            LinearLayout moveToMelvovioHeader, LinearLayout instructionsView) {
        this.root = root;
        this.aboutArrow = aboutArrow;
        this.aboutSubscriptionHeader = aboutSubscriptionHeader;
        this.aboutDetails = aboutDetails;
        this.aboutSubscriptionText = aboutSubscriptionText;
        this.aboutSubscriptionTextOne = aboutSubscriptionTextOne;
        this.aboutSubscriptionTextThree = aboutSubscriptionTextThree;
        this.aboutSubscriptionTextTwo = aboutSubscriptionTextTwo;
        this.melvovioPromoHeaderText = melvovioPromoHeaderText;
        this.melvovioPromoText = melvovioPromoText;
        this.blogPostText = blogPostText;
        this.carousel = carousel;
        this.contentLayout = contentLayout;
        this.migrationFreeDisclaimer = migrationFreeDisclaimer;
        this.migrationHeaderText = migrationHeaderText;
        this.manageSub = manageSub;
        this.melvovioLogo = melvovioLogo;
        this.pagerLeft = pagerLeft;
        this.pagerRight = pagerRight;
        this.remindLater = remindLater;
        this.replacementTextOne = replacementTextOne;
        this.replacementTextThree = replacementTextThree;
        this.replacementTextTwo = replacementTextTwo;
        this.migrationScrollView = migrationScrollView;
        this.migrationStepFourText = migrationStepFourText;
        this.migrationStepOneText = migrationStepOneText;
        this.subscriberInfoBox = subscriberInfoBox;
        this.upgradeButtonText = upgradeButtonText;
        this.instructionsArrow = instructionsArrow;
        this.moveToMelvovioHeader = moveToMelvovioHeader;
        this.instructionsView = instructionsView;
    }
}
