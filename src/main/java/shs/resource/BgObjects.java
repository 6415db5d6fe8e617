package shs.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import shs.LoadingCanvas;
import shs.MyGameCanvas;

/**
 * One of the four objects of a level that the enemies hide behind. The sizes keep every enemy spot
 * that Enemy.reset puts around them on the screen.
 */
public class BgObjects {

    private MyGameCanvas GC;
    private Image mImg;
    private Sprite mSpr;

    public BgObjects(MyGameCanvas GC) {
        this.GC = GC;
    }

    /**
     * no picks the object's size, and no with levelNo its file
     * /res/items/bgobject/<levelNo>/<no>.png.
     */
    public void load(int no, int levelNo) {
        try {
            int objX = 0;
            int objY = 0;
            if (no == 0) {
                objX = (int) (GC.ScreenW * (3.0 / 8.0));
                objY = (int) (GC.ScreenH * (3.0 / 8.0));
            } else if (no == 1) {
                objX = (int) (GC.ScreenW * (3.0 / 8.0));
                objY = (int) (GC.ScreenH * (1.0 / 4.0));
            } else if (no == 2) {
                objX = (int) (GC.ScreenW * (1.0 / 2.0));
                objY = (int) (GC.ScreenH * (1.0 / 8.0));
            } else if (no == 3) {
                objX = (int) (GC.ScreenW * (3.0 / 4.0));
                objY = (int) (GC.ScreenH * (1.0 / 4.0));
            }
            mImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/bgobject/" + levelNo + "/" + no + ".png"), objX, objY);
        } catch (Exception e) {
            System.out.println("Exception in loading BgObjects " + e);
        }
    }

    public void createSprite() {
        mSpr = new Sprite(mImg);
    }

    public Sprite getSprite() {
        return mSpr;
    }

    public void setPosition(int x, int y) {
        mSpr.setPosition(x, y);
    }

    public void draw(Graphics g) {
        mSpr.paint(g);
    }
}
