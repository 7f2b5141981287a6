/*
 * Adapter for the topic list of TopicActivity. Position 0 is the activity's filter view; each
 * later position i shows topic i - 1 with its name, count text and a progress color and icon.
 * Tapping the row or its label calls openTopic and may play the click animation.
 */
package app.quiz2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.bible.AnimationUtils;
import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.quiz.Topic;
import app.res.ColorRes;
import app.res.StringRes;

public class TopicListAdapter extends ArrayAdapter<Topic> {
    private TopicActivity activity;
    private AppSettings appState;
    private List<Topic> items;
    private CharacterKeyboard cardBuilder;
    private int titleIndent;
    private int rowHeight;

    public TopicListAdapter(TopicActivity context, AppSettings appState, int textResId, List<Topic> items, CharacterKeyboard cardBuilder, int titleIndent, boolean singleColumn, int screenWidth) {
        super(context, textResId, items);
        this.activity = context;
        this.appState = appState;
        this.items = items;
        this.cardBuilder = cardBuilder;
        this.titleIndent = titleIndent;
        // Status icon height as a fraction of screenWidth: 1000 px gives 40 px in single-column
        // mode and 25 px otherwise.
        this.rowHeight = singleColumn ? screenWidth / 25 : screenWidth / 40;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public int getCount() {
        // One extra position for the filter view at the top.
        return this.items.size() + 1;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int i, View convertView, ViewGroup parent) {
        View row;
        if (i == 0) {
            // The filter view is returned as is, and convertView is handed to the activity.
            return this.activity.createFilterView(convertView);
        }
        row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.topic_list_row, null);
        // Offset by one because of the filter view; a null entry hides the row at the else branch
        // below.
        final Topic topic = this.items.get(i - 1);
        final LinearLayout sectionLabel = (LinearLayout) row.findViewById(ViewIds.topic_label);
        final TextView result = (TextView) row.findViewById(ViewIds.topic_result);
        final LinearLayout statusIcon = (LinearLayout) row.findViewById(ViewIds.topic_status);
        final LinearLayout leftRow = (LinearLayout) row.findViewById(ViewIds.topic_row);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                TopicListAdapter.this.activity.openTopic(topic);
                // The animation runs only when the label exists and animations are enabled in the
                // settings.
                if (sectionLabel != null && TopicListAdapter.this.appState.isClickAnimated()) {
                    AnimationUtils.playClickAnimation(sectionLabel);
                }
            }
        };
        if (topic != null) {
            // The builder keeps its previous indent when titleIndent is 0 or negative.
            if (this.titleIndent > 0) {
                this.cardBuilder.setIndent(this.titleIndent);
            }
            this.cardBuilder.renderText(sectionLabel, topic.getCapitalizedName(), listener);
            leftRow.setVisibility(View.VISIBLE);
            // getProgress() picks the row state here: 0 uses the "new" color and hides the icon
            // (INVISIBLE, so it keeps its space), 1 means partial, and any other value means done.
            if (topic.getProgress().intValue() == 0) {
                leftRow.setBackgroundColor(this.activity.getResources().getColorStateList(ColorRes.state_new).getDefaultColor());
                statusIcon.setVisibility(View.INVISIBLE);
            } else {
                int iconId = topic.getProgress().intValue() == 1 ? DrawableIds.status_partial : DrawableIds.status_done;
                // Progress 1 uses the partial color, and every other non-zero value uses the done
                // color, matching the icon chosen just above.
                leftRow.setBackgroundColor(this.activity.getResources().getColorStateList(topic.getProgress().intValue() == 1 ? ColorRes.state_partial : ColorRes.state_done).getDefaultColor());
                statusIcon.setBackgroundResource(iconId);
                statusIcon.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusIcon.getLayoutParams();
            layoutParams.height = this.rowHeight;
            statusIcon.setLayoutParams(layoutParams);
            statusIcon.requestLayout();
            result.setVisibility(View.VISIBLE);
            // The count text is built by the topic from the format string resource.
            result.setText(topic.formatCount(this.activity.getString(StringRes.topic_count_format)));
        } else {
            leftRow.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden for a null topic.
        leftRow.setOnClickListener(listener);
        return row;
    }
}
