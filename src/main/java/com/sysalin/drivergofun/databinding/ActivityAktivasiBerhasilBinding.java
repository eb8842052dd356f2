/*
 * Gives typed, final references to the views of the activity_aktivasi_berhasil layout. Callers
 * either call inflate, which builds the tree and hands it to bind, or call bind on a tree they
 * already have. bind finds each required child by id and throws if one is absent, so a returned
 * instance always has every field filled.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityAktivasiBerhasilBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to ConstraintLayout, so the layout root must be
   * of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnMulai;

  /**
   * The same object as rootView, taken by a cast rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvBtnMulai;

  @NonNull
  public final TextView tvStatusKtp;

  @NonNull
  public final TextView tvStatusSelfie;

  @NonNull
  public final TextView tvStatusSkck;

  @NonNull
  public final TextView tvStatusStnk;

  private ActivityAktivasiBerhasilBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnMulai, @NonNull ConstraintLayout main, @NonNull TextView tvBtnMulai,
      @NonNull TextView tvStatusKtp, @NonNull TextView tvStatusSelfie,
      @NonNull TextView tvStatusSkck, @NonNull TextView tvStatusStnk) {
    this.rootView = rootView;
    this.btnMulai = btnMulai;
    this.main = main;
    this.tvBtnMulai = tvBtnMulai;
    this.tvStatusKtp = tvStatusKtp;
    this.tvStatusSelfie = tvStatusSelfie;
    this.tvStatusSkck = tvStatusSkck;
    this.tvStatusStnk = tvStatusStnk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAktivasiBerhasilBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is attached to nothing and gets no layout params built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAktivasiBerhasilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params. Attaching
    // happens below, where attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_aktivasi_berhasil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAktivasiBerhasilBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnMulai;
      FrameLayout btnMulai = ViewBindings.findChildViewById(rootView, id);
      if (btnMulai == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only once
      // btnMulai has been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvBtnMulai;
      TextView tvBtnMulai = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMulai == null) {
        break missingId;
      }

      id = R.id.tvStatusKtp;
      TextView tvStatusKtp = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusKtp == null) {
        break missingId;
      }

      id = R.id.tvStatusSelfie;
      TextView tvStatusSelfie = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSelfie == null) {
        break missingId;
      }

      id = R.id.tvStatusSkck;
      TextView tvStatusSkck = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSkck == null) {
        break missingId;
      }

      id = R.id.tvStatusStnk;
      TextView tvStatusStnk = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusStnk == null) {
        break missingId;
      }

      return new ActivityAktivasiBerhasilBinding((ConstraintLayout) rootView, btnMulai, main,
          tvBtnMulai, tvStatusKtp, tvStatusSelfie, tvStatusSkck, tvStatusStnk);
    }
    // id holds the last id tried, so the message names the first missing view in lookup order,
    // such as package:id/tvStatusSkck when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
