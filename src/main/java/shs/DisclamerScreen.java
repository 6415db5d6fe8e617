package shs;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the wrapped disclaimer text between the two ad bars. OK, or most taps, opens the bottom ad
 * URL.
 */
public class DisclamerScreen {
	public MenuCanvas MC;
	int screenH = Constants.CANVAS_HEIGHT;
	int screenW = Constants.CANVAS_WIDTH;
	int Disclaimerj,Disclaimery;
	String DisclaimerText="This app is for fun and entertainment purpose only."+
	" The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the"+
	" information and advice contained within.";
	String Disclaimerarray[];
	Font DisclaimerFont =Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	int SelectedItem=1;
	int MaxItem=1;
	int selectedMenuMinValue;
	int selectedMenuMaxValue;
	boolean isAdsOn[]={true, true};
	int ReduceHeightBy=0;
	
	public DisclamerScreen(MenuCanvas G) 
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
		// The size is taken from the canvas every frame, not from the Constants values copied at
		// construction.
		screenH = MC.screenH;
		screenW = MC.screenW;
		g.setColor(255,255,255);
		// The text is rewrapped every frame, so it follows width changes.
		Disclaimerarray=HelpScreen.getTextRows(DisclaimerText, DisclaimerFont,
				screenW);
		
		// Each frame the text starts ReduceHeightBy px higher. While the last line runs past the
		// bottom ad area, the offset grows 5 px per frame. Once the last line ends on or above that
		// area, the offset jumps negative so the text re-enters from below. For example, with screenH
		// 200 and ads 30, the offset resets to -130 and the text restarts at y = 165 + 200/16.
		if(screenH<240){
			// small screens scroll the text inside a clip between the ad bars
			Disclaimery= MenuCanvas.AdsHeightDisplacement+5-ReduceHeightBy;
			Disclaimerj=0;
			
			g.setFont(DisclaimerFont);
			// The clip leaves a 5 px gap inside each ad bar. The setClip after the loop restores
			// the full clip so the bars and the back image are not cut off.
			g.setClip(0,MenuCanvas.AdsHeightDisplacement+5, screenW,screenH-(2*MenuCanvas.AdsHeightDisplacement)-10);			
			while(Disclaimerj<Disclaimerarray.length)
			{						
				g.drawString(Disclaimerarray[Disclaimerj], 2, Disclaimery+screenH/16, 0);
				Disclaimery += DisclaimerFont.getHeight();
				Disclaimerj++;
			}
			if((Disclaimery+DisclaimerFont.getHeight())>(screenH-MenuCanvas.AdsHeightDisplacement)){
				ReduceHeightBy+=5;
			}
			if((Disclaimery+DisclaimerFont.getHeight())<=(screenH-MenuCanvas.AdsHeightDisplacement)){
				ReduceHeightBy=-screenH+2*(MenuCanvas.AdsHeightDisplacement+5);
			}
			g.setClip(0, 0, screenW, screenH);
			
		}else{
			

			// Requires addImg to be non-null. Animation puts a placeholder there while no ad has
			// arrived.
			Disclaimery= MenuCanvas.addImg.getHeight()+5;
			Disclaimerj=0;
			
			g.setFont(DisclaimerFont);
			while(Disclaimerj<Disclaimerarray.length)
			{						
				g.drawString(Disclaimerarray[Disclaimerj], 2, Disclaimery+screenH/16, 0);
				Disclaimery += DisclaimerFont.getHeight();
				Disclaimerj++;
			}
			
		}
		
		drawAdd(g);
		drawBack(g);
		}
	/**
	 * Both bars are drawn whenever their images exist, because this screen has no selection.
	 */
	private void drawAdd(Graphics g){
		try{
			if(MenuCanvas.addImg!=null){
			
			{	
				g.setColor(246,234,46);
						g.fillRect(0, MenuCanvas.AdsHeightDisplacement, screenW, 2);
			}
			}
			if(MenuCanvas.addImg1!=null){
			
			{	
				g.setColor(246,234,46);
						g.fillRect(0, screenH-2-MenuCanvas.AdsHeightDisplacement, screenW, 2);
			}
			}
			}catch(Exception e){
				System.out.println("Exception drawAdd Disclaimer "+e);
			}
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
		
	}
	private void HandleDown() {
		
	}
	/**
	 * OK always opens the bottom ad URL, whatever was touched.
	 */
	private void HandleOKKey() 
	{
	
	  try {
	    MC.AppMidlet.platformRequest(MenuCanvas.addURL1);
	  }
	  catch (Exception ee)
	  {
	    System.out.println("Add");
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
	 * Only logs the touched region; it does not change the selection.
	 */
	void calculateSelectionitem(int x,int y){
		if(y<MenuCanvas.AdsHeightDisplacement){
			
			System.out.println("Top ADS");
		}
		else if(y>=(screenH-MenuCanvas.AdsHeightDisplacement)&&(x<(screenW-LoadingCanvas.mBack.getWidth()))){
			
			System.out.println("Bottom ADS");
			}
	}
	/**
	 * Except for the back-image corner, every matching branch sends OK, so each of those taps
	 * opens addURL1.
	 */
	protected void pointerPressed(int x, int y) {
		
		calculateSelectionitem(x,  y);
		if(x>(screenW-LoadingCanvas.mBack.getWidth())&&(y>(screenH-50))){
			MC.Currentscreen=MC.MScreen;
		}else if((x>0&&x<(screenW))&&(y>(screenH-MenuCanvas.AdsHeightDisplacement)&&y<(screenH-LoadingCanvas.mBack.getHeight()))){
			keyPressed(Constants.OK_KEY);
		}else if((x>0&&x<(screenW-LoadingCanvas.mBack.getWidth()))&&(y>(screenH-MenuCanvas.AdsHeightDisplacement)&&y<(screenH))){
			keyPressed(Constants.OK_KEY);
		}else if((x>0&&x<(screenW))&&((y>0)&&(y<MenuCanvas.addImg.getHeight()))){
		
			keyPressed(Constants.OK_KEY);
		}
	}
}
