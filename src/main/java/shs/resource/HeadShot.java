/*
 * Holds a six-frame head-shot sprite scaled to the screen and hides it after a fixed number of
 * ticks. The order is load, then createSprite; deActivate is then called once per tick and counts
 * the ticks the sprite is visible.
 */
package shs.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import shs.LoadingCanvas;
import shs.MyGameCanvas;

public class HeadShot {

    private MyGameCanvas GC;
    private Image mImg;
    private Sprite mSpr;
    private int mFrameNo;
    private int mCounter;

    public HeadShot(MyGameCanvas canvas) {
        GC = canvas;
        mFrameNo = 6;
    }

    public void load() {
        try {
            // The frame width is truncated before it is multiplied by six. On a 240-pixel-wide
            // screen a frame is 41 pixels and the strip 246.
            int stripWidth = mFrameNo * (int) (GC.ScreenW * (11.0 / 64.0));
            int stripHeight = (int) (GC.ScreenH * 0.27083333333333337);
            mImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/enemy/headshot.png"), stripWidth, stripHeight);
        } catch (Exception e) {
            System.out.println("Exception in loading Background " + e);
        }
    }

    public void createSprite() {
        mSpr = new Sprite(Image.createImage(mImg), mImg.getWidth() / mFrameNo, mImg.getHeight());
    }

    public Sprite getSprite() {
        return mSpr;
    }

    public int getFrameNo() {
        return mFrameNo;
    }

    /**
     * Counts only while the sprite is visible. The 36th call hides it and clears the count, so the
     * next showing gets the full time.
     */
    public void deActivate() {
        if (mSpr.isVisible()) {
            mCounter += 1;
            if (mCounter > 35) {
                mCounter = 0;
                mSpr.setVisible(false);
            }
        }
    }

    public void draw(Graphics g) {
        mSpr.paint(g);
    }
}
