package app.host;

import androidx.fragment.app.Fragment;

/**
 * An activity with a toolbar that hosts the app's fragments: fragments set the toolbar texts and
 * open further fragments through it.
 */
public interface ToolbarHost {
    void showFragment(Fragment fragment, boolean addToStack);

    void setTitle(String title);

    void setSubtitle(String subTitle);

    void setLogoHidden(boolean logoHidden);

    void logScreen(String screenText);
}
