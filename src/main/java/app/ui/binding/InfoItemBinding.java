package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binding for an included footer item. Its including layout only needs the panel bound, so it holds just the root.
 */
public final class InfoItemBinding {
  @NonNull
  private final LinearLayout rootView;

  private InfoItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static InfoItemBinding bind(@NonNull View rootView) {
    return new InfoItemBinding((LinearLayout) rootView);
  }
}
