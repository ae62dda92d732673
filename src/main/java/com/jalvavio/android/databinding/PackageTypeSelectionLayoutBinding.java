/*
 * Binds the views of the package type selection layout, which has no root of its own in the
 * binding: its views are inflated straight into a caller-supplied parent. inflate adds the
 * layout's contents to parent and then runs bind on parent, so the parent becomes the binding's
 * root. bind finds eleven children by id in a fixed order, covering three name and percentage
 * pairs with their containers, a button and an outer layout. It throws at the first missing one
 * and otherwise returns an object whose fields are all non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PackageTypeSelectionLayoutBinding implements ViewBinding {
  /**
   * Typed View rather than LinearLayout because the root is whatever container was passed in, and
   * bind stores it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView PackageName1;

  @NonNull
  public final TextView PackageName2;

  @NonNull
  public final TextView PackageName3;

  @NonNull
  public final TextView PackagePercentage1;

  @NonNull
  public final LinearLayout PackagePercentage1Layout;

  @NonNull
  public final TextView PackagePercentage2;

  @NonNull
  public final LinearLayout PackagePercentage2Layout;

  @NonNull
  public final TextView PackagePercentage3;

  @NonNull
  public final LinearLayout PackagePercentage3Layout;

  @NonNull
  public final Button PackageTypeButton;

  @NonNull
  public final LinearLayout PackageTypeLayout;

  /**
   * Only bind constructs this, after each of the eleven lookups has succeeded.
   */
  private PackageTypeSelectionLayoutBinding(@NonNull View rootView,
      @NonNull TextView PackageName1, @NonNull TextView PackageName2,
      @NonNull TextView PackageName3, @NonNull TextView PackagePercentage1,
      @NonNull LinearLayout PackagePercentage1Layout, @NonNull TextView PackagePercentage2,
      @NonNull LinearLayout PackagePercentage2Layout, @NonNull TextView PackagePercentage3,
      @NonNull LinearLayout PackagePercentage3Layout, @NonNull Button PackageTypeButton,
      @NonNull LinearLayout PackageTypeLayout) {
    this.rootView = rootView;
    this.PackageName1 = PackageName1;
    this.PackageName2 = PackageName2;
    this.PackageName3 = PackageName3;
    this.PackagePercentage1 = PackagePercentage1;
    this.PackagePercentage1Layout = PackagePercentage1Layout;
    this.PackagePercentage2 = PackagePercentage2;
    this.PackagePercentage2Layout = PackagePercentage2Layout;
    this.PackagePercentage3 = PackagePercentage3;
    this.PackagePercentage3Layout = PackagePercentage3Layout;
    this.PackageTypeButton = PackageTypeButton;
    this.PackageTypeLayout = PackageTypeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate or the view given to bind, not a view the layout itself
    // created.
    return rootView;
  }

  /**
   * There is no parent-less overload, because the layout's views need an existing container to be
   * inflated into.
   */
  @NonNull
  public static PackageTypeSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the NonNull contract at runtime, so a null parent fails with a clear message before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of parent
    // and the return value, parent itself, is not needed.
    inflater.inflate(R.layout.package_type_selection_layout, parent);
    // Binding against parent means lookups search parent's whole child tree, so views already in
    // parent that share an id could be found first.
    return bind(parent);
  }

  @NonNull
  public static PackageTypeSelectionLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; on failure it names the view that was missing.
    int id;
    // Any break skips the constructor below and falls through to the exception.
    missingId: {
      // Checks run in this order: if PackageName1 through PackagePercentage1 are present but
      // PackagePercentage1Layout is not, id stays R.id.PackagePercentage1Layout and the message
      // names it.
      id = R.id.PackageName1;
      TextView PackageName1 = ViewBindings.findChildViewById(rootView, id);
      if (PackageName1 == null) {
        break missingId;
      }

      id = R.id.PackageName2;
      TextView PackageName2 = ViewBindings.findChildViewById(rootView, id);
      if (PackageName2 == null) {
        break missingId;
      }

      id = R.id.PackageName3;
      TextView PackageName3 = ViewBindings.findChildViewById(rootView, id);
      if (PackageName3 == null) {
        break missingId;
      }

      id = R.id.PackagePercentage1;
      TextView PackagePercentage1 = ViewBindings.findChildViewById(rootView, id);
      if (PackagePercentage1 == null) {
        break missingId;
      }

      id = R.id.PackagePercentage1Layout;
      LinearLayout PackagePercentage1Layout = ViewBindings.findChildViewById(rootView, id);
      if (PackagePercentage1Layout == null) {
        break missingId;
      }

      id = R.id.PackagePercentage2;
      TextView PackagePercentage2 = ViewBindings.findChildViewById(rootView, id);
      if (PackagePercentage2 == null) {
        break missingId;
      }

      id = R.id.PackagePercentage2Layout;
      LinearLayout PackagePercentage2Layout = ViewBindings.findChildViewById(rootView, id);
      if (PackagePercentage2Layout == null) {
        break missingId;
      }

      id = R.id.PackagePercentage3;
      TextView PackagePercentage3 = ViewBindings.findChildViewById(rootView, id);
      if (PackagePercentage3 == null) {
        break missingId;
      }

      id = R.id.PackagePercentage3Layout;
      LinearLayout PackagePercentage3Layout = ViewBindings.findChildViewById(rootView, id);
      if (PackagePercentage3Layout == null) {
        break missingId;
      }

      id = R.id.PackageTypeButton;
      Button PackageTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (PackageTypeButton == null) {
        break missingId;
      }

      id = R.id.PackageTypeLayout;
      LinearLayout PackageTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (PackageTypeLayout == null) {
        break missingId;
      }

      // rootView is passed as is, with no cast, so any View type is accepted as the root here.
      return new PackageTypeSelectionLayoutBinding(rootView, PackageName1, PackageName2,
          PackageName3, PackagePercentage1, PackagePercentage1Layout, PackagePercentage2,
          PackagePercentage2Layout, PackagePercentage3, PackagePercentage3Layout,
          PackageTypeButton, PackageTypeLayout);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
