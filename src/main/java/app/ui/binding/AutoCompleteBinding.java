/*
 * Gives typed access to the text input wrapper, auto-complete field and ViewPager2 of the
 * auto_complete layout. Either inflate overload builds the view tree and passes it to bind. bind
 * can also take a tree built elsewhere. It looks up each required child by id, and either returns
 * an instance holding all three or throws a NullPointerException naming the first id it could not
 * find. The root must be a ConstraintLayout, because bind casts it when constructing the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class AutoCompleteBinding {
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AutoCompleteTextView autoCompleteView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  private final ConstraintLayout root;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * left null.
   */
  private AutoCompleteBinding(@NonNull ConstraintLayout root,
      @NonNull TextInputLayout inputLayout,
      @NonNull AutoCompleteTextView autoCompleteView,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.inputLayout = inputLayout;
    this.autoCompleteView = autoCompleteView;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root from it, while
    // false keeps attaching as the separate step below.
    View root = inflater.inflate(R.layout.auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.autoCompleteView;
      AutoCompleteTextView autoCompleteView =
          ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new AutoCompleteBinding((ConstraintLayout) rootView, inputLayout, autoCompleteView,
          pager);
    }
    // Control reaches here only through a break, so id still holds the id whose lookup returned
    // null; getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
