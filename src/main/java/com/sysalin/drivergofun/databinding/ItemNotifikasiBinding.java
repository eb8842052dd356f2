/*
 * Holds typed references to the views of the item_notifikasi layout, whose root is a LinearLayout.
 * The inflate overloads inflate that layout and pass the root to bind. bind finds six children by
 * id in a fixed order and exposes the root itself as rootItem. It builds the binding only when all
 * are found, and otherwise throws with the first missing view's resource name.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ItemNotifikasiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  /**
   * The root cast in bind, not a found child, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout rootItem;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvIsi;

  @NonNull
  public final TextView tvJudul;

  @NonNull
  public final TextView tvWaktu;

  /**
   * Typed only as a plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View vDot;

  /**
   * Called only by bind after all six lookups succeed, so no field is null.
   */
  private ItemNotifikasiBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIcon,
      @NonNull LinearLayout rootItem, @NonNull TextView tvIcon, @NonNull TextView tvIsi,
      @NonNull TextView tvJudul, @NonNull TextView tvWaktu, @NonNull View vDot) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.rootItem = rootItem;
    this.tvIcon = tvIcon;
    this.tvIsi = tvIsi;
    this.tvJudul = tvJudul;
    this.tvWaktu = tvWaktu;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifikasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifikasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params; the root is never attached by the inflater.
    View root = inflater.inflate(R.layout.item_notifikasi, parent, false);
    // attachToParent true with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifikasiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    // A missing vDot is found only after the five earlier lookups pass, and only the first gap in
    // this order is reported.
    missingId: {
      id = R.id.flIcon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the flIcon lookup
      // has run.
      LinearLayout rootItem = (LinearLayout) rootView;

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvIsi;
      TextView tvIsi = ViewBindings.findChildViewById(rootView, id);
      if (tvIsi == null) {
        break missingId;
      }

      id = R.id.tvJudul;
      TextView tvJudul = ViewBindings.findChildViewById(rootView, id);
      if (tvJudul == null) {
        break missingId;
      }

      id = R.id.tvWaktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      id = R.id.vDot;
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      return new ItemNotifikasiBinding((LinearLayout) rootView, flIcon, rootItem, tvIcon, tvIsi,
          tvJudul, tvWaktu, vDot);
    }
    // For example, a missing tvWaktu leaves R.id.tvWaktu in id, and the message ends with its
    // package:id/tvWaktu name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
