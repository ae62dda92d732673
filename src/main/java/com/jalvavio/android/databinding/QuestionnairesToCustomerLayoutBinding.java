/*
 * Wraps the questionnaires_to_customer_layout view tree in a typed holder: a LinearLayout root
 * that holds one ListView. Both inflate overloads build the tree and pass it to bind. Callers that
 * already have the tree call bind directly. bind finds the list by its id and returns a holder
 * that keeps the root and the list as final fields.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class QuestionnairesToCustomerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView QuestionnairesToCustomerListView;

  private QuestionnairesToCustomerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView QuestionnairesToCustomerListView) {
    this.rootView = rootView;
    this.QuestionnairesToCustomerListView = QuestionnairesToCustomerListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnairesToCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent, no parent supplies layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnairesToCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters; attaching happens in
    // the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.questionnaires_to_customer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnairesToCustomerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup, so if the list is absent and the break leaves the block, the
      // message below names this id.
      id = R.id.QuestionnairesToCustomerListView;
      ListView QuestionnairesToCustomerListView = ViewBindings.findChildViewById(rootView, id);
      if (QuestionnairesToCustomerListView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view error.
      return new QuestionnairesToCustomerLayoutBinding((LinearLayout) rootView,
          QuestionnairesToCustomerListView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
