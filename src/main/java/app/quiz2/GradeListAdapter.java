/*
 * Feeds grade rows to a list view. Position 0 is handed to the activity's buildMenuView, and every
 * other position gets a freshly inflated row with one or two grade slots. The singleColumn flag,
 * fixed at construction, sets the row count, maps a position to a grade index, and sizes buttons
 * and text. bindRow fills one slot: it sizes it from the screen width, colours it by whether the
 * grade meets the pass percentage, and wires its two buttons back to the activity's practiceFailed
 * and deleteGrade.
 */
package app.quiz2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.bible.AppSettings;
import app.quiz.Grade;
import app.quiz.RealExam;
import app.quiz.Test;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.res.ColorIds;
import app.settings.SettingsPreferences;

/**
 * Row 0 is the mode header; every other row shows one grade, or two side by side when singleColumn
 * is false.
 */
public class GradeListAdapter extends ArrayAdapter {

    private TestDetailActivity activity;
    private List items;
    
    private Test test;
    private RealExam realExam;
    private AppSettings params;

    /**
     * Set only in the constructor, so getCount and getView always agree on rows versus grades.
     */
    private boolean singleColumn;
    
	public GradeListAdapter(TestDetailActivity activity, int textViewResourceId,
			List objects, Test test, RealExam realExam, AppSettings params, boolean singleColumn) {
		
		super(activity, textViewResourceId, objects);
		
        this.activity = activity;
        this.items = objects;
		
        this.test = test;
        this.realExam = realExam;
        this.params = params;
        
        this.singleColumn = singleColumn;
	}

	/**
	 * All three views are made visible first, so a slot that getView hid shows again once bound.
	 * textWidth is the slot's share of the screen, and the text gets what is left after three
	 * button sides.
	 */
	private void bindRow(final Grade statistic, LinearLayout prLinearLayout, TextView prTextView, LinearLayout leftButton, LinearLayout rightButton, int textWidth) {
        String nota;
        String yourGradeLabel;
        
		int side = 0;

		prTextView.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		// Single column at 1080 px: side 108, text 972 - 3*108 = 648.
		if (singleColumn)
			side = activity.getScreenWidth() / 10;
		else
			side = activity.getScreenWidth() / 15;
		
		// Both buttons become squares of side by side.
		LinearLayout.LayoutParams paramsButton = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
		paramsButton.width = side;
		paramsButton.height = side;
		leftButton.setLayoutParams(paramsButton);
		leftButton.requestLayout();	
		
		paramsButton = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
		paramsButton.width = side;
		paramsButton.height = side;
		rightButton.setLayoutParams(paramsButton);
		rightButton.requestLayout();

		LinearLayout.LayoutParams paramsTct = (LinearLayout.LayoutParams) prTextView.getLayoutParams();	
		// Two columns at 1080 px: side 72 and textWidth 486, so the text gets 486 - 216 = 270.
		paramsTct.width = textWidth - side * 3;
		prTextView.setLayoutParams(paramsTct);	    		    		
		prTextView.requestLayout();	

		// The pass percentage is read on every bind, through params.
		SettingsPreferences prefs = new SettingsPreferences(activity);
	        
    	// Uses the test's question count, or the real exam's when there is no test, so one of them
    	// must be set.
    	if (statistic.meetsThreshold(test != null ? test.getQuestionCount() : realExam.getQuestionCount(), prefs.getPassPercentage(params))) {
    		yourGradeLabel = activity.getString(StringIds.passed).toLowerCase();
    		prLinearLayout.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.color_passed).getDefaultColor());
    	}
    	else	{
    		yourGradeLabel = activity.getString(StringIds.failed).toLowerCase();
    		prLinearLayout.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.color_failed).getDefaultColor());
    	}

    	// Builds HTML from the grade label, then the test word with the lowercased pass or fail
    	// word, each ending in a line break. describe's text follows after that.
    	nota = "<b>"  + statistic.getLabel() + ".<br>" + activity.getString(StringIds.label_test) + " " + yourGradeLabel + ".<br>";
    	
        nota = nota + statistic.describe(activity);
        	
        prTextView.setText(Html.fromHtml(nota));
        prTextView.setVisibility(View.VISIBLE);
        prTextView.setTypeface(null,Typeface.ITALIC);
        
        // INVISIBLE rather than GONE keeps the share slot's space, so rows stay aligned.
        if (statistic.getHint().equals(""))
        	leftButton.setVisibility(View.INVISIBLE);
        else
        	leftButton.setVisibility(View.VISIBLE);
        
       	// Both buttons hand this same Grade back to the activity: left to practise it, right to
       	// delete it.
       	leftButton.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   		    	activity.practiceFailed(statistic);
   			}
        });
   
       	rightButton.setOnClickListener(new View.OnClickListener() { 
   			public void onClick(View v) { 
   				activity.deleteGrade(statistic);
   			}
        });
	}
	
	@Override
	public int getCount() {
		// The +1 is the header row. Two columns: 4 grades give 3 rows; 5 give 5/2 + 2 = 4, the
		// last row half filled.
		if (singleColumn)
			return (items.size()+1);
		else if (items.size() % 2 == 0)
			return ((items.size() / 2)+1);
		else
			return ((items.size() / 2)+2);			
    }	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater;
		TextView prTextView;
		LinearLayout leftButton;
		LinearLayout rightButton;
		int index;
		LinearLayout prLinearLayout;

		// The header view comes from the activity, which gets convertView as it is.
		if (position == 0)
			return activity.buildMenuView(convertView);
		else {
		
            layoutInflater =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is never reused; every row is inflated fresh.
            convertView = layoutInflater.inflate(LayoutIds.test_grade_row, null);
                        
            // In two-column mode row 3 shows grades 4 and 5.
            index = position-1;
            if (!singleColumn)
            	index=index*2;

            prTextView = (TextView) convertView.findViewById(ViewIds.tv_grade);
            leftButton = (LinearLayout) convertView.findViewById(ViewIds.ll_share);
            rightButton = (LinearLayout) convertView.findViewById(ViewIds.ll_reset);
    		prLinearLayout = (LinearLayout) convertView.findViewById(ViewIds.ll_grade);
			
            // Text takes 90% of the screen in one column and 45% per slot in two. At 1080 px that
            // is 972 or 486.
            int textWidth = 0;
            if (singleColumn)
                textWidth = (int)(activity.getScreenWidth() * 0.9F);
            else
                textWidth = (int)(activity.getScreenWidth() * 0.45F);
            
        	bindRow((Grade)items.get(index), prLinearLayout, prTextView, leftButton, rightButton, textWidth);
        	
        	// The second slot is bound only when the layout has one; it is hidden first so a
        	// missing partner leaves it blank.
        	if ((TextView) convertView.findViewById(ViewIds.tv_grade_second) != null) {
                prTextView = (TextView) convertView.findViewById(ViewIds.tv_grade_second);
                leftButton = (LinearLayout) convertView.findViewById(ViewIds.ll_share_second);
                rightButton = (LinearLayout) convertView.findViewById(ViewIds.ll_reset_second);
        		prLinearLayout = (LinearLayout) convertView.findViewById(ViewIds.ll_grade_second);
        		
        		prTextView.setVisibility(View.GONE);
        		leftButton.setVisibility(View.GONE);
        		rightButton.setVisibility(View.GONE);
				prLinearLayout.setVisibility(View.GONE);
        		
        		// index now points at the right-hand partner. On the last row of an odd count it
        		// equals items.size(), so the slot stays hidden.
        		index++;
        		
				if (index < items.size()) {
					// Only the outer layout is shown again here, because bindRow makes the text
					// and buttons visible itself.
					prLinearLayout.setVisibility(View.VISIBLE);
					bindRow((Grade)items.get(index), prLinearLayout, prTextView, leftButton, rightButton, textWidth);
				}
       	}
		}
		return convertView;
	}		
}
