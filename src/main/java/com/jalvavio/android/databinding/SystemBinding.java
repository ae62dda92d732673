/*
 * Gives typed access to the views of the system layout: a ScrollView root holding a version
 * TextView, a Button, a locale Spinner and a user code EditText. Both inflate overloads read the
 * layout and hand its root to bind. bind finds each child by id and builds the instance through
 * the private constructor, so every field is filled exactly once. bind can also wrap a root
 * inflated elsewhere, but only if that root is a ScrollView containing all four children.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SystemBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final Button forceCloseOpenVisit;

  @NonNull
  public final Spinner localeSpinner;

  @NonNull
  public final EditText systemUserCode;

  private SystemBinding(@NonNull ScrollView rootView, @NonNull TextView appVersion,
      @NonNull Button forceCloseOpenVisit, @NonNull Spinner localeSpinner,
      @NonNull EditText systemUserCode) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.forceCloseOpenVisit = forceCloseOpenVisit;
    this.localeSpinner = localeSpinner;
    this.systemUserCode = systemUserCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always false here; a non-null parent still lets the inflater build matching
    // layout params, and the attach is then done explicitly. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing view is ever
    // reported.
    missingId: {
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.forceCloseOpenVisit;
      Button forceCloseOpenVisit = ViewBindings.findChildViewById(rootView, id);
      if (forceCloseOpenVisit == null) {
        break missingId;
      }

      id = R.id.locale_spinner;
      Spinner localeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localeSpinner == null) {
        break missingId;
      }

      id = R.id.system_userCode;
      EditText systemUserCode = ViewBindings.findChildViewById(rootView, id);
      if (systemUserCode == null) {
        break missingId;
      }

      // A root of any other type fails here with a ClassCastException, after all four lookups have
      // passed.
      return new SystemBinding((ScrollView) rootView, appVersion, forceCloseOpenVisit, localeSpinner,
          systemUserCode);
    }
    // For example, if appVersion is found but the button is not, id still holds
    // R.id.forceCloseOpenVisit, and its full resource name, in package:id/entry form, ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
