/*
 * Binds a ConstraintLayout screen made of image buttons, text views, an image, a nested card item,
 * two plain buttons, three progress bars, a RecyclerView and a constraint Group. inflate builds
 * the view from a layout resource and hands it to bind. bind looks up fifteen views in a fixed
 * order and passes the card child to CardItemBinding2.bind partway through. The first missing
 * view, including one missing inside the card, stops the chain with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class RecyclerScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * A nested binding rather than a view. It wraps the card child and gives access to that
     * child's own card and actions fields.
     */
    @NonNull
    public final CardItemBinding2 card;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final Button primaryButton;

    /**
     * progress, loading and loadingMore are three distinct ProgressBar fields from R.id.progress,
     * R.id.loading and R.id.loadingMore. Swapping their constructor arguments would compile but
     * mismatch the fields.
     */
    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ProgressBar loadingMore;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Button retryButton;

    /**
     * A ConstraintLayout Group helper found by id. It is part of the view hierarchy and must be
     * present like any other child.
     */
    @NonNull
    public final Group group;

    /**
     * Found with R.id.empty, so the field name differs from the id.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageButton refreshButton;

    @NonNull
    public final TextView subtitle;

    /**
     * Stores each reference as given. Every argument was already checked non-null by bind.
     */
    private RecyclerScreenBinding(@NonNull final ConstraintLayout rootView,
                                  @NonNull final ImageButton closeButton, @NonNull final ProgressBar progress,
                                  @NonNull final ImageView image, @NonNull final TextView title,
                                  @NonNull final CardItemBinding2 card, @NonNull final ImageButton menuButton,
                                  @NonNull final Button primaryButton, @NonNull final ProgressBar loading,
                                  @NonNull final ProgressBar loadingMore, @NonNull final RecyclerView recycler,
                                  @NonNull final Button retryButton, @NonNull final Group group,
                                  @NonNull final TextView emptyText,
                                  @NonNull final ImageButton refreshButton, @NonNull final TextView subtitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.progress = progress;
        this.image = image;
        this.title = title;
        this.card = card;
        this.menuButton = menuButton;
        this.primaryButton = primaryButton;
        this.loading = loading;
        this.loadingMore = loadingMore;
        this.recycler = recycler;
        this.retryButton = retryButton;
        this.group = group;
        this.emptyText = emptyText;
        this.refreshButton = refreshButton;
        this.subtitle = subtitle;
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull final View view) {
        // id tracks the lookup in progress. For example, if everything through title is found but
        // R.id.card is absent, the message names R.id.card, and menuButton and all later views are
        // never searched.
        int id = R.id.close;
        final ImageButton closeButton = ViewBindings.findChildViewById(view, R.id.close);
        if (closeButton != null) {
            id = R.id.progress;
            final ProgressBar progress = ViewBindings.findChildViewById(view, R.id.progress);
            if (progress != null) {
                id = R.id.image;
                final ImageView image = ViewBindings.findChildViewById(view, R.id.image);
                if (image != null) {
                    id = R.id.title;
                    final TextView title = ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        id = R.id.card;
                        // Only the card's root is found here, as an untyped View. Its contents are
                        // resolved by the nested bind on the next line.
                        final View card = ViewBindings.findChildViewById(view, R.id.card);
                        if (card != null) {
                            // The nested bind runs before the remaining lookups. It throws its own
                            // exception if the card lacks its actions child or is not a
                            // MaterialCardView, so such a failure is reported ahead of any missing
                            // later view. The $ suffix only separates the binding from the raw
                            // view named card.
                            final CardItemBinding2 card$ = CardItemBinding2.bind(card);
                            id = R.id.menuButton;
                            final ImageButton menuButton = ViewBindings.findChildViewById(view, R.id.menuButton);
                            if (menuButton != null) {
                                id = R.id.primaryButton;
                                final Button primaryButton = ViewBindings.findChildViewById(view, R.id.primaryButton);
                                if (primaryButton != null) {
                                    id = R.id.loading;
                                    final ProgressBar loading = ViewBindings.findChildViewById(view, R.id.loading);
                                    if (loading != null) {
                                        id = R.id.loadingMore;
                                        final ProgressBar loadingMore = ViewBindings.findChildViewById(view, R.id.loadingMore);
                                        if (loadingMore != null) {
                                            id = R.id.recycler;
                                            final RecyclerView recycler = ViewBindings.findChildViewById(view, R.id.recycler);
                                            if (recycler != null) {
                                                id = R.id.retryButton;
                                                final Button retryButton = ViewBindings.findChildViewById(view, R.id.retryButton);
                                                if (retryButton != null) {
                                                    id = R.id.group;
                                                    final Group group = ViewBindings.findChildViewById(view, R.id.group);
                                                    if (group != null) {
                                                        id = R.id.empty;
                                                        final TextView emptyText = ViewBindings.findChildViewById(view, R.id.empty);
                                                        if (emptyText != null) {
                                                            id = R.id.refreshButton;
                                                            // refreshButton and subtitle are the last two
                                                            // lookups. A layout missing both reports only
                                                            // R.id.refreshButton.
                                                            final ImageButton refreshButton = ViewBindings.findChildViewById(view, R.id.refreshButton);
                                                            if (refreshButton != null) {
                                                                id = R.id.subtitle;
                                                                final TextView subtitle = ViewBindings.findChildViewById(view, R.id.subtitle);
                                                                if (subtitle != null) {
                                                                    // card$ is passed here, not the raw view, because
                                                                    // the constructor expects the nested binding. The
                                                                    // root cast to ConstraintLayout happens only after
                                                                    // all fifteen lookups succeed.
                                                                    return new RecyclerScreenBinding((ConstraintLayout) view,
                                                                            closeButton, progress, image, title,
                                                                            card$, menuButton, primaryButton, loading,
                                                                            loadingMore, recycler, retryButton, group,
                                                                            emptyText, refreshButton, subtitle);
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
        // The message carries the full resource name for id. When the failure came from the nested
        // card bind, that exception propagates instead and this line is not reached.
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater. addView attaches the view when
        // asked, which requires a non-null parent in that case.
        final View root = inflater.inflate(R.layout.scope_daily_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received.
        return rootView;
    }
}
