/*
 * Binds the recycler_form layout: a RecyclerView, three text inputs with their layouts, an image,
 * a text view, a constraint Group and one included sub-layout that is bound through
 * ToolbarRowBinding. inflate builds the tree and calls bind. bind searches eleven ids in order,
 * and passes the view found for the included layout to ToolbarRowBinding.bind before it goes on.
 * The first id that resolves to null ends the search with a NullPointerException naming it.
 * Otherwise each view is stored in a final field of a new instance whose root is the cast
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFormBinding {
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the passwordInput id; firstLayout likewise comes from passwordLayout.
   */
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  private final ConstraintLayout root;

  /**
   * Binding for the included view found under the itemBinding id; that layout's children are
   * reached through this object, not as fields of this class.
   */
  @NonNull
  public final ToolbarRowBinding itemBinding;

  /**
   * Arguments are matched by position. Three TextInputEditTexts and three TextInputLayouts share
   * types, so a reordered call would compile yet store inputs and layouts in the wrong fields.
   */
  private RecyclerFormBinding(@NonNull ConstraintLayout root, @NonNull Group group,
      @NonNull ImageView imageView, @NonNull TextInputEditText thirdInput,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText firstInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputEditText secondInput,
      @NonNull TextInputLayout secondLayout, @NonNull TextInputLayout thirdLayout,
      @NonNull TextView textView, @NonNull ToolbarRowBinding itemBinding) {
    this.root = root;
    this.group = group;
    this.imageView = imageView;
    this.thirdInput = thirdInput;
    this.recyclerView = recyclerView;
    this.firstInput = firstInput;
    this.firstLayout = firstLayout;
    this.secondInput = secondInput;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.textView = textView;
    this.itemBinding = itemBinding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the root; false defers attaching to the addView call.
    View root = inflater.inflate(R.layout.recycler_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The included layout is first found as a plain View. The null check guarantees that the
      // nested bind below never receives null.
      id = R.id.itemBinding;
      View itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }
      // Anything ToolbarRowBinding.bind throws leaves this method directly, outside the break
      // path, and the lookups from imageView4 onward are then never made.
      ToolbarRowBinding itemBinding = ToolbarRowBinding.bind(itemView);

      id = R.id.imageView4;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.thirdLayout2;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups and the nested bind have succeeded.
      return new RecyclerFormBinding((ConstraintLayout) rootView, group, imageView, thirdInput,
          recyclerView, firstInput, firstLayout, secondInput, secondLayout, thirdLayout, textView,
          itemBinding);
    }
    // Entered only by a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
