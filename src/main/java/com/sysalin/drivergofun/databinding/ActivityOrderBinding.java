/*
 * Holds typed references to the views of the activity_order layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree and passes it to bind, which finds each
 * required child by id and hands them all to the private constructor. bind can also be called
 * directly on a tree that was inflated elsewhere. A binding exists only if all seventeen looked-up
 * child views were found, and no field changes after construction.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityOrderBinding implements ViewBinding {
  /**
   * The top view of the bound tree. bind stores the same object here and in main, so both refer to
   * one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnTerima;

  @NonNull
  public final FrameLayout btnTolak;

  @NonNull
  public final LinearLayout layoutKosong;

  @NonNull
  public final LinearLayout layoutOrder;

  /**
   * Not a child lookup: bind fills this by casting the root itself, so it is always the same
   * object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressTerima;

  @NonNull
  public final ProgressBar progressTimer;

  @NonNull
  public final TextView tvBtnTerima;

  @NonNull
  public final TextView tvCatatan;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHarga;

  @NonNull
  public final TextView tvJarak;

  @NonNull
  public final TextView tvKendaraan;

  @NonNull
  public final TextView tvMetode;

  @NonNull
  public final TextView tvPenumpang;

  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTujuan;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityOrderBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnTerima,
      @NonNull FrameLayout btnTolak, @NonNull LinearLayout layoutKosong,
      @NonNull LinearLayout layoutOrder, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressTerima, @NonNull ProgressBar progressTimer,
      @NonNull TextView tvBtnTerima, @NonNull TextView tvCatatan, @NonNull TextView tvError,
      @NonNull TextView tvHarga, @NonNull TextView tvJarak, @NonNull TextView tvKendaraan,
      @NonNull TextView tvMetode, @NonNull TextView tvPenumpang, @NonNull TextView tvPickup,
      @NonNull TextView tvTimer, @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.btnTerima = btnTerima;
    this.btnTolak = btnTolak;
    this.layoutKosong = layoutKosong;
    this.layoutOrder = layoutOrder;
    this.main = main;
    this.progressTerima = progressTerima;
    this.progressTimer = progressTimer;
    this.tvBtnTerima = tvBtnTerima;
    this.tvCatatan = tvCatatan;
    this.tvError = tvError;
    this.tvHarga = tvHarga;
    this.tvJarak = tvJarak;
    this.tvKendaraan = tvKendaraan;
    this.tvMetode = tvMetode;
    this.tvPenumpang = tvPenumpang;
    this.tvPickup = tvPickup;
    this.tvTimer = tvTimer;
    this.tvTujuan = tvTujuan;
  }

  /**
   * Returns the exact view that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes are not resolved against any container, and
   * the tree stays detached until the caller attaches it.
   */
  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself. A given parent
    // only supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast runs only after the first four lookups succeed,
   * so a missing button or layout is reported before a wrong root type is.
   */
  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup sets id before it searches, so a failed search leaves id naming that view. For
    // example, if btnTerima and btnTolak are found but layoutKosong is not, the block exits with
    // id = R.id.layoutKosong and no later view is searched.
    missingId: {
      id = R.id.btnTerima;
      // findChildViewById searches the descendants of rootView. The result is cast to the declared
      // type, so a view with a matching id but another class throws ClassCastException.
      FrameLayout btnTerima = ViewBindings.findChildViewById(rootView, id);
      if (btnTerima == null) {
        break missingId;
      }

      id = R.id.btnTolak;
      FrameLayout btnTolak = ViewBindings.findChildViewById(rootView, id);
      if (btnTolak == null) {
        break missingId;
      }

      id = R.id.layoutKosong;
      LinearLayout layoutKosong = ViewBindings.findChildViewById(rootView, id);
      if (layoutKosong == null) {
        break missingId;
      }

      id = R.id.layoutOrder;
      LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      // The root needs no null check because it is not looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressTerima;
      ProgressBar progressTerima = ViewBindings.findChildViewById(rootView, id);
      if (progressTerima == null) {
        break missingId;
      }

      id = R.id.progressTimer;
      ProgressBar progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      id = R.id.tvBtnTerima;
      TextView tvBtnTerima = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTerima == null) {
        break missingId;
      }

      id = R.id.tvCatatan;
      TextView tvCatatan = ViewBindings.findChildViewById(rootView, id);
      if (tvCatatan == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvHarga;
      TextView tvHarga = ViewBindings.findChildViewById(rootView, id);
      if (tvHarga == null) {
        break missingId;
      }

      id = R.id.tvJarak;
      TextView tvJarak = ViewBindings.findChildViewById(rootView, id);
      if (tvJarak == null) {
        break missingId;
      }

      id = R.id.tvKendaraan;
      TextView tvKendaraan = ViewBindings.findChildViewById(rootView, id);
      if (tvKendaraan == null) {
        break missingId;
      }

      id = R.id.tvMetode;
      TextView tvMetode = ViewBindings.findChildViewById(rootView, id);
      if (tvMetode == null) {
        break missingId;
      }

      id = R.id.tvPenumpang;
      TextView tvPenumpang = ViewBindings.findChildViewById(rootView, id);
      if (tvPenumpang == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is passed twice, as rootView and
      // as main.
      return new ActivityOrderBinding((ConstraintLayout) rootView, btnTerima, btnTolak,
          layoutKosong, layoutOrder, main, progressTerima, progressTimer, tvBtnTerima, tvCatatan,
          tvError, tvHarga, tvJarak, tvKendaraan, tvMetode, tvPenumpang, tvPickup, tvTimer,
          tvTujuan);
    }
    // Reached only by a break, so id is the first missing view. getResourceName turns it into a
    // readable name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
