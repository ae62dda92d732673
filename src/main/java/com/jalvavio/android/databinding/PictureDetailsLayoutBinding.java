/*
 * Holds direct references to the views of the picture_details_layout resource so callers can reach
 * them without their own id lookups. Either inflate overload turns the layout into a view tree and
 * hands it to bind, which finds each required child by id and then calls the private constructor.
 * bind can also be called on a tree inflated elsewhere. Every field is final and set once in the
 * constructor, and getRoot returns the LinearLayout the tree was bound from. If any of the six
 * lookups fails, no instance is made and bind throws.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PictureDetailsLayoutBinding implements ViewBinding {
    /**
     * The top of the bound tree; bind fills it by casting the view it was given, so the root must
     * be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView AlarmTxt;

    @NonNull
    public final TextView PictureDetailsCommentsText;

    @NonNull
    public final TextView PictureDetailsContactsText;

    @NonNull
    public final TextView PictureDetailsDateTimeText;

    /**
     * Typed as ImageSwitcher, so the layout entry with this id must be that widget or a subclass,
     * or the generic lookup in bind fails with ClassCastException at its assignment.
     */
    @NonNull
    public final ImageSwitcher PictureDetailsImageView;

    @NonNull
    public final TextView PictureDetailsSubjectText;

    private PictureDetailsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView AlarmTxt,
                                        @NonNull TextView PictureDetailsCommentsText,
                                        @NonNull TextView PictureDetailsContactsText,
                                        @NonNull TextView PictureDetailsDateTimeText,
                                        @NonNull ImageSwitcher PictureDetailsImageView,
                                        @NonNull TextView PictureDetailsSubjectText) {
        this.rootView = rootView;
        this.AlarmTxt = AlarmTxt;
        this.PictureDetailsCommentsText = PictureDetailsCommentsText;
        this.PictureDetailsContactsText = PictureDetailsContactsText;
        this.PictureDetailsDateTimeText = PictureDetailsDateTimeText;
        this.PictureDetailsImageView = PictureDetailsImageView;
        this.PictureDetailsSubjectText = PictureDetailsSubjectText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and nothing is
     * attached.
     */
    @NonNull
    public static PictureDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only so the inflater can give the root layout params that fit it; the
        // literal false means the inflater never attaches, and the attachToParent flag alone
        // decides that below.
        View root = inflater.inflate(R.layout.picture_details_layout, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns to the caller only after every required child has been found; a layout missing
        // one makes this call throw instead.
        return bind(root);
    }

    @NonNull
    public static PictureDetailsLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Each step sets id before its lookup, so when a break leaves the block, id names exactly
        // the view that was not found; with two missing, say the comments and subject views, the
        // comments id is reported because it is checked first.
        missingId: {
            id = R.id.Alarm_Txt;
            // findChildViewById searches among the root's descendants rather than the root itself,
            // and returns null for an absent id.
            TextView AlarmTxt = ViewBindings.findChildViewById(rootView, id);
            if (AlarmTxt == null) {
                break missingId;
            }

            id = R.id.PictureDetails_Comments_text;
            TextView PictureDetailsCommentsText = ViewBindings.findChildViewById(rootView, id);
            if (PictureDetailsCommentsText == null) {
                break missingId;
            }

            id = R.id.PictureDetails_Contacts_text;
            TextView PictureDetailsContactsText = ViewBindings.findChildViewById(rootView, id);
            if (PictureDetailsContactsText == null) {
                break missingId;
            }

            id = R.id.PictureDetails_dateTime_text;
            TextView PictureDetailsDateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (PictureDetailsDateTimeText == null) {
                break missingId;
            }

            id = R.id.PictureDetails_imageView;
            ImageSwitcher PictureDetailsImageView = ViewBindings.findChildViewById(rootView, id);
            if (PictureDetailsImageView == null) {
                break missingId;
            }

            id = R.id.PictureDetails_subject_text;
            TextView PictureDetailsSubjectText = ViewBindings.findChildViewById(rootView, id);
            if (PictureDetailsSubjectText == null) {
                break missingId;
            }

            // Reached only when all six views were found; the cast fails with ClassCastException
            // if the root is not a LinearLayout.
            return new PictureDetailsLayoutBinding((LinearLayout) rootView, AlarmTxt,
                    PictureDetailsCommentsText, PictureDetailsContactsText,
                    PictureDetailsDateTimeText, PictureDetailsImageView, PictureDetailsSubjectText);
        }
        // getResourceName yields the full package:type/entry form of the id, so the message points
        // at the layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
