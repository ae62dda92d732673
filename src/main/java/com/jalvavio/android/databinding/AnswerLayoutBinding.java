/*
 * Binds one answer_layout row, whose root is a ChangeDirectionLinearLayout, to five typed child
 * views. Inflation and binding run in the same order as in the activity binding: inflate builds
 * the tree and bind looks up each child by id. A missing child stops bind with an exception naming
 * its id. The resulting object has final public fields that never change after construction.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class AnswerLayoutBinding implements ViewBinding {
    @NonNull
    private final ChangeDirectionLinearLayout rootView;

    @NonNull
    public final Button CommentButton;

    @NonNull
    public final TextView Description;

    @NonNull
    public final TextView Number;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final RadioButton radiobutton;

    /**
     * Private, so every instance comes through bind with all five children already found.
     */
    private AnswerLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
            @NonNull Button CommentButton, @NonNull TextView Description, @NonNull TextView Number,
            @NonNull CheckBox checkbox, @NonNull RadioButton radiobutton) {
        this.rootView = rootView;
        this.CommentButton = CommentButton;
        this.Description = Description;
        this.Number = Number;
        this.checkbox = checkbox;
        this.radiobutton = radiobutton;
    }

    @Override
    @NonNull
    public ChangeDirectionLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is then called on it;
     * parent still shapes layout params when not attaching.
     */
    @NonNull
    public static AnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.answer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks CommentButton, Description, Number, checkbox and radiobutton in that order, so when
     * several are missing the error names the earliest of them.
     */
    @NonNull
    public static AnswerLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.CommentButton;
            Button CommentButton = ViewBindings.findChildViewById(rootView, id);
            if (CommentButton == null) {
                break missingId;
            }

            id = R.id.Description;
            TextView Description = ViewBindings.findChildViewById(rootView, id);
            if (Description == null) {
                break missingId;
            }

            id = R.id.Number;
            TextView Number = ViewBindings.findChildViewById(rootView, id);
            if (Number == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.radiobutton;
            RadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton == null) {
                break missingId;
            }

            // The cast needs the root itself to be a ChangeDirectionLinearLayout; it runs only
            // after all five children are found, so a wrong root type shows up as
            // ClassCastException rather than the missing-view message.
            return new AnswerLayoutBinding((ChangeDirectionLinearLayout) rootView, CommentButton,
                    Description, Number, checkbox, radiobutton);
        }
        // Reached only through a break, with id left at the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
