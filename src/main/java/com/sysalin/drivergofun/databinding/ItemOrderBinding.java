/*
 * Holds typed references to the views of the item_order layout, whose root is a LinearLayout.
 * Callers inflate through one of the inflate overloads, which both end in bind, or call bind on a
 * root inflated elsewhere. bind looks up seven children by id in a fixed order and calls the
 * private constructor only when all are present, so every public field is non-null. The root is
 * reachable only through getRoot, since no public field refers to it.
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

public final class ItemOrderBinding implements ViewBinding {
  /**
   * Only the root exposes this, through getRoot; no public field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnAction;

  @NonNull
  public final TextView tvItemBtn;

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

  /**
   * Private; bind reaches it only after every lookup returned a view.
   */
  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnAction,
      @NonNull TextView tvItemBtn, @NonNull TextView tvItemDestination,
      @NonNull TextView tvItemMeta, @NonNull TextView tvItemPickup, @NonNull TextView tvItemPrice,
      @NonNull TextView tvItemVehicle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.tvItemBtn = tvItemBtn;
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
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still gives the root matching
    // layout params.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    // The first missing id in this order is the one reported, even if later views are missing too.
    missingId: {
      id = R.id.btnAction;
      FrameLayout btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tvItemBtn;
      TextView tvItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBtn == null) {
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

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException only after all seven lookups have passed.
      return new ItemOrderBinding((LinearLayout) rootView, btnAction, tvItemBtn,
          tvItemDestination, tvItemMeta, tvItemPickup, tvItemPrice, tvItemVehicle);
    }
    // For example, if tvItemPrice is absent, id holds R.id.tvItemPrice, which resolves to its
    // package:id/tvItemPrice name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the failure passes up through inflate to the caller without any declaration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
