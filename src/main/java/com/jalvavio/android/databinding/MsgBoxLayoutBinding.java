/*
 * Binds the msg_box_layout layout, a LinearLayout root holding a message TextView and three
 * Buttons, into typed final fields. inflate inflates the layout and hands its root to bind. bind
 * treats the root as MainLayout and then finds MainTxt, firstBtn, secondBtn and thirdBtn in order.
 * If any is missing, bind throws a NullPointerException with that view's resource name. getRoot
 * and MainLayout both refer to the same LinearLayout object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MsgBoxLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, since bind passes the root for both constructor arguments.
     */
    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final TextView MainTxt;

    @NonNull
    public final Button firstBtn;

    @NonNull
    public final Button secondBtn;

    @NonNull
    public final Button thirdBtn;

    private MsgBoxLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout MainLayout,
            @NonNull TextView MainTxt, @NonNull Button firstBtn, @NonNull Button secondBtn,
            @NonNull Button thirdBtn) {
        this.rootView = rootView;
        this.MainLayout = MainLayout;
        this.MainTxt = MainTxt;
        this.firstBtn = firstBtn;
        this.secondBtn = secondBtn;
        this.thirdBtn = thirdBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned root is free-standing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, and attached afterwards only on request. A true flag with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.msg_box_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgBoxLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast comes first, before id is ever assigned, so a root that is not a
            // LinearLayout throws ClassCastException instead of reaching the missing-view path.
            // Every break below happens after an assignment to id, so id is definitely assigned
            // when the block is left.
            LinearLayout MainLayout = (LinearLayout) rootView;

            // If MainTxt is absent, the lookup breaks here, and none of the three buttons is
            // searched for.
            id = R.id.MainTxt;
            TextView MainTxt = ViewBindings.findChildViewById(rootView, id);
            if (MainTxt == null) {
                break missingId;
            }

            id = R.id.firstBtn;
            Button firstBtn = ViewBindings.findChildViewById(rootView, id);
            if (firstBtn == null) {
                break missingId;
            }

            id = R.id.secondBtn;
            Button secondBtn = ViewBindings.findChildViewById(rootView, id);
            if (secondBtn == null) {
                break missingId;
            }

            id = R.id.thirdBtn;
            Button thirdBtn = ViewBindings.findChildViewById(rootView, id);
            if (thirdBtn == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument. That is the same object as
            // MainLayout, so the cast cannot fail once the first one succeeded.
            return new MsgBoxLayoutBinding((LinearLayout) rootView, MainLayout, MainTxt, firstBtn,
                    secondBtn, thirdBtn);
        }
        // The name reported is the first of MainTxt, firstBtn, secondBtn and thirdBtn that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
