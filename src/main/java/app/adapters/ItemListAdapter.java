/*
 * Adapts a list of Customer rows to swipeable cards in a RecyclerView and reports every tap, swipe
 * button, popup menu choice and checkbox change through ItemListener. ListAdapter diffs each new
 * list with DIFF_CALLBACK. onCreateViewHolder inflates a SwipeItemBinding and wires the click
 * handlers once per holder, and each bind fills the card from one Customer and passes the row
 * position to those handlers. All holders share the adapter's selection set, a lazily scanned set
 * of picture file names, an optional debt cache and several display flags. The setters change
 * those flags without rebinding, so a change shows only on rows bound afterwards.
 */
package app.adapters;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;

import app.ui.binding.SwipeItemBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerDebtCache;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daimajia.swipe.SwipeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.jalvavio.android.R;

public class ItemListAdapter extends ListAdapter<Customer, ItemListAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    private final ItemListener listener;
    /**
     * Path template for a thumbnail; bindImage fills the %s with the lowercased first dynamic
     * detail of a customer.
     */
    private final String imagePattern = AppStoragePaths.systemsPicturesFolder() + "/%s.jpg";
    /**
     * Decodes thumbnails as RGB_565, two bytes per pixel with no alpha, which halves bitmap memory
     * compared with ARGB_8888.
     */
    private final RequestOptions imageOptions =
            new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565);
    /**
     * Selected customers shared by every holder. Membership relies on Customer's equals and
     * hashCode, and this same set object is what onSelectionUpdated receives.
     */
    private final Set<Customer> selectedItems = new HashSet<>();
    private final boolean showItemCode;
    /**
     * Stroke width in pixels for the highlighted card, read once from the highlight_width
     * dimension.
     */
    private final int highlightWidth;
    /**
     * Read in the ItemViewHolder constructor, so a later change affects only holders created
     * afterwards.
     */
    boolean rightToLeft;
    /**
     * Null until the first lookup and again after clearImageCache. It holds lowercased names, so
     * lookups ignore case.
     */
    private HashSet imageFileNames = null;
    /**
     * Id of the card drawn with a stroke; while null, no card has one.
     */
    private String highlightedId;
    /**
     * Optional source of debt amounts. When it is absent or not yet loaded, bindPrice falls back
     * to the customer's limit.
     */
    private CustomerDebtCache priceCalculator;
    private boolean selectionMode;
    private boolean showRange;

    /**
     * The item code setting is read from AppSettings once here, so a later change to it needs a
     * new adapter. The highlight width is resolved through the listener's context rather than the
     * one passed in.
     */
    public ItemListAdapter(Context context, ItemListener listener) {
        super(DIFF_CALLBACK);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.highlightWidth = (int) listener.getContext().getResources().getDimension(R.dimen.highlight_width);
        this.rightToLeft = AndroidViewUtil.isRtlLayout(context);
        this.showItemCode = AppSettings.getInstance().showTitle;
    }

    /**
     * Lazily loads the lowercased file names of the pictures folder.
     *
     * @return the cached set of file names
     */
    private HashSet loadImageFileNames() {
        // The folder is scanned once per cache lifetime. File.list returns null when the folder is
        // missing or cannot be read, which leaves an empty set, so bindImage hides every
        // thumbnail.
        if (imageFileNames == null) {
            String[] images = new File(AppStoragePaths.systemsPicturesFolder()).list();
            imageFileNames = new HashSet();

            if (images != null) {
                for (String imageFileName : images) {
                    imageFileNames.add(imageFileName.toLowerCase());
                }
            }
        }

        return imageFileNames;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Drops the cached file names so the next bindImage rescans the pictures folder; rows already
     * on screen are not rebound.
     */
    public void clearImageCache() {
        this.imageFileNames = null;
    }

    /**
     * Removes the given items from the current selection.
     * Notifies the listener with the updated set.
     */
    public void removeItems(Set<Customer> toRemove) {
        // Removing customers that are not selected has no effect on the set, but the listener is
        // still notified.
        selectedItems.removeAll(toRemove);
        listener.onSelectionUpdated(selectedItems);
    }

    /**
     * Get all items currently added to the selection
     */
    public List<Customer> getSelectedItems() {
        // Returns a copy, so callers can change it without touching the selection; its order
        // follows HashSet iteration and is not defined.
        return new ArrayList<>(selectedItems);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwipeItemBinding binding = SwipeItemBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Replaces the current selection with a new one.
     *
     */
    public void setSelection(Set<Customer> selection) {
        // Same as updateSelection with append false, so an empty set clears the selection.
        updateSelection(selection, false);
    }

    /**
     * Adds to the existing selection (append=true) or replaces it
     * (append=false).
     *
     * @param selection The set of selected customers.
     */
    public void updateSelection(Set<Customer> selection, boolean append) {
        // Clearing first makes this a replace; with append true, customers already selected are
        // not added twice. Either way the listener receives the live set.
        if (!append) {
            selectedItems.clear();
        }
        selectedItems.addAll(selection);
        listener.onSelectionUpdated(selectedItems);
    }

    /**
     * Takes effect when rows are next bound; no notify call is made here.
     */
    public void setHighlightedId(String highlightedId) {
        this.highlightedId = highlightedId;
    }

    /**
     * Sets the CustomerDebtCache used for the amount shown on the info button
     *
     */
    public void setPriceCalculator(CustomerDebtCache priceCalculator) {
        // A cache that is set but not yet loaded is ignored, and the limit is shown instead.
        this.priceCalculator = priceCalculator;
    }

    /**
     * On their next bind, rows switch between showing the checkbox and showing the delete button;
     * nothing is rebound here.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Shows the range text when set
     *
     */
    public void setShowRange(boolean showRange) {
        // Lets bind show the note range for customers that have a note, starting from the next
        // bind.
        this.showRange = showRange;
    }

    /**
     * areItemsTheSame uses isSameContent, which compares ids, and areContentsTheSame uses
     * isSameItem, which delegates to Customer.isSameAs. As a result, a customer with the same id
     * but changed fields keeps its row and is rebound in place.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback<Customer>() {
        @Override
        public boolean areItemsTheSame(@NonNull Customer oldItem, @NonNull Customer newItem) {
            return isSameContent(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Customer oldItem, @NonNull Customer newItem) {
            return isSameItem(oldItem, newItem);
        }

        public boolean isSameItem(Customer oldItem, Customer newItem) {
            return oldItem.isSameAs(newItem);
        }

        public boolean isSameContent(Customer oldItem, Customer newItem) {
            return oldItem.getId().equals(newItem.getId());
        }
    };

    /**
     * Receives every row event. getContext also supplies the context used for resources, the popup
     * menu and Glide.
     */
    public interface ItemListener {
        boolean onItemMenuClick(Customer item, MenuItem menuItem);

        void onItemSecondaryClick(Customer item);

        void onItemInfo(Customer item);

        void onItemOpen(Customer item);

        void onItemNote(Customer item);

        void onItemCopy(Customer item);

        void onItemEdit(Customer item);

        void onItemHold(Customer item);

        void onCreateMenu(Menu menu);

        /**
         * Called with the adapter's live selection set after each change.
         */
        void onSelectionUpdated(Set selection);

        /**
         * Called only when a checkbox tap removes a customer from the selection.
         */
        void onSelectionChanged();

        Context getContext();
    }

    // Implements handlers for item UI events
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SwipeItemBinding binding;
        /**
         * Click handlers are created once per holder and retargeted by bind through setPosition,
         * because a holder is reused for different rows.
         */
        private final ItemClickListener itemClickListener;
        private final MenuClickListener menuItemClickListener;
        private final ActionClickListener actionClickListener;
        /**
         * Non-null only while a popup is showing, which stops a second tap from opening another
         * one.
         */
        private PopupMenu popupMenu;
        private InfoClickListener infoClickListener;

        ItemViewHolder(SwipeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemClickListener = new ItemClickListener();
            this.binding.content.cardView.setOnClickListener(itemClickListener);
            menuItemClickListener = new MenuClickListener();

            // The delete button opens a popup menu anchored to the name view; onCreateMenu fills
            // its entries, and MenuClickListener handles the choices.
            this.binding.content.deleteButton.setOnClickListener((v) -> {
                if (popupMenu == null) {
                    popupMenu = new PopupMenu(listener.getContext(), binding.content.name);
                    popupMenu.setOnMenuItemClickListener(menuItemClickListener);
                    listener.onCreateMenu(popupMenu.getMenu());
                    // Clearing the field on dismiss lets the next tap build a fresh menu.
                    popupMenu.setOnDismissListener((p) -> popupMenu = null);
                    popupMenu.show();
                }
            });

            actionClickListener = new ActionClickListener();

            // All five swipe buttons share one listener, which dispatches on the view id.
            this.binding.buttonBar.firstButton.setOnClickListener(actionClickListener);
            this.binding.buttonBar.secondButton.setOnClickListener(actionClickListener);
            this.binding.buttonBar.thirdButton.setOnClickListener(actionClickListener);
            this.binding.buttonBar.fourthButton.setOnClickListener(actionClickListener);
            this.binding.buttonBar.fifthButton.setOnClickListener(actionClickListener);


            // RTL/LTR
            if (rightToLeft) {
                // Clearing the drag edges first leaves the button bar on a single edge: the right
                // for RTL layouts and the left otherwise. The text gravity is set to match.
                binding.swipeLayout.getDragEdgeMap().clear();
                binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, binding.buttonBar.getRoot());

                binding.content.detail.setGravity(Gravity.RIGHT);
                binding.content.name.setGravity(Gravity.RIGHT);
            } else {
                binding.swipeLayout.getDragEdgeMap().clear();
                binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, binding.buttonBar.getRoot());

                binding.content.detail.setGravity(Gravity.LEFT);
                binding.content.name.setGravity(Gravity.LEFT);
            }

            initInfoButton();

            // bind writes the label only when codes are shown, so here it is blanked once for the
            // holder's whole lifetime.
            if (!showItemCode) {
                binding.content.label.setText("");
            }
        }

        /**
         * The status view stays visible in every row. bindPrice sets its text, and taps on it go
         * to onItemSecondaryClick through InfoClickListener.
         */
        private void initInfoButton() {
            infoClickListener = new InfoClickListener();
            binding.content.status.setVisibility(View.VISIBLE);
            binding.content.status.setOnClickListener(infoClickListener);
        }

        /**
         * In selection mode the checkbox replaces the delete button. Otherwise the checkbox is set
         * INVISIBLE, so it is hidden but still takes space.
         */
        private void bindSelection(final Customer data) {
            if (selectionMode) {
                binding.content.checkBox.setVisibility(View.VISIBLE);
                binding.content.deleteButton.setVisibility(View.INVISIBLE);

                // A new click listener is set on every bind so that it captures this row's
                // customer; each tap toggles that customer's membership.
                binding.content.checkBox.setOnClickListener((v) -> {
                    if (!selectedItems.contains(data)) {
                        selectedItems.add(data);
                    } else {
                        // Deselecting calls onSelectionChanged before the set is reported, while
                        // selecting only reports the set.
                        selectedItems.remove(data);
                        listener.onSelectionChanged();
                    }
                    listener.onSelectionUpdated(selectedItems);
                });

                // The checked state is restored from the shared set because the checkbox view is
                // reused across rows. setChecked does not fire the click listener, so this restore
                // leaves the selection unchanged.
                binding.content.checkBox.setChecked(selectedItems.contains(data));
            } else {
                binding.content.checkBox.setVisibility(View.INVISIBLE);
                binding.content.deleteButton.setVisibility(View.VISIBLE);
            }
        }


        private void bindColorBar(Customer data) {
            // With a type id of zero the bar is removed from layout. Any other id is turned into a
            // color by AppUtils.colorFromInt.
            if (data.getTypeId() != 0) {
                int color = AppUtils.colorFromInt(data.getTypeId());
                binding.content.divider.setBackgroundColor(color);
                binding.content.divider.setVisibility(View.VISIBLE);
            } else {
                binding.content.divider.setVisibility(View.GONE);
            }
        }

        private void bindPrice(Customer data) {
            // The condition groups as (limit non-zero and value25 positive) or (balance
            // calculation not None). For example, a zero limit still shows an amount when
            // calcCustBalance is not None.
            if (data.getLimit() != 0 && AppSettings.getInstance().value25 > 0 ||
                    AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None
            ) {
                double price = data.getLimit();

                // A loaded debt cache replaces the limit with the debt stored for this customer's
                // id.
                if (priceCalculator != null && priceCalculator.isLoaded()) {
                    price = priceCalculator.getDebt(data.getId());
                }

                String priceString = NumberFormatter.formatDecimal(price);

                // Pad single-character values with spaces
                if (priceString.length() == 1) {
                    // For example, "5" becomes " 5 ", so the underline spans three characters.
                    priceString = " " + priceString + " ";
                }

                SpannableString spannable = new SpannableString(priceString);
                // The underline covers the whole string, including any padding.
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.content.status.setText(spannable);
            } else {
                binding.content.status.setText("");
            }

        }

        // Shows the thumbnail when a matching picture file exists; hides it if loading fails
        private void bindImage(Customer data) {
            // The picture code is the first dynamic detail; an empty details list yields null.
            String code = !data.getDetails().dynamicDetails.isEmpty() ? data.getDetails().dynamicDetails.get(0) : null;

            if (!AppUtils.isEmpty3(code)) {
                String lowerCode = code.toLowerCase();
                // The check runs against the cached lowercased file names. For example, code
                // "AB12" looks for "ab12.jpg" and loads the path built from "ab12".
                if (loadImageFileNames().contains(lowerCode.toLowerCase() + ".jpg")) {
                    // The thumbnail is made visible before loading, so a recycled row that had
                    // hidden it can show the new image.
                    binding.content.thumbnail.setVisibility(View.VISIBLE);
                    Glide.with(listener.getContext())
                            .applyDefaultRequestOptions(imageOptions)
                            .load(String.format(imagePattern, lowerCode))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Hides the view; returning false leaves Glide's own failure
                                    // handling of the target in place.
                                    binding.content.thumbnail.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(binding.content.thumbnail);
                } else {
                    binding.content.thumbnail.setVisibility(View.GONE);
                }
            } else {
                binding.content.thumbnail.setVisibility(View.GONE);
            }
        }

        private void bindNotes(Customer data) {
            String note = null;
            // Group text is used only when showQuantity is on and isEmpty3 rejects the group.
            if (AppSettings.getInstance().showQuantity && !AppUtils.isEmpty3(data.getCustomerGroup())) {
                note = data.getCustomerGroup();
            }

            if (AppSettings.getInstance().value25 > 0) {
                // The balance line needs more than four details and a non-blank fifth one. For
                // example, with group "North" and detail "120", the footer shows the group, a
                // newline, then the balance string followed by "120".
                if (data.getDetails().dynamicDetails.size() > 4 && !data.getDetails().dynamicDetails.get(4).trim().isEmpty()) {
                    String balancePrompt = listener.getContext().getResources().getString(R.string.balance) + " " + data.getDetails().dynamicDetails.get(4);
                    if (note != null) {
                        note += "\n" + balancePrompt;
                    } else {
                        note = balancePrompt;
                    }
                }
            }

            // The separator is shown and hidden together with the footer.
            if (note != null) {
                binding.content.footer.setText(note);
                binding.content.footer.setVisibility(View.VISIBLE);
                binding.content.separator.setVisibility(View.VISIBLE);
            } else {
                binding.content.footer.setVisibility(View.GONE);
                binding.content.separator.setVisibility(View.GONE);
            }
        }

        private void bindFlags(Customer data) {
            // Each flag needs value25 positive, enough details and the exact string "1". Index 5
            // drives the avatar and index 3 drives the arrow, so a value like "true" or " 1" hides
            // them.
            binding.content.avatar.setVisibility(AppSettings.getInstance().value25 > 0 && data.getDetails().dynamicDetails.size() > 5 && data.getDetails().dynamicDetails.get(5).equals("1") ? View.VISIBLE : View.GONE);
            binding.content.arrow.setVisibility(AppSettings.getInstance().value25 > 0 && data.getDetails().dynamicDetails.size() > 3 && data.getDetails().dynamicDetails.get(3).equals("1") ? View.VISIBLE : View.GONE);
        }

        // Applies stock indicators
        private void bindStockInfo(Customer data) {
            // Credit, alternative maximum and balance are passed to the progress view together
            // with the listener's context.
            binding.content.targetProgress.setValues(listener.getContext(), data.getCredit(), data.getAlternativeMaxAmount(), data.getBalance());
        }

        private void bindBadge(Customer data) {
            binding.content.badge.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
        }

        private void bindStatusIcon(Customer data) {
            // Pending activity takes priority, so a customer that is both pending and active shows
            // only the sync icon.
            if (data.hasPendingActivity()) {
                binding.content.icon.setBackgroundResource(R.drawable.sync_24);
                binding.content.icon.setVisibility(View.VISIBLE);
            } else if (data.isActiveInPeriod()) {
                binding.content.icon.setBackgroundResource(R.drawable.ic_check);
                binding.content.icon.setVisibility(View.VISIBLE);
            } else {
                binding.content.icon.setVisibility(View.GONE);
            }
        }

        // Bind item data
        void bind(int position) {
            Customer data = getItem(position);

            binding.content.name.setText(data.getName());
            binding.content.detail.setText(data.getAddressLine());

            if (showItemCode) {
                binding.content.label.setText(data.getId());
            }

            bindColorBar(data);
            bindStatusIcon(data);
            bindBadge(data);
            bindImage(data);
            bindStockInfo(data);
            bindNotes(data);
            bindPrice(data);
            bindFlags(data);

            // The range joins the note and the extra note with a dash; for example, "10" and "20"
            // give "10-20".
            if (showRange && data.hasNote()) {
                binding.content.amount.setVisibility(View.VISIBLE);
                binding.content.amount.setText(String.format("%s-%s", data.getNote(), data.getExtraNote()));
            } else {
                binding.content.amount.setVisibility(View.GONE);
            }

            // The handlers keep the position of the row this holder last showed; updating them
            // here retargets them after the holder is reused.
            itemClickListener.setPosition(position);
            menuItemClickListener.setPosition(position);
            actionClickListener.setPosition(position);

            if (infoClickListener != null) infoClickListener.setPosition(position);

            bindSelection(data);

            // The second button is disabled when AppUtils.matchesExpectedValue accepts the address
            // line, and the first button when it accepts the contact name.
            binding.buttonBar.secondButton.setEnabled(!AppUtils.matchesExpectedValue(data.getAddressLine()));
            binding.buttonBar.firstButton.setEnabled(!AppUtils.matchesExpectedValue(data.getContactName()));

            // setTooltipText exists only from API 26 (Android O), so older devices get no tooltip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.buttonBar.firstButton.setTooltipText(data.getContactName());
            }
            // The fifth button, which leads to onItemEdit, is enabled only for customers with
            // hasPriceOrder set.
            binding.buttonBar.fifthButton.setEnabled(data.hasPriceOrder);
            // equals against a null highlightedId is false, so no card gets a stroke until an id
            // is set.
            binding.content.cardView.setStrokeWidth(data.getId().equals(highlightedId) ? highlightWidth : 0);
        }

        public void closeSwipe() {
            // Closes the swipe layout with animation, which hides the button bar.
            binding.swipeLayout.close(true);
        }

        // Handles item card clicks
        private class ItemClickListener implements View.OnClickListener {
            private int position;

            void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // After the list shrinks, the stored position can be past the end; the tap is then
                // dropped rather than letting getItem throw.
                if (position < getCurrentList().size())
                    listener.onItemInfo(getItem(position));
            }
        }

        // Handles popup menu item clicks
        private class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
            private int position;

            void setPosition(int position) {
                this.position = position;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu choices use the holder's adapter position at click time, not a stored one.
                // NO_POSITION, as for a holder that was removed, rejects the click.
                int current = getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) return false;
                return listener.onItemMenuClick(getItem(current), item);
            }
        }

        // Handles swipe actions / buttons
        private class ActionClickListener implements View.OnClickListener {
            private int position;

            void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (position >= getCurrentList().size()) return;

                Customer data = getItem(position);

                // Dispatches on the tapped view's id. A view with id optionsB2B opens the item,
                // and an id matching no case does nothing.
                switch (v.getId()) {
                    case R.id.optionsB2B:
                        listener.onItemOpen(data);
                        break;

                    case R.id.secondButton:
                        listener.onItemHold(data);
                        break;

                    case R.id.thirdButton:
                        listener.onItemNote(data);
                        break;

                    case R.id.fourthButton:
                        listener.onItemCopy(data);
                        break;

                    case R.id.fifthButton:
                        listener.onItemEdit(data);
                        break;
                }
            }
        }

        private class InfoClickListener implements View.OnClickListener {

            private int position;

            void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Applies the same bounds guard as the card click, then reports the customer as a
                // secondary click.
                if (position >= getCurrentList().size()) return;
                Customer data = getItem(position);
                listener.onItemSecondaryClick(data);
            }
        }
    }
}
