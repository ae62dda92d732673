/*
 * Gives subclasses a shared toolbar setup. The hosting activity, which must implement ToolbarHost,
 * is captured on attach. Once the view exists, the fragment pushes its title and subtitle to that
 * host and registers a menu provider. The provider adds debug-only items, routes their clicks to
 * DebugManager and reapplies title and subtitle whenever the menu is rebuilt.
 */
package app.payment;

import com.jalvavio.Utilities.DebugManager;
import app.host.ToolbarHost;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.jalvavio.android.R;

public abstract class BaseHostFragment extends Fragment {

    private ToolbarHost host;

    private void setupMenu() {
        // The provider is registered against the view lifecycle owner, so it is removed when this
        // fragment's view is destroyed, and a recreated view registers a fresh one.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // The findItem check stops the debug items from being inflated a second time when
                // another provider has already added them to the same menu.
                if (DebugManager.isDebug() && menu.findItem(R.id.fix_menu) == null) {
                    menuInflater.inflate(R.menu.top_menu_fix_print, menu);
                }
                applyTitle();
                applySubtitle();
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getGroupId() == R.id.fix_menu_group) {
                    DebugManager.onDebugMenuItem(menuItem, BaseHostFragment.this.getContext());
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner());
    }

    abstract String getTitle();

    private void applySubtitle() {
        String subtitle = getSubtitle();
        host.setSubtitle(subtitle);
    }

    private void applyTitle() {
        String windowTitle = getTitle();
        // A null title leaves the toolbar title as it is, while a null subtitle is passed on to
        // the host.
        if (windowTitle != null) {
            host.setTitle(windowTitle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupMenu();
        applyTitle();
        applySubtitle();
    }

    public ToolbarHost getToolbarHost() {
        return host;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated, so host is set before applyTitle or applySubtitle
        // use it.
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        } else {
            throw new RuntimeException("Activity must implement MainHostActivity");
        }
    }

    public String getSubtitle() {
        return null;
    }
}
