/*
 * Shows a product verification's items in a list and checks scanned codes against it. Text
 * arriving through onText is passed to the host's verification, whose callbacks send a found item
 * to the host or show an error snackbar with vibration and an error sound. The host activity must
 * implement VerificationHost: onAttach enforces this, and setupList reads the items from the host
 * during onViewCreated, so attachment must come first. In debug builds a test button feeds random
 * codes from the verification's code table and tapping a row marks that item verified directly.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.PacksVerification.ProductItem;
import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Locale;

public class ProductVerificationFragment2 extends Fragment implements KeyInputBuffer.TextListener {

    private RecyclerView recycler;
    /**
     * The same list the verification returned, shared with the adapter, so an adapter position
     * indexes it directly.
     */
    private List products;
    /**
     * Set in onAttach and cleared in onDetach; every host call here relies on the fragment being
     * attached.
     */
    private VerificationHost host;

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        this.products = host.getVerification().getItems();
        ProductAdapter productAdapter = new ProductAdapter(this.products);
        // The listener is set before the adapter is attached because each view holder picks it up
        // only when it is created.
        if (DebugManager.isDebug()) {
            productAdapter.setClickListener((view) -> onProductTapped((ProductAdapter.ProductViewHolder) view.getTag()));
        }
        recycler.setAdapter(productAdapter);
    }

    private void onProductTapped(ProductAdapter.ProductViewHolder holder) {
        // The holder arrives through the row's tag, set in ProductViewHolder, and its current
        // adapter position selects the item from the shared list.
        int pos = holder.getAdapterPosition();
        host.onProductVerified((ProductItem) this.products.get(pos), null);
    }

    /**
     * Every error gives a 500 ms vibration and an error sound; without an activity only the
     * snackbar is skipped.
     */
    private void showSnackbar(String message) {
        if (getActivity() != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    message, Snackbar.LENGTH_LONG).show();
        }
        SoundPlayer.vibrate(getContext(), 500);
        SoundPlayer.playErrorSound(getContext());
    }

    @Override
    public void onDetach() {
        this.host = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_reset) {
            // Reset hands control back to the host through returnResult.
            this.host.returnResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onText(String text) {
        try {
            // Lookup results arrive through the callbacks; the serial-added case needs no UI here.
            host.getVerification().selectSerial(text, null,
                    new FileSendCallbacks() {
                        @Override
                        public void onItemFound(ProductItem item) {
                            host.onProductVerified(item, null);
                        }

                        @Override
                        public void onItemNotFound() {
                            if (getContext() != null) {
                                showSnackbar(getContext().getString(R.string.sku_does_not_exist));
                            }
                        }

                        @Override
                        public void onSerialAdded() {
                        }
                    });
        } catch (ProductVerification.SerialAlreadyExistException ex) {
            // A code already scanned is reported by exception rather than callback and gets its
            // own message; any other failure is only printed.
            if (getContext() != null) {
                showSnackbar(getContext().getString(R.string.sku_already_exists));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recycler = view.findViewById(R.id.recycler);
        if (DebugManager.isDebug()) {
            Button testButton = view.findViewById(R.id.test_button);
            testButton.setVisibility(View.VISIBLE);
            testButton.setOnClickListener((v) -> {
                // Math.random() lies in [0, 1), so the index always falls inside the table; with 5
                // codes, 0.99 gives index 4.
                String testSku = ProductVerification.gtinCodes
                        [(int) (Math.random() * ProductVerification.gtinCodes.length)];
                onText(testSku);
            });
        }
        setupList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement the interface fails here with a message naming it.
            this.host = (VerificationHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ProductVerificationHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run and the reset item to appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.verification_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_verification, parent, false);
    }

    /**
     * Binds each verification item to a row showing code, name, line key, progress and a
     * completion colour.
     */
    private static class ProductAdapter extends RecyclerView.Adapter {
        private final List items;
        private View.OnClickListener clickListener;

        ProductAdapter(List items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            this.bindRow((ProductViewHolder) viewHolder, i);
        }

        public void bindRow(final ProductViewHolder viewHolder, int i) {
            ProductItem item = (ProductItem) this.items.get(i);
            viewHolder.titleView.setText(item.getItemCode());
            viewHolder.subtitleView.setText(item.getItemName());
            viewHolder.codeView.setText(item.getLineKey());
            // Locale.ENGLISH keeps a dot as decimal separator whatever the device locale, e.g. 3
            // of 10 shows as "3.0/10.0".
            viewHolder.quantityView.setText(
                    String.format(Locale.ENGLISH, "%.1f/%.1f", item.getSerialQuantity(), item.getQuantity()));
            // The status strip is recoloured on every bind, so a recycled row never keeps a
            // previous item's colour.
            if (item.isComplete()) {
                viewHolder.statusView.setBackgroundColor(
                        ASKIApp.getContext().getResources().getColor(R.color.serial_complete));
            } else {
                viewHolder.statusView.setBackgroundColor(
                        ASKIApp.getContext().getResources().getColor(R.color.serial_not_complete));
            }
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.row_product_serial, viewGroup, false);
            return new ProductViewHolder(inflatedView);
        }

        void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, subtitleView, quantityView, codeView;
            View statusView;

            ProductViewHolder(View view) {
                super(view);
                // Storing the holder in the view's tag lets the shared click listener recover it
                // in onProductTapped.
                view.setTag(this);
                if (clickListener != null) {
                    view.setOnClickListener(clickListener);
                }
                this.titleView = view.findViewById(R.id.title);
                this.subtitleView = view.findViewById(R.id.subtitle);
                this.quantityView = view.findViewById(R.id.quantity);
                this.statusView = view.findViewById(R.id.status_view);
                this.codeView = view.findViewById(R.id.code);
            }
        }
    }
}
