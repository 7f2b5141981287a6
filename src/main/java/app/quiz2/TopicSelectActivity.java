/*
 * Lets the user pick topics for an exam. initScreen loads every topic from TopicStore, selects
 * them all, and wires the select-all checkbox and the start button. TopicCheckAdapter reads the
 * selection through isSelected and changes it through toggleTopic. Starting joins the selected ids
 * into a comma-separated string, opens one of two classes with the extras, and closes this screen.
 * refreshList rebuilds the renderer and adapter on start, on a configuration change and on
 * select-all.
 */
package app.quiz2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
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

import app.bible.BannerAdController;
import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.bible.LayoutBuilders;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.quiz.Topic;
import app.quiz.db.TopicStore;
import app.res.DrawableRes;
import app.res.StringRes;
import app.settings.BaseListActivity;
import app.settings.SettingsPreferences;

public abstract class TopicSelectActivity extends BaseListActivity {
    private DisplayMetrics metrics;
    private List<Topic> topics;
    private TopicStore topicRepo;
    /**
     * Ids of the checked topics. Being a HashSet, it holds no duplicates, and its iteration order
     * need not follow the list order.
     */
    private Set<Integer> selectedIds;
    private CheckBox selectAllBox;
    private String selectedIdsText;
    private Class examClass;
    private Class otherClass;
    /**
     * Looked up with key 100 or 11; the value is passed on as the "claseDestino" extra.
     */
    private Map classMap;
    private BannerAdController navHelper;
    private TopicCheckAdapter adapter = null;

    /**
     * Does not refresh the list, because the clicked checkbox already shows the change.
     */
    public void toggleTopic(Integer id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    /**
     * Only touches ids of the loaded topics, then rebuilds the list so every checkbox shows the
     * new state.
     */
    public void selectAll(boolean checked) {
        for (int i = 0; i < topics.size(); i++) {
            Integer item = topics.get(i).getIdValue().intValue();
            if (checked) {
                selectedIds.add(item);
            } else {
                selectedIds.remove(item);
            }
        }
        refreshList();
    }

    public void onClickRealizarExamen(View v) {
        // For ids {3, 7} the loop builds "3, 7, " and the trailing ", " is cut to give "3, 7"; the
        // order follows set iteration. An empty set shows the notice and returns.
        selectedIdsText = "";
        Iterator<Integer> it = selectedIds.iterator();
        while (it.hasNext()) {
            selectedIdsText += it.next() + ", ";
        }
        if (selectedIdsText.equals("")) {
            String message = getString(StringIds.no_topic_selected) + ".";
            showAlertDialog(getString(StringIds.notice_title), message, -1, "OK", null);
            return;
        }
        selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 2);
        Map itemsRelacion = new HashMap();
        itemsRelacion.put("listadoIdentificadoresTemas", selectedIdsText);
        itemsRelacion.put("seccion", 101);
        itemsRelacion.put("modoTest", 100);
        // If exam mode is enabled in the preferences, key 100 is used, otherwise 11.
        itemsRelacion.put("claseDestino", classMap.get(new SettingsPreferences(this).isExamModeEnabled() ? 100 : 11));
        itemsRelacion.put("parametrosApp", config);
        // Simple display mode opens examClass, any other mode opens otherClass.
        Class termsClass = config.getDisplayMode().isSimpleMode() ? examClass : otherClass;
        startActivityWithExtras(this, termsClass, itemsRelacion, getString(StringIds.opening_exam));
        // Closes this screen once the next one has been started.
        finish();
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the width is refreshed before the button, list and header are resized.
        super.screenWidth = getScreenWidth();
        setupActionButton();
        refreshList();
        LayoutBuilders.setSquareSize((LinearLayout) findViewById(DrawableRes.header_container), screenWidth, portrait);
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        navHelper.refreshAd();
        refreshList();
    }

    /**
     * Portrait at 1080 px gives a 594 px button with a 270 px left margin; landscape at 1920 px
     * gives 576 px and 1152 px.
     */
    public void setupActionButton() {
        LinearLayout outerRow = (LinearLayout) findViewById(ViewIds.title_bar);
        int topMargin = LayoutBuilders.computeScaledSize(screenWidth, portrait);
        LayoutBuilders.setupCenteredLabel(this, outerRow, portrait,
                screenWidth - topMargin, getString(StringIds.topics_title));
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                onClickRealizarExamen(null);
            }

        };
        int buttonWidth = portrait ? (int) (screenWidth * 0.55f) : (int) (screenWidth * 0.3f);
        int leftMargin = portrait ? (int) (((float) screenWidth) * 0.25f) : (int) (((float) screenWidth) * 0.6f);
        LinearLayout bottomCard = (LinearLayout) findViewById(ViewIds.start_button);
        LayoutBuilders.setupCardLayout(this, screenWidth, bottomCard, clickListener, getString(StringRes.start_exam), "icono_play", buttonWidth);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomCard.getLayoutParams();
        lp.leftMargin = leftMargin;
        bottomCard.setLayoutParams(lp);
        bottomCard.requestLayout();
    }

    public boolean isSelected(Integer id) {
        return selectedIds.contains(id);
    }

    /**
     * The renderer is sized from the title plus every numbered topic label, so all rows share one
     * text width. At 1080 px this is 1080 × 0.85 − 20 = 898 px.
     */
    public CharacterKeyboard buildTopicItems() {
        List<String> itemsText = new ArrayList<>();
        itemsText.add(getString(StringIds.topics_title));
        int longest = 0;
        for (int i = 0; i < topics.size(); i++) {
            itemsText.add((i + 1) + ". " + topics.get(i).getCapitalizedName());
            if (topics.get(i).getCapitalizedName().length() > longest) {
                longest = topics.get(i).getCapitalizedName().length();
            }
        }
        int buttonWidth = (int) (((double) super.screenWidth) * 0.85d - 20.0d);
        return new CharacterKeyboard(this, super.screenWidth, itemsText, buttonWidth, false);
    }

    /**
     * selectedIds is created before selectAll(true), because selectAll fills it from topics and
     * then calls refreshList.
     */
    public void initScreen(Bundle savedInstanceState, AppSettings appState, Class termsClass, Class practiceClass, Map classes) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateWithConfig(savedInstanceState, appState);
        config = appState;
        setContentView(LayoutIds.topic_select_activity);
        navHelper = new BannerAdController(this, this);
        LayoutBuilders.setSquareSize(
                (LinearLayout) findViewById(DrawableRes.header_container), screenWidth, portrait);
        examClass = termsClass;
        otherClass = practiceClass;
        classMap = classes;
        topicRepo = new TopicStore(this, appState);
        topics = topicRepo.getTopics();
        selectedIds = new HashSet<>();
        selectAll(true);
        selectAllBox = (CheckBox) findViewById(ViewIds.select_all_check);
        // Matches the checkbox to the full selection made just above.
        selectAllBox.setChecked(true);
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The box's new checked state decides whether every topic is added or removed.
                selectAll(selectAllBox.isChecked());
            }
        });
        super.screenWidth = getScreenWidth();
        setupActionButton();
    }

    public void refreshList() {
        try {
            CharacterKeyboard cardBuilder = buildTopicItems();
            // A new adapter is built on every refresh, and any exception is printed and swallowed.
            adapter = new TopicCheckAdapter(this, android.R.id.list, topics, cardBuilder);
            adapter.notifyDataSetChanged();
            setListAdapter(adapter);
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
