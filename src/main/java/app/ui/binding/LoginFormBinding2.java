/*
 * Binds a form layout whose ConstraintLayout root holds a text input with its layout, two
 * dividers, several text views and an included toolbar row. The inflate overloads build the layout
 * and call bind. bind looks up each child by ID and throws a NullPointerException naming the first
 * missing one. It binds the included row through ToolbarRowBinding.bind, so that row's fields are
 * reachable from includedBar. The result is a holder of final view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvavio.R;

public final class LoginFormBinding2 {
    private final ConstraintLayout root;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final TextView actionText;
    public final View divider;
    public final TextView errorText;
    public final View footerDivider;
    /**
     * Built by ToolbarRowBinding.bind from the view found under include_id, rather than stored as
     * a plain view.
     */
    public final ToolbarRowBinding includedBar;
    public final TextView hintText;
    public final TextView titleText;

    /**
     * Argument order differs from field order, and several parameters share the TextView or View
     * type, so a swap compiles silently; bind must pass values in exactly this order.
     */
    private LoginFormBinding2(ConstraintLayout root, TextInputEditText inputField, 
            TextInputLayout inputLayout, View divider, View footerDivider, TextView actionText, 
            ToolbarRowBinding includedBar, TextView titleText, TextView hintText, 
            TextView errorText) {
        this.root = root;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.divider = divider;
        this.footerDivider = footerDivider;
        this.actionText = actionText;
        this.includedBar = includedBar;
        this.titleText = titleText;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LoginFormBinding2 inflate(LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout parameters from a parent; use the
        // three-argument form when the view will live inside a known container.
        return inflate(inflater, null, false);
    }

    public static LoginFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the call returns the form root itself; adding to parent
        // happens below only when requested, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_password_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFormBinding2 bind(View rootView) {
        TextInputEditText inputField = ViewBindings.findChildViewById(rootView, R.id.et_modify_router_name);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.et_modify_router_name));
        }
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.input_layout);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.input_layout));
        }
        View divider = ViewBindings.findChildViewById(rootView, R.id.view_line);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.view_line));
        }
        View footerDivider = ViewBindings.findChildViewById(rootView, R.id.view_line2);
        if (footerDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.view_line2));
        }
        TextView actionText = ViewBindings.findChildViewById(rootView, R.id.tv_forgetPwd);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_forgetPwd));
        }
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_modify_router_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_modify_router_title));
        }
        ToolbarRowBinding includedBar;
        // The included row is found as a plain View and then handed to ToolbarRowBinding.bind; any
        // exception thrown there propagates out of this method unchanged.
        View includedBarView = ViewBindings.findChildViewById(rootView, R.id.include_id);
        if (includedBarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.include_id));
        } else {
            includedBar = ToolbarRowBinding.bind(includedBarView);
        }
        // hintText and errorText are looked up after the included row, so a missing
        // tv_modify_result is reported only once the toolbar row has bound successfully.
        TextView hintText = ViewBindings.findChildViewById(rootView, R.id.tv_modify_router_hint);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_modify_router_hint));
        }
        TextView errorText = ViewBindings.findChildViewById(rootView, R.id.tv_modify_result);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_modify_result));
        }
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException after every
        // lookup has passed.
        return new LoginFormBinding2((ConstraintLayout) rootView, inputField, 
                inputLayout, divider, footerDivider, actionText, includedBar, titleText, 
                hintText, errorText);
    }
}
