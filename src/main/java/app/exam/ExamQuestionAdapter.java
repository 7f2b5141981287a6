/*
 * Builds one list row per exam question: an optional summary header, the statement, the
 * explanation and up to four answer buttons, with content taken from the host activity by row
 * position. Tapping a button toggles that option as the recorded answer through the activity's
 * exam and then repaints every button in the row. The selected state is never stored here; it is
 * read back from the button's text colour (red for selected, black for not), so the colour setters
 * and the handlers must agree. Answers can change only while the activity reports itself ready;
 * otherwise a short paused message is shown.
 */
package app.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import app.exam.ui.LayoutBuilder;

import app.quiz.Question;

import app.bible.AnimationUtils;
import app.bible.AppSettings;
import app.bible.LayoutBuilders;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

/**
 * Asigna a cada botón de pregunta su texto y establece la lógica de su selección una vez pulsado.
 *
 */
public class ExamQuestionAdapter extends ArrayAdapter implements OnItemClickListener{
             
    private TimedExamActivity activity;
    private List questionList;
    private int screenWidth, screenHeight, buttonSize;
    
    private AppSettings session;
    protected LayoutBuilder htmlRenderer;
	/**
	 * Maps keys built as "boton_respuesta_" + lower-case letter + state to Integer drawable ids; a
	 * missing key yields null, and unboxing it for setBackgroundResource throws
	 * NullPointerException.
	 */
	private Map buttonIcons;
	private boolean portrait;
    
    public ExamQuestionAdapter(TimedExamActivity activity, int layoutResourceId, List questionList, AppSettings settings, Map buttonIcons, int screenWidth, int screenHeight, int buttonSize, LayoutBuilder htmlRenderer, boolean portrait){
            super(activity, layoutResourceId, questionList);

            this.activity = activity;
            this.questionList = questionList;
            this.session = settings;
            this.buttonIcons = buttonIcons;
            // Values are kept exactly as the caller passes them. TimedExamActivity passes the screen
            // width and height as the first two sizes, and its per-button width as buttonSize.
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.buttonSize = buttonSize;
            this.htmlRenderer = htmlRenderer;
        	this.portrait = portrait;
    }                

	/**
	 * Black text is the marker the handlers read as "not selected", so painting a button active
	 * also clears its selection as far as the next tap is concerned.
	 */
	private void setActiveBackground(Button button, String letter) {
		button.setBackgroundResource((Integer)buttonIcons.get("boton_respuesta_" + letter.toLowerCase() + "_activa"));
		button.setTextColor(Color.BLACK);
	}

	/**
	 * Red text is the only record of selection that the handlers inspect; changing this colour
	 * without changing the checks breaks the toggle.
	 */
	private void setSelectedBackground(Button button, String letter) {
		button.setBackgroundResource((Integer)buttonIcons.get("boton_respuesta_" + letter.toLowerCase() + "_seleccionada"));
		button.setTextColor(Color.RED);
	}

	/* Acciones a realizar al pulsar cada botón de respuesta. */	   
		public void handleAnswerA(Button btnA, Button btnB, Button btnC, Button btnD, Question question) {
			// A second tap on an already-red A clears the stored answer by passing null, and the
			// first tap stores option A's text. The other three buttons are always repainted
			// active, so at most one button in the row is red.
			if(btnA.getTextColors().getDefaultColor()==Color.RED) {
				activity.getExam().setAnswer(question.getId(), null ,true);

				setActiveBackground(btnA , "a");
			}
			else {
				activity.getExam().setAnswer(question.getId(), question.getOptionA() ,true);

				setSelectedBackground(btnA , "a");
			}

			setActiveBackground(btnB , "b");
			setActiveBackground(btnC , "c");
			setActiveBackground(btnD , "d");						
			
			// Recomputes the unanswered counter in the footer after every change, whether the
			// answer was set or cleared.
			activity.showUnansweredCount();
		}
	
		/**
		 * Same toggle as for A; the other buttons are reset before and after the check, and since
		 * each button is touched once, the order does not change the result.
		 */
		public void handleAnswerB(Button btnA, Button btnB, Button btnC, Button btnD, Question question) {
			setActiveBackground(btnA , "a");

			if(btnB.getTextColors().getDefaultColor()==Color.RED) {
				activity.getExam().setAnswer(question.getId(), null ,true);

				setActiveBackground(btnB , "b");
			}
			else {
				activity.getExam().setAnswer(question.getId(), question.getOptionB() ,true);

				setSelectedBackground(btnB , "b");
			} 

			setActiveBackground(btnC , "c");
			setActiveBackground(btnD , "d");						
	   		
			activity.showUnansweredCount();
		}
		
		public void handleAnswerC(Button btnA, Button btnB, Button btnC, Button btnD, Question question) {
			setActiveBackground(btnA , "a");
			setActiveBackground(btnB , "b");

			if(btnC.getTextColors().getDefaultColor()==Color.RED) {
				activity.getExam().setAnswer(question.getId(), null ,true);

				setActiveBackground(btnC , "c");
			}
			else {
				activity.getExam().setAnswer(question.getId(), question.getOptionC() ,true);

				setSelectedBackground(btnC , "c");
			} 

			setActiveBackground(btnD , "d");						
			
			activity.showUnansweredCount();
		}
		
		public void handleAnswerD(Button btnA, Button btnB, Button btnC, Button btnD, Question question) {
			setActiveBackground(btnA , "a");
			setActiveBackground(btnB , "b");
			setActiveBackground(btnC , "c");

			if(btnD.getTextColors().getDefaultColor()==Color.RED) {
				activity.getExam().setAnswer(question.getId(), null ,true);

				setActiveBackground(btnD , "d");
			}
			else {
				activity.getExam().setAnswer(question.getId(), question.getOptionD() ,true);

				setSelectedBackground(btnD , "d");
			} 
			
			activity.showUnansweredCount();
		}
                
	    /* Construye la vista de cada pregunta con sus botones de respuesta. */ 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    		// Ignores convertView and inflates a new row on every call, so listeners and
	    		// button states are rebuilt each time and selections come back from the exam in
	    		// setupOption.
	    		final Question question = (Question)questionList.get(position);
	    	
	            View view = ((LayoutInflater)activity.getSystemService(
	                            Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.questionItem,
	                            null);
	            
                bindSummary(view, position);
	            
				/// Encabezamiento dentro del botón (enunciado de la pregunta).
	    		htmlRenderer.buildOptions((LinearLayout)view.findViewById(ViewIds.questionLayout),activity.getQuestionHtml(position), question.getImage(), null, 20);

				/// Explicación de la respuesta.
	    		htmlRenderer.buildBanner((LinearLayout)view.findViewById(ViewIds.explanationLayout), activity.getAnswerHtml(position), question.getExplanationImage(), null, 20);
                
	            final Button buttonA = view.findViewById(ViewIds.answerButtonA);
	            final Button buttonB = view.findViewById(ViewIds.answerButtonB);
	            final Button buttonC = view.findViewById(ViewIds.answerButtonC);
	            final Button buttonD = view.findViewById(ViewIds.answerButtonD);
		            
	    		final LinearLayout optionLayoutA = view.findViewById(ViewIds.answerLayoutA); 	    	
	    		final LinearLayout optionLayoutB = view.findViewById(ViewIds.answerLayoutB);	    		   	    		    		    		
	    		final LinearLayout optionLayoutC = view.findViewById(ViewIds.answerLayoutC);	    		    
	    		final LinearLayout optionLayoutD = view.findViewById(ViewIds.answerLayoutD);	    		  	    		    		    		
    		    		
	            OnClickListener onClickListener;

	            // Each listener captures the four final buttons and this row's question. isReady
	            // is false while the exam is paused, and then only a toast is shown and no answer
	            // is recorded.
	            onClickListener = new OnClickListener(){
	                    public void onClick(View v) {                   			                            
	                    	if(activity.isReady()){			                    	
								handleAnswerA(buttonA,buttonB,buttonC,buttonD,question);
	                            
	                    		AnimationUtils.playClickAnimation(buttonA);
	                    	}
	                    	else Toast.makeText(activity, StringRes.pausedMessage, Toast.LENGTH_SHORT).show();
	                    }
	            };

	            buttonA.setOnClickListener(onClickListener);
		            
    			onClickListener = new OnClickListener(){
	                    public void onClick(View v) {
	                		if(activity.isReady()){
								handleAnswerB(buttonA,buttonB,buttonC,buttonD,question);

	                        	AnimationUtils.playClickAnimation(buttonB);
	                		}
	                		else Toast.makeText(activity, StringRes.pausedMessage, Toast.LENGTH_SHORT).show();
	                	}
	            };
	            
                buttonB.setOnClickListener(onClickListener);		            
		            
	            onClickListener = new OnClickListener(){
	                    public void onClick(View v) {
	                    	if(activity.isReady()){
								handleAnswerC(buttonA,buttonB,buttonC,buttonD,question);

	                        	AnimationUtils.playClickAnimation(buttonC);
	                    	}
	                    	else Toast.makeText(activity, StringRes.pausedMessage, Toast.LENGTH_SHORT).show();
	                    }
	            };
	            
	            buttonC.setOnClickListener(onClickListener);
            
	            onClickListener = new OnClickListener(){
	                    public void onClick(View v) {	                    	
	                    	if(activity.isReady()){
								handleAnswerD(buttonA,buttonB,buttonC,buttonD,question);

	                        	AnimationUtils.playClickAnimation(buttonD);
	                    	}
	                    	else Toast.makeText(activity, StringRes.pausedMessage, Toast.LENGTH_SHORT).show();
	                    }
	            };

	            buttonD.setOnClickListener(onClickListener);

	            // Option A is always set up, so the options array needs at least one entry or
	            // indexing [0] throws. For a question with two options, only A and B are set up
	            // here; C and D keep their inflated defaults but still get click listeners.
	            setupOption(buttonA,optionLayoutA,question.getOptions()[0],"A",question.getId(),buttonSize);
	            if(question.getOptions().length>1) setupOption(buttonB,optionLayoutB,question.getOptions()[1],"B",question.getId(),buttonSize);
	            if(question.getOptions().length>2) setupOption(buttonC,optionLayoutC,question.getOptions()[2],"C",question.getId(),buttonSize);
	            if(question.getOptions().length>3) setupOption(buttonD,optionLayoutD,question.getOptions()[3],"D",question.getId(),buttonSize);
	            	            	
	    		// The extra button that calls openSource for this question appears only when the
	    		// settings enable chapter display.
	    		if(session.isChapterShown()) {				    		    
	    		    onClickListener = new OnClickListener(){
    	                public void onClick(View v) {                   			                            
	    	                activity.openSource(question);
	    	            }   
	    		   };
	    		   
	    		   LinearLayout bottomLayout = (LinearLayout)view.findViewById(ViewIds.bottomLayout);	    		   
	    		   LayoutBuilders.addTestButton(activity,bottomLayout,onClickListener, portrait,screenWidth);    
	    		}
	    		
	    		return view;
	    }

		/**
		 * Clears the layout first so that re-binding the same view never stacks old summary text.
		 * An empty summary hides both the container and the inner layout. getSummary returns an
		 * empty string for positions past the end of its list, so those rows show no header.
		 */
		public void bindSummary(View view, int position) {
			String summary = activity.getSummary(position);	 
           
			View summaryContainer = view.findViewById(ViewIds.summaryContainer);											    
		    LinearLayout summaryLayout = (LinearLayout)view.findViewById(ViewIds.summaryLayout);	
		    summaryLayout.removeAllViews();
		    
		    if(!summary.equals("")) {
		    	summaryContainer.setVisibility(View.VISIBLE);
		    	summaryLayout.setVisibility(View.VISIBLE);

		    	activity.fillLayout(summaryLayout, summary);
		    }
		    else {
		    	summaryLayout.setVisibility(View.GONE);
		    	summaryContainer.setVisibility(View.GONE);
		    }
		}

        /**
         * The active icon for the letter is passed as the hint image. When content is not null,
         * the background is chosen by asking the exam whether this question id has this exact
         * option text selected, which matches the option text the handlers store. When content is
         * null, this method leaves the background as bindButton set it.
         */
        protected void setupOption(Button button, final LinearLayout option, String content, String letter, int id, int buttonSize) {
			int buttonHintImage = (Integer) buttonIcons.get("boton_respuesta_" + letter.toLowerCase() + "_activa");

        	htmlRenderer.bindButton(button, option, content, buttonHintImage, screenWidth, portrait, buttonSize, 1);

		    if(content!=null) {		    		
		    	if(activity.getExam().isSelected(id,content)) setSelectedBackground(button,letter);
		    	else setActiveBackground(button,letter);	    	 		    	   	
		   	}
		}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
	
}
