package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binding for an included toolbar panel. Its including layout only needs the panel bound, so it holds just the root.
 */
public final class ToolbarPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  private ToolbarPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ToolbarPanelBinding bind(@NonNull View rootView) {
    return new ToolbarPanelBinding((LinearLayout) rootView);
  }
}
