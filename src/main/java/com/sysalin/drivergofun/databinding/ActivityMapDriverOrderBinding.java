/*
 * Holds typed references to the views of one inflated layout, so callers do not repeat id lookups.
 * Instances come only from inflate, which builds the view tree and passes it to bind, or from bind
 * itself when a tree already exists. bind resolves each id in a fixed order. It either returns a
 * fully populated object or throws on the first id it cannot find, so every public field is
 * non-null once an instance exists. The root ConstraintLayout is exposed twice, through getRoot()
 * and through the field main.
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

import org.osmdroid.views.MapView;

/**
 * Final and immutable: every field is assigned once in the private constructor, so a binding
 * always reflects the tree it was built from and is never re-pointed at new views.
 */
public final class ActivityMapDriverOrderBinding implements ViewBinding {
  /**
   * Outermost view of the tree; getRoot() returns it, and bind stores the same object in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerAtas;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout btnAksi;

  @NonNull
  public final FrameLayout btnChat;

  @NonNull
  public final FrameLayout btnMyLocation;

  @NonNull
  public final FrameLayout btnNavigasi;

  @NonNull
  public final FrameLayout btnTelepon;

  @NonNull
  public final LinearLayout layoutFab;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as the osmdroid MapView, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar progressAksi;

  @NonNull
  public final TextView tvAlamat;

  @NonNull
  public final TextView tvBatal;

  @NonNull
  public final TextView tvBtnAksi;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvHarga;

  @NonNull
  public final TextView tvInstruksi;

  @NonNull
  public final TextView tvJarak;

  @NonNull
  public final TextView tvJarakKe;

  @NonNull
  public final TextView tvLabelAlamat;

  @NonNull
  public final TextView tvMetode;

  @NonNull
  public final TextView tvPenumpang;

  @NonNull
  public final TextView tvStatusStep;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView viewDot;

  private ActivityMapDriverOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerAtas, @NonNull LinearLayout bottomSheet,
      @NonNull FrameLayout btnAksi, @NonNull FrameLayout btnChat,
      @NonNull FrameLayout btnMyLocation, @NonNull FrameLayout btnNavigasi,
      @NonNull FrameLayout btnTelepon, @NonNull LinearLayout layoutFab,
      @NonNull ConstraintLayout main, @NonNull MapView mapView, @NonNull ProgressBar progressAksi,
      @NonNull TextView tvAlamat, @NonNull TextView tvBatal, @NonNull TextView tvBtnAksi,
      @NonNull TextView tvEta, @NonNull TextView tvHarga, @NonNull TextView tvInstruksi,
      @NonNull TextView tvJarak, @NonNull TextView tvJarakKe, @NonNull TextView tvLabelAlamat,
      @NonNull TextView tvMetode, @NonNull TextView tvPenumpang, @NonNull TextView tvStatusStep,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStep3,
      @NonNull TextView viewDot) {
    this.rootView = rootView;
    this.bannerAtas = bannerAtas;
    this.bottomSheet = bottomSheet;
    this.btnAksi = btnAksi;
    this.btnChat = btnChat;
    this.btnMyLocation = btnMyLocation;
    this.btnNavigasi = btnNavigasi;
    this.btnTelepon = btnTelepon;
    this.layoutFab = layoutFab;
    this.main = main;
    this.mapView = mapView;
    this.progressAksi = progressAksi;
    this.tvAlamat = tvAlamat;
    this.tvBatal = tvBatal;
    this.tvBtnAksi = tvBtnAksi;
    this.tvEta = tvEta;
    this.tvHarga = tvHarga;
    this.tvInstruksi = tvInstruksi;
    this.tvJarak = tvJarak;
    this.tvJarakKe = tvJarakKe;
    this.tvLabelAlamat = tvLabelAlamat;
    this.tvMetode = tvMetode;
    this.tvPenumpang = tvPenumpang;
    this.tvStatusStep = tvStatusStep;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.viewDot = viewDot;
  }

  /**
   * Returns exactly the view that was handed to bind, not a copy or a newly found child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root then gets no layout params from a container
   * until something adds it to one.
   */
  @NonNull
  public static ActivityMapDriverOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapDriverOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build layout params
    // suited to parent without attaching. This way bind always receives the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_map_driver_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any tree inflated from the matching layout, including one not created by inflate.
   * The root must be a ConstraintLayout, since it is cast without a check.
   */
  @NonNull
  public static ActivityMapDriverOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw below with id still set to the id that failed.
    missingId: {
      id = R.id.bannerAtas;
      LinearLayout bannerAtas = ViewBindings.findChildViewById(rootView, id);
      if (bannerAtas == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnAksi;
      FrameLayout btnAksi = ViewBindings.findChildViewById(rootView, id);
      if (btnAksi == null) {
        break missingId;
      }

      id = R.id.btnChat;
      FrameLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      FrameLayout btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnNavigasi;
      FrameLayout btnNavigasi = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigasi == null) {
        break missingId;
      }

      id = R.id.btnTelepon;
      FrameLayout btnTelepon = ViewBindings.findChildViewById(rootView, id);
      if (btnTelepon == null) {
        break missingId;
      }

      id = R.id.layoutFab;
      LinearLayout layoutFab = ViewBindings.findChildViewById(rootView, id);
      if (layoutFab == null) {
        break missingId;
      }

      // The root itself serves as main, so no lookup or null check is needed. A root of another
      // class would throw a ClassCastException here rather than the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mapView;
      // The generic lookup casts to the declared type at this assignment. A view with this id but
      // a different class fails here with a ClassCastException.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progressAksi;
      ProgressBar progressAksi = ViewBindings.findChildViewById(rootView, id);
      if (progressAksi == null) {
        break missingId;
      }

      id = R.id.tvAlamat;
      TextView tvAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tvAlamat == null) {
        break missingId;
      }

      id = R.id.tvBatal;
      TextView tvBatal = ViewBindings.findChildViewById(rootView, id);
      if (tvBatal == null) {
        break missingId;
      }

      id = R.id.tvBtnAksi;
      TextView tvBtnAksi = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAksi == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvHarga;
      TextView tvHarga = ViewBindings.findChildViewById(rootView, id);
      if (tvHarga == null) {
        break missingId;
      }

      id = R.id.tvInstruksi;
      TextView tvInstruksi = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruksi == null) {
        break missingId;
      }

      id = R.id.tvJarak;
      TextView tvJarak = ViewBindings.findChildViewById(rootView, id);
      if (tvJarak == null) {
        break missingId;
      }

      id = R.id.tvJarakKe;
      TextView tvJarakKe = ViewBindings.findChildViewById(rootView, id);
      if (tvJarakKe == null) {
        break missingId;
      }

      id = R.id.tvLabelAlamat;
      TextView tvLabelAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAlamat == null) {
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

      id = R.id.tvStatusStep;
      TextView tvStatusStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusStep == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.viewDot;
      TextView viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. rootView is passed both as the root and,
      // through main, as a field, so the two refer to one object.
      return new ActivityMapDriverOrderBinding((ConstraintLayout) rootView, bannerAtas, bottomSheet,
          btnAksi, btnChat, btnMyLocation, btnNavigasi, btnTelepon, layoutFab, main, mapView,
          progressAksi, tvAlamat, tvBatal, tvBtnAksi, tvEta, tvHarga, tvInstruksi, tvJarak,
          tvJarakKe, tvLabelAlamat, tvMetode, tvPenumpang, tvStatusStep, tvStep1, tvStep2, tvStep3,
          viewDot);
    }
    // id holds the first id that failed in lookup order. For example, if both tvEta and tvHarga
    // were absent, tvEta is checked first, so the message names tvEta and tvHarga is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name reports the layout mismatch at bind time,
    // instead of a later null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
