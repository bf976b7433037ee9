/*
 * Inflates or wraps the color picker dialog layout and hands out typed references to its views, so
 * callers reach them through fields instead of repeated lookups. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind finds each child by id in a fixed order,
 * and either builds the binding or stops at the first absent view and throws NullPointerException
 * naming that id. The binding keeps the root ScrollView for getRoot and exposes the resolved
 * children as final fields set once in the private constructor.
 */
package com.vellera.flashlight.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellera.flashlight.R;
import com.vellera.flashlight.components.ColorPickerSquare;
import com.vellera.flashlight.components.MyEditText;
import com.vellera.flashlight.components.MyTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ColorPickerDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView colorPickerArrow;

  @NonNull
  public final ImageView colorPickerCursor;

  @NonNull
  public final ImageView colorPickerHexArrow;

  @NonNull
  public final RelativeLayout colorPickerHolder;

  @NonNull
  public final ImageView colorPickerHue;

  @NonNull
  public final ImageView colorPickerHueCursor;

  @NonNull
  public final ImageView colorPickerNewColor;

  @NonNull
  public final MyEditText colorPickerNewHex;

  @NonNull
  public final ImageView colorPickerOldColor;

  @NonNull
  public final MyTextView colorPickerOldHex;

  @NonNull
  public final ColorPickerSquare colorPickerSquare;

  /**
   * Takes the views in bind's lookup order and stores the root plus the views exposed as public
   * fields; nothing else is kept.
   */
  private ColorPickerDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView colorPickerArrow, @NonNull RelativeLayout colorPickerBottomHolder,
      @NonNull ImageView colorPickerCursor, @NonNull ImageView colorPickerHexArrow,
      @NonNull RelativeLayout colorPickerHexCodesHolder,
      @NonNull RelativeLayout colorPickerHolder, @NonNull ImageView colorPickerHue,
      @NonNull ImageView colorPickerHueCursor, @NonNull ImageView colorPickerNewColor,
      @NonNull MyEditText colorPickerNewHex, @NonNull MyTextView colorPickerNewHexLabel,
      @NonNull ImageView colorPickerOldColor, @NonNull MyTextView colorPickerOldHex,
      @NonNull ScrollView rootScroll, @NonNull ColorPickerSquare colorPickerSquare,
      @NonNull RelativeLayout colorPickerTopHolder) {
    this.rootView = rootView;
    this.colorPickerArrow = colorPickerArrow;
    this.colorPickerCursor = colorPickerCursor;
    this.colorPickerHexArrow = colorPickerHexArrow;
    this.colorPickerHolder = colorPickerHolder;
    this.colorPickerHue = colorPickerHue;
    this.colorPickerHueCursor = colorPickerHueCursor;
    this.colorPickerNewColor = colorPickerNewColor;
    this.colorPickerNewHex = colorPickerNewHex;
    this.colorPickerOldColor = colorPickerOldColor;
    this.colorPickerOldHex = colorPickerOldHex;
    this.colorPickerSquare = colorPickerSquare;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params
    // suited to that parent, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so inflated and externally supplied roots are checked
    // against the same ids.
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the later lookups, so only the first
    // absent id in this order is reported; the return inside is reached only when every lookup
    // found a view.
    missingId: {
      id = R.id.color_picker_arrow;
      // findViewById searches the root and its descendants and casts to the declared type, so a
      // view with this id but another type throws ClassCastException here instead of reaching the
      // null check.
      ImageView colorPickerArrow = rootView.findViewById(id);
      if (colorPickerArrow == null) {
        break missingId;
      }

      id = R.id.color_picker_bottom_holder;
      RelativeLayout colorPickerBottomHolder = rootView.findViewById(id);
      if (colorPickerBottomHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_cursor;
      ImageView colorPickerCursor = rootView.findViewById(id);
      if (colorPickerCursor == null) {
        break missingId;
      }

      id = R.id.color_picker_hex_arrow;
      ImageView colorPickerHexArrow = rootView.findViewById(id);
      if (colorPickerHexArrow == null) {
        break missingId;
      }

      id = R.id.color_picker_hex_codes_holder;
      RelativeLayout colorPickerHexCodesHolder = rootView.findViewById(id);
      if (colorPickerHexCodesHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_holder;
      RelativeLayout colorPickerHolder = rootView.findViewById(id);
      if (colorPickerHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_hue;
      ImageView colorPickerHue = rootView.findViewById(id);
      if (colorPickerHue == null) {
        break missingId;
      }

      id = R.id.color_picker_hue_cursor;
      ImageView colorPickerHueCursor = rootView.findViewById(id);
      if (colorPickerHueCursor == null) {
        break missingId;
      }

      id = R.id.color_picker_new_color;
      ImageView colorPickerNewColor = rootView.findViewById(id);
      if (colorPickerNewColor == null) {
        break missingId;
      }

      id = R.id.color_picker_new_hex;
      MyEditText colorPickerNewHex = rootView.findViewById(id);
      if (colorPickerNewHex == null) {
        break missingId;
      }

      id = R.id.color_picker_new_hex_label;
      MyTextView colorPickerNewHexLabel = rootView.findViewById(id);
      if (colorPickerNewHexLabel == null) {
        break missingId;
      }

      id = R.id.color_picker_old_color;
      ImageView colorPickerOldColor = rootView.findViewById(id);
      if (colorPickerOldColor == null) {
        break missingId;
      }

      id = R.id.color_picker_old_hex;
      MyTextView colorPickerOldHex = rootView.findViewById(id);
      if (colorPickerOldHex == null) {
        break missingId;
      }

      // The root itself must be a ScrollView, otherwise this cast throws ClassCastException before
      // the last two lookups run.
      ScrollView rootScroll = (ScrollView) rootView;

      id = R.id.color_picker_square;
      ColorPickerSquare colorPickerSquare = rootView.findViewById(id);
      if (colorPickerSquare == null) {
        break missingId;
      }

      id = R.id.color_picker_top_holder;
      RelativeLayout colorPickerTopHolder = rootView.findViewById(id);
      if (colorPickerTopHolder == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; rootScroll is the same object.
      return new ColorPickerDialogBinding((ScrollView) rootView, colorPickerArrow,
          colorPickerBottomHolder, colorPickerCursor, colorPickerHexArrow, colorPickerHexCodesHolder,
          colorPickerHolder, colorPickerHue, colorPickerHueCursor, colorPickerNewColor,
          colorPickerNewHex, colorPickerNewHexLabel, colorPickerOldColor, colorPickerOldHex,
          rootScroll, colorPickerSquare, colorPickerTopHolder);
    }
    // getResourceName gives the package:type/entry form of the id, for example
    // com.vellera.flashlight:id/color_picker_square.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if color_picker_hue is absent, id still holds R.id.color_picker_hue, so the message
    // ends with that entry and the lookups after it never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
