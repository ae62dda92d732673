package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.R;

/**
 * Typed references to the name, address and signal strength labels of an included device row.
 */
public final class StatsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView rssiText;

  private StatsBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView addressText, @NonNull TextView rssiText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.addressText = addressText;
    this.rssiText = rssiText;
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stats_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.stats_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.stats_rssi_text;
      TextView rssiText = ViewBindings.findChildViewById(rootView, id);
      if (rssiText == null) {
        break missingId;
      }

      return new StatsBinding((LinearLayout) rootView, nameText, addressText, rssiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
