/*
 * Shows the stored grades for one test, topic test or real exam, and offers buttons that start a
 * quiz activity in a chosen mode. A subclass calls initialize(), which reads the selection from
 * intent extras. After that, onStart(), onResume() and configuration changes each run
 * setupLayout() before loadItems(): setupLayout() creates the sizes and button grid that
 * createButton() and buildMenuView() use, and loadItems() fills the grade list they read. A button
 * sets mode and calls launchTarget(), while practiceFailed() and practiceAllFailed() pass a Grade
 * to the mode-11 target instead.
 */
package app.quiz2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.CharacterKeyboard;
import app.bible.HeaderBar;
import app.bible.LayoutBuilders;
import app.quiz.Grade;
import app.quiz.RealExam;
import app.quiz.Test;
import app.quiz.Topic;
import app.quiz.db.RealExamStatsRepository;
import app.quiz.db.TemaRepository;
import app.quiz.db.TestStatsRepository;
import app.ids.DrawableIds;
import app.res.DrawableRes;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.screen.ScreenInfo;
import app.settings.BaseListActivity;

public abstract class TestDetailActivity extends BaseListActivity {

	/**
	 * Activity class started for every launch; the concrete quiz screen travels separately under
	 * "claseDestino".
	 */
	private Class targetClass;
	/**
	 * Maps a mode (11, 100) or a topic type to the class sent as "claseDestino"; lookups use boxed
	 * ints, so keys must be Integer to match.
	 */
	private Map targets;
	
	private Topic topic;
	private Test test;
	private RealExam realExam;
	/**
	 * mode stays null until a button is clicked; section comes from the "seccion" extra and picks
	 * the grade store.
	 */
	private Integer mode, section;
	/**
	 * Last grade handed to practiceFailed(), sent as the "estadistica" extra.
	 */
	private Grade statistic;
		
	/**
	 * Set by launchTarget() and cleared only in onStart(), so repeated clicks before the screen
	 * restarts launch nothing more.
	 */
	private boolean launched;
	
	/**
	 * Status of the selected topic, or -1 without one; 12 and 14 add the special-mode button, 41
	 * to 44 the topic-mode button.
	 */
	private int topicType;
	private CharacterKeyboard buttonGrid;	
	private TextView sectionTitle;	
	/**
	 * Grades loaded by loadItems(); buildMenuView() and practiceAllFailed() read it, so
	 * loadItems() must run first.
	 */
	private List statistics;
	
	private int itemWidth;
	private int itemSpacing;

	/**
	 * Built in setupLayout() and shared by every button and the play panel, giving them all the
	 * same size.
	 */
	private LinearLayout.LayoutParams itemParams;	
	private DisplayMetrics displayMetrics;
	
	private BannerAdController helper;
	
	/**
	 * Builds the header above the grade list: special or topic mode first when the topic type
	 * allows it, then standard (11) and full (100), then a play panel for the distinct concepts
	 * and the section title. It needs setupLayout() and loadItems() to have run, since it reads
	 * itemParams, buttonGrid and statistics.
	 */
	public View buildMenuView(View currentView) {
		final View view;
		LayoutInflater layoutInflater;
		
        layoutInflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(LayoutIds.test_menu_header, null);

        LinearLayout llMenu = (LinearLayout)view.findViewById(ViewIds.ll_menu);
        LinearLayout llInfoPanel = (LinearLayout)view.findViewById(ViewIds.ll_info_panel);
        
        if (topicType == 14 || topicType == 12) {
        	llMenu.addView(createButton(getString(StringIds.btn_special_mode).replace("\n", "<br>"),Integer.valueOf(14)));
        	// In portrait the row is pushed left through its own gravity and its FrameLayout
        	// parameters, so its parent must be a FrameLayout.
        	if (isPortrait()) {
        		llMenu.setGravity(Gravity.LEFT);
        		((FrameLayout.LayoutParams) llMenu.getLayoutParams()).gravity = Gravity.LEFT;
        	}
        }
        if (topicType == 41 || topicType == 42 || topicType == 43 || topicType == 44) {
    		// The mode is the topic's own status, so launchTarget() resolves the target through
    		// targets.get(topicType).
    		llMenu.addView(createButton(getString(StringIds.btn_topic_mode).replace("\n", "<br>"),topic.getStatus()));
    		if (isPortrait()) {
        		llMenu.setGravity(Gravity.LEFT);
        		((FrameLayout.LayoutParams) llMenu.getLayoutParams()).gravity = Gravity.LEFT;
        	}
        }
    		
        llMenu.addView(createButton(getString(StringIds.btn_standard_mode).replace("\n", "<br>"),Integer.valueOf(11)));

        llMenu.addView(createButton(getString(StringIds.btn_full_mode),Integer.valueOf(100)));

		// Only hints containing a comma are split; for hints "x, y" and "y,z" the trimmed set is
		// {x, y, z}, giving 3 categories, while a hint without a comma adds nothing.
		Set statisticConcepts = new HashSet();
		for (int i = 0; i < statistics.size(); i++)
			if (((Grade)statistics.get(i)).getHint().contains(",")) {
				String[] temp = ((Grade)statistics.get(i)).getHint().split(",");
				for (int j = 0; j < temp.length; j++)
					statisticConcepts.add(temp[j].trim());
			}
			
		int numOfCategories = statisticConcepts.size();

		// The play panel appears only with at least one concept; tapping the panel or its inner
		// play view practises all failed concepts.
		if (numOfCategories > 0) {
	        LinearLayout ll = new LinearLayout(this);
		    ll.setOrientation(LinearLayout.VERTICAL);
		    ll.setLayoutParams(itemParams);

		    View.OnClickListener ocl = new View.OnClickListener() { 
				public void onClick(View v) { 
					practiceAllFailed();
				}
	        };

	        ll.setOnClickListener(ocl);
	        LayoutBuilders.fillPlayPanel(this, screenWidth, ll, ocl, numOfCategories, itemWidth, itemSpacing);
			
			llInfoPanel.addView(ll);
		}
		
	    sectionTitle = (TextView)view.findViewById(ViewIds.tv_section_title);
	    // With no grades the title is hidden; otherwise a colon is appended to the text from the
	    // layout.
	    if (statistics.size() == 0)
	    	sectionTitle.setVisibility(View.GONE);
	    else {
	    	sectionTitle.setText(sectionTitle.getText() + ":");
	    	sectionTitle.setVisibility(View.VISIBLE);    			    		
	    }
	
	    return view;
	}

	/**
	 * Joins every non-empty hint into one Grade and passes it to practiceFailed(); hints "a, b"
	 * and "c" build "a, b, c, ", and cutting the last two characters gives "a, b, c". If every
	 * hint is empty, nothing is launched.
	 */
	public void practiceAllFailed() {
		Grade statistic;
		   	
		statistic = new Grade(); 

    	// Mode 2 or a dismissible setting takes precedence over section; practiceFailed() and
    	// loadItems() use the same order.
    	if (config.getMode() == 2 || config.isDismissible()) {
    		// Without a topic the note is the test title; with neither test nor topic it stays
    		// unset.
    		if (topic == null) {
    			if (test != null)
    				statistic.setNote(test.getTitle(getString(StringIds.label_test)));
    		}
    		else
    			statistic.setNote(topic.getCapitalizedName() + "<br>- Test " + test.getNumber() + " -");
    	}
    	else {
	    	// Sections 1, 2 and 3 title the note by test, by topic plus test, or by real exam; any
	    	// other section leaves it unset.
	    	if (section == 1)
	    		statistic.setNote(test.getTitle(getString(StringIds.label_test)));
	    	else if (section == 2)
	    		statistic.setNote(topic.getCapitalizedName() + "<br>- " + this.test.getTitle(getString(StringIds.label_test)) + " -");
	    	else if (section == 3) 
	    		statistic.setNote(realExam.getName());
    	} 

    	String conceptsList = "";
    	
    	for (int i = 0; i < statistics.size(); i++) 
    		if (!((Grade)statistics.get(i)).getHint().equals(""))
    			conceptsList += ((Grade)statistics.get(i)).getHint() + ", ";

    	if (!conceptsList.equals("")) {
        	statistic.setHint(conceptsList.substring(0, conceptsList.length() - 2));
        	practiceFailed(statistic);    		
    	}
	}

	/**
	 * Sends the current selection and mode to targetClass as extras, with the target for the mode
	 * as "claseDestino"; for example, mode 14 on a topic of type 12 falls through to
	 * targets.get(12).
	 */
	public void launchTarget() {
		Map parameters;
		int targetKey;
		
		if (!launched) {
			parameters = new HashMap();
			parameters.put("testSeleccionado", test);
			parameters.put("temaSeleccionado", topic);
			parameters.put("examenReal", realExam);
			parameters.put("modoTest", mode);
			parameters.put("seccion", section);
			
			// Modes 11 and 100 have their own target, any other mode uses the topic type
			if (mode == 11)
				targetKey = 11;
			else if (mode == 100)
			    targetKey = 100;
			else
				targetKey = topicType;						
					
			parameters.put("claseDestino", targets.get(targetKey));
			parameters.put("parametrosApp", config);
			startActivityWithExtras(this,targetClass, parameters, getString(StringIds.title_test));			
		}
		
		// Set even when nothing was launched, so the guard holds until onStart() clears it.
		launched = true;
	}

	/**
	 * Must run before any lifecycle method here, because helper, config, targets and the selection
	 * are all set in this method.
	 */
	public void initialize(Bundle savedInstanceState, AppSettings params, Class targetClass, Map targets) {
		// The window feature is requested before setContentView(), as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    super.onCreateWithConfig(savedInstanceState, params);

		setContentView(LayoutIds.activity_test_list);
		
		helper = new BannerAdController(this, this);
		
		config = params;
		
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		
		this.targetClass = targetClass;		
		this.targets = targets;
		
    	// Missing extras leave these null; loadItems() and deleteGrade() compare section as an int
    	// unless mode 2 or dismissible applies, so "seccion" must be sent in that case.
    	section = (Integer)getIntent().getSerializableExtra("seccion");
		test = (Test)getIntent().getSerializableExtra("testSeleccionado");    		
        topic = (Topic)getIntent().getSerializableExtra("temaSeleccionado");
		realExam = (RealExam)getIntent().getSerializableExtra("examenReal"); 
		
		topicType = -1;
		if (topic != null) topicType = topic.getStatus();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Sizes are re-read first so setupLayout() lays out for the new orientation.
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
								
		setupLayout();
		loadItems();
	}
		
	@Override
	protected void onResume() {
		super.onResume();

		setupLayout();
		loadItems();
	}

	@Override
	protected void onStart() {
		super.onStart();

		helper.refreshAd();

		// Reopening the screen enables the buttons again.
		launched = false;
				
		setupLayout();
		loadItems();
	}
	
	/**
	 * Sets the note by the same rules as practiceAllFailed(), keeps the grade and starts
	 * targetClass with section, grade and the mode-11 target; no mode, test or topic extras are
	 * sent.
	 */
	public void practiceFailed(Grade statistic) {
		Map parameters;
		
		this.statistic = statistic;
				
		parameters = new HashMap(); 

    	if (config.getMode() == 2 || config.isDismissible()) {
    		if (topic == null) {
    			if (test != null)
    				statistic.setNote(test.getTitle(getString(StringIds.label_test)));
    		}
    		else
    			statistic.setNote(topic.getCapitalizedName() + "<br>- Test " + test.getNumber() + " -");
    	}
    	else {
	    	if (section == 1)
	    		statistic.setNote(test.getTitle(getString(StringIds.label_test)));
	    	else if (section == 2)
	    		statistic.setNote(topic.getCapitalizedName() + "<br>- " + this.test.getTitle(getString(StringIds.label_test)) + " -");
	    	else if (section == 3) 
	    		statistic.setNote(realExam.getName());
    	} 

		parameters.put("seccion",section);
		parameters.put("estadistica",this.statistic);	
		parameters.put("claseDestino",targets.get(11));
		parameters.put("parametrosApp",this.config);

		startActivityWithExtras(TestDetailActivity.this,targetClass, parameters, getString(StringIds.title_test));

	}
	
	/**
	 * Redraws the header bar and derives item sizes from the width. In portrait with screenWidth
	 * 1080, itemWidth is 540 - 20 = 520, itemSpacing 520 / 3 / 2 = 86 and item height 173.
	 * buttonGrid is rebuilt over all menu labels with a text width of 520 - 86 - 10 = 424.
	 */
	public void setupLayout() {
		ScreenInfo screenInfo;
		
		screenInfo = new ScreenInfo(this, config);
		
		HeaderBar headerBar = new HeaderBar(this, (LinearLayout)findViewById(DrawableRes.ll_header), portrait, screenWidth, screenInfo.getTitle());
		headerBar.setSubmenuVisible(true);

		// Only a non-empty description replaces the header icon.
		if (topic!= null && !topic.getDescription().equals("")) 
			headerBar.setIconName(topic.getDescription());
		
		headerBar.setFinishButtonLayout((LinearLayout)findViewById(ViewIds.ll_header_extra));
		headerBar.render();
		
		itemWidth = 0;
		if (portrait)
			itemWidth = screenWidth / 2;
		else 
			itemWidth = screenWidth / 3;

		itemWidth -= 20;
		itemSpacing = itemWidth / 3 / 2;
		
	    itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    itemParams.gravity = Gravity.CENTER;
	    itemParams.topMargin = 10;
	    itemParams.bottomMargin = 10;
	    itemParams.leftMargin = 10;
	    itemParams.rightMargin = 10;
	    itemParams.width = itemWidth;
	    itemParams.height = itemWidth / 3;

		// Labels are upper-cased with the same line breaks as the texts createButton() renders.
		List menuItems = new ArrayList();
		
        menuItems.add(getString(StringIds.btn_standard_mode).replace("\n", "<br>").toUpperCase());
        menuItems.add(getString(StringIds.btn_full_mode).toUpperCase());
        if (topicType == 14 || topicType == 12)
  		  menuItems.add(getString(StringIds.btn_special_mode).replace("\n", "<br>").toUpperCase());
        if (topicType == 41 || topicType == 42 || topicType == 43 || topicType == 44) 
          menuItems.add(getString(StringIds.btn_topic_mode).replace("\n", "<br>").toUpperCase());
		
		buttonGrid = new CharacterKeyboard(this, screenWidth, menuItems, itemWidth - itemSpacing - 10, false);
	}
	
	public void loadItems() {
		TemaRepository temaRepo;
		TestStatsRepository testStatsRepo;
		RealExamStatsRepository bonusRepo;
		
		// Picks the same store that deleteGrade() deletes from, so a grade is removed from the
		// store it was loaded from.
		if (config.getMode() == 2 || config.isDismissible()) {
			temaRepo = new TemaRepository(this, config);
		    statistics = temaRepo.getStatistics(test.getId());
		}
    	else if (section == 1) {
    		testStatsRepo = new TestStatsRepository(this);
    		statistics = testStatsRepo.getStatistics(test.getId());
    	}    	
    	else if (section == 2) {
    		temaRepo = new TemaRepository(this, config);
    		statistics = temaRepo.getStatistics(test.getId());
    	}    	
    	else if (section == 3) {
    		bonusRepo = new RealExamStatsRepository(this);
    		statistics = bonusRepo.getStatistics(realExam.getId());
    	}    		    	

		// If no branch above matched, statistics still holds the list from the previous load.
		final ListView listView = (ListView)findViewById(android.R.id.list);
		if (statistics.size() == 0) {
    		// Change ListView height to use wrap_content
    		ViewGroup.LayoutParams params = listView.getLayoutParams();
    		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    		listView.requestLayout();			
		}
		else 
			listView.setBackgroundColor(Color.BLACK);

        // Adapter errors are printed and swallowed, leaving the previous adapter in place.
        try {
        	setListAdapter(new GradeListAdapter(this, android.R.layout.simple_list_item_1, statistics, test, realExam, config, isPortrait()));
            
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }        
	}
	
	/**
	 * Removes the grade from the store chosen by the same checks as loadItems(), then calls
	 * onResume() directly to redraw the layout and reload the list.
	 */
	public void deleteGrade(Grade statistic) {
		TestStatsRepository testStatsRepo;
		TemaRepository temaRepo;
		RealExamStatsRepository bonusRepo;

		if (config.getMode() == 2 || config.isDismissible()) {
			temaRepo = new TemaRepository(this, config);
		    temaRepo.delete(statistic);
		}
    	else if (section == 1) {
			testStatsRepo = new TestStatsRepository(this);
    		testStatsRepo.delete(statistic);
    	}            	
    	else if (section == 2) {
    		temaRepo = new TemaRepository(this, config);
    		temaRepo.delete(statistic);
    	}    			
    	else if (section == 3) {
    		bonusRepo = new RealExamStatsRepository(this);
    		bonusRepo.delete(statistic);
    	}    			
		
		onResume();
	}
	
	/**
	 * Each button writes its own modeValue into mode before launching, and buttonGrid renders its
	 * upper-cased text, so setupLayout() must have run.
	 */
	public LinearLayout createButton(String text, int modeValue) {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundResource(DrawableIds.button_background);
		ll.setGravity(Gravity.CENTER);
	    ll.setLayoutParams(itemParams);

	    View.OnClickListener ocl = new View.OnClickListener() { 
			public void onClick(View v) { 
				mode = modeValue;
				launchTarget();
			}
        };

        ll.setOnClickListener(ocl);
        buttonGrid.setIndent(itemSpacing);
        buttonGrid.setIconName("icono_play");
        buttonGrid.renderText(ll, text.toUpperCase(), ocl);

        return ll;
	}
}
