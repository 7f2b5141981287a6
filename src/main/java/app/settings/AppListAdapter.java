/*
 * Turns each AppCategory into a rounded, coloured row drawn by the shared renderer. Tapping any
 * part of a row opens that entry's link. getView inflates a fresh item layout for each position
 * and passes its inner layout to bindItem, which fills it. openApp first tries the link as given,
 * and retries with a store details URI if starting the activity throws. The renderer's indent and
 * icon name are set again before each row because one renderer instance serves every row.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.List;

import app.bible.CharacterKeyboard;
import app.quiz.AppCategory;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;

public class AppListAdapter extends ArrayAdapter implements
        AdapterView.OnItemClickListener {
    /**
     * The same list given to the superclass, so getCount and bindItem see the same entries.
     */
    private List apps;
    private Context context;
    private int itemWidth;
    /**
     * Left indent applied through the renderer. AppListActivity passes its itemHeight here.
     */
    private int indent;
    private CharacterKeyboard renderer;

    public AppListAdapter(Context context, int itemLayout,
                          List apps, CharacterKeyboard renderer, int itemWidth, int indent) {
        super(context, itemLayout, apps);
        this.context = context;
        this.apps = apps;
        this.itemWidth = itemWidth;
        this.indent = indent;
        this.renderer = renderer;
    }

    /**
     * A link containing "market" is used unchanged in the retry. Anything else, for example a bare
     * package name, is appended to the store details prefix. An exception from the retry is not
     * caught.
     */
    public void openApp(AppCategory app) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(app.getLink())));
        } catch (Exception e) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket
                    .setData(Uri
                            .parse((app.getLink().contains("market") ? app.getLink()
                                    : "market://details?id=" + app.getLink())));
            context.startActivity(goToMarket);
        }

    }

    public void bindItem(LinearLayout layout, int pos) {
        // Positions at or past the end hide the layout as INVISIBLE, so it still takes its space.
        if (pos < apps.size()) {
            layout.setVisibility(View.VISIBLE);
            final AppCategory app = (AppCategory) apps.get(pos);
            // The same listener goes on the rendered text, the inner item and the outer layout, so
            // a tap anywhere on the row opens the app.
            View.OnClickListener listenerWeb = new View.OnClickListener() {
                public void onClick(View v) {
                    openApp(app);
                }
            };

            // For example, "icon.png" becomes "icon", which the renderer uses as the icon name.
            String imageName = app.getIconFile().replace(".png",
                    "");
            String description = app.getName() + "<br>("
                    + context.getString(StringRes.app_link_hint) + ")";

            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            item.requestLayout();

            // Must be set before renderText, because the renderer is shared and still holds the
            // previous row's values.
            renderer.setIndent(indent);
            renderer.setIconName(imageName);
            renderer.renderText(item, description, listenerWeb);
            item.setOnClickListener(listenerWeb);
            layout.addView(item);
            layout.setOnClickListener(listenerWeb);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);

            gd.setCornerRadius(20);
            gd.setStroke(2, Color.BLACK);

            // The colour must be hex RGB, with or without '#'. For example, "#3366CC" parses to
            // 0x3366CC, and adding 0xFF000000 gives opaque 0xFF3366CC. Non-hex text makes parseInt
            // throw.
            int colorInt = Integer.parseInt(app.getColor().replace("#", ""), 16);
            colorInt += 0xff000000;
            gd.setColor(colorInt);

            layout.setBackground(gd);

        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call inflates and binds a new row.
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(LayoutRes.app_list_item, null);
        LinearLayout list = (LinearLayout) view
                .findViewById(DrawableRes.item_layout);
        bindItem(list, position);
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapter, View arg1, int arg2, long arg3) {
    }
}
