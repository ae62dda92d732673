/*
 * Shows one product being verified: its code, name, a scanned-versus-ordered quantity, and a list
 * of scanned serials that can each be deleted. The fragment reads and changes the ProductItem it
 * is given, and the serial adapter holds that item's own serials list, so removing a row edits the
 * item directly. Scans arrive through onScanText and go to the host's ProductVerification search.
 * Its callbacks insert new serial rows or ask the host to switch items, and its exceptions become
 * an error snackbar with vibration and sound. The host activity must implement
 * ProductVerificationHost.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;

import com.jalvavio.BL.PacksVerification.ProductItem;
import com.jalvavio.BL.PacksVerification.ProductVerificarion;
import com.jalvavio.BL.PacksVerification.ProductVerificationHost;
import com.jalvavio.BL.PacksVerification.SearchEntityResault;
import com.jalvavio.BL.PacksVerification.SerialEntry;
import com.jalvavio.Utilities.ScanListener;
import app.helpers.SoundPlayer;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Locale;

public class ProductVerificationItemFragment extends Fragment implements ScanListener.ScanTextListener {
    private TextView productCodeTV;
    private TextView productNameTV;
    private TextView quantityTV;
    private RecyclerView serialRecyclerView;
    private ProductItem productItem;
    private ProductVerificationHost productVerificationHost;
    private RecyclerView.Adapter adapter;

    public ProductVerificationItemFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared-element enter transition waits until onViewCreated has bound the data and
        // then calls startPostponedEnterTransition.
        postponeEnterTransition();
        setSharedElementEnterTransition(
                TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        setSharedElementReturnTransition(
                TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_verification_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        productCodeTV = view.findViewById(R.id.productCodeTV);
        productNameTV = view.findViewById(R.id.productNameTV);
        quantityTV = view.findViewById(R.id.quantityTV);
        serialRecyclerView = view.findViewById(R.id.serialRecyclerView);


        // setProductItem must be called before the view is created, because these steps
        // dereference productItem.
        initBasicState();
        initRecyclerView();
        startPostponedEnterTransition();
    }

    private void initRecyclerView() {
        serialRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        serialRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is given the item's live serials list, so changes made through
        // productItem.getSerials() stay in step with the rows once notified.
        adapter = new MyAdapter(productItem.getSerials());
        ((MyAdapter) adapter).setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) view.getTag();
                // The delete button's tag holds its view holder, and the holder's current adapter
                // position identifies which serial to drop.
                int position = vh.getAdapterPosition();

                removeSerial(position);
            }
        });
        // The click listener must be set before the adapter is attached, because each view holder
        // copies it when it is constructed.
        serialRecyclerView.setAdapter(adapter);
    }

    private void removeSerial(int position) {
        // The serial is removed from the shared list first, then the row is notified, the host is
        // told, and the quantity text is recomputed.
        productItem.getSerials().remove(position);
        adapter.notifyItemRemoved(position);
        productVerificationHost.onSerialRemoved();

        updateProductQuantity();
    }

    public void setProductItem(ProductItem productItem) {
        this.productItem = productItem;
    }

    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<SerialEntry> serialItemList;
        private View.OnClickListener onItemClickListener;

        MyAdapter(List<SerialEntry> serialItemList) {
            this.serialItemList = serialItemList;
        }

        void setItemClickListener(View.OnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_verification_serial_row_layout, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            SerialEntry serialItem = serialItemList.get(position);

            holder.serialTV.setText(serialItem.getSerial());
            // Locale.ENGLISH keeps a dot as the decimal separator, so a quantity of 2 shows as
            // "2.0".
            holder.serialQuantityTV.setText(String.format(Locale.ENGLISH,"%.1f", serialItem.getQuantity()));
        }

        @Override
        public int getItemCount() {
            return serialItemList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView serialTV;
            TextView serialQuantityTV;
            ImageButton deleteIB;

            MyViewHolder(View itemView) {
                super(itemView);
                serialTV = itemView.findViewById(R.id.serialTV);
                serialQuantityTV = itemView.findViewById(R.id.serialQuantityTV);
                deleteIB = itemView.findViewById(R.id.deleteIB);

                // The holder is read back from the tag to find the clicked position
                deleteIB.setTag(this);
                // The listener is read when the holder is built; holders created before
                // setItemClickListener would keep a null listener.
                deleteIB.setOnClickListener(onItemClickListener);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }

    public void initBasicState() {
        productCodeTV.setText(productItem.getItemCode());
        productNameTV.setText(productItem.getItemName());

        updateProductQuantity();
    }

    private void updateProductQuantity() {
        // For example, 2 scanned units against 5 ordered show as "2.0/5.0".
        quantityTV.setText(String.format(Locale.ENGLISH, "%.1f/%.1f",
                productItem.getSerialQuantity(), productItem.getQuantity()));
    }

    public void updateViewDataChanged() {
        updateProductQuantity();
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ProductVerificationHost is rejected at attach time
            // with a ClassCastException naming the context.
            productVerificationHost = (ProductVerificationHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ProductVerificationHost");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onScanText(String scanText) {
        try {
            // The search either selects another product, reports not found, or adds a serial to
            // this item; duplicates, mismatched serials and excess quantities arrive as the
            // exceptions below.
            productVerificationHost.getProductVerification()
                    .serchEntity(scanText, productItem, new SearchEntityResault() {
                        @Override
                        public void onProductItemSelected(ProductItem productItem) {
                            if (productVerificationHost != null) {
                                productVerificationHost.onItemSelected(productItem, null);
                            }
                        }

                        @Override
                        public void onItemNotFound() {
                            Toast.makeText(getContext(), getContext().getString(R.string.ItemNotFound),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSerialAdded() {
                            // A new serial is taken to be appended at the end, so with 3 serials
                            // the inserted row is index 2, and the list scrolls to it.
                            int index = productItem.getSerials().size() - 1;

                            adapter.notifyItemInserted(index);
                            serialRecyclerView.scrollToPosition(index);
                        }
                    });
        } catch (ProductVerificarion.AlreadySelectedException e) {
            showError(getContext().getString(R.string.ProductIsAlreadySelected));
        } catch (ProductVerificarion.SerialAlreadyExistException e) {
            showError(getContext().getString(R.string.TheSerialIsAlreadyExist));
        } catch (ProductItem.SerialProductException e) {
            showError(getContext().getString(R.string.TheSerialIsNotMatchedToCurrentItem));
        } catch (ProductItem.MaxQuantityException e) {
            showError(getContext().getString(R.string.TheScanQuantityIsBiggerThanTheOrderedQuantity));
        }

        // Runs after success and after every handled error alike, so the scanned/ordered text
        // always matches the item.
        updateViewDataChanged();
    }

    private void showError(String errorText) {
        // The snackbar is shown only while the fragment has an activity, but the vibration and
        // error sound play either way.
        if (getActivity() != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), errorText,
                    Snackbar.LENGTH_LONG).show();
        }
        SoundPlayer.vibrate(getContext(), 500);
        SoundPlayer.playErrorSound(getContext());
    }
}
