/*
 * Timer task that repaints the menu canvas and fills any empty ad slot with the canvas's
 * placeholder image and address. Because adscount starts at 1, it asks for a new ad on every 25th
 * run.
 */
package shs;

import java.util.TimerTask;

class Animation extends TimerTask 
{
	MenuCanvas mc;
	int adscount=1;
	public Animation(MenuCanvas c)  
	{
		mc=c;
	}
    public void run() 
    {
	    mc.mypaint();
	    	
	    // fall back to the placeholder ad while none has been received
	    if((MenuCanvas.addImg==null)){
	    
	    		MenuCanvas.addImg=mc.tempImg;
	    		MenuCanvas.addURL="http://www.acmegames.example/";
	    	}
		if((MenuCanvas.addImg1==null)){
	    
	    		MenuCanvas.addImg1=mc.tempImg;
	    		MenuCanvas.addURL1="http://www.acmegames.example/";
	    	}
	    	
	    if(adscount%(25)==0){
	    	mc.getAd();
			adscount=0;
	    }
	    
	    	adscount++;
	    	}
    
  }
