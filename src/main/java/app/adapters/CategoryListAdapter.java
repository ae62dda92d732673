/*
 * Shows an expandable tree of categories in which each node's id is either a SubCategory or a
 * MainCategory, and routes taps on those nodes to product lists for one shared Document.
 * getNewChildView inflates a row, and updateView picks which half of the layout to show and fills
 * it for that node kind. bindPriceInfo adds package, unit and discount figures to sub-category
 * rows. handleItemClick records the tapped node so getSelectedPosition can find it again among the
 * visible rows, and getItemSource maps a node to the object that supplies its documents.
 */
package app.adapters;

import com.jalvavio.CustomControls.ExpendableTree.AbstractTreeViewAdapter;
import com.jalvavio.CustomControls.ExpendableTree.TreeStateManager;
import com.jalvavio.CustomControls.ExpendableTree.TreeNodeInfo;
import app.callbacks.DocumentListProvider;
import app.callbacks.StringSupplier;
import app.callbacks.StringValidator;
import app.ui.PictureCache;

import android.app.Activity;
import android.view.View;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.MainCategory;
import com.jalvavio.BL.SubCategory;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.ProductListAdapter2;
import com.jalvavio.android.R;

public class CategoryListAdapter extends AbstractTreeViewAdapter {

    private Activity activity;
    private Document document;
    /**
     * Same tree manager passed to the superclass; kept here to ask it for a main category's
     * hierarchy on click.
     */
    private TreeStateManager selector;
    private ProductListAdapter2.RefreshCallback callbacks;
    private StringValidator options;
    /**
     * One cache shared by every main-category row this adapter binds through
     * ProductListAdapter2.bindRowView.
     */
    private PictureCache viewCache = new PictureCache();
    /**
     * Node key of the last tapped row; null until handleItemClick runs.
     */
    private Object selectedId;

    public CategoryListAdapter(Activity oActivity, TreeStateManager selector, int resource, Document oDocument, StringValidator oFilter, ProductListAdapter2.RefreshCallback oListener) {
        super(oActivity, selector, resource);
        document = oDocument;
        activity = oActivity;
        this.selector = selector;
        options = oFilter;
        callbacks = oListener;
    }

    /**
     * Fills the extra area of a sub-category row with totals from the document's own copy of the
     * category, found in itemsByKey by the node's category id, not from the node object itself.
     * The whole area is hidden unless reordering is enabled and that map exists.
     */
    private void bindPriceInfo(ProductListAdapter2.RowViewHolder holder, TreeNodeInfo itemHolder) {
        if (AppSettings.getInstance().allowReorder && document.itemsByKey != null) {
            SubCategory subCategory = document.itemsByKey.get(((SubCategory) itemHolder.getId()).getCategoryId());
            holder.extraLayout.setVisibility(View.VISIBLE);
            String text = "";
            // The short package label is used as a prefix only when both package and unit
            // quantities are allowed, so the two lines can be told apart; with just one kind the
            // number stands alone.
            if (document.docType.allowQtPackage == 1 && document.docType.allowQtUnit == 1) {
                text += activity.getString(R.string.pkg_small);
            }
            String text2 = "";
            if (document.docType.allowQtPackage == 1) {
                // An ordered amount is appended in parentheses only when above zero: total text T
                // with ordered text O gives prefix + "T(O)", otherwise prefix + "T".
                text2 += subCategory.getOrdered() > 0 ? text + subCategory.getTotalText() + "(" + subCategory.getOrderedText() + ")" : text + subCategory.getTotalText();
                holder.noteText.setText(text2);
                holder.noteText.setVisibility(View.VISIBLE);
            } else {
                holder.noteText.setText("");
                holder.noteText.setVisibility(View.GONE);
            }
            String text3 = "";
            if (document.docType.allowQtPackage == 1 && document.docType.allowQtUnit == 1) {
                text3 += activity.getString(R.string.units);
            }
            if (document.docType.allowQtUnit == 1) {
                // Same pattern for units: a positive balance B yields prefix + quantity + "(B)",
                // while a zero or negative balance shows the quantity alone.
                String unitsText = subCategory.getBalance() > 0 ? text3 + subCategory.getQuantityText() + "(" + subCategory.getBalanceText() + ")" : text3 + subCategory.getQuantityText();
                holder.hintText.setText(unitsText);
                holder.hintText.setVisibility(View.VISIBLE);
            } else {
                holder.hintText.setText("");
                holder.hintText.setVisibility(View.GONE);
            }
            // The money-formatted discount is hidden, with its text cleared, when the document
            // hides prices.
            if (!document.isHidePrice()) {
                String text4 = AppUtils.formatMoney(subCategory.getDiscount());
                holder.infoText.setText(text4);
                holder.infoText.setVisibility(View.VISIBLE);
            } else {
                holder.infoText.setText("");
                holder.infoText.setVisibility(View.GONE);
            }
        } else {
            holder.extraLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleItemClick(View view, Object object) {
        // Stored before the lookup so getSelectedPosition can later find this row.
        selectedId = object;
        final TreeNodeInfo itemHolder = getManager().getNodeInfo((StringSupplier) object);
        if (itemHolder.getId() instanceof SubCategory) {
            ((SubCategory) itemHolder.getId()).openProductList(activity, document);
        } else if (itemHolder.getId() instanceof MainCategory) {
            // For a main category, the first entry of the tree's hierarchy description for this
            // node is passed on; a null or empty description opens nothing.
            Integer[] sortedCategories = selector.getHierarchyDescription((StringSupplier) object);
            if (sortedCategories != null && sortedCategories.length > 0) {
                ((MainCategory) itemHolder.getId()).Category.openProducts(activity, document, sortedCategories[0]);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    protected View getViewForSubFrame() {
        return null;
    }

    @Override
    public View getNewChildView(TreeNodeInfo holder) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.checkable_row_main_sub, null);
        holder.getId();
        // Nothing is kept from this call; updateView later reads the view's tag as a
        // RowViewHolder, so the row must carry one by then.
        ProductListAdapter2.createViewHolder(view, false);
        return view;
    }

    @Override
    public View updateView(final View view, final TreeNodeInfo itemHolder) {
        ProductListAdapter2.RowViewHolder holder = (ProductListAdapter2.RowViewHolder) view.getTag();

        // Sub-category rows use only the bottom half of the layout and main-category rows only the
        // top half; each branch sets both visibilities because row views are reused.
        if (itemHolder.getId() instanceof SubCategory) {
            holder.topLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.titleLabel.setText(((SubCategory) itemHolder.getId()).name);

            bindPriceInfo(holder, itemHolder);
            // The menu button is shown only when the document has a matching requirement for this
            // sub-category; it is made non-focusable so taps on the rest of the row still reach
            // the tree's item click.
            if (document.hasMatchingRequirement((SubCategory) itemHolder.getId())) {
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.menuButton.setFocusable(false);
                holder.menuButton.setOnClickListener(new View.OnClickListener() {
                    // The hosting activity must be a CategoryActivity, or this cast fails when the
                    // button is tapped.
                    @Override
                    public void onClick(View view) {
                        ((CategoryActivity) activity).openDetails(document, ((SubCategory) itemHolder.getId()));
                    }

                });

            } else {
                holder.menuButton.setVisibility(View.GONE);
            }
        } else if (itemHolder.getId() instanceof MainCategory) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            ProductListAdapter2.bindRowView(
                    viewCache,
                    view,
                    ((MainCategory) itemHolder.getId()).Category,
                    document,
                    options,
                    callbacks,
                    getActivity(),
                    -1);
        }
        return view;
    }
    /**
     * Position of the last clicked node among the visible rows; 0 when it is not shown.
     */
    public int getSelectedPosition() {
        // Before any click selectedId is null, and a node that has since left the visible list is
        // not found either; both give -1 from indexOf, which the next line turns into 0, the same
        // as the first row.
        int position = getManager().getVisibleList().indexOf(selectedId);
        return position < 0 ? 0 : position;
    }

    /**
     * Main-category nodes return their Category field; any other node id is cast directly, so it
     * must implement DocumentListProvider.
     */
    public DocumentListProvider getItemSource(Object item) {
        TreeNodeInfo itemHolder = getManager().getNodeInfo((StringSupplier) item);
        if (itemHolder.getId() instanceof MainCategory) {
            return ((MainCategory) itemHolder.getId()).Category;
        } else {
            return (DocumentListProvider) itemHolder.getId();
        }
    }

}
