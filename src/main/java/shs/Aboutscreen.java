/*
 * Draws the about screen on a menu canvas and handles its keys and taps. Selection indexes are 0
 * for the top ad bar, 1 for the privacy policy link and MaxItem+1 for the bottom ad bar. Up/down
 * keys and taps set the index, and the OK key opens the chosen address through the MIDlet. The
 * right soft key, or a tap on the back image, returns to the menu canvas's MScreen.
 */
package shs;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Aboutscreen {
	public MenuCanvas MC;
	int screenH = Constants.CANVAS_HEIGHT;
	int screenW = Constants.CANVAS_WIDTH;
	Font Aboutfont =Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Starts on the privacy link, index 1, so draw underlines the link until an ad bar is chosen.
	 */
	int SelectedItem=1;
	int MaxItem=1;
	int selectedMenuMinValue;
	int selectedMenuMaxValue;
	/**
	 * Flags for the top and bottom ad bars. selectedMenuMinMaxValue turns them into the range the
	 * selection wraps over, which is 0..2 while both are true.
	 */
	boolean isAdsOn[]={true, true};

	
	public Aboutscreen(MenuCanvas G) 
	{	
		MC = G;      
		selectedMenuMinMaxValue();
	}
	void selectedMenuMinMaxValue(){
		if(isAdsOn[0])
			selectedMenuMinValue=0;
			else
			selectedMenuMinValue=1;
		
		if(isAdsOn[1])
			selectedMenuMaxValue=MaxItem+1;
			else
			selectedMenuMaxValue=MaxItem;
		}
	void draw(Graphics g) 
	{
		g.setColor(255,255,255);
		g.setFont(Aboutfont);
		// Text rows sit at AdsHeightDisplacement+5+n*(fontHeight+5), and rows 1 and 2 stay blank.
		// With a 12 px font and a 30 px ad area, row 3 starts at y = 86.
		g.drawString("Super Sniper Hero", screenW/2, MenuCanvas.AdsHeightDisplacement+5+0*(Aboutfont.getHeight()+5), Graphics.HCENTER|Graphics.TOP );
		g.drawString("Version: 1.0.0", screenW/2, MenuCanvas.AdsHeightDisplacement+5+3*(Aboutfont.getHeight()+5),  Graphics.HCENTER|Graphics.TOP);
		g.drawString("Developed By:", screenW/2, MenuCanvas.AdsHeightDisplacement+5+4*(Aboutfont.getHeight()+5),  Graphics.HCENTER|Graphics.TOP);
		g.drawString("Acme Games", screenW/2, MenuCanvas.AdsHeightDisplacement+5+5*(Aboutfont.getHeight()+5),  Graphics.HCENTER|Graphics.TOP);
		
		drawHyperLink(g);
		drawAdd(g);
		drawBack(g);
		}
	private void drawHyperLink(Graphics g){
		g.setColor(255,255,255);
		g.drawString("Read Privacy policy", screenW/2, screenH-(Aboutfont.getHeight()+5)-MenuCanvas.AdsHeightDisplacement,  Graphics.HCENTER|Graphics.TOP);
	}
	private void drawAdd(Graphics g){
		try{
		// A yellow 2 px bar marks the chosen ad area. Otherwise the link is underlined in the
		// white left by drawHyperLink: with screenH 400, ads 30 and a 12 px font, the link's top
		// is at 353 and the underline at 365, right under its text.
		if(MenuCanvas.addImg!=null&&SelectedItem==0)
		{	
			g.setColor(246,234,46);
			g.fillRect(0, MenuCanvas.AdsHeightDisplacement, screenW, 2);
		}
		else if(MenuCanvas.addImg1!=null&&SelectedItem==MaxItem+1)
		{	
			g.setColor(246,234,46);
			g.fillRect(0, screenH-2-MenuCanvas.AdsHeightDisplacement, screenW, 2);
		}
		else{
			// underline the privacy policy link
			g.fillRect(screenW/2-Aboutfont.stringWidth("Read Privacy policy")/2, screenH-5-MenuCanvas.AdsHeightDisplacement, Aboutfont.stringWidth("Read Privacy policy"), 2 );
		}
		}catch(Exception e){}
		}
	void drawBack(Graphics g){
		g.drawImage(LoadingCanvas.mBack, screenW-LoadingCanvas.mBack.getWidth(), screenH-LoadingCanvas.mBack.getHeight(),  Graphics.TOP|Graphics.LEFT);
		
	}
	void loadImage(){
		
	}
	protected void keyPressed(int keyCode) {
		switch(keyCode) {
		case Constants.RIGHT_SOFT_KEY:
			HandleRight();
			break;
		case Constants.LEFT_SOFT_KEY:
			HandleLeft();
			break;
		case Constants.UP_KEY:
			HandleUp();
			break;
		case Constants.DOWN_KEY:
			HandleDown();
			break;
		case Constants.OK_KEY:
			HandleOKKey();
			break;
		default:
		}
	}
	private void HandleUp() {
		// Wraps past the range ends. From 0, up goes to -1 and then to selectedMenuMaxValue, 2;
		// HandleDown wraps 3 back to 0.
		SelectedItem--;
		if(SelectedItem<selectedMenuMinValue)
		SelectedItem=selectedMenuMaxValue;
	}
	private void HandleDown() {
		SelectedItem++;
		if(SelectedItem>selectedMenuMaxValue)
		SelectedItem=selectedMenuMinValue;
	}
	private void HandleOKKey() {
		if(SelectedItem==0)
		{
	    try {
	      MC.AppMidlet.platformRequest(MenuCanvas.addURL);
	    }
	    catch (Exception ee)
	    {
	      System.out.println("Add");
	    }
	  }
		else if(SelectedItem==1)
		{
	    try {
	      MC.AppMidlet.platformRequest(Constants.HyperLink);
	    }
	    catch (Exception ee)
	    {
	      System.out.println("Add");
	    }
	  }
		else if(SelectedItem==MaxItem+1)
		{
	    try {
	      MC.AppMidlet.platformRequest(MenuCanvas.addURL1);
	    }
	    catch (Exception ee)
	    {
	      System.out.println("Add");
	    }
	  }
	}
	private void HandleLeft() 
	{
	}
	private void HandleRight() 
	{
		MC.Currentscreen=MC.MScreen;
	}
	/**
	 * Maps a tap to a selection. A tap above the ad line gives 0, a tap below the bottom ad line
	 * left of the back image gives 2, and a tap in the row band just above the bottom ads gives 1.
	 * Other taps keep the current selection.
	 */
	void calculateSelectionitem(int x,int y){
		if(y<MenuCanvas.AdsHeightDisplacement){
			SelectedItem=0;
		}
		else if(y>(screenH-MenuCanvas.AdsHeightDisplacement)&&(x<(screenW-LoadingCanvas.mBack.getWidth()))){
			SelectedItem=2;
				
			}
		else if(y>=(screenH-MenuCanvas.AdsHeightDisplacement)-(Aboutfont.getHeight()+5)&&(y<(screenH-MenuCanvas.AdsHeightDisplacement))){
			SelectedItem=1;
		}
	}
	protected void pointerPressed(int x, int y) {
		
		calculateSelectionitem(x,  y);
		// The back-image corner is checked first, so a tap there leaves the screen instead of
		// opening an address. The other regions fire OK with the selection that
		// calculateSelectionitem just set.
		if(x>(screenW-LoadingCanvas.mBack.getWidth())&&(y>(screenH-50))){
			MC.Currentscreen=MC.MScreen;
		}else if((x>0&&x<(screenW))&&(y>(screenH-MenuCanvas.AdsHeightDisplacement)&&y<(screenH-LoadingCanvas.mBack.getHeight()))){
			keyPressed(Constants.OK_KEY);
		}else if((x>0&&x<(screenW-LoadingCanvas.mBack.getWidth()))&&(y>(screenH-MenuCanvas.AdsHeightDisplacement)&&y<(screenH))){
			keyPressed(Constants.OK_KEY);
		}else if((y>=(screenH-MenuCanvas.AdsHeightDisplacement)-(Aboutfont.getHeight()+5)&&y<(screenH-MenuCanvas.AdsHeightDisplacement))){
			keyPressed(Constants.OK_KEY);
		}
		else if((x>0&&x<(screenW))&&((y>0)&&(y<50))){
		
			keyPressed(Constants.OK_KEY);
		}
	}
}
