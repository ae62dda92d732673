package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.R;

/**
 * Typed references to an included header row: the row itself as panel, and its status label.
 */
public final class IncludedRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView statusText;

  private IncludedRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout panel,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.panel = panel;
    this.statusText = statusText;
  }

  @NonNull
  public static IncludedRowBinding bind(@NonNull View rootView) {
    int id = R.id.included_row_status_text;
    TextView statusText = ViewBindings.findChildViewById(rootView, id);
    if (statusText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // panel is the root itself, so it needs no lookup.
    LinearLayout panel = (LinearLayout) rootView;
    return new IncludedRowBinding(panel, panel, statusText);
  }
}
