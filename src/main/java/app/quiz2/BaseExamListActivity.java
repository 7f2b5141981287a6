/*
 * Shows the real exams of one group, or every exam when the intent carries no group, as a
 * status-filtered list whose first row is a header. A subclass calls setup while it is being
 * created. Each onStart then loads the exams, collects their titles, sizes the text helper in
 * updateLayoutSizes and calls reloadList, which filters the exams into a new ExamListAdapter. The
 * adapter calls back buildHeader for its first row and openExam when a cell is tapped. The show
 * flags, the loaded exams and the sizing fields are shared state, so onStart must fill exams
 * before reloadList or a configuration change can rebuild the list.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.Dialogs;
import app.bible.LabelFactory;
import app.bible.LayoutBuilders;
import app.bible.ReviewPrompter;
import app.quiz.RealExam;
import app.quiz.RealExamGroup;
import app.quiz.db.RealExamStatsRepository;
import app.quiz.db.RealExamRepository;
import app.res.DrawableRes;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.settings.BaseListActivity;

/**
 * Lista de exámenes reales.
 */
public abstract class BaseExamListActivity extends BaseListActivity {

    /**
     * Replaced on every onStart, which also uses it for the status-2 count passed to the review
     * prompt.
     */
    private RealExamRepository examStore;
    /**
     * Every exam of the group, or all exams, unfiltered and in repository order; reloadList
     * derives the shown subset from this list, so onStart must have loaded it first.
     */
    private List exams;

    /**
     * Titles in exam order, used as the text set of the CharacterKeyboard built in
     * updateLayoutSizes.
     */
    private List labels;
    private CharacterKeyboard listHelper;
    /**
     * Length of the longest title seen in onStart; stays -1 when there are no exams.
     */
    private int maxLabelLength;
    /**
     * Starts at -1 and changes only when the "icono_tema_general" drawable exists; passed to the
     * adapter as its indent size.
     */
    private int headerHeight;

    private DisplayMetrics metrics;
    /**
     * Group read from the intent in setup; null means every exam is listed and every exam is
     * reset.
     */
    private RealExamGroup group;

    private BannerAdController helper;

    /**
     * Header checkbox states; both start true in setup, and each click flips one and rebuilds the
     * list.
     */
    private boolean showDone;
    private boolean showNotDone;
    private ExamListAdapter adapter = null;

    /**
     * Screens opened by openExam: adGateClass in simple display mode and detailClass otherwise.
     */
    private Class adGateClass;
    private Class detailClass;

    /**
     * Must be called by a subclass during creation; the no-title feature is requested before
     * setContentView because Android rejects requestWindowFeature once content has been added.
     */
    public void setup(Bundle bundle, AppSettings settings, Class adGateClass, Class detailClass) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateWithConfig(bundle, settings);
        setContentView(LayoutIds.ACTIVITY_MAIN);
        helper = new BannerAdController(this, this);

        this.adGateClass = adGateClass;
        this.detailClass = detailClass;
        this.config = settings;

        this.screenWidth = this.getScreenWidth();
        this.screenHeight = this.getScreenHeight();
        this.headerHeight = -1;
        this.showNotDone = true;
        this.showDone = true;

        // Carga los datos.
        group = (RealExamGroup) getIntent().getSerializableExtra("examenRealGrupo");
    }

    /**
     * Recarga la lista.
     */
    public void reloadList() {
        List items = new ArrayList<RealExam>();

        // Statuses 0 and 1 belong to the first filter and status 2 to the second, and any other
        // status matches neither, so such exams never show. With both flags off the set is empty,
        // no exams pass, and the adapter shows only the header row.
        Set estados = new HashSet<Integer>();
        if (showNotDone) {
            estados.add(new Integer(0));
            estados.add(new Integer(1));
        }
        if (showDone) {
            estados.add(new Integer(2));
        }

        // Keeps the repository order of the exams that pass.
        for (int i = 0; i < exams.size(); i++) {
            if (estados.contains(((RealExam) exams.get(i)).getStatus())) {
                items.add(exams.get(i));
            }
        }

        // A new adapter is built on every reload, so the header row is rebuilt too and shows the
        // current flags; any exception is only printed to standard output.
        try {
            // isPortrait() is passed as the adapter's singleColumn flag, which picks the bar height
            // divisor. The adapter then follows the row layout for the number of columns.
            setListAdapter(new ExamListAdapter(this,
                    config,
                    android.R.layout.simple_list_item_1, items,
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

        // The checks mirror the flags so that a rebuilt header shows the filter in force.
        if (showNotDone) {
            chkUnchecked.setChecked(true);
        } else {
            chkUnchecked.setChecked(false);
        }

        if (showDone) {
            chkHecho.setChecked(true);
        } else {
            chkHecho.setChecked(false);
        }

        // Establece los eventos.
        chkUnchecked.setOnClickListener(new View.OnClickListener() {
            // The flag is flipped before reloadList reads it; the new adapter then asks for a
            // fresh header with the new state.
            public void onClick(View v) {
                showNotDone = !showNotDone;
                reloadList();
            }
        });

        chkHecho.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDone = !showDone;
                reloadList();
            }
        });

        // Textos y dimensiones de los filtros.
        List textoFiltros = new ArrayList<String>();
        textoFiltros.add(getString(StringIds.FILTER_NOT_DONE));
        textoFiltros.add(getString(StringIds.FILTER_DONE));

        LinearLayout filtroIzquierda = convertView.findViewById(ViewIds.FILTER_LEFT);
        LinearLayout filtroDerecha = convertView.findViewById(ViewIds.FILTER_RIGHT);

        // Clears whatever the inflated layout holds in both panels before the labels are drawn.
        filtroIzquierda.removeAllViews();
        filtroDerecha.removeAllViews();

        int intFilter;
        if (isPortrait()) {
            // This is the filter label width. For example, a width of 900 gives 200 in portrait
            // and 138 in landscape.
            intFilter = (int) (screenWidth / 4.5f);
        } else {
            intFilter = (int) (screenWidth / 6.5f);
        }

        // Both filter labels are given to the helper together, then each is drawn into its own
        // panel.
        CharacterKeyboard keyboard = new CharacterKeyboard(this, screenWidth, textoFiltros, intFilter, false);
        keyboard.renderText(filtroIzquierda, getString(StringIds.FILTER_NOT_DONE), null);
        keyboard.renderText(filtroDerecha, getString(StringIds.FILTER_DONE), null);

        // Reinicia el estado de las preguntas.
        final View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // A tap goes through the confirm dialog in onClickReiniciarEstados, never straight
                // to resetProgress.
                onClickReiniciarEstados(null);
            }
        };

        // Cabecera de la sección.
        String etiquetaFinal = getString(StringIds.PROGRESS_PREFIX);
        // Without a group the title is the prefix alone; with one, the group's slug is appended
        // after a space.
        if (group != null) {
            etiquetaFinal = etiquetaFinal + " " + group.toSlug();
        }

        // --- SECCIÓN SUPERIOR (Título, Botón, etc.) ---
        LinearLayout bottonPanelTop = convertView.findViewById(ViewIds.PANEL_REPLAY);
        // Given a null first panel and empty text, so only the replay panel is set up here; the
        // title goes to PANEL_LABEL below.
        LayoutBuilders.layoutPair(this, null, bottonPanelTop, portrait, screenWidth, "", listener);

        LinearLayout leftPanelTop = convertView.findViewById(ViewIds.PANEL_LABEL);
        LabelFactory.createLabel(this,
                screenWidth,
                leftPanelTop,
                "",
                etiquetaFinal,
                null,
                isPortrait());

        return convertView;
    }

    /**
     * Reinicia los estados y muestra el aviso.
     */
    public void resetProgress() {
        // Without a group every exam status and every stat is reset; with one, only that group's.
        if (group == null) {
            new RealExamRepository(this).resetEstado();
            new RealExamStatsRepository(this).resetAll();
        } else {
            new RealExamRepository(this).resetEstadoByGroup(group);
            new RealExamStatsRepository(this).resetByGroup(group);
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // onStart re-reads the exams, so the list shows the reset only once this dialog is
                // closed with its button.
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
        // The reset runs only from the confirm button of this dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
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

        // Width and height are read again because rotation swaps them; updateLayoutSizes runs
        // before reloadList so the new adapter gets the new helper and header size.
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

        // Obtiene la lista de exámenes.
        examStore = new RealExamRepository(this);
        // Exams are re-read on every start, so status changes made in other screens show on
        // return.
        if (group != null) {
            exams = examStore.getByGroup(group);
        } else {
            exams = examStore.getAll();
        }

        // Busca el tamaño máximo.
        maxLabelLength = -1;
        // A new list each start, so titles from a previous load are not kept.
        labels = new ArrayList<String>();
        for (int i = 0; i < exams.size(); i++) {
            if (((RealExam) exams.get(i)).getTitle().length() > maxLabelLength) {
                maxLabelLength = ((RealExam) exams.get(i)).getTitle().length();
            }
            labels.add(((RealExam) exams.get(i)).getTitle());
        }

        updateLayoutSizes();
        reloadList();

        // Asks for a review with the repository's count of status-2 exams, after the list is set
        // up.
        ReviewPrompter.requestReview(this, examStore.countByEstado(2));
    }

    /**
     * Abre el examen seleccionado.
     *
     * @param exam
     */
    public void openExam(RealExam exam) {
        // Extras for the opened screen: the exam, section number 3 and the class to continue to.
        Map datos = new HashMap();
        datos.put("examenReal", exam);
        datos.put("seccion", 3);
        // claseDestino is always detailClass, even when adGateClass is the one launched.
        datos.put("claseDestino", this.detailClass);

        Class clase;
        // Simple display mode opens adGateClass; every other mode opens detailClass.
        if (config.getDisplayMode().isSimpleMode()) {
            clase = this.adGateClass;
        } else {
            clase = this.detailClass;
        }

        startActivityWithExtras(this, clase, datos, this.getString(StringIds.OPEN_LABEL));
    }

    /**
     * Must run after onStart has filled labels; a new CharacterKeyboard is built on every call
     * rather than the old one being resized.
     */
    public void updateLayoutSizes() {
        // Especificaciones de la lista.

        if (ButtonIcons.getDrawableId(this, "icono_tema_general") > 0) {
            // Example: screenWidth 1400 gives a header size of 200 in portrait and 93 in
            // landscape.
            if (portrait) {
                headerHeight = screenWidth / 7;
            } else {
                headerHeight = screenWidth / 15;
            }
        }

        int listSize;
        if (portrait) {
            // In portrait, screenWidth 1400 with header 200 gives 1190. In landscape, it is half
            // minus the header: 700 - 93 = 607. With headerHeight -1, the subtraction adds 1.
            listSize = screenWidth - headerHeight - 10;
        } else {
            listSize = screenWidth / 2 - headerHeight;
        }

        listHelper = new CharacterKeyboard(this, screenWidth, labels,
                listSize);
    }
}
