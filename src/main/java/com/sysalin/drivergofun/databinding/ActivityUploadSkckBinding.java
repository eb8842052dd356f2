/*
 * Holds typed references to the views of the activity_upload_skck layout, so callers skip repeated
 * id lookups. Callers get an instance from an inflate overload, which inflates the layout and
 * passes its root to bind, or they call bind directly on a root that is already inflated. bind
 * looks up each required child by id in a fixed order. The private constructor runs only after
 * every lookup has succeeded, so every public field is non-null. A missing child stops the lookups
 * and raises an exception that names that view's resource id.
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

public final class ActivityUploadSkckBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind stores this same object in
   * main as well.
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
  public final ImageView ivSkck;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  /**
   * This is the layout root itself, not a child, so it is the same instance as rootView.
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
  public final TextView tvNamaFile;

  @NonNull
  public final TextView tvNanti;

  @NonNull
  public final TextView tvPlaceholderIcon;

  @NonNull
  public final TextView tvPlaceholderTitle;

  /**
   * Private, and called only from bind once every lookup has returned a view, which is what backs
   * the NonNull annotations on the fields.
   */
  private ActivityUploadSkckBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnKirim, @NonNull FrameLayout btnPilih,
      @NonNull FrameLayout flPreview, @NonNull ImageView ivSkck,
      @NonNull LinearLayout layoutPlaceholder, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressKirim, @NonNull TextView tvBack, @NonNull TextView tvBtnKirim,
      @NonNull TextView tvBtnPilih, @NonNull TextView tvError, @NonNull TextView tvNamaFile,
      @NonNull TextView tvNanti, @NonNull TextView tvPlaceholderIcon,
      @NonNull TextView tvPlaceholderTitle) {
    this.rootView = rootView;
    this.btnKirim = btnKirim;
    this.btnPilih = btnPilih;
    this.flPreview = flPreview;
    this.ivSkck = ivSkck;
    this.layoutPlaceholder = layoutPlaceholder;
    this.main = main;
    this.progressKirim = progressKirim;
    this.tvBack = tvBack;
    this.tvBtnKirim = tvBtnKirim;
    this.tvBtnPilih = tvBtnPilih;
    this.tvError = tvError;
    this.tvNamaFile = tvNamaFile;
    this.tvNanti = tvNanti;
    this.tvPlaceholderIcon = tvPlaceholderIcon;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadSkckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadSkckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself; a non-null parent still
    // supplies layout params, and attachment happens through addView below.
    View root = inflater.inflate(R.layout.activity_upload_skck, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUploadSkckBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    // The lookups run in this fixed order, so when several views are missing only the first one in
    // this order is reported.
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

      id = R.id.ivSkck;
      ImageView ivSkck = ViewBindings.findChildViewById(rootView, id);
      if (ivSkck == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      // main is the root itself, so it is cast rather than searched for; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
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

      id = R.id.tvNamaFile;
      TextView tvNamaFile = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaFile == null) {
        break missingId;
      }

      id = R.id.tvNanti;
      TextView tvNanti = ViewBindings.findChildViewById(rootView, id);
      if (tvNanti == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderIcon;
      TextView tvPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderIcon == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderTitle;
      TextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast again to fill the
      // rootView parameter.
      return new ActivityUploadSkckBinding((ConstraintLayout) rootView, btnKirim, btnPilih,
          flPreview, ivSkck, layoutPlaceholder, main, progressKirim, tvBack, tvBtnKirim,
          tvBtnPilih, tvError, tvNamaFile, tvNanti, tvPlaceholderIcon, tvPlaceholderTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // tvError gives a message ending in id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause or
    // catch block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
