/*
 * Loads the image named after number no, scaled to a screen fraction chosen by no, and wraps it in
 * a single-frame sprite. The canvas places it with setPosition and paints it with draw.
 */
package shs.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import shs.LoadingCanvas;
import shs.MyGameCanvas;

public class Player {

    private MyGameCanvas GC;
    private Image mImg;
    private Sprite mSpr;

    public Player(MyGameCanvas GC) {
        this.GC = GC;
    }

    public void load(int no) {
        try {
            int playerX = 0;
            int playerY = 0;
            // Each no 0–2 has its own fractions, so no 1 on a 240 by 320 screen gives 120 by 121.
            // Any other no still reads its numbered file but asks for zero width and height.
            if (no == 0) {
                playerX = (int) (GC.ScreenW * (9.0 / 160.0));
                playerY = (int) (GC.ScreenH * (3.0 / 40.0));
            } else if (no == 1) {
                playerX = (int) (GC.ScreenW * (161.0 / 320.0));
                playerY = (int) (GC.ScreenH * (91.0 / 240.0));
            } else if (no == 2) {
                playerX = (int) (GC.ScreenW * (33.0 / 160.0));
                playerY = (int) (GC.ScreenH * (73.0 / 240.0));
            }
            mImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/player/" + no + ".png"), playerX, playerY);
        } catch (Exception e) {
            System.out.println("Exception in loading Player " + e);
        }
    }

    public void createSprite() {
        // The whole image is one frame. This needs a successful load, because mImg stays null
        // otherwise.
        mSpr = new Sprite(Image.createImage(mImg), mImg.getWidth(), mImg.getHeight());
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
