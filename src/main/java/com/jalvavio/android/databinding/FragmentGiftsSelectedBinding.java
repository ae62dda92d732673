/*
 * Binds nine views of R.layout.fragment_gifts_selected into three numbered sets. Each set is an
 * ImageView, a TextView and a plain View sharing the index 0, 1 or 2. inflate builds the tree and
 * passes the root to bind. bind returns a binding only when all nine ids are found under a
 * ConstraintLayout root; otherwise it throws with the name of the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class FragmentGiftsSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The sets are separate fields, not arrays, so code that walks indices 0 to 2 must pick gift0IV,
   * gift1IV or gift2IV by name. A fourth set would need its own id, field, constructor argument
   * and lookup.
   */
  @NonNull
  public final ImageView gift0IV;

  @NonNull
  public final TextView gift0TV;

  @NonNull
  public final ImageView gift1IV;

  @NonNull
  public final TextView gift1TV;

  @NonNull
  public final ImageView gift2IV;

  @NonNull
  public final TextView gift2TV;

  /**
   * The giftView fields are typed only as View, so any method beyond View needs a cast.
   */
  @NonNull
  public final View giftView0;

  @NonNull
  public final View giftView1;

  @NonNull
  public final View giftView2;

  private FragmentGiftsSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gift0IV, @NonNull TextView gift0TV, @NonNull ImageView gift1IV,
      @NonNull TextView gift1TV, @NonNull ImageView gift2IV, @NonNull TextView gift2TV,
      @NonNull View giftView0, @NonNull View giftView1, @NonNull View giftView2) {
    this.rootView = rootView;
    this.gift0IV = gift0IV;
    this.gift0TV = gift0TV;
    this.gift1IV = gift1IV;
    this.gift1TV = gift1TV;
    this.gift2IV = gift2IV;
    this.gift2TV = gift2TV;
    this.giftView0 = giftView0;
    this.giftView1 = giftView1;
    this.giftView2 = giftView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root. The flag then adds
    // the root to parent, which must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fragment_gifts_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsSelectedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Lookups run gift0IV, gift0TV, gift1IV, gift1TV, gift2IV, gift2TV, then giftView0 to
    // giftView2. So with both gift2TV and giftView0 missing, the exception names gift2TV.
    missingId: {
      id = R.id.gift0IV;
      ImageView gift0IV = ViewBindings.findChildViewById(rootView, id);
      if (gift0IV == null) {
        break missingId;
      }

      id = R.id.gift0TV;
      TextView gift0TV = ViewBindings.findChildViewById(rootView, id);
      if (gift0TV == null) {
        break missingId;
      }

      id = R.id.gift1IV;
      ImageView gift1IV = ViewBindings.findChildViewById(rootView, id);
      if (gift1IV == null) {
        break missingId;
      }

      id = R.id.gift1TV;
      TextView gift1TV = ViewBindings.findChildViewById(rootView, id);
      if (gift1TV == null) {
        break missingId;
      }

      id = R.id.gift2IV;
      ImageView gift2IV = ViewBindings.findChildViewById(rootView, id);
      if (gift2IV == null) {
        break missingId;
      }

      id = R.id.gift2TV;
      TextView gift2TV = ViewBindings.findChildViewById(rootView, id);
      if (gift2TV == null) {
        break missingId;
      }

      id = R.id.giftView0;
      View giftView0 = ViewBindings.findChildViewById(rootView, id);
      if (giftView0 == null) {
        break missingId;
      }

      id = R.id.giftView1;
      View giftView1 = ViewBindings.findChildViewById(rootView, id);
      if (giftView1 == null) {
        break missingId;
      }

      id = R.id.giftView2;
      View giftView2 = ViewBindings.findChildViewById(rootView, id);
      if (giftView2 == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed. It throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new FragmentGiftsSelectedBinding((ConstraintLayout) rootView, gift0IV, gift0TV,
          gift1IV, gift1TV, gift2IV, gift2TV, giftView0, giftView1, giftView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the id that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
