package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvavio.BL.PromotionItem2;
import com.jalvavio.BL.PromotionLevelRequest;
import com.jalvavio.BL.PromotionRequest;
import com.jalvavio.BL.PromotionRequestItem;
import com.jalvavio.BL.PromotionRequestRepository;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.PromotionRequestLevelsLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The levels of one product of a promotion request. A tap on a level edits it and the add area
 * adds a new one, both through PromotionLineDialog; the group box sets the product's group state.
 * The request is the one the repository already holds, so the products screen sees every change
 * once this screen returns RESULT_OK.
 */
public class PromotionRequestProductLevelsActivity extends EditActivityBase {

    private PromotionRequestLevelsLayoutBinding binding;
    private PromotionRequest promotionRequest = null;
    private PromotionItem2 product = null;
    private List products = null;

    public static Intent newIntent(Context context, String requestMainId, int productRequestId) {
        Intent intent = new Intent(context, PromotionRequestProductLevelsActivity.class);
        intent.putExtra("PromotionRequestMainId", requestMainId);
        intent.putExtra("ProductRequestId", productRequestId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PromotionRequestLevelsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadCurrentDocument();

        // Without the request or the product there is nothing to show.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            findProduct(extras.getString("PromotionRequestMainId"), extras.getInt("ProductRequestId"));
        }
        if (product == null) {
            finish();
            return;
        }

        binding.ProductId.setText(product.getProductId());
        binding.ProductName.setText(product.getProductName());
        products = PromotionRequestRepository.loadProductList(promotionRequest.getCustomerId(), promotionRequest.getCustomerRowId());

        boolean editable = promotionRequest.isEditable();
        binding.InGroupCheckBox.setChecked(product.getGroupType() == PromotionItem2.GroupType.Group);
        binding.InGroupCheckBox.setEnabled(editable && product.getGroupType() != PromotionItem2.GroupType.GroupDisabled);
        binding.InGroupCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            product.setGroupState(isChecked ? PromotionItem2.GroupType.Group : PromotionItem2.GroupType.Regular);
            product.markModified();
            setResult(RESULT_OK);
        });

        binding.AddLevelsLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        binding.AddLevelsLayout.setOnClickListener(v -> showLineDialog(null, EditMode.New));
        binding.Listview.setOnItemClickListener((parent, view, position, id) -> {
            if (promotionRequest.isEditable()) {
                showLineDialog((PromotionRequestItem) parent.getItemAtPosition(position), EditMode.Update);
            }
        });
        binding.CancelButton.setOnClickListener(v -> finish());

        refreshList();
    }

    /**
     * The repository's cached requests are searched without reloading, so the objects found are
     * the ones the products screen shows.
     */
    private void findProduct(String mainId, int productRequestId) {
        if (AppUtils.isEmpty3(mainId))
            return;
        for (PromotionRequest request : currentDocument.load(this, null, false, null)) {
            if (mainId.equals(request.getMainId())) {
                promotionRequest = request;
                for (PromotionItem2 item : promotionRequest.getProducts(this, false)) {
                    if (item.getProductRequestId() == productRequestId) {
                        product = item;
                        return;
                    }
                }
                return;
            }
        }
    }

    private void showLineDialog(PromotionRequestItem line, EditMode editMode) {
        new PromotionLineDialog(this, currentDocument, line, product, products, editMode) {
            @Override
            protected void onSaved(PromotionRequestItem promotionRequestItem) {
                setResult(RESULT_OK);
                refreshList();
            }
        }.show();
    }

    // Canceled levels are not listed.
    private void refreshList() {
        List levels = new ArrayList();
        for (Object obj : product.getLevels(this, true)) {
            PromotionRequestItem level = (PromotionRequestItem) obj;
            if (level.getCurrent() != null && level.getCurrent().getMode() != PromotionLevelRequest.ePromotionLevelRequestMode.Canceled) {
                levels.add(level);
            }
        }
        binding.Listview.setAdapter(new LevelAdapter(levels));
    }

    /**
     * Each row shows the buy quantity and the get product, with the level's comment below.
     */
    private class LevelAdapter extends ArrayAdapter {
        LevelAdapter(List levels) {
            super(PromotionRequestProductLevelsActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, levels);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            PromotionLevelRequest level = ((PromotionRequestItem) getItem(position)).getCurrent();
            ((TextView) view.findViewById(android.R.id.text1)).setText(AppUtils.formatQuantity(level.getBuyFromQuantity()) + " " + AppUtils.nullToEmpty(level.getGetProductName()));
            ((TextView) view.findViewById(android.R.id.text2)).setText(AppUtils.nullToEmpty(level.getComment()));
            return view;
        }
    }
}
