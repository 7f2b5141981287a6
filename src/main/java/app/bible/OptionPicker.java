package app.bible;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.quiz.Option;

/**
 * Adds option rows to a settings list. Each row shows its title with the caller's
 * CharacterKeyboard, so the keyboard must have been built with that title.
 */
public abstract class OptionPicker {

    /**
     * A row with the title and summary and a switch that shows onTitle while selected and
     * offTitle otherwise. A click on the row or the switch goes to the listener.
     */
    public static void addToggle(Activity activity, CharacterKeyboard keyboard, LinearLayout layout, boolean selected, View.OnClickListener listener, String title, String summary, String onTitle, String offTitle) {
        LinearLayout row = addRow(activity, keyboard, layout, title, listener);
        keyboard.renderText(row, summary, listener);
        ToggleButton toggle = new ToggleButton(activity);
        toggle.setTextOn(onTitle);
        toggle.setTextOff(offTitle);
        toggle.setChecked(selected);
        toggle.setOnClickListener(listener);
        row.addView(toggle);
    }

    /**
     * A row with the title, the description and one radio button per item, whose id is the
     * item's value, so the listener receives the value itself. The current value starts checked.
     * In portrait the buttons stand one under another, otherwise side by side across width.
     */
    public static void addRadioOptions(Activity activity, CharacterKeyboard keyboard, LinearLayout layout, boolean portrait, int width, RadioGroup.OnCheckedChangeListener listener, String title, String description, Option[] items, int current) {
        LinearLayout row = addRow(activity, keyboard, layout, title, null);
        TextView text = new TextView(activity);
        text.setText(description);
        row.addView(text);
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(portrait ? RadioGroup.VERTICAL : RadioGroup.HORIZONTAL);
        for (Option item : items) {
            RadioButton radio = new RadioButton(activity);
            radio.setId(item.getNumber());
            radio.setText(item.getText());
            group.addView(radio, new RadioGroup.LayoutParams(portrait ? width : width / items.length, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        group.check(current);
        group.setOnCheckedChangeListener(listener);
        row.addView(group);
    }

    /**
     * A row with the title and a button with the label.
     */
    public static void addButton(Activity activity, CharacterKeyboard keyboard, LinearLayout layout, View.OnClickListener listener, String title, String label) {
        LinearLayout row = addRow(activity, keyboard, layout, title, null);
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    private static LinearLayout addRow(Activity activity, CharacterKeyboard keyboard, LinearLayout layout, String title, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 10, 5, 10);
        row.setLayoutParams(params);
        keyboard.renderText(row, title, listener);
        layout.addView(row);
        return row;
    }
}
