/*
 * Shows a single-choice list of planned orders. The user confirms one row through onItemConfirmed,
 * runs an optional action, or uses a row's context menu to cancel its document after choosing a
 * reason. onCreate sets the layout, wires the buttons and list in initViews, and binds a fresh
 * ItemAdapter, whose constructor resets the shared selectedIndex to -1. A row click stores its
 * position, recomputes whether confirm is allowed and redraws the rows so the radio buttons follow
 * selectedIndex. The confirm check and the row styling in getView test overlapping conditions, but
 * the styling does not consult isEnabled.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.callbacks.Identifiable;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.PlannedOrder;
import com.jalvavio.BL.VisitActivity;
import com.jalvavio.BL.IdNamePair;
import com.jalvavio.BL.PlannedOrders;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

/**
 * Subclasses implement onItemConfirmed and onOptionalAction. items is the caller's list, used in
 * place and also backing the adapter.
 */
public abstract class ItemPickerDialog extends BaseDialog {

    private List items;
    private Activity activity;
    /**
     * -1 means no selection. It is reset to -1 each time an ItemAdapter is constructed and set to
     * the position of each clicked row.
     */
    private int selectedIndex;
    private ListView itemList;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * When getCost() returns 1, owner-only rows are not blocked in either the confirm check or the
     * row styling. getFirstText() is passed on when a document is cancelled.
     */
    private VisitActivity orderMode;
    private boolean optionalEnabled;
    private Button optionalButton;

    public abstract void onItemConfirmed(PlannedOrder item);

    public abstract void onOptionalAction();

    public ItemPickerDialog(Activity activity, List planItemsToChooseFrom, VisitActivity orderMode, boolean optionalEnabled) {
        super(activity);
        this.items = planItemsToChooseFrom;
        this.activity = activity;
        this.orderMode = orderMode;
        this.optionalEnabled = optionalEnabled;
    }

    private void initViews() {
        LinearLayout container = (LinearLayout) findViewById(R.id.itemPicker_container);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());
        // The minimum width is 90% of the screen and the minimum height is 30%. For 1080x1920
        // pixels that gives 1080 - 108 = 972 and 1920 - 1344 = 576.
        container.setMinimumWidth((int) (metrics.widthPixels - metrics.widthPixels * 0.1));
        container.setMinimumHeight((int) (metrics.heightPixels - metrics.heightPixels * 0.70));


        itemList = (ListView) findViewById(R.id.plan_items_ListView);
        confirmButton = (Button) findViewById(R.id.ok_PlanItemlist_Button);
        cancelButton = (Button) findViewById(R.id.cancel_PlanItemlist_Button);
        optionalButton = (Button) findViewById(R.id.optional_planItemList_Button);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The guard skips confirmation while nothing is selected. The callback runs before
                // dismiss.
                if (selectedIndex >= 0) {
                    onItemConfirmed((PlannedOrder) items.get(selectedIndex));
                    dismiss();
                }
            }
        });

        // Starts disabled; only a click on a permitted row enables it.
        confirmButton.setEnabled(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // When the optional action is disabled, the button is removed with GONE and gets no
        // listener.
        if (optionalEnabled) {
            optionalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionalAction();
                    dismiss();
                }
            });
        } else {
            optionalButton.setVisibility(View.GONE);
        }

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Even a row that confirm will reject becomes the selected one and shows a checked
                // radio.
                selectedIndex = position;

                // Confirm is enabled only when the row has no flags, isEnabled and
                // isStatusEditable are true, and either getCost() is 1 or the row is not
                // owner-only. Example: with cost 2, an owner-only, editable, unflagged, enabled
                // row leaves confirm disabled.
                confirmButton.setEnabled((orderMode.getCost() == 1 || !((PlannedOrder) items.get(position)).isOwnerOnly()) && (((PlannedOrder) items.get(position)).getFlags().size() <= 0 && ((PlannedOrder) items.get(position)).isEnabled() && ((PlannedOrder) items.get(position)).isStatusEditable()));

                ((ArrayAdapter) itemList.getAdapter()).notifyDataSetChanged();
            }
        });


        // Adds a long-press menu with one Cancel entry. ListView supplies an
        // AdapterContextMenuInfo, whose position identifies the pressed row.
        itemList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {

                final AdapterView.AdapterContextMenuInfo menuInfo2 = (AdapterView.AdapterContextMenuInfo) menuInfo;

                MenuItem cancel = contextMenu.add(R.string.Cancel_Document);
                cancel.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Cancellation proceeds only for rows that allow changes and are not
                        // owner-only; any other row gets a toast. Answering yes opens a reason
                        // picker filled from PlannedOrders.getCancelReasons.
                        if (((PlannedOrder) items.get(menuInfo2.position)).isChangeAllowed() && !((PlannedOrder) items.get(menuInfo2.position)).isOwnerOnly()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(activity.getString(R.string.Are_you_sure_you_like_to_purge_the_selected_document_Document)).setCancelable(false).setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    // asks for a cancel reason, then cancels the planned document
                                    new ItemPickerDialog2(activity, PlannedOrders.getCancelReasons(), "", activity.getString(R.string.Select_Reason)) {
                                        @Override
                                        public void onItemConfirmed(Identifiable selected) {

                                            cancelWithReason((IdNamePair) selected);
                                        }

                                        // The steps run in order: cancel the document, add a User
                                        // flag so the row renders red and struck through and
                                        // confirm rejects it, sync the database, and rebuild the
                                        // list. The rebuild resets selectedIndex to -1, so confirm
                                        // is disabled to match.
                                        public void cancelWithReason(IdNamePair reason) {

                                            PlannedOrders.cancelPlannedDocument(ItemPickerDialog.this.activity, ItemPickerDialog.this.orderMode.getFirstText(), ((PlannedOrder) ItemPickerDialog.this.items.get(menuInfo2.position)).getBaseOrderId(), reason.getId(), ((PlannedOrder) ItemPickerDialog.this.items.get(menuInfo2.position)).getExtraInfo());

                                            ((PlannedOrder) ItemPickerDialog.this.items.get(menuInfo2.position)).getFlags().add(PlannedOrders.OrderFlagSource.User);

                                            DatabaseUtils.syncDatabase(ItemPickerDialog.this.activity);

                                            ItemPickerDialog.this.refreshItemList();

                                            confirmButton.setEnabled(false);
                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    }.show();

                                }
                            }).setNegativeButton(R.string.Not, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog alert = builder.create();

                            alert.show();
                        } else {
                            AppUtils.showToastMessage(
                                    activity,
                                    activity.getString(R.string.Not_Allowed_to_modify_new_Document),
                                    150);
                        }
                        // Returning false leaves the click unconsumed, so the framework may still
                        // pass it to the activity's context-item handling.
                        return false;
                    }
                });

            }
        });
    }

    /**
     * Replaces the adapter instead of notifying it. This also clears the selection, because the
     * ItemAdapter constructor sets selectedIndex to -1.
     */
    private void refreshItemList() {
        itemList.setAdapter(new ItemAdapter(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, and initViews needs the content
        // view to find its views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_plan_itempicker);
        initViews();
        refreshItemList();
    }

    /**
     * Its backing data is the dialog's items list, so getItem and items.get see the same entries.
     */
    public class ItemAdapter extends ArrayAdapter {

        private final Activity activity;

        public ItemAdapter(Activity activity) {
            super(activity, R.layout.plan_itempicker_row, items);
            this.activity = activity;
            selectedIndex = -1;
        }

        /* (non-Javadoc)
         * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            try {

                if (view == null) {
                    final ItemViewHolder holder = new ItemViewHolder();
                    LayoutInflater inflater = activity.getLayoutInflater();
                    view = inflater.inflate(R.layout.plan_itempicker_row, null);
                    holder.title = (TextView) view.findViewById(R.id.planitemrow_title)
                            ;
                    holder.amount = (TextView) view.findViewById(R.id.planitemrow_amount);
                    holder.radio = (RadioButton) view
                            .findViewById(R.id.planitemrow_radiobutton);
                    holder.statusIcon = (ImageView) view.findViewById(R.id.planitemrow_status_icon);
                    holder.note = (TextView) view.findViewById(R.id.planitemrow_note);
                    view.setTag(holder);
                }
                ItemViewHolder holder = (ItemViewHolder) view.getTag();

                PlannedOrder item = (PlannedOrder) getItem(position);
                holder.title.setText(item.getDisplayKey());

                // Styling precedence: flagged rows are red and struck through. Otherwise,
                // owner-only rows (unless getCost() is 1) and non-editable rows are green and
                // struck through. All other rows use the theme's colorPrimary without a strike.
                // The strike is cleared explicitly because a recycled view keeps the paint flags
                // of its previous row.
                if (item.getFlags().size() > 0) {
                    holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.title.setTextColor(Color.RED);
                } else if ((orderMode.getCost() != 1 && item.isOwnerOnly()) || !item.isStatusEditable()) {
                    holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.title.setTextColor(Color.GREEN);
                } else {
                    holder.title.setPaintFlags(holder.title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.title.setTextColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.colorPrimary));
                }

                // An unparsable price shows as empty text. A null from getPriceList would throw at
                // trim and land in the catch below.
                Double amount = AppUtils.parseDoubleOrNull(item.getPriceList().trim());

                String sAmount = amount == null ? "" : NumberFormatter.formatAmount(amount);

                holder.amount.setText(sAmount);
                // INVISIBLE keeps the icon's slot in the row. The icon marks owner-only or
                // non-editable rows without regard to getCost().
                holder.statusIcon.setVisibility((item.isOwnerOnly() || !item.isStatusEditable()) ? View.VISIBLE : View.INVISIBLE);
                // The radio state comes from selectedIndex on every bind, which is why row clicks
                // call notifyDataSetChanged.
                holder.radio.setChecked(selectedIndex == position);

                // The note is hidden with GONE when isEmpty3 reports the comment empty. Otherwise
                // it is set and shown again, since a recycled row may have hidden it.
                if (AppUtils.isEmpty3(item.getComment())) {
                    holder.note.setVisibility(View.GONE);
                } else {
                    holder.note.setText(item.getComment());
                    holder.note.setVisibility(View.VISIBLE);
                }

                return view;
            } catch (Exception exception) {
                // Any exception while binding a row is logged, the whole dialog is dismissed, and
                // a blank View is returned so the list still gets a view.
                Log.e("ItemPickerDialog", "Failed to bind item row", exception);
                View oneLessView = new View(ItemPickerDialog.this.activity);
                dismiss();

                return oneLessView;
            }
        }
    }

    /**
     * Cached in each row view's tag so rebinding skips the findViewById lookups.
     */
    private static class ItemViewHolder {
        public TextView title;
        public TextView amount;
        public RadioButton radio;

        public ImageView statusIcon;

        public TextView note;
    }
}
