/*
 * Holds typed references to the about screen's views. inflate builds the layout, optionally adds
 * it to a parent and hands the root to bind. bind looks up each required id under that root and
 * either returns a binding holding all of them or throws, naming the first id it could not find.
 * The fields are final and set once in the private constructor, which bind calls only after every
 * null check has passed, so a binding never holds a null view.
 */
package com.vellera.flashlight.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.vellera.flashlight.R;

/**
 * Typed view references for R.layout.activity_about; an instance exists only if all eight ids were
 * found under the root.
 */
public final class ActivityAboutBinding {
  /**
   * The root is private and read through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final TextView giveFeedback;

  @NonNull
  public final TextView otherApps;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView rateUs;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView logoTextview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is the only way to build a binding, and only after every
   * lookup has succeeded.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView checkUpdate,
      @NonNull TextView giveFeedback, @NonNull TextView otherApps,
      @NonNull TextView privacyPolicy, @NonNull TextView rateUs, @NonNull TextView share,
      @NonNull TextView logoTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkUpdate = checkUpdate;
    this.giveFeedback = giveFeedback;
    this.otherApps = otherApps;
    this.privacyPolicy = privacyPolicy;
    this.rateUs = rateUs;
    this.share = share;
    this.logoTextview = logoTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // addView gives the root the layout params that inflate generated from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in order and stop at the first id that finds nothing, so a layout missing
    // several views reports only the earliest one.
    missingId: {
      id = R.id.action_check_update;
      // findViewById's generic result is cast on assignment. A view of another class under this id
      // therefore throws ClassCastException rather than failing the null check.
      TextView checkUpdate = rootView.findViewById(id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.action_give_feedback;
      TextView giveFeedback = rootView.findViewById(id);
      if (giveFeedback == null) {
        break missingId;
      }

      id = R.id.action_other_apps;
      TextView otherApps = rootView.findViewById(id);
      if (otherApps == null) {
        break missingId;
      }

      id = R.id.action_privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.action_rate_us;
      TextView rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.action_share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.logo_textview;
      TextView logoTextView = rootView.findViewById(id);
      if (logoTextView == null) {
        break missingId;
      }

      // The view under this id must be the androidx Toolbar class for the cast on assignment to
      // succeed.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, checkUpdate, giveFeedback, otherApps,
          privacyPolicy, rateUs, share, logoTextView, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
