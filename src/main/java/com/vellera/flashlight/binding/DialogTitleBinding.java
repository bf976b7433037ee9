/*
 * Wraps the dialog title layout, whose root is itself the title text view, and gives typed access
 * to it through inflate, bind and getRoot.
 */
package com.vellera.flashlight.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellera.flashlight.R;
import com.vellera.flashlight.components.MyTextView;

public final class DialogTitleBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView title;

  private DialogTitleBinding(@NonNull MyTextView rootView, @NonNull MyTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    // No child is searched for here, so a null root is the only missing-view case this method
    // checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a MyTextView or this cast throws ClassCastException; title and getRoot then
    // return the same object.
    MyTextView title = (MyTextView) rootView;

    return new DialogTitleBinding((MyTextView) rootView, title);
  }
}
