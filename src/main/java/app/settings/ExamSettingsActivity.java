/*
 * Builds the settings screen for a simulated exam. OptionPicker draws each row, and each change is
 * saved through PreferenceStore under a fixed key. After a save, refreshOptions rebuilds every
 * row. Current values come from SettingsPreferences, and each listener keeps the value read when
 * its row was built. refreshOptions makes a fresh renderer from all option labels, then adds, in a
 * fixed order, only the rows that config's screen options enable. onCreateWithConfig must fill the
 * label fields before the first refreshOptions call, which reads them.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.bible.Dialogs;
import app.bible.LayoutBuilders;
import app.bible.OptionPicker;
import app.quiz.Option;
import app.quiz.db.PreferenceStore;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;

/**
 * Clase abstracta que opciones simular examen
 * 
 */
public abstract class ExamSettingsActivity extends BaseActivity {
	/**
	 * Replaced on each refreshOptions call and shared by every row built in that pass.
	 */
	private CharacterKeyboard keyboard;
	/**
	 * Write side of the settings. The keys it saves are fixed strings in each row's listener.
	 */
	private PreferenceStore preferenceStore;
	private LinearLayout settingsLayout;

	/**
	 * Label fields filled once in onCreateWithConfig and reused by every rebuild.
	 */
	private String textSizeTitle;
	private String textSizeSummary;

	private String orderTitle;
	private String orderSummary;

	private String examModeTitle;
	private String examModeSummary;

	private String resetTitle;

	private String passPercentTitle;
	private String questionCountTitle;
	private String timeTitle;
	/**
	 * Read side. getPassPercentage needs config, and the reset row also goes through it.
	 */
	private SettingsPreferences settings;

	/**
	 * Refresca las opciones seleccionadas
	 */
	public void refreshOptions() {
		// Every label and summary is passed to the renderer, including those of rows that config
		// hides.
		List<String> controls = new ArrayList<String>();
		controls.add(orderTitle);
		controls.add(orderSummary);
		controls.add(textSizeTitle);
		controls.add(textSizeSummary);
		controls.add(examModeTitle);
		controls.add(examModeSummary);
		controls.add(resetTitle);
		controls.add(questionCountTitle);
		controls.add(timeTitle);
		controls.add(passPercentTitle);
		keyboard = new CharacterKeyboard(this, screenWidth, controls,
				screenWidth);
		keyboard.setGravity(Gravity.LEFT);

		// The layout is emptied first so that repeated calls do not stack duplicate rows.
		settingsLayout.removeAllViews();

		// Each flag is checked separately, so any subset of rows can appear, always in this order.
		if (config.getScreenOptions().isOrderEnabled()) {
			addOrderOption();
		}
		if (config.getScreenOptions().isTextSizeEnabled()) {
			addTextSizeOption();
		}
		if (config.getScreenOptions().isExamEnabled()) {
			addExamModeOption();
		}
		if (config.getScreenOptions().isResetEnabled()) {
			addResetOption();
		}
		if (config.getScreenOptions().isQuestionCountEnabled()) {
			addQuestionCountOption();
		}
		if (config.getScreenOptions().isTimeEnabled()) {
			addTimeOption();
		}
		if (config.getScreenOptions().isPassPercentEnabled()) {
			addPassPercentOption();
		}
	}

	@Override
	public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {
		super.onCreateWithConfig(savedInstanceState, config);
		// The layout is set before the title and settings layouts are looked up, because
		// findViewById searches the current content view.
		setContentView(LayoutRes.exam_settings);
		LinearLayout titleLayout = (LinearLayout) findViewById(DrawableRes.title_layout);
		LayoutBuilders.setSquareSize(titleLayout, screenWidth, portrait);

		settingsLayout = (LinearLayout) findViewById(DrawableRes.settings_layout);

		preferenceStore = new PreferenceStore(this);
		settings = new SettingsPreferences(this);
		settings.setConfig(config);
		CharacterKeyboard renderer = new CharacterKeyboard(this, screenWidth,
				Arrays.asList(getString(StringRes.settings_title)), screenWidth);
		LinearLayout layout = (LinearLayout) findViewById(DrawableRes.settings_header);
		renderer.renderText(layout, getString(StringRes.settings_title), null);

		// Both strings begin with the same label, "<label>: <title>" and "<label>: <summary>".
		examModeTitle = getString(StringRes.exam_mode_label) + ": "
				+ getString(StringRes.exam_mode_title);
		examModeSummary = getString(StringRes.exam_mode_label) + ": "
				+ getString(StringRes.exam_mode_summary);

		orderTitle = getString(StringRes.order_title);
		orderSummary = getString(StringRes.order_summary);

		textSizeTitle = getString(StringRes.text_size_title);
		textSizeSummary = getString(StringRes.text_size_summary);
		resetTitle = getString(StringRes.reset_title);

		// The three radio titles get a trailing colon. Their descriptions are built per row from
		// the current value.
		questionCountTitle = getString(StringRes.question_count_label) + ":";
		timeTitle = getString(StringRes.time_label) + ":";
		passPercentTitle = getString(StringRes.pass_percent_label) + ":";

		refreshOptions();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rows are rebuilt after super runs, so they use whatever screenWidth holds at that point.
		refreshOptions();
		LinearLayout titleLayout = (LinearLayout) findViewById(DrawableRes.title_layout);
		LayoutBuilders.setSquareSize(titleLayout, screenWidth, portrait);
	}

	public void addExamModeOption() {
		// When examMode is true, a tap saves "pregunta"; when false, it saves "examen". The
		// captured value is only refreshed when refreshOptions rebuilds the row.
		final boolean examMode = settings.isExamModeEnabled();
		View.OnClickListener examModeListener = new View.OnClickListener() {
			public void onClick(View v) {
				preferenceStore.save("modoContestarSimularExamen",
						examMode ? "pregunta" : "examen");
				refreshOptions();
			}
		};

		String onTitle = getString(StringRes.exam_mode_on);
		String offTitle = getString(StringRes.exam_mode_off);

		OptionPicker.addToggle(this, keyboard, settingsLayout, examMode,
				examModeListener, examModeTitle, examModeSummary, onTitle,
				offTitle);
	}

	public void addPassPercentOption() {
		Option[] items = new Option[3];
		items[0] = new Option(60, getString(StringRes.pass_level_low) + "  (60 % "
				+ getString(StringRes.correct_answers) + ")");
		items[1] = new Option(80, getString(StringRes.pass_level_medium) + "  (80 % "
				+ getString(StringRes.correct_answers) + ")");
		items[2] = new Option(90, getString(StringRes.pass_level_high) + "  (90 % "
				+ getString(StringRes.correct_answers) + ")");
		// current marks the checked radio. The listener compares against it to skip redundant
		// saves.
		final int current = settings.getPassPercentage(config);
		RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is saved as the percentage itself, so each radio id must equal
				// its Option value (60, 80 or 90). Re-selecting the current value neither
				// saves nor rebuilds.
				if (current != checkedId) {
					preferenceStore.save("tanto_por_ciento_de_preguntas_acertar_aprobar",
							"" + checkedId);
					refreshOptions();
				}
			}
		};
		// Shows the value read when the row was built, for example "<label> (<current value> 80)".
		String description = getString(StringRes.pass_percent_label)
				+ " ("
				+ getString(StringRes.current_value)
				+ " "
				+ current
				+ ")";
		OptionPicker.addRadioOptions(this, keyboard, settingsLayout,
				isPortrait(), screenWidth, changeListener, passPercentTitle,
				description, items, current);
	}

	/**
	 * Offers 25, 50 or 100 questions. As with pass percent, the checked id is saved as the count.
	 * For example, switching from 50 to 100 saves "100".
	 */
	public void addQuestionCountOption() {
		Option[] items = new Option[3];
		items[0] = new Option(25, "25 preg.");
		items[1] = new Option(50, "50 preg.");
		items[2] = new Option(100, "100 preg.");
		final int current = settings.getQuestionCount();
		RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (current != checkedId) {
					preferenceStore.save("numeroPreguntas", ""
							+ checkedId);
					refreshOptions();
				}
			}
		};
		String description = getString(StringRes.question_count_description)
				+ " ("
				+ getString(StringRes.current_value)
				+ " "
				+ current
				+ ")";
		OptionPicker.addRadioOptions(this, keyboard, settingsLayout,
				isPortrait(), screenWidth, changeListener, questionCountTitle,
				description, items, current);
	}

	public void addOrderOption() {
		// When ordered is true, a tap saves "no"; otherwise "yes". Each tap flips the stored
		// choice.
		final boolean ordered = settings.isOrderedQuestions();
		View.OnClickListener questionListener = new View.OnClickListener() {
			public void onClick(View v) {
				preferenceStore.save("ordenarPreguntas",
						ordered ? "no" : "yes");
				refreshOptions();
			}
		};

		String onTitle = getString(StringRes.order_on);
		String offTitle = getString(StringRes.order_off);

		OptionPicker.addToggle(this, keyboard, settingsLayout, ordered,
				questionListener, orderTitle, orderSummary, onTitle, offTitle);
	}

	/**
	 * Nothing changes until the confirmation dialog's button is pressed. Only then are the data
	 * restored and the rows rebuilt with the restored values.
	 */
	public void addResetOption() {
		View.OnClickListener listenerReset = new View.OnClickListener() {
			public void onClick(View v) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						settings.restoreDataAndNotify(screenWidth);
						refreshOptions();
					}
				};
				Dialogs.showConfirmDialog(ExamSettingsActivity.this,
						getString(StringRes.reset_title),
						getString(StringRes.reset_message), screenWidth, listener);
			}
		};
		String buttonLabel = getString(StringRes.reset_button);
		OptionPicker.addButton(this, keyboard, settingsLayout, listenerReset,
				resetTitle, buttonLabel);
	}

	public void addTextSizeOption() {
		// Value 1 shows the toggle as selected and a tap saves "2". Any other value, such as 2 or
		// 3, saves "1".
		final int textSize = settings.getTextSize();
		View.OnClickListener textSizeListener = new View.OnClickListener() {
			public void onClick(View v) {
				preferenceStore.save("tamano_textos",
						textSize == 1 ? "2" : "1");
				refreshOptions();
			}
		};

		boolean selected = textSize == 1;
		String onTitle = getString(StringRes.text_size_on);
		String offTitle = getString(StringRes.text_size_off);

		OptionPicker.addToggle(this, keyboard, settingsLayout, selected,
				textSizeListener, textSizeTitle, textSizeSummary, onTitle,
				offTitle);
	}

	/**
	 * Offers 5, 10, 30, 60 or 90 minutes. The checked id is saved as the minute count, and the
	 * description appends the minutes word after the current value.
	 */
	public void addTimeOption() {
		Option[] items = new Option[5];
		items[0] = new Option(5, "5 min.");
		items[1] = new Option(10, "10 min.");
		items[2] = new Option(30, "30 min.");
		items[3] = new Option(60, "60 min.");
		items[4] = new Option(90, "90 min.");

		final int current = settings.getTimeSetting();
		RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (current != checkedId) {
					preferenceStore.save("Configuracion_tiempo", ""
							+ checkedId);
					refreshOptions();
				}
			}
		};
		String description = getString(StringRes.time_description)
				+ " ("
				+ getString(StringRes.current_value)
				+ " "
				+ current
				+ " "
				+ getString(StringRes.minutes) + ")";
		OptionPicker.addRadioOptions(this, keyboard, settingsLayout,
				isPortrait(), screenWidth, changeListener, timeTitle,
				description, items, current);
	}
}
