/*
 * Binds the fragment__app_bar layout, a ConstraintLayout root with a FragmentContainerView, an
 * AppBarLayout and a Toolbar, to typed fields. Each inflate overload inflates the layout detached,
 * optionally attaches it, and calls bind. bind resolves the three ids in order and throws at the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentAppBarBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by the fragment_container id as a FragmentContainerView; a view of another class under
     * that id makes bind throw ClassCastException.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private FragmentAppBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller places getRoot into a hierarchy.
     */
    @NonNull
    public static FragmentAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater; attachToParent true performs addView on
     * it, so it must then be non-null.
     */
    @NonNull
    public static FragmentAppBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment__app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches beneath the root's
     * children. If both app_bar and toolbar are absent, the exception names app_bar because it is
     * checked first.
     */
    @NonNull
    public static FragmentAppBarBinding bind(@NonNull View rootView) {
        final int fragmentContainerId = R.id.fragment_container;
        final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, fragmentContainerId);
        if (fragmentContainer == null) {
            return missingId(rootView, fragmentContainerId);
        }

        final int appBarId = R.id.app_bar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            return missingId(rootView, appBarId);
        }

        final int toolbarId = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            return missingId(rootView, toolbarId);
        }

        // The ConstraintLayout cast runs only after all three lookups succeed.
        return new FragmentAppBarBinding((ConstraintLayout) rootView, fragmentContainer, appBar, toolbar);
    }

    /**
     * Always throws, with the absent id's resource name in the message.
     */
    @NonNull
    private static FragmentAppBarBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
