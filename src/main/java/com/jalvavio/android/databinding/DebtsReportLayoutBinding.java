/*
 * Binds debts_report_layout: a ListView, a print Button, a search EditText and a total-debt
 * TextView under a LinearLayout root. inflate yields that root, and bind resolves the four
 * children in that order, constructing the binding only when all four are found. A missing view
 * raises a NullPointerException naming its resource, and a root that is not a LinearLayout raises
 * a ClassCastException at the final cast.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DebtsReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named the same as its type. Where a name could mean either, Java resolves ListView to the
   * variable, so inside bind, after the local is declared, a static member of the class would need
   * the full name android.widget.ListView.
   */
  @NonNull
  public final ListView ListView;

  @NonNull
  public final Button PrintButton;

  @NonNull
  public final EditText SearchEditText;

  @NonNull
  public final TextView TotalDebt;

  private DebtsReportLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView ListView,
      @NonNull Button PrintButton, @NonNull EditText SearchEditText,
      @NonNull TextView TotalDebt) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.PrintButton = PrintButton;
    this.SearchEditText = SearchEditText;
    this.TotalDebt = TotalDebt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtsReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root whose layout_ attributes are not applied; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtsReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root is returned even when a parent is
    // passed; parent must be non-null if attachToParent is true, because of the addView below.
    View root = inflater.inflate(R.layout.debts_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtsReportLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Example: with PrintButton absent, id holds R.id.PrintButton at the break, SearchEditText
      // and TotalDebt are never looked up, and the message names PrintButton.
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.PrintButton;
      Button PrintButton = ViewBindings.findChildViewById(rootView, id);
      if (PrintButton == null) {
        break missingId;
      }

      id = R.id.SearchEditText;
      EditText SearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchEditText == null) {
        break missingId;
      }

      id = R.id.TotalDebt;
      TextView TotalDebt = ViewBindings.findChildViewById(rootView, id);
      if (TotalDebt == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new DebtsReportLayoutBinding((LinearLayout) rootView, ListView, PrintButton,
          SearchEditText, TotalDebt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
