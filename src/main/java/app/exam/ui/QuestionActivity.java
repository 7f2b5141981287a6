/*
 * Runs a multiple-choice exam screen on top of the player base activity. showQuestion picks the
 * question at the exam's current position, lays out its statement, image, audio button and up to
 * four options, and slides the panels in. An option click records the answer on the shared exam
 * object, then handleAnswer colours the button, scores the first attempt at that position, and
 * either advances or reopens the options for another try. Previous, next and skip move the exam
 * position and call refreshQuestion, which slides the panels out and redraws when the animation
 * ends. Once exam.isStarted() is false, showQuestion calls finishExam, which builds the
 * per-question results and the total score.
 */
package app.exam.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.quiz.Answer;
import app.quiz.BaseRecord;
import app.quiz.Question;
import app.quiz.Topic;
import app.quiz.db.TopicStore;
import app.quiz.db.RealExamRepository;

import app.bible.AnimationUtils;
import app.bible.AnswerController;
import app.bible.AppSettings;
import app.bible.ButtonIcons;
import app.bible.ParticleAnimator;
import app.bible.CharacterKeyboard;
import app.bible.ChapterLinks;
import app.bible.DialogHelper;
import app.bible.HeaderBar;
import app.bible.LayoutBuilders;
import app.bible.SettingsProvider;
import app.bible.TimingConstants;
import app.bible.VerseDialog;
import app.bible.VerseLoader;

import app.res.ColorIds;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import app.settings.SettingsPreferences;

/**
 * This activity shows one exam question at a time with up to four options, A to D. It scores
 * answers as they are given and, when the exam ends, builds the result list and total score.
 */
public abstract class QuestionActivity extends BasePlayerActivity implements DismissListener {

    protected LinearLayout navigationLayout;
    protected LinearLayout actionLayout;
    protected LinearLayout questionLayout;
    protected LinearLayout statementLayout;
    protected LinearLayout imageLayout;
    protected LinearLayout audioLayout;
    protected LinearLayout optionALayout;
    protected LinearLayout optionBLayout;
    protected LinearLayout optionCLayout;
    protected LinearLayout optionDLayout;
    protected Button buttonA;
    protected Button buttonB;
    protected Button buttonC;
    protected Button buttonD;
    protected Button chapterButton;
    protected Button fontSizeButton;
    /**
     * A fifth of screenHeight, set in initQuiz. It is passed to processItemView when the intro
     * dialog's start button is pressed.
     */
    private int slideOffset;
    /**
     * True while the shown question is unanswered. setupNavigationButtons sets it, clearQuestion
     * resets it, and updateBackground reads it to pick the page colour.
     */
    private boolean answerHighlighted;
    /**
     * Topic objects keyed by topic id. They are loaded once, on the first showQuestion with
     * settings.isVisible(); otherwise the map stays null and updateInfoLabel falls back to
     * 'General'.
     */
    private Map topicNames;
    /**
     * Letter of the option whose text equals the question's hint. It is reassigned only inside
     * setupAnswerOption when such a match is found, so it is valid only after the current
     * question's options are bound.
     */
    private String correctLetter;
    protected AnswerController answerController;
    /**
     * Used only by showQuestion to fetch the title of the official exam a question refers to.
     */
    private RealExamRepository questionBank;
    /**
     * Text size from preferences, passed to every layout builder call. A value of 2 selects the
     * "normal" icon in updateFontIcon.
     */
    private int fontSize;
    /**
     * Created in bindViews; animates particles from a pressed option button to the left score
     * badge.
     */
    private ParticleAnimator overlayHelper;

    /**
     * Slides the six content panels in from the left by one screen width. The extra animation on
     * questionLayout exists only for its end callback: options are re-enabled there, and only if
     * the question is still unanswered. This keeps taps blocked while the panels move.
     */
    private void slideInQuestion() {
        AnimationUtils.slideInFromLeft(statementLayout, getScreenWidth());
        AnimationUtils.slideInFromLeft(imageLayout, getScreenWidth());
        AnimationUtils.slideInFromLeft(audioLayout, getScreenWidth());
        AnimationUtils.slideInFromLeft(questionLayout, getScreenWidth());
        AnimationUtils.slideInFromLeft(actionLayout, getScreenWidth());
        AnimationUtils.slideInFromLeft(navigationLayout, getScreenWidth());

        Animation anim = new TranslateAnimation(-getScreenWidth(), 0, 0, 0);
        anim.setDuration(AnimationUtils.DURATION);
        // Fill-after keeps the view at its end position once the animation stops.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                QuestionActivity.this.setAnswersEnabled(!QuestionActivity.this.exam.isAnswered(QuestionActivity.this.question.getId()));
            }
        });
        questionLayout.startAnimation(anim);
    }

    /**
     * Navigation, chapter and font-size controls are hidden while the answer feedback runs.
     * setAnswersEnabled(false) blocks double taps until a branch decides what to re-enable.
     */
    private void handleAnswer(String letter, Button button) {
        navigationLayout.setVisibility(View.INVISIBLE);
        chapterButton.setVisibility(View.INVISIBLE);
        fontSizeButton.setVisibility(View.INVISIBLE);

        setAnswersEnabled(false);
        // letter is "A" to "D" and correctLetter comes from setupAnswerOption; upper-casing makes
        // the comparison case-insensitive on the stored side.
        if (letter.equals(correctLetter.toUpperCase())) {
            setAnswersEnabled(false);
            button.setBackgroundResource(ButtonIcons.getDrawableId(this, "boton_respuesta_" + letter.toLowerCase() + "_correcta"));
            // Only the first attempt at a position is scored. Example: a wrong pick marks position
            // 3 as scored; a later correct pick at position 3 takes the else branch, so
            // afterAnswer runs without the particle effect and no correct mark is recorded.
            if (!exam.isScored(exam.getCurrentPosition())) {
                exam.recordCorrect(exam.getCurrentPosition());
                afterAnswer(button, true);
                showNext(2);
                showCountMessage();
            } else {
                afterAnswer(button, false);
            }

            // afterAnswer schedules the slide to the next question only when the detail is empty.
            // In this branch the detail is shown in a VerseDialog instead, and no refresh is
            // scheduled here.
            if (!question.getDetail().equals("")) {
                VerseDialog finalDialog = new VerseDialog(this, settings, rl_cache_images, screenHeight,this);
                finalDialog.show(question.getDetail());
            }
        } else {
            // On a wrong pick the options are re-enabled so the user can keep trying. Only the
            // first wrong attempt at a position is counted and added to the pending list.
            button.setBackgroundResource(ButtonIcons.getDrawableId(this, "boton_respuesta_" + letter.toLowerCase() + "_erronea"));
            if (!exam.isScored(exam.getCurrentPosition())) {
                exam.recordWrong(exam.getCurrentPosition());
                exam.addPending(question.getId());
            }
            showPendingItems();
            setAnswersEnabled(true);
        }

        updateBadges();
    }

    /**
     * Mirror of slideInQuestion, moving everything right by one screen width. When
     * loadNextQuestion is true, showQuestion runs at the end and reads exam.getCurrentPosition(),
     * so callers must move the position before calling this.
     */
    private void slideOutQuestion(boolean loadNextQuestion) {
        AnimationUtils.slideOutToRight(statementLayout, getScreenWidth());
        AnimationUtils.slideOutToRight(imageLayout, getScreenWidth());
        AnimationUtils.slideOutToRight(audioLayout, getScreenWidth());
        AnimationUtils.slideOutToRight(questionLayout, getScreenWidth());
        AnimationUtils.slideOutToRight(actionLayout, getScreenWidth());
        AnimationUtils.slideOutToRight(navigationLayout, getScreenWidth());

        Animation anim = new TranslateAnimation(0, getScreenWidth(), 0, 0);
        anim.setDuration(AnimationUtils.DURATION);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (loadNextQuestion) {
                    QuestionActivity.this.setAnswersEnabled(true);
                    QuestionActivity.this.showQuestion();
                }
            }
        });
        questionLayout.startAnimation(anim);
    }

    /**
     * Ends the question screen. It dismisses pending items, empties the loading view when the
     * layout has one, shows the result dialog and clears the highlight flag. Both finishExam and
     * restoring a finished exam end here.
     */
    private void clearQuestion() {
        dismissPending();

        ViewGroup emptyView = findViewById(ViewIds.loadingView);
        if (emptyView != null) {
            emptyView.removeAllViews();
        }

        showResultDialog(false);
        answerHighlighted = false;
    }

    /**
     * The particle effect runs only when the click-animation setting is on and the caller asks for
     * it. Its start and end rectangles are the button's and the left badge's on-screen position
     * and size.
     */
    private void afterAnswer(Button button, boolean applyHighlight) {
        if (settings.isClickAnimated() && applyHighlight) {
            int[] buttonCoords = new int[2];
            button.getLocationOnScreen(buttonCoords);
            BaseRecord fromBounds = new BaseRecord(1, "", buttonCoords[0], buttonCoords[1], button.getWidth(), button.getHeight());

            int[] badgeCoords = new int[2];
            imageViewMarcadorIzquierda.getLocationOnScreen(badgeCoords);
            BaseRecord toBounds = new BaseRecord(1, "", badgeCoords[0], badgeCoords[1], imageViewMarcadorIzquierda.getWidth(), imageViewMarcadorIzquierda.getHeight());

            overlayHelper.animate(fromBounds, toBounds);
        }

        // The old navigation and action rows are cleared before the position moves. moveNext runs
        // before any refresh so the next showQuestion reads the following question.
        actionLayout.removeAllViews();
        navigationLayout.removeAllViews();
        exam.moveNext();

        if (question.getDetail().equals("")) {
            // Waits briefly before sliding to the next question
            new Thread() {
                public void run() {
                    try {
                        synchronized (this) {
                            wait(TimingConstants.DELAY_MS);
                            QuestionActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    QuestionActivity.this.refreshQuestion();
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        // An interrupted wait only prints the trace, so no refresh happens and the
                        // screen stays on the answered question.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void finishExam() {
        // Builds one Answer per question, with positions starting at 1. Example: 10 questions with
        // 6 right, 2 wrong with four options, 1 skipped and 1 whose answer reads "null" give a
        // list of 9 entries and a score of 6 − 2 × 0.25 = 5.5.
        exam.setFinished(true);
        List<Answer> answersList = new ArrayList<Answer>();
        double score = 0;
        for (int i = 1; i <= questionList.size(); i++) {
            Answer answer = new Answer();
            Question currentQuestion = (Question) questionList.get(i - 1);
            String selectedAnswer = exam.getAnswerFor(currentQuestion.getId());
            answer.setPosition(i);
            answer.setText(currentQuestion.getText());
            answer.setChoices(currentQuestion.getOptions());
            answer.setTextValue(currentQuestion.getHint());
            answer.setImageName(selectedAnswer);
            answer.setDetail(currentQuestion.getDetail());
            answer.setStatement(currentQuestion.getStatement());
            answer.setHint(currentQuestion.getImageName());
            answer.setStatementImage(currentQuestion.getStatementImage());
            // The literal string "null" leaves the question out of the results. An empty answer is
            // stored with code 2, a match with the hint gets code 0 and adds one point, and
            // anything else gets code 1.
            if (!selectedAnswer.equals("null")) {
                if (selectedAnswer.equals("")) {
                    answer.setScore(2);
                } else if (currentQuestion.getHint().equals(selectedAnswer)) {
                    answer.setScore(0);
                    score++;
                } else {
                    answer.setScore(1);
                    // A wrong answer subtracts one over the number of options
                    // With four options a wrong answer costs 1 / 4 = 0.25, and with three it costs
                    // about 0.333, so the total can go below zero.
                    score -= 1.0 / currentQuestion.countOptions();
                }
                answersList.add(answer);
            }
        }
        // Score and results are stored before clearQuestion shows the result dialog.
        exam.setScore(score);
        exam.setResults(answersList);
        clearQuestion();
    }

    /**
     * Rebuilds the title bar in titleBarLayout, using the selected topic's description as its icon
     * name or "" when no topic is selected. It then calls showQuestion, so refreshing the header
     * also redraws the current question.
     */
    public void refreshHeader() {
        HeaderBar header = new HeaderBar(this, (LinearLayout) findViewById(ViewIds.titleBarLayout), isPortrait, screenHeight, title);
        header.setSubmenuVisible(true);
        header.setIconName(selectedTopic != null ? selectedTopic.getDescription() : "");
        header.render();

        if (chapterButton != null) {
            ButtonIcons.setShareIcon(this, chapterButton, screenHeight / 2, screenWidth / 2);
        }
        showQuestion();
    }

    /**
     * Shows the "normal" icon when fontSize is 2 and the "grande" one for any other value. It
     * needs fontSizeButton to be bound already.
     */
    public void updateFontIcon() {
        if (fontSize == 2) {
            ButtonIcons.setIconByPosition(this, fontSizeButton, "icono_cambiar_tamano_letra_a_normal", screenHeight / 2, screenWidth / 2, ButtonIcons.POSITION_LEFT_ALT);
        } else {
            ButtonIcons.setIconByPosition(this, fontSizeButton, "icono_cambiar_tamano_letra_a_grande", screenHeight / 2, screenWidth / 2, ButtonIcons.POSITION_LEFT_ALT);
        }
    }

    public void showQuestion() {
        if (exam.isStarted()) {
            // Orientation is re-read on every redraw because the labels and sizes below depend on
            // it.
            isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (settings.isVisible()) {
                if (topicNames == null) {
                    topicNames = (new TopicStore(this, settings)).loadTopicNames();
                }
            }

            Question current;
            // Positions are 1-based, so the list index is position − 1, clamped to the list.
            // Example with 10 questions: position 0 shows index 0 and position 11 shows index 9.
            if (exam.getCurrentPosition() - 1 < 0) {
                current = (Question) questionList.get(0);
            } else {
                if (exam.getCurrentPosition() - 1 > questionList.size() - 1) {
                    current = (Question) questionList.get(questionList.size() - 1);
                } else {
                    current = (Question) questionList.get(exam.getCurrentPosition() - 1);
                }
            }
            question = current;
            chapterButton.setVisibility(View.VISIBLE);
            String statementText;
            if (isPortrait) {
                // Portrait uses the full question label and landscape the short one. Example:
                // "Question 3/10:" in bold, followed by the text.
                statementText = "<b>" + getString(StringRes.questionLabel) + " " + exam.getCurrentPosition() + "/" + questionList.size() + ":</b> " + question.getText();
            } else {
                statementText = "<b>" + getString(StringRes.questionLabelShort) + " " + exam.getCurrentPosition() + "/" + questionList.size() + ":</b> " + question.getText();
            }
            // The official-exam note is appended when the section is not 3 and the question has a
            // reference other than -1. The title comes from questionBank.
            if ((section == null || section != 3) && question.getOfficialExamRef() != -1) {
                statementText = statementText + "<br><i>(Pregunta del examen oficial: '" + questionBank.getById(question.getOfficialExamRef()).getTitle() + "'.)</i>";
            }

            layoutBuilder.buildOptions(statementLayout, statementText, question.getStatement(), null, fontSize);
            layoutBuilder.buildBanner(imageLayout, question.getImageName(), question.getStatementImage(), null, fontSize);

            // The explanation field is the audio key. The speaker button appears only when it is
            // non-empty; otherwise the audio row is removed from the layout.
            if (!question.getExplanation().equals("")) {
                View.OnClickListener speakerListener = new View.OnClickListener() {
                    public void onClick(View view) {
                        QuestionActivity.this.onClickPlayAudio(null);
                    }
                };
                LayoutBuilders.addSpeakerButton(this, audioLayout, speakerListener, isPortrait, screenHeight);
            } else {
                audioLayout.setVisibility(View.GONE);
            }

            updateInfoLabel();

            // Threshold passed to bindButton: a sixth of the screen height in portrait, a twelfth
            // in landscape. Example: 1600 gives 266 or 133.
            int maximumLength = screenHeight / 6;
            if (!isPortrait) {
                maximumLength = screenHeight / 12;
            }

            // Option A is always bound, so every question needs at least one option. A null third
            // or fourth entry hides that button and its row. When the array is shorter than three
            // or four entries, those views keep their current visibility.
            setupAnswerOption(buttonA, optionALayout, question.getOptions()[0], "A", maximumLength);
            if (question.getOptions().length > 1) {
                setupAnswerOption(buttonB, optionBLayout, question.getOptions()[1], "B", maximumLength);
            }
            if (question.getOptions().length > 2) {
                if (question.getOptions()[2] != null) {
                    setupAnswerOption(buttonC, optionCLayout, question.getOptions()[2], "C", maximumLength);
                } else {
                    buttonC.setVisibility(View.GONE);
                    optionCLayout.setVisibility(View.GONE);
                }
            }
            if (question.getOptions().length > 3) {
                if (question.getOptions()[3] != null) {
                    setupAnswerOption(buttonD, optionDLayout, question.getOptions()[3], "D", maximumLength);
                } else {
                    buttonD.setVisibility(View.GONE);
                    optionDLayout.setVisibility(View.GONE);
                }
            }
            slideInQuestion();
            // Posted so the scroll to the top happens after the new content has been laid out.
            scrollView.post(new Runnable() {
                public void run() {
                    if (scrollView != null) {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                }
            });

            // Because positions are 1-based, get(currentPosition) is the following question.
            // Example: at position 3 of 10, index 3 is question 4, whose audio is preloaded. The
            // guard skips preloading on the last question.
            if (!audioManager.isEmpty(questionList)) {
                if (audioManager.isAudioEnabled() && !question.getExplanation().equals("")) {
                    settings.getSoundConfig().setVolume(10);
                    audioManager.playAudio(question.getExplanation());
                }
                if (exam.getCurrentPosition() < questionList.size()) {
                    int nextPosition = exam.getCurrentPosition();
                    Question nextQuestion = (Question) questionList.get(nextPosition);
                    audioManager.preload(nextQuestion.getExplanation());
                }
            }

            // setupNavigationButtons sets answerHighlighted, which updateBackground reads last, so
            // this order matters. The action row is cleared before the skip and chapter buttons
            // are added to it.
            updateFontSizeButton();
            setupNavigationButtons();
            actionLayout.removeAllViews();
            actionLayout.setVisibility(View.VISIBLE);
            setupSkipButton();
            setupChapterLink();
            updateBadges();
            updateBackground();
        } else {
            // When the exam is no longer started, the screen goes straight to scoring.
            finishExam();
        }
    }

    /**
     * Must run after setContentView. onConfigurationChanged calls it again after inflating a new
     * layout, so every view field is re-fetched and new helper objects are created each time.
     */
    protected void bindViews() {
        overlayHelper = new ParticleAnimator(this);

        buttonA = (Button) findViewById(ViewIds.buttonA);
        buttonB = (Button) findViewById(ViewIds.buttonB);
        buttonC = (Button) findViewById(ViewIds.buttonC);
        buttonD = (Button) findViewById(ViewIds.buttonD);

        questionLayout = (LinearLayout) findViewById(ViewIds.questionLayout);
        actionLayout = (LinearLayout) findViewById(ViewIds.actionLayout);
        navigationLayout = (LinearLayout) findViewById(ViewIds.navigationLayout);
        statementLayout = (LinearLayout) findViewById(ViewIds.statementLayout);
        imageLayout = (LinearLayout) findViewById(ViewIds.imageLayout);
        audioLayout = (LinearLayout) findViewById(ViewIds.audioLayout);
        chapterButton = (Button) findViewById(ViewIds.chapterLinkButton);
        fontSizeButton = (Button) findViewById(ViewIds.buttonFontSize);
        optionALayout = (LinearLayout) findViewById(ViewIds.optionALayout);
        optionBLayout = (LinearLayout) findViewById(ViewIds.optionBLayout);
        optionCLayout = (LinearLayout) findViewById(ViewIds.optionCLayout);
        optionDLayout = (LinearLayout) findViewById(ViewIds.optionDLayout);
        layoutCabecera = (LinearLayout) findViewById(ViewIds.headerLayout);
        rl_cache_images = (RelativeLayout) findViewById(ViewIds.layoutRoot);
        imageViewMarcadorIzquierda = (ImageView) findViewById(ViewIds.ivLeft);
        imageViewMarcadorDerecha = (ImageView) findViewById(ViewIds.ivRight);
        imageViewDecenaIzquierda = (ImageView) findViewById(ViewIds.ivTensLeft);
        imageViewUnidadIzquierda = (ImageView) findViewById(ViewIds.ivUnitsLeft);
        imageViewDecenaDerecha = (ImageView) findViewById(ViewIds.ivTensRight);
        imageViewUnidadDerecha = (ImageView) findViewById(ViewIds.ivUnitsRight);

        answerController = new AnswerController(this, settings);
    }

    /**
     * Once the question is answered, the font-size button is hidden.
     */
    public void updateFontSizeButton() {
        if (exam.isAnswered(question.getId())) {
            fontSizeButton.setVisibility(View.INVISIBLE);
        } else {
            fontSizeButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only unanswered questions get the no-answer button, added to actionLayout.
     */
    public void setupSkipButton() {
        View.OnClickListener skipListener = new View.OnClickListener() {
            public void onClick(View view) {
                QuestionActivity.this.onClickNoContestar(null);
            }
        };
        if (!exam.isAnswered(question.getId())) {
            LayoutBuilders.addNoAnswerButton(this, actionLayout, skipListener, isPortrait, screenHeight);
        }
    }

    @Override
    public void refreshQuestion() {
        // Always loads a question after the slide-out, at whatever position the exam now holds.
        slideOutQuestion(true);
    }

    /**
     * The question's chapter is used when it is above 0, otherwise the test's default.
     * selectedTopic must be non-null when chapters are shown. The chapter button is added only
     * when the loader returns at least one verse.
     */
    public void setupChapterLink() {
        if (settings.isChapterShown()) {
            String folderName = selectedTopic.getFolderName();
            VerseLoader loader = new VerseLoader(this);
            int chapterNumber;
            if (question.getChapterNumber() > 0) {
                chapterNumber = question.getChapterNumber();
            } else {
                chapterNumber = selectedTest.getDefaultChapter();
            }
            List verses = loader.loadVerse(selectedTopic.getRank(), folderName, chapterNumber);
            if (verses.size() > 0) {
                View.OnClickListener testListener = new View.OnClickListener() {
                    public void onClick(View view) {
                        QuestionActivity.this.onClickButtonVerTextoEnCapitulo(null);
                    }
                };
                LayoutBuilders.addTestButton(this, actionLayout, testListener, isPortrait, screenHeight);
            }
        }
    }

    /**
     * An answered question gets a next button and a normal background. An unanswered one gets no
     * next button and the pending background. Previous appears only from position 2 on.
     */
    public void setupNavigationButtons() {
        answerHighlighted = true;
        boolean showNext;
        boolean showPrevious;
        if (exam.isAnswered(question.getId())) {
            answerHighlighted = false;
            showNext = true;
        } else {
            answerHighlighted = true;
            showNext = false;
        }
        if (exam.getCurrentPosition() > 1) {
            showPrevious = true;
        } else {
            showPrevious = false;
        }
        navigationLayout.removeAllViews();
        navigationLayout.setVisibility(View.VISIBLE);

        // Row sizes come from the screen height. Example: 1600 in portrait gives 727 overall, an
        // image width of 96, and 727 − 145 − 96 = 486 for the text.
        int largestWidth = (int) (screenHeight / 2.2F);
        if (!isPortrait) {
            largestWidth = (int) (screenHeight / 2.65F);
        }
        int imageWidth = (int) (largestWidth / 7.5F);
        int textMaxWidth = largestWidth - largestWidth / 5 - imageWidth;

        List<String> modeOptions = new ArrayList<String>();
        modeOptions.add(getString(StringRes.previousQuestion));
        modeOptions.add(getString(StringRes.nextQuestion));
        // Built from both labels and the text width, then shared by both rows.
        CharacterKeyboard keyboard = new CharacterKeyboard(this, screenHeight, modeOptions, textMaxWidth, false);

        View.OnClickListener previousListener = new View.OnClickListener() {
            public void onClick(View view) {
                QuestionActivity.this.onClickAnteriorPregunta(null);
            }
        };
        if (showPrevious) {
            LayoutBuilders.addOptionRow(this, navigationLayout, previousListener, getString(StringRes.previousQuestion), "icono_anterior_pregunta", isPortrait, keyboard, imageWidth, largestWidth);
        }
        View.OnClickListener nextListener = new View.OnClickListener() {
            public void onClick(View view) {
                QuestionActivity.this.onClickSiguientePregunta(null);
            }
        };
        if (showNext) {
            LayoutBuilders.addOptionRow(this, navigationLayout, nextListener, getString(StringRes.nextQuestion), "icono_siguiente_pregunta", isPortrait, keyboard, imageWidth, largestWidth);
        }
    }

    /**
     * The order matters: the base setup comes first, then the layout, then bindViews before
     * loadExamData, and slideOffset after screenHeight is known. The intro dialog appears only on
     * a fresh start. Its start button moves the exam forward and calls refreshHeader, which draws
     * the first question; on restore, onRestoreInstanceState does the drawing.
     */
    public void initQuiz(Bundle savedInstanceState, AppSettings appSettings, List items, SettingsProvider provider, TestView testView, Map topicMap) {
        super.setup(savedInstanceState, appSettings, items, this, provider, testView, topicMap);
        setContentView(LayoutRes.activity_play_quiz);
        questionBank = new RealExamRepository(this);
        bindViews();
        loadExamData();
        slideOffset = screenHeight / 5;
        LinearLayout loadingView = (LinearLayout) findViewById(ViewIds.loadingView);
        loadingView.setVisibility(View.INVISIBLE);
        if (savedInstanceState == null) {
            playAudio();
            View.OnClickListener startListener = new View.OnClickListener() {
                public void onClick(View view) {
                    ((LinearLayout) QuestionActivity.this.findViewById(ViewIds.loadingView)).setVisibility(View.VISIBLE);
                    QuestionActivity.this.processItemView((LinearLayout) QuestionActivity.this.findViewById(ViewIds.layoutLast), QuestionActivity.this.slideOffset);
                    QuestionActivity.this.handlePendingItems(0);
                    QuestionActivity.this.exam.moveNext();
                    QuestionActivity.this.refreshHeader();
                }
            };
            String dialogMessage = textHelper.getIntroMessage(questionList.size(), exam, statistics, true, false);
            DialogHelper.showTitledDialog(this, settings, this, title, dialogMessage, startListener);
        }

        SettingsPreferences prefs = new SettingsPreferences(this);
        // Read last, because updateFontIcon needs fontSizeButton from bindViews.
        fontSize = prefs.getTextSize();
        updateFontIcon();
    }

    @Override
    public void setAnswersEnabled(boolean enabled) {
        // Buttons A and B are used without a null check. C, D and the extra controls are checked
        // before use.
        buttonA.setEnabled(enabled);
        optionALayout.setEnabled(enabled);
        buttonB.setEnabled(enabled);
        optionBLayout.setEnabled(enabled);

        if (buttonC != null) {
            buttonC.setEnabled(enabled);
            optionCLayout.setEnabled(enabled);
        }
        if (buttonD != null) {
            buttonD.setEnabled(enabled);
            optionDLayout.setEnabled(enabled);
        }
        if (chapterButton != null) {
            chapterButton.setEnabled(enabled);
        }
        if (fontSizeButton != null) {
            fontSizeButton.setEnabled(enabled);
        }
        if (audioLayout != null) {
            audioLayout.setEnabled(enabled);
        }
    }

    /**
     * Label priority: the chapter number when chapters are shown. Next comes the topic name, only
     * when the setting is not dismissible, the section is null or 1, and topics are visible. An id
     * of -1, an unknown id or an unloaded map gives 'General'. Otherwise there is no label.
     */
    public void updateInfoLabel() {
        String labelText;
        if (settings.isChapterShown()) {
            labelText = getString(StringRes.chapterLabel) + "  " + question.getChapterNumber();
        } else if (!settings.isDismissible() && (section == null || section.intValue() == 1) && settings.isVisible()) {
            if (question.getTopicId() != -1 && topicNames != null) {
                if (topicNames.get(question.getTopicId()) == null) {
                    labelText = getString(StringRes.topicLabel) + ": 'General'";
                } else {
                    Topic topic = (Topic) topicNames.get(question.getTopicId());
                    labelText = getString(StringRes.topicLabel) + ": '" + topic.getCapitalizedName() + "'";
                }
            } else {
                labelText = getString(StringRes.topicLabel) + ": 'General'";
            }
        } else {
            labelText = "";
        }

        LinearLayout infoContainer = (LinearLayout) findViewById(ViewIds.infoContainer);
        LinearLayout infoContent = (LinearLayout) findViewById(ViewIds.infoLayout);
        infoContent.removeAllViews();
        // An empty label hides both containers. Otherwise the label is rendered in a width of
        // screenHeight − 20 in portrait or two thirds of screenHeight in landscape; for example,
        // 1600 gives 1580 or 1066.
        if (!labelText.equals("")) {
            infoContainer.setVisibility(View.VISIBLE);
            infoContent.setVisibility(View.VISIBLE);
            int availableWidth = isPortrait ? screenHeight - 20 : screenHeight * 2 / 3;
            CharacterKeyboard keyboard = new CharacterKeyboard(this, screenHeight, Arrays.asList(new String[]{labelText}), availableWidth);
            keyboard.renderText(infoContent, labelText, null);
        } else {
            infoContent.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
        }
    }

    public void updateBackground() {
        LinearLayout rootLayout = (LinearLayout) findViewById(ViewIds.backgroundLayout);
        int backgroundColor;
        // Unanswered questions get the pending colour. Answered ones also lose the statement and
        // image backgrounds and use the default colour of the answered colour state list.
        if (answerHighlighted) {
            backgroundColor = ContextCompat.getColor(this, ColorIds.pendingBackground);
        } else {
            statementLayout.setBackgroundResource(0);
            imageLayout.setBackgroundResource(0);
            backgroundColor = getResources().getColorStateList(ColorIds.answeredBackground).getDefaultColor();
        }
        rootLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * Binds the option with its "activa" drawable. On an answered question, the option matching
     * the hint is redrawn "correcta" and the others "inactiva". The "imagen_" prefix is stripped
     * from both sides first, so the two forms compare equal.
     */
    protected void setupAnswerOption(Button button, LinearLayout optionLayout, String optionText, String letter, int threshold) {
        int activeDrawable = ButtonIcons.getDrawableId(this, "boton_respuesta_" + letter.toLowerCase() + "_activa");
        layoutBuilder.bindButton(button, optionLayout, optionText, activeDrawable, screenHeight, isPortrait, threshold, fontSize);

        if (optionText != null && exam.isAnswered(question.getId())) {
            String hint = question.getHint().replace("imagen_", "");
            String option = optionText.replace("imagen_", "");
            if (hint.equals(option)) {
                button.setBackgroundResource(ButtonIcons.getDrawableId(this, "boton_respuesta_" + letter.toLowerCase() + "_correcta"));
            } else {
                button.setBackgroundResource(ButtonIcons.getDrawableId(this, "boton_respuesta_" + letter.toLowerCase() + "_inactiva"));
            }
        }
        // Compared without stripping the prefix, so correctLetter needs the hint and option text
        // to match exactly.
        if (question.getHint().equals(optionText)) {
            correctLetter = letter;
        }
    }

    /**
     * Ignored after the exam is finished. The position moves back before the slide-out so the
     * previous question is drawn.
     */
    public void onClickAnteriorPregunta(View view) {
        if (!exam.isFinished()) {
            exam.movePrevious();
            refreshQuestion();
        }
    }

    /**
     * Hidden buttons ignore taps. The chosen option's answer is stored with recordAnswer before
     * handleAnswer runs, and finishExam later reads it back with getAnswerFor.
     */
    public void onClickButtonA(View sender) {
        if (buttonA.getVisibility() == View.VISIBLE) {
            AnimationUtils.playClickAnimation(buttonA);
            exam.recordAnswer(question.getId(), question.getAnswerA(), false);
            handleAnswer("A", buttonA);
        }
    }

    /**
     * Same flow as option A, storing option B's answer.
     */
    public void onClickButtonB(View sender) {
        if (buttonB.getVisibility() == View.VISIBLE) {
            AnimationUtils.playClickAnimation(buttonB);
            exam.recordAnswer(question.getId(), question.getAnswerB(), false);
            handleAnswer("B", buttonB);
        }
    }

    /**
     * Same flow as option A, storing option C's answer.
     */
    public void onClickButtonC(View sender) {
        if (buttonC.getVisibility() == View.VISIBLE) {
            AnimationUtils.playClickAnimation(buttonC);
            exam.recordAnswer(question.getId(), question.getAnswerC(), false);
            handleAnswer("C", buttonC);
        }
    }

    /**
     * Same flow as option A, storing option D's answer.
     */
    public void onClickButtonD(View sender) {
        if (buttonD.getVisibility() == View.VISIBLE) {
            AnimationUtils.playClickAnimation(buttonD);
            exam.recordAnswer(question.getId(), question.getAnswerD(), false);
            handleAnswer("D", buttonD);
        }
    }

    /**
     * Mode 2 opens a URL built from the question's topic id and chapter with ACTION_VIEW. Mode 8
     * starts the activity class stored under key 101, passing the selected topic, test and
     * section. Any other mode does nothing.
     */
    public void onClickButtonVerTextoEnCapitulo(View view) {
        if (settings.getMode() == 2) {
            ChapterLinks helper = new ChapterLinks(this, selectedTest.getBookId(), settings);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(helper.buildUrl(question.getTopicId(), question.getChapterNumber())));
            startActivity(browserIntent);
        }
        if (settings.getMode() == 8) {
            Map extras = new HashMap();
            extras.put("temaSeleccionado", selectedTopic);
            extras.put("temaTestSeleccionado", selectedTest);
            extras.put("seccion", section);
            extras.put("seccion", section);
            // numFichero is sent only for a positive chapter number.
            if (question.getChapterNumber() > 0) {
                extras.put("numFichero", question.getChapterNumber());
            }
            extras.put("vieneDeUnTest", 1);
            startActivityWithExtras(this, (Class) activityClasses.get(101), extras, getString(StringRes.chapterTextTitle));
        }
    }

    /**
     * Toggles the stored size and reads it back. It then redraws the whole question so the options
     * are rebuilt at the new size.
     */
    public void onClickCambiarTamanoLetra(View sender) {
        appSettings.toggleTextSize(null);
        fontSize = appSettings.getTextSize();
        updateFontIcon();
        showQuestion();
    }

    /**
     * Does nothing when no question is shown. The action row is hidden before the slide so the
     * skip button cannot be pressed twice.
     */
    public void onClickNoContestar(View sender) {
        if (question != null) {
            // An empty answer is what finishExam scores as skipped, with code 2.
            exam.recordAnswer(question.getId(), "", false);
            exam.moveNext();
            actionLayout.setVisibility(View.INVISIBLE);
            refreshQuestion();
        }
    }

    /**
     * Replays the current question's explanation audio on demand, using the same key that
     * showQuestion autoplays.
     */
    public void onClickPlayAudio(View sender) {
        audioManager.playAudio(question.getExplanation());
    }

    /**
     * Shares the question text as plain text through the system chooser. It is a no-op when no
     * question is shown.
     */
    public void onClickShare(View view) {
        if (question != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, settings.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(StringRes.shareQuestion) + ": '" + question.getText() + "'. " + getString(StringRes.shareDownload) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, getString(StringRes.shareChooserTitle)));
        }
    }

    /**
     * Ignored after the exam is finished. The position moves forward before the slide-out draws
     * the next question.
     */
    public void onClickSiguientePregunta(View view) {
        if (!exam.isFinished()) {
            exam.moveNext();
            refreshQuestion();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setContentView(LayoutRes.activity_play_quiz);
        bindViews();
        isPortrait = isPortrait();
        screenHeight = getScreenWidth();
        screenWidth = getScreenHeight();
        refreshHeader();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        loadExamData();
        if (savedInstanceState != null) {
            if (exam.isFinished()) {
                clearQuestion();
                return;
            } else if (exam.getCurrentPosition() > 0) {
                exam.movePrevious();
            }
            exam.moveNext();
            refreshQuestion();
        }
    }
}
