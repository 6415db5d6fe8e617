/*
 * Shows the startup splash and loads images that later screens share. The constructor switches to
 * full screen, stores the real size in Constants, loads and scales the images, and starts a Timer
 * whose task repaints the canvas every 500 ms. Each paint advances TimerCount: early paints fill a
 * progress bar, later ones show the splash, and from the twelfth paint on a press prompt is added.
 * An OK key or a touch calls endTimer, which does nothing until TimerCount passes 11, then stops
 * the timer and asks the MIDlet to start the menu.
 */
package shs;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LoadingCanvas extends Canvas {

    TextWriter textWrite;
    Timer Loadingtimer;
    int screenH = Constants.CANVAS_HEIGHT;
    int screenW = Constants.CANVAS_WIDTH;
    /**
     * Half of the 100-pixel bar width, so the bar is centred.
     */
    int BottomRectStart = 50;
    int count = 0;
    int TimerCount = 0;
    int BottomRectBottomMargin = 80;
    /**
     * Added to count on each early paint; count*5 is the filled width, so five steps of 4 fill the
     * 100-pixel outline.
     */
    int IncreaseLoadingRect = 4;
    int TextBottomMargin = 70;
    Midlet AppMidlet;
    /**
     * Static so that other screens can draw the same back button after loading; HelpScreen places
     * it in the bottom-right corner.
     */
    public static Image mBack;
    boolean screen_size = true;
    private Image mTouchToContinue;
    private Image mLogo;
    private Image mSplash;
    public static Image pause;
    public static Sprite pauseSprite;


    /**
     * A size that differs from the one stored in Constants sets screen_size false, so paint shows
     * the orientation notice; a return to that size sets it true again.
     */
    protected void sizeChanged(int w, int h) {
        if (w != Constants.CANVAS_WIDTH || h != Constants.CANVAS_HEIGHT) {

            screen_size = false;
        }else{
            screen_size = true;
        }
    }
    public LoadingCanvas(Midlet m) {
        this.setFullScreenMode(true);
        screenH = getHeight();
        screenW = getWidth();
        // Records the full-screen size for other classes and for the size checks in sizeChanged
        // and the input handlers.
        Constants.CANVAS_WIDTH = screenW;
        Constants.CANVAS_HEIGHT = screenH;
        textWrite = new TextWriter();
        AppMidlet = m;
        LoadImage();
        startTimer();
    }

    void LoadImage() {
        try {
            // Sizes are fractions of the screen; on a 240x320 screen, for example, the logo
            // becomes 96x48.
            mLogo = scaleImage(Image.createImage("/res/logo.png"), (int) (screenW * (0.4)), (int) (screenH * (0.15)));
            mSplash = scaleImage(Image.createImage("/res/main.png"), screenW, screenH);
            mTouchToContinue = scaleImage(Image.createImage("/res/press.png"), (int) (screenW * (0.75)), (int) (screenH * (0.125)));
            mBack = scaleImage(Image.createImage("/res/back.png"), (int)(screenW*(0.14583333333333334)), (int)(screenH*(0.15625)));
            // Twice one eighth of the width, because the image holds two frames side by side.
            pause= scaleImage(Image.createImage("/res/pause.png"), 2*( (int)(screenW*(0.125))), (int)(screenH*(0.09375)));

            // Frame width is half the image width, which gives two frames; the sprite sits in the
            // bottom-left corner.
            pauseSprite= new Sprite(pause,pause.getWidth()/2,pause.getHeight());
            pauseSprite.setPosition(0, Constants.CANVAS_HEIGHT-pause.getHeight());
        } catch (Exception e) {
            // A failing load skips the loads after it and leaves those images null.
            System.out.println("Exception in Loading Canvas :::::  "+e);
        }
    }

    void startTimer() {
        // The guard keeps a second call from creating a second timer.
        if (Loadingtimer == null) {
            Loadingtimer = new Timer();
            Loadingtimer.schedule(new LoadingAnimation(this), 10L, 500L);
        }
    }

    void endTimer() {
        // Presses before the twelfth paint are ignored; at one paint per tick that is about 10 ms
        // + 11 x 500 ms, roughly 5.5 s.
        if (TimerCount > 11) {
            if (Loadingtimer != null) {
                Loadingtimer.cancel();
                Loadingtimer = null;
            }
            // Drops only the splash images; the static mBack, pause and pauseSprite stay for other
            // screens.
            mLogo = null;
            mSplash = null;
            mTouchToContinue = null;
            AppMidlet.StartMenuScreen();
        }
    }
    /**
     * Resizes with bilinear filtering in 1/16-pixel fixed point and returns an image with alpha.
     * Each output pixel blends up to four source neighbours around its mapped centre. Colours are
     * weighted by each neighbour's alpha, so fully transparent pixels add no colour, and the
     * output alpha is the weighted mean of the alphas.
     */
    public static Image scaleImage(Image original,
      int newWidth, int newHeight) {
    int[] rawInput = new int[original.getHeight()*original.getWidth()];
    original.getRGB(rawInput, 0, original.getWidth(), 0, 0,
      original.getWidth(), original.getHeight());

    int[] rawOutput = new int[newWidth*newHeight];

    // source x positions in 1/16 pixel steps, clamped to the image
    int oWidth = original.getWidth();
    int[] oX16 = new int[newWidth];
    int max = (oWidth - 1) << 4;
    for (int newX = 0; newX < newWidth; newX++) {
      // Equals 16 x ((newX + 0.5) * oWidth / newWidth - 0.5); scaling 4 wide to 2 gives 8 and 40,
      // that is source x 0.5 and 2.5.
      oX16[newX] = ((((newX << 1) + 1) * oWidth) << 3) / newWidth - 8;
      if (oX16[newX] < 0) {
        oX16[newX] = 0;
      } else if (oX16[newX] > max) {
        oX16[newX] = max;
      }
    }

    // source y positions in 1/16 pixel steps, clamped to the image
    int oHeight = original.getHeight();
    int[] oY16 = new int[newHeight];
    max = (oHeight - 1) << 4;
    for (int newY = 0; newY < newHeight; newY++) {
      oY16[newY] = ((((newY << 1) + 1) * oHeight) << 3) / newHeight - 8;
      if (oY16[newY] < 0) {
        oY16[newY] = 0;
      } else if (oY16[newY] > max) {
        oY16[newY] = max;
      }
    }

    int[] oX = new int[2];
    int[] oY = new int[2];
    int[] wX = new int[2];
    int[] wY = new int[2];
    for (int newY = 0; newY < newHeight; newY++) {
      oY[0] = oY16[newY] >>> 4;
      wY[1] = oY16[newY] & 0xf;
      wY[0] = 16 - wY[1];
      // With no fraction, the second row is the first, so the clamped last row never reads one row
      // past the edge.
      oY[1] = wY[1] == 0 ? oY[0] : oY[0] + 1;
      for (int newX = 0; newX < newWidth; newX++) {
        oX[0] = oX16[newX] >>> 4;
        wX[1] = oX16[newX] & 0xf;
        wX[0] = 16 - wX[1];
        oX[1] = wX[1] == 0 ? oX[0] : oX[0] + 1;

        int outWeight = 0;
        int outColorWeight = 0;
        int outAlpha = 0;
        int outRed = 0;
        int outGreen = 0;
        int outBlue = 0;
        // bilinear blend of the four neighbours, colours weighted by alpha
        for (int j = 0; j < 2; j++) {
          for (int i = 0; i < 2; i++) {
            // Zero-weight neighbours are skipped, so a whole-pixel position reads only one source
            // pixel.
            if (wY[j] != 0 && wX[i] != 0) {
              int w = wX[i] * wY[j];
              outWeight += w;
              int argb = rawInput[oX[i] + oY[j] * original.getWidth()];
              int a = argb >>> 24;
              if (a != 0) {
                // w is at most 256 and alpha at most 255, so each colour term stays under about 17
                // million and the four terms fit in an int.
                w = a * w;
                outColorWeight += w;
                int r = (argb & 0xff0000) >>> 16;
                int g = (argb & 0xff00) >>> 8;
                int b = argb & 0xff;
                outRed += w * r;
                outGreen += w * g;
                outBlue += w * b;
              }
            }
          }
        }
        // When every sampled pixel is fully transparent, the output stays 0 (transparent black),
        // and no division by zero happens.
        if (outColorWeight > 0) {
          outAlpha = outColorWeight / outWeight;
          outRed /= outColorWeight;
          outGreen /= outColorWeight;
          outBlue /= outColorWeight;
        }
        rawOutput[newX + newY * newWidth] = (outAlpha << 24) | (outRed << 16) | (outGreen << 8) | outBlue;
      }
    }
    return Image.createRGBImage(rawOutput, newWidth,
      newHeight, true);
  }
    public void paint(Graphics g) {
        // While the screen is turned, the message is shown and the splash waits.
        if (!screen_size) {
            showOrientationChange(g);
            return;
        }
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenW, screenH);
        g.drawImage(mLogo, screenW / 2, screenH / 2 - 2 * mLogo.getHeight(), Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 0, 0);
        // count is drawn before it grows, so the filled width goes 0, 20, 40, 60, 80 and then
        // stays at 100.
        g.fillRect(screenW / 2 - BottomRectStart, screenH - BottomRectBottomMargin, count * 5, 5);
        g.setColor(0, 0, 0);
        g.drawRect(screenW / 2 - BottomRectStart, screenH - BottomRectBottomMargin, 100, 5);
        textWrite.paint(g, "www.studio.example", screenW / 2, screenH - TextBottomMargin, 5, 6);

        if (TimerCount < 6) {
            if (count < 20) {
                count += IncreaseLoadingRect;
            }
        } else if (TimerCount < 11) {
            g.setColor(255, 0, 0);
            g.drawImage(scaleImage(mSplash, screenW, screenH), screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);

        } else if (TimerCount >= 11) {
            g.setColor(255, 0, 0);
            g.drawImage(scaleImage(mSplash, screenW, screenH), screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(mTouchToContinue, screenW / 2, screenH - mTouchToContinue.getHeight() + 10, Graphics.HCENTER | Graphics.VCENTER);
        }
        // Paints, not elapsed time, drive both the phases and the threshold in endTimer.
        TimerCount++;

    }

    private void showOrientationChange(Graphics g) {
        // Reads the current size rather than the stored one, because the screen has turned.
        int W = this.getWidth();
        int H = this.getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.setColor(255, 255, 255);

        g.drawString("screen orientation change", W / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", W / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", W / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }

    protected void pointerPressed(int x, int y) {
         // Exits the MIDlet when both stored dimensions differ from those in Constants.
         if (screenW != Constants.CANVAS_WIDTH && screenH != Constants.CANVAS_HEIGHT) {
            AppMidlet.notifyDestroyed();
        }
        if(x < screenW && y < screenH){
            // A touch marks the device as a touch phone before trying to leave the splash.
            Constants.touchPhone = true;
             endTimer();
        }
    }

    protected void keyPressed(int keyCode) {
   if (screenW != Constants.CANVAS_WIDTH && screenH != Constants.CANVAS_HEIGHT) {
            AppMidlet.notifyDestroyed();
        }
        if (keyCode == Constants.OK_KEY) {
           // The OK key marks the device as a non-touch phone.
           Constants.touchPhone = false;
              endTimer();
        }
    }

    public void mypaint() {
        repaint();
        // Blocks until the paint finishes, so each timer tick completes one paint and advances
        // TimerCount once.
        serviceRepaints();
    }
}
