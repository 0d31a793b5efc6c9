/*
 * Builds the game's options menu from views in an existing layout: a movable root panel, a help
 * button, and two stacked button groups (player number and game type), each wrapped in an
 * ExpandableList. A group click while the root panel is open brings that button to the front,
 * collapses the other sub-menu and toggles its own, then fires onUpdateGameMode once the list
 * reports collapsed. getGameMode reads the topmost visible child of each group to choose the mode
 * and its option number. disapear collapses the root panel and every sub-menu.
 */
package com.elredor.chwaziApp;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elredor.views.ExpandableList;
import com.elredor.views.MovableView;
import com.elredor.views.Util;

import java.util.ArrayList;

public class ChwaziMenu
{
	
	ImageView btnHelp;
	
	MovableView rootMenu;
	Runnable onUpdateGameMode;
	Runnable onRequestHelp;
	
	public static String TAG = "ChwaziMenu";
	
	View rootView;
	int dpi = DisplayMetrics.DENSITY_DEFAULT;
	Activity activity;
	
	ArrayList<ExpandableList> toColapse;
	ArrayList<View> btnSharings;
	
	RelativeLayout groupNumber;
	ArrayList<ImageView> btnNumbers;
	ExpandableList expandableNumberSubMenu;
	ImageView btnNumberOne;
	
	RelativeLayout groupType;
	ImageView btnTypeFinger;
	ImageView btnTypeGroup;
	ArrayList<ImageView> btnTypes;
	ExpandableList expandableTypeSubMenu;

	RelativeLayout groupShare;
	View btnShare;
	ExpandableList expandableShareSubMenu;
	
	/**
	 * Clicks are ignored while the root panel is collapsed. Moving the clicked button to the end
	 * of the child list is what makes getSelectedView treat it as the chosen option later.
	 */
	View.OnClickListener onGroupNumberClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View btn)
		{
			if (menuEnabled())
			{
				groupNumber.bringChildToFront(btn);
			
				colapseSubMenus(expandableNumberSubMenu);
				expandableNumberSubMenu.toggle(200);
				
				if (expandableNumberSubMenu.isColapsed())
					updateGameMode();
				
			}
		}
	};
	
	View.OnClickListener onGroupTypeClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View btn)
		{
			if (menuEnabled())
			{
				groupType.bringChildToFront(btn);
				
				colapseSubMenus(expandableTypeSubMenu);
				expandableTypeSubMenu.toggle(200);
				
				if (expandableTypeSubMenu.isColapsed())
					updateGameMode();
			}
		}
	};
	

	View.OnClickListener onHelpClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg)
		{
			if (onRequestHelp != null)
				onRequestHelp.run();
			
		}
	};
    
    
	/**
	 * The dp sizes (50, 47, 36) are converted to pixels with the given dpi for the slide
	 * distances. Every looked-up id must exist in rootView.
	 */
	public ChwaziMenu(Activity activity, View rootView, int dpi)
	{
		this.activity = activity;
		this.dpi = dpi;  
		this.rootView = rootView;
		
		// General buttons
		rootMenu = new MovableView(rootView, Util.convertToPixel(dpi, 50), MovableView.Orientation.Vertical);
		
        
        
		btnHelp = (ImageView) rootView.findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(onHelpClick);
		
		toColapse = new ArrayList<ExpandableList>();
		
		//Menu de Grupo de Números
		{
			groupNumber = (RelativeLayout) rootView.findViewById(R.id.groupNumber);
			
			expandableNumberSubMenu = new ExpandableList(groupNumber, Util.convertToPixel(dpi, 47), ExpandableList.Orientation.Vertical);
			toColapse.add(expandableNumberSubMenu);
			
			btnNumbers = new ArrayList<ImageView>();
			btnNumbers.add((ImageView) groupNumber.findViewById(R.id.btnNumber1));
			btnNumbers.add((ImageView) groupNumber.findViewById(R.id.btnNumber2));
			btnNumbers.add((ImageView) groupNumber.findViewById(R.id.btnNumber3));
			btnNumbers.add((ImageView) groupNumber.findViewById(R.id.btnNumber4));
			btnNumbers.add((ImageView) groupNumber.findViewById(R.id.btnNumber5));
			
			btnNumberOne = btnNumbers.get(0);
			
			// Walking backwards and bringing each button to the front leaves the children ordered
			// 5,4,3,2,1, with button 1 last and therefore selected at start.
			for (int i = btnNumbers.size() - 1; i >= 0; i--)
			{
				View v = btnNumbers.get(i);
				groupNumber.bringChildToFront(v);
				
				v.setOnClickListener(onGroupNumberClick);
			}
			
			groupNumber.bringChildToFront(btnNumbers.get(0));
		}
		
		//Menu de Grupo de Tipo
		{
			groupType = (RelativeLayout) rootView.findViewById(R.id.groupType);
			
			expandableTypeSubMenu = new ExpandableList(groupType, Util.convertToPixel(dpi, 36), ExpandableList.Orientation.Vertical);
			toColapse.add(expandableTypeSubMenu);
			
			btnTypes = new ArrayList<ImageView>();
			btnTypeFinger = (ImageView) groupType.findViewById(R.id.btnTypeFinger);
			btnTypes.add(btnTypeFinger);
			btnTypeGroup = (ImageView) groupType.findViewById(R.id.btnTypeGroup);
			btnTypes.add(btnTypeGroup);
			
			for (int i = btnTypes.size() - 1; i >= 0; i--)
			{
				View v = btnTypes.get(i);
				groupType.bringChildToFront(v);
				
				v.setOnClickListener(onGroupTypeClick);
			}
			
			// The finger type starts as the selected mode.
			groupType.bringChildToFront(btnTypeFinger);
		}
	}

	public void appear()
	{
		Log.i(TAG, "appear");
		rootMenu.expand(250);
	}
	
	public void disapear()
	{
		Log.i(TAG, "disapear");
		rootMenu.colapse(400);
		colapseSubMenus(null);
	}
	
	/**
	 * Sub-menus are matched by reference. Passing null collapses every open sub-menu.
	 */
	public void colapseSubMenus(ExpandableList avoidThis)
	{
		for (ExpandableList el : toColapse)
		{
			if (!el.isColapsed() && el != avoidThis)
			{
				el.colapse(300);
			}
		}
	}

	public boolean menuEnabled()
	{
		return !rootMenu.isColapsed();
	}
	
	private void updateGameMode()
	{
		Log.i(TAG, "Updating Game Mode");
		if (onUpdateGameMode != null)
			onUpdateGameMode.run();
	}

	/**
	 * The last child that is not GONE counts as selected, because bringChildToFront moves a child
	 * to the end. Returns null when the group has no such child.
	 */
	private View getSelectedView(RelativeLayout root)
	{
		View testingView = null;
		for (int i = root.getChildCount() - 1; i >= 0; i--)
		{
			testingView = root.getChildAt(i);
			if (testingView.getVisibility() != View.GONE)
			{
				break;
			}
			else
			{
				testingView = null;
			}
		}
		return testingView;
	}
	
	/**
	 * lastResModeId starts at 0, and generated resource ids are nonzero, so the first call always
	 * builds a mode.
	 */
	GameMode lastGameMode = null;
	int lastResModeId = 0;
	int lastOptionNumber = 0;

	/**
	 * A new mode object is created only when the selected type id changes. Otherwise the previous
	 * instance is reused and only its option number is refreshed. An unknown id falls back to
	 * ModeFingers.
	 */
	public GameMode getGameMode(ChwaziGame game)
	{
		int resModeId = getSelectedView(groupType).getId();
		GameMode gameMode = null;
		
		//Pega o modo de jogo e as opções
		if (lastResModeId != resModeId)
		{
			if (resModeId == R.id.btnTypeFinger)
			{
				gameMode = new ModeFingers(game);
			}
			else if (resModeId == R.id.btnTypeGroup)
			{
				gameMode = new ModeGroups(game);
			}
			else
			{
				gameMode = new ModeFingers(game);
			}
		}
		else
		{
			gameMode = lastGameMode;
		}
		lastResModeId = resModeId;
		
		
		// Ajusta tipos e o botão 1 do modo group
        int numberOneIndex = groupNumber.indexOfChild(btnNumberOne);
		
		// In group mode the "1" button is removed from the number group. In other modes it is made
		// visible again and inserted just below the top child, so the current selection stays on
		// top.
		if (gameMode instanceof ModeGroups)
		{
			if (numberOneIndex >= 0)
			{
				groupNumber.bringChildToFront(getSelectedView(groupNumber));
				groupNumber.removeView(btnNumberOne);
				groupNumber.postInvalidate();
			}
		}
		else
		{
			if (numberOneIndex < 0)
			{
                btnNumberOne.setVisibility(View.VISIBLE);
				groupNumber.addView(btnNumberOne, groupNumber.getChildCount() - 1);
			}
		}
		
		// optionNumber is the 1-based position of the selected button in btnNumbers. For example,
		// btnNumber3 on top gives 3. With no match the loop ends at 6.
		int resOptionId = getSelectedView(groupNumber).getId();
		int optionNumber = 1;
		for (ImageView btnNumberTest : btnNumbers)
		{
			if (btnNumberTest.getId() == resOptionId)
			{
				break;
			}
			else
				optionNumber++;
		}
		gameMode.setOptionNumber(optionNumber);
		
		lastGameMode = gameMode;
		
		//Ajusta o botão Finger
		
		if (optionNumber > 1)
		{
			btnTypeFinger.setImageResource(R.string.ic_tfingers);
			if (lastOptionNumber == 1)
			{
				btnTypeFinger.invalidate();
			}
		}
		else
		{
			btnTypeFinger.setImageResource(R.string.ic_tfinger);
			if (lastOptionNumber != 1)
			{
				btnTypeFinger.invalidate();
			}
		}
		
		lastOptionNumber = optionNumber;
		
		return gameMode;
	}
}
