/*
 * Turns a list of menu items into rows of one or two clickable cells, each with an optional
 * caption under it. getCount folds the items into rows, and getView maps a row position to item
 * indices. It then calls refreshFrame, which picks the caption by item type and hands off to
 * setupCell to build the cell through the shared grid. The singleColumn flag is set in the
 * constructor, but each getView overwrites it from whether the inflated row has a second cell, so
 * getCount follows the layout of the last row drawn.
 */
package app.quiz2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.config.AppConfig;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.menu.MenuItem;
import app.res.DrawableRes;
import app.res.StringRes;

public class ChoiceRowAdapter extends ArrayAdapter {
    private CharacterKeyboard grid;
    private AppSettings settings;

    private MenuActivity host;
    private List items;
    /**
     * Count shown in the caption of type 102 items; exactly 1 selects the singular label, any
     * other value, zero included, the plural.
     */
    private int failedCount;
    private int iconSize;
    private boolean singleColumn;

    public ChoiceRowAdapter(MenuActivity host, AppSettings settings,
                            int viewId, List items, CharacterKeyboard grid, int failedCount, int iconSize, boolean singleColumn) {
        super(host, viewId, items);
        this.host = host;
        this.settings = settings;
        this.items = items;
        this.grid = grid;
        this.failedCount = failedCount;
        this.iconSize = iconSize;
        this.singleColumn = singleColumn;
    }

    /**
     * Picks the caption for the item's type and fills the cell.
     */
    private void refreshFrame(MenuItem item, LinearLayout cell) {
        String label = "";
        // Types 1, 2 and 3 take their caption from AppConfig and 102 shows the failed count, so 3
        // gives "3 " plus the plural label and ".". Any other type keeps the empty caption and
        // gets no text view.
        if (item.getType() == 1) {
            label = AppConfig.titleFor(host, settings);
        } else if (item.getType() == 2) {
            label = AppConfig.subtitleFor(host, settings);
        } else if (item.getType() == 3) {
            label = AppConfig.footerFor(host);
        } else if (item.getType() == 102) {
            if (failedCount == 1) {
                label = failedCount + " " + host.getString(StringRes.LABEL_SINGULAR) + ".";
            } else {
                label = failedCount + " " + host.getString(StringRes.LABEL_PLURAL) + ".";
            }
        }
        setupCell(item, cell, label);
    }

    private void setupCell(final MenuItem item, LinearLayout cell, String info) {
        // Render the frame panel
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (item.getType() == 102) {
                    host.confirmFailedQuestions();
                } else {
                    host.openMenuItem(item);
                }
            }
        };
        // Rows are recycled by the list, so old children are cleared first; without this, content
        // from an earlier item would pile up in the cell.
        cell.removeAllViews();
        cell.setVisibility(View.VISIBLE);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setBackgroundResource(DrawableRes.CELL_BACKGROUND);
        cell.setGravity(Gravity.CENTER);
        // The grid is shared by every cell, so indent and icon are set again before each render.
        grid.setIndent(iconSize);
        grid.setIconName(item.getIcon());
        grid.renderText(cell, item.getLabel(), listener);
        cell.setOnClickListener(listener);
        if (!info.equals("")) {
            TextView textView = new TextView(host);
            textView.setTextSize(17);
            textView.setText(info);
            textView.setGravity(Gravity.CENTER);
            cell.addView(textView);
        }
    }

    /**
     * In two columns the row count is the item count halved and rounded up, so 5 items give 3 rows
     * and 4 give 2.
     */
    public int getCount() {
        if (singleColumn) {
            return items.size();
        } else {
            if (items.size() % 2 == 0) {
                return items.size() / 2;
            } else {
                return items.size() / 2 + 1;
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) host.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(LayoutIds.CHOICE_ROW, null);
        }

        // Do we have two cells per row?
        LinearLayout cell2 = (LinearLayout) rowView.findViewById(ViewIds.ROW_SECOND);

        // Whether the row has a second cell decides the column mode, whatever the constructor was
        // given.
        if (cell2 == null) {
            this.singleColumn = true;
        } else {
            this.singleColumn = false;
        }

        // Two columns?
        if (!singleColumn) {
            // A row position becomes the index of its first item: row 2 shows items 4 and 5.
            position = position * 2;
        }

        // First cell
        MenuItem item1 = (MenuItem) items.get(position);
        LinearLayout cell1 = (LinearLayout) rowView.findViewById(ViewIds.ROW_FIRST);
        refreshFrame(item1, cell1);

        if (!singleColumn) {
            cell2 = (LinearLayout) rowView.findViewById(ViewIds.ROW_SECOND);

            if (cell2 != null) {
                // The second cell is hidden first and made visible again by setupCell only when a
                // second item exists, so an odd last row shows one cell.
                cell2.setVisibility(View.GONE);

                // More items?
                if (position + 1 < items.size()) {
                    MenuItem item2 = (MenuItem) items.get(position + 1);
                    refreshFrame(item2, cell2);
                }
            }
        }

        return rowView;
    }
}
