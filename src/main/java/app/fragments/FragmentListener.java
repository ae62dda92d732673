package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v_2;

/**
 * Receives the v_2 instance together with the fragment on each change.
 */
public interface FragmentListener {

    void onFragmentChanged(v_2 manager, Fragment fragment);

}
