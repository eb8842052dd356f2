/*
 * Binds the activity_dashboard layout to typed, final fields: twenty-one views found by id, plus
 * the root itself, exposed both as rootView and as main. inflate builds the tree from the layout
 * and passes it to bind, while bind alone can wrap a tree built elsewhere. Either way every field
 * is filled before the constructor runs, or bind throws. Fields are set once in the private
 * constructor, so a new tree needs a new binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to LinearLayout, so the layout root must be of
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  /**
   * btnSetoran is a LinearLayout while btnTopUp is a FrameLayout; each field type must match the
   * view class used for that id in the layout.
   */
  @NonNull
  public final LinearLayout btnSetoran;

  @NonNull
  public final FrameLayout btnTopUp;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final LinearLayout llOrders;

  /**
   * Holds the same object as rootView; bind does no id lookup for it.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout navBeranda;

  @NonNull
  public final LinearLayout navNotif;

  @NonNull
  public final LinearLayout navPesan;

  @NonNull
  public final LinearLayout navProfil;

  /**
   * Typed as SwitchCompat, so the view with id switchOnline must be a SwitchCompat or a subclass
   * of it.
   */
  @NonNull
  public final SwitchCompat switchOnline;

  @NonNull
  public final TextView tvAvatarInitial;

  @NonNull
  public final TextView tvBadgeNotif;

  @NonNull
  public final TextView tvBadgePesan;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvEarningsToday;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvSaldo;

  @NonNull
  public final TextView tvSetoranInfo;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvTripsToday;

  /**
   * Only bind calls this, and the argument order follows the field order. Many parameters share a
   * type, so swapping two TextViews would still compile but would wire the fields to the wrong
   * views.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNav, @NonNull LinearLayout btnSetoran,
      @NonNull FrameLayout btnTopUp, @NonNull FrameLayout flAvatar, @NonNull LinearLayout llOrders,
      @NonNull LinearLayout main, @NonNull LinearLayout navBeranda, @NonNull LinearLayout navNotif,
      @NonNull LinearLayout navPesan, @NonNull LinearLayout navProfil,
      @NonNull SwitchCompat switchOnline, @NonNull TextView tvAvatarInitial,
      @NonNull TextView tvBadgeNotif, @NonNull TextView tvBadgePesan,
      @NonNull TextView tvDriverName, @NonNull TextView tvEarningsToday,
      @NonNull TextView tvOrderCount, @NonNull TextView tvSaldo, @NonNull TextView tvSetoranInfo,
      @NonNull TextView tvStatusDesc, @NonNull TextView tvStatusTitle,
      @NonNull TextView tvTripsToday) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnSetoran = btnSetoran;
    this.btnTopUp = btnTopUp;
    this.flAvatar = flAvatar;
    this.llOrders = llOrders;
    this.main = main;
    this.navBeranda = navBeranda;
    this.navNotif = navNotif;
    this.navPesan = navPesan;
    this.navProfil = navProfil;
    this.switchOnline = switchOnline;
    this.tvAvatarInitial = tvAvatarInitial;
    this.tvBadgeNotif = tvBadgeNotif;
    this.tvBadgePesan = tvBadgePesan;
    this.tvDriverName = tvDriverName;
    this.tvEarningsToday = tvEarningsToday;
    this.tvOrderCount = tvOrderCount;
    this.tvSaldo = tvSaldo;
    this.tvSetoranInfo = tvSetoranInfo;
    this.tvStatusDesc = tvStatusDesc;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTripsToday = tvTripsToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the returned tree is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so that bind runs on the
    // inflated root itself; with attach true, LayoutInflater would return parent instead of the
    // layout root.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // When attachToParent is true, parent must not be null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottomNav;
      // Lookups search only below rootView, never rootView itself. Each failure stops the sequence
      // at once, so later views are not checked.
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnSetoran;
      LinearLayout btnSetoran = ViewBindings.findChildViewById(rootView, id);
      if (btnSetoran == null) {
        break missingId;
      }

      id = R.id.btnTopUp;
      FrameLayout btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.llOrders;
      LinearLayout llOrders = ViewBindings.findChildViewById(rootView, id);
      if (llOrders == null) {
        break missingId;
      }

      // Taken after five lookups, so a wrongly typed root throws ClassCastException here only if
      // bottomNav through llOrders were all found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.navBeranda;
      LinearLayout navBeranda = ViewBindings.findChildViewById(rootView, id);
      if (navBeranda == null) {
        break missingId;
      }

      id = R.id.navNotif;
      LinearLayout navNotif = ViewBindings.findChildViewById(rootView, id);
      if (navNotif == null) {
        break missingId;
      }

      id = R.id.navPesan;
      LinearLayout navPesan = ViewBindings.findChildViewById(rootView, id);
      if (navPesan == null) {
        break missingId;
      }

      id = R.id.navProfil;
      LinearLayout navProfil = ViewBindings.findChildViewById(rootView, id);
      if (navProfil == null) {
        break missingId;
      }

      id = R.id.switchOnline;
      // If this view exists but is not a SwitchCompat, the assignment throws ClassCastException
      // rather than the missing-view error below.
      SwitchCompat switchOnline = ViewBindings.findChildViewById(rootView, id);
      if (switchOnline == null) {
        break missingId;
      }

      id = R.id.tvAvatarInitial;
      TextView tvAvatarInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarInitial == null) {
        break missingId;
      }

      id = R.id.tvBadgeNotif;
      TextView tvBadgeNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeNotif == null) {
        break missingId;
      }

      id = R.id.tvBadgePesan;
      TextView tvBadgePesan = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgePesan == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvEarningsToday;
      TextView tvEarningsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsToday == null) {
        break missingId;
      }

      id = R.id.tvOrderCount;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tvSaldo;
      TextView tvSaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldo == null) {
        break missingId;
      }

      id = R.id.tvSetoranInfo;
      TextView tvSetoranInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSetoranInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusDesc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTripsToday;
      TextView tvTripsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTripsToday == null) {
        break missingId;
      }

      // The first argument and main are the same root view, cast again to LinearLayout.
      return new ActivityDashboardBinding((LinearLayout) rootView, bottomNav, btnSetoran, btnTopUp,
          flAvatar, llOrders, main, navBeranda, navNotif, navPesan, navProfil, switchOnline,
          tvAvatarInitial, tvBadgeNotif, tvBadgePesan, tvDriverName, tvEarningsToday, tvOrderCount,
          tvSaldo, tvSetoranInfo, tvStatusDesc, tvStatusTitle, tvTripsToday);
    }
    // id still holds the last id tried, so only the first missing view in lookup order is
    // reported. With navPesan and tvSaldo both absent, the message names navPesan, in the form
    // package:id/navPesan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
