/*
 * Shows a dialog tutorial whose pages are split into groups, and each group is reached through one
 * menu button. The pager sees all groups flattened in order into one page list. pageSelected maps
 * a flat page index back to a group and a position inside it, which drives the circle indicator
 * and the sliding menu indicator. selectMenuItem does the reverse, turning a group number into
 * that group's first flat index. currentMenuItem is shared by both paths so that clicking the menu
 * item that is already current does nothing.
 */
package com.elredor.chwaziApp;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elredor.views.CirclesIndicatorController;
import com.elredor.views.GIFView;
import com.elredor.views.MarginAndWidthAnimation;

import java.util.ArrayList;

/**
 * Suppresses the lint check against fragments that keep non-default constructors, which
 * DrawableFragment and GifFragment both declare.
 */
@SuppressLint("ValidFragment")
public class ChwaziTutorial extends DialogFragment {
	
	static public String TAG = "ChwaziTutorial";
	/**
	 * An ordered set of pages that belong to one menu item, so it also sets how many circles the
	 * indicator shows.
	 */
	static class PagesGroup{
		public ArrayList<BaseFragment> views = new ArrayList<>();
	}
	ArrayList<PagesGroup> pagesGroups = new ArrayList<>();
	
	ViewPager pager;
	CirclesIndicatorController circleIndicator;
	LinearLayout circleIndicatorRoot;
	private DialogInterface.OnCancelListener onCancel;
	
	public void setOnDismissListner(DialogInterface.OnCancelListener listner){
		onCancel = listner;
	}
	
	LinearLayout rootView;
	protected ViewPager.OnPageChangeListener onPageChangeListner = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int index) {
			pageSelected(index);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Passes the dismissal to the listener set through setOnDismissListner before the default
		// dismiss handling runs.
		onCancel.onCancel(getDialog());
		super.onDismiss(dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.tutorial, container);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		pager = (ViewPager) rootView.findViewById(R.id.tutorialViewPager);
		
		Resources res = inflater.getContext().getResources();
		
		// Builds three groups of 3, 3 and 1 pages, so the pager holds 7 pages and the flat indices
		// 0–2, 3–5 and 6 belong to menu items 0, 1 and 2.
		PagesGroup views = new PagesGroup();
		// Creating page views
		
		Drawable t1_1 = res.getDrawable(R.drawable.chwazi_finger_1);
		Drawable t1_2 = res.getDrawable(R.drawable.chwazi_finger_2);
		Drawable t1_3 = res.getDrawable(R.drawable.chwazi_finger_3);
		
		Drawable t2_1 = res.getDrawable(R.drawable.chwazi_group_1);
		Drawable t2_2 = res.getDrawable(R.drawable.chwazi_group_2);
		Drawable t2_3 = res.getDrawable(R.drawable.chwazi_group_3);
		
		Drawable t3_1 = res.getDrawable(R.drawable.chwazi_tips_1);
		
		views.views.add(new DrawableFragment(t1_1));
		views.views.add(new DrawableFragment(t1_2));
		views.views.add(new DrawableFragment(t1_3));
		pagesGroups.add(views);
		
		views = new PagesGroup();
		views.views.add(new DrawableFragment(t2_1));
		views.views.add(new DrawableFragment(t2_2));
		views.views.add(new DrawableFragment(t2_3));
		pagesGroups.add(views);
	
		views = new PagesGroup();
		views.views.add(new DrawableFragment(t3_1));
		pagesGroups.add(views);
		
		menuRoot = (LinearLayout)rootView.findViewById(R.id.menuRoot);
		menuItens = new ArrayList<Button>();
		// Every child of menuRoot is cast to Button and its position becomes its menu index, so
		// the layout's children must all be buttons, in group order.
		for(int i = 0; i < menuRoot.getChildCount(); ++i){
			Button btn = (Button)menuRoot.getChildAt(i);
			btn.setOnClickListener(onMenuItemClick);
			menuItens.add(btn);
		}
		
		menuItemIndicator = rootView.findViewById(R.id.menuItemIndicator);
		
		final View listenView = menuItens.get(0);
		ViewTreeObserver vto = listenView.getViewTreeObserver(); 
		// Before the first layout the button's left and width are 0, so the indicator is placed
		// under item 0 without animation once layout has happened; removing the listener first
		// makes this run only once.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override 
		    public void onGlobalLayout() { 
		        listenView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        setMenuItemPosition(0, false);
		        
		    } 
		});
		
		circleIndicatorRoot = (LinearLayout)rootView.findViewById(R.id.circleIndicatorRoot);
		
		circleIndicator = new CirclesIndicatorController(circleIndicatorRoot,
				inflater.getContext().getResources().getDrawable(R.drawable.circle_indicator_white),
				inflater.getContext().getResources().getDrawable(R.drawable.circle_indicator_blue));
		
		
		// The circles start out for the first group, matching the pager's initial page 0.
		circleIndicator.setCircles(pagesGroups.get(0).views.size());
		circleIndicator.setPosition(0);
		
		pager.setAdapter(new TutorialPagerAdapter(getChildFragmentManager(), pagesGroups));
		pager.setOnPageChangeListener(onPageChangeListner);
		
		return rootView;
	}
	
	/**
	 * Walks the groups and adds up their sizes until the index falls inside one. For example,
	 * index 4 with sizes 3, 3, 1: the first group gives 4 >= 3, so the offset becomes 3 and the
	 * menu 1; then 4 < 6 gives relative index 1, so the indicator shows 3 circles with the second
	 * one lit.
	 */
	void pageSelected(int index){
		int currentPage = 0;
		int currentMenu = 0;
		for(PagesGroup pages : pagesGroups) {
			int thisSize = pages.views.size();
			if(index >= currentPage + thisSize){
				currentPage += pages.views.size();
				currentMenu++;
			}
			else{
				int relativeIndex = index - currentPage;
				circleIndicator.setCircles(pages.views.size());
				circleIndicator.setPosition(relativeIndex);
				// Lets the selected page react, for example by restarting an animation; the base
				// class does nothing here.
				pages.views.get(relativeIndex).onFragmentSelected();
				
				setMenuItemPosition(currentMenu, true);
				currentMenuItem = currentMenu;
				break;
			}
		}
	}
	
	
	LinearLayout menuRoot;
	ArrayList<Button> menuItens;
	View menuItemIndicator;
	
	View.OnClickListener onMenuItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			for(int i = 0; i < menuItens.size(); ++i){
				Button test = menuItens.get(i);
				if(test == v){
					selectMenuItem(i);
					break;
				}
			}
		}
	};
	
	int currentMenuItem = -1;

	/**
	 * Sums the sizes of the groups before the chosen one to get that group's first flat index, so
	 * item 2 with sizes 3, 3, 1 goes to page 6. Setting the pager then fires pageSelected, which
	 * repositions the indicators again.
	 */
	void selectMenuItem(int item){
		if(currentMenuItem == item)
			return;
		
		currentMenuItem = item;
		setMenuItemPosition(item, true);
		
		int viewPagerPageIndex = 0;
		int currentPageGroup = 0;
		for(PagesGroup group : pagesGroups){
			if(currentPageGroup == item)
				break;
			else{
				viewPagerPageIndex += group.views.size();
			}
			currentPageGroup++;
		}
		
		pager.setCurrentItem(viewPagerPageIndex);
	}
	
	/**
	 * Moves the indicator to the chosen button's left edge and width, either animated over 300 ms
	 * (kept after it ends through fill-after) or at once through new layout params.
	 */
	void setMenuItemPosition(int position, boolean withAnimation){
		
		if(position >= 0 && position < menuItens.size()){
			Button selectedButton = menuItens.get(position);
			
			int xMargin = selectedButton.getLeft();
			int width = selectedButton.getWidth();
			
			menuItemIndicator.clearAnimation();
			if(withAnimation){
				MarginAndWidthAnimation anim = new MarginAndWidthAnimation(menuItemIndicator, xMargin, 0, width);
				anim.setDuration(300);
				anim.setFillAfter(true);
				menuItemIndicator.startAnimation(anim);
			}
			else {
	            RelativeLayout.LayoutParams newParam = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
	            newParam.setMargins(xMargin, 0, 0, 0);
	            menuItemIndicator.setLayoutParams(newParam);
	        }
		}
		else{
			Log.e(TAG, "Impossible to achieve this menu item");
		}
	}
	
	/**
	 * Base for tutorial pages; pageSelected calls onFragmentSelected on whichever page becomes
	 * current.
	 */
	protected static class BaseFragment extends Fragment{
		public BaseFragment(){}
		
		public void onFragmentSelected(){}
	}
	
	protected static class GifFragment extends BaseFragment{
		GIFView rootView;
		int resource;
		
		public GifFragment(){}
		public GifFragment(int resource){
			this.resource = resource;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			rootView = new GIFView(inflater.getContext(), resource);
			rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			
			return rootView;
		}
		
		@Override
		public void onFragmentSelected() {
			// Restarts the GIF each time its page is selected; rootView only exists once
			// onCreateView has run.
			rootView.restart();
		}
	}
	
	public static class DrawableFragment extends BaseFragment{
		
		Drawable resource;

		/**
		 * The framework recreates fragments through this public no-argument constructor, which
		 * leaves the drawable unset.
		 */
		public DrawableFragment(){}
		
		public DrawableFragment(Drawable resource){
			this.resource = resource;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView rootView = new ImageView(inflater.getContext());
			
			// Fit-center scaling together with adjusted bounds keeps the drawable's aspect ratio
			// inside the page.
			rootView.setImageDrawable(resource);
			rootView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			rootView.setAdjustViewBounds(true);
			rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			return rootView;
		}
		
	}
	
	protected static class TutorialPagerAdapter extends FragmentPagerAdapter{

		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		
		public TutorialPagerAdapter(FragmentManager fm, ArrayList<PagesGroup> pageGroups){
	        super(fm);
	        // Adds the pages group by group in list order, so flat indices line up with the offset
	        // sums in pageSelected and selectMenuItem.
	        for(PagesGroup group : pageGroups){
		        pages.addAll(group.views);
		    }
	    }
		
		@Override
		public int getCount() {
			return pages == null ? 0 : pages.size();
		}

		@Override
		public Fragment getItem(int index) {
			return pages.get(index);
		}
		
	}
	
}
