/*
 * Inflates the activity_main layout and resolves twenty-one of its child views by resource id into
 * typed public fields, so callers reach those views without repeated lookups. Control runs from
 * inflate(inflater) to the three-argument inflate, then to bind, which hands every found view to
 * the private constructor. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find, so no partly filled binding is ever
 * returned. The layout's root must be a ScrollView, because bind casts the root to that type
 * before building the object.
 */
package com.fenlevia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenlevia.app.R;

/**
 * Each instance is built only through bind, and its fields are final, so the view references it
 * holds stay fixed for its whole life.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Holds the same view that was passed to bind, typed as ScrollView after bind's cast; getRoot
     * hands it back.
     */
    private final ScrollView rootView;

    /**
     * Every public field below is non-null in any constructed instance, because bind reaches the
     * constructor only after each lookup returns a view.
     */
    public final MaterialButton bannerActionButton;
    public final LinearLayout bannerActions;
    public final MaterialButton bannerDismissButton;
    public final MaterialCardView booksCard;
    public final TextView booksStatus;
    public final TextView booksSubtitle;
    public final TextView booksTitle;
    public final MaterialCardView notificationBanner;
    public final TextView notificationBody;
    public final TextView notificationTitle;
    public final TextView notificationType;
    public final MaterialCardView poemsCard;
    public final TextView poemsStatus;
    public final TextView poemsSubtitle;
    public final TextView poemsTitle;
    public final MaterialCardView storiesCard;
    public final TextView storiesStatus;
    public final TextView storiesSubtitle;
    public final TextView storiesTitle;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Private so that bind is the only way in. Arguments are matched by position, and many share
     * the TextView or MaterialCardView type, so swapping two of the same type would still compile
     * but wire each field to the wrong view.
     */
    private ActivityMainBinding(ScrollView rootView,
                                MaterialButton bannerActionButton,
                                LinearLayout bannerActions,
                                MaterialButton bannerDismissButton,
                                MaterialCardView booksCard,
                                TextView booksStatus,
                                TextView booksSubtitle,
                                TextView booksTitle,
                                MaterialCardView notificationBanner,
                                TextView notificationBody,
                                TextView notificationTitle,
                                TextView notificationType,
                                MaterialCardView poemsCard,
                                TextView poemsStatus,
                                TextView poemsSubtitle,
                                TextView poemsTitle,
                                MaterialCardView storiesCard,
                                TextView storiesStatus,
                                TextView storiesSubtitle,
                                TextView storiesTitle,
                                TextView subtitleText,
                                TextView titleText) {
        // Stores the references as given; the views are not copied, so changes through a field
        // show up in the live hierarchy.
        this.rootView = rootView;
        this.bannerActionButton = bannerActionButton;
        this.bannerActions = bannerActions;
        this.bannerDismissButton = bannerDismissButton;
        this.booksCard = booksCard;
        this.booksStatus = booksStatus;
        this.booksSubtitle = booksSubtitle;
        this.booksTitle = booksTitle;
        this.notificationBanner = notificationBanner;
        this.notificationBody = notificationBody;
        this.notificationTitle = notificationTitle;
        this.notificationType = notificationType;
        this.poemsCard = poemsCard;
        this.poemsStatus = poemsStatus;
        this.poemsSubtitle = poemsSubtitle;
        this.poemsTitle = poemsTitle;
        this.storiesCard = storiesCard;
        this.storiesStatus = storiesStatus;
        this.storiesSubtitle = storiesSubtitle;
        this.storiesTitle = storiesTitle;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Satisfies ViewBinding by returning the outermost view of the inflated layout, which is what
     * a caller passes on when it shows this layout.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout attributes are not resolved
     * against any container until the caller adds it somewhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is called on it
     * directly.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout parameters apply to the root, but false is passed for
        // attaching; had true been passed, inflate would return the parent rather than the new
        // root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Attaching is done here, after inflation, so that root still refers to the inflated
            // layout and not to the parent.
            parent.addView(root);
        }
        // Binding happens whether or not the root was attached, since the lookups search only the
        // root's own descendants.
        return bind(root);
    }

    /**
     * Looks up each view in a fixed order, reassigning id before every lookup so that, on the
     * first null result, id still holds the id that failed. For example, if bannerActionButton and
     * bannerActions are found but bannerDismissButton is not, control falls out of the nesting
     * with id equal to R.id.bannerDismissButton and the exception names that entry.
     */
    public static ActivityMainBinding bind(View rootView) {
        // The order of these assignments decides which missing view gets reported when several are
        // absent: only the first one in this order is named.
        int id = R.id.bannerActionButton;
        // The result type is inferred from the variable, so a view of the wrong class under this
        // id fails with a ClassCastException here rather than with the missing-view exception
        // below.
        MaterialButton bannerActionButton = ViewBindings.findChildViewById(rootView, id);
        if (bannerActionButton != null) {
            id = R.id.bannerActions;
            LinearLayout bannerActions = ViewBindings.findChildViewById(rootView, id);
            if (bannerActions != null) {
                id = R.id.bannerDismissButton;
                MaterialButton bannerDismissButton = ViewBindings.findChildViewById(rootView, id);
                if (bannerDismissButton != null) {
                    id = R.id.booksCard;
                    // The three cards and their title, subtitle and status texts are looked up as
                    // separate ids, so each card's texts are found anywhere under the root, not
                    // only inside that card.
                    MaterialCardView booksCard = ViewBindings.findChildViewById(rootView, id);
                    if (booksCard != null) {
                        id = R.id.booksStatus;
                        TextView booksStatus = ViewBindings.findChildViewById(rootView, id);
                        if (booksStatus != null) {
                            id = R.id.booksSubtitle;
                            TextView booksSubtitle = ViewBindings.findChildViewById(rootView, id);
                            if (booksSubtitle != null) {
                                id = R.id.booksTitle;
                                TextView booksTitle = ViewBindings.findChildViewById(rootView, id);
                                if (booksTitle != null) {
                                    id = R.id.notificationBanner;
                                    // The banner card and its body, title and type texts are
                                    // required just like the other views, so a layout variant
                                    // without the banner cannot be bound by this class.
                                    MaterialCardView notificationBanner = ViewBindings.findChildViewById(rootView, id);
                                    if (notificationBanner != null) {
                                        id = R.id.notificationBody;
                                        TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
                                        if (notificationBody != null) {
                                            id = R.id.notificationTitle;
                                            TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (notificationTitle != null) {
                                                id = R.id.notificationType;
                                                TextView notificationType = ViewBindings.findChildViewById(rootView, id);
                                                if (notificationType != null) {
                                                    id = R.id.poemsCard;
                                                    MaterialCardView poemsCard = ViewBindings.findChildViewById(rootView, id);
                                                    if (poemsCard != null) {
                                                        id = R.id.poemsStatus;
                                                        TextView poemsStatus = ViewBindings.findChildViewById(rootView, id);
                                                        if (poemsStatus != null) {
                                                            id = R.id.poemsSubtitle;
                                                            TextView poemsSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (poemsSubtitle != null) {
                                                                id = R.id.poemsTitle;
                                                                TextView poemsTitle = ViewBindings.findChildViewById(rootView, id);
                                                                if (poemsTitle != null) {
                                                                    id = R.id.storiesCard;
                                                                    // The stories group follows the same card, status,
                                                                    // subtitle and title order as the books and poems
                                                                    // groups before it.
                                                                    MaterialCardView storiesCard = ViewBindings.findChildViewById(rootView, id);
                                                                    if (storiesCard != null) {
                                                                        id = R.id.storiesStatus;
                                                                        TextView storiesStatus = ViewBindings.findChildViewById(rootView, id);
                                                                        if (storiesStatus != null) {
                                                                            id = R.id.storiesSubtitle;
                                                                            TextView storiesSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                                            if (storiesSubtitle != null) {
                                                                                id = R.id.storiesTitle;
                                                                                TextView storiesTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                if (storiesTitle != null) {
                                                                                    // The two header texts are checked last, so they are
                                                                                    // reported as missing only when every earlier view
                                                                                    // was found.
                                                                                    id = R.id.subtitleText;
                                                                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (subtitleText != null) {
                                                                                        id = R.id.titleText;
                                                                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                        // The cast of rootView to ScrollView happens only
                                                                                        // once this last check passes, so a root of another
                                                                                        // type that holds all twenty-one views fails with a
                                                                                        // ClassCastException, not a NullPointerException.
                                                                                        if (titleText != null) {
                                                                                            // Reached only when all twenty-one lookups found a view.
                                                                                            // This is the single success path.
                                                                                            return new ActivityMainBinding((ScrollView) rootView,
                                                                                                    bannerActionButton,
                                                                                                    bannerActions,
                                                                                                    bannerDismissButton,
                                                                                                    booksCard,
                                                                                                    booksStatus,
                                                                                                    booksSubtitle,
                                                                                                    booksTitle,
                                                                                                    notificationBanner,
                                                                                                    notificationBody,
                                                                                                    notificationTitle,
                                                                                                    notificationType,
                                                                                                    poemsCard,
                                                                                                    poemsStatus,
                                                                                                    poemsSubtitle,
                                                                                                    poemsTitle,
                                                                                                    storiesCard,
                                                                                                    storiesStatus,
                                                                                                    storiesSubtitle,
                                                                                                    storiesTitle,
                                                                                                    subtitleText,
                                                                                                    titleText);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns id into its full
        // resource name, for example "com.fenlevia.app:id/bannerDismissButton", so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means every caller either gets a complete binding or
        // stops here, so callers never need to check fields for null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
