/*
 * Timer task that runs one game step and score update, then repaints the game canvas even when
 * that step throws.
 */
package shs;

import java.util.TimerTask;

class GameAnimation extends TimerTask 
{
	MyGameCanvas gc;
	public GameAnimation(MyGameCanvas GC) 
	{
		gc=GC;
	}
	
    public void run() 
    {
    	
    		try
    		{
    			gc.AIOfGame();
    			gc.setScore();
    		}
    		catch (Exception e)
    		{
    			System.out.println("Exception in AI OF GAME "+e);
    		}
    
    	gc.repaint();
	   
	
  }
}
