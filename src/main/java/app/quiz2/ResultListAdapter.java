/*
 * Lists a test's answers on the results screen, with a header row built by the results activity
 * placed before them. Answer rows are inflated again on every call, using the image or text row
 * layout. Each row is coloured by its result and sized from the screen width. Its text is
 * assembled as HTML from the question, the given and correct answers, the other options and, for
 * result 1, a hint whose link can be tapped. In the animated theme a side panel holds a button
 * that calls sendReport, which opens an email chooser prefilled with the answer's details.
 */
package app.quiz2;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.bible.AnswerController;
import app.bible.AppSettings;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.LayoutBuilders;
import app.exam.ui.LayoutBuilder;
import app.quiz.Answer;
import app.res.ColorIds;

import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

public class ResultListAdapter extends ArrayAdapter {
	private ResultsActivity activity;
	private List items;
	private AnswerController buttonBinder;
	private boolean portrait;
	private AppSettings settings;
	/**
	 * Screen width in pixels; every width in the row layout is computed from it.
	 */
	private int ancho;

	public ResultListAdapter(ResultsActivity activity, AppSettings settings, int resource,
			List items, boolean portrait, int screenWidth) {
		super(activity, resource, items);
		this.activity = activity;
		this.settings = settings;
		this.items = items;
		this.portrait = portrait;
		this.ancho = screenWidth;

		// Binds text or icons to the answer buttons; every call in this class passes the screen
		// width and 4.
		buttonBinder = new AnswerController(activity, settings);
	}

	/**
	 * Makes the button visible before binding, because the image-choice branch hides its buttons
	 * first.
	 */
	protected void loadButton(Button button, String msg, int m_width) {
		button.setVisibility(View.VISIBLE);
		buttonBinder.setupButton(button, msg, m_width, 4);
	}

	/**
	 * Builds a plain-text report of one answer and opens a chooser to send it as email. Choices c
	 * and d appear only when they are non-null, and the hint only when it is non-empty. The image
	 * line appears only when the image name is not the literal string "null".
	 */
	public void sendReport(Answer p) {
		// cabecera del correo
		String subject = activity.getString(StringIds.question) + " \"" + p.getAltText()
				+ "\"";
		// cuerpo del correo
		StringBuffer buffer = new StringBuffer();
		buffer.append(activity.getString(StringIds.app) + ": "
				+ settings.getTitle() + "("
				+ ButtonIcons.getVersionCode(activity) + ")\n\n");
		buffer.append(activity.getString(StringIds.question_label) + " \""
				+ p.getAltText() + "\" ");
		if (!p.getDetail().equals("")) {
			buffer.append(" " + p.getDetail() + " \n");
		}
		buffer.append(activity.getString(StringIds.options)
				+ ": \n");

		buffer.append("\n" + "a) " + p.getChoices()[0] + "\n");
		buffer.append("\n" + "b) " + p.getChoices()[1] + "\n");
		if (p.getChoices()[2] != null) {
			buffer.append("\n" + "c) " + p.getChoices()[2] + "\n");
		}
		if (p.getChoices()[3] != null) {
			buffer.append("\n" + "d) " + p.getChoices()[3] + "\n");
		}
		if (!p.getHint().equals("")) {
			buffer.append("\n" + activity.getString(StringIds.hint)
					+ ": " + p.getHint() + "\n");
		}
		if (!p.getImageName().equals("null")) {
			buffer.append("\n- " + activity.getString(StringIds.image) + ": "
					+ p.getImageName() + "\n");
		} else {
			buffer.append("\n");
		}
		buffer.append(activity.getString(StringIds.answer) + " \""
				+ p.getTextValue()
				+ "\" , " + activity.getString(StringIds.comment)
				+ ": \n");
		// enviamos el correo
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "contact@mail.example" });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, buffer.toString());
		activity.startActivity(Intent.createChooser(email, activity
				.getString(StringIds.send_email)
				+ ""));

	}

	@Override
	public int getCount() {
		// One extra position for the header row, so answer i sits at position i + 1.
		return items.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		if (position == 0) {
			row = activity.createHeaderView(convertView);
		} else {
			// Shifts the index by one to skip the header at position 0.
			final Answer p = (Answer) items.get(position - 1);
			
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// convertView is not reused for answer rows, because the row layout depends on whether
			// the answer has an image choice.
			row = inflater.inflate(p.hasImageChoice()?LayoutIds.row_image:LayoutIds.row_text, null);

			LinearLayout buttonPanel = (LinearLayout) row
					.findViewById(ViewIds.side_panel);

			LinearLayout replayPanel = (LinearLayout) row
					.findViewById(ViewIds.action_panel);
			// This listener reaches the row only through the replay panel, which is filled only in
			// the animated theme.
			View.OnClickListener checkListener = new View.OnClickListener() {
				public void onClick(View view) {
					sendReport(p);
				}
			};
			LinearLayout repeatPanel = replayPanel;

			// gallery para la imagen en la pregunta
			Gallery lastButton = (Gallery) row.findViewById(ViewIds.gallery);

			Button extraButton = (Button) row.findViewById(ViewIds.extra_button);
			Button noteButton = (Button) row.findViewById(ViewIds.note_button);
			Button imageButton = (Button) row.findViewById(ViewIds.image_button);
			Button textValueButton = (Button) row
					.findViewById(ViewIds.answer_button);

			// Stays 0 unless the theme is animated, so then the answer width only loses the side
			// panel. With ancho 700: portrait gives 175 (ancho/4), otherwise 100 (ancho/7).
			int buttonWidth = 0;
			if (settings.isAnimated()) {
				if (portrait)
					buttonWidth = (int) (ancho / 4f);
				else
					buttonWidth = (int) (ancho / 7);
				LayoutBuilders.setupReplayPanel(activity, repeatPanel,
						checkListener, ancho, buttonWidth);
			}

			// buscamos el tamaño del divisor, depende de que lo estemos
			// pintando
			// en la lista o en el resultado
			int view_height = ancho / 25;
			if (!portrait)
				view_height = ancho / 5;

			// The side panel takes view_height as its width: with ancho 700 that is 28 in portrait
			// and 140 in landscape.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonPanel
					.getLayoutParams();
			layoutParams.width = view_height;
			buttonPanel.setLayoutParams(layoutParams);
			buttonPanel.requestLayout();

			// comprobamos si tiene el botón extra el icono por defecto
			int d_width = 0;
			// Indent used when the extra holds an icon name: with ancho 700 it is 100 in portrait
			// and 53 in landscape.
			if (p.getExtra().contains("icono_")) {
				if (portrait)
					d_width = ancho / 7;
				else
					d_width = ancho / 13;
			}
			// buscamos el tamaño del botón de la respuesta
			int b_width = ancho - buttonWidth - view_height;
			// The answer width is what remains after the replay and side panels. With ancho 700 in
			// the animated theme, portrait gives 700 - 175 - 28 = 497, and landscape gives (700 -
			// 100 - 140) * 0.7 = 322.
			if (!portrait)
				b_width = (int) (b_width * 0.7f);

			CharacterKeyboard t;
			String texto = "";
			LinearLayout v1 = (LinearLayout) row.findViewById(ViewIds.title_panel);
			// Cambiar color de fondo de los botones por tipo de respuesta

			int defColor;
			// getResult() picks colour and label: 0 gives correct, 2 (blank) gives dont_know, and
			// any other value gives incorrect.
			if (p.getResult() == 0) {
				defColor = activity.getResources()
						.getColorStateList(ColorIds.correct)
						.getDefaultColor();
				texto = activity.getString(StringIds.question) + " "
						+ p.getPosition() + " ("
						+ activity.getString(StringIds.correct) + ")";
			} else {
				if (p.getResult() == 2) {
					defColor = activity.getResources()
							.getColorStateList(ColorIds.unknown)
							.getDefaultColor();
					texto = "" + activity.getString(StringIds.question)
							+ " " + p.getPosition() + " ("
							+ activity.getString(StringIds.dont_know) + ")";
				} else {
					defColor = activity.getResources()
							.getColorStateList(ColorIds.incorrect)
							.getDefaultColor();
					texto = "" + activity.getString(StringIds.question)
							+ " " + p.getPosition() + " ("
							+ activity.getString(StringIds.incorrect) + ")";
				}

			}
			// Renders the single status line into the title panel, in icon mode when the extra
			// contains "icono_".
			t = new CharacterKeyboard(activity, ancho, Arrays
					.asList(new String[] { texto }), b_width, p.getExtra()
					.contains("icono_") ? true : false);
			if (p.getExtra().contains("icono_")) {
				t.setIconName(p
						.getExtra());
				t.setIndent(d_width);
			}
			t.renderText(v1, texto, null);
			// forzamos cambio del ancho
			LinearLayout.LayoutParams l_l = (LinearLayout.LayoutParams) v1
					.getLayoutParams();
			// The title panel's width is set to b_width after rendering, whatever width the
			// renderer used.
			l_l.width = b_width;
			v1.setLayoutParams(l_l);
			v1.requestLayout();

			// cambiamos colores de las filas de la respuesta y el estado
			row.setBackgroundColor(defColor);
			// Buttons missing from the inflated layout are skipped when the row colour is applied.
			if (extraButton != null) {
				extraButton.setBackgroundColor(defColor);
			}
			if (lastButton != null) {
				lastButton.setBackgroundColor(defColor);
			}
			if (noteButton != null) {
				noteButton.setBackgroundColor(defColor);
			}
			if (imageButton != null) {
				imageButton.setBackgroundColor(defColor);
			}
			if (textValueButton != null) {
				textValueButton.setBackgroundColor(defColor);
			}

			TextView textValueDescription = (TextView) row
					.findViewById(ViewIds.description_text);
			StringBuffer buffer = new StringBuffer();

			// Image-choice rows first hide both answer texts and both buttons, then show only what
			// the result calls for. The question goes into its own text view, while the shared
			// buffer collects just the other options.
			if (p.hasImageChoice()) {
				TextView choiseText = (TextView) row.findViewById(ViewIds.answer_text);
				TextView choiseText2 = (TextView) row.findViewById(ViewIds.image_answer_text);
				imageButton.setVisibility(View.GONE);
				textValueButton.setVisibility(View.GONE);
				choiseText2.setVisibility(View.GONE);
				choiseText.setVisibility(View.GONE);

				TextView questionText = (TextView) row
						.findViewById(ViewIds.question_text);
				questionText.setText(Html
						.fromHtml("<b>"
								+
								(p.getDetail().equals("") ? p.getAltText()
										: (p.getAltText() + "<br>" + p
												.getDetail())) + "</b><br>"));
				// Result 0 shows the user's answer. When that answer names an image, only the
				// label is written, because the answer button shows the image itself.
				if (p.getResult() == 0) {
					if (p.getTextValue().contains(
							"imagen_")) {
						choiseText.setText(Html.fromHtml("   - "
								+ activity.getString(StringIds.your_answer)
								+ ":"));
					} else {
						choiseText.setText(Html
								.fromHtml("   - "
										+ activity
												.getString(StringIds.your_answer)
										+ ": "
										+ p
												.getTextValue()
												.replace(
														"imagen_",
														"")));
					}

					loadButton(textValueButton, p.getTextValue(), ancho);
					choiseText.setVisibility(View.VISIBLE);
				} else {
					// Result 1 shows both the selected image and the correct answer, and binds a
					// button to each.
					if (p.getResult() == 1) {
						if (p.getImageName().contains(
								"imagen_")) {
							choiseText2.setText(Html
									.fromHtml("   - "
											+ activity
													.getString(StringIds.selected_image)
											+ ":"));
						} else {
							choiseText2.setText(Html
									.fromHtml("   - "
											+ activity
													.getString(StringIds.selected_image)
											+ ": "
											+ p
													.getImageName()
													.replace(
															"imagen_",
															"")
											+ "<br>"));
						}

						loadButton(imageButton, p.getImageName(),
								ancho);

						if (p.getTextValue().contains(
								"imagen_")) {
							choiseText.setText(Html
									.fromHtml("   - "
											+ activity
													.getString(StringIds.correct_answer)));
						} else {
							choiseText.setText(Html
									.fromHtml("   - "
											+ activity
													.getString(StringIds.correct_answer)
											+ ": "
											+ p
													.getTextValue()
													.replace(
															"imagen_",
															"")
											+ "<br>"));
						}

						loadButton(textValueButton, p.getTextValue(),
								ancho);

						choiseText2.setVisibility(View.VISIBLE);

					} else {
						// Any other result, such as a blank answer, shows only the correct answer.
						if (p.getTextValue().contains(
								"imagen_")) {
							choiseText.setText(Html.fromHtml("   - "
									+ activity.getString(StringIds.correct_answer)));
						} else {
							choiseText.setText(Html
									.fromHtml("   - "
											+ activity
													.getString(StringIds.correct_answer)
											+ ": "
											+ p
													.getTextValue()
													.replace(
															"imagen_",
															"")));
						}

						loadButton(textValueButton, p.getTextValue(),
								ancho);
					}

					choiseText.setVisibility(View.VISIBLE);
				}
			} else {

				// Text rows put the bold question, plus its detail when present, at the start of
				// the buffer, followed by one line that depends on the result.
				buffer
						.append(p.getDetail().equals("") ? "<b>"
								+ p.getAltText() + "</b><br>"
								: "<b>" + p.getAltText() + "<br>"
										+ p.getDetail() + "</b><br>");

				if (p.getResult() == 0) {
					buffer
							.append("<b>"
									+ "   - "
									+ activity
											.getString(StringIds.your_answer)
									+ ": "
									+ p
											.getTextValue()
									+ "</b>");
				} else if (p.getResult() == 1) {
					buffer.append("<b>   - "
							+ activity.getString(StringIds.selected_image)
							+ ": " + p.getImageName()
							+ "</b><br>");
					buffer.append("<b>   - "
							+ activity
									.getString(StringIds.solution)
							+ ": " + p.getTextValue()
							+ "</b>");
				} else {
					buffer.append("<b>   - "
							+ activity.getString(StringIds.correct_answer)
							+ ": " + p.getTextValue()
							+ "</b>");
				}

			}

			// cogemos las demás respuestas y las pintamos nombrándolas
			String[] otras_opciones = p.withoutChoices(p.getTextValue(), p.getImageName());
			// Other options that are null or contain "imagen_" are left out of the list.
			for (int i = 0; i < otras_opciones.length; i++) {
				if (otras_opciones[i] != null
						&& !otras_opciones[i].contains("imagen_")) {
					buffer
							.append("<br><i>"
									+ "   - "
									+ activity
											.getString(StringIds.other_option)
									+ ": "
									+ otras_opciones[i]
											.replace("imagen_",
													"") + "</i>");
				}
			}

			// ponemos el texto al cuadro de texto
			textValueDescription.setText(Html.fromHtml(buffer.toString()));

			// añadimos la aclaración a la pregunta
			TextView textHint = (TextView) row.findViewById(ViewIds.hint_text);
			// The explanation appears only for result 1 with a non-empty hint; in every other case
			// the view is hidden.
			if (p.getResult() == 1) {

				if (!p.getHint().equals("")) {
					String character = p.getHint();
					// Wraps the text between "(http" and the first ")" after it in an anchor. For
					// example, "abc (httpX) d" becomes "abc (<a href="httpX">httpX</a>) d".
					int linkStart = character.indexOf("(http");
					int linkEnd = character.indexOf(")", linkStart + 1);
					// A hint with no "(http", or with no ")" after it, is shown as plain text
					// without a link.
					if (linkStart != -1 && linkEnd != -1) {
						String url = character
								.substring(linkStart + 1, linkEnd);
						character = character.substring(0, linkStart
								+ 1)
								+ "<a href=\""
								+ url
								+ "\">"
								+ url
								+ "</a>"
								+ character.substring(linkEnd,
										character.length());
						// LinkMovementMethod is what makes the generated anchor open when tapped.
						textHint.setClickable(true);
						textHint
								.setMovementMethod(LinkMovementMethod
										.getInstance());
						character = "<b>" + activity.getString(StringIds.explanation)
								+ ":</b> <i>" + character + "</i>";

					} else {
						character = "<b>" + activity.getString(StringIds.explanation)
								+ ":</b> <i>" + p.getHint() + "</i>";
					}
					StringBuffer t_buffer = new StringBuffer();
					t_buffer.append(character);
					textHint.setVisibility(View.VISIBLE);
					textHint.setText(Html.fromHtml(t_buffer.toString()));
				} else
					textHint.setVisibility(View.GONE);
			} else
				textHint.setVisibility(View.GONE);

			// An extra containing a comma fills the gallery and hides the extra button. Otherwise
			// the extra button is shown, and it is bound only when the extra is not an icon name,
			// since an icon is already drawn in the title.
			lastButton.setVisibility(View.GONE);
			if (p.getExtra().contains(",")) {
				LayoutBuilder g = new LayoutBuilder(activity, settings, ancho, portrait);
				g.fillGallery(p.getExtra(), lastButton, ancho);
				extraButton.setVisibility(View.GONE);
			} else {
				if (!p.getExtra().contains("icono_")) {
					buttonBinder.setupButton(extraButton, p.getExtra(),
							ancho, 4);
				}
				extraButton.setVisibility(View.VISIBLE);
			}
			// The note button is hidden first and then bound to the answer's note.
			noteButton.setVisibility(View.GONE);
			buttonBinder.setupButton(noteButton, p.getNote(), ancho, 4);

		}

		return row;
	}
}
