/*
 * Shows a customer's visit menu as a plain list. onCreate resolves the customer from the id
 * argument. If the fragment-scoped MenuViewModel has not built its items yet, it builds them from
 * a popup menu's Menu. onCreateView binds a RecyclerView whose rows show each entry's title. A tap
 * hands the entry's id, together with the customer's id, name and display name, to VisitManager.
 */
package app.payment;

import app.dialogs.BottomSpacingDecoration;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.TextImageRowBinding;
import app.viewmodel.MenuViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.VisitManager;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.List;

public class CustomerListFragment extends Fragment {

    private RecyclerBinding binding;
    private MenuViewModel viewModel;

    private void setupList() {
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Adds space the height of the bottom toolbar after the list. Index -1 appends this
        // decoration after any existing ones.
        binding.recyclerView.addItemDecoration(new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.bottom_toolbar_height)), -1);

        ItemAdapter itemAdapter = new ItemAdapter(viewModel.getMenuItems());
        binding.recyclerView.setAdapter(itemAdapter);
    }

    public static CustomerListFragment newInstance(String customerId) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so the built items survive configuration
        // changes and isMenuBuilt prevents a second build.
        viewModel = new ViewModelProvider(this).get(MenuViewModel.class);
        if (getArguments() != null) {
            viewModel.setCustomer(ASKIApp.getDataHolder().getCustomer(getArguments().getString("CUSTOMER_ID")));
        }
        if (getActivity() != null) {
            if (!viewModel.isMenuBuilt()) {
                // The popup is never shown. It only supplies an empty Menu for buildMenu to fill
                // from the activity.
                PopupMenu popupMenu = new PopupMenu(getContext(), null);
                Menu menu = popupMenu.getMenu();
                viewModel.buildMenu(getActivity(), menu);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerBinding.inflate(getLayoutInflater());
        setupList();
        return binding.getRoot();
    }

    public class ItemAdapter extends RecyclerView.Adapter {

        private final List items;

        public ItemAdapter(List items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public void bindItem(ItemViewHolder holder, int index) {
            MenuViewModel.MenuItemEntry entry = (MenuViewModel.MenuItemEntry) items.get(index);
            holder.binding.label.setText(entry.getTitle());
            // The listener receives the entry's id, not the adapter position. That id is what
            // onVisitMenuAction gets on click.
            holder.clickListener.setPosition(entry.getId());
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(TextImageRowBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextImageRowBinding binding;
        /**
         * Each holder has one listener, updated on every bind, so a recycled row acts on the entry
         * it currently shows.
         */
        private final ItemClickListener clickListener;

        public ItemViewHolder(TextImageRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickListener = new ItemClickListener();
            binding.getRoot().setOnClickListener(clickListener);
        }
    }

    /**
     * As an inner class, the listener reads viewModel and getActivity of the enclosing fragment at
     * click time rather than at bind time.
     */
    class ItemClickListener implements View.OnClickListener {

        private int pos;

        public void setPosition(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            // getCustomer is used without a null check, so the customer must have been set from
            // the arguments in onCreate before any row can be tapped.
            VisitManager.onVisitMenuAction(
                    pos,
                    getActivity(),
                    viewModel.getCustomer().getId(),
                    viewModel.getCustomer().getName(),
                    viewModel.getCustomerDisplayName());
        }
    }
}
