/*
 * A form fragment with two linked pairs of inputs plus an optional reason spinner. In the first
 * pair, a group spinner and a code text field select each other. In the second, a unit spinner and
 * a quantity field do the same. Choosing a group, either from the spinner or by typing its exact
 * name, loads that group's lookup items into the unit spinner and clears the quantity. Typing a
 * code selects the matching unit position, and picking a unit writes its code into the field.
 * ignoreTextChanges mutes both text watchers while the code writes to the fields itself.
 * copyInputsTo copies the entered values into a NewCustomerData.
 */
package app.ui;

import app.callbacks.ResultConsumer;

import app.ui.binding.FormScrollBinding;

import app.adapters.SpinnerRadioAdapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.BankNames;
import com.jalvavio.BL.CreditTerms;
import com.jalvavio.BL.LookupItem;
import com.jalvavio.BL.NewCustomerData;

import java.util.List;

public class ItemSearchFragment extends Fragment implements ResultConsumer {
    private FormScrollBinding binding;
    private SpinnerRadioAdapter groupAdapter;
    private List<BankNames> groups;
    private List<LookupItem> products;
    private SpinnerRadioAdapter brandAdapter;
    private List<CreditTerms> brands;
    /**
     * Set true around the fragment's own setText calls so the watchers do not react to those
     * writes.
     */
    private boolean ignoreTextChanges = false;
    private BankNames selectedGroupItem = null;
    protected CreditTerms selectedBrand = null;

    /**
     * Loads the groups once, and later calls reuse the same list.
     */
    private List getGroups() {
        if (groups == null)
            groups = BankNames.loadAll();
        return groups;
    }

    private void setupViews() {
        groupAdapter = new SpinnerRadioAdapter(getContext(), getGroups(), binding.codeSpinner, false) {

            @Override
            public void onItemSelected(int pos) {
                // Spinner selections take the same path as typed matches, through selectGroup.
                selectGroup(pos);
            }
        };

        binding.codeSpinner.setAdapter(groupAdapter);

        binding.codeEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Ignores writes made by selectGroup, which are wrapped in the flag.
                if (ignoreTextChanges)
                    return;

                // The typed code changed, so any unit selection and quantity from the previous
                // group are reset, but only if that group had branches.
                if (selectedGroupItem != null && selectedGroupItem.getBranches().size() > 0) {
                    ((SpinnerRadioAdapter) binding.unitSpinner
                            .getAdapter()).setBlankFirstItem(true);
                    binding.unitSpinner.setSelection(0);
                    ((SpinnerRadioAdapter) binding.unitSpinner
                            .getAdapter()).notifyDataSetChanged();
                    // The quantity watcher fires on this write while selectedGroupItem is still
                    // set, and with empty text it blanks the unit spinner again.
                    binding.quantityEdit.setText("");
                }

                // Cleared so that it stays null unless an exact name match is found below.
                selectedGroupItem = null;

                for (int i = 0; i < getGroups().size(); i++) {
                    // The match is exact after trimming and case-sensitive, so " Alpha " matches
                    // "Alpha" but "alpha" does not.
                    if (((BankNames) getGroups().get(i)).getName().equals(s.toString().trim())) {

                        groupAdapter
                                .setBlankFirstItem(false);
                        binding.codeSpinner.setSelection(i);
                        // selectGroup writes the name back under the ignore flag, so this watcher
                        // is not re-entered.
                        selectGroup(i);
                        groupAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                // With no match, the group spinner shows its blank first item instead of a stale
                // group.
                if (selectedGroupItem == null && getGroups().size() > 0) {
                    groupAdapter
                            .setBlankFirstItem(true);
                    binding.codeSpinner.setSelection(0);
                    groupAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.quantityEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (ignoreTextChanges)
                    return;

                // A code is only looked up once a group is chosen.
                if (selectedGroupItem == null)
                    return;

                if (s.toString().trim().length() > 0) {
                    // The trimmed text is compared with each branch code of the group, and the
                    // first match's index becomes the unit spinner position.
                    for (int i = 0; i < selectedGroupItem.getBranches().size(); i++) {
                        if (((LookupItem) selectedGroupItem.getBranches().get(i))
                                .getCode().equals(s.toString().trim())) {

                            ((SpinnerRadioAdapter) binding.unitSpinner
                                    .getAdapter()).setBlankFirstItem(false);
                            binding.unitSpinner.setSelection(i);
                            ((SpinnerRadioAdapter) binding.unitSpinner
                                    .getAdapter()).notifyDataSetChanged();
                            return;
                        }
                    }

                    // A code that matches nothing blanks the unit spinner.
                    if (selectedGroupItem.getBranches().size() > 0) {
                        ((SpinnerRadioAdapter) binding.unitSpinner
                                .getAdapter()).setBlankFirstItem(true);
                        binding.unitSpinner.setSelection(0);
                        ((SpinnerRadioAdapter) binding.unitSpinner
                                .getAdapter()).notifyDataSetChanged();
                        return;
                    }
                } else {

                    // Clearing the field also blanks the unit spinner.
                    if (selectedGroupItem.getBranches().size() > 0) {
                        ((SpinnerRadioAdapter) binding.unitSpinner
                                .getAdapter()).setBlankFirstItem(true);
                        binding.unitSpinner.setSelection(0);
                        ((SpinnerRadioAdapter) binding.unitSpinner
                                .getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        });

        // The reason spinner gets an adapter only when at least one term exists; otherwise
        // selectedBrand stays null and copyInputsTo writes "".
        this.brands = CreditTerms.loadAll();
        if(this.brands.size() > 0) {
            this.brandAdapter = new SpinnerRadioAdapter(getContext(), brands, binding.reasonSpinner, false) {

                @Override
                public void onItemSelected(int pos) {
                    selectedBrand = brands.get(pos);
                }
            };
            binding.reasonSpinner.setAdapter(brandAdapter);
        }
    }

    public static ItemSearchFragment newInstance() {
        return new ItemSearchFragment();
    }

    private void loadProducts(int pos) {
        // Items are loaded by the chosen group's name, and each call replaces the unit spinner's
        // previous adapter.
        products = LookupItem.loadByType(((BankNames) getGroups().get(pos)).getName());
        SpinnerRadioAdapter productAdapter = new SpinnerRadioAdapter(getContext(), products, binding.unitSpinner, false) {

            @Override
            public void onItemSelected(int pos) {
                if (binding.unitSpinner
                        .getAdapter() == null)
                    return;

                LookupItem item = (LookupItem) binding.unitSpinner
                        .getAdapter().getItem(pos);
                // The flag stops the quantity watcher from re-selecting the unit that was just
                // picked.
                ignoreTextChanges = true;
                binding.quantityEdit.setText(item.getCode());
                ignoreTextChanges = false;
            }
        };
        binding.unitSpinner.setAdapter(productAdapter);
    }

    @Override
    public void copyInputsTo(NewCustomerData customer) {
        // Values are copied as raw text with no trimming.
        customer.setCreditNumber(binding.noteEdit.getText().toString());
        customer.setBankCode(binding.codeEdit.getText().toString());
        customer.setBranchCode(binding.quantityEdit.getText().toString());
        customer.setAccountNumber(binding.nameEdit.getText().toString());
        customer.setCreditTermId(selectedBrand != null ? selectedBrand.getIdOut() : "");
    }

    /**
     * Products load first, then both fields are written with watchers muted, and only after that
     * does selectedGroupItem point at the new group.
     */
    protected void selectGroup(int pos) {
        loadProducts(pos);
        ignoreTextChanges = true;
        binding.codeEdit.setText(((BankNames) getGroups().get(pos))
                .getName());
        binding.quantityEdit.setText("");
        ignoreTextChanges = false;
        selectedGroupItem = (BankNames) getGroups().get(pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupViews, which reads its views.
        binding = FormScrollBinding.inflate(inflater);
        setupViews();
        return binding.getRoot();
    }
}
