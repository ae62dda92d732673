package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

/**
 * Receives the FragmentManager instance together with the fragment on each change.
 */
public interface FragmentListener extends FragmentOnAttachListener {

    @Override
    void onAttachFragment(FragmentManager manager, Fragment fragment);

}
