/*
 * Gives typed, ready-made references to the views of the order-request item layout, so callers
 * avoid repeated id lookups. inflate builds the view tree and hands its root to bind, which looks
 * up each required child by id. bind builds a binding only when all six children are found;
 * otherwise it throws with the name of the first id it could not find.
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

/**
 * The constructor is private, so instances come only from bind, and every field is filled and
 * final from then on.
 */
public final class ItemOrderRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnAccept;

  @NonNull
  public final TextView tvItemDestination;

  @NonNull
  public final TextView tvItemMeta;

  @NonNull
  public final TextView tvItemPickup;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemVehicle;

  private ItemOrderRequestBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnAccept,
      @NonNull TextView tvItemDestination, @NonNull TextView tvItemMeta,
      @NonNull TextView tvItemPickup, @NonNull TextView tvItemPrice,
      @NonNull TextView tvItemVehicle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.tvItemDestination = tvItemDestination;
    this.tvItemMeta = tvItemMeta;
    this.tvItemPickup = tvItemPickup;
    this.tvItemPrice = tvItemPrice;
    this.tvItemVehicle = tvItemVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and nothing adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the item root itself rather than the parent; passing the
    // parent still lets the root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.item_order_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so if both btnAccept and tvItemMeta are absent the error names
    // btnAccept.
    missingId: {
      id = R.id.btnAccept;
      FrameLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.tvItemDestination;
      TextView tvItemDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDestination == null) {
        break missingId;
      }

      id = R.id.tvItemMeta;
      TextView tvItemMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeta == null) {
        break missingId;
      }

      id = R.id.tvItemPickup;
      TextView tvItemPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPickup == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvItemVehicle;
      TextView tvItemVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVehicle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new ItemOrderRequestBinding((LinearLayout) rootView, btnAccept, tvItemDestination,
          tvItemMeta, tvItemPickup, tvItemPrice, tvItemVehicle);
    }
    // Turns the numeric id into its resource name so the message names the view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
