/*
 * Lists topics with their answer progress, filtered by three state checkboxes, and opens a chosen
 * topic in targetClass with section 2. A subclass calls initialize() first. Then onStart()
 * collects the titles for the section, or for all topics, and rebuildButtonGrid() sizes the grid
 * before reloadList() queries the filtered topics and sets the adapter. Checkbox clicks flip a
 * flag and rerun reloadList(), and configuration changes rebuild both. The reset link asks for
 * confirmation before resetProgress() clears states, answers and grades and restarts the screen
 * through onStart().
 */
package app.quiz2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.Dialogs;
import app.bible.LayoutBuilders;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TopicStore;
import app.quiz.db.TemaRepository;
import app.res.DrawableRes;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.settings.BaseListActivity;

public abstract class TopicActivity extends BaseListActivity implements AdapterView.OnItemClickListener {	
	private Class targetClass;

	/**
	 * Null means all sections; otherwise queries and resets are limited to this section.
	 */
	private Integer section;	
	/**
	 * Filtered topics from the last reloadList().
	 */
	private List topics;
	/**
	 * Capitalized names of every topic in scope, unfiltered, built in onStart().
	 */
	private List titles;

	private int maxTitleLength;
	/**
	 * Width kept free for topic icons; stays -1 when the general topic icon is absent.
	 */
	private int sidebarWidth;
	
	private TopicStore topicDao;
	
	private CharacterKeyboard buttonGrid;

	/**
	 * Which of topic states 0, 1 and 2 are listed; all start true.
	 */
	private boolean includeType0, includeType1, includeType2;

	private DisplayMetrics displayMetrics;
	
	private BannerAdController helper;
	
	/**
	 * Reserves a seventh of the width in portrait, or a fifteenth in landscape, when the general
	 * topic icon exists. With screenWidth 1080 in portrait that reserve is 154, leaving 1080 - 154
	 * - 10 = 916 for the grid. Without the icon sidebarWidth stays -1, so the grid gets
	 * screenWidth - 9.
	 */
	public void rebuildButtonGrid() {
		boolean portrait = isPortrait();

		int width;
		
		if (ButtonIcons.getDrawableId(this, "icono_tema_general") > 0) {
			if (portrait)
				sidebarWidth = screenWidth / 7;
			else 
				sidebarWidth = screenWidth / 15;			
		}
		
		width = screenWidth - sidebarWidth - 10;
		
		buttonGrid = new CharacterKeyboard(this, screenWidth, titles, width);
	}

	/**
	 * Turns the flags into a parenthesised list. All three flags give "(0,1,2,", which is cut to
	 * "(0,1,2" and closed as "(0,1,2)"; only type 1 gives "(1)". With none set, "(" is cut to ""
	 * and replaced by "(-1)", a value none of the three states use.
	 */
	public void reloadList() {
		String includedStates = "(";
		List settedTopics;
		TemaTestRepository answerRepo;
			
		if (includeType0)
			includedStates+=0+",";
		if (includeType1)
			includedStates+=1+",";
		if (includeType2)
			includedStates+=2+",";

        includedStates = includedStates.substring(0, includedStates.length() - 1);
        
        if (includedStates.length() > 0)
        	includedStates +=")";
        else
        	includedStates = "(-1)";

        topics = new ArrayList();
        if (section != null)
        	settedTopics = topicDao.getFilteredTopicsBySection(section, includedStates);
        else
        	settedTopics = topicDao.getFilteredTopics(includedStates);
        topics = settedTopics;

        // Each topic gets its progress stored on it before the adapter renders the list.
        answerRepo = new TemaTestRepository(this, config);
        for (int i = 0; i < settedTopics.size(); i++) {
        	((Topic)settedTopics.get(i)).setProgress(answerRepo.getProgress((Topic)settedTopics.get(i)));
        }
        
        // Adapter errors are printed and swallowed, leaving the previous adapter in place.
        try {
        	setListAdapter(new TopicListAdapter(this, config, android.R.layout.simple_list_item_1, settedTopics, buttonGrid, sidebarWidth, isPortrait(), screenWidth));

            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }        
	}

	/**
	 * Builds the filter header. The checkboxes mirror the flags, and each click flips one flag and
	 * reloads. Labels render at a quarter of the width in portrait or a fifth in landscape, and
	 * the reset link opens the confirm dialog.
	 */
	public View createFilterView(View currentView) {
		View vwFilter;
		LayoutInflater layoutInflater;
		
        layoutInflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vwFilter = layoutInflater.inflate(LayoutIds.topic_filter_header, null);
 
        LayoutBuilders.setSquareSize((LinearLayout)vwFilter.findViewById(DrawableRes.ll_filter_square), screenWidth, portrait);

        CheckBox checkBox0 = (CheckBox) vwFilter.findViewById(ViewIds.cb_type_0);
        CheckBox checkBox1 = (CheckBox) vwFilter.findViewById(ViewIds.cb_type_1);
        CheckBox checkBox2 = (CheckBox) vwFilter.findViewById(ViewIds.cb_type_2);
        
        if (includeType0)
        	checkBox0.setChecked(true);
        else
        	checkBox0.setChecked(false);

        if (includeType1)
        	checkBox1.setChecked(true);
        else
        	checkBox1.setChecked(false);
        
        if (includeType2)
        	checkBox2.setChecked(true);
        else
        	checkBox2.setChecked(false);

        checkBox0.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				includeType0 = !includeType0;
  	            reloadList();					 
			}
        });

        checkBox1.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				includeType1 = !includeType1;
  	            reloadList();					 
			}
        });

        checkBox2.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				includeType2 = !includeType2;
  	            reloadList();					 
			}
        });
        
        List topicTypes = new ArrayList();
        topicTypes.add(getString(StringIds.topic_type_0));
        topicTypes.add(getString(StringIds.topic_type_1));
        topicTypes.add(getString(StringIds.topic_type_2));

        LinearLayout ll = (LinearLayout) vwFilter.findViewById(ViewIds.ll_type_0);
        LinearLayout ll1 = (LinearLayout) vwFilter.findViewById(ViewIds.ll_type_1);
        LinearLayout ll2 = (LinearLayout) vwFilter.findViewById(ViewIds.ll_type_2);
        
        // The containers are emptied before the labels are rendered into them, so building the
        // header again does not stack labels.
        ll.removeAllViews();
        ll1.removeAllViews();
        ll2.removeAllViews();

        int buttonWidth = 0;
        if (isPortrait())
    		buttonWidth = screenWidth / 4;
    	else 
    		buttonWidth = screenWidth / 5;
        
        CharacterKeyboard keyboard = new CharacterKeyboard(this, screenWidth, topicTypes, buttonWidth, false);
    	keyboard.renderText(ll, getString(StringIds.topic_type_0), null); 
    	keyboard.renderText(ll1, getString(StringIds.topic_type_1), null); 
    	keyboard.renderText(ll2, getString(StringIds.topic_type_2), null); 

        View.OnClickListener ocl = new View.OnClickListener() { 
			public void onClick(View v) { 
				onClickReiniciarEstados(null);
			}
        };
    	
    	LayoutBuilders.layoutPair(this, (LinearLayout)vwFilter.findViewById(ViewIds.ll_reset_states_icon),  (LinearLayout)vwFilter.findViewById(ViewIds.ll_reset_states_text), portrait, screenWidth, getString(StringIds.reset_states), ocl);
    	
		return vwFilter;
	}	

	/**
	 * Must run before onStart(), since topicDao, helper and the flags are set here; the window
	 * feature is requested before setContentView(), as Android requires.
	 */
	public void initialize(Bundle savedInstanceState, AppSettings params, Class targetClass) {    	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    super.onCreateWithConfig(savedInstanceState, params);

		setContentView(LayoutIds.activity_topic_list);
		
		helper = new BannerAdController(this, this);
		
		this.targetClass = targetClass;		
    	
    	config = params;

    	section = (Integer)getIntent().getSerializableExtra("seccion");
    	    	
		topicDao  = new TopicStore(this, params);
        
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        // -1 marks "no sidebar" until rebuildButtonGrid() finds the icon.
        sidebarWidth = -1;
		
		includeType0 = true;
		includeType1 = true;
		includeType2 = true;
	}
        
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        // The grid is rebuilt first because reloadList() hands it to the adapter.
        rebuildButtonGrid();
        reloadList();
	}

	/**
	 * Resets topic states, then deletes answers and grades, each for the section or for everything
	 * when section is null; answers and grades are deleted only when present. The OK button calls
	 * onStart() to rebuild the titles and the list.
	 */
	public void resetProgress() {
		TopicStore itemStore;
		TemaTestRepository answerDao;
		TemaRepository temaRepo;

		itemStore = new TopicStore(this, config);
        
	    if (section == null)
	    	itemStore.resetAll();
	    else
	    	itemStore.resetSection(section);
	        	
        answerDao = new TemaTestRepository(this, config);
	        
	    if (answerDao.hasAnswers())
	    	if (section == null)
	    		answerDao.deleteAll();
	    	else
	    		answerDao.deleteBySection(section);
	    	
        temaRepo = new TemaRepository(this, config);
        
        if (!temaRepo.isEmpty())
        	if (section == null)
        		temaRepo.deleteAll();
        	else
        		temaRepo.deleteBySection(section); 	

	    DialogInterface.OnClickListener al = new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface di, int i) {							
	    		onStart();
	    	}
	    };

		Dialogs.showOkDialog(this, getString(StringIds.dialog_title), getString(StringIds.reset_done), screenWidth, al);
	}

	/**
	 * resetProgress() runs only after the confirm button is pressed.
	 */
	public void onClickReiniciarEstados(View v) {
		
	    DialogInterface.OnClickListener al = new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface di, int i) {							
	    		resetProgress();
	    	}
	    };

		Dialogs.showConfirmDialog(this, getString(StringIds.dialog_title), getString(StringIds.reset_confirm), screenWidth, al);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		helper.refreshAd();

		// Titles cover every topic in scope, whatever the filter flags say.
		List currentTopics = new ArrayList();
            
	    if (section != null)
	    	currentTopics = topicDao.getTopicsBySection(section);
	    else 
	    	currentTopics = topicDao.getAllTopics();

	    // Starting at -1 lets even an empty name set the maximum.
	    maxTitleLength = -1;
	    titles = new ArrayList();
	    for (int i = 0; i < currentTopics.size(); i++) {
	    	if (((Topic)currentTopics.get(i)).getCapitalizedName().length() > maxTitleLength)
	    		maxTitleLength = ((Topic)currentTopics.get(i)).getCapitalizedName().length();

	    	// Titles keep topic order; they size the grid built in rebuildButtonGrid().
	    	titles.add(((Topic)currentTopics.get(i)).getCapitalizedName());
	    }
	    
	    rebuildButtonGrid();
	    reloadList();
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {}

	/**
	 * Sends only the topic and section; no test or real-exam extras are included.
	 */
	public void openTopic(Topic topic) {
		Map parameters = new HashMap();
		
		parameters.put("temaSeleccionado", topic);
		// Section 2 selects the topic-based grade branch in TestDetailActivity.
		parameters.put("seccion",2);
		startActivityWithExtras(this, targetClass, parameters, getString(StringIds.title_topic));				
	}
}
