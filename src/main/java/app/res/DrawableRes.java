package app.res;

import res.R;

/**
 * Drawable resource IDs.
 */
public abstract class DrawableRes {

    // Drawable a-z
    public static int drawable_a = 0x7f08004d;
    /**
     * Android resource IDs: 0x7f is the app package, 0x08 the drawable type, the low 16 bits the
     * entry. They must match the generated resource table.
     */
    public static int drawable_b = 0x7f080064;
    public static int drawable_c = 0x7f08006d;
    public static int drawable_d = 0x7f08006e;
    public static int drawable_e = 0x7f080070;
    public static int drawable_f = 0x7f080078;
    public static int drawable_g = 0x7f080091;
    public static int drawable_h = 0x7f080094;
    public static int drawable_i = 0x7f080095;
    public static int drawable_j = 0x7f080096;
    public static int drawable_k = 0x7f08009a;
    public static int drawable_l = 0x7f0800b3;
    public static int drawable_m = 0x7f0800c4;

    /**
     * IDs rise strictly from drawable_a to drawable_U. Put a new field where its ID falls to keep
     * that order.
     */
    public static int drawable_n = 0x7f0800ea;
    public static int drawable_o = 0x7f08012a;
    public static int drawable_p = 0x7f08013b;
    public static int drawable_q = 0x7f080142;
    public static int drawable_r = 0x7f080161;
    public static int drawable_s = 0x7f080162;
    public static int drawable_t = 0x7f080163;
    public static int drawable_u = 0x7f080164;
    public static int drawable_v = 0x7f080165;
    public static int drawable_w = 0x7f080166;
    public static int drawable_x = 0x7f080177;
    public static int drawable_y = 0x7f080178;
    public static int drawable_z = 0x7f08017a;

    // Drawable A-Z
    public static int drawable_A = 0x7f080186;
    /**
     * These fields are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels.
     */
    public static int drawable_B = 0x7f080188;
    public static int drawable_C = 0x7f080189;
    public static int drawable_D = 0x7f08018f;
    public static int drawable_E = 0x7f080193;
    public static int drawable_F = 0x7f0801a4;
    public static int drawable_G = 0x7f0801ab;
    public static int drawable_H = 0x7f0801ac;
    public static int drawable_I = 0x7f0801b1;
    public static int drawable_J = 0x7f0801be;
    public static int drawable_K = 0x7f0801c4;
    public static int drawable_L = 0x7f0801cd;
    public static int drawable_M = 0x7f0801d0;
    public static int drawable_N = 0x7f0801d2;
    public static int drawable_O = 0x7f0801d4;
    public static int drawable_P = 0x7f0801d5;
    public static int drawable_Q = 0x7f0801d6;
    public static int drawable_R = 0x7f0801d7;
    public static int drawable_S = 0x7f0801d8;
    public static int drawable_T = 0x7f080264;
    public static int drawable_U = 0x7f0802fb;

    // Screen helpers (app.bible): view ids of the banner slot and the overlay dialog
    public static int CONTAINER_ID = R.id.container_id;
    public static int SLOT_ID = R.id.slot_id;
    public static int dialogTitle = R.id.dialogTitle;
    public static int dialogImage = R.id.dialogImage;
    public static int dialogMessage = R.id.dialogMessage;
    public static int dialogBodyTop = R.id.dialogBodyTop;
    public static int dialogBodyBottom = R.id.dialogBodyBottom;
    public static int dialogFooter = R.id.dialogFooter;
    public static int dialogButton = R.id.dialogButton;
    public static int dialogContent = R.id.dialogContent;
    // Backgrounds the screen helpers draw
    public static int buttonBackground = R.drawable.button_background;
    public static int speakerBackground = R.drawable.speaker_background;
    public static int headerBackground = R.drawable.header_background;
    public static int playPanelBackground = R.drawable.play_panel_background;
    public static int particle = R.drawable.particle;
    public static int DIALOG_BACKGROUND = R.drawable.dialog_background;
    public static int CLOSE_ICON = R.drawable.close_icon;
    // Base screens: the result dialog's icons
    public static int icon_passed = R.drawable.icon_passed;
    public static int icon_failed = R.drawable.icon_failed;

    // Question screen (app.exam.ui): its views, the score badges' backgrounds and the banners';
    // the ad controller's panels are optional views
    public static int headerLayout = R.id.header_layout;
    public static int cacheImagesLayout = R.id.layout_root;
    public static int scrollView = R.id.scroll_view;
    public static int mainLayout = R.id.main_layout;
    public static int leftMarker = R.id.left_marker;
    public static int leftTens = R.id.left_tens;
    public static int leftUnits = R.id.left_units;
    public static int rightMarker = R.id.right_marker;
    public static int rightTens = R.id.right_tens;
    public static int rightUnits = R.id.right_units;
    public static int settingsLayout = R.id.settings_layout;
    public static int fragmentContainer = R.id.fragment_container;
    public static int BUBBLE_GREEN_FILLED = R.drawable.burbuja_verde;
    public static int BUBBLE_RED_FILLED = R.drawable.burbuja_roja;
    public static int bannerBackground = R.drawable.banner_background;
    public static int optionImagesBackground = R.drawable.option_images_background;
    // Results screen (app.quiz2): the square beside its title
    public static int CARD = R.id.card;
    // Main menu: the logo's panel and frame (view ids)
    public static int logo_panel = R.id.logo_panel;
    public static int logo_frame = R.id.logo_frame;
    // Test-type menu: the header's square (a view id) and the entries' cell background
    public static int extraMargin = R.id.extraMargin;
    public static int CELL_BACKGROUND = R.drawable.cell_background;

    // Exam screen (app.exam): its footer (clock, buttons), emptied when the result shows
    public static int contentLayout = R.id.content_layout;
    // Settings, promo and other-apps screens (view ids)
    public static int title_layout = R.id.title_layout;
    public static int settings_layout = R.id.settings_layout;
    public static int settings_header = R.id.settings_header;
    public static int promo_layout = R.id.promo_layout;
    public static int header_layout = R.id.header_layout;
    public static int apps_layout = R.id.apps_layout;
    public static int item_layout = R.id.item_layout;
    // Browsing: the headers' squares (view ids, one name as in the test-type menu) and the grade
    // history's title bar
    public static int B = R.id.extraMargin;
    public static int header_container = R.id.extraMargin;
    public static int ll_filter_square = R.id.extraMargin;
    public static int ll_header = R.id.ll_header;
    // Real exams: the header's square (a view id)
    public static int HEADER_SQUARE = R.id.extraMargin;
}
