/*
 * Adapts BlockSummary items into a list whose row 0 is the activity's header and whose other rows
 * hold one or two blocks each, depending on whether the inflated row layout has a right body. Each
 * cell gets its title drawn by the shared CharacterKeyboard, a background and bar chosen by
 * status, a bar of fixed height and a tap listener that calls the activity's openBlock. Both
 * getCount and getView read singleColumn, and getView sets it again from the layout on every row
 * it builds.
 */
package app.quiz2;

import android.content.Context;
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
import app.model.BlockSummary;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.res.ColorIds;

/**
 * Adaptador de la lista de temas.
 */
public class BlockListAdapter extends ArrayAdapter {

    /**
     * Indent handed to the helper before every render, whatever its value.
     */
    private int headerSize;
    private BlockListActivity activity;
    private AppSettings settings;
    private List items;
    /**
     * Set by the caller, then overwritten by getView from each inflated row.
     */
    private boolean singleColumn;
    /**
     * Height in pixels applied to every status bar.
     */
    private int rowHeight;
    /**
     * One helper shared by all rows, so getView sets its indent and icon name again before each
     * text is drawn.
     */
    private CharacterKeyboard listHelper;

    /**
     * The singleColumn argument fixes the bar height and the row count until the first row is built.
     * After that, getView overwrites singleColumn from the inflated layout. Position 0 is always the
     * header.
     */
    public BlockListAdapter(BlockListActivity activity, AppSettings settings, int id, List items, CharacterKeyboard listHelper, boolean singleColumn, int headerSize, int screenWidth) {
        super(activity, id, items);
        this.activity = activity;
        this.items = items;
        this.settings = settings;
        this.listHelper = listHelper;
        this.singleColumn = singleColumn;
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
        // Example: 5 blocks give 6 rows in one column, and 5/2 + 2 = 4 in two: the header, blocks
        // (0,1), (2,3) and (4). No blocks give just the header.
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
            // Position 0 never maps to a block; the activity builds the header.
            convertView = activity.createHeader(convertView);
        } else {
            // A new row is inflated on every call and convertView is not reused, so nothing
            // carries over from a recycled row.
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.ROW_ITEM, null);

            // RELLENA DATOS DE UN CONTENIDO PAREADO.
            LinearLayout bodyRight = convertView.findViewById(ViewIds.BODY_RIGHT);
            // The layout decides the column mode: a row without BODY_RIGHT is single column.
            if (bodyRight == null) {
                singleColumn = true;
            } else {
                singleColumn = false;
            }

            // Position 0 is the header, so block indices start at position 1. Example: position 3
            // is block 2 in one column and blocks 4 and 5 in two.
            int index = position - 1;
            if (!singleColumn) {
                index = index * 2;
            }
            final BlockSummary block = (BlockSummary) items.get(index);
            LinearLayout bodyLeft = convertView.findViewById(ViewIds.BODY_LEFT);
            TextView tituloLeft = convertView.findViewById(ViewIds.TITLE_LEFT);
            LinearLayout barLeft = convertView.findViewById(ViewIds.BAR_LEFT);
            LinearLayout rowLeft = convertView.findViewById(ViewIds.ROW_LEFT);

            bodyLeft.setVisibility(View.VISIBLE);
            tituloLeft.setVisibility(View.VISIBLE);
            rowLeft.setVisibility(View.VISIBLE);

            String titulo = block.getTitle();

            // Final copies let the click listener capture the views and the block.
            final LinearLayout rowFinalLeft = rowLeft;
            final LinearLayout bodyFinalLeft = bodyLeft;
            final BlockSummary tmpElement = block;
            final OnClickListener oct = new OnClickListener() {
                public void onClick(View v) {
                    activity.openBlock(tmpElement);
                    // The block is opened first, then the optional animation plays on the body.
                    if (settings.isClickAnimated()) {
                        AnimationUtils.playClickAnimation(bodyFinalLeft);
                    }
                }
            };

            // Indent and icon name are set before the render because the helper is shared with
            // every other cell.
            listHelper.setIndent(headerSize);
            listHelper.setIconName("icono_tema_general");
            // Imprime el texto del elemento en un linear layout.
            listHelper.renderText(bodyFinalLeft, titulo, oct);
            // Status 0 gives a grey row with an invisible bar that still keeps its space, 1 gives
            // gold with the partial bar, and any other value gives red with the full bar.
            if (block.getStatus() == 0) {
                rowFinalLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GREY).getDefaultColor());
                barLeft.setVisibility(View.INVISIBLE);
                tituloLeft.setVisibility(View.GONE);

            } else if (block.getStatus() == 1) {
                rowFinalLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GOLD).getDefaultColor());
                barLeft.setBackgroundResource(DrawableIds.BAR_PARTIAL);
                barLeft.setVisibility(View.VISIBLE);
            } else {
                rowFinalLeft.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_RED).getDefaultColor());
                barLeft.setBackgroundResource(DrawableIds.BAR_FULL);
                barLeft.setVisibility(View.VISIBLE);
            }
            tituloLeft.setTextSize(22);

            // The description is parsed as HTML and set, but the view is then hidden for every
            // status.
            Spanned spnTituloFinl = Html.fromHtml(block.getDescription());
            tituloLeft.setText(spnTituloFinl);
            tituloLeft.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barLeft.getLayoutParams();
            // The bar height is applied for every status, including the invisible bar of status 0.
            lp.height = rowHeight;
            barLeft.setLayoutParams(lp);
            barLeft.requestLayout();

            // The same listener goes to renderText and to the whole row.
            rowFinalLeft.setOnClickListener(oct);

            // RELLENA DATOS DE UN CONTENIDO IMPAR.
            LinearLayout bodyRight2 = convertView.findViewById(ViewIds.BODY_RIGHT);
            // Only two-column layouts have a right side; its views start hidden so the empty
            // second slot of an odd count stays blank.
            if (bodyRight2 != null) {
                final BlockSummary block2;
                bodyRight = convertView.findViewById(ViewIds.BODY_RIGHT);
                TextView tituloRight = convertView.findViewById(ViewIds.TITLE_RIGHT);
                LinearLayout barRight = convertView.findViewById(ViewIds.BAR_RIGHT);
                LinearLayout rowRight = convertView.findViewById(ViewIds.ROW_RIGHT);

                bodyRight.setVisibility(View.GONE);
                tituloRight.setVisibility(View.GONE);
                rowRight.setVisibility(View.GONE);

                index = index + 1;
                // Example: with 5 blocks, position 3 puts index 4 on the left; index 5 is out of
                // range, so the right side stays hidden.
                if (index < items.size()) {
                    block2 = (BlockSummary) items.get(index);

                    bodyRight.setVisibility(View.VISIBLE);
                    tituloRight.setVisibility(View.VISIBLE);
                    rowRight.setVisibility(View.VISIBLE);

                    final LinearLayout rowFinalRight = rowRight;
                    final LinearLayout bodyFinalRight = bodyRight;
                    final TextView tituloRightFinal = tituloRight;
                    final OnClickListener onClick = new OnClickListener() {
                        public void onClick(View v) {
                            activity.openBlock(block2);
                            if (settings.isClickAnimated()) {
                                AnimationUtils.playClickAnimation(bodyFinalRight);
                            }
                        }
                    };

                    // Set again because the left render used the same shared helper.
                    listHelper.setIndent(headerSize);
                    listHelper.setIconName("icono_tema_general");
                    // Imprime el texto del elemento en un linear layout.
                    listHelper.renderText(bodyFinalRight, block2.getTitle(), onClick);
                    // Same status colouring as the left cell: grey, gold with the partial bar, or
                    // red with the full bar.
                    if (block2.getStatus() == 0) {
                        rowFinalRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GREY).getDefaultColor());
                        barRight.setVisibility(View.INVISIBLE);
                        tituloRight.setVisibility(View.GONE);

                    } else if (block2.getStatus() == 1) {
                        rowFinalRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_GOLD).getDefaultColor());
                        barRight.setBackgroundResource(DrawableIds.BAR_PARTIAL);
                        barRight.setVisibility(View.VISIBLE);
                    } else {
                        rowFinalRight.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.COLOR_RED).getDefaultColor());
                        barRight.setBackgroundResource(DrawableIds.BAR_FULL);
                        barRight.setVisibility(View.VISIBLE);
                    }
                    tituloRightFinal.setTextSize(22);

                    // As on the left, the parsed description is set and then hidden.
                    Spanned spnTitulFinl2 = Html.fromHtml(block2.getDescription());
                    tituloRightFinal.setText(spnTitulFinl2);
                    tituloRightFinal.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) barRight.getLayoutParams();
                    lp2.height = rowHeight;
                    barRight.setLayoutParams(lp2);
                    barRight.requestLayout();

                    rowFinalRight.setOnClickListener(onClick);
                }
            }
        }
        return convertView;

    }
}
