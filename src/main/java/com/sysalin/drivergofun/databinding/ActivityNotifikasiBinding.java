/*
 * Binds the views of one layout, whose root is a LinearLayout, to typed fields. inflate builds the
 * tree and passes it to bind, which looks up each child id in order and throws on the first one
 * missing. An instance therefore always has every field filled. The root is exposed both by
 * getRoot() and as main.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityNotifikasiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout llNotif;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTandaiSemua;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Private, so instances exist only through bind after every lookup has succeeded.
   */
  private ActivityNotifikasiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout llNotif, @NonNull LinearLayout main,
      @NonNull TextView tvBack, @NonNull TextView tvTandaiSemua, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.llNotif = llNotif;
    this.main = main;
    this.tvBack = tvBack;
    this.tvTandaiSemua = tvTandaiSemua;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifikasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifikasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false supplies layout params without attaching. bind
    // therefore gets the inflated root, and the addView below attaches it only if asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifikasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifikasiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.llNotif;
      LinearLayout llNotif = ViewBindings.findChildViewById(rootView, id);
      if (llNotif == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so main is never missing. A root of another class
      // throws a ClassCastException here instead.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTandaiSemua;
      TextView tvTandaiSemua = ViewBindings.findChildViewById(rootView, id);
      if (tvTandaiSemua == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The same root object is passed as rootView and as main.
      return new ActivityNotifikasiBinding((LinearLayout) rootView, layoutEmpty, llNotif, main,
          tvBack, tvTandaiSemua, tvUnreadCount);
    }
    // id is the last value assigned before the break, which is the first id that failed. If tvBack
    // is missing, tvTandaiSemua and tvUnreadCount are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
