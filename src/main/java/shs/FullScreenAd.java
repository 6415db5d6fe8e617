/*
 * Shows a full-screen ad with a close button and fetches ads through GetAddsData, which reports
 * back via adsReceived. The constructor starts a thread that requests a banner every 10 s whenever
 * a slot is empty. LoadImage must run before draw or pointerPressed, since it loads the close
 * icons and corner anchors, and getRandomNo picks the corner. Opening or closing the ad switches
 * the menu canvas to its changeScreen.
 */
package shs;

import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class FullScreenAd implements AddsResponce
{
	private GetAddsData getAds;
	private MenuCanvas MC;
public	static Image addImg=null;
public	static Image addImg1=null;
	public static Image close,close1;
	private String addURL1="";
private	String addURL="";
	private Midlet aMidlet;
	private int SelectedMenu=1;
	private int ScreenW;
	private int ScreenH;
	private int mX[] = new int[4];
	private int mY[] = new int[4];
	private boolean screen_size=true;
	public static int GScreen=1;
	public static int RScreen=2;
	public static int FSAScreen=3;
	public static int CurrentScreen=FSAScreen;
	public static Random mRand;
	public static int mRandNo;
	public FullScreenAd(Midlet m,MenuCanvas tMC)
	{
		aMidlet = m;
		MC=tMC;
		ScreenW=tMC.screenW;
		mRand=new Random();
		ScreenH=tMC.screenH;
		getAds=new GetAddsData(aMidlet, Constants.MLID, ScreenW, ScreenH,this,
				Constants.AppStore,"true");
		getAdd();
		
	}
public void getAdd(){
	new Thread(new Runnable(){
	public  void run(){
		while(true){
			try{
				getAd();

				Thread.sleep(10000);
			
		}catch(Exception ee){
			
		}
		}
	}
	}).start();
		
		}

	public void getAd(){
		// adsReceived always clears addImg1, so after the first ad this keeps requesting on each
		// 10 s poll.
		if(addImg==null||addImg1==null){
			getAds.getAdsBannerInThread();
			}
		
	}
	public void LoadImage(int ScreenW,int ScreenH){
		this.ScreenH=ScreenH;
		this.ScreenW=ScreenW;
	try
		
		{
		
		close=LoadingCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close.png"), 25, 25);
		close1=LoadingCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close1.png"),25, 25);
		}
		catch (Exception ee)
		{
			System.out.println("Full Screen Ad Image Load Error "+ee);
		}
		
		
		// close button anchor points, one per screen corner
		mX[0]=mX[1]=0;
		mX[2]=mX[3]=ScreenW - close.getWidth();
		mY[0]=mY[2]=close.getHeight();
		mY[1]=mY[3] =(ScreenH - close.getHeight());
	}
	


	public static void getRandomNo() {
		// Non-touch phones always use corner 1. mRand is created by the constructor, which must
		// run first.
		if (Constants.touchPhone)
			mRandNo = mRand.nextInt(4);
		else 
			mRandNo=1;
		
	}
	public void draw(Graphics g)
	{
		try{
		g.drawImage(addImg, ScreenW/2, ScreenH/2,
				Graphics.HCENTER | Graphics.VCENTER);
		if (SelectedMenu == 1)
			g.drawImage(close1,mX[mRandNo] , mY[mRandNo],
					Graphics.LEFT | Graphics.BOTTOM);
		else
			g.drawImage(close, mX[mRandNo], mY[mRandNo], Graphics.LEFT | Graphics.BOTTOM);
		}catch(Exception e){
System.out.println("Exception in drawing full screen ads  - -  "+e);
		}
	}

	protected void keyPressed(int keyCode)
	{
		if(screen_size)
		{
		keyPressedMenu(keyCode);
		}
	}
	
	public void keyPressedMenu(int keyCode)
	{
		switch(keyCode)
		{
			
		case Constants.UP_KEY:
			HandleUp();
			break;
		case Constants.DOWN_KEY:
			HandleDown();
			break;
				
		default:
			// Any key other than up or down, soft keys included, acts as OK.
			HandleOKKey();
			
		}
		
	}
	public void HandleUp()
	{
		
		if(SelectedMenu==1)
		{
			SelectedMenu=2;
		}
		else
		{
			SelectedMenu=1;
		}
	}
	
	public void HandleDown()
	{
		if(SelectedMenu==1)
		{
			SelectedMenu=2;
		}
		else
		{
			SelectedMenu=1;
		}
		
	}
	
	public void HandleOKKey()
	{
		
		if(SelectedMenu==1)
		{
			OpenAd();
		}
		else
		{
			CancelAd();
		}
		
	}
	 public void pointerPressed(int x, int y) {
		 // The hit box spans one icon size either side of the anchor, 50x50 px for 25 px icons.
		 // Any other tap, or any tap while no ad is loaded, opens the ad.
		 if(addImg!=null&&x >= mX[mRandNo]-close.getWidth() && x <= mX[mRandNo]+close.getWidth()
					&& y >= mY[mRandNo]-close.getHeight() && y <= mY[mRandNo]+close.getHeight()){
			 CancelAd();
		 } else OpenAd();
		}

	 public void OpenAd()
	 {
		 try
		 {
			 // If the request throws, the screen is not switched and the selection is kept.
			 aMidlet.platformRequest(addURL);
			 MC.Currentscreen=MC.changeScreen;
			 SelectedMenu=1; 
		 }catch(ConnectionNotFoundException ex){System.out.println("Exception OpenAd "+ex);}
		
	 }
	 
	 public void CancelAd()
	 {
		 
		 MC.Currentscreen=MC.changeScreen;
		 SelectedMenu=1; 
	 }
	public void adsReceived(Vector addData) {
	// addImg1 is a staging slot: a new ad lands there only if the slot is empty. It then moves
	// into addImg/addURL and the slot is cleared, so addImg holds the latest ad.
	if(addImg1==null){
		addImg1 =(Image)addData.elementAt(0);
		addURL1 = (String) addData.elementAt(1);
		}
	if(addImg1!=null||addImg==null)
		{
		addImg =addImg1;
		addURL = addURL1; 
		addImg1 =null;
		addURL1 ="";
		}
	}
	
	public void adsReceivedError(int errorCode) {

	}
}
