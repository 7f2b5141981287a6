/*
 * Adapts RealExamGroup items for BaseGroupListActivity into a list whose row 0 is the activity's
 * header and whose other rows hold one or two groups each, depending on whether the inflated row
 * layout has a right body. Each cell shows its title through the shared CharacterKeyboard, a
 * colour and bar chosen by getProgress, and the group's summary in bold italic. Tapping a cell
 * calls openGroup, which opens the exam list for that group. getCount and getView both read
 * singleColumn, and getView sets it from the layout.
 */
package app.quiz2;

import android.content.Context;
import android.graphics.Typeface;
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
import app.quiz.RealExamGroup;
import app.res.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

/**
 * Adaptador de la lista.
 */
public class GroupListAdapter extends ArrayAdapter {

    /**
     * Comes from the activity's headerHeight, which stays -1 there.
     */
    private int headerSize;
    private BaseGroupListActivity activity;
    private AppSettings settings;
    private List items;
    private CharacterKeyboard listHelper;
    /**
     * Set by the caller, then overwritten by getView from each inflated row.
     */
    private boolean singleColumn;
    private int rowHeight;

    /**
     * The singleColumn argument fixes the bar height and the row count until the first row is built.
     * After that, getView overwrites singleColumn from the inflated layout.
     */
    public GroupListAdapter(BaseGroupListActivity activity, AppSettings settings, int id, List items, CharacterKeyboard listHelper, boolean singleColumn, int headerSize, int screenWidth) {
        super(activity, id, items);

        this.activity = activity;
        this.settings = settings;
        this.items = items;
        this.singleColumn = singleColumn;
        this.listHelper = listHelper;
        this.headerSize = headerSize;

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
        // Example: 3 groups give 4 rows in one column and 3/2 + 2 = 3 in two: the header, groups
        // (0,1) and (2).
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
            // Cabecera.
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

            // Position 0 is the header, so group indices start at position 1 and double in
            // two-column rows.
            int index = position - 1;
            if (!singleColumn) {
                index = index * 2;
            }

            final RealExamGroup group = (RealExamGroup) items.get(index);
            LinearLayout bodyLeft = convertView.findViewById(ViewIds.BODY_LEFT);
            TextView tituloLeft = convertView.findViewById(ViewIds.TITLE_LEFT);
            LinearLayout barLeft = convertView.findViewById(ViewIds.BAR_LEFT);
            final LinearLayout rowLeft = convertView.findViewById(ViewIds.ROW_LEFT);

            bodyLeft.setVisibility(View.VISIBLE);
            tituloLeft.setVisibility(View.VISIBLE);
            rowLeft.setVisibility(View.VISIBLE);

            final OnClickListener oct = new OnClickListener() {
                public void onClick(View v) {
                    activity.openGroup(group);
                    if (settings.isClickAnimated()) {
                        // Animación.
                        AnimationUtils.playClickAnimation(rowLeft);
                    }
                }
            };

            // A header size of -1 or 0 leaves the shared helper's indent as it was.
            if (headerSize > 0) {
                listHelper.setIndent(headerSize);
            }

            // Imprime el texto del elemento en un linear layout.
            listHelper.renderText(bodyLeft, group.getTitle(), oct);

            // Progress 0 gives grey with an invisible bar, 1 gives gold with the partial bar, and
            // any other value gives red with the full bar.
            if (group.getProgress() == 0) {
                rowLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GREY).getDefaultColor());
                barLeft.setVisibility(View.INVISIBLE);
            } else if (group.getProgress() == 1) {
                rowLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GOLD).getDefaultColor());
                barLeft.setBackgroundResource(DrawableIds.BAR_PARTIAL);
                barLeft.setVisibility(View.VISIBLE);
            } else {
                rowLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_RED).getDefaultColor());
                barLeft.setBackgroundResource(DrawableIds.BAR_FULL);
                barLeft.setVisibility(View.VISIBLE);
            }

            // The bar height is applied for every progress value, including the invisible bar.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barLeft.getLayoutParams();
            lp.height = rowHeight;
            barLeft.setLayoutParams(lp);
            barLeft.requestLayout();

            // Unlike the exam list, the summary line stays visible for every progress value.
            tituloLeft.setText(group.getSummary());
            tituloLeft.setTextSize(15);
            tituloLeft.setTypeface(null, Typeface.BOLD_ITALIC);

            rowLeft.setOnClickListener(oct);

            // RELLENA DATOS DE UN CONTENIDO IMPAR.
            if (!singleColumn) {
                LinearLayout bodyRight2 = convertView.findViewById(ViewIds.BODY_RIGHT);
                TextView tituloRight = convertView.findViewById(ViewIds.TITLE_RIGHT);
                LinearLayout barRight = convertView.findViewById(ViewIds.BAR_RIGHT);
                LinearLayout rowRight = convertView.findViewById(ViewIds.ROW_RIGHT);

                bodyRight.setVisibility(View.GONE);
                tituloRight.setVisibility(View.GONE);
                rowRight.setVisibility(View.GONE);
                index = index + 1;

                // Example: with 3 groups, position 2 puts index 2 on the left; index 3 is out of
                // range, so the right cell stays hidden.
                if (index < items.size()) {
                    final RealExamGroup group2 = (RealExamGroup) items.get(index);

                    bodyRight2.setVisibility(View.VISIBLE);
                    tituloRight.setVisibility(View.VISIBLE);
                    rowRight.setVisibility(View.VISIBLE);

                    final LinearLayout rowFinalRight = rowRight;
                    final OnClickListener onClick = new OnClickListener() {
                        public void onClick(View v) {
                            activity.openGroup(group2);
                            if (settings.isClickAnimated()) {
                                // Animación.
                                AnimationUtils.playClickAnimation(rowFinalRight);
                            }
                        }
                    };

                    if (headerSize > 0) {
                        listHelper.setIndent(headerSize);
                    }

                    // Imprime el texto del elemento en un linear layout.
                    listHelper.renderText(bodyRight2, group2.getTitle(), onClick);

                    // Same progress colouring as the left cell, written as a nested check.
                    if (group2.getProgress() == 0) {
                        rowFinalRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GREY).getDefaultColor());
                        barRight.setVisibility(View.INVISIBLE);
                    } else {
                        if (group2.getProgress() == 1) {
                            rowFinalRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GOLD).getDefaultColor());
                            barRight.setBackgroundResource(DrawableIds.BAR_PARTIAL);
                            barRight.setVisibility(View.VISIBLE);
                        } else {
                            rowFinalRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_RED).getDefaultColor());
                            barRight.setBackgroundResource(DrawableIds.BAR_FULL);
                            barRight.setVisibility(View.VISIBLE);
                        }
                    }

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) barRight.getLayoutParams();
                    lp2.height = rowHeight;
                    barRight.setLayoutParams(lp2);
                    barRight.requestLayout();

                    // The right summary uses the same size 15 and bold italic as the left one.
                    tituloRight.setText(group2.getSummary());
                    tituloRight.setTextSize(15);
                    tituloRight.setTypeface(null, Typeface.BOLD_ITALIC);

                    rowFinalRight.setOnClickListener(onClick);
                }
            }
        }
        return convertView;
    }
}
