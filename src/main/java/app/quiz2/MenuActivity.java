/*
 * An abstract menu screen. A subclass calls initialize with the app settings, the target activity
 * classes and a map of exam classes keyed by integer; initialize stores them and counts failed
 * questions once. onStart then builds the MenuItem entries, and refreshList sizes a
 * CharacterKeyboard from the screen width and binds a ChoiceRowAdapter. openMenuItem turns an
 * entry id into a target class and extras. Section 102 starts through confirmFailedQuestions and
 * startFailedQuestions. Both launch paths pass the extras keys "seccion", "modoTest",
 * "claseDestino" and "parametrosApp".
 */
package app.quiz2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bible.BannerAdController;
import app.bible.Dialogs;
import app.bible.LayoutBuilders;
import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.menu.MenuItem;
import app.quiz.db.RealExamStatsRepository;
import app.quiz.db.TemaRepository;
import app.quiz.db.TestStatsRepository;
import app.res.DrawableRes;
import app.settings.BaseListActivity;
import app.settings.SettingsPreferences;

public abstract class MenuActivity extends BaseListActivity {

    /**
     * Counted once in initialize and not recounted in onStart. It decides whether entry 102
     * appears, is handed to the adapter, and is compared with the configured question count in
     * confirmFailedQuestions.
     */
    private int failedCount;
    private DisplayMetrics metrics;
    /**
     * Created in initialize and refreshed on every onStart, so initialize must run before the
     * first onStart.
     */
    private BannerAdController adHelper;

    /**
     * Set once in initialize from the subclass's arguments. adGateClass and redirectClass are the
     * two classes actually started for an exam, chosen by the display mode.
     */
    private Class realExamGroupsClass, themeClass, topicPickClass, practiceClass, redirectClass, adGateClass, adFreeClass;
    /**
     * Looked up with the boxed Integer keys 100 and 11. A missing key yields null, and that null
     * is put into the extras unchanged.
     */
    private Map classMap;
    private List<MenuItem> menuItems;
    private ChoiceRowAdapter menuAdapter = null;

    /**
     * Opens adFreeClass with the section-loading message; the View argument is not read.
     */
    public void onClickQuitarPublicidad(View v) {
        startActivityClassWithProgress(this, adFreeClass, getString(StringIds.loadingSection));
    }

    @SuppressWarnings("deprecation")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout extraMargin = ((LinearLayout) findViewById(DrawableRes.extraMargin));
        LayoutBuilders.setSquareSize(extraMargin, screenWidth, portrait);
        refreshList();
    }

    /**
     * Entry ids drive openMenuItem: 1 practice, 2 themes only when visible, 3 real exams only
     * when shown, 101 simulator, and 102 only with a nonzero failedCount. Entry 102 has no class.
     */
    protected void onStart() {
        super.onStart();
        adHelper.refreshAd();
        // The entry list is rebuilt from scratch on every start, so visibility settings changed
        // since the last start take effect here.
        menuItems = new ArrayList<MenuItem>();
        menuItems.add(new MenuItem
                (1, getString(StringIds.menuPractice), "icono_test", practiceClass));
        if (config.isVisible()) {
            menuItems.add(new MenuItem
                    (2, getString(StringIds.menuThemes), "icono_test", themeClass));
        }
        if (config.isRealExamsShown()) {
            menuItems.add(new MenuItem
                    (3, getString(StringIds.menuTopics), "icono_test", realExamGroupsClass));
        }
        menuItems.add(new MenuItem
                (101, getString(StringIds.menuSimulator), "icono_simular_examen", adGateClass));
        if (failedCount != 0) {
            menuItems.add(new MenuItem
                    (102, getString(StringIds.failedQuestions), "icono_fallo", null));
        }
        refreshList();
    }

    /**
     * Exam mode picks the target class under key 100, otherwise key 11. The display mode decides
     * between adGateClass and redirectClass.
     */
    public void startFailedQuestions() {
        Map<String, Object> paramTmp = new HashMap();
        int section = 102;
        paramTmp.put("seccion", section);
        // Mode 100 is sent for both the failed-questions path and the simulator entry in
        // openMenuItem.
        paramTmp.put("modoTest", 100);
        Class claseDestino;
        SettingsPreferences params;
        // Preferences are read on each call, so a change to exam mode applies to the next launch
        // without restarting the menu.
        params = new SettingsPreferences(this);
        if (params.isExamModeEnabled()) {
            claseDestino = (Class) classMap.get(100);
        } else {
            claseDestino = (Class) classMap.get(11);
        }
        paramTmp.put("claseDestino", claseDestino);
        paramTmp.put("parametrosApp", config);
        // The chosen exam class only travels as the "claseDestino" extra; the activity actually
        // started is the gate or the redirect class.
        startActivityWithExtras(this, (Class) (config.getDisplayMode().isSimpleMode()?adGateClass:redirectClass), paramTmp, getString(StringIds.loadingExam));
    }


    /**
     * Lays the list out for the current orientation. Worked example at a width of 1080 in
     * portrait: columnWidth 108, the 0.8 factor gives 864, and the keyboard receives 864 - 216 -
     * 20 = 628. At 1920 in landscape: 120, then 960, then 960 - 240 - 20 = 700.
     */
    public void refreshList() {
        screenWidth = this.getScreenWidth();
        LayoutBuilders.applyCardLayout
                (this, findViewById(ViewIds.layoutMenuRoot), isPortrait(), screenWidth);
        int columnWidth;
        if (isPortrait()) columnWidth = screenWidth / 10;
        else columnWidth = screenWidth / 16;
        int maxLetters;
        if (isPortrait()) {
            maxLetters = (int) (screenWidth * 0.8f);
        } else {
            maxLetters = (int) (screenWidth * 0.5f);
        }
        // Every entry title is handed to CharacterKeyboard together with the computed width.
        List texts = new ArrayList();
        for (MenuItem m : menuItems) {
            texts.add(m.getTitle());
        }
        CharacterKeyboard keyboard = new CharacterKeyboard(this, screenWidth, texts, maxLetters - columnWidth * 2 - 20, false);
        // If the adapter constructor throws, the exception is printed and the list keeps the
        // adapter it had before.
        try {
                menuAdapter = new ChoiceRowAdapter
                        (this, config, android.R.layout.simple_list_item_1, menuItems, keyboard, failedCount, columnWidth, isPortrait());
            menuAdapter.notifyDataSetChanged();
            setListAdapter(menuAdapter);
            metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }


    /**
     * Returns a question count: failed questions from test stats, plus TemaRepository's count only
     * when it has rows, plus the bonus count when it has questions.
     */
    public int countFailedQuestions() {
        TestStatsRepository repository0 = new TestStatsRepository(this);
        TemaRepository repositoryFail = new TemaRepository(this, config);
        RealExamStatsRepository repositoryBonus = new RealExamStatsRepository(this);
        // The three sources are summed. For example, 5 from test stats, 3 from TemaRepository and
        // 2 bonus questions return 10.
        int failedCount0 = repository0.countFailedQuestions();
        if (!repositoryFail.isEmpty()) {
            failedCount0 += repositoryFail.countFailedQuestions();
        }
        if (repositoryBonus.hasQuestions()) {
            failedCount0 += repositoryBonus.countQuestions();
        }
        return failedCount0;
    }

    /**
     * Ids 1, 2 and 3 start their class with empty extras and the section-loading message. Id 101
     * carries a section and a mode. Any other id, 102 included, returns without starting anything.
     */
    public void openMenuItem(MenuItem menuItem) {
        Map<String, Object> paramTmp = new HashMap();
        Class destino;
        int recurso;
        SettingsPreferences params;
        if (menuItem.getId() == 1) {
            destino = practiceClass;
            recurso = StringIds.loadingSection;
        } else if (menuItem.getId() == 2) {
            destino = themeClass;
            recurso = StringIds.loadingSection;
        } else if (menuItem.getId() == 3) {
            destino = realExamGroupsClass;
            recurso = StringIds.loadingSection;
        } else if (menuItem.getId() == 101) {
            paramTmp.put("seccion", 101);
            paramTmp.put("modoTest", 100);
            // When not visible the simulator opens at once, as in startFailedQuestions but with section
            // 101; otherwise topicPickClass opens.
            if (!config.isVisible()) {
                params = new SettingsPreferences(this);
                if (params.isExamModeEnabled()) {
                    paramTmp.put("claseDestino", (Class) classMap.get(100));
                } else {
                    paramTmp.put("claseDestino", (Class) classMap.get(11));
                }
                paramTmp.put("parametrosApp", config);
                startActivityWithExtras(this, (Class) (config.getDisplayMode().isSimpleMode()?adGateClass:redirectClass), paramTmp, getString(StringIds.loadingExam));
                return;
            } else {
                destino = topicPickClass;
                recurso = StringIds.loadingSection;
            }
        } else {
            // Id 102 ends here. confirmFailedQuestions is the method that starts section 102.
            return;
        }
        startActivityWithExtras(this, destino, paramTmp, getString(recurso));
    }

    /**
     * When failedCount exceeds the configured question count, an OK dialog shows both numbers and
     * starts the exam once dismissed; equal or smaller counts start at once. For example, a limit
     * of 20 with 35 failed shows the notice, while a limit of 35 with 20 failed starts directly.
     */
    public void confirmFailedQuestions() {
        SettingsPreferences params = new SettingsPreferences(this, config);
        int numPreguntas = params.getQuestionCount();
        if (failedCount > numPreguntas) {
            Dialogs.showOkDialog(
                    this,
                    getString(StringIds.failedQuestions),
                    getString(StringIds.questionLimitPrefix) + " " +
                            numPreguntas + " " +
                            getString(StringIds.questionLimitMiddle) + " " +
                            failedCount + " " +
                            getString(StringIds.questionLimitSuffix),
                    screenWidth,
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.cancel();
                            startFailedQuestions();
                        }
                    });
        } else {
            startFailedQuestions();
        }
    }

    public void initialize
            (Bundle savedInstanceState,
             AppSettings parametros,
             Class practiceClass,
             Class themeClass,
             Class realExamGroupsClass,
             Class topicPickClass,
             Class adGateClass,
             Class redirectClass,
             Class adFreeClass,
             Map diccionarioDestino) {
        // Window features have to be requested before setContentView below, which Android enforces
        // by throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateWithConfig(savedInstanceState, parametros);
        setContentView(LayoutIds.menuActivity);
        adHelper = new BannerAdController(this, this);
        LinearLayout extraMargin = ((LinearLayout) findViewById(DrawableRes.extraMargin));
        LayoutBuilders.setSquareSize(extraMargin, screenWidth, portrait);
        // The class fields are stored only after the layout is set. They must be in place before
        // onStart builds menu entries from them.
        this.practiceClass = practiceClass;
        this.themeClass = themeClass;
        this.realExamGroupsClass = realExamGroupsClass;
        this.topicPickClass = topicPickClass;
        this.adGateClass = adGateClass;
        this.redirectClass = redirectClass;
        this.adFreeClass = adFreeClass;
        this.classMap = diccionarioDestino;
        // config is assigned before countFailedQuestions, which builds a TemaRepository from it.
        config = parametros;
        failedCount = countFailedQuestions();
    }
}
