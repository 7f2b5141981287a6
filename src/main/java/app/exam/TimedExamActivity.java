package app.exam;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.DrawableRes;
import app.res.StringRes;

import app.settings.ActionHandler;
import app.settings.BaseListActivity;
import app.settings.DisplayState;
import app.settings.SettingsPreferences;
import app.settings.TextHelper;

import app.exam.ui.AdController;
import app.exam.ui.LayoutBuilder;

import app.quiz.db.TopicStore;
import app.quiz.db.RealExamRepository;

import app.quiz.Answer;
import app.quiz.Exam;
import app.quiz.Question;
import app.quiz.RealExam;
import app.quiz.Test;
import app.quiz.Topic;

import app.bible.AppSettings;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.ChapterLinks;
import app.bible.DialogHelper;
import app.bible.HeaderBar;

import app.quiz2.CountdownTimer;
import app.quiz2.TestHost;

import app.screen.ScreenInfo;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * Ventana activa de realización de un examen.<br>
 * Permite al usuario ir contestando a las preguntas una a una y finalmente calcula la puntuación.<br>
 * Controla además el cronómetro, la visualización de resultados y el enlace a la fuente de las preguntas.<br>
 * Funciona como actividad base para las distintas modalidades de examen.
 *
 */
public abstract class TimedExamActivity extends BaseListActivity implements TestHost, ActionHandler, DisplayState {

    /// Cada una de las posibles actividades que serán ejecutadas desde el examen.
    Map activityClasses;

    /// Test seleccionado.
	private Test testSelected;
		
	/// Examen como conjunto de aciertos y errores en cada pregunta.
	private Exam exam;
	
	/// Tema seleccionado.
	private Topic topicSelected;

	/// Referencia a examen real seleccionado (si se está realizando uno).
	private RealExam realExam;

    /// Sección cuyo bloque de preguntas se va a realizar.
	private Integer section;
	
	/// Lista ordenada de preguntas correspondiente al examen.
	private ArrayList questions;

    /// Lista de enunciados de las preguntas (formateados en HTML).
	private List questionHtmlList;

    /// Lista de las explicaciones de las preguntas.
	private List explanations;

    /// Adaptador para mostrar las cuestiones en una vista de lista (cada una como un botón con las opciones a su disposición).
	private ExamQuestionAdapter adapter = null;

    /// Objeto con el que visualizar y guardar los resultados del examen.
    private LayoutBuilder layoutBuilder;

    /// Indica si se pueden contestar las preguntas y si el examen está en pausa.
	private boolean ready, paused = false;

    /// Batería de información asociada al examen que se está visualizando.
    private ScreenInfo screenInfo;

    /// Lista en orden de los resúmenes por pregunta.
	private List summaries;

    /// Vista con la que se muestran los resúmenes de las preguntas.
    private CharacterKeyboard summaryView;

    /// Acceso a los datos de los temas.
	private TopicStore topicStore;

    /// Generador de los textos de los diálogos del examen.
	private TextHelper textHelper;

    /// Acceso a los exámenes oficiales.
	private RealExamRepository realExamRepository;

    /// Controlador de la salida de la actividad.
	private AdController adController;
	
	/// Cronómetro de duración del examen.
	private Chronometer timer;

    /// Clase que contiene los controles del temporizador.
    private CountdownTimer timerTickListener;

    /// Tamaño de texto de las preguntas.
	private int textSize;
	
	/// Métricas de la pantalla de visualización.
	private DisplayMetrics metrics;
	
	/// Botones de las posibles acciones que se pueden realizar sobre el examen (desde el pie).
	private Button pauseButton;

    /// Botones de las posibles acciones que se pueden realizar sobre el examen (desde el pie).
    private Button finishButton;

    /// Mapeo de las preguntas con el tema al que pertenecen.
	private Map themeMap;

    /// Devuelve el examen actual.
    public Exam getExam() {
        return exam;
    }

    /// Devuelve el enunciado de una pregunta concreta.
	public String getQuestionHtml(int id) {
		return (String)questionHtmlList.get(id);
	}

    /// Devuelve la explicación que acompaña a la respuesta de una pregunta concreta.
	public String getAnswerHtml(int id) {
		return (String)explanations.get(id);
	}

	/// Devuelve si se pueden contestar las preguntas.
    public boolean isReady(){
		return ready;
    }

	/**
	 * Muestra los resultados finales del examen.
	 */
	public void showResults() {
		LinearLayout rootView = (LinearLayout)findViewById(DrawableRes.contentLayout);
		if(null!=rootView) rootView.removeAllViews();
		// ArrayAdapter.clear empties the list the adapter was built with, which is questions. For
		// that reason this runs after the scoring loop in finishTest.
		adapter.clear();

		OnClickListener backListener = new OnClickListener(){
			@Override
			public void onClick(View view) {
				adController.showAd();
			}	
		};			    

		// Clears the from-real-exam flag only when there is no test, no real exam and section is
		// not 101. The result message below then reads the flag.
		if(testSelected==null&&realExam==null&&section!=101) config.getAudioOptions().setGraded(false);
		
		int iconId = textHelper.getIconId(exam);
		String message = textHelper.getResultMessage(exam,config.getAudioOptions().isGraded());
		DialogHelper.showResultDialog(this, this,message,portrait,iconId,backListener,exam,null);
	}


    /// Abre la fuente de la pregunta (enlace externo o explorador de temas).
    public void openSource(Question selectedQuestion){
		if(config.getMode()==2){
			ChapterLinks linkHelper = new ChapterLinks(this, testSelected.getSourceId(),config);

			String urlAddress = linkHelper.buildUrl(selectedQuestion.getTopicId(),selectedQuestion.getChapter());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress)); 
	    	startActivity(intent);
		}
			
		if(config.getMode()==8){
			Map extraMap= new HashMap();

			extraMap.put("temaSeleccionado",topicSelected);
			extraMap.put("temaTestSeleccionado",testSelected);
			extraMap.put("seccion",section);  
			extraMap.put("vieneDeUnTest",1);  
			
			startActivityWithExtras(this,(Class)activityClasses.get(101),extraMap,getString(StringRes.topicScreenTitle));				
		}	   		
	}

    /// Inicialización de la actividad.
    public void initialize(Bundle savedInstanceState, AppSettings settings, Map activityClasses) {       
        // The window feature must be requested before setContentView below, or Android throws. The
        // fullscreen flag is set at the same early point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreateWithConfig(savedInstanceState,settings);              

		// Recuperación de widgets de la vista (al menos constantes, sólo en el caso de los 'ListView' se rellenan a posteriori) y consultas en BD.
		setContentView(LayoutRes.examActivity);
		
		this.activityClasses = activityClasses;
		
        this.config = settings;
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
		adController = new AdController(this,this,settings,screenWidth);    		
    		    		
		ready = true;
		textHelper = new TextHelper(this);

		timer = (Chronometer)findViewById(ViewIds.chronometer);
		pauseButton = (Button)findViewById(ViewIds.pauseButton);

		resultLayout = (LinearLayout)findViewById(ViewIds.resultLayout); 
		topicStore = new TopicStore(this,settings);		
		realExamRepository = new RealExamRepository(this);    		

		finishButton = (Button)findViewById(ViewIds.finishButton);
		portrait = isPortrait(); 

		if(settings.isVisible()){
    		themeMap = topicStore.getTopicMap();
		}
		
        // This must run before exam.getElapsed() and the question loop, because it fills
        // questions, exam, section and the selections. themeMap is read first so that
        // buildQuestionHeader can use it inside the loop.
        loadQuestions();
		
        layoutBuilder = new LayoutBuilder(this,settings,screenWidth-14,portrait);
        screenInfo = new ScreenInfo(this,settings);

	    /* Ajustes de tiempo y del botón de pausa del examen. */  		
	    timerTickListener = new CountdownTimer(this,
	    		(ImageView)findViewById(ViewIds.timerImage1),(ImageView)findViewById(ViewIds.timerImage2),(ImageView)findViewById(ViewIds.timerImage3),
	    		(ImageView)findViewById(ViewIds.timerImage4),(ImageView)findViewById(ViewIds.timerImage5),screenWidth,portrait);
		timerTickListener.setElapsed(exam.getElapsed());
	    timer.setOnChronometerTickListener(timerTickListener);
		timer.stop();
	    
	    ButtonIcons.setPauseIcon(this, pauseButton, screenWidth, screenHeight);			    
	    ButtonIcons.setEndIcon(this, finishButton, screenWidth, screenHeight);			    
		
		/* Primera fase, se rellenan los botones una vez están las referencias a los objetos recuperadas (y también las preguntas seleccionadas). */
		summaries = new ArrayList();
		questionHtmlList = new ArrayList();
		explanations = new ArrayList();
		
		List optionList = new ArrayList();;
		
		/* Se completan los datos en cada objeto 'Question' de la lista 'questions', que son las correspondientes a cada botón. */        
		for(int i=0;i<questions.size();i++) {
			Question q = ((Question) questions.get(i));

			String header = buildQuestionHeader(q);
			// A header is either empty for every question of an exam or for none. It depends only
			// on the settings and on section, never on the question itself. This keeps summaries
			// indexed by question position, which getSummary relies on.
			if(!header.equals(""))	summaries.add(header);
			
			String caption = "";
			if(portrait) caption = "<b>"+getString(StringRes.questionLabelShort)+" ";
			else caption = "<b>"+getString(StringRes.questionLabel)+" ";

			// Gives, for example, "<b>label 3/20:</b> statement" for the third question of twenty.
			// The portrait label is the shorter one.
			caption += (i + 1) + "/"+questions.size()+":</b> " + q.getText();
			
			// Añade la referencia al examen oficial si procede.
			if(section!=3&&q.getOfficialExamId()!=-1) caption += "<br><i>(Pregunta del examen oficial: '" + realExamRepository.getById(q.getOfficialExamId()).getTitle()+"'.)</i>";

			questionHtmlList.add(caption);
			explanations.add(q.getExplanation());
			optionList.addAll(q.getOptionList());
		}
			
       	// Passed to ExamQuestionAdapter as its buttonSize argument. With a width of 720: 720/6 = 120 in
       	// portrait, and 720/12 = 60 in landscape.
       	int buttonWidth;
	    if(portrait) buttonWidth = screenWidth/6;
	    else buttonWidth = screenWidth/12;   	             
	    
			
		SettingsPreferences preferences = new SettingsPreferences(this);
		textSize = preferences.getTextSize();
		
		
        Map image = new HashMap();          
        // The keys must follow the pattern "boton_respuesta_" + letter + state that
        // ExamQuestionAdapter builds, for letters a to d.
        image.put("boton_respuesta_a_correcta",ButtonIcons.getDrawableId(this,"boton_respuesta_a_correcta"));
        image.put("boton_respuesta_b_correcta",ButtonIcons.getDrawableId(this,"boton_respuesta_b_correcta"));
        image.put("boton_respuesta_c_correcta",ButtonIcons.getDrawableId(this,"boton_respuesta_c_correcta"));
        image.put("boton_respuesta_d_correcta",ButtonIcons.getDrawableId(this,"boton_respuesta_d_correcta"));
        
        image.put("boton_respuesta_a_activa",ButtonIcons.getDrawableId(this,"boton_respuesta_a_activa"));
        image.put("boton_respuesta_b_activa",ButtonIcons.getDrawableId(this,"boton_respuesta_b_activa"));
        image.put("boton_respuesta_c_activa",ButtonIcons.getDrawableId(this,"boton_respuesta_c_activa"));
        image.put("boton_respuesta_d_activa",ButtonIcons.getDrawableId(this,"boton_respuesta_d_activa"));
        
        image.put("boton_respuesta_a_seleccionada",ButtonIcons.getDrawableId(this,"boton_respuesta_a_seleccionada"));
        image.put("boton_respuesta_b_seleccionada",ButtonIcons.getDrawableId(this,"boton_respuesta_b_seleccionada"));
        image.put("boton_respuesta_c_seleccionada",ButtonIcons.getDrawableId(this,"boton_respuesta_c_seleccionada"));
        image.put("boton_respuesta_d_seleccionada",ButtonIcons.getDrawableId(this,"boton_respuesta_d_seleccionada"));

	    	  
                
        // If building the adapter fails, the exception is only printed and initialization goes on
        // without a list adapter.
        try{	    
        	adapter = new ExamQuestionAdapter(this,android.R.layout.simple_list_item_1,questions,settings,image,screenWidth,screenHeight,buttonWidth,layoutBuilder,portrait);           
        	adapter.notifyDataSetChanged();
    
        	setListAdapter(adapter);
        	metrics = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }catch(Exception e){System.out.println(e.toString());}

        if(savedInstanceState == null) {
        	// A fresh start blocks answering until ready is set again. Meanwhile a click shows the
        	// paused toast. Restored instances skip the intro dialog.
        	ready=false;

        	String msg = textHelper.getIntroMessage(questions.size(), exam, null, true, false);
        	DialogHelper.showMessageDialog(this, settings, this, msg, null);
        }        

        // The chronometer starts here even while the intro dialog is still open.
        timer.start();
        refreshViews();     
    }

	/**
	 * Shows how many questions are still unanswered. For example, 20 questions with 7 answered
	 * shows 13.
	 */
	public void showUnansweredCount(){	
		int unanswered =  exam.getQuestionCount() - exam.getAnsweredCount();
			
		String label = getString(StringRes.counterLabel) + ": " + unanswered;
		// Any newline in the label becomes a line break in portrait and a space in landscape.
		String summary = label.replace("\n", portrait?"<br>":" ");
		
		int buttonWidth;
	    // For example, 720/3 = 240 in portrait, and 1280/4.5 = 284 in landscape (truncated).
	    if(portrait) buttonWidth = screenWidth/3;
	    else buttonWidth = (int)((double)screenWidth/4.5);
		
		resultLayout.removeAllViews();
		
		CharacterKeyboard keyboard = new CharacterKeyboard(this,screenWidth,Arrays.asList(summary),buttonWidth,false);
		keyboard.renderText(resultLayout, summary, null);	
	}
	
	/**
	 * summaryView exists only once buildSummary has seen at least one summary. bindSummary calls
	 * this only for non-empty summaries.
	 */
	public void fillLayout(LinearLayout layout, String summary) {
		summaryView.renderText(layout, summary, null);		
	}

    /// Abre la ventana de resultados (si procede) y cierra la actividad.
    @Override
    public void onAdFinished(){
		// The results activity (key 102) opens only for a finished exam and only when it is
		// registered. The activity is closed in every case.
		if(exam.isFinished()&&activityClasses.get(102)!=null){
			Map extraMap= new HashMap();
			
       	    extraMap.put("examen",exam);  	    
       	    extraMap.put("titulo",screenInfo.getTitle());
			
  	   	    startActivityWithExtras(this,(Class)activityClasses.get(102),extraMap,getString(StringRes.resultScreenTitle));
		}	    
		
		finish();
	}

	@Override
	public void setElapsed(int elapsed) {
        exam.setElapsed(elapsed);
	}

	@Override
	public void finishTest() {
		// Marked finished first, so the finish button cannot score the exam a second time.
		exam.setFinished(true);

        timer.stop();
		List resultList = new ArrayList();
		
		double score = 0;
		// i is the 1-based position used by addCorrect, addFailed and setNumber. The question
		// itself is taken from index i-1.
		for(int i=1;i<=questions.size();i++){	
			Answer currentAnswer = new Answer();
			Question question = (Question) questions.get(i-1);
			String selectedOption = exam.getSelectedAnswer(question.getId());
			
			currentAnswer.setNumber(i);
			currentAnswer.setText(question.getText());
			currentAnswer.setOptions(question.getOptions());
			currentAnswer.setCorrectAnswer(question.getHint());
			currentAnswer.setSelectedAnswer(selectedOption);

			currentAnswer.setDetails(question.getDetails());
			currentAnswer.setImage(question.getImage());
			currentAnswer.setExplanation(question.getExplanation());
			currentAnswer.setExplanationImage(question.getExplanationImage());

			// Ha dejado una respuesta en blanco.
			if(selectedOption.equals("null")||selectedOption.equals(""))  currentAnswer.setResult(2);		
			// Ha acertado.
			else if(question.getHint().equals(selectedOption)) {
				currentAnswer.setResult(0);

				// Each correct answer adds 1. Each wrong answer subtracts 1/penaltyDivisor.
				// Example: 6 right, 3 wrong with divisor 3 and 1 blank gives 6 - 1 = 5.
				exam.addCorrect(i);
				score++;
			}
			// Ha vuelto ha fallado (o falla por primera vez).
			else{
				currentAnswer.setResult(1);

				// A position is recorded as failed only once. The failed question id is stored
				// along with it.
				if(!exam.isFailed(i)){
					exam.addFailed(i);
					exam.addFailedQuestion(question.getId());				
				}
				
				// The divisor has to be nonzero. In double arithmetic a zero yields an infinite
				// penalty rather than an exception.
				score -= 1.0 / question.getPenaltyDivisor();
			}
						
			resultList.add(currentAnswer);
		}	
		layoutBuilder.recordFinished(testSelected, section, exam, realExam);	
		exam.setScore(score);
		exam.setAnswers(resultList);
		
		showResults();
	}
	
	@Override
	public void setAnswersEnabled(boolean enabled) {
		// This only sets ready, which every answer click checks.
		ready = enabled;		
	}

	@Override
	public Context getContext() {
		return this;
	}

	/* Botones pulsados. */     
    public void onClickButtonTerminar(View view) { 
    	if(isReady()&&!exam.isFinished()) finishTest();
    }

	private LinearLayout resultLayout;

	public void onClickPausar(View view) {
		// Pausing stops the clock and blocks answering through setAnswersEnabled(false). Resuming undoes
		// both and restores the pause icon.
		if(paused) {
			timer.start(); 
    	    ButtonIcons.setPauseIcon(this, pauseButton, screenWidth, screenHeight);			    		
    		paused = false;
    		setAnswersEnabled(true);
		}
		else {			    		
			timer.stop(); 
		    ButtonIcons.setContinueIcon(this, pauseButton, screenWidth, screenHeight);			    		
			paused = true;
    		setAnswersEnabled(false);
		}        		    
	}


    /// Cambios de orientación.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    	// This runs only for configuration changes the activity handles itself. It recomputes
    	// orientation and size, then redraws.
    	portrait=isPortrait();  	          
	    screenWidth=getScreenWidth();
	    screenHeight=getScreenHeight();	      
      
        refreshViews();          
    }
   
    /// Pulsación de teclas.
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is handed entirely to adController, and its result is returned as the handled flag.
    	if (keyCode == KeyEvent.KEYCODE_BACK)  return adController.onKeyDown(keyCode, event);	    		    		
        return super.onKeyDown(keyCode, event);
    }

    /// Restauración del estado de la actividad.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState); 
    	
        // Questions already loaded are kept. loadQuestions acts only while questions is null.
        loadQuestions();

        // A finished exam goes straight back to the results dialog.
        if(savedInstanceState != null&&exam.isFinished()) showResults(); 	        
            
    }

    /// Eventos de enfoque/desenfoque de la ventana en pantalla.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);                
    }

	/* Fin de botones. */          
      
    /// Busca reanudar los datos de la pregunta una vez se ha destruido la ventana.
    protected void loadQuestions(){
        if(questions==null){ 
        	// A list passed in the intent wins, and the rest of the state comes from the same
        	// intent. Without it, ScreenInfo loads everything from the database.
        	questions = (ArrayList) getIntent( ).getSerializableExtra("listaPreguntas");               	

            /* Si no viene desde un test cargará desde la base de datos convenientemente. */               	            	
            if(questions==null) {              		
                ScreenInfo info = new ScreenInfo(this, config);
            	info.load();
            	questions = info.getQuestions();
                testSelected = info.getTest();
                realExam = info.getRealExam();
                section = info.getSection(); 
                exam = info.getExam();
                topicSelected = info.getTopic();            	           	
            }        	        	
            else {          
            	testSelected = (Test) getIntent( ).getSerializableExtra("testSeleccionado");
                realExam = (RealExam) getIntent( ).getSerializableExtra("examenReal");
                section = (Integer) getIntent( ).getSerializableExtra("seccion");
                exam = (Exam) getIntent( ).getSerializableExtra("examen");           	
                topicSelected = (Topic) getIntent( ).getSerializableExtra("temaSeleccionado");            	          	
            }
        }		
    }

	/**
	 * Vuelve a mostrar todos los elementos de la ventana.
	 */
	public void refreshViews(){
		// Rebuilds the summary view with the current width before the score and the header are
		// redrawn.
		buildSummary(summaries, textSize);

	    showUnansweredCount();	    
	    
		LinearLayout mainLayout = (LinearLayout)findViewById(DrawableRes.headerLayout);
		HeaderBar headerBar = new HeaderBar(this,mainLayout,portrait,screenWidth,screenInfo.getTitle());
		headerBar.setSubmenuVisible(true);
		headerBar.setIconName("");
		headerBar.render();		 
	}
		
   
	/**
	 * Prepara la vista con la que se muestran los resúmenes de las preguntas (si hay alguno).
	 */
	public void buildSummary(List summaries, int textSize) {     
	    	
	    if(summaries.size()>0) {	    		
	    	int totalWidth = screenWidth-20;
	    	summaryView = new CharacterKeyboard(this,screenWidth,summaries,totalWidth);	    	
	    }	   
	}
    
	/**
	 * Construye el resumen que acompaña a una pregunta (capítulo o tema al que pertenece), o una cadena vacía si no procede.
	 */
	public String buildQuestionHeader(Question question) {  
		if(config.getMode()==2) {
			// In mode 2 a chapter header appears only for the "es" message setting and sections 1
			// or 2.
			if(config.getMessage().equals("es")&&section!=null&&(section==1||section==2)) return getString(StringRes.chapterLabel) + "  " + question.getChapter() ;	          	    
		}
		else{	    		    			
			if((section==null||section==1)&&config.isVisible()){
				// Falls back to 'General' when the topic id is -1, when there is no map, or when
				// the topic is not in the map.
				if(question.getTopicId()==-1||themeMap==null) return getString(StringRes.topicLabel) + ": 'General'";
				else if(themeMap.get(question.getTopicId())==null) return getString(StringRes.topicLabel) + ": 'General'";
				else return getString(StringRes.topicLabel) + ": '" + ((Topic)themeMap.get(question.getTopicId())).getCapitalizedName() + "'";
			}
		}

		return "";
	}


    public String getSummary(int i){
		// Positions past the end of the list get an empty summary.
		if(summaries.size()>i) return (String) summaries.get(i);
        else return ""; 
    }
}
