package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;

/**
 * View and display helpers: theme colours, layout direction, the font size and display scale
 * chosen in the settings ("prefFontSize", "prefDisplayScaleSize"), search views and the company
 * logo.
 */
public abstract class AndroidViewUtil {

    /**
     * A colour attribute resolves to its colour; an attribute pointing at a colour resource
     * resolves through that resource.
     */
    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0 && value.type < TypedValue.TYPE_FIRST_COLOR_INT) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Hides the status and navigation bars; they come back for a moment when swiped in.
     */
    public static void setImmersiveWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Undoes the chosen font scale on the toolbar's texts, so a large font does not push the
     * toolbar title out of its bar.
     */
    public static void fixToolbarTextSize(Toolbar toolbar) {
        float fontScale = toolbar.getResources().getConfiguration().fontScale;
        if (fontScale <= 0 || fontScale == 1f) {
            return;
        }
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / fontScale);
            }
        }
    }

    /**
     * The search view takes the whole toolbar width and reports each query change to the listener.
     */
    public static void bindSearchView(SearchView searchView, SearchView.OnQueryTextListener listener) {
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(listener);
    }

    public static void setupSearchView(SearchView searchView, SearchView.OnQueryTextListener listener) {
        bindSearchView(searchView, listener);
    }

    /**
     * A view model that keeps the last query its screen submitted.
     */
    public interface SearchState {
        String getPendingQuery();

        void setPendingQuery(String query);
    }

    /**
     * As bindSearchView; when the view model keeps a search state, each submitted query is stored
     * in it, and with restore set a stored query is shown again in the re-created search view. The
     * focus listener, when given, is told when the query field gains or loses focus.
     */
    public static void bindSearchView(SearchView searchView, SearchView.OnQueryTextListener listener, ViewModel owner, boolean restore, View.OnFocusChangeListener focusListener) {
        if (owner instanceof SearchState) {
            SearchState state = (SearchState) owner;
            if (restore && state.getPendingQuery() != null && state.getPendingQuery().length() > 0) {
                searchView.setIconified(false);
                searchView.setQuery(state.getPendingQuery(), false);
            }
            bindSearchView(searchView, new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    state.setPendingQuery(query);
                    return listener.onQueryTextSubmit(query);
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return listener.onQueryTextChange(newText);
                }
            });
        } else {
            bindSearchView(searchView, listener);
        }
        if (focusListener != null)
            searchView.setOnQueryTextFocusChangeListener(focusListener);
    }

    public static void setupSearchView(SearchView searchView, SearchView.OnQueryTextListener listener, ViewModel owner) {
        bindSearchView(searchView, listener, owner, false, null);
    }

    /**
     * Sets the density from the chosen display scale; call before the activity inflates views.
     */
    public static void applyDisplayScale(Context context) {
        float scale = readScale(context, "prefDisplayScaleSize");
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEVICE_STABLE * scale);
        configuration.densityDpi = densityDpi;
        metrics.densityDpi = densityDpi;
        metrics.density = densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.scaledDensity = metrics.density * configuration.fontScale;
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * Sets the font scale from the chosen font size.
     */
    public static void applyFontScale(Context context) {
        float scale = readScale(context, "prefFontSize");
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.fontScale = scale;
        metrics.scaledDensity = metrics.density * scale;
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * Shows the first picture of the company_logo folder that is not a splash picture; without
     * one the view keeps its image.
     */
    public static void loadCompanyLogo(ImageView imageView) {
        File[] files = new File(AppStoragePaths.getPicturesRoot() + "/company_logo").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.getName().toLowerCase().contains("splash")) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                return;
            }
        }
    }

    /**
     * Puts the drawable at the start of the text (the right side in RTL) and returns it, so the
     * caller can tint it.
     */
    public static Drawable setStartDrawable(Context context, EditText editText, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        return drawable;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * A missing or unreadable preference counts as 1 (no scaling).
     */
    private static float readScale(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return Float.parseFloat(preferences.getString(key, "1"));
        } catch (Exception e) {
            return 1f;
        }
    }
}
