/*
 * Adapts RealExam items into a list whose row 0 is the activity's header and whose other rows hold
 * one or two exams each, depending on whether the inflated row layout has a right body. Each cell
 * gets its title from the shared CharacterKeyboard and a colour and bar from the exam's status.
 * Exams with a status other than 0 and 1 also show grade lines read from RealExamStatsRepository.
 * Taps call the activity's openExam; getCount and getView both read singleColumn, and getView sets
 * it from the layout.
 */
package app.quiz2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.bible.AnimationUtils;
import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.quiz.Grade;
import app.quiz.RealExam;
import app.quiz.db.RealExamStatsRepository;
import app.res.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

/**
 * Adaptador de la lista.
 */
public class ExamListAdapter extends ArrayAdapter {

    /**
     * Comes from the activity's headerHeight, so it is -1 when the theme icon is missing.
     */
    private int headerSize;
    private BaseExamListActivity activity;
    private AppSettings settings;
    /**
     * The list already filtered by reloadList, not every exam.
     */
    private List items;
    private CharacterKeyboard listHelper;
    /**
     * Built once per adapter, so once per reloadList, and queried for each cell whose status is
     * not 0 or 1 as rows are drawn.
     */
    private RealExamStatsRepository resultStore;
    /**
     * Set by the caller, then overwritten by getView from each inflated row.
     */
    private boolean singleColumn;
    private int rowHeight;

    /**
     * The singleColumn argument fixes the bar height and the row count until the first row is built.
     * After that, getView overwrites singleColumn from the inflated layout.
     */
    public ExamListAdapter(BaseExamListActivity activity, AppSettings settings, int id, List items, CharacterKeyboard listHelper, boolean singleColumn, int headerSize, int screenWidth) {
        super(activity, id, items);

        this.activity = activity;
        this.settings = settings;
        this.items = items;
        this.singleColumn = singleColumn;
        this.headerSize = headerSize;
        this.listHelper = listHelper;
        this.resultStore = new RealExamStatsRepository(this.activity);

        // The bar is screenWidth/25 tall with one item per row and screenWidth/40 with two. For
        // example, screenWidth 1000 gives 40 or 25.
        if (this.singleColumn) {
            this.rowHeight = screenWidth / 25;
        } else {
            this.rowHeight = screenWidth / 40;
        }
    }

    @Override
    public int getCount() {
        // Example: 4 exams give 5 rows in one column and 4/2 + 1 = 3 in two; an empty filter
        // result gives just the header.
        if (singleColumn) {
            return items.size() + 1;
        } else {
            if (items.size() % 2 == 0) {
                return (items.size() / 2) + 1;
            } else {
                return (items.size() / 2) + 2;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Construye la cabecera o una fila de la lista.
        if (position == 0) {
            // Cabecera con los checks.
            convertView = activity.buildHeader(convertView);
        } else {
            // A new row is inflated on every call and convertView is not reused.
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.ROW_ITEM, null);

            // RELLENA DATOS DE UN CONTENIDO PAREADO.
            LinearLayout bodyRight = convertView.findViewById(ViewIds.BODY_RIGHT);
            // The layout decides the column mode: a row without BODY_RIGHT is single column.
            if (bodyRight == null) {
                singleColumn = true;
            } else {
                singleColumn = false;
            }

            // Position 0 is the header, so exam indices start at position 1. Example: position 2
            // is exam 1 in one column and exams 2 and 3 in two.
            int index = position - 1;
            if (!singleColumn) {
                index = index * 2;
            }

            final RealExam exam = (RealExam) items.get(index);
            LinearLayout bodyLeft = convertView.findViewById(ViewIds.BODY_LEFT);
            TextView tituloLeft = convertView.findViewById(ViewIds.TITLE_LEFT);
            LinearLayout barLeft = convertView.findViewById(ViewIds.BAR_LEFT);
            final LinearLayout rowLeft = convertView.findViewById(ViewIds.ROW_LEFT);

            bodyLeft.setVisibility(View.VISIBLE);
            tituloLeft.setVisibility(View.VISIBLE);
            rowLeft.setVisibility(View.VISIBLE);

            final OnClickListener oct = new OnClickListener() {
                public void onClick(View v) {
                    activity.openExam(exam);
                    if (settings.isClickAnimated()) {
                        // Animación.
                        AnimationUtils.playClickAnimation(rowLeft);
                    }
                }
            };

            // A header size of -1 or 0 leaves the shared helper's indent as it was; otherwise it
            // is set before the render.
            if (headerSize > 0) {
                listHelper.setIndent(headerSize);
            }

            // Imprime el texto del elemento en un linear layout.
            listHelper.renderText(bodyLeft, exam.getTitle(), oct);
            // Statuses 0 and 1 share the grey style with a hidden bar and no grade text; any other
            // status gets red, the full bar and grade lines.
            if (exam.getStatus() == 0 || exam.getStatus() == 1) {
                rowLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GREY).getDefaultColor());
                barLeft.setVisibility(View.INVISIBLE);
                tituloLeft.setVisibility(View.GONE);
            } else {
                rowLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_RED).getDefaultColor());
                barLeft.setBackgroundResource(DrawableIds.BAR_FULL);
                barLeft.setVisibility(View.VISIBLE);

                // Builds HTML with one line per grade whose level is not 0, the first ending in a
                // line break. Example: only the second grade set gives that line alone; neither
                // set leaves the string empty and the text hidden.
                String etiqueta = "";
                Grade calificacion1 = resultStore.getHintGrade(exam.getId());
                if (calificacion1.getLevel() != 0) {
                    etiqueta = activity.getString(StringIds.LABEL_FIRST_GRADE) + ": "
                            + calificacion1.describeWithLabel(activity) + "<br>";
                }

                Grade calificacion2 = resultStore.getNoteGrade(exam.getId());
                if (calificacion2.getLevel() != 0) {
                    etiqueta = etiqueta + activity.getString(StringIds.LABEL_SECOND_GRADE) + ": "
                            + calificacion2.describeWithLabel(activity);
                }

                if (!etiqueta.equals("")) {
                    Spanned spnTituloFinl = Html.fromHtml(etiqueta);
                    tituloLeft.setText(spnTituloFinl);
                    tituloLeft.setVisibility(View.VISIBLE);
                } else {
                    tituloLeft.setVisibility(View.GONE);
                }
            }

            // The bar height is applied for every status, including the invisible bar.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barLeft.getLayoutParams();
            lp.height = rowHeight;
            barLeft.setLayoutParams(lp);
            barLeft.requestLayout();

            // Bold italic is applied even when the grade text is hidden.
            tituloLeft.setTypeface(null, Typeface.BOLD_ITALIC);

            rowLeft.setOnClickListener(oct);

            // RELLENA DATOS DE UN CONTENIDO IMPAR.
            if (!singleColumn) {
                LinearLayout bodyRight2 = convertView.findViewById(ViewIds.BODY_RIGHT);
                TextView tituloRight = convertView.findViewById(ViewIds.TITLE_RIGHT);
                LinearLayout barRight = convertView.findViewById(ViewIds.BAR_RIGHT);
                final LinearLayout rowRight = convertView.findViewById(ViewIds.ROW_RIGHT);

                // bodyRight and bodyRight2 are the same view, looked up twice.
                bodyRight.setVisibility(View.GONE);
                tituloRight.setVisibility(View.GONE);
                rowRight.setVisibility(View.GONE);
                index = index + 1;

                // Example: with 3 exams, position 2 puts index 2 on the left; index 3 is out of
                // range, so the right cell stays hidden.
                if (index < items.size()) {
                    final RealExam exam2 = (RealExam) items.get(index);

                    bodyRight2.setVisibility(View.VISIBLE);
                    tituloRight.setVisibility(View.VISIBLE);
                    rowRight.setVisibility(View.VISIBLE);

                    final OnClickListener onClick = new OnClickListener() {
                        public void onClick(View v) {
                            activity.openExam(exam2);
                            if (settings.isClickAnimated()) {
                                // Animación.
                                AnimationUtils.playClickAnimation(rowRight);
                            }
                        }
                    };

                    // Same rule as the left cell: a header size of -1 or 0 leaves the indent as it
                    // was.
                    if (headerSize > 0) {
                        listHelper.setIndent(headerSize);
                    }

                    // Imprime el texto del elemento en un linear layout.
                    listHelper.renderText(bodyRight2, exam2.getTitle(), onClick);
                    // Same status rule as the left cell: grey with no grades for 0 and 1, red with
                    // grade lines otherwise.
                    if (exam2.getStatus() == 0 || exam2.getStatus() == 1) {
                        rowRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GREY).getDefaultColor());
                        barRight.setVisibility(View.INVISIBLE);
                        tituloRight.setVisibility(View.GONE);
                    } else {
                        rowRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_RED).getDefaultColor());
                        barRight.setBackgroundResource(DrawableIds.BAR_FULL);
                        barRight.setVisibility(View.VISIBLE);

                        // Same HTML grade text as the left cell, read for the right exam's id.
                        String etiqueta = "";
                        Grade calificacion1 = resultStore.getHintGrade(exam2.getId());
                        if (calificacion1.getLevel() != 0) {
                            etiqueta = activity.getString(StringIds.LABEL_FIRST_GRADE) + ": "
                                    + calificacion1.describeWithLabel(activity) + "<br>";
                        }

                        Grade calificacion2 = resultStore.getNoteGrade(exam2.getId());
                        if (calificacion2.getLevel() != 0) {
                            etiqueta = etiqueta + activity.getString(StringIds.LABEL_SECOND_GRADE) + ": "
                                    + calificacion2.describeWithLabel(activity);
                        }

                        if (!etiqueta.equals("")) {
                            Spanned spnTituloFinl = Html.fromHtml(etiqueta);
                            tituloRight.setText(spnTituloFinl);
                            tituloRight.setVisibility(View.VISIBLE);
                        } else {
                            tituloRight.setVisibility(View.GONE);
                        }
                    }

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) barRight.getLayoutParams();
                    lp2.height = rowHeight;
                    barRight.setLayoutParams(lp2);
                    barRight.requestLayout();

                    tituloRight.setTypeface(null, Typeface.BOLD_ITALIC);

                    rowRight.setOnClickListener(onClick);
                }
            }
        }
        return convertView;
    }
}
