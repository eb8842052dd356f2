/*
 * Binds the activity_edit_profil layout to typed, final fields: nine views found by id, plus the
 * root, exposed as both rootView and main. inflate creates the tree and passes it to bind. bind
 * checks each id in order and either returns a fully filled binding or throws, naming the first
 * missing view.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityEditProfilBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout root must
   * be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnSimpan;

  /**
   * etNama and etNoHp must be EditText views in the layout; for any other view class, the lookup's
   * implicit cast throws ClassCastException.
   */
  @NonNull
  public final EditText etNama;

  @NonNull
  public final EditText etNoHp;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressSimpan;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBtnSimpan;

  @NonNull
  public final TextView tvEmailRO;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPlatRO;

  private ActivityEditProfilBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnSimpan,
      @NonNull EditText etNama, @NonNull EditText etNoHp, @NonNull LinearLayout main,
      @NonNull ProgressBar progressSimpan, @NonNull TextView tvBack, @NonNull TextView tvBtnSimpan,
      @NonNull TextView tvEmailRO, @NonNull TextView tvError, @NonNull TextView tvPlatRO) {
    this.rootView = rootView;
    this.btnSimpan = btnSimpan;
    this.etNama = etNama;
    this.etNoHp = etNoHp;
    this.main = main;
    this.progressSimpan = progressSimpan;
    this.tvBack = tvBack;
    this.tvBtnSimpan = tvBtnSimpan;
    this.tvEmailRO = tvEmailRO;
    this.tvError = tvError;
    this.tvPlatRO = tvPlatRO;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfilBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, which bind needs; with true it
    // would return parent. Attaching is done by hand below and needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_profil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfilBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnSimpan;
      // findChildViewById searches rootView's descendants but not rootView itself, so an id placed
      // on the root would count as missing.
      FrameLayout btnSimpan = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpan == null) {
        break missingId;
      }

      id = R.id.etNama;
      EditText etNama = ViewBindings.findChildViewById(rootView, id);
      if (etNama == null) {
        break missingId;
      }

      id = R.id.etNoHp;
      EditText etNoHp = ViewBindings.findChildViewById(rootView, id);
      if (etNoHp == null) {
        break missingId;
      }

      // The root cast happens after three lookups, so a wrongly typed root shows up as
      // ClassCastException only when btnSimpan, etNama and etNoHp all exist.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressSimpan;
      ProgressBar progressSimpan = ViewBindings.findChildViewById(rootView, id);
      if (progressSimpan == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBtnSimpan;
      TextView tvBtnSimpan = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSimpan == null) {
        break missingId;
      }

      id = R.id.tvEmailRO;
      TextView tvEmailRO = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRO == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPlatRO;
      TextView tvPlatRO = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatRO == null) {
        break missingId;
      }

      return new ActivityEditProfilBinding((LinearLayout) rootView, btnSimpan, etNama, etNoHp, main,
          progressSimpan, tvBack, tvBtnSimpan, tvEmailRO, tvError, tvPlatRO);
    }
    // id is the last id tried. If tvBack is the first absent view, later ones such as tvError are
    // never looked up, and the message names only tvBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
