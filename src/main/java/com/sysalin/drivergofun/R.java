package com.sysalin.drivergofun;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060021;
    public static int white = 0x7f0603d1;

    private color() {}
  }

  public static final class drawable {
    public static int bg_badge = 0x7f0800c7;
    public static int bg_badge_driver = 0x7f0800c8;
    public static int bg_button_brand = 0x7f0800c9;
    public static int bg_button_login = 0x7f0800ca;
    public static int bg_button_register = 0x7f0800cb;
    public static int bg_card_round = 0x7f0800cc;
    public static int bg_card_white = 0x7f0800cd;
    public static int bg_dot_teal = 0x7f0800ce;
    public static int bg_error_box = 0x7f0800cf;
    public static int bg_header_gradient = 0x7f0800d0;
    public static int bg_info_box = 0x7f0800d1;
    public static int bg_input_field = 0x7f0800d2;
    public static int bg_login_card = 0x7f0800d3;
    public static int bg_login_header = 0x7f0800d4;
    public static int bg_nav_top = 0x7f0800d5;
    public static int bg_round_14 = 0x7f0800d6;
    public static int bg_setoran_card = 0x7f0800d7;
    public static int bg_upload_dashed = 0x7f0800d8;
    public static int bg_vehicle_selected = 0x7f0800d9;
    public static int bg_wave_top_register = 0x7f0800da;
    public static int bg_wave_top_register_layer2 = 0x7f0800db;
    public static int ic_launcher_background = 0x7f080162;
    public static int ic_launcher_foreground = 0x7f080163;
    public static int ic_pin_coral_small = 0x7f080206;

    private drawable() {}
  }

  public static final class id {
    public static int bannerAtas = 0x7f090062;
    public static int bottomNav = 0x7f09006b;
    public static int bottomSheet = 0x7f09006c;
    public static int btnAccept = 0x7f090077;
    public static int btnAction = 0x7f090078;
    public static int btnAksi = 0x7f090079;
    public static int btnAmbil = 0x7f09007a;
    public static int btnChat = 0x7f09007b;
    public static int btnEditProfil = 0x7f09007c;
    public static int btnKirim = 0x7f09007d;
    public static int btnLanjut = 0x7f09007e;
    public static int btnLogin = 0x7f09007f;
    public static int btnLogout = 0x7f090080;
    public static int btnMulai = 0x7f090081;
    public static int btnMyLocation = 0x7f090082;
    public static int btnNavigasi = 0x7f090083;
    public static int btnPilih = 0x7f090084;
    public static int btnRegister = 0x7f090085;
    public static int btnSalinRekening = 0x7f090086;
    public static int btnSelesaiTugas = 0x7f090087;
    public static int btnSetoran = 0x7f090088;
    public static int btnSimpan = 0x7f090089;
    public static int btnTelepon = 0x7f09008a;
    public static int btnTerima = 0x7f09008b;
    public static int btnTolak = 0x7f09008c;
    public static int btnTopUp = 0x7f09008d;
    public static int btnUlang = 0x7f09008e;
    public static int etCatatan = 0x7f0900ed;
    public static int etEmail = 0x7f0900ee;
    public static int etHp = 0x7f0900ef;
    public static int etKonfirmasi = 0x7f0900f0;
    public static int etNama = 0x7f0900f1;
    public static int etNoHp = 0x7f0900f2;
    public static int etPassword = 0x7f0900f3;
    public static int etPlat = 0x7f0900f4;
    public static int flAvatar = 0x7f090103;
    public static int flIcon = 0x7f090104;
    public static int flPreview = 0x7f090105;
    public static int flSelfie = 0x7f090106;
    public static int ivBukti = 0x7f090135;
    public static int ivKtp = 0x7f090136;
    public static int ivSelfie = 0x7f090137;
    public static int ivSkck = 0x7f090138;
    public static int ivStnk = 0x7f090139;
    public static int layoutEmpty = 0x7f09013e;
    public static int layoutFab = 0x7f09013f;
    public static int layoutKosong = 0x7f090140;
    public static int layoutOrder = 0x7f090141;
    public static int layoutPlaceholder = 0x7f090142;
    public static int llNotif = 0x7f09014d;
    public static int llOrders = 0x7f09014e;
    public static int main = 0x7f090153;
    public static int mapView = 0x7f090154;
    public static int navBeranda = 0x7f090194;
    public static int navNotif = 0x7f090195;
    public static int navPesan = 0x7f090196;
    public static int navProfil = 0x7f090197;
    public static int progressAksi = 0x7f0901d8;
    public static int progressKirim = 0x7f0901d9;
    public static int progressLogin = 0x7f0901da;
    public static int progressRegister = 0x7f0901db;
    public static int progressSimpan = 0x7f0901dc;
    public static int progressTerima = 0x7f0901dd;
    public static int progressTimer = 0x7f0901de;
    public static int progressTunggu = 0x7f0901df;
    public static int rootItem = 0x7f0901f1;
    public static int switchOnline = 0x7f090236;
    public static int tvAlamat = 0x7f09026c;
    public static int tvAtasNama = 0x7f09026d;
    public static int tvAvatar = 0x7f09026e;
    public static int tvAvatarInitial = 0x7f09026f;
    public static int tvBack = 0x7f090270;
    public static int tvBadgeNotif = 0x7f090271;
    public static int tvBadgePesan = 0x7f090272;
    public static int tvBankTujuan = 0x7f090273;
    public static int tvBatal = 0x7f090274;
    public static int tvBtnAksi = 0x7f090275;
    public static int tvBtnAmbil = 0x7f090276;
    public static int tvBtnKirim = 0x7f090277;
    public static int tvBtnLanjut = 0x7f090278;
    public static int tvBtnLogin = 0x7f090279;
    public static int tvBtnMulai = 0x7f09027a;
    public static int tvBtnPilih = 0x7f09027b;
    public static int tvBtnRegister = 0x7f09027c;
    public static int tvBtnSimpan = 0x7f09027d;
    public static int tvBtnTerima = 0x7f09027e;
    public static int tvBtnUlang = 0x7f09027f;
    public static int tvCatatan = 0x7f090280;
    public static int tvCatatanBayar = 0x7f090281;
    public static int tvDaftar = 0x7f090282;
    public static int tvDocKtp = 0x7f090283;
    public static int tvDocSelfie = 0x7f090284;
    public static int tvDocSkck = 0x7f090285;
    public static int tvDocStnk = 0x7f090286;
    public static int tvDriverName = 0x7f090287;
    public static int tvDurasi = 0x7f090288;
    public static int tvEarningsToday = 0x7f090289;
    public static int tvEmailRO = 0x7f09028a;
    public static int tvError = 0x7f09028b;
    public static int tvEta = 0x7f09028c;
    public static int tvHarga = 0x7f09028d;
    public static int tvIcon = 0x7f09028e;
    public static int tvInfoBergabung = 0x7f09028f;
    public static int tvInfoEmail = 0x7f090290;
    public static int tvInfoHp = 0x7f090291;
    public static int tvInfoNama = 0x7f090292;
    public static int tvInfoPlat = 0x7f090293;
    public static int tvInstruksi = 0x7f090294;
    public static int tvIsi = 0x7f090295;
    public static int tvItemBtn = 0x7f090296;
    public static int tvItemDestination = 0x7f090297;
    public static int tvItemMeta = 0x7f090298;
    public static int tvItemPickup = 0x7f090299;
    public static int tvItemPrice = 0x7f09029a;
    public static int tvItemVehicle = 0x7f09029b;
    public static int tvJarak = 0x7f09029c;
    public static int tvJarakKe = 0x7f09029d;
    public static int tvJudul = 0x7f09029e;
    public static int tvKendaraan = 0x7f09029f;
    public static int tvLabelAlamat = 0x7f0902a0;
    public static int tvLupaPassword = 0x7f0902a1;
    public static int tvMasuk = 0x7f0902a2;
    public static int tvMessage = 0x7f0902a3;
    public static int tvMetode = 0x7f0902a4;
    public static int tvNama = 0x7f0902a5;
    public static int tvNamaFile = 0x7f0902a6;
    public static int tvNanti = 0x7f0902a7;
    public static int tvNoRekening = 0x7f0902a8;
    public static int tvNominal = 0x7f0902a9;
    public static int tvOrderCount = 0x7f0902aa;
    public static int tvPenumpang = 0x7f0902ab;
    public static int tvPeriode = 0x7f0902ac;
    public static int tvPickup = 0x7f0902ad;
    public static int tvPlaceholderIcon = 0x7f0902ae;
    public static int tvPlaceholderTitle = 0x7f0902af;
    public static int tvPlatRO = 0x7f0902b0;
    public static int tvSaldo = 0x7f0902b1;
    public static int tvSetoranInfo = 0x7f0902b2;
    public static int tvStatusDesc = 0x7f0902b3;
    public static int tvStatusKtp = 0x7f0902b4;
    public static int tvStatusSelfie = 0x7f0902b5;
    public static int tvStatusSetoran = 0x7f0902b6;
    public static int tvStatusSkck = 0x7f0902b7;
    public static int tvStatusStep = 0x7f0902b8;
    public static int tvStatusStnk = 0x7f0902b9;
    public static int tvStatusTitle = 0x7f0902ba;
    public static int tvStatusVerif = 0x7f0902bb;
    public static int tvStep1 = 0x7f0902bc;
    public static int tvStep2 = 0x7f0902bd;
    public static int tvStep3 = 0x7f0902be;
    public static int tvSubtitle = 0x7f0902bf;
    public static int tvTandaiSemua = 0x7f0902c0;
    public static int tvTarifBesar = 0x7f0902c1;
    public static int tvTimer = 0x7f0902c2;
    public static int tvTitle = 0x7f0902c3;
    public static int tvToggleKonfirmasi = 0x7f0902c4;
    public static int tvTogglePassword = 0x7f0902c5;
    public static int tvTripsToday = 0x7f0902c6;
    public static int tvTujuan = 0x7f0902c7;
    public static int tvUnreadCount = 0x7f0902c8;
    public static int tvWaktu = 0x7f0902c9;
    public static int vDot = 0x7f0902cf;
    public static int viewDot = 0x7f0902d2;

    private id() {}
  }

  public static final class layout {
    public static int activity_aktivasi_berhasil = 0x7f0c001c;
    public static int activity_dashboard = 0x7f0c001d;
    public static int activity_edit_profil = 0x7f0c001e;
    public static int activity_main = 0x7f0c001f;
    public static int activity_map_driver_order = 0x7f0c0020;
    public static int activity_menunggu_verifikasi = 0x7f0c0021;
    public static int activity_notifikasi = 0x7f0c0022;
    public static int activity_order = 0x7f0c0023;
    public static int activity_order_selesai = 0x7f0c0024;
    public static int activity_pesan = 0x7f0c0025;
    public static int activity_profil = 0x7f0c0026;
    public static int activity_profile_driver = 0x7f0c0027;
    public static int activity_register = 0x7f0c0028;
    public static int activity_top_up = 0x7f0c0029;
    public static int activity_upload_bukti_setoran = 0x7f0c002a;
    public static int activity_upload_ktp = 0x7f0c002b;
    public static int activity_upload_skck = 0x7f0c002c;
    public static int activity_upload_stnk = 0x7f0c002d;
    public static int activity_verifikasi_wajah = 0x7f0c002e;
    public static int item_notifikasi = 0x7f0c0044;
    public static int item_order = 0x7f0c0045;
    public static int item_order_request = 0x7f0c0046;

    private layout() {}
  }

  public static final class mipmap {
    public static int drivergofun = 0x7f0e0000;
    public static int ic_launcher = 0x7f0e0001;
    public static int ic_launcher_round = 0x7f0e0002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f11002a;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f11009c;
    public static int firebase_database_url = 0x7f1100cc;
    public static int gcm_defaultSenderId = 0x7f1100d9;
    public static int google_api_key = 0x7f1100e4;
    public static int google_app_id = 0x7f1100e5;
    public static int google_crash_reporting_api_key = 0x7f1100e6;
    public static int google_storage_bucket = 0x7f1100e7;
    public static int project_id = 0x7f1101ea;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Drivergofun = 0x7f120058;
    public static int Theme_Drivergofun = 0x7f1202b1;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;
    public static int data_extraction_rules = 0x7f140001;
    public static int file_paths = 0x7f140002;

    private xml() {}
  }
}
