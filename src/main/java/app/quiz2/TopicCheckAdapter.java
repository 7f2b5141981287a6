/*
 * Adapter for the topic picker. Each position is one topic, shown as its numbered name through the
 * activity's renderer next to a checkbox. The checkbox's initial state comes from the activity's
 * selection set, and a click toggles that topic's id there.
 */
package app.quiz2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.List;

import app.bible.CharacterKeyboard;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.quiz.Topic;

public class TopicCheckAdapter extends ArrayAdapter<Topic> {
    private TopicSelectActivity activity;
    private List<Topic> topics;
    private CharacterKeyboard cardBuilder;

    public TopicCheckAdapter(TopicSelectActivity context, int textResId, List<Topic> topics, CharacterKeyboard cardBuilder) {
        super(context, textResId, topics);
        this.activity = context;
        this.topics = topics;
        this.cardBuilder = cardBuilder;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.topic_check_row, null);
        final Topic topic = this.topics.get(i);
        CheckBox check = (CheckBox) row.findViewById(ViewIds.topic_check);
        LinearLayout labelLayout = (LinearLayout) row.findViewById(ViewIds.topic_label);
        // Numbering is one-based: position 2 shows "3. " followed by the capitalized name.
        this.cardBuilder.renderText(labelLayout, (i + 1) + ". " + topic.getCapitalizedName(), null);
        if (this.activity.isSelected(topic.getIdValue())) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        // The click only updates the activity's set; the checkbox already shows its own new state,
        // so no refresh is needed.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicCheckAdapter.this.activity.toggleTopic(topic.getIdValue());
            }

        });
        return row;
    }
}
