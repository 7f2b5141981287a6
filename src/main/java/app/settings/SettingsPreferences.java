/*
 * Reads and writes app settings in the inherited store under fixed key names, writing values as
 * text. Number and string getters hand a field value and the key to the inherited getInt or
 * getString. The boolean getters compare the stored text themselves and use putIfAbsent to write a
 * value when the key is missing. restoreDataAndNotify refills empty database tables through
 * refillEmptyTables and then shows a dialog; it relies on appSettings, which setConfig or the
 * two-argument constructor must set first.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;

import app.bible.AppSettings;
import app.bible.Dialogs;
import app.quiz.PreferenceValue;
import app.quiz.db.AnswerTable;
import app.quiz.db.RealExamStatsRepository;
import app.quiz.db.QuestionTable;
import app.quiz.db.RealExamRepository;
import app.quiz.db.TestTable;
import app.quiz.db.TemaRepository;
import app.quiz.db.TemaTable;
import app.quiz.db.TemaTestTable;
import app.quiz.db.TestStatsRepository;
import app.res.StringRes;

/**
 * Handles settings persistence.
 */
public class SettingsPreferences extends BasePreferences {
    private Context context;
    private int questionCount = 50;
    private int timeSetting = 30;
    private String bannerAdId = "";
    private String interstitialAdId = "";
    private String rewardedVideoAdId = "";
    private String bonusInterstitialAdId = "";
    private int adType = 1;
    private int textSize = 1;
    private String language = "";
    private int loadFrameTimeoutMs = 6000;
    private int reserved1 = 0;
    private int reserved2 = 0;
    private int reserved3 = 0;
    private AppSettings appSettings;

    public SettingsPreferences(Context context, AppSettings appSettings) {
        this(context);
        // Sets appSettings after the base constructor. With the one-argument constructor
        // appSettings stays null until setConfig.
        setConfig(appSettings);
    }

    public SettingsPreferences(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Example: a stored yes reads as true, so no is written and false returned. A missing key
     * first gets yes from isSoundEnabled, then no is written.
     */
    public boolean toggleSound() {
        boolean soundEnabled = isSoundEnabled();
        this.store.put("Configuracion_reproducirSonido", soundEnabled ? "no" : "yes");
        return !soundEnabled;
    }

    public void updateTextSizeSummary(Preference pref) {
        String defaultTitle;
        String defaultSmall;
        // Size 1 takes string_g0 and string_T; every other value, such as 2, takes string_f0 and
        // string_U.
        if (getTextSize() == 1) {
            defaultTitle = this.context.getString(StringRes.string_g0);
            defaultSmall = this.context.getString(StringRes.string_T);
        } else {
            defaultTitle = this.context.getString(StringRes.string_f0);
            defaultSmall = this.context.getString(StringRes.string_U);
        }
        pref.setTitle(defaultTitle);
        pref.setSummary(defaultSmall);
    }

    public boolean isExamModeEnabled() {
        String key = "modoContestarSimularExamen";
        PreferenceValue pref = this.store.get(key);
        boolean result = true;
        if (pref != null && pref.getValue() != null) {
            String value = pref.getValue();
            // Only the exact text pregunta turns exam mode off; any other stored text, examen or
            // not, keeps it on.
            if (value.equals("pregunta")) {
                result = false;
            }
        } else {
            // A missing key or null value is filled with examen, which matches the true returned.
            this.store.putIfAbsent(key, "examen");
        }
        return result;
    }

    public String getLanguage() {
        return getString(this.language, "idioma");
    }

    public int getLoadFrameTimeoutMs() {
        return getInt(this.loadFrameTimeoutMs, "milisegundos_espera_carga_frame");
    }

    public int getQuestionCount() {
        return getInt(this.questionCount, "numeroPreguntas");
    }

    public boolean isOrderedQuestions() {
        String key = "ordenarPreguntas";
        PreferenceValue pref = this.store.get(key);
        boolean result = false;
        if (pref != null && pref.getValue() != null) {
            String value = pref.getValue();
            // Only yes means ordered; a missing key is stored as no and reads false.
            if (value.equals("yes")) {
                result = true;
            }
        } else {
            this.store.putIfAbsent(key, "no");
        }
        return result;
    }

    public String getBannerAdId() {
        return getString(this.bannerAdId, "admob_banner");
    }

    public String getBonusInterstitialAdId() {
        return getString(this.bonusInterstitialAdId, "admob_intersticial_bonificado");
    }

    public String getInterstitialAdId() {
        return getString(this.interstitialAdId, "admob_inter");
    }

    public String getRewardedVideoAdId() {
        return getString(this.rewardedVideoAdId, "admob_video_recompensado");
    }

    public boolean isSoundEnabled() {
        String key = "Configuracion_reproducirSonido";
        PreferenceValue pref = this.store.get(key);
        boolean result = true;
        if (pref != null && pref.getValue() != null) {
            String value = pref.getValue();
            // Any text other than yes, including no, turns sound off; only a missing entry
            // defaults to on.
            if (!value.equals("yes")) {
                result = false;
            }
        } else {
            this.store.putIfAbsent(key, "yes");
        }
        return result;
    }

    public int getTextSize() {
        return getInt(this.textSize, "tamano_textos");
    }

    public int getPassPercentage(AppSettings appSettings) {
        // Replaces this.appSettings with the argument as a side effect. appSettings must be
        // non-null because its getDefaultPassPercentage supplies the default.
        setConfig(appSettings);
        return getInt(appSettings.getDefaultPassPercentage(), "tanto_por_ciento_de_preguntas_acertar_aprobar");
    }

    public int getTimeSetting() {
        return getInt(this.timeSetting, "Configuracion_tiempo");
    }

    public int getAdType() {
        return getInt(this.adType, "tipo_publicidad");
    }

    public boolean isDesignedForFamilies() {
        return getBoolean(0, "designed_for_families");
    }

    public boolean restoreDataAndNotify(int screenWidth) {
        // The tables are refilled before the dialog is built, so the dialog appears only after
        // refilling returns. The result is always true, and the OK button only cancels the dialog.
        refillEmptyTables();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        String title = this.context.getString(StringRes.string_X);
        String message = this.context.getString(StringRes.string_p0);
        // screenWidth is only passed on to Dialogs.showOkDialog; this method does not read it.
        Dialogs.showOkDialog(this.context, title, message, screenWidth, listener);
        return true;
    }

    public void toggleTextSize(Preference pref) {
        // Text size 1 becomes 2 and any other value becomes 1, so a stored 3 toggles to 1. The
        // summary is updated after the write, and only when pref is non-null.
        this.store.put("tamano_textos", getTextSize() == 1 ? "2" : "1");
        if (pref != null) {
            updateTextSizeSummary(pref);
        }
    }

    public void refillEmptyTables() {
        // TemaTable, TestTable and TemaRepository take this.appSettings, so setConfig must have run
        // first.
        TemaTable temaTable = new TemaTable(this.context, this.appSettings);
        TestTable testTable = new TestTable(this.context, this.appSettings);
        TemaTestTable temaTestTable = new TemaTestTable(this.context);
        RealExamRepository realExamDb = new RealExamRepository(this.context);
        QuestionTable questionTable = new QuestionTable(this.context);
        AnswerTable answerTable = new AnswerTable(this.context);
        TestStatsRepository statsDb = new TestStatsRepository(this.context);
        TemaRepository temaDb = new TemaRepository(this.context, this.appSettings);
        RealExamStatsRepository realExamStatsDb = new RealExamStatsRepository(this.context);

        // Each of the nine tables is checked on its own, and a non-empty one gets no further call,
        // so a second run on filled tables skips every action below.
        if (temaTable.isEmpty()) {
            temaTable.populate();
        }
        if (testTable.isEmpty()) {
            testTable.populate();
        }
        if (temaTestTable.isEmpty()) {
            temaTestTable.populate();
        }
        if (realExamDb.isEmpty()) {
            realExamDb.resetEstado();
        }
        if (questionTable.isEmpty()) {
            questionTable.populate();
        }
        if (answerTable.isEmpty()) {
            answerTable.populate();
        }
        if (statsDb.isEmpty()) {
            statsDb.deleteAll();
        }
        if (temaDb.isEmpty()) {
            temaDb.deleteAll();
        }
        if (realExamStatsDb.isEmpty()) {
            realExamStatsDb.populate();
        }
    }

    public void setLanguage(String languageCode) {
        // Stored as given, with no check; getLanguage reads the same idioma key.
        this.store.put("idioma", languageCode);
    }

    public void setShowAppLinks(boolean show) {
        // Stored as 1 or 0 rather than as yes or no like the other flags.
        this.store.put("mostrar_AppEnlacesPantallaPrincipal", show ? "1" : "0");
    }

    public void setConfig(AppSettings appSettings) {
        // Replaces any earlier value; the two-argument constructor and getPassPercentage also call
        // it.
        this.appSettings = appSettings;
    }
}
