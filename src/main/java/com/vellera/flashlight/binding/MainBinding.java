/*
 * Binds the main activity layout: inflate builds it from its resource, and bind resolves the
 * brightness, flashlight and stroboscope controls by id under the root LinearLayout. Any lookup
 * that finds nothing ends bind with NullPointerException naming the first absent id, so a returned
 * binding holds only non-null views.
 */
package com.vellera.flashlight.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellera.flashlight.R;

public final class MainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brightDisplayBtn;

  @NonNull
  public final ImageView flashlightBtn;

  @NonNull
  public final SeekBar stroboscopeBar;

  @NonNull
  public final ImageView stroboscopeBtn;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull ImageView brightDisplayBtn,
      @NonNull ImageView flashlightBtn, @NonNull LinearLayout rootLayout,
      @NonNull SeekBar stroboscopeBar, @NonNull ImageView stroboscopeBtn) {
    this.rootView = rootView;
    this.brightDisplayBtn = brightDisplayBtn;
    this.flashlightBtn = flashlightBtn;
    this.stroboscopeBar = stroboscopeBar;
    this.stroboscopeBtn = stroboscopeBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done through addView rather than by the inflater, and a true attachToParent
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in this order and stop at the first null; for example, an absent flashlight_btn
    // reports that id, and stroboscope_bar is never searched.
    missingId: {
      id = R.id.bright_display_btn;
      ImageView brightDisplayBtn = rootView.findViewById(id);
      if (brightDisplayBtn == null) {
        break missingId;
      }

      id = R.id.flashlight_btn;
      ImageView flashlightBtn = rootView.findViewById(id);
      if (flashlightBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first two
      // lookups have already succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.stroboscope_bar;
      SeekBar stroboscopeBar = rootView.findViewById(id);
      if (stroboscopeBar == null) {
        break missingId;
      }

      id = R.id.stroboscope_btn;
      ImageView stroboscopeBtn = rootView.findViewById(id);
      if (stroboscopeBtn == null) {
        break missingId;
      }

      // rootLayout and the cast rootView are the same object; the constructor keeps rootView for
      // getRoot.
      return new MainBinding((LinearLayout) rootView, brightDisplayBtn, flashlightBtn, rootLayout,
          stroboscopeBar, stroboscopeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
