/*
 * Runs an exam screen: setup stores the callbacks, fixes the badge backgrounds and then calls
 * initialize, which builds the audio, score, layout and action helpers from the settings, screen
 * width and orientation. loadExamData fills the exam state from the intent extras or, without
 * them, from runInfo, and seeds the last shown scores. onWindowFocusChanged looks up the badge
 * views, and updateBadges then picks between digit badges and per-score marker callbacks depending
 * on whether a tens view was found. When a score reaches its limit, the abstract finishExam runs
 * 500 ms later on the UI thread. Closing goes through showResults to the ad controller, and
 * onAdFinished opens the results activity registered under key 102 before finishing. audioManager
 * and soundPlayer are shared by all steps: paused on stop, resumed on restart and released on
 * destroy or close.
 */
package app.exam.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bible.AnimationUtils;
import app.bible.QuestionAudio;
import app.bible.AppSettings;
import app.bible.ActionPanel;
import app.bible.ButtonIcons;
import app.bible.DialogHelper;
import app.bible.ScoreTracker;
import app.bible.SettingsProvider;
import app.bible.SoundPlayer;

import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.Question;
import app.quiz.RealExam;
import app.quiz.Test;
import app.quiz.Topic;

import app.res.ColorIds;
import app.res.DrawableRes;
import app.res.StringRes;

import app.settings.ActionHandler;
import app.settings.BaseActivity;
import app.settings.SettingsPreferences;
import app.settings.TextHelper;

/**
 * Base activity for exam screens. Provides exam data loading, score badges, audio handling
 * and the result and close dialogs.
 */
public abstract class BasePlayerActivity extends BaseActivity implements ResultsView, ActionHandler {

	protected ActionPanel actionPanel; protected LayoutBuilder layoutBuilder;	public Exam exam; public Test selectedTest;
	
	/**
	 * Looked up in onWindowFocusChanged and emptied by the close dialog's confirm button.
	 */
	protected RelativeLayout rl_cache_images;	 
	/**
	 * Its vertical scroll offset is added to the badge animation's target so the overlay lands
	 * correctly in scrolled content.
	 */
	public ScrollView scrollView;	protected LinearLayout layoutCabecera;	
	
	/**
	 * Assigned on every focus change by onWindowFocusChanged and null when the layout lacks them.
	 * The left side shows green digits and the right side red ones. A null left tens view switches
	 * updateBadges to marker callbacks.
	 */
	public ImageView imageViewMarcadorDerecha, imageViewMarcadorIzquierda;	public ImageView imageViewDecenaIzquierda, imageViewUnidadIzquierda;	public ImageView imageViewDecenaDerecha, imageViewUnidadDerecha;
	
	/**
	 * The last scores drawn, seeded by loadExamData and compared with the exam to detect a change.
	 * digitSize stays -1 until updateNumberBadges first runs.
	 */
	protected int lastLeftValue;	protected int lastRightValue;	protected int digitSize = -1;
	protected Topic selectedTopic;	
	protected SettingsPreferences appSettings;	
	
    protected Question question;	
    protected int cellSize;	  	    
    protected TestView runInfo; 	    
	protected ResultsView callback;	
	protected LinearLayout layoutTitle;	
	/**
	 * Key 102 maps to the activity class that onAdFinished opens with the results.
	 */
	public Map activityClasses;
	public Integer testMode;	public Integer section;	protected String title;	
	/**
	 * A currentPage of -1 means unset, and loadExamData fills it from the topic status only then.
	 * escala holds the display density read in initialize.
	 */
	protected Integer selectedPageNumber;	protected int currentPage = -1;	protected float escala;
	public RealExam realExam;  
	protected QuestionAudio audioManager;	protected SoundPlayer soundPlayer;
	/**
	 * setup replaces a null list with an empty one, so the loops over it never see null.
	 * layoutDone lets processPendingItems run only on the first focus gain.
	 */
	protected List pendingItems;	protected boolean layoutDone;
	/**
	 * initialize sets it false, and while it stays false every focus gain resizes the title
	 * layout.
	 */
	protected boolean sizeAdjusted;
	protected boolean isPortrait;
    public Grade statistics;           
    protected ArrayList questionList; 
    public List pageViews;  
    public List answerViews;  
    public List pendingAnswers;  
    protected int currentIndex;  
	protected ScoreTracker scoreTracker;
    public AppSettings settings;
    public TextHelper textHelper;
    protected Button btnVolumen;
    /**
     * Keyed by score value and consulted by handleMarker, the first for the left side and the
     * second for the right side.
     */
    private Map primaryCallbacks;
    private Map secondaryCallbacks;
    
	/**
	 * Drawable ids for the marker backgrounds, set in setup. updateNumberBadges applies them only
	 * when positive, and animateBadge uses them for the overlay.
	 */
	private int fondoBadgeIzquierda;
	private int fondoBadgeDerecha;
	/**
	 * Created in setup; shows the ad on close and receives the back key.
	 */
	private AdController adController;
	 
    /**
	 * Resizes a score badge to the given width, with twice the width as height.
	 */ 
	private void resizeBadge(ImageView imageView, int width) {
		
		// The cast requires each badge view to sit in a LinearLayout, or it throws
		// ClassCastException. A width of 70 gives a 70 by 140 badge.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        layoutParams.width = width; 
        layoutParams.height = width * 2;
        imageView.setLayoutParams(layoutParams);
        // Without requesting layout, the new size is not applied until something else triggers a
        // pass.
        imageView.requestLayout();
        
    }
	
	/**
	 * Sets the speaker button background to match the current sound state.
	 */
	private void updateSpeakerIcon() {
		
		// The button may be absent from the layout. audioManager must already exist, which
		// initialize guarantees.
		if (btnVolumen != null) 
			btnVolumen.setBackgroundResource(ButtonIcons.getDrawableId(this, audioManager.isSoundEnabled() ? "icono_altavoz_on" : "icono_altavoz_off"));
		
    }
	
	/**
	 * Updates the score badges (tens and units digits of the current score) and triggers a bounce
	 * animation when the displayed score changes.
	 */
	private void updateNumberBadges() {
		
		// Portrait uses a twentieth of the width and landscape a thirtieth. With a width of 1600
		// this gives 80 in portrait, and the marker gets 80 - 80/8 = 70.
		digitSize = isPortrait() ? getScreenWidth() / 20 : getScreenWidth() / 30;
		int digitSize2 = (digitSize - (digitSize / 8));			
        // Splits each score into tens and units, so 37 gives 3 and 7. The drawable names take a
        // single digit only for scores from 0 to 99.
        int dezena = exam.getLeftValue() / 10, unidad = exam.getLeftValue() - (dezena * 10);
        int dezena2 = exam.getRightValue() / 10, unidad2 = exam.getRightValue() - (dezena2 * 10);	        
        resizeBadge(imageViewMarcadorIzquierda, digitSize2);	        
        resizeBadge(imageViewDecenaIzquierda, digitSize);
        resizeBadge(imageViewUnidadIzquierda, digitSize);	        
        resizeBadge(imageViewMarcadorDerecha, digitSize2);	        
        resizeBadge(imageViewDecenaDerecha, digitSize);
        resizeBadge(imageViewUnidadDerecha, digitSize);	       
        // A background is applied only for a positive resource id.
        if (fondoBadgeIzquierda > 0) imageViewMarcadorIzquierda.setBackgroundResource(fondoBadgeIzquierda);	  
        if (fondoBadgeDerecha > 0) imageViewMarcadorDerecha.setBackgroundResource(fondoBadgeDerecha);
        imageViewDecenaIzquierda.setImageDrawable(ButtonIcons.getIconDrawable(this, "forma_numero_verde_con_borde_" + dezena));
		imageViewUnidadIzquierda.setImageDrawable(ButtonIcons.getIconDrawable(this, "forma_numero_verde_con_borde_" + unidad));		
		imageViewDecenaDerecha.setImageDrawable(ButtonIcons.getIconDrawable(this, "forma_numero_rojo_con_borde_" + dezena2));
		imageViewUnidadDerecha.setImageDrawable(ButtonIcons.getIconDrawable(this, "forma_numero_rojo_con_borde_" + unidad2));
		// On Lollipop and older the digit images are tinted with the score colors through a color
		// filter. Newer versions show the drawables untinted.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
			imageViewDecenaIzquierda.setColorFilter(getResources().getColor(ColorIds.scoreGreen));
			imageViewUnidadIzquierda.setColorFilter(getResources().getColor(ColorIds.scoreGreen));
			imageViewDecenaDerecha.setColorFilter(getResources().getColor(ColorIds.scoreRed));
			imageViewUnidadDerecha.setColorFilter(getResources().getColor(ColorIds.scoreRed));
		}
		// On a change, the overlay animation and bounces run once, and storing the new value stops
		// the next call from repeating them. The right side below works the same way.
		if (lastLeftValue != exam.getLeftValue()) { animateBadge(true); if (imageViewMarcadorIzquierda != null) AnimationUtils.playBounce(imageViewMarcadorIzquierda); AnimationUtils.playBounce(imageViewDecenaIzquierda); AnimationUtils.playBounce(imageViewUnidadIzquierda); lastLeftValue = exam.getLeftValue(); } 
		if (lastRightValue != exam.getRightValue()) { animateBadge(false); if (imageViewMarcadorDerecha != null) AnimationUtils.playBounce(imageViewMarcadorDerecha); AnimationUtils.playBounce(imageViewDecenaDerecha); AnimationUtils.playBounce(imageViewUnidadDerecha); lastRightValue = exam.getRightValue(); }
      		
	}
	
	/** Updates the score markers when no number-badge widgets are present. */
	private void checkPageChange() {
		
		// Computed before the two updates, which overwrite lastLeftValue and lastRightValue and
		// would otherwise hide the change.
		boolean changed = lastLeftValue != exam.getLeftValue() || lastRightValue != exam.getRightValue();
		// Each changed side passes its new score to handleMarker, which looks up a callback
		// registered for that exact value.
		if (lastLeftValue != exam.getLeftValue())  { handleMarker(exam.getLeftValue(), true);  lastLeftValue = exam.getLeftValue(); };
		if (lastRightValue != exam.getRightValue())  { handleMarker(exam.getRightValue(), false); lastRightValue = exam.getRightValue(); };
		// Only a call that changed a score checks the limits, so a repeated call at a limit does
		// not schedule finishExam again.
		if (changed && ((lastLeftValue == exam.getLeftLimit()) || (lastRightValue == exam.getRightLimit()))) { // A score limit was reached
			// The 500 ms pause runs on a background thread so the UI thread is not blocked. The
			// callback is then posted back so finishExam runs on the UI thread.
			Thread pauseThread = new Thread() {
				// The thread waits on its own monitor. Object.wait needs that monitor held, hence
				// the synchronized block, or it throws IllegalMonitorStateException.
				public void run() {
					try {
						synchronized(this) {
							wait(500);
							runOnUiThread(new Runnable() {
								public void run() { 
									finishExam();
			                    }
			                });
	    	 			}
		            } catch(InterruptedException ex) { 
		            	// If the thread is interrupted during the pause, finishExam is
		            	// not called.
		            	ex.printStackTrace();
		            }
				}
			};
			pauseThread.start();
		}
								
	}

	/**
	 * Animates a copy of the score badge from its on-screen position towards the center while
	 * scaling it up, to highlight the updated score.
	 */
	public void animateBadge(boolean left) {
		
		ImageView imageView_marcador_cuadrado, imageView_marcador;
		// Chooses the background and marker view of the requested side.
		int marcador0 = left ? fondoBadgeIzquierda : fondoBadgeDerecha;		
	    imageView_marcador = left ? imageViewMarcadorIzquierda : imageViewMarcadorDerecha; 
	    int[] points = new int[2];
	    // The marker's screen coordinates become the start point of the overlay.
	    imageView_marcador.getLocationOnScreen(points);
		// The target size is a third of the width in portrait and a fifth in landscape. A width
		// of 1600 gives 533 in portrait.
		int digitSize2 = (getScreenWidth() / (isPortrait ? 3 : 5));
	    // The overlay starts as a 1 by 2 pixel view at the marker position. The scale animation
	    // then grows it to about digitSize2 by twice that.
	    imageView_marcador_cuadrado = createOverlay(marcador0, points[0], points[1], 1, 2);
	    // The horizontal move brings the overlay's left edge to the screen center. With a width of
	    // 1600 and x at 100, this is 700.
	    int leftMargin = (screenWidth / 2) - points[0];
        // In portrait the target is a quarter of the height, so 2400 gives 600. In landscape it is
        // the height minus twice the target size.
        int top_result = (isPortrait ? screenHeight / 4 : screenHeight - digitSize2 * 2);
        int imageViewTop = points[1];
        // A negative marker top is replaced by the target value. With top 200, target 600 and no
        // scroll, the move is 800 down.
        int min_top = (imageViewTop >= 0 ? imageViewTop : top_result) + top_result + scrollView.getScrollY();
        Animation translateX = new TranslateAnimation(0, leftMargin, 0, min_top);
        translateX.setDuration(300);
        translateX.setFillAfter(true);        
        // Scales by a factor from 0 to digitSize2 around the view's center. A 1-pixel view
        // therefore ends near digitSize2 pixels wide.
        Animation resize = new ScaleAnimation(0, digitSize2, 0, digitSize2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        resize.setDuration(500);
        resize.setRepeatMode(Animation.RESTART);
        // Passing false lets each child keep its own timing: 500 ms for the scale and 300 ms for
        // the move.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(resize);        
        animationSet.addAnimation(translateX);
        imageView_marcador_cuadrado.startAnimation(animationSet);
	    
    }
    
    /**
     * Called once, on the first focus gain, from onWindowFocusChanged.
     */
    protected void processPendingItems() {
    	
    	for(int i = 0; i < pendingItems.size(); i++)
        	if (pendingItems.get(i) != null) {
        		androidx.activity.result.d_2.a(pendingItems.get(i));
        		throw null;
        	}
    	
    }
    
    public void startSession() {
    	
    	// Marks the exam as started. Outside learn mode, and only when no statistics came with the
    	// run, it also records the finish, using 0 when section is null.
    	exam.setStarted(true);
  	   
    	if (settings.isNotLearnMode() && statistics == null)
  		   layoutBuilder.recordFinished(selectedTest, section != null ? section : 0, exam, realExam);  	   
    	
    }
    
    // Initialization methods	
	public void initialize(Bundle savedInstanceState, AppSettings currentOptions) {
		
		this.settings = currentOptions;
        // Reads the default display's metrics to keep its density in escala.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        escala = metrics.density;
		audioManager = new QuestionAudio(this);
        appSettings = new SettingsPreferences(this, currentOptions);
        // The sound switch starts from the stored preference.
        audioManager.setSoundEnabled(appSettings.isSoundEnabled());
        soundPlayer = new SoundPlayer(this, currentOptions, audioManager);
        primaryCallbacks = new HashMap(); secondaryCallbacks = new HashMap(); pageViews = new ArrayList(); answerViews = new ArrayList(); pendingAnswers = new ArrayList();
        // Null when the intent carries no page number.
        selectedPageNumber = (Integer)getIntent().getSerializableExtra("numeroPaginaSeleccionada");
        // One fifteenth of the inherited screen width, so 1600 gives 106.
        cellSize = screenWidth / 15; 
        scoreTracker = new ScoreTracker(this, currentOptions, screenWidth);
        layoutDone = false; sizeAdjusted = false;  
        currentIndex = 0;
        // Orientation is captured once here. animateBadge reads this field, while
        // updateNumberBadges calls isPortrait().
        isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        textHelper = new TextHelper(this);
		// Built last because they take the settings, width and orientation prepared above.
		layoutBuilder = new LayoutBuilder(this, this.settings, screenWidth, isPortrait);
		actionPanel = new ActionPanel(this, this.settings, this);
	
	}
	
	protected void handlePendingItems(int state) {
	    for (int i = 0; i < pendingItems.size(); i++)
	        if (pendingItems.get(i) != null) {
	            androidx.activity.result.d_2.a(pendingItems.get(i));
	            throw null;
	        }
	}
	
	public void showResultDialog(boolean playAudio) {
        // Answers stay disabled while the dialog is up, and both listeners disable them again on
        // click.
        setAnswersEnabled(false);
        	        	
        // Both listeners run the same three steps. Only the icon and the grading flag differ
        // between the two branches below.
        View.OnClickListener continueListener = new View.OnClickListener() {            
        	
			@Override
			public void onClick(View v) {
				dismissPending();
				setAnswersEnabled(false);
				showResults();
			}
			
        };
        View.OnClickListener closeListener = new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				
				dismissPending();
				setAnswersEnabled(false);
				showResults();	
				
			}
			
        };        
        int iconId = textHelper.getIconId(exam);
        View.OnClickListener listener;
        // A selected test, a real exam or section 101 keeps the graded message and icon. Every
        // other run turns grading off and shows no icon (-1).
        if (selectedTest != null || realExam != null || (section != null && section == 101)) {
        	listener = continueListener;       	
	        // When audio is requested, timed exams continue after 2000 ms through showNext, while
	        // untimed ones go straight to showPendingItems.
	        if (playAudio) {
	        	if (exam.isTimed()) 
	        		showNext(2000);
	        	else 
	        		showPendingItems();	        	
	        }
        } else {
        	// Must run before the message is built, so that getResultMessage sees the ungraded
        	// state.
        	settings.getAudioOptions().setGraded(false);
        	iconId = -1;
        	listener = closeListener;
        }
           
	    String message = textHelper.getResultMessage(exam, settings.getAudioOptions().isGraded());
	    DialogHelper.showResultDialog(this, this, message, isPortrait, iconId, listener, exam, statistics);
	    // Runs after the dialog is shown, so the finish is recorded as soon as the result appears.
	    startSession();
	   
	}
	
	public void showCountMessage() {	
		
		String message;
		// The number of correct answers still needed picks the message.
		int position = exam.getCorrectStillNeeded();		
		// A run with one item or fewer never shows a toast. Otherwise only 0, 1 or 2 needed
		// produce a message, and any other count returns silently. In learn mode, 2 needed gives
		// the two-prefix, the number 2 and the learn suffix.
		if (exam.getTotalCount() > 1) {		  
		   if (settings.isLearnMode()) {
		      if (position == 0) message = getString(StringRes.positionZeroLearnMessage);
		      else if (position == 1) message = getString(StringRes.positionOnePrefix) + " " + exam.getCorrectStillNeeded() + " " + getString(StringRes.positionOneLearnSuffix);
		      else if (position == 2) message = getString(StringRes.positionTwoPrefix) + " " + exam.getCorrectStillNeeded() + " " + getString(StringRes.positionTwoLearnSuffix); 
		      else return;
		   } else {
		      if (position == 0) message = getString(StringRes.positionZeroPracticeMessage);
		      else if (position == 1) message = getString(StringRes.positionOnePrefix) + " " + exam.getCorrectStillNeeded() + " " + getString(StringRes.positionOnePracticeSuffix);
		      else if (position == 2) message = getString(StringRes.positionTwoPrefix) + " " + exam.getCorrectStillNeeded() + " " + getString(StringRes.positionTwoPracticeSuffix);		   
		      else return;
		   }
		   Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}	
		
	}
	
	protected void dismissPending() {
		
		handlePendingItems(8);		
		
	}
	
	/**
	 * The call order matters: the base configuration comes first, initialize comes last, and
	 * pendingItems and adController must exist before anything loops over or calls them.
	 */
	public void setup(Bundle savedInstanceState, AppSettings currentOptions, List animationListPendiente, ResultsView currentCallback, SettingsProvider intentCreator, TestView runInfo, Map activityClasses) {	
		
		super.onCreateWithConfig(savedInstanceState, currentOptions);
		this.callback = currentCallback;
        // An empty list stands in for null, so later loops can run.
        this.pendingItems = animationListPendiente == null ? new ArrayList() : animationListPendiente;
        adController = new AdController(this, this, currentOptions, screenWidth);
        this.runInfo = runInfo;        
        this.activityClasses = activityClasses;
	    if (intentCreator != null) intentCreator.getSettings();
	    // The backgrounds are fixed to filled green and red bubbles before initialize.
	    fondoBadgeIzquierda = DrawableRes.BUBBLE_GREEN_FILLED; fondoBadgeDerecha = DrawableRes.BUBBLE_RED_FILLED;
	    // Runs last, after the callbacks and controllers above are in place.
	    initialize(savedInstanceState, currentOptions);
	    
	}
	/**
	 * Adds an image view over the content at the given position and size.
	 */
	protected ImageView createOverlay(int backgroundResource, int leftMargin, int topMargin, int width, int height) {
		
		// Added through addContentView at full size, then resized by the layout parameters below.
		ImageView imageView = new ImageView(getBaseContext());
        imageView.setBackgroundResource(backgroundResource);
        addContentView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)imageView.getLayoutParams(); // Check the type matches the parent layout of the image
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        // The width and height overwrite the MATCH_PARENT values given when the view was added.
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP; // Margins are measured from the top left corner
        imageView.setLayoutParams(layoutParams);
        imageView.requestLayout();
        return imageView;
		
	}

    /**
	 * Continues after the given wait time; waits 10000 ms when the left limit is reached.
	 */	
	protected void showNext(int waitTime) {
		
        // The normal path runs unless the left limit has been reached while the exam is still
        // incomplete.
        if (exam.getLeftLimit() != exam.getLeftValue() || exam.isComplete()) {
	        // A wait time of 1 is treated specially; any other value goes to proceed.
	        if (waitTime == 1) {
	        	for(int i = 0; i < pendingItems.size(); i++)
		        	if (pendingItems.get(i) != null) {
		        		androidx.activity.result.d_2.a(pendingItems.get(i));
		        		throw null;
		        	}
                
	        } else 
	            proceed(waitTime);
            
        } else {
        	// In the limit case, screens with digit badges stop here, and only marker screens
        	// proceed with a 10000 ms wait.
        	if (imageViewDecenaIzquierda != null) return;
        	waitTime = 10000;
        	proceed(waitTime);
        	
        }
    	
    }
    
	protected void proceed(int waitTime) {
	    for (int i = 0; i < pendingItems.size(); i++)
	        if (pendingItems.get(i) != null) {
	            androidx.activity.result.d_2.a(pendingItems.get(i));
	            settings.getAudioOptions().reset();
	            throw null;
	        }
	}
	
	protected void showPendingItems() {
		
		// The branch depends on whether the right score is at its limit on the last page.
		if (exam.getRightLimit() == exam.getRightValue() && exam.isLastPage()) {
	        for(int i = 0; i < pendingItems.size(); i++)
	        	if (pendingItems.get(i) != null) {
	        		androidx.activity.result.d_2.a(pendingItems.get(i));
	        		settings.getAudioOptions().reset();
	        		throw null;
	        	}
		} else {
        	for(int i = 0; i < pendingItems.size(); i++)
        		if (pendingItems.get(i) != null) {
        			androidx.activity.result.d_2.a(pendingItems.get(i));
        			throw null;
        		}
		}
        
    }  	
	
    /**
	 * Called shortly after a score limit is reached.
	 */	
	protected abstract void finishExam();
	
    /**
	 * Opens the registered results activity when there are items, then finishes.
	 */	
	@Override
	public void onAdFinished() { 		
		
		// Audio is released before the screen leaves.
		audioManager.releaseAudio();
        soundPlayer.stop();
		// The results activity opens only when one is registered under 102 and the exam has at
		// least one item.
		if (activityClasses.get(102) != null && exam.getItems().size() > 0) { 
			// The current intent is reused, so its existing extras travel with it. The three
			// entries below overwrite theirs with the values held by runInfo.
			Intent newIntent = getIntent();
			newIntent.setClass(this, (Class)activityClasses.get(102));
			Bundle bundle = newIntent.getExtras();
			bundle.putSerializable("listaPreguntas", runInfo.getQuestions());
			bundle.putSerializable("titulo", runInfo.getTitle());
			bundle.putSerializable("examen", runInfo.getExam());
			newIntent.putExtras(bundle);
			startActivity(newIntent);			
		}
		// The screen finishes whether or not the results activity was started.
		finish();		
			
    } 
	
	@Override
	public abstract void setAnswersEnabled(boolean enabled);
	
	@Override
	public void showResults() {
		
		// Audio is released before the ad.
		audioManager.releaseAudio();
        soundPlayer.stop();
		  // One ad per close: with both flags set, showAd is still called once.
		  if (settings.getDisplayMode().isAdBeforeClose())
    		  adController.showAd();
          else if (settings.getDisplayMode().isAdAfterClose())
    		  adController.showAd();
		
	}  
	
    /**
     * Called when a click is detected on the game close button.
     */
	public void onClickCerrarJuego(View view) { 
		
		// Not cancelable, so only its two buttons close it.
		AlertDialog.Builder d = new AlertDialog.Builder(this);		
		d.setTitle(getString(StringRes.closeGameTitle));
		d.setMessage(getString(StringRes.closeGameMessage));
		d.setCancelable(false);
		// The button labels are blank; their icons and colors are added when the dialog is shown.
		d.setPositiveButton(" ", new DialogInterface.OnClickListener() {						
						public void onClick(DialogInterface dialog, int which) {
							 // Close window 
						    RelativeLayout screenRelative3 = (RelativeLayout)findViewById(DrawableRes.cacheImagesLayout);
	                    	if (screenRelative3 != null) screenRelative3.removeAllViews();
	                    	LinearLayout screenLinear = (LinearLayout)findViewById(DrawableRes.mainLayout);
	                    	if (screenLinear != null) screenLinear.removeAllViews();
						    callback.showResults();						
						}
					});						
					d.setNegativeButton(" ", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Do nothing
						}
									
					});
					Dialog alertDialog = d.create();
					// getButton returns null until the dialog is shown, so the styling has to
					// happen in this listener. Each icon is sized to a tenth of the screen width.
					alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					public void onShow(DialogInterface dialog) {
							Button button = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE); 
							Drawable original = ButtonIcons.getIconDrawable(BasePlayerActivity.this, "icono_ok_fondo_gris");
							ButtonIcons.setRightIcon(button, original, screenWidth / 10);
				            button.setBackgroundColor(getResources().getColorStateList(ColorIds.okButtonBackground).getDefaultColor());
							button = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE); 
							original = ButtonIcons.getIconDrawable(BasePlayerActivity.this, "icono_cerrar_fondo_blanco");
							ButtonIcons.setRightIcon(button, original, screenWidth / 10);
						    button.setBackgroundColor(getResources().getColorStateList(ColorIds.closeButtonBackground).getDefaultColor());
					}
				});
				alertDialog.show();	
		
	}
	
    public void onClickReproducirSonido(View view) {

        // toggleSound's return value becomes the new sound state. The icon and the music then
        // follow it.
        SettingsPreferences appSettings = new SettingsPreferences(this, settings);
        audioManager.setSoundEnabled(appSettings.toggleSound());
        updateSpeakerIcon();
        if (audioManager.isSoundEnabled())
            soundPlayer.play();
        else 
            soundPlayer.pause();
    	
    }
	
    /**
	 * Restarts the current activity with the same intent.
	 */
	@Override
	public void onClickVolverAhacer(View view) {
		
		// Audio is released first so the new instance starts without the old clips. The same
		// intent is relaunched, so its extras reload the same exam.
		audioManager.releaseAudio();
	    soundPlayer.stop();
		finish();
		Intent intent = getIntent();
        startActivity(intent);
		
	}
	
	@Override
    protected void onDestroy() {    	    	
		super.onDestroy();		
		soundPlayer.pause();
		// However the screen was left, its clips and its player are released with it.
		audioManager.releaseAudio();
		if (soundPlayer.player != null) soundPlayer.player.release();
        
	}

    /**
	 * Hands the back key to the ad controller.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The ad controller's return value decides whether the key is consumed.
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    		return adController.onKeyDown(keyCode, event);
		else 
			return super.onKeyDown(keyCode, event);
		
	}

	@Override
    protected void onRestart() {
        super.onRestart();
        // Music resumes after a restart only when sound is enabled.
        if (audioManager.isSoundEnabled()) soundPlayer.play();
        else soundPlayer.pause();        
   
    }    
        
	@Override
    protected void onStop() {
        super.onStop();
        // Music is paused whenever the screen stops being visible.
        soundPlayer.pause();
        
    }	
    
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	
        super.onWindowFocusChanged(hasFocus);
        // These lookups run on every focus change, gained or lost, so the fields follow the
        // current layout and are null where it lacks the views.
        layoutCabecera = ((LinearLayout)findViewById(DrawableRes.headerLayout));
        rl_cache_images = ((RelativeLayout)findViewById(DrawableRes.cacheImagesLayout));       
        scrollView = ((ScrollView)findViewById(DrawableRes.scrollView));                  
        imageViewMarcadorIzquierda = ((ImageView)findViewById(DrawableRes.leftMarker));
        imageViewMarcadorDerecha = ((ImageView)findViewById(DrawableRes.rightMarker));
        imageViewDecenaIzquierda = ((ImageView)findViewById(DrawableRes.leftTens));
        imageViewUnidadIzquierda = ((ImageView)findViewById(DrawableRes.leftUnits));
        imageViewDecenaDerecha = ((ImageView)findViewById(DrawableRes.rightTens));
        imageViewUnidadDerecha = ((ImageView)findViewById(DrawableRes.rightUnits));
        if (hasFocus) {
            // layoutDone keeps the pending items from being processed more than once.
            if (!layoutDone) {
            	layoutDone = true;	                
            	processPendingItems();	        	
            }
	        if (!sizeAdjusted) {
	    		// The title height is set only when a title layout has been assigned.
	    		if (layoutTitle != null) {
	        	    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layoutTitle.getLayoutParams();
	                // With a width of 1600, the title gets 106.
	                layoutParams.height = getScreenWidth() / 15;
	        	    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	                layoutTitle.setLayoutParams(layoutParams);
	        	    layoutTitle.requestLayout();  
	        	}
        	}
        }
        
    }
    
    /**
     * Handles a marker callback for left and right side scoring.
     */
    public void handleMarker(int marker, boolean isLeft) {
        // A score of zero or below never fires a callback. Callbacks are looked up by exact score
        // in the map of that side.
        if (marker > 0) {
        	Map markers = isLeft ? primaryCallbacks : secondaryCallbacks;
            if (markers.get(marker) != null) {
            	Object markerCallback = markers.get(marker);
            	if (isLeft) {
            		androidx.activity.result.d_2.a(markerCallback);
            		throw null;
            	}
            	androidx.activity.result.d_2.a(markerCallback);
            	throw null;
            }
        }
    }
    
	/**
     * Updates the digit badges when they are present, otherwise the score markers.
     */
	public void updateBadges() {        
		
	    // The presence of the left tens view decides the mode: digit badges with animation, or
	    // marker callbacks with the limit check.
	    if (imageViewDecenaIzquierda != null) {
            updateNumberBadges();            
        } else                        
        	checkPageChange();
			
	}    
   
	protected void processItemView(View view, int index) {
	    for (int i = 0; i < pendingItems.size(); i++)
	        if (pendingItems.get(i) != null) {
	            androidx.activity.result.d_2.a(pendingItems.get(i));
	            throw null;
	        }
		
	}

	protected void loadExamData() {		
		
		// A list already loaded skips reloading, but the score seeding below still runs.
		if (questionList == null) { // Don't initialize if variables exist
        	questionList = ((ArrayList)getIntent().getSerializableExtra("listaPreguntas"));
            // Without a list in the intent, all state is restored from runInfo instead.
            if (questionList == null) { 
        		// runInfo is loaded before its getters are read.
        		runInfo.load();
            	questionList = runInfo.getQuestions();
        	    selectedTest = runInfo.getTest();
        	    statistics = runInfo.getStatistics(); 
        	    realExam = runInfo.getRealExam();
        	    section = runInfo.getSection(); 
        	    testMode = runInfo.getTestMode(); 
        	    exam = runInfo.getExam();
        	    selectedTopic = runInfo.getTopic();
        	    title = runInfo.getTitle();
        	    runInfo.getLesson();
            } else { // Coming from previous activity
        	    selectedTest = (Test)getIntent().getSerializableExtra("testSeleccionado");
        	    statistics = (Grade)getIntent().getSerializableExtra("estadistica");
        	    realExam = (RealExam)getIntent().getSerializableExtra("examenReal");
        	    section = (Integer)getIntent().getSerializableExtra("seccion"); 
        	    testMode = (Integer)getIntent().getSerializableExtra("modoTest");
        	    exam = (Exam)getIntent().getSerializableExtra("examen");
        	    selectedTopic = (Topic)getIntent().getSerializableExtra("temaSeleccionado");
        	    title = (String)getIntent().getSerializableExtra("titulo");
        	    androidx.activity.result.d_2.a(getIntent().getSerializableExtra("fichaMapaSeleccionado"));
            }        	 
        } 
		// Seeding from the current scores keeps the first updateBadges from animating. exam must
		// be set by this point.
		lastLeftValue = exam.getLeftValue();
        lastRightValue = exam.getRightValue();
        // The topic status fills the page only while it is still -1.
        if (currentPage == -1) if (selectedTopic != null) currentPage = selectedTopic.getStatus();
        // The same conditions as startSession apply here, plus a selected test or real exam, for
        // marking the run as in progress.
        if (settings.isNotLearnMode() && statistics == null && (selectedTest != null || realExam != null)) 
            layoutBuilder.markInProgress(selectedTest, section != null ? section : 0, realExam);
		
	}

	protected void playAudio() {

		if (questionList != null) {
			// The first question's explanation is used as the audio file name, so the list must
			// not be empty.
			final String audioFile = ((Question)questionList.get(0)).getExplanation();
			// Only names containing "audio_" trigger any loading.
			if (audioFile.contains("audio_")) {
	          	// The sound is loaded into a SoundPool and played only when the completed sample
	          	// matches the stored sound id, so other completions are ignored. Otherwise
	          	// loadAudio is used.
	          	if (audioManager.shouldLoadAudio(questionList))
	                    audioManager.setSoundId(audioManager.loadSound(audioFile, new SoundPool.OnLoadCompleteListener() {
	                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	                               if (audioManager.getSoundId() == sampleId)
	                            	   audioManager.playAudio(audioFile);
	                        } 
	                    }));            		
	          	else
	          	    audioManager.loadAudio(audioFile);
	        }            
		}

	}

}
