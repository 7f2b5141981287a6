/*
 * Builds the views for exam questions and options inside LinearLayouts, and records test progress
 * through the quiz repositories. buildOptions and buildBanner render content: they size images
 * with buildImageParams, resolve drawables through ButtonIcons, and draw text with either a
 * CharacterKeyboard or a plain Button. bindButton uses addImageRow or addTextLabel to fill a
 * single button. markInProgress moves a Test or RealExam from state 0 to 1, and recordFinished
 * sets its final state, choosing the repository from settings.getMode(), settings.isDismissible()
 * and the action code. All methods share the constructor's activity, settings, width and
 * orientation, and buildImageParams can change the columns setting that buildOptions reads
 * afterwards.
 */
package app.exam.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quiz.db.RealExamStatsRepository;
import app.quiz.db.TemaRepository;
import app.quiz.db.TopicStore;
import app.quiz.db.RealExamRepository;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TestRepository;
import app.quiz.db.TestStatsRepository;

import app.quiz.Exam;
import app.quiz.RealExam;
import app.quiz.Topic;
import app.quiz.Test;

import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.ImageAdapter;
import app.bible.AppSettings;

import app.res.DrawableRes;

/** Layout and content-binding helpers that build option, banner and button views. */
public class LayoutBuilder {

    /**
     * The activity is the Context for every created view and repository, and it also serves
     * resource lookups by name.
     */
    private Activity activity;
    private AppSettings settings;
    /**
     * buildOptions and buildBanner use these two fields; buildImageParams and addImageRow use
     * their own width argument instead.
     */
    private int screenWidth;
    private boolean portrait;

    public LayoutBuilder(Activity activity, AppSettings settings, int screenWidth, boolean portrait) {
        this.activity = activity;
        this.settings = settings;
        this.screenWidth = screenWidth;
        this.portrait = portrait;
    }

    /** Computes image layout params based on screen width, orientation, and columns setting. */
    public LinearLayout.LayoutParams buildImageParams(String opc1, boolean portrait, int screenWidth) {
        // The base width is a fraction of the given screen width. With columns 1 or 2 it is a
        // quarter in landscape and a third in portrait; with any other column count it is half in
        // portrait and a third in landscape. For example, a screen 1080 wide in portrait with 1
        // column gives 360.
        int imgWidth;
        if (settings.getColumns() == 1 || settings.getColumns() == 2) {
            if (!portrait) {
                imgWidth = (screenWidth / 4);
            } else {
                imgWidth = (screenWidth / 3);
            }
        } else {
            if (portrait) {
                imgWidth = (screenWidth / 2);
            } else {
                imgWidth = (screenWidth / 3);
            }
        }
        // Height is the width scaled by settings.getImageHeightRatio(); the portrait and screenWidth
        // arguments are used here, not the fields.
        int imgHeight = (int) (imgWidth * settings.getImageHeightRatio());

        // The markers are checked on the whole comma-separated string, so one marked name affects
        // every image sized with these params. The max marker is tested first. With width 360 and
        // a height ratio of 0.75 (height 270), it gives 690 by 510, and the icon marker gives 180
        // by 135.
        if (opc1.contains("imagen_max_tamano")) {
            // The switch to 4 columns is saved in settings, so buildOptions then stacks the text
            // above the images.
            settings.setColumns(4);
            imgWidth = imgWidth * 2 - 30;
            imgHeight = imgHeight * 2 - 30;
        } else if (opc1.contains("icono")) {
            imgWidth = imgWidth / 2;
            imgHeight = imgHeight / 2;
        }

        // The MATCH_PARENT and WRAP_CONTENT sizes are overwritten just below by the computed
        // pixels; only the centered gravity remains.
        LinearLayout.LayoutParams layoutImgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutImgParam.gravity = Gravity.CENTER;
        layoutImgParam.width = imgWidth;
        layoutImgParam.height = imgHeight;
        return layoutImgParam;
    }

    /** Records a finished Test or RealExam, updating its state and, for tests, its topic's state. */
    public void recordFinished(Test t, int action, Exam e, RealExam re) {
        // Returns when neither object is given. Branches that use t check it again, because re
        // alone may be non-null.
        if (t == null && re == null) return;
        // The repositories are created on each call from the current activity and settings.
        TopicStore topicStore = new TopicStore(activity, settings);
        TestRepository testRepository = new TestRepository(activity, settings);
        TemaTestRepository temaTestRepository = new TemaTestRepository(activity, settings);
        RealExamRepository realExamRepository = new RealExamRepository(activity);
        int topicState;
        Topic topic;
        // Mode 2, mode 9, the dismissible setting and mode 8 are tested before the action code. In
        // those cases the action is ignored and only the topic test table is written.
        if (settings.getMode() == 2) {
            if (t == null) return;
            temaTestRepository.updateState(t.getId(), 2);
            new TemaRepository(activity, settings).saveResult(t, e);
            t.setState(2);
            topic = topicStore.getTopic(t.getTopicId());
            if (!temaTestRepository.isTopicSolved(topic)) {
                topicState = 1;
            } else {
                topicState = 2;
            }
        } else if (settings.getMode() == 9) {
            if (t == null) return;
            if (e.isPassed()) {
                temaTestRepository.updateState(t.getId(), 2);
                topic = topicStore.getTopic(t.getTopicId());
                if (!temaTestRepository.isTopicSolved(topic)) {
                    topicState = 1;
                } else {
                    topicState = 2;
                }
            } else return;
        } else if (settings.isDismissible()) {
            if (t == null) return;
            if (e.isPassed()) {
                temaTestRepository.updateState(t.getId(), 21);
                t.setState(21);
            }
            else {
                temaTestRepository.updateState(t.getId(), 22);
                t.setState(22);
            }
            topic = topicStore.getTopic(t.getTopicId());
            if (!temaTestRepository.isTopicSolved(topic)) {
                topicState = 1;
            } else {
                topicState = 2;
            }
        } else if (settings.getMode() == 8) {
            if (t == null) return;
            if (e.isPassed()) {
                temaTestRepository.updateState(t.getId(), 21);
                t.setState(21);
            }
            else {
                temaTestRepository.updateState(t.getId(), 22);
                t.setState(22);
            }
            topic = topicStore.getTopic(t.getTopicId());
            if (!temaTestRepository.isTopicSolved(topic)) {
                topicState = 1;
            } else {
                topicState = 2;
            }
        } else if (action == 1) {
            testRepository.updateState(t, 2);
            new TestStatsRepository(activity).saveResult(t, e);
            t.setState(2);
            return;
        } else if (action == 2) {
            temaTestRepository.updateState(t.getId(), 2);
            new TemaRepository(activity, settings).saveResult(t, e);
            t.setState(2);
            topic = topicStore.getTopic(t.getTopicId());
            if (!temaTestRepository.isTopicSolved(topic)) {
                topicState = 1;
            } else {
                topicState = 2;
            }
        } else if (action == 3) {
            realExamRepository.updateEstado(re, 2);
            new RealExamStatsRepository(activity).saveResult(re, e);
            re.setState(2);
            return;
        } else return;
        // Reached only from branches that set topic and topicState. Actions 1 and 3 return
        // earlier, so they never touch a topic.
        topicStore.updateState(topic, topicState);
    }

    /** Marks a not yet answered Test or RealExam (state 0) as answered (state 1) without saving results. */
    public void markInProgress(Test t, int action, RealExam re) {
        // Every path writes only while the object is still in state 0, so a repeat call after the
        // first answer does nothing.
        if (t == null && re == null) return;
        TestRepository testRepository = new TestRepository(activity, settings);
        TemaTestRepository temaTestRepository = new TemaTestRepository(activity, settings);
        RealExamRepository realExamRepository = new RealExamRepository(activity);
        // Modes 8 and 9 never record an in-progress state; their tests change state only in
        // recordFinished.
        if (settings.getMode() == 8 || settings.getMode() == 9) return;
        else if (settings.getMode() == 2 || settings.isDismissible()) {
            if (t == null) return;
            if (t.getState() != 0) return;
            temaTestRepository.updateState(t.getId(), 1);
            t.setState(1);
            return;
        } else if (action == 1) {
            if (t == null) return;
            if (t.getState() != 0) return;
            testRepository.updateState(t, 1);
            t.setState(1);
            return;
        } else if (action == 2) {
            if (t == null) return;
            if (t.getState() != 0) return;
            // This branch does not return here. It is the only one that reaches the final
            // setState.
            temaTestRepository.updateState(t.getId(), 1);
        } else if (action == 3) {
            if (re == null) return;
            if (re.getState() != 0) return;
            realExamRepository.updateEstado(re, 1);
            re.setState(1);
            return;
        } else return;
        t.setState(1);
    }

    /** Loads a set of named images into a Gallery widget, preferring their "_galeria" variants. */
    public void fillGallery(String opc, Gallery gallery, int ancho) {
        // Each comma-separated name fills one slot. A name with no drawable under either spelling
        // leaves identifier 0 in its slot.
        Integer[] ImageIds;
        gallery.setVisibility(View.VISIBLE);
        String[] opciones = opc.split(",");
        ImageIds = new Integer[opciones.length];
        for (int i = 0; i < ImageIds.length; i++) {
            // The suffixed gallery drawable is tried first, and the plain name is used only when
            // that lookup gives no positive identifier.
            int resId = activity.getResources().getIdentifier(opciones[i] + "_galeria", "drawable", activity.getPackageName());
            if (resId <= 0) resId = activity.getResources().getIdentifier(opciones[i], "drawable", activity.getPackageName());
            ImageIds[i] = resId;
        }
        // Each item gets a quarter of the given width; a width of 800 gives 200.
        ImageAdapter ia = new ImageAdapter(activity, ImageIds, ancho / 4);
        gallery.setAdapter(ia);
    }

    /** Adds a single image as a LinearLayout background row. */
    public void addImageRow(LinearLayout layout, String txt, int screenWidth) {
        layout.setVisibility(View.VISIBLE);
        // The size comes from the width argument. For example, 800 gives a 200 by 133 tile,
        // because 200 * 2 / 3 is truncated.
        int imgWidth = (screenWidth / 4);
        int imgHeight = imgWidth * 2 / 3;
        // The text is converted to a resource name before lookup. The image is set as the row's
        // background, so it stretches to the tile size.
        txt = ButtonIcons.toResourceName(txt);
        LinearLayout ly2 = new LinearLayout(activity);
        ly2.setOrientation(LinearLayout.HORIZONTAL);
        int imgId = ButtonIcons.getDrawableId(activity, txt);
        ly2.setBackgroundResource(imgId);
        ly2.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));
        layout.addView(ly2);
    }

    /** Shows the button and adds a text label to the given layout. */
    public void addTextLabel(Button button, LinearLayout layout, String txt, int tamano) {
        button.setVisibility(View.VISIBLE);
        TextView tv = new TextView(activity);
        tv.setBackgroundResource(0);
        // Size 25 when tamano is 2 and 20 otherwise, the same rule as the option and banner
        // buttons.
        tv.setTextSize(tamano == 2 ? 25 : 20);
        ButtonIcons.setLabelText(tv, txt, settings.isLearnMode());
        layout.addView(tv);
    }

    /** Builds the full option display: images + text rendered via CharacterKeyboard or a plain Button. */
    public void buildOptions(LinearLayout layout, String opta, String opcInicial, CharacterKeyboard keyboard, int tamano) {
        // Each call rebuilds the layout from scratch; when images are present, the orientation is
        // also reset below.
        layout.removeAllViews();
        int imgWidth = 0;
        int contImg = 0;
        LinearLayout.LayoutParams paramsImg = null;

        LinearLayout layoutimg = null;
        // An empty image list skips all image work. contImg stays 0, so only the text row is
        // added, with vertical margins.
        if (!opcInicial.equals("")) {
            layoutimg = new LinearLayout(activity);
            layoutimg.setOrientation(LinearLayout.HORIZONTAL);
            layoutimg.setGravity(Gravity.CENTER_HORIZONTAL);

            // One params object is shared by every image row. Its width is summed into imgWidth,
            // which sizes a lone image's container and the text column.
            paramsImg = buildImageParams(opcInicial, portrait, screenWidth);

            String[] opciones = opcInicial.split(",");
            for (String opc1 : opciones) {
                opc1 = ButtonIcons.sanitizeName(opc1);
                int imgId = ButtonIcons.getDrawableId(activity, opc1);
                // Names without a drawable are logged and skipped, so contImg and imgWidth count
                // only the images actually added.
                if (imgId > 0) {
                    LinearLayout ly2 = new LinearLayout(activity);
                    ly2.setOrientation(LinearLayout.HORIZONTAL);
                    ly2.setLayoutParams(paramsImg);
                    ly2.setBackgroundResource(imgId);
                    imgWidth = imgWidth + paramsImg.width;
                    layoutimg.addView(ly2);
                    contImg = contImg + 1;
                } else {
                    System.out.println("Hay una imagen que falta: " + opc1);
                }
            }

            // Several images get a shared background, full width and 50px vertical margins; a
            // single image gets a container exactly as wide as itself.
            if (contImg > 1) layoutimg.setBackgroundResource(DrawableRes.optionImagesBackground);
            LinearLayout.LayoutParams params_opciones_img = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_opciones_img.gravity = Gravity.CENTER;
            params_opciones_img.setMargins(0, 50, 0, 50);
            if (contImg == 1) {
                layoutimg.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else layoutimg.setLayoutParams(params_opciones_img);
        }

        LinearLayout ly_opta = new LinearLayout(activity);
        ly_opta.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // When a keyboard is given, it renders the option text into the row; otherwise a
        // borderless Button carries the label.
        if (keyboard != null) {
            keyboard.renderText(ly_opta, opta, null);
        } else {
            ly_opta.removeAllViews();
            Button opcion1 = new Button(activity);
            ButtonIcons.setButtonLabel(opcion1, opta, settings.isLearnMode());
            opcion1.setBackgroundResource(0);
            opcion1.setTextSize(tamano == 2 ? 25 : 20);
            ly_opta.addView(opcion1);
        }

        if (contImg > 0) {
            HorizontalScrollView hscrollOpciones = null;
            // Several images go into a horizontal scroll view so that a strip wider than the
            // screen can scroll; a single image is added directly.
            if (contImg > 1) {
                hscrollOpciones = new HorizontalScrollView(activity);
                hscrollOpciones.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                hscrollOpciones.addView(layoutimg);
            }
            // The column setting chooses the arrangement. Column 1 puts text then images side by
            // side, column 2 puts images then text side by side, column 4 stacks text over images,
            // and column 3 stacks images over text. Any other value adds nothing more. Columns 2
            // and 3 fall through to the final addView, so their text comes after the images.
            if (settings.getColumns() == 1) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // The text column takes the width the images leave, less 40px. For example, 1080
                // wide with two 360 images gives 1080 - 720 - 40 = 320.
                params.width = (screenWidth - imgWidth - 40);
                layout.addView(ly_opta, params);
                if (hscrollOpciones != null) layout.addView(hscrollOpciones);
                else if (layoutimg != null) layout.addView(layoutimg);
                return;
            } else if (settings.getColumns() == 2) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                params.width = (screenWidth - imgWidth - 40);

                if (hscrollOpciones != null) layout.addView(hscrollOpciones);
                else if (layoutimg != null) layout.addView(layoutimg);
            } else if (settings.getColumns() == 4) {
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(ly_opta, params);
                if (hscrollOpciones != null) layout.addView(hscrollOpciones);
                else if (layoutimg != null) layout.addView(layoutimg);
                return;
            } else if (settings.getColumns() == 3) {
                layout.setOrientation(LinearLayout.VERTICAL);
                if (hscrollOpciones != null) layout.addView(hscrollOpciones);
                else if (layoutimg != null) layout.addView(layoutimg);
            } else return;
        } else params.setMargins(0, 20, 0, 20);

        // Reached when there are no images, or for columns 2 and 3 after their images are added.
        layout.addView(ly_opta, params);
    }

    /** Builds the question banner: text and/or image banner with explanation text. */
    public void buildBanner(LinearLayout layout, String txtbanner, String opcbanner, CharacterKeyboard keyboard, int tamano) {
        // The layout is cleared and hidden first, so an empty banner shows nothing left over from
        // an earlier question.
        layout.removeAllViews();
        layout.setBackgroundResource(0);
        layout.setVisibility(View.GONE);

        if (txtbanner.equals("") && opcbanner.equals("")) return;

        layout.setVisibility(View.VISIBLE);
        layout.setBackgroundResource(DrawableRes.bannerBackground);
        // cnt is true when the banner text itself resolves to a drawable.
        boolean cnt = ButtonIcons.getDrawableId(activity, txtbanner) > 0;
        // A banner text that names an image is shown as the image instead
        if (opcbanner.equals("") && cnt) {
            opcbanner = txtbanner;
            txtbanner = "";
        }

        // Any text is rendered first, centered, above the image.
        if (!txtbanner.equals("")) {
            LinearLayout ly_explicacion = new LinearLayout(activity);
            ly_explicacion.setOrientation(LinearLayout.HORIZONTAL);
            if (keyboard != null) {
                keyboard.renderText(ly_explicacion, txtbanner, null);
            } else {
                ly_explicacion.removeAllViews();
                Button exp = new Button(activity);
                ButtonIcons.setButtonLabel(exp, txtbanner, settings.isLearnMode());
                exp.setBackgroundResource(0);
                exp.setTextSize(tamano == 2 ? 25 : 20);
                ly_explicacion.addView(exp);
            }
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            ly_explicacion.setLayoutParams(params);
            layout.addView(ly_explicacion);
        }

        // The image is sized from its own name, so the size markers apply, including the switch to
        // 4 columns. The banner background set above is then cleared.
        int t = ButtonIcons.getDrawableId(activity, opcbanner);
        if (t > 0) {
            LinearLayout ly_imgsoluciones = new LinearLayout(activity);
            ly_imgsoluciones.setGravity(Gravity.CENTER_HORIZONTAL);
            ly_imgsoluciones.setBackgroundResource(t);
            layout.addView(ly_imgsoluciones, buildImageParams(opcbanner, portrait, screenWidth));
            layout.setBackgroundResource(0);
        }
    }

    /** Sets up a multiple-options button with image or text content. */
    public void bindButton(Button button, LinearLayout layout, String opc, int bg, int imgWidth, boolean hideBoth, int imgHeight, int tamano) {
        button.setBackgroundResource(bg);
        // Old compound drawables and layout children are dropped, so a reused button shows only
        // the new content.
        button.setCompoundDrawables(null, null, null, null);
        if (layout != null) layout.removeAllViews();
        if (opc != null) {
            // A value containing "imagen_" becomes an image tile sized from imgWidth; any other
            // value becomes a text label.
            if (opc.contains("imagen_")) addImageRow(layout, opc, imgWidth);
            else {
                layout.setVisibility(View.VISIBLE);
                addTextLabel(button, layout, opc, tamano);
            }
            button.setVisibility(View.VISIBLE);
        } else {
            // With no content, hideBoth chooses GONE, which frees the space, over INVISIBLE, which
            // keeps it.
            if (hideBoth) {
                button.setVisibility(View.GONE);
                if (layout != null) layout.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.INVISIBLE);
                if (layout != null) layout.setVisibility(View.INVISIBLE);
            }
        }
        // The button is made square from imgHeight, whatever its content. Its params must be
        // LinearLayout.LayoutParams for this cast to succeed.
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        btnParams.width = imgHeight;
        btnParams.height = imgHeight;
        button.setLayoutParams(btnParams);
        button.requestLayout();
    }
}
