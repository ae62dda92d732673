/*
 * Gives typed access to the views of R.layout.fragment_connection_details, so callers use fields
 * instead of looking each view up. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds all 23 child views by id and only then calls the private constructor.
 * Because bind is the only way to construct the class, an instance exists only when every listed
 * view was found. If one is missing, bind throws a NullPointerException that names its resource
 * instead.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * The class is final and its views are public final fields, so each reference is set once and
 * stays tied to the one tree it was bound from. Inflating again needs a new binding.
 */
public final class FragmentConnectionDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableLayout IpPortLayout;

  @NonNull
  public final TextView TitleOnlyMode;

  @NonNull
  public final RadioButton ipRadioButton;

  @NonNull
  public final ChangeDirectionTableRow portLayout;

  /**
   * Both communication-type buttons, like systemHttpRB and systemHttpsRB, are typed as
   * ChangeDirectionRadioButton, so that class's methods are reachable without a cast.
   * ipRadioButton and urlRadioButton stay plain RadioButton.
   */
  @NonNull
  public final ChangeDirectionRadioButton systemCommunicationType1;

  @NonNull
  public final ChangeDirectionRadioButton systemCommunicationType2;

  /**
   * The external boxes are four separate EditText fields numbered 1 to 4 with no array around
   * them, so code that reads or fills all of them must name each one. The internal boxes below
   * follow the same pattern.
   */
  @NonNull
  public final EditText systemExternalIP1;

  @NonNull
  public final EditText systemExternalIP2;

  @NonNull
  public final EditText systemExternalIP3;

  @NonNull
  public final EditText systemExternalIP4;

  @NonNull
  public final TextView systemExternalIpUrl;

  @NonNull
  public final ChangeDirectionRadioButton systemHttpRB;

  @NonNull
  public final ChangeDirectionRadioButton systemHttpsRB;

  @NonNull
  public final EditText systemInternalIP1;

  @NonNull
  public final EditText systemInternalIP2;

  @NonNull
  public final EditText systemInternalIP3;

  @NonNull
  public final EditText systemInternalIP4;

  @NonNull
  public final TextView systemInternalIpUrl;

  @NonNull
  public final ChangeDirectionTableRow systemInternalLayout;

  @NonNull
  public final EditText systemPort;

  @NonNull
  public final EditText systemUrl1;

  @NonNull
  public final EditText systemUrl2;

  @NonNull
  public final RadioButton urlRadioButton;

  private FragmentConnectionDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TableLayout IpPortLayout, @NonNull TextView TitleOnlyMode,
      @NonNull RadioButton ipRadioButton, @NonNull ChangeDirectionTableRow portLayout,
      @NonNull ChangeDirectionRadioButton systemCommunicationType1,
      @NonNull ChangeDirectionRadioButton systemCommunicationType2,
      @NonNull EditText systemExternalIP1, @NonNull EditText systemExternalIP2,
      @NonNull EditText systemExternalIP3, @NonNull EditText systemExternalIP4,
      @NonNull TextView systemExternalIpUrl, @NonNull ChangeDirectionRadioButton systemHttpRB,
      @NonNull ChangeDirectionRadioButton systemHttpsRB, @NonNull EditText systemInternalIP1,
      @NonNull EditText systemInternalIP2, @NonNull EditText systemInternalIP3,
      @NonNull EditText systemInternalIP4, @NonNull TextView systemInternalIpUrl,
      @NonNull ChangeDirectionTableRow systemInternalLayout, @NonNull EditText systemPort,
      @NonNull EditText systemUrl1, @NonNull EditText systemUrl2,
      @NonNull RadioButton urlRadioButton) {
    this.rootView = rootView;
    this.IpPortLayout = IpPortLayout;
    this.TitleOnlyMode = TitleOnlyMode;
    this.ipRadioButton = ipRadioButton;
    this.portLayout = portLayout;
    this.systemCommunicationType1 = systemCommunicationType1;
    this.systemCommunicationType2 = systemCommunicationType2;
    this.systemExternalIP1 = systemExternalIP1;
    this.systemExternalIP2 = systemExternalIP2;
    this.systemExternalIP3 = systemExternalIP3;
    this.systemExternalIP4 = systemExternalIP4;
    this.systemExternalIpUrl = systemExternalIpUrl;
    this.systemHttpRB = systemHttpRB;
    this.systemHttpsRB = systemHttpsRB;
    this.systemInternalIP1 = systemInternalIP1;
    this.systemInternalIP2 = systemInternalIP2;
    this.systemInternalIP3 = systemInternalIP3;
    this.systemInternalIP4 = systemInternalIP4;
    this.systemInternalIpUrl = systemInternalIpUrl;
    this.systemInternalLayout = systemInternalLayout;
    this.systemPort = systemPort;
    this.systemUrl1 = systemUrl1;
    this.systemUrl2 = systemUrl2;
    this.urlRadioButton = urlRadioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no parent, LayoutInflater has nothing to build
   * LayoutParams from, so the root's own layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentConnectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater would return the
    // parent rather than the layout's root. A given parent still supplies fitting LayoutParams,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_connection_details, parent, false);
    // A true flag needs a non-null parent; with null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not just one from inflate. ViewBindings.findChildViewById
   * searches the children of rootView for each id and yields null when none matches.
   */
  @NonNull
  public static FragmentConnectionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // id is written before each lookup, so after a break it holds the id that was not found. For
    // example, if IpPortLayout and TitleOnlyMode are found but ipRadioButton is not, id equals
    // R.id.ipRadioButton and every later lookup is skipped.
    missingId: {
      id = R.id.IpPortLayout;
      TableLayout IpPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (IpPortLayout == null) {
        break missingId;
      }

      id = R.id.TitleOnlyMode;
      TextView TitleOnlyMode = ViewBindings.findChildViewById(rootView, id);
      if (TitleOnlyMode == null) {
        break missingId;
      }

      id = R.id.ipRadioButton;
      RadioButton ipRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ipRadioButton == null) {
        break missingId;
      }

      id = R.id.portLayout;
      ChangeDirectionTableRow portLayout = ViewBindings.findChildViewById(rootView, id);
      if (portLayout == null) {
        break missingId;
      }

      // A field name is its layout id with each underscore dropped and the next letter
      // capitalised, so system_CommunicationType1 becomes systemCommunicationType1. A search for
      // the field name will not find the id in the layout.
      id = R.id.system_CommunicationType1;
      ChangeDirectionRadioButton systemCommunicationType1 = ViewBindings.findChildViewById(rootView, id);
      if (systemCommunicationType1 == null) {
        break missingId;
      }

      id = R.id.system_CommunicationType2;
      ChangeDirectionRadioButton systemCommunicationType2 = ViewBindings.findChildViewById(rootView, id);
      if (systemCommunicationType2 == null) {
        break missingId;
      }

      id = R.id.system_externalIP1;
      EditText systemExternalIP1 = ViewBindings.findChildViewById(rootView, id);
      if (systemExternalIP1 == null) {
        break missingId;
      }

      id = R.id.system_externalIP2;
      EditText systemExternalIP2 = ViewBindings.findChildViewById(rootView, id);
      if (systemExternalIP2 == null) {
        break missingId;
      }

      id = R.id.system_externalIP3;
      EditText systemExternalIP3 = ViewBindings.findChildViewById(rootView, id);
      if (systemExternalIP3 == null) {
        break missingId;
      }

      id = R.id.system_externalIP4;
      EditText systemExternalIP4 = ViewBindings.findChildViewById(rootView, id);
      if (systemExternalIP4 == null) {
        break missingId;
      }

      id = R.id.system_externalIpUrl;
      TextView systemExternalIpUrl = ViewBindings.findChildViewById(rootView, id);
      if (systemExternalIpUrl == null) {
        break missingId;
      }

      id = R.id.system_httpRB;
      ChangeDirectionRadioButton systemHttpRB = ViewBindings.findChildViewById(rootView, id);
      if (systemHttpRB == null) {
        break missingId;
      }

      id = R.id.system_httpsRB;
      ChangeDirectionRadioButton systemHttpsRB = ViewBindings.findChildViewById(rootView, id);
      if (systemHttpsRB == null) {
        break missingId;
      }

      id = R.id.system_internalIP1;
      EditText systemInternalIP1 = ViewBindings.findChildViewById(rootView, id);
      if (systemInternalIP1 == null) {
        break missingId;
      }

      id = R.id.system_internalIP2;
      EditText systemInternalIP2 = ViewBindings.findChildViewById(rootView, id);
      if (systemInternalIP2 == null) {
        break missingId;
      }

      id = R.id.system_internalIP3;
      EditText systemInternalIP3 = ViewBindings.findChildViewById(rootView, id);
      if (systemInternalIP3 == null) {
        break missingId;
      }

      id = R.id.system_internalIP4;
      EditText systemInternalIP4 = ViewBindings.findChildViewById(rootView, id);
      if (systemInternalIP4 == null) {
        break missingId;
      }

      id = R.id.system_internalIpUrl;
      TextView systemInternalIpUrl = ViewBindings.findChildViewById(rootView, id);
      if (systemInternalIpUrl == null) {
        break missingId;
      }

      id = R.id.system_internalLayout;
      ChangeDirectionTableRow systemInternalLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemInternalLayout == null) {
        break missingId;
      }

      id = R.id.system_port;
      EditText systemPort = ViewBindings.findChildViewById(rootView, id);
      if (systemPort == null) {
        break missingId;
      }

      id = R.id.system_Url1;
      EditText systemUrl1 = ViewBindings.findChildViewById(rootView, id);
      if (systemUrl1 == null) {
        break missingId;
      }

      id = R.id.system_Url2;
      EditText systemUrl2 = ViewBindings.findChildViewById(rootView, id);
      if (systemUrl2 == null) {
        break missingId;
      }

      id = R.id.urlRadioButton;
      RadioButton urlRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (urlRadioButton == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view. The cast throws ClassCastException if
      // rootView is not a FrameLayout, and that happens after every lookup has already run.
      return new FragmentConnectionDetailsBinding((FrameLayout) rootView, IpPortLayout,
          TitleOnlyMode, ipRadioButton, portLayout, systemCommunicationType1,
          systemCommunicationType2, systemExternalIP1, systemExternalIP2, systemExternalIP3,
          systemExternalIP4, systemExternalIpUrl, systemHttpRB, systemHttpsRB, systemInternalIP1,
          systemInternalIP2, systemInternalIP3, systemInternalIP4, systemInternalIpUrl,
          systemInternalLayout, systemPort, systemUrl1, systemUrl2, urlRadioButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For an id the resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
