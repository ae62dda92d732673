/*
 * Inflates the appliction_information_dialog_layout resource and resolves nineteen of its child
 * views (text views, table rows and a close button) into public final fields, so callers can reach
 * them without repeated lookups. Both inflate overloads funnel into bind, which performs every
 * lookup, and the private constructor only stores what bind found. A binding object therefore
 * exists only once every required child was located. If any child is absent, bind throws before an
 * instance is built. The root is exposed through getRoot so it can be handed to a dialog or
 * parent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * Holds references only: no listeners or data are set in this class, so filling the text views and
 * wiring CloseButton is left to whoever owns the binding.
 */
public final class ApplictionInformationDialogLayoutBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself; bind casts the passed root to this type, so a layout whose
   * root is another view type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton CloseButton;

  @NonNull
  public final ChangeDirectionTableRow DataCreatedLayout;

  @NonNull
  public final TextView DataCreatedTextView;

  @NonNull
  public final TextView DeviceIpOrUrlTextView;

  @NonNull
  public final TextView DeviceIpTextView;

  @NonNull
  public final ChangeDirectionTableRow EmployeeCodeTableRow;

  @NonNull
  public final ChangeDirectionTableRow EmployeeNameTableRow;

  @NonNull
  public final TextView EmployeeNameTextView;

  @NonNull
  public final TextView EmployeeNumberTextView;

  @NonNull
  public final TextView ExternalIpOrUrlTextView;

  @NonNull
  public final TextView ExternalIpTextView;

  @NonNull
  public final TextView InternalIpOrUrlTextView;

  @NonNull
  public final TextView InternalIpTextView;

  @NonNull
  public final TextView LastDownloadTextView;

  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView UserCodeLabelTextView;

  @NonNull
  public final TextView UserCodeTextView;

  @NonNull
  public final TextView UserNameLabelTextView;

  @NonNull
  public final TextView UserNameTextView;

  /**
   * Private so that instances come only from bind, after each lookup has returned non-null; the
   * assignments just copy references and do no further checks.
   */
  private ApplictionInformationDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton CloseButton, @NonNull ChangeDirectionTableRow DataCreatedLayout,
      @NonNull TextView DataCreatedTextView, @NonNull TextView DeviceIpOrUrlTextView,
      @NonNull TextView DeviceIpTextView, @NonNull ChangeDirectionTableRow EmployeeCodeTableRow,
      @NonNull ChangeDirectionTableRow EmployeeNameTableRow,
      @NonNull TextView EmployeeNameTextView, @NonNull TextView EmployeeNumberTextView,
      @NonNull TextView ExternalIpOrUrlTextView, @NonNull TextView ExternalIpTextView,
      @NonNull TextView InternalIpOrUrlTextView, @NonNull TextView InternalIpTextView,
      @NonNull TextView LastDownloadTextView, @NonNull TextView Title,
      @NonNull TextView UserCodeLabelTextView, @NonNull TextView UserCodeTextView,
      @NonNull TextView UserNameLabelTextView, @NonNull TextView UserNameTextView) {
    this.rootView = rootView;
    this.CloseButton = CloseButton;
    this.DataCreatedLayout = DataCreatedLayout;
    this.DataCreatedTextView = DataCreatedTextView;
    this.DeviceIpOrUrlTextView = DeviceIpOrUrlTextView;
    this.DeviceIpTextView = DeviceIpTextView;
    this.EmployeeCodeTableRow = EmployeeCodeTableRow;
    this.EmployeeNameTableRow = EmployeeNameTableRow;
    this.EmployeeNameTextView = EmployeeNameTextView;
    this.EmployeeNumberTextView = EmployeeNumberTextView;
    this.ExternalIpOrUrlTextView = ExternalIpOrUrlTextView;
    this.ExternalIpTextView = ExternalIpTextView;
    this.InternalIpOrUrlTextView = InternalIpOrUrlTextView;
    this.InternalIpTextView = InternalIpTextView;
    this.LastDownloadTextView = LastDownloadTextView;
    this.Title = Title;
    this.UserCodeLabelTextView = UserCodeLabelTextView;
    this.UserCodeTextView = UserCodeTextView;
    this.UserNameLabelTextView = UserNameLabelTextView;
    this.UserNameTextView = UserNameTextView;
  }

  /**
   * Returns the same root view that bind received, typed as LinearLayout, which narrows the return
   * type declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root element are not
   * resolved against any container, and the view is left detached for the caller to place.
   */
  @NonNull
  public static ApplictionInformationDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build the root's layout parameters during inflation;
   * attaching is done separately below.
   */
  @NonNull
  public static ApplictionInformationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which bind needs in order to search it.
    View root = inflater.inflate(R.layout.appliction_information_dialog_layout, parent, false);
    // With attachToParent true the caller must supply a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplictionInformationDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // Every failed check breaks out of this labeled block, skipping the constructor call and
    // landing on the error path after it; reaching the return means all nineteen views were found.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the identifier that could
      // not be found.
      id = R.id.CloseButton;
      // findChildViewById searches inside rootView and returns null when no descendant carries the
      // id, which is the only failure signal checked.
      ImageButton CloseButton = ViewBindings.findChildViewById(rootView, id);
      if (CloseButton == null) {
        break missingId;
      }

      id = R.id.DataCreatedLayout;
      ChangeDirectionTableRow DataCreatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (DataCreatedLayout == null) {
        break missingId;
      }

      id = R.id.DataCreatedTextView;
      TextView DataCreatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (DataCreatedTextView == null) {
        break missingId;
      }

      id = R.id.DeviceIpOrUrlTextView;
      TextView DeviceIpOrUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (DeviceIpOrUrlTextView == null) {
        break missingId;
      }

      id = R.id.DeviceIpTextView;
      TextView DeviceIpTextView = ViewBindings.findChildViewById(rootView, id);
      if (DeviceIpTextView == null) {
        break missingId;
      }

      id = R.id.EmployeeCodeTableRow;
      ChangeDirectionTableRow EmployeeCodeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (EmployeeCodeTableRow == null) {
        break missingId;
      }

      id = R.id.EmployeeNameTableRow;
      ChangeDirectionTableRow EmployeeNameTableRow = ViewBindings.findChildViewById(rootView, id);
      if (EmployeeNameTableRow == null) {
        break missingId;
      }

      id = R.id.EmployeeNameTextView;
      TextView EmployeeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (EmployeeNameTextView == null) {
        break missingId;
      }

      id = R.id.EmployeeNumberTextView;
      TextView EmployeeNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (EmployeeNumberTextView == null) {
        break missingId;
      }

      id = R.id.ExternalIpOrUrlTextView;
      TextView ExternalIpOrUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (ExternalIpOrUrlTextView == null) {
        break missingId;
      }

      id = R.id.ExternalIpTextView;
      TextView ExternalIpTextView = ViewBindings.findChildViewById(rootView, id);
      if (ExternalIpTextView == null) {
        break missingId;
      }

      id = R.id.InternalIpOrUrlTextView;
      TextView InternalIpOrUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (InternalIpOrUrlTextView == null) {
        break missingId;
      }

      id = R.id.InternalIpTextView;
      TextView InternalIpTextView = ViewBindings.findChildViewById(rootView, id);
      if (InternalIpTextView == null) {
        break missingId;
      }

      id = R.id.LastDownloadTextView;
      TextView LastDownloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (LastDownloadTextView == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.UserCodeLabelTextView;
      TextView UserCodeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (UserCodeLabelTextView == null) {
        break missingId;
      }

      id = R.id.UserCodeTextView;
      TextView UserCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (UserCodeTextView == null) {
        break missingId;
      }

      id = R.id.UserNameLabelTextView;
      TextView UserNameLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (UserNameLabelTextView == null) {
        break missingId;
      }

      id = R.id.UserNameTextView;
      TextView UserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (UserNameTextView == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout; all nineteen located views are
      // passed in field order.
      return new ApplictionInformationDialogLayoutBinding((LinearLayout) rootView, CloseButton,
          DataCreatedLayout, DataCreatedTextView, DeviceIpOrUrlTextView, DeviceIpTextView,
          EmployeeCodeTableRow, EmployeeNameTableRow, EmployeeNameTextView, EmployeeNumberTextView,
          ExternalIpOrUrlTextView, ExternalIpTextView, InternalIpOrUrlTextView, InternalIpTextView,
          LastDownloadTextView, Title, UserCodeLabelTextView, UserCodeTextView,
          UserNameLabelTextView, UserNameTextView);
    }
    // Turns the numeric id left over from the failing check into its resource name. For example,
    // if only UserNameTextView is absent, the first eighteen lookups pass, id ends as
    // R.id.UserNameTextView and the name reads package:id/UserNameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so when several views are missing only the first one checked
    // is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
