/*
 * Binds the views of layout R.layout.activity_register to typed final fields. inflate builds the
 * view tree and hands its root to bind. bind looks up every required child by ID, casts each one
 * to its declared widget type and passes them all to the private constructor. A binding is
 * therefore never created while a view is missing. getRoot returns the inflated root, which is
 * also exposed as main. Instances hold only these references and are created only through bind.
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to ConstraintLayout, so a root of
   * any other type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnRegister;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etHp;

  @NonNull
  public final EditText etKonfirmasi;

  @NonNull
  public final EditText etNama;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPlat;

  /**
   * Same object as rootView. bind assigns it by casting the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressRegister;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBtnRegister;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMasuk;

  @NonNull
  public final TextView tvToggleKonfirmasi;

  @NonNull
  public final TextView tvTogglePassword;

  /**
   * Private, so the only caller is bind, and bind passes a view for every argument.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnRegister, @NonNull EditText etEmail, @NonNull EditText etHp,
      @NonNull EditText etKonfirmasi, @NonNull EditText etNama, @NonNull EditText etPassword,
      @NonNull EditText etPlat, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressRegister, @NonNull TextView tvBack,
      @NonNull TextView tvBtnRegister, @NonNull TextView tvError, @NonNull TextView tvMasuk,
      @NonNull TextView tvToggleKonfirmasi, @NonNull TextView tvTogglePassword) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etEmail = etEmail;
    this.etHp = etHp;
    this.etKonfirmasi = etKonfirmasi;
    this.etNama = etNama;
    this.etPassword = etPassword;
    this.etPlat = etPlat;
    this.main = main;
    this.progressRegister = progressRegister;
    this.tvBack = tvBack;
    this.tvBtnRegister = tvBtnRegister;
    this.tvError = tvError;
    this.tvMasuk = tvMasuk;
    this.tvToggleKonfirmasi = tvToggleKonfirmasi;
    this.tvTogglePassword = tvTogglePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root's layout parameters from the XML are not
    // turned into a container's parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. The returned root is
    // therefore the layout's own root, never parent, and parent still lets the inflater build
    // matching layout parameters.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the ID that failed. For
      // example, if etEmail is absent, id is R.id.etEmail and the btnRegister already found is
      // discarded.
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

      id = R.id.etHp;
      EditText etHp = ViewBindings.findChildViewById(rootView, id);
      if (etHp == null) {
        break missingId;
      }

      id = R.id.etKonfirmasi;
      EditText etKonfirmasi = ViewBindings.findChildViewById(rootView, id);
      if (etKonfirmasi == null) {
        break missingId;
      }

      id = R.id.etNama;
      EditText etNama = ViewBindings.findChildViewById(rootView, id);
      if (etNama == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPlat;
      EditText etPlat = ViewBindings.findChildViewById(rootView, id);
      if (etPlat == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the root. The root itself is
      // taken by cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressRegister;
      ProgressBar progressRegister = ViewBindings.findChildViewById(rootView, id);
      if (progressRegister == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBtnRegister;
      TextView tvBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRegister == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMasuk;
      TextView tvMasuk = ViewBindings.findChildViewById(rootView, id);
      if (tvMasuk == null) {
        break missingId;
      }

      id = R.id.tvToggleKonfirmasi;
      TextView tvToggleKonfirmasi = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleKonfirmasi == null) {
        break missingId;
      }

      id = R.id.tvTogglePassword;
      TextView tvTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTogglePassword == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every @NonNull field receives a real
      // view.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnRegister, etEmail, etHp,
          etKonfirmasi, etNama, etPassword, etPlat, main, progressRegister, tvBack, tvBtnRegister,
          tvError, tvMasuk, tvToggleKonfirmasi, tvTogglePassword);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // with a name such as id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that wants to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
