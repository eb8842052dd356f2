/*
 * Binds the activity_main layout to typed, final fields: eleven views found by id, plus the root,
 * exposed as both rootView and main. inflate builds the tree and hands it to bind, and bind can
 * also wrap a tree the caller already has. It looks the ids up in a fixed order and either fills
 * every field or throws for the first missing one.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to ConstraintLayout, so the layout root must be
   * of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnLogin;

  @NonNull
  public final FrameLayout btnRegister;

  /**
   * etEmail and etPassword must be EditText views in the layout; any other class fails the
   * implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final TextView tvBtnLogin;

  @NonNull
  public final TextView tvBtnRegister;

  @NonNull
  public final TextView tvDaftar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLupaPassword;

  @NonNull
  public final TextView tvTogglePassword;

  /**
   * Only bind calls this. The TextView parameters share a type, so passing two of them in swapped
   * order would still compile but would bind the wrong views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnLogin,
      @NonNull FrameLayout btnRegister, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progressLogin,
      @NonNull TextView tvBtnLogin, @NonNull TextView tvBtnRegister, @NonNull TextView tvDaftar,
      @NonNull TextView tvError, @NonNull TextView tvLupaPassword,
      @NonNull TextView tvTogglePassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.main = main;
    this.progressLogin = progressLogin;
    this.tvBtnLogin = tvBtnLogin;
    this.tvBtnRegister = tvBtnRegister;
    this.tvDaftar = tvDaftar;
    this.tvError = tvError;
    this.tvLupaPassword = tvLupaPassword;
    this.tvTogglePassword = tvTogglePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root for bind; with true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnLogin;
      FrameLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      FrameLayout btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, which is reached only after
      // btnLogin, btnRegister, etEmail and etPassword were found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressLogin;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.tvBtnLogin;
      TextView tvBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLogin == null) {
        break missingId;
      }

      id = R.id.tvBtnRegister;
      TextView tvBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRegister == null) {
        break missingId;
      }

      id = R.id.tvDaftar;
      TextView tvDaftar = ViewBindings.findChildViewById(rootView, id);
      if (tvDaftar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLupaPassword;
      TextView tvLupaPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLupaPassword == null) {
        break missingId;
      }

      id = R.id.tvTogglePassword;
      TextView tvTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTogglePassword == null) {
        break missingId;
      }

      // The root view goes in twice, once as rootView and once through main, and both are the same
      // object.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnLogin, btnRegister, etEmail,
          etPassword, main, progressLogin, tvBtnLogin, tvBtnRegister, tvDaftar, tvError,
          tvLupaPassword, tvTogglePassword);
    }
    // id still holds the last id tried. For example, if tvDaftar and tvError are both absent,
    // lookups stop at tvDaftar and the message names it, in the form package:id/tvDaftar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
