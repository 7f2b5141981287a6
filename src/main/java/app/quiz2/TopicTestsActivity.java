/*
 * Lists the tests of one topic, taken from the "temaSeleccionado" intent extra, and filters them
 * by the state codes selected with two header checkboxes; TopicTestsAdapter shows them and calls
 * back into createHeader for its first row. onStart collects the titles of all tests, counts the
 * topic's failed questions, and rebuilds the tile builder and the list; a configuration change
 * redoes the sizing and the list. The header's play panel gathers failed question ids from the
 * listed tests and opens them through redirectClass. Its reset control clears the topic's test
 * states, progress and failure records after confirmation. initialize must run before onStart,
 * which reads config and topic.
 */
package app.quiz2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.CharacterKeyboard;
import app.bible.Dialogs;
import app.bible.LabelFactory;
import app.bible.LayoutBuilders;
import app.bible.ReviewPrompter;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.quiz.Grade;
import app.quiz.Test;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TopicStore;
import app.quiz.db.TemaRepository;
import app.res.DrawableRes;
import app.res.StringRes;
import app.settings.BaseListActivity;
import app.settings.SettingsPreferences;

public abstract class TopicTestsActivity extends BaseListActivity {

    /**
     * Stays -1 until rebuildTileBuilder runs. It is passed to the adapter as the title indent.
     */
    private int columnWidth;
    /**
     * Both start true in initialize and are flipped by the two header checkboxes. refreshList
     * turns them into the state codes of the query.
     */
    private boolean showPendingOrPassed, showDoneOrFailed;
    /**
     * Holds only the filtered tests the adapter shows. The failed-question search walks this list,
     * so tests hidden by the checkboxes contribute no ids.
     */
    private List<Test> tests;
    private Topic topic;

    private int failedCount;
    private int maxTitleLength;
    /**
     * Holds the titles of every test of the topic, not only the filtered ones. The tile builder is
     * sized from it.
     */
    private List items;
    private CharacterKeyboard tileBuilder;
    private TemaTestRepository repository;
    private DisplayMetrics metrics;
    private BannerAdController adHelper;

    /**
     * A null testClass makes openTest fall back to classMap keyed by the topic's status.
     */
    private Class testClass, redirectClass;
    private Map classMap;

    /**
     * Needs topic and config to be set, which initialize does.
     */
    private int countFailed() {
        TemaRepository repo = new TemaRepository(this, config);
        return repo.countFailedQuestionsByTema(topic.getIdValue());
    }

    /**
     * Worked example at a width of 1080 in portrait: columnWidth 154 and half width 540, so the
     * builder gets 386. At 1920 in landscape: columnWidth 128 and a quarter width of 480, so the
     * builder gets 352.
     */
    public void rebuildTileBuilder() {
        int maxLetters;
        if (isPortrait()) {
            columnWidth = screenWidth / 7;
            maxLetters = screenWidth / 2;
        } else {
            columnWidth = screenWidth / 15;
            maxLetters = (int) ((screenWidth) / 4f);
        }
        tileBuilder = new CharacterKeyboard(this, screenWidth, items, maxLetters - columnWidth, false);
    }

    /**
     * Rebuilds the adapter from the tests whose state matches the two header checkboxes.
     * Dismissible settings use codes 21 and 22, otherwise 0, 1 and 2; these are the states
     * TopicTestsAdapter colours.
     */
    public void refreshList() {
        // State filter for the query, e.g. "(21,22,0)"
        String query = "(";
        if (config.isDismissible()) {
            if (showPendingOrPassed) query += 21 + ",";
            if (showDoneOrFailed) query += 22 + ",";
            query += 0 + ",";
        } else {
            if (showPendingOrPassed) query += 0 + "," + 1 + ",";
            if (showDoneOrFailed) {
                query += 2 + ",";
            }
        }
        // Drops the trailing comma. In dismissible mode "0," is always appended, so only in the
        // other mode with both boxes off is the string a lone "(", which becomes empty and is
        // replaced by "(-1)". For example, dismissible with just the first box gives "(21,0," then
        // "(21,0".
        query = query.substring(0, query.length() - 1);
        if (query.length() > 0) query = query + ")";
        else query = "(-1)";
        // repository is created in onStart, so the first refreshList has to come after it.
        tests = repository.getTestsByStates(topic, query);
        try {
            // A new adapter is made on every refresh, so the header row is rebuilt with the
            // current checkbox flags and failedCount.
            setListAdapter(
                    new TopicTestsAdapter
                            (this, config, android.R.layout.simple_list_item_1, tests, tileBuilder, isPortrait(), columnWidth, screenWidth));
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Title and message are parsed as HTML. An icon of -1 skips setIcon, and the negative button
     * only cancels the dialog.
     */
    public void showDialog(String t, String m, int icon, android.content.DialogInterface.OnClickListener action) {
        alertBuilder.setTitle(Html.fromHtml(t));
        alertBuilder.setMessage(Html.fromHtml(m));
        if (icon != -1) {
            alertBuilder.setIcon(icon);
        }
        alertBuilder.setPositiveButton("OK", action);
        android.content.DialogInterface.OnClickListener ac = new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alertBuilder.setNegativeButton(getString(StringIds.cancel), ac);
        alertBuilder.create().show();
    }

    @SuppressWarnings("deprecation")
    public View createHeader(View row) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(LayoutIds.topicHeader, null);
        LinearLayout extraMargin = ((LinearLayout) row.findViewById(DrawableRes.extraMargin));
        LayoutBuilders.setSquareSize(extraMargin, screenWidth, portrait);
        LinearLayout layoutPlay = ((LinearLayout) row.findViewById(ViewIds.layoutPlayFailed));
        // The play panel appears only when the topic has failed questions; otherwise it is removed
        // from the layout.
        if (failedCount > 0) {
            View.OnClickListener play = new View.OnClickListener() {
                public void onClick(View v) {
                    onClickContestarTodasLasPreguntasFalladas(null);
                }
            };
            int width = portrait ? screenWidth / 2 : screenWidth / 3;
            int columnWidth = width / 6;
            LayoutBuilders.fillPlayPanel(this, screenWidth, layoutPlay, play, failedCount, width, columnWidth);
        } else {
            layoutPlay.setVisibility(View.GONE);
        }
        CheckBox checkBoxAnswered = ((CheckBox) row.findViewById(ViewIds.checkBoxAnswered));
        CheckBox checkBoxSkipped = ((CheckBox) row.findViewById(ViewIds.checkBoxSkipped));
        if (showPendingOrPassed) checkBoxAnswered.setChecked(true);
        else checkBoxAnswered.setChecked(false);
        if (showDoneOrFailed) checkBoxSkipped.setChecked(true);
        else checkBoxSkipped.setChecked(false);
        checkBoxAnswered.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is flipped and the list rebuilt. The next header then shows the
                // checkbox in its new state.
                showPendingOrPassed = !showPendingOrPassed;
                refreshList();
            }
        });
        checkBoxSkipped.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDoneOrFailed = !showDoneOrFailed;
                refreshList();
            }
        });
        int opc4;
        List texts = new ArrayList();
        if (config.isDismissible()) {
            texts.add(getString(StringIds.answeredLabelDismissible));
            opc4 = StringIds.skippedLabelDismissible;
        } else {
            texts.add(getString(StringIds.answeredLabel));
            opc4 = StringIds.skippedLabel;
        }
        texts.add(getString(opc4));
        LinearLayout layoutChoice1 = ((LinearLayout) row.findViewById(ViewIds.layoutChoiceAnswered));
        LinearLayout layoutChoice2 = ((LinearLayout) row.findViewById(ViewIds.layoutChoiceSkipped));
        layoutChoice1.removeAllViews();
        layoutChoice2.removeAllViews();
        // Label width is 240 at a width of 1080 in portrait, and 295 at 1920 in landscape (1920 /
        // 6.5 = 295.38).
        int width;
        if (isPortrait()) {
            width = (int) (screenWidth / 4.5F);
        } else {
            width = (int) (screenWidth / 6.5F);
        }
        CharacterKeyboard keyboard = new CharacterKeyboard(this, screenWidth, texts, width, false);
        View.OnClickListener action;
        // Both label layouts were emptied above, so each render starts from an empty container.
        if (config.isDismissible()) {
            opc4 = StringIds.skippedLabelDismissible;
            keyboard.renderText(layoutChoice1, getString(StringIds.answeredLabelDismissible), null);
            keyboard.renderText(layoutChoice2, getString(opc4), null);
        } else {
            opc4 = StringIds.skippedLabel;
            keyboard.renderText(layoutChoice1, getString(StringIds.answeredLabel), null);
            keyboard.renderText(layoutChoice2, getString(opc4), null);
        }
        action = new View.OnClickListener() {
            public void onClick(View v) {
                onClickReiniciarEstados(null);
            }
        };
        LinearLayout layoutReniciar = ((LinearLayout) row.findViewById(ViewIds.layoutReset));
        LinearLayout layoutStatistics = ((LinearLayout) row.findViewById(ViewIds.layoutStatistics));
        String textReinicio = getString(StringIds.resetStatesLabel);
        // The reset label names the topic only when one was passed in the intent.
        if (topic != null) {
            textReinicio += " " + topic.getCapitalizedName();
        }
        // The reset action goes on layoutReniciar with an empty text, while the visible reset text
        // is placed in layoutStatistics.
        LayoutBuilders.layoutPair(this, null, layoutReniciar, portrait, screenWidth, "", action);
        LabelFactory.createLabel(this, screenWidth, layoutStatistics, "", textReinicio, null, isPortrait());
        return row;
    }


    /**
     * Stores the target classes and reads the topic from the "temaSeleccionado" extra, the same
     * key openTest passes on. columnWidth -1 keeps the adapter from indenting until rebuildTileBuilder
     * sets a width.
     */
    public void initialize
            (Bundle savedInstanceState,
             AppSettings parametros, Class claseFormulario,
             Class claseDestino,
             Map diccionarioDestino) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateWithConfig(savedInstanceState, parametros);
        setContentView(LayoutIds.topicActivity);
        adHelper = new BannerAdController(this, this);
        this.testClass = claseFormulario;
        this.redirectClass = claseDestino;
        this.classMap = diccionarioDestino;
        config = parametros;
        screenWidth = this.getScreenWidth();
        screenHeight = this.getScreenHeight();
        columnWidth = -1;
        showPendingOrPassed = true;
        showDoneOrFailed = true;
        topic = (Topic) getIntent().getSerializableExtra("temaSeleccionado");
    }

    /**
     * Clears three stores for the topic: test states, stored progress (also set to 0 on the
     * in-memory topic) and failed-question records. After OK, onStart is called directly so that
     * titles, failedCount and the list are reloaded.
     */
    public void resetStates() {
        TemaTestRepository r = new TemaTestRepository(this, config);
        r.resetByTopic(topic.getIdValue());
        TopicStore rt = new TopicStore(this, config);
        rt.updateTopic(topic, 0);
        topic.setProgress(0);
        TemaRepository rf = new TemaRepository(this, config);
        rf.deleteByTema(topic.getIdValue());
        Dialogs.showOkDialog(
                this,
                getString(StringIds.resetStatesTitle),
                getString(StringIds.resetStatesDone),
                screenWidth,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.cancel();
                        TopicTestsActivity.this.onStart();
                    }
                });
    }

    /**
     * Collects distinct failed question ids from the Grade hints of each shown test. Hints hold
     * comma-separated ids, which are trimmed and deduplicated in a HashSet, so their order follows
     * the set's iteration. For example, hints "4, 7" and "7,9" yield 4, 7 and 9 once each, joined
     * as "4, 7, 9".
     */
    public void onClickContestarTodasLasPreguntasFalladas(View v) {
        int i;
        TemaRepository temasFallos = new TemaRepository(this, config);
        Set tmp;
        tmp = new HashSet();
        for (i = 0; i < tests.size(); i++) {
            List<Grade> estadisticas =
                    temasFallos.getByTemaTest(tests.get(i).getId());
            for (int j = 0; j < estadisticas.size(); j++) {
                // Hints must be non-null; empty hints add nothing.
                if (!estadisticas.get(j).getHint().equals("")) {
                    String[] idsString = estadisticas.get(j).getHint().split(",");
                    for (String idString : idsString) {
                        tmp.add(idString.trim());
                    }
                }
            }
        }
        String idsFallos = "";
        for (Iterator it = tmp.iterator(); it.hasNext(); ) {
            idsFallos += it.next() + ", ";
        }
        // An empty set leaves the string empty, and only a message is shown.
        if (idsFallos.equals("")) {
            showAlertDialog("", getString(StringIds.noFailedQuestions), -1, "OK", null);
            return;
        }
        final String idsString = idsFallos.substring(0, idsFallos.length() - 2);
        SettingsPreferences obtenerParametros = new SettingsPreferences(this, config);
        int numPreguntas = obtenerParametros.getQuestionCount();
        // The limit notice compares the configured count with failedCount, the topic total from
        // countFailed, rather than with the number of ids collected from the shown tests.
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
                            openResults(idsString);
                        }
                    });
        } else {
            openResults(idsString);
        }
    }

    /**
     * Asks for confirmation before resetStates runs; the View argument is not read.
     */
    public void onClickReiniciarEstados(View v) {
        showDialog(
                getString(StringIds.resetStatesTitle),
                getString(StringIds.resetStatesConfirm),
                -1,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        resetStates();
                    }
                });

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size is read again before rebuildTileBuilder, because all of its widths derive from
        // it.
        screenWidth = this.getScreenWidth();
        screenHeight = this.getScreenHeight();
        rebuildTileBuilder();
        this.refreshList();
    }

    /**
     * Order matters: items must be filled before rebuildTileBuilder builds tileBuilder from it, and
     * failedCount must be set before refreshList builds the header that reads it. maxTitleLength
     * is only recorded here. The review prompt gets the number of tests in state 2.
     */
    protected void onStart() {
        super.onStart();
        adHelper.refreshAd();
        String tokenList = getString(StringIds.testTitleToken);
        repository = new TemaTestRepository(this, config);
        List<Test> tests0 = repository.getTests(topic);
        // Starting at -1 makes the first title, even an empty one, set the maximum.
        maxTitleLength = -1;
        items = new ArrayList();
        for (int i = 0; i < tests0.size(); i++) {
            if (tests0.get(i).getTitle(tokenList).length() > maxTitleLength) {
                maxTitleLength = tests0.get(i).getTitle(tokenList).length();
            }
            items.add(tests0.get(i).getTitle(tokenList));
        }
        failedCount = countFailed();
        rebuildTileBuilder();
        this.refreshList();
        ReviewPrompter.requestReview
                (this, repository.
                        countByState(2));
    }

    /**
     * The Grade carries a note, made of a label and the topic name, plus the joined ids as its
     * hint. The exam class comes from classMap by the topic's status, where status -1 maps to key
     * 11. redirectClass is always the activity started here.
     */
    public void openResults(String idsFallos) {
        Grade g = new Grade();
        g.setNote(getString(StringRes.failedQuestionsOf) + ": " + topic.getCapitalizedName());
        g.setHint(idsFallos);
        Map<String, Object> paramTmp = new HashMap();
        paramTmp.put("estadistica", g);
        int section = 102;
        paramTmp.put("seccion", section);
        Class destino;
        if (topic.getStatus() == -1) {
            destino = (Class) classMap.get(11);
        } else {
            destino = (Class) classMap.get(topic.getStatus());
        }
        paramTmp.put("claseDestino", destino);
        paramTmp.put("parametrosApp", config);
        startActivityWithExtras(this, redirectClass, paramTmp, getString(StringIds.loadingExam));
    }

    /**
     * The section comes from this activity's own "seccion" extra and defaults to 2 when absent.
     * testClass is preferred; when it is null, classMap is keyed by the topic's status.
     */
    public void openTest(Test test) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("temaSeleccionado", topic);
        parameters.put("testSeleccionado", test);
        Integer section = (Integer) (this.getIntent().getSerializableExtra("seccion"));
        if (section == null) {
            section = 2;
        }
        parameters.put("seccion", section);
        Class destino = testClass;
        if (destino == null) {
            destino = (Class) classMap.get(topic.getStatus());
        }
        startActivityWithExtras
                (this,
                        destino, parameters, getString(StringIds.loadingTest));
    }

}
