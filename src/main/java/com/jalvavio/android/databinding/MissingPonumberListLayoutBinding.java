/*
 * Binds the missing_ponumber_list_layout layout, a LinearLayout root with a back Button, a count
 * TextView and a ListView, into typed final fields. Either inflate overload inflates the layout
 * and passes its root to bind. bind resolves the three children in order and constructs the
 * binding only when each lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first ID it could not find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MissingPonumberListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BackButton;

    @NonNull
    public final TextView DocumentsCount;

    @NonNull
    public final ListView LinesListView;

    /**
     * Private, so instances are made only by bind, after every view has passed its null check.
     */
    private MissingPonumberListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button BackButton, @NonNull TextView DocumentsCount,
            @NonNull ListView LinesListView) {
        this.rootView = rootView;
        this.BackButton = BackButton;
        this.DocumentsCount = DocumentsCount;
        this.LinesListView = LinesListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MissingPonumberListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate with no parent, so the root carries no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MissingPonumberListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding by hand means bind always sees this layout's root.
        // With attachToParent true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.missing_ponumber_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MissingPonumberListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks out with id set to that view's ID. Because the
        // order is BackButton, DocumentsCount, LinesListView, the first gap is the one reported.
        missingId: {
            id = R.id.BackButton;
            Button BackButton = ViewBindings.findChildViewById(rootView, id);
            if (BackButton == null) {
                break missingId;
            }

            id = R.id.DocumentsCount;
            TextView DocumentsCount = ViewBindings.findChildViewById(rootView, id);
            if (DocumentsCount == null) {
                break missingId;
            }

            id = R.id.LinesListView;
            ListView LinesListView = ViewBindings.findChildViewById(rootView, id);
            if (LinesListView == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Otherwise this cast throws ClassCastException even
            // though every child was found.
            return new MissingPonumberListLayoutBinding((LinearLayout) rootView, BackButton,
                    DocumentsCount, LinesListView);
        }
        // This code runs only after a break. The message uses the resource name of id rather than
        // its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
