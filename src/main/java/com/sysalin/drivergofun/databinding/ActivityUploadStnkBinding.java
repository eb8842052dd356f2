/*
 * Holds typed references to the views of the activity_upload_stnk layout. Both inflate overloads
 * inflate that layout and pass the root to bind, and bind can also be called directly on a root
 * inflated elsewhere. bind looks up eleven children by id in a fixed order and treats the root as
 * main. It builds the instance only when every lookup succeeds, so each public field is non-null.
 * Otherwise it throws with the resource name of the first view it could not find.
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

public final class ActivityUploadStnkBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes in the same object it stores in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnKirim;

  @NonNull
  public final FrameLayout btnPilih;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivStnk;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  /**
   * This is the layout root cast directly, not a found child, so it is always the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressKirim;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBtnKirim;

  @NonNull
  public final TextView tvBtnPilih;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNanti;

  /**
   * Reachable only from bind after all lookups succeed, so no argument can be null.
   */
  private ActivityUploadStnkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnKirim, @NonNull FrameLayout btnPilih,
      @NonNull FrameLayout flPreview, @NonNull ImageView ivStnk,
      @NonNull LinearLayout layoutPlaceholder, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressKirim, @NonNull TextView tvBack, @NonNull TextView tvBtnKirim,
      @NonNull TextView tvBtnPilih, @NonNull TextView tvError, @NonNull TextView tvNanti) {
    this.rootView = rootView;
    this.btnKirim = btnKirim;
    this.btnPilih = btnPilih;
    this.flPreview = flPreview;
    this.ivStnk = ivStnk;
    this.layoutPlaceholder = layoutPlaceholder;
    this.main = main;
    this.progressKirim = progressKirim;
    this.tvBack = tvBack;
    this.tvBtnKirim = tvBtnKirim;
    this.tvBtnPilih = tvBtnPilih;
    this.tvError = tvError;
    this.tvNanti = tvNanti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadStnkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadStnkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so attaching stays under this method's control; a given parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_upload_stnk, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadStnkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    // If several ids are absent, only the first in this lookup order ends up in id and in the
    // message.
    missingId: {
      id = R.id.btnKirim;
      FrameLayout btnKirim = ViewBindings.findChildViewById(rootView, id);
      if (btnKirim == null) {
        break missingId;
      }

      id = R.id.btnPilih;
      FrameLayout btnPilih = ViewBindings.findChildViewById(rootView, id);
      if (btnPilih == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.ivStnk;
      ImageView ivStnk = ViewBindings.findChildViewById(rootView, id);
      if (ivStnk == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      // Cast instead of lookup because main is the root; a root of another type throws
      // ClassCastException here, after the first five lookups have run.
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

      id = R.id.tvBtnKirim;
      TextView tvBtnKirim = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnKirim == null) {
        break missingId;
      }

      id = R.id.tvBtnPilih;
      TextView tvBtnPilih = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPilih == null) {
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

      // Reached only once all eleven lookups have returned views.
      return new ActivityUploadStnkBinding((ConstraintLayout) rootView, btnKirim, btnPilih,
          flPreview, ivStnk, layoutPlaceholder, main, progressKirim, tvBack, tvBtnKirim, tvBtnPilih,
          tvError, tvNanti);
    }
    // For example, if ivStnk is absent, id still holds R.id.ivStnk here, and the name resolves to
    // its package:id/ivStnk form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so inflate callers see it without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
