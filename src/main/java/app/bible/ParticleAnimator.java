/*
 * Plays a short particle burst between the screen positions of two records. animate creates four
 * image views over the activity content on first use; each view then pops in at a random spot
 * around the source record, spinning, fading in and growing. When its growth ends, it slides
 * toward the target record and hides. The same four views are kept and reused by later animate
 * calls, which restart their animations.
 */
package app.bible;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.quiz.BaseRecord;
import app.res.DrawableRes;

import java.util.List;

public class ParticleAnimator {
	private Activity activity;
	private java.util.List views;
	private int imageResId;
	
	public ParticleAnimator(Activity activity) {
		this.activity = activity;
		views = new java.util.ArrayList();
		imageResId = DrawableRes.particle;
	}

	private void animateViews(List views,final BaseRecord from,final BaseRecord to)  {
		if (views.size() == 0) {
			// Created at 0,0 with zero size, so they show nothing until popIn places them.
			views.add(createView(imageResId,0,0,0,0));
			views.add(createView(imageResId,0,0,0,0));
			views.add(createView(imageResId,0,0,0,0));
			views.add(createView(imageResId,0,0,0,0));
		}
		
		popIn((ImageView)views.get(0),from,to);
		popIn((ImageView)views.get(1),from,to);
		popIn((ImageView)views.get(2),from,to);
		popIn((ImageView)views.get(3),from,to);
	}

	protected ImageView layoutView(ImageView v,int left,int top,int width,int height) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
		params.leftMargin=left;
		params.topMargin=top;
		params.width=width;
		params.height=height;
		params.gravity=Gravity.LEFT+Gravity.TOP;
		v.setLayoutParams(params);
		v.requestLayout();
		v.setVisibility(View.VISIBLE);
		return v;
	}

	/**
	 * Adds the view straight to the activity's content area and positions it through FrameLayout
	 * margins with top-left gravity, so left and top are pixel offsets from that area's corner.
	 */
	protected ImageView createView(int id,int left,int top,int width,int height) {
		ImageView v = new ImageView(activity);
		v.setImageResource(id);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		activity.addContentView(v, layoutParams);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
		params.leftMargin=left;
		params.topMargin=top;
		params.width=width;
		params.height=height;
		params.gravity=Gravity.LEFT+Gravity.TOP;
		v.setLayoutParams(params);
		v.requestLayout();
		return v;
	}

	public void slideOut(final ImageView view,BaseRecord from,BaseRecord to) {
		// Moves by the difference between the records' positions; e.g. from (100,200) to (400,50)
		// shifts the view by (300,-150), so it keeps its random offset around the target. The view
		// is set to GONE when the slide ends.
		int x = to.getX()-from.getX();
		int y = to.getY()-from.getY();
		Animation animation = new TranslateAnimation(0,x,0,y);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		}); 

		view.startAnimation(animation);
	}
	
	public void animate(BaseRecord from,BaseRecord to) {
		animateViews(this.views, from, to);
	}

	public void popIn(final ImageView view,final BaseRecord from,final BaseRecord to) {
		
		// The view takes the source record's size and is shifted from its position by a random
		// amount minus half that size: if randomInt(100,0) returns 30 for a width of 100, the view
		// sits 20 px left of the source x.
		layoutView(view,from.getX()+(ButtonIcons.randomInt(from.getWidth(), 0)-from.getWidth()/2),from.getY()+(ButtonIcons.randomInt(from.getHeight(), 0)-from.getHeight()/2),from.getWidth(),from.getHeight());
		
		// Spins endlessly about the view's centre, one turn of the random angle every 300 ms; it
		// stops only when slideOut starts a new animation on the view.
		Animation previous = new RotateAnimation(0,ButtonIcons.randomInt(120, 100),Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		previous.setDuration(300);
		previous.setRepeatCount(Animation.INFINITE);
		previous.setFillAfter(true);
		

		
		Animation alpha = new AlphaAnimation(0.2f,1.0f);
		alpha.setDuration(1000);
		alpha.setFillAfter(true);
		

		// E.g. randomInt(800,500) returning 650 gives a final scale of 0.65, grown from zero about
		// the centre over 1000 ms.
		float scale = ButtonIcons.randomInt(800, 500)/1000f; 
		
		Animation animation = new ScaleAnimation(0,scale,0, scale, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animation.setDuration(1000);

		// The slide is chained from the end of the scale animation rather than the set's end,
		// since the rotation never ends.
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				slideOut(view,from,to);
			}
		}); 
		// false lets each animation keep its own interpolator; the alpha fill keeps the view fully
		// opaque once its 1 s fade is done.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(previous);
		animationSet.addAnimation(alpha);
		animationSet.addAnimation(animation);
		view.startAnimation(animationSet);
	}
}
