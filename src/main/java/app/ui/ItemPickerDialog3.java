/*
 * Lets the user pick a unit, a quantity and, for some units, one kit component, then hands them to
 * the subclass through onConfirm. onCreate finds the views, shows the title, sets the quantity to
 * 1 and wires the buttons. It then either installs the unit spinner or hides the quantity and list
 * panels, and loads the components for the current unit from the KitManager into the list. The
 * shared fields selectedUnit and selectedIndex drive both the row radio buttons and what confirm
 * passes on: a unit whose isKitDocument is 2 needs exactly one chosen component, and any other
 * unit passes every loaded component. The second constructor fixes a single unit and may preselect
 * a component by its child product id.
 */
package app.ui;

import app.adapters.SpinnerRadioAdapter;
import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.BL.KitComponent;
import com.jalvavio.BL.KitManager;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Collections;
import java.util.List;

public abstract class ItemPickerDialog3 extends ResizableDialog {
    /**
     * Called after the dialog has been dismissed, with the unit at selectedUnit, the parsed
     * quantity, the name given to the constructor as itemNumber, and the result of
     * getSelectedChoices.
     */
    protected abstract void onConfirm(ProductDocSettings unit, int quantity, String itemNumber, List<KitComponent> choices);
    /**
     * Caches the four child views of a row so a recycled row is refilled without searching its
     * view tree again.
     */
    public static class ChoiceViewHolder {
        protected TextView title;
        protected TextView subtitle;
        protected TextView detail;
        protected RadioButton radio;
    }

    public class ChoiceAdapter extends ArrayAdapter {
        public ChoiceAdapter(Activity context, List objects) {
            super(context, R.layout.item_picker_list_item, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            // Rows are read from the dialog's choices field; fillList passes that same list to the
            // adapter, so positions line up.
            KitComponent item = (KitComponent) choices.get(position);

            // A new row is inflated only when none is recycled, and its holder is kept in the view
            // tag for the next reuse.
            if (view == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.item_picker_list_item, null);

                ChoiceViewHolder holder = new ChoiceViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title5);
                holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
                holder.detail = (TextView) view.findViewById(R.id.detail);
                holder.radio = (RadioButton) view.findViewById(R.id.radio);
                view.setTag(holder);
            }

            ChoiceViewHolder holder = (ChoiceViewHolder) view.getTag();
            holder.title.setText(item.getChildProductName());
            holder.subtitle.setText(item.getChildProductId());
            holder.detail.setText(AppUtils.formatSmartNumber(item.getQtyInKit()));

            // The radio shows only in single-choice mode and is checked for the row at
            // selectedIndex, so with -1 no row is checked; INVISIBLE keeps its space in the row
            // layout.
            if (requiresChoice()) {
                holder.radio.setVisibility(View.VISIBLE);
                holder.radio.setChecked(selectedIndex == position);
            } else
                holder.radio.setVisibility(View.INVISIBLE);

            return view;
        }
    }
    /**
     * True for the unit-picking constructor, false for the fixed-unit one, where it also hides the
     * quantity and list panels.
     */
    private final boolean showUnits;
    private final KitManager presenter;
    private final String name;
    /**
     * ProductDocSettings entries; selectedUnit indexes this list.
     */
    private final List units;
    private List choices = null;
    /**
     * Index into units; without the spinner it stays 0, the only unit.
     */
    private int selectedUnit = 0;
    /**
     * Index into choices of the chosen component, or -1 when none is chosen.
     */
    private int selectedIndex = -1;
    private final String code;
    private Activity activity;
    /**
     * Only governs the back key; the close button dismisses regardless.
     */
    private boolean dismissable = true;
    private CloseableSpinner unitSpinner;
    private EditText quantityInput;
    private ListView itemList;
    private ImageButton closeButton;
    private Button confirmButton;
    private TextView titleText;
    private LinearLayout quantityPanel;
    private LinearLayout listPanel;
    /**
     * Component to select again after loading, matched by child product id.
     */
    private KitComponent preselected;
    /**
     * In single-choice mode returns a one-element list of the chosen component; the confirm
     * handler reaches this only after validateInput has rejected selectedIndex -1. Otherwise it
     * returns the whole loaded list.
     */
    protected List getSelectedChoices() {
        if (requiresChoice())
            return Collections.singletonList((KitComponent) choices.get(selectedIndex));
        else
            return choices;
    }

    /**
     * A new adapter is built each time, so the list follows the current choices reference after a
     * reload.
     */
    private void fillList() {
        itemList.setAdapter(new ChoiceAdapter(activity, choices));
    }

    public ItemPickerDialog3(KitManager presenter, Activity activity, String name, String code, List units) {
        super(activity);

        this.activity = activity;
        this.presenter = presenter;
        this.showUnits = true;
        this.name = name;
        this.code = code;
        this.units = units;
        preselected = null;
        dismissable = true;
    }

    private void resetQuantity() {
        quantityInput.setText(Integer.toString(1));
    }

    /**
     * Taps only record a selection in single-choice mode; notifyDataSetChanged redraws the rows so
     * the checked radio moves.
     */
    private void attachItemClick() {
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                if (requiresChoice()) {
                    selectedIndex = position;
                    ((ArrayAdapter) itemList.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Picking another unit clears the selection and reloads components for that unit, because
     * indexes into the old list no longer apply.
     */
    private void setupUnitSpinner() {
        unitSpinner.setAdapter(new SpinnerRadioAdapter(activity, units, unitSpinner) {
            @Override
            public void onItemSelected(int position) {
                selectedUnit = position;
                selectedIndex = -1;
                loadChoices();
            }
        });
    }

    private void showTitle() {
        titleText.setText(name + " " + code);
    }

    /**
     * With a single fixed unit no spinner adapter is installed, so selectedUnit keeps its initial
     * 0.
     */
    private void setupMode() {
        if (showUnits)
            setupUnitSpinner();
        else {
            quantityPanel.setVisibility(View.INVISIBLE);
            listPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void bindButtons() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parseInt below cannot fail here, since validateInput only passes when the text
                // parsed to a positive int.
                if (validateInput()) {
                    dismiss();
                    onConfirm((ProductDocSettings) units.get(selectedUnit), Integer.parseInt(quantityInput.getText().toString()), name, getSelectedChoices());
                }
            }
        });
    }

    private void findViews() {
        unitSpinner = (CloseableSpinner) findViewById(R.id.units);
        quantityInput = (EditText) findViewById(R.id.quantity);
        itemList = (ListView) findViewById(R.id.items);
        titleText = (TextView) findViewById(R.id.title);
        closeButton = (ImageButton) findViewById(R.id.close);
        confirmButton = (Button) findViewById(R.id.confirm);
        quantityPanel = (LinearLayout) findViewById(R.id.quantityPanel);
        listPanel = (LinearLayout) findViewById(R.id.listPanel);
    }

    /**
     * Single-choice mode is decided by the current unit alone: isKitDocument equal to 2.
     */
    private boolean requiresChoice() {
        return ((ProductDocSettings) units.get(selectedUnit)).isKitDocument == 2;
    }

    /**
     * Replaces choices with the components for name and the current unit, then redraws the list.
     */
    protected void loadChoices() {
        choices = presenter.getKitComponents(name, (ProductDocSettings) units.get(selectedUnit));

        // The first component whose child product id equals the preselected one becomes selected;
        // with no match selectedIndex keeps its value, which is -1 after a unit change.
        if (preselected != null)
            for (int i = 0; i < choices.size(); i++)
                if (((KitComponent) choices.get(i)).getChildProductId().equals(preselected.getChildProductId())) {
                    selectedIndex = i;
                    break;
                }

        fillList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_item_picker2;
    }

    @Override
    public void onBackPressed() {
        // The fixed-unit constructor can pass false, making the back key do nothing.
        if (dismissable)
            dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run first because every later step uses the view fields.
        findViews();
        showTitle();
        resetQuantity();
        bindButtons();
        setupMode();
        loadChoices();
        fillList();
        attachItemClick();
    }

    /**
     * Checks the choice, then the quantity; when both fail, the quantity message overwrites the
     * choice message, so only one toast appears.
     */
    protected boolean validateInput() {
        String message = null;
        boolean isOk = true;

        if (requiresChoice() && selectedIndex == -1) {
            message = activity.getString(R.string.CHOOSE_ITEM);
            isOk = false;
        }

        int quantity = 0;
        // Text that is not an int, such as "" or "2.5", leaves quantity at 0 and fails the check
        // below; "-3" parses but fails because it is not above 0.
        try {
            quantity = Integer.parseInt(quantityInput.getText().toString());
        } catch (NumberFormatException e) {
            quantity = 0;
        }

        if (AppUtils.isEmpty3(quantityInput.getText().toString()) || quantity <= 0) {
            message = activity.getString(R.string.INPUT_QUNATITY);
            isOk = false;
        }

        if (!AppUtils.isEmpty3(message))
            AppUtils.showToastMessage(getContext(), message, 150);

        return isOk;
    }

    /**
     * units becomes a one-element list of the given unit, so index 0 always refers to it; the
     * given item is selected again if loadChoices finds it among that unit's components.
     */
    public ItemPickerDialog3(KitManager presenter, Activity activity, String name, String code, ProductDocSettings selectedUnit, KitComponent selectedItem, boolean dismissable) {
        super(activity);

        this.activity = activity;
        this.presenter = presenter;
        this.showUnits = false;
        this.name = name;
        this.code = code;
        this.units = Collections.singletonList(selectedUnit);
        this.preselected = selectedItem;
        this.dismissable = dismissable;
    }
}
