/*
 * Binds the views of layout R.layout.activity_upload_bukti_setoran, whose root is a LinearLayout,
 * to typed final fields. inflate builds the tree and hands the root to bind. bind finds twenty-one
 * required descendants by ID, casts each to its declared widget type and passes them with the root
 * to the private constructor. A binding therefore exists only when every view was found. The first
 * missing view ends bind with an exception that names it. main and getRoot both refer to the root.
 */
package com.sysalin.drivergofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysalin.drivergofun.R;

public final class ActivityUploadBuktiSetoranBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed LinearLayout. bind casts the given view to this type, so a root
   * of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnKirim;

  @NonNull
  public final FrameLayout btnPilih;

  @NonNull
  public final FrameLayout btnSalinRekening;

  @NonNull
  public final EditText etCatatan;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivBukti;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  /**
   * Same object as rootView, taken by cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressKirim;

  @NonNull
  public final TextView tvAtasNama;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBankTujuan;

  @NonNull
  public final TextView tvBtnKirim;

  @NonNull
  public final TextView tvBtnPilih;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNamaFile;

  @NonNull
  public final TextView tvNoRekening;

  @NonNull
  public final TextView tvNominal;

  @NonNull
  public final TextView tvPeriode;

  @NonNull
  public final TextView tvPlaceholderIcon;

  @NonNull
  public final TextView tvPlaceholderTitle;

  @NonNull
  public final TextView tvStatusSetoran;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null.
   */
  private ActivityUploadBuktiSetoranBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnKirim, @NonNull FrameLayout btnPilih,
      @NonNull FrameLayout btnSalinRekening, @NonNull EditText etCatatan,
      @NonNull FrameLayout flPreview, @NonNull ImageView ivBukti,
      @NonNull LinearLayout layoutPlaceholder, @NonNull LinearLayout main,
      @NonNull ProgressBar progressKirim, @NonNull TextView tvAtasNama, @NonNull TextView tvBack,
      @NonNull TextView tvBankTujuan, @NonNull TextView tvBtnKirim, @NonNull TextView tvBtnPilih,
      @NonNull TextView tvError, @NonNull TextView tvNamaFile, @NonNull TextView tvNoRekening,
      @NonNull TextView tvNominal, @NonNull TextView tvPeriode,
      @NonNull TextView tvPlaceholderIcon, @NonNull TextView tvPlaceholderTitle,
      @NonNull TextView tvStatusSetoran) {
    this.rootView = rootView;
    this.btnKirim = btnKirim;
    this.btnPilih = btnPilih;
    this.btnSalinRekening = btnSalinRekening;
    this.etCatatan = etCatatan;
    this.flPreview = flPreview;
    this.ivBukti = ivBukti;
    this.layoutPlaceholder = layoutPlaceholder;
    this.main = main;
    this.progressKirim = progressKirim;
    this.tvAtasNama = tvAtasNama;
    this.tvBack = tvBack;
    this.tvBankTujuan = tvBankTujuan;
    this.tvBtnKirim = tvBtnKirim;
    this.tvBtnPilih = tvBtnPilih;
    this.tvError = tvError;
    this.tvNamaFile = tvNamaFile;
    this.tvNoRekening = tvNoRekening;
    this.tvNominal = tvNominal;
    this.tvPeriode = tvPeriode;
    this.tvPlaceholderIcon = tvPlaceholderIcon;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
    this.tvStatusSetoran = tvStatusSetoran;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBuktiSetoranBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadBuktiSetoranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and attaching is done below by hand. The result is
    // always the layout root, while parent still shapes the generated layout parameters.
    View root = inflater.inflate(R.layout.activity_upload_bukti_setoran, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadBuktiSetoranBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so after a break id holds the failing ID. For
      // example, if btnSalinRekening is absent, id is R.id.btnSalinRekening, and btnKirim and
      // btnPilih are dropped.
      id = R.id.btnKirim;
      // findChildViewById is generic, so a view that has this ID but a different class passes the
      // null check and instead fails with ClassCastException at this assignment.
      FrameLayout btnKirim = ViewBindings.findChildViewById(rootView, id);
      if (btnKirim == null) {
        break missingId;
      }

      id = R.id.btnPilih;
      FrameLayout btnPilih = ViewBindings.findChildViewById(rootView, id);
      if (btnPilih == null) {
        break missingId;
      }

      id = R.id.btnSalinRekening;
      FrameLayout btnSalinRekening = ViewBindings.findChildViewById(rootView, id);
      if (btnSalinRekening == null) {
        break missingId;
      }

      id = R.id.etCatatan;
      EditText etCatatan = ViewBindings.findChildViewById(rootView, id);
      if (etCatatan == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.ivBukti;
      ImageView ivBukti = ViewBindings.findChildViewById(rootView, id);
      if (ivBukti == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is obtained by cast instead.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressKirim;
      ProgressBar progressKirim = ViewBindings.findChildViewById(rootView, id);
      if (progressKirim == null) {
        break missingId;
      }

      id = R.id.tvAtasNama;
      TextView tvAtasNama = ViewBindings.findChildViewById(rootView, id);
      if (tvAtasNama == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBankTujuan;
      TextView tvBankTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvBankTujuan == null) {
        break missingId;
      }

      id = R.id.tvBtnKirim;
      TextView tvBtnKirim = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnKirim == null) {
        break missingId;
      }

      id = R.id.tvBtnPilih;
      TextView tvBtnPilih = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPilih == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNamaFile;
      TextView tvNamaFile = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaFile == null) {
        break missingId;
      }

      id = R.id.tvNoRekening;
      TextView tvNoRekening = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRekening == null) {
        break missingId;
      }

      id = R.id.tvNominal;
      TextView tvNominal = ViewBindings.findChildViewById(rootView, id);
      if (tvNominal == null) {
        break missingId;
      }

      id = R.id.tvPeriode;
      TextView tvPeriode = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriode == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderIcon;
      TextView tvPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderIcon == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderTitle;
      TextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusSetoran;
      TextView tvStatusSetoran = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSetoran == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned views. The root is passed both as
      // rootView and, through main, as its own field.
      return new ActivityUploadBuktiSetoranBinding((LinearLayout) rootView, btnKirim, btnPilih,
          btnSalinRekening, etCatatan, flPreview, ivBukti, layoutPlaceholder, main, progressKirim,
          tvAtasNama, tvBack, tvBankTujuan, tvBtnKirim, tvBtnPilih, tvError, tvNamaFile,
          tvNoRekening, tvNominal, tvPeriode, tvPlaceholderIcon, tvPlaceholderTitle,
          tvStatusSetoran);
    }
    // getResourceName gives the package:type/entry form of the ID, such as one ending in
    // id/tvNominal, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a layout-specific type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
