package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binding for an included search panel. Its including layout only needs the panel bound, so it holds just the root.
 */
public final class SearchPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    return new SearchPanelBinding((LinearLayout) rootView);
  }
}
