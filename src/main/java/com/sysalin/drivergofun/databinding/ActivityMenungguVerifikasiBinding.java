/*
 * Binds the views of one layout to typed fields. inflate creates the tree, and bind looks up each
 * required child by id in a fixed order. bind throws a NullPointerException naming the first id it
 * cannot find, so a returned instance has every field set. The ConstraintLayout root is reachable
 * through both getRoot() and main.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityMenungguVerifikasiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnUlang;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressTunggu;

  @NonNull
  public final TextView tvBtnUlang;

  @NonNull
  public final TextView tvCatatan;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the arguments is null.
   */
  private ActivityMenungguVerifikasiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnUlang, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressTunggu, @NonNull TextView tvBtnUlang,
      @NonNull TextView tvCatatan, @NonNull TextView tvIcon, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUlang = btnUlang;
    this.main = main;
    this.progressTunggu = progressTunggu;
    this.tvBtnUlang = tvBtnUlang;
    this.tvCatatan = tvCatatan;
    this.tvIcon = tvIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenungguVerifikasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenungguVerifikasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutInflater can build matching layout params. Attaching
    // is left to the check below, so bind sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_menunggu_verifikasi, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenungguVerifikasiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnUlang;
      FrameLayout btnUlang = ViewBindings.findChildViewById(rootView, id);
      if (btnUlang == null) {
        break missingId;
      }

      // main is the root view cast, not looked up, so it needs no null check. A root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressTunggu;
      ProgressBar progressTunggu = ViewBindings.findChildViewById(rootView, id);
      if (progressTunggu == null) {
        break missingId;
      }

      id = R.id.tvBtnUlang;
      TextView tvBtnUlang = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnUlang == null) {
        break missingId;
      }

      id = R.id.tvCatatan;
      TextView tvCatatan = ViewBindings.findChildViewById(rootView, id);
      if (tvCatatan == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only if the block was not left early; the root is cast a second time for the rootView
      // field and is the same object as main.
      return new ActivityMenungguVerifikasiBinding((ConstraintLayout) rootView, btnUlang, main,
          progressTunggu, tvBtnUlang, tvCatatan, tvIcon, tvMessage, tvTitle);
    }
    // id still holds the first id that failed. For example, with tvIcon and tvTitle both absent,
    // tvIcon is checked first, so only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
