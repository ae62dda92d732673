/*
 * Gives typed access to the views of R.layout.pod_containers_layout. These are a Keyboard, a note
 * EditText, a ListView of containers, Save and Back buttons and several LinearLayouts. inflate
 * creates the layout and passes its root to bind, which looks up seven children in order and
 * throws naming the first one absent. mainLayout is not looked up: it is the root itself, so
 * mainLayout and getRoot refer to the same view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

@SuppressWarnings({"ConstantConditions", "RedundantSuppression", "unused"})
public final class PodContainersLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final EditText NoteET;

  // The id ProductList_ListViewK_Layout2 maps to this name by dropping its underscores.
  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout dummyLayout;

  // Same object as rootView; set from the cast in bind, not from a lookup.
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ListView podContainersList;

  private PodContainersLayoutBinding(@NonNull LinearLayout rootView, @NonNull Keyboard MyKeyboard,
      @NonNull EditText NoteET, @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull Button buttonGoBack, @NonNull Button buttonSave, @NonNull LinearLayout dummyLayout,
      @NonNull LinearLayout mainLayout, @NonNull ListView podContainersList) {
    this.rootView = rootView;
    this.MyKeyboard = MyKeyboard;
    this.NoteET = NoteET;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.buttonGoBack = buttonGoBack;
    this.buttonSave = buttonSave;
    this.dummyLayout = dummyLayout;
    this.mainLayout = mainLayout;
    this.podContainersList = podContainersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodContainersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodContainersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind gets the layout root even when the caller wants it
    // attached. addView below attaches it and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.pod_containers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // All required lookups must succeed before the single constructor call. If NoteET and
  // podContainersList are both missing, the error names NoteET, because its check runs first.
  @NonNull
  public static PodContainersLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      id = R.id.NoteET;
      EditText NoteET = ViewBindings.findChildViewById(rootView, id);
      if (NoteET == null) {
        break missingId;
      }

      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      // Taken by casting the root, so id is not updated here. A root that is not a LinearLayout
      // fails at this cast with ClassCastException, before podContainersList is checked.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.pod_containers_list;
      ListView podContainersList = ViewBindings.findChildViewById(rootView, id);
      if (podContainersList == null) {
        break missingId;
      }

      return new PodContainersLayoutBinding((LinearLayout) rootView, MyKeyboard, NoteET,
          ProductListListViewKLayout2, buttonGoBack, buttonSave, dummyLayout, mainLayout,
          podContainersList);
    }
    // id holds the failed lookup's id; its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
