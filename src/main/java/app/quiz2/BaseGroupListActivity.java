/*
 * Lists every real exam group through GroupListAdapter, under a header that hides the filter
 * checks and shows a title and a reset control. Each onStart loads all groups, collects their
 * titles, sizes the text helper and installs a new adapter, and a configuration change repeats the
 * sizing and reload. Tapping a group puts it under the "examenRealGrupo" extra, the key
 * BaseExamListActivity reads in setup, and opens examListClass. A confirmed reset clears every
 * exam status and all stats, then calls onStart again to reload.
 */
package app.quiz2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.Dialogs;
import app.bible.LayoutBuilders;
import app.quiz.RealExamGroup;
import app.quiz.db.RealExamStatsRepository;
import app.quiz.db.RealExamGroupRepository;
import app.quiz.db.RealExamRepository;
import app.res.DrawableRes;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.settings.BaseListActivity;

/**
 * Lista de grupos de exámenes reales.
 */
public abstract class BaseGroupListActivity extends BaseListActivity {

    /**
     * All groups from the repository, replaced on every onStart; reloadList shows them unfiltered
     * and needs them loaded first.
     */
    private List groups;

    /**
     * Group titles in list order, used as the text set of the helper built in updateLayoutSizes.
     */
    private List labels;
    private CharacterKeyboard listHelper;
    /**
     * Length of the longest group title; stays -1 when there are no groups.
     */
    private int maxLabelLength;
    /**
     * Starts at -1 in setup and is passed to the adapter as its indent size.
     */
    private int headerHeight;

    private DisplayMetrics metrics;

    private RealExamGroupRepository store;

    private BannerAdController helper;

    /**
     * Screen opened for a tapped group, and also sent along as the "claseDestino" extra.
     */
    private Class examListClass;

    /**
     * Must be called by a subclass during creation; the no-title feature is requested before
     * setContentView, as Android requires.
     */
    public void setup(Bundle bundle, AppSettings settings, Class examListClass) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateWithConfig(bundle, settings);
        setContentView(LayoutIds.ACTIVITY_MAIN);
        helper = new BannerAdController(this, this);

        this.examListClass = examListClass;
        this.config = settings;

        this.screenWidth = this.getScreenWidth();
        this.screenHeight = this.getScreenHeight();
        this.headerHeight = -1;
    }

    /**
     * Recarga la lista.
     */
    public void reloadList() {
        // A new adapter on each call, which also rebuilds the header row; any exception is only
        // printed to standard output.
        try {
            // Carga adaptador.
            setListAdapter(new GroupListAdapter(this,
                    config,
                    android.R.layout.simple_list_item_1, groups,
                    listHelper, isPortrait(), headerHeight, screenWidth));

            // Recoge datos propios de la plataforma.
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Crea la cabecera de la sección.
     */
    public View buildHeader(View convertView) {
        // The passed view is not used; a fresh header is inflated on every call.
        convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.HEADER_LAYOUT, null);
        LayoutBuilders.setSquareSize(convertView.findViewById(DrawableRes.HEADER_SQUARE), screenWidth, portrait);

        CheckBox chkUnchecked = convertView.findViewById(ViewIds.CHECK_NOT_DONE);
        CheckBox chkHecho = convertView.findViewById(ViewIds.CHECK_DONE);
        // This list has no status filter, so both checks and both filter panels of the shared
        // header layout are set GONE and take no space.
        chkUnchecked.setVisibility(View.GONE);
        chkHecho.setVisibility(View.GONE);

        LinearLayout filtroIzquierda = convertView.findViewById(ViewIds.FILTER_LEFT);
        LinearLayout filtroDerecha = convertView.findViewById(ViewIds.FILTER_RIGHT);
        filtroIzquierda.setVisibility(View.GONE);
        filtroDerecha.setVisibility(View.GONE);

        // Reinicia el estado de las preguntas.
        final View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                onClickReiniciarEstados(null);
            }
        };

        // --- PANEL TOP IZQUIERDO (Cabecera) ---
        LinearLayout leftPanelTop = convertView
                .findViewById(ViewIds.PANEL_INFO);

        // --- SECCIÓN SUPERIOR (Título, Botón, etc.) ---
        LinearLayout bottonPanelTop = convertView
                .findViewById(ViewIds.PANEL_REPLAY);

        // Here the info panel receives the fixed header title and the replay panel receives the
        // reset listener.
        LayoutBuilders.layoutPair(this, leftPanelTop,
                bottonPanelTop, portrait, screenWidth,
                getString(StringIds.HEADER_TITLE), listener);

        return convertView;
    }

    /**
     * Reinicia los estados y muestra el aviso.
     */
    public void resetProgress() {
        /* Resetea los estados. */
        new RealExamRepository(this).resetEstado();
        // Statuses and stats are cleared for every group at once; this screen has no per-group
        // reset.
        new RealExamStatsRepository(this).resetAll();

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // onStart re-reads the groups, so their progress shows the reset once the dialog
                // is closed.
                onStart();
            }
        };
        Dialogs.showOkDialog(this,
                getString(StringIds.DIALOG_RESET_TITLE),
                getString(StringIds.RESET_DONE_MESSAGE),
                screenWidth,
                listener);
    }

    /**
     * Click sobre reiniciar los estados.
     */
    public void onClickReiniciarEstados(View view) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The reset runs only from the confirm button of this dialog.
                resetProgress();
            }
        };

        Dialogs.showConfirmDialog(this,
                getString(StringIds.DIALOG_RESET_TITLE),
                getString(StringIds.RESET_CONFIRM_MESSAGE),
                screenWidth,
                listener);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Width and height are read again because rotation swaps them; sizes are updated before
        // the list is rebuilt.
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        updateLayoutSizes();

        reloadList();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Actualiza el banner publicitario.
        helper.refreshAd();

        // Obtiene la lista de grupos.
        store = new RealExamGroupRepository(this);
        // Groups are re-read on every start, so progress made in the exam lists shows on return.
        groups = store.getAll();

        // Busca el tamaño máximo.
        maxLabelLength = -1;
        // A new list each start, so titles from a previous load are not kept.
        labels = new ArrayList<String>();
        for (int i = 0; i < groups.size(); i++) {
            if (((RealExamGroup) groups.get(i)).getTitle().length() > maxLabelLength) {
                maxLabelLength = ((RealExamGroup) groups.get(i)).getTitle().length();
            }
            labels.add(((RealExamGroup) groups.get(i)).getTitle());
        }

        updateLayoutSizes();
        reloadList();
    }

    public void updateLayoutSizes() {
        // Especificaciones de la lista.

        // headerHeight changes only when the icon exists; otherwise it keeps -1 or its last value.
        // Portrait uses screenWidth/10 here, not /7.
        if (ButtonIcons.getDrawableId(this, "icono_tema_general") > 0) {
            if (portrait) {
                // Example: screenWidth 1400 gives 140 in portrait and 93 in landscape.
                headerHeight = screenWidth / 10;
            } else {
                headerHeight = screenWidth / 15;
            }
        }

        int listSize;
        if (portrait) {
            // There is no 10 margin here. For example, screenWidth 1400 with header 140 gives
            // 1260.
            listSize = screenWidth - headerHeight;
        } else {
            // Landscape uses half the width minus the header, e.g. 700 - 93 = 607 for screenWidth
            // 1400.
            listSize = screenWidth / 2 - headerHeight;
        }

        // Must run after onStart has filled labels; a new helper is built on every call.
        listHelper = new CharacterKeyboard(this, screenWidth, labels,
                listSize);
    }

    /**
     * Abre el grupo seleccionado.
     *
     * @param group
     */
    public void openGroup(RealExamGroup group) {
        Map datos = new HashMap();
        // Read back by BaseExamListActivity.setup, which then lists and resets only this group.
        datos.put("examenRealGrupo", group);
        datos.put("seccion", 3);
        datos.put("claseDestino", this.examListClass);

        // Always opens examListClass, whatever the display mode.
        startActivityWithExtras(this, this.examListClass, datos, this.getString(StringIds.OPEN_LABEL));
    }
}
