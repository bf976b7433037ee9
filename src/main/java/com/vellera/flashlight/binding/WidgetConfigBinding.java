/*
 * Binds the widget configuration layout, a ConstraintLayout root holding two image views, a seek
 * bar, its container and a save button. inflate builds the tree from its resource and defers to
 * bind. bind looks each view up by id, builds the binding once all are found, and otherwise throws
 * NullPointerException naming the first absent id.
 */
package com.vellera.flashlight.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellera.flashlight.R;

public final class WidgetConfigBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configImage;

  @NonNull
  public final Button configSave;

  @NonNull
  public final ImageView configWidgetColor;

  @NonNull
  public final SeekBar configWidgetSeekbar;

  private WidgetConfigBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView configImage,
      @NonNull Button configSave, @NonNull ImageView configWidgetColor,
      @NonNull SeekBar configWidgetSeekbar, @NonNull ConstraintLayout seekbarContainer) {
    this.rootView = rootView;
    this.configImage = configImage;
    this.configSave = configSave;
    this.configWidgetColor = configWidgetColor;
    this.configWidgetSeekbar = configWidgetSeekbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // that parent; attaching, if requested, is left to addView.
    View root = inflater.inflate(R.layout.widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The root is not cast until the constructor call, so a root of another type passes every
    // lookup and fails only there with ClassCastException.
    missingId: {
      id = R.id.config_image;
      ImageView configImage = rootView.findViewById(id);
      if (configImage == null) {
        break missingId;
      }

      id = R.id.config_save;
      Button configSave = rootView.findViewById(id);
      if (configSave == null) {
        break missingId;
      }

      id = R.id.config_widget_color;
      ImageView configWidgetColor = rootView.findViewById(id);
      if (configWidgetColor == null) {
        break missingId;
      }

      id = R.id.config_widget_seekbar;
      SeekBar configWidgetSeekbar = rootView.findViewById(id);
      if (configWidgetSeekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_container;
      // The container is fetched as a ConstraintLayout, so a view with this id but another type
      // throws ClassCastException rather than being reported as missing.
      ConstraintLayout seekbarContainer = rootView.findViewById(id);
      if (seekbarContainer == null) {
        break missingId;
      }

      return new WidgetConfigBinding((ConstraintLayout) rootView, configImage, configSave,
          configWidgetColor, configWidgetSeekbar, seekbarContainer);
    }
    // Example: if config_save is absent, id was last set to R.id.config_save, so the message names
    // that resource and the color and seek bar lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
