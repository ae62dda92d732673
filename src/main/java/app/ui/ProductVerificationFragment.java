/*
 * Shows one product being checked by serial scans: its code, its name, the scanned and required
 * quantity, and the list of scanned serial entries. Text arrives in onText, the
 * KeyInputBuffer.TextListener callback, and is passed to the host's verification object. Its
 * callbacks either add a row, report a verified item back to the host or toast a miss, while each
 * of the four caught exceptions becomes a snackbar with vibration and an error sound. The host
 * activity must implement VerificationHost, which onAttach checks, and setProduct must be called
 * before the view is created, because onViewCreated binds the product. A row's remove button
 * deletes that serial from the product's own list and tells the host.
 */
package app.ui;

import com.jalvavio.Utilities.DebugManager;
import app.helpers.KeyInputBuffer;
import app.helpers.SoundPlayer;

import callbacks.FileSendCallbacks;
import interfaces.VerificationHost;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.PacksVerification.ProductItem;
import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.BL.PacksVerification.SerialEntry;
import com.jalvavio.android.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Locale;

public class ProductVerificationFragment extends Fragment implements KeyInputBuffer.TextListener {
    private VerificationHost host;
    private ProductItem product;
    private TextView nameText;
    private TextView codeText;
    private TextView quantityText;
    private RecyclerView itemsView;
    /**
     * Wraps the product's own serial list, so every change to that list has to be followed by a
     * notify call on this adapter.
     */
    private RecyclerView.Adapter itemsAdapter;
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_verification, container, false);
    }

    /**
     * The click listener must be set before the adapter is attached, because each view holder
     * copies it when created. The position comes from the holder stored in the button tag, and
     * NO_POSITION is skipped for a row that is no longer in the adapter.
     */
    private void setupList() {
        itemsView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        itemsView.setLayoutManager(linearLayoutManager);
        ProductAdapter productAdapter = new ProductAdapter(product.getSerials());
        productAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    removeItem(pos);
            }
        });
        itemsAdapter = productAdapter;
        itemsView.setAdapter(itemsAdapter);
    }

    /**
     * Removes from the underlying list first, then animates the row out, tells the host, and
     * refreshes the totals.
     */
    private void removeItem(int pos) {
        product.getSerials().remove(pos);
        itemsAdapter.notifyItemRemoved(pos);
        host.onVerificationChanged();
        updateTotals();
    }

    /**
     * The snackbar appears only while attached to an activity; the vibration and error sound play
     * either way.
     */
    private void showError(String message) {
        if (getActivity() != null)
            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        SoundPlayer.vibrate(getContext(), 500);
        SoundPlayer.playErrorSound(getContext());
    }

    /**
     * For example, 3 scanned out of 5 required shows "3.0/5.0"; the English locale keeps the dot
     * as the decimal separator.
     */
    private void updateTotals() {
        quantityText.setText(String.format(Locale.ENGLISH, "%.1f/%.1f", product.getSerialQuantity(), product.getQuantity()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Totals are refreshed after every scan, whether it was added, matched, missed or rejected
     * with an exception.
     */
    @Override
    public void onText(String s) {
        try {
            host.getVerification().selectSerial(s, product, new FileSendCallbacks() {
                @Override
                public void onItemFound(ProductItem item) {
                    // host is set in onAttach, so this guard only matters for a callback that
                    // arrives after detaching.
                    if (host != null)
                        host.onProductVerified(item, null);
                }

                @Override
                public void onSerialAdded() {
                    // The last entry of the product's serial list is treated as the one just
                    // added, and the list scrolls to it.
                    int pos = product.getSerials().size() - 1;
                    itemsAdapter.notifyItemInserted(pos);
                    itemsView.scrollToPosition(pos);
                }

                @Override
                public void onItemNotFound() {
                    Toast.makeText(getContext(), getContext().getString(R.string.barcode_not_in_this_product), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (ProductVerification.AlreadySelectedException e) {
            showError(getContext().getString(R.string.barCodeAlreadySelected));
        } catch (ProductVerification.SerialAlreadyExistException e) {
            showError(getContext().getString(R.string.barCodeAlreadyExist));
        } catch (ProductItem.SerialProductException e) {
            showError(getContext().getString(R.string.bacodeProductExceedFound));
        } catch (ProductItem.MaxQuantityException e) {
            showError(getContext().getString(R.string.barcodeProductExceedLimit));
        }
        refreshTotals();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameText = (TextView) view.findViewById(R.id.doc_number);
        codeText = (TextView) view.findViewById(R.id.date);
        quantityText = (TextView) view.findViewById(R.id.total);
        itemsView = (RecyclerView) view.findViewById(R.id.serials);

        // In test mode a button simulates scanning a random known code
        if (DebugManager.isDebug()) {
            // Math.random() is below 1, so the index always falls inside gtinCodes.
            View button = (Button) view.findViewById(R.id.button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> {
                onText(ProductVerification.gtinCodes[(int) (Math.random() * ProductVerification.gtinCodes.length)]);
            });
        }
        // Both steps read product, which must already have been given through setProduct.
        bindProduct();
        setupList();
    }

    public ProductItem getProduct() {
        return product;
    }

    public void bindProduct() {
        nameText.setText(product.getItemCode());
        codeText.setText(product.getItemName());
        updateTotals();
    }

    public void setProduct(ProductItem product) {
        this.product = product;
    }

    public void refreshTotals() {
        updateTotals();
    }

    /**
     * A context that does not implement VerificationHost fails at once with a message naming it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            host = (VerificationHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ProductVerificationHost");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the list reference passed in, so removals made by the fragment through the product's
     * list show up here once notified.
     */
    private static class ProductAdapter extends RecyclerView.Adapter {
        private List items;
        private View.OnClickListener clickListener;
        /**
         * The remove button is tagged with its own holder so the shared listener can ask for the
         * current adapter position.
         */
        class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameText;
            TextView quantityText;
            ImageButton removeButton;
            ProductViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.name);
                quantityText = (TextView) itemView.findViewById(R.id.quantityText2);
                removeButton = (ImageButton) itemView.findViewById(R.id.remove);
                removeButton.setTag(this);
                removeButton.setOnClickListener(ProductAdapter.this.clickListener);
            }

            @Override
            public void onClick(View v) {
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ProductViewHolder) holder, position);
        }

        public void bindItem(ProductViewHolder holder, int position) {
            SerialEntry entry = (SerialEntry) items.get(position);

            holder.nameText.setText(entry.getSerial());
            // Quantity shown with one decimal in the English locale, so 2 appears as "2.0".
            holder.quantityText.setText(String.format(Locale.ENGLISH, "%.1f", entry.getQuantity()));
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.serial_entry, parent, false);
            return new ProductViewHolder(view);
        }

        ProductAdapter(List items) {
            this.items = items;
        }

        void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
