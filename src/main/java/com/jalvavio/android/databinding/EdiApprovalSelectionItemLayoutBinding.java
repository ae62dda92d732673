/*
 * Wraps one inflated approval-selection row so callers reach its radio button and three text views
 * through typed fields instead of repeated lookups. Callers either use an inflate overload, which
 * always ends in bind, or pass an already inflated view straight to bind. bind resolves each child
 * by id in a fixed order and constructs the object only when all four are present. Otherwise it
 * throws, naming the first id it could not find. The root must be a ChangeDirectionLinearLayout,
 * because bind casts it to that type.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class EdiApprovalSelectionItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete layout type
   * rather than as a plain View.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final RadioButton rdoEdiApprovalSelection;

  @NonNull
  public final TextView txtEdiApprovalSelectionDocId;

  @NonNull
  public final TextView txtEdiApprovalSelectionReference;

  @NonNull
  public final TextView txtEdiApprovalSelectionStatus;

  private EdiApprovalSelectionItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull RadioButton rdoEdiApprovalSelection,
      @NonNull TextView txtEdiApprovalSelectionDocId,
      @NonNull TextView txtEdiApprovalSelectionReference,
      @NonNull TextView txtEdiApprovalSelectionStatus) {
    this.rootView = rootView;
    this.rdoEdiApprovalSelection = rdoEdiApprovalSelection;
    this.txtEdiApprovalSelectionDocId = txtEdiApprovalSelectionDocId;
    this.txtEdiApprovalSelectionReference = txtEdiApprovalSelectionReference;
    this.txtEdiApprovalSelectionStatus = txtEdiApprovalSelectionStatus;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdiApprovalSelectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdiApprovalSelectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params, while the call
    // still returns the inflated root rather than parent. bind needs that root. Attachment is then
    // done separately by addView.
    View root = inflater.inflate(R.layout.edi_approval_selection_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdiApprovalSelectionItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, so the exception can name it.
    int id;
    missingId: {
      // The four lookups run in this order. If both the doc id and the status text are missing,
      // the exception names txt_edi_approval_selection_doc_id because it is checked first.
      id = R.id.rdo_edi_approval_selection;
      RadioButton rdoEdiApprovalSelection = ViewBindings.findChildViewById(rootView, id);
      if (rdoEdiApprovalSelection == null) {
        break missingId;
      }

      id = R.id.txt_edi_approval_selection_doc_id;
      TextView txtEdiApprovalSelectionDocId = ViewBindings.findChildViewById(rootView, id);
      if (txtEdiApprovalSelectionDocId == null) {
        break missingId;
      }

      id = R.id.txt_edi_approval_selection_reference;
      TextView txtEdiApprovalSelectionReference = ViewBindings.findChildViewById(rootView, id);
      if (txtEdiApprovalSelectionReference == null) {
        break missingId;
      }

      id = R.id.txt_edi_approval_selection_status;
      TextView txtEdiApprovalSelectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtEdiApprovalSelectionStatus == null) {
        break missingId;
      }

      return new EdiApprovalSelectionItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          rdoEdiApprovalSelection, txtEdiApprovalSelectionDocId,
          txtEdiApprovalSelectionReference, txtEdiApprovalSelectionStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
