/*
 * Holds typed references to the views of the activity_profil layout, whose root is a LinearLayout.
 * inflate creates the tree and calls bind, which searches for fifteen required child views by id
 * and stops at the first one absent. When all are found, bind passes them with the root to the
 * private constructor. The root is exposed twice, through getRoot() and the main field, and no
 * field changes after construction.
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

public final class ActivityProfilBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a LinearLayout, so getRoot()
   * returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnEditProfil;

  @NonNull
  public final FrameLayout btnLogout;

  /**
   * The same object as rootView: bind casts the root instead of looking up a child.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDocKtp;

  @NonNull
  public final TextView tvDocSelfie;

  @NonNull
  public final TextView tvDocSkck;

  @NonNull
  public final TextView tvDocStnk;

  @NonNull
  public final TextView tvInfoBergabung;

  @NonNull
  public final TextView tvInfoEmail;

  @NonNull
  public final TextView tvInfoHp;

  @NonNull
  public final TextView tvInfoNama;

  @NonNull
  public final TextView tvInfoPlat;

  @NonNull
  public final TextView tvNama;

  @NonNull
  public final TextView tvStatusVerif;

  /**
   * Reachable only from bind, which has checked every argument for null.
   */
  private ActivityProfilBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnEditProfil,
      @NonNull FrameLayout btnLogout, @NonNull LinearLayout main, @NonNull TextView tvAvatar,
      @NonNull TextView tvBack, @NonNull TextView tvDocKtp, @NonNull TextView tvDocSelfie,
      @NonNull TextView tvDocSkck, @NonNull TextView tvDocStnk, @NonNull TextView tvInfoBergabung,
      @NonNull TextView tvInfoEmail, @NonNull TextView tvInfoHp, @NonNull TextView tvInfoNama,
      @NonNull TextView tvInfoPlat, @NonNull TextView tvNama, @NonNull TextView tvStatusVerif) {
    this.rootView = rootView;
    this.btnEditProfil = btnEditProfil;
    this.btnLogout = btnLogout;
    this.main = main;
    this.tvAvatar = tvAvatar;
    this.tvBack = tvBack;
    this.tvDocKtp = tvDocKtp;
    this.tvDocSelfie = tvDocSelfie;
    this.tvDocSkck = tvDocSkck;
    this.tvDocStnk = tvDocStnk;
    this.tvInfoBergabung = tvInfoBergabung;
    this.tvInfoEmail = tvInfoEmail;
    this.tvInfoHp = tvInfoHp;
    this.tvInfoNama = tvInfoNama;
    this.tvInfoPlat = tvInfoPlat;
    this.tvNama = tvNama;
    this.tvStatusVerif = tvStatusVerif;
  }

  /**
   * Returns the exact view that bind received. Since a view can have only one parent, it must not
   * be added to a second container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root comes back. A given parent only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast runs after btnEditProfil and btnLogout are found, so
   * a missing button is reported before a wrong root type is.
   */
  @NonNull
  public static ActivityProfilBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup records its id first. For example, with tvDocSkck missing, the break leaves id =
    // R.id.tvDocSkck, and tvDocStnk and the views after it are never searched.
    missingId: {
      id = R.id.btnEditProfil;
      // findChildViewById walks the descendants of rootView, and the result is cast to the
      // declared field type. A view with a matching id but another class throws
      // ClassCastException.
      FrameLayout btnEditProfil = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfil == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      FrameLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvDocKtp;
      TextView tvDocKtp = ViewBindings.findChildViewById(rootView, id);
      if (tvDocKtp == null) {
        break missingId;
      }

      id = R.id.tvDocSelfie;
      TextView tvDocSelfie = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSelfie == null) {
        break missingId;
      }

      id = R.id.tvDocSkck;
      TextView tvDocSkck = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSkck == null) {
        break missingId;
      }

      id = R.id.tvDocStnk;
      TextView tvDocStnk = ViewBindings.findChildViewById(rootView, id);
      if (tvDocStnk == null) {
        break missingId;
      }

      id = R.id.tvInfoBergabung;
      TextView tvInfoBergabung = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBergabung == null) {
        break missingId;
      }

      id = R.id.tvInfoEmail;
      TextView tvInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEmail == null) {
        break missingId;
      }

      id = R.id.tvInfoHp;
      TextView tvInfoHp = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoHp == null) {
        break missingId;
      }

      id = R.id.tvInfoNama;
      TextView tvInfoNama = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNama == null) {
        break missingId;
      }

      id = R.id.tvInfoPlat;
      TextView tvInfoPlat = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPlat == null) {
        break missingId;
      }

      id = R.id.tvNama;
      TextView tvNama = ViewBindings.findChildViewById(rootView, id);
      if (tvNama == null) {
        break missingId;
      }

      id = R.id.tvStatusVerif;
      TextView tvStatusVerif = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusVerif == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root goes in as both rootView and
      // main.
      return new ActivityProfilBinding((LinearLayout) rootView, btnEditProfil, btnLogout, main,
          tvAvatar, tvBack, tvDocKtp, tvDocSelfie, tvDocSkck, tvDocStnk, tvInfoBergabung,
          tvInfoEmail, tvInfoHp, tvInfoNama, tvInfoPlat, tvNama, tvStatusVerif);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name, and the
    // NullPointerException carries it to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
