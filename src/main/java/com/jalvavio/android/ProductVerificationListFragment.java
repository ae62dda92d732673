/*
 * Shows the product items of the host's current verification in a RecyclerView and passes the
 * user's choices to the host activity. The user can choose an item by tapping a row or by scanning
 * a code, and the menu's next item also goes to the host. The host is taken from the attaching
 * Context in onAttach and cleared in onDetach. onViewCreated reads the host's item list, so the
 * fragment must be attached to an activity that implements ProductVerificationHost before its view
 * is built. Scan results go through the verification's search callbacks, and failures show a
 * Snackbar together with vibration and an error sound.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.PacksVerification.ProductItem;
import com.jalvavio.BL.PacksVerification.ProductVerificarion;
import com.jalvavio.BL.PacksVerification.ProductVerificationHost;
import com.jalvavio.BL.PacksVerification.SearchEntityResault;
import com.jalvavio.Utilities.ScanListener;
import app.helpers.SoundPlayer;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductVerificationListFragment extends Fragment implements ScanListener.ScanTextListener{

    private RecyclerView recyclerView;
    private ProductVerificationHost productVerificationHost;
    private List<ProductItem> productItemsList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the next item never
        // appears in the menu.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_verification_list, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView =  view.findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    /**
     * Keeps productItemsList as the same list object the adapter displays, so an adapter position
     * taken from a row holder indexes the right item in onItemSelected.
     */
    private void initRecyclerView(){
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The host is set in onAttach, which the fragment lifecycle runs before onViewCreated, so
        // it is available here.
        productItemsList = productVerificationHost.getProductVerification().getProductItemsList();
        MyAdapter myAdapter = new MyAdapter(productItemsList);
        // The listener must be set before setAdapter, because each MyViewHolder copies the
        // adapter's listener onto its row view when it is created, and rows built earlier would
        // get none.
        myAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag is its MyViewHolder, stored there by the holder's constructor.
                onItemSelected((MyAdapter.MyViewHolder) v.getTag());
            }
        });
        recyclerView.setAdapter(myAdapter);



    }

    private void onItemSelected(MyAdapter.MyViewHolder holder) {
        int selectedItemPosition = holder.getAdapterPosition();
        // The row's code and name views go to the host together with the item, while the scan path
        // in onScanText passes null in their place.
        ArrayList<View> transitionList = new ArrayList<>(0);
        transitionList.add(holder.productCodeTV);
        transitionList.add(holder.productNameTV);

        productVerificationHost.onItemSelected(productItemsList.get(selectedItemPosition), transitionList);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.product_verification_list_menu,menu);

    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only the next item is handled here, and any other menu id falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.next:
                productVerificationHost.onNextPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An activity that does not implement ProductVerificationHost fails here while attaching,
        // with an exception message that names the context.
        try {
            productVerificationHost = (ProductVerificationHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ProductVerificationHost");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment no longer references the activity once it is detached.
        productVerificationHost=null;
        super.onDetach();
    }

    @Override
    public void onScanText(String scanText) {

        // The search reports through these callbacks: an added serial does nothing here, an
        // unknown code shows an error, and a matched item goes to the host with no transition
        // views. A serial that is already present comes back as an exception instead, and any
        // other exception is only printed.
        try {
            productVerificationHost.getProductVerification().serchEntity(scanText, null, new SearchEntityResault() {
                @Override
                public void onSerialAdded() {

                }

                @Override
                public void onItemNotFound() {
                    // getContext() is null once the fragment is detached, so in that case the
                    // error is skipped rather than failing.
                    if(getContext()!=null)
                        showError(getContext().getString(R.string.ItemNotFound));

                }

                @Override
                public void onProductItemSelected(ProductItem productItem) {
                    productVerificationHost.onItemSelected(productItem, null);
                }
            });
        } catch (ProductVerificarion.SerialAlreadyExistException e) {
            if(getContext()!=null)
                showError(getContext().getString(R.string.TheSerialIsAlreadyExist));

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The Snackbar needs an activity and is skipped without one, but the vibration and the error
     * sound run either way.
     */
    private void showError(String message){
        if(getActivity()!=null)
            Snackbar.make( getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        SoundPlayer.vibrate(getContext(),500);
        SoundPlayer.playErrorSound(getContext());
    }


    /**
     * Holds the caller's list reference, so each bind shows whatever that list contains at that
     * moment.
     */
    private static class MyAdapter extends RecyclerView.Adapter <MyAdapter.MyViewHolder>{

        private List<ProductItem> productItemList;
        private View.OnClickListener onItemClickListener;

        MyAdapter(List<ProductItem> productItemList) {
            this.productItemList = productItemList;
        }

        void setItemClickListener(View.OnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.product_verification_row_layout, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ProductItem currentItem = productItemList.get(position);

            holder.productCodeTV.setText(currentItem.getItemCode());
            holder.productNameTV.setText(currentItem.getItemName());
            holder.productBarcodeTV.setText(currentItem.getGtin());
            // Both counts print with one decimal place and a dot separator whatever the device
            // locale, so 3 serials of 5 shows as 3.0/5.0. The %.1f format requires floating-point
            // values.
            holder.quantityTV.setText(String.format(Locale.ENGLISH, "%.1f/%.1f",
                    currentItem.getSerialQuantity(),currentItem.getQuantity()));
            // Both branches set a color, so a recycled row never keeps the previous item's status
            // color.
            if (currentItem.isComplete()) {
                holder.statusView.setBackgroundColor(
                        ASKIApp.getContext().getResources().getColor(R.color.aski_green8));
            } else {
                holder.statusView.setBackgroundColor(
                        ASKIApp.getContext().getResources().getColor(R.color.aski_gray3));
            }

        }

        @Override
        public int getItemCount() {
            return productItemList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView productCodeTV ;
            TextView productNameTV;
            TextView quantityTV;
            TextView productBarcodeTV;
            View statusView;

            MyViewHolder(View itemView) {
                super(itemView);
                // Storing the holder as the tag lets the shared click listener recover the holder,
                // and from it the position, from the clicked view.
                itemView.setTag(this);
                itemView.setOnClickListener(onItemClickListener);
                productCodeTV =  itemView.findViewById(R.id.productCodeTV);
                productNameTV = itemView.findViewById(R.id.productNameTV);
                quantityTV = itemView.findViewById(R.id.quantityTV);
                statusView = itemView.findViewById(R.id.statusView);
                productBarcodeTV = itemView.findViewById(R.id.productBarcodeTV);
            }
        }
    }

}
