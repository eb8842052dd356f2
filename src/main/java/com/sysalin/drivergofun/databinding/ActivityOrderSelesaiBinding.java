/*
 * Gives typed access to the views of the activity_order_selesai layout. inflate creates the tree
 * and passes it to bind, which finds each required child by id and hands them to the private
 * constructor. Eleven child views are looked up and all must exist. main is the root
 * ConstraintLayout itself, and the result never changes after it is built.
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

public final class ActivityOrderSelesaiBinding implements ViewBinding {
  /**
   * The root view that getRoot() returns; bind stores the same instance in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnLanjut;

  @NonNull
  public final FrameLayout btnSelesaiTugas;

  /**
   * The same object as rootView. bind fills it by casting the root, not by searching.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvBtnLanjut;

  @NonNull
  public final TextView tvCatatanBayar;

  @NonNull
  public final TextView tvDurasi;

  @NonNull
  public final TextView tvJarak;

  @NonNull
  public final TextView tvMetode;

  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTarifBesar;

  @NonNull
  public final TextView tvTujuan;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private ActivityOrderSelesaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnLanjut, @NonNull FrameLayout btnSelesaiTugas,
      @NonNull ConstraintLayout main, @NonNull TextView tvBtnLanjut,
      @NonNull TextView tvCatatanBayar, @NonNull TextView tvDurasi, @NonNull TextView tvJarak,
      @NonNull TextView tvMetode, @NonNull TextView tvPickup, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTarifBesar, @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.btnLanjut = btnLanjut;
    this.btnSelesaiTugas = btnSelesaiTugas;
    this.main = main;
    this.tvBtnLanjut = tvBtnLanjut;
    this.tvCatatanBayar = tvCatatanBayar;
    this.tvDurasi = tvDurasi;
    this.tvJarak = tvJarak;
    this.tvMetode = tvMetode;
    this.tvPickup = tvPickup;
    this.tvSubtitle = tvSubtitle;
    this.tvTarifBesar = tvTarifBesar;
    this.tvTujuan = tvTujuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSelesaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSelesaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout root is returned. The optional parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_order_selesai, parent, false);
    // Callers that pass attachToParent true must supply a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast runs after the btnLanjut and btnSelesaiTugas
   * lookups, so a missing button is reported before a wrong root type is.
   */
  @NonNull
  public static ActivityOrderSelesaiBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order. For example, if tvDurasi is absent, id is left at R.id.tvDurasi
    // and the views after it are never searched.
    missingId: {
      id = R.id.btnLanjut;
      // findChildViewById searches the descendants of rootView. A match of the wrong class fails
      // the cast to the field type with ClassCastException.
      FrameLayout btnLanjut = ViewBindings.findChildViewById(rootView, id);
      if (btnLanjut == null) {
        break missingId;
      }

      id = R.id.btnSelesaiTugas;
      FrameLayout btnSelesaiTugas = ViewBindings.findChildViewById(rootView, id);
      if (btnSelesaiTugas == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvBtnLanjut;
      TextView tvBtnLanjut = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLanjut == null) {
        break missingId;
      }

      id = R.id.tvCatatanBayar;
      TextView tvCatatanBayar = ViewBindings.findChildViewById(rootView, id);
      if (tvCatatanBayar == null) {
        break missingId;
      }

      id = R.id.tvDurasi;
      TextView tvDurasi = ViewBindings.findChildViewById(rootView, id);
      if (tvDurasi == null) {
        break missingId;
      }

      id = R.id.tvJarak;
      TextView tvJarak = ViewBindings.findChildViewById(rootView, id);
      if (tvJarak == null) {
        break missingId;
      }

      id = R.id.tvMetode;
      TextView tvMetode = ViewBindings.findChildViewById(rootView, id);
      if (tvMetode == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTarifBesar;
      TextView tvTarifBesar = ViewBindings.findChildViewById(rootView, id);
      if (tvTarifBesar == null) {
        break missingId;
      }

      id = R.id.tvTujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root goes in as both rootView and
      // main.
      return new ActivityOrderSelesaiBinding((ConstraintLayout) rootView, btnLanjut,
          btnSelesaiTugas, main, tvBtnLanjut, tvCatatanBayar, tvDurasi, tvJarak, tvMetode, tvPickup,
          tvSubtitle, tvTarifBesar, tvTujuan);
    }
    // The labeled block is left only by a break, so id is the lookup that failed. Its resource
    // name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
