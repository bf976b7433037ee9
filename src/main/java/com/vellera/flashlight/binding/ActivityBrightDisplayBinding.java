/*
 * Holds typed references to the bright display screen's views, built by the same inflate-then-bind
 * path as the other bindings. inflate creates the layout and may add it to a parent. bind looks up
 * bright_display and change_color under the root and returns a binding, or throws
 * NullPointerException naming the first id it could not find.
 */
package com.vellera.flashlight.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellera.flashlight.R;

public final class ActivityBrightDisplayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout brightDisplay;

  @NonNull
  public final TextView changeColor;

  private ActivityBrightDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout brightDisplay, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView changeColor) {
    this.rootView = rootView;
    this.brightDisplay = brightDisplay;
    this.changeColor = changeColor;
  }

  /**
   * Returns the ConstraintLayout that bind was given as its root.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrightDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrightDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_bright_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrightDisplayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bright_display;
      // The result is cast on assignment, so a bright_display view that is not a FrameLayout
      // throws ClassCastException before the null check. The same holds for change_color and
      // TextView.
      FrameLayout brightDisplay = rootView.findViewById(id);
      if (brightDisplay == null) {
        break missingId;
      }

      // rootLayout is the root itself, taken by cast rather than lookup, so it cannot be missing.
      // A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.change_color;
      TextView changeColor = rootView.findViewById(id);
      if (changeColor == null) {
        break missingId;
      }

      // This line is reached only once both lookups and the root cast have passed.
      return new ActivityBrightDisplayBinding((ConstraintLayout) rootView, brightDisplay, rootLayout,
          changeColor);
    }
    // This names the first id not found; if only change_color is absent, that entry is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned for a layout without a required id; the exception carries the entry's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
