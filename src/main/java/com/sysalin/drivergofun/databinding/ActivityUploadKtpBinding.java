/*
 * Binds the views of layout R.layout.activity_upload_ktp, whose root is a ConstraintLayout, to
 * typed final fields. inflate creates the tree and passes its root to bind. bind finds eleven
 * required descendants by ID in field order and passes them with the root to the private
 * constructor. The first view that cannot be found stops bind with an exception naming its
 * resource. The root is reachable through both getRoot and main.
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

public final class ActivityUploadKtpBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to ConstraintLayout, so any other root type
   * throws ClassCastException.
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
  public final ImageView ivKtp;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  /**
   * Same object as rootView, assigned by cast rather than lookup.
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
   * Private, so bind is the only way to build one, and bind passes every view non-null.
   */
  private ActivityUploadKtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnKirim, @NonNull FrameLayout btnPilih, @NonNull FrameLayout flPreview,
      @NonNull ImageView ivKtp, @NonNull LinearLayout layoutPlaceholder,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progressKirim,
      @NonNull TextView tvBack, @NonNull TextView tvBtnKirim, @NonNull TextView tvBtnPilih,
      @NonNull TextView tvError, @NonNull TextView tvNanti) {
    this.rootView = rootView;
    this.btnKirim = btnKirim;
    this.btnPilih = btnPilih;
    this.flPreview = flPreview;
    this.ivKtp = ivKtp;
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
  public static ActivityUploadKtpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadKtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and attaching happens by hand below, so the root
    // returned is the layout root, never parent.
    View root = inflater.inflate(R.layout.activity_upload_ktp, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadKtpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it naming the missing view. For
      // example, if ivKtp is absent, id is R.id.ivKtp.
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

      id = R.id.ivKtp;
      ImageView ivKtp = ViewBindings.findChildViewById(rootView, id);
      if (ivKtp == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      // findChildViewById only searches the root's descendants, so the root is cast rather than
      // looked up.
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

      // Reached only when all eleven lookups succeeded.
      return new ActivityUploadKtpBinding((ConstraintLayout) rootView, btnKirim, btnPilih,
          flPreview, ivKtp, layoutPlaceholder, main, progressKirim, tvBack, tvBtnKirim, tvBtnPilih,
          tvError, tvNanti);
    }
    // getResourceName yields the package:type/entry form, so the message ends with a name such as
    // id/tvNanti.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException, so callers must catch that type to
    // handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
