/*
 * Holds typed references to the views of the activity_verifikasi_wajah layout. The inflate
 * overloads inflate that layout and delegate to bind, which can also be called on a root inflated
 * elsewhere. bind resolves eleven children by id in a fixed order and takes the root itself as
 * main. It calls the private constructor only when every lookup succeeds, so each public field is
 * non-null. A missing view ends the lookups and throws an exception that names that view's
 * resource.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityVerifikasiWajahBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnAmbil;

  @NonNull
  public final FrameLayout btnKirim;

  @NonNull
  public final FrameLayout flSelfie;

  @NonNull
  public final ImageView ivSelfie;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  /**
   * Set from the root by a cast in bind, not from a child lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressKirim;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBtnAmbil;

  @NonNull
  public final TextView tvBtnKirim;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNanti;

  /**
   * Only bind calls this, and only after every view was found.
   */
  private ActivityVerifikasiWajahBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnAmbil, @NonNull FrameLayout btnKirim,
      @NonNull FrameLayout flSelfie, @NonNull ImageView ivSelfie,
      @NonNull LinearLayout layoutPlaceholder, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressKirim, @NonNull TextView tvBack, @NonNull TextView tvBtnAmbil,
      @NonNull TextView tvBtnKirim, @NonNull TextView tvError, @NonNull TextView tvNanti) {
    this.rootView = rootView;
    this.btnAmbil = btnAmbil;
    this.btnKirim = btnKirim;
    this.flSelfie = flSelfie;
    this.ivSelfie = ivSelfie;
    this.layoutPlaceholder = layoutPlaceholder;
    this.main = main;
    this.progressKirim = progressKirim;
    this.tvBack = tvBack;
    this.tvBtnAmbil = tvBtnAmbil;
    this.tvBtnKirim = tvBtnKirim;
    this.tvError = tvError;
    this.tvNanti = tvNanti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifikasiWajahBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root carries no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifikasiWajahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, when given, only supplies layout params, and
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_verifikasi_wajah, parent, false);
    // Calls addView on parent without a null check, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifikasiWajahBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    // Lookups start with btnAmbil, so if every view were missing, the message would name btnAmbil.
    missingId: {
      id = R.id.btnAmbil;
      FrameLayout btnAmbil = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbil == null) {
        break missingId;
      }

      id = R.id.btnKirim;
      FrameLayout btnKirim = ViewBindings.findChildViewById(rootView, id);
      if (btnKirim == null) {
        break missingId;
      }

      id = R.id.flSelfie;
      FrameLayout flSelfie = ViewBindings.findChildViewById(rootView, id);
      if (flSelfie == null) {
        break missingId;
      }

      id = R.id.ivSelfie;
      ImageView ivSelfie = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfie == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressKirim;
      ProgressBar progressKirim = ViewBindings.findChildViewById(rootView, id);
      if (progressKirim == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBtnAmbil;
      TextView tvBtnAmbil = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAmbil == null) {
        break missingId;
      }

      id = R.id.tvBtnKirim;
      TextView tvBtnKirim = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnKirim == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNanti;
      TextView tvNanti = ViewBindings.findChildViewById(rootView, id);
      if (tvNanti == null) {
        break missingId;
      }

      // Only runs when none of the eleven lookups broke out of the block.
      return new ActivityVerifikasiWajahBinding((ConstraintLayout) rootView, btnAmbil, btnKirim,
          flSelfie, ivSelfie, layoutPlaceholder, main, progressKirim, tvBack, tvBtnAmbil,
          tvBtnKirim, tvError, tvNanti);
    }
    // If tvBtnAmbil were absent, id would still hold R.id.tvBtnAmbil, and this resolves it to its
    // package:id/tvBtnAmbil name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes up through inflate to whoever inflated the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
