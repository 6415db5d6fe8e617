/*
 * Shows one image, loaded from any path and scaled to given fractions of the screen, either
 * through a sprite or drawn directly. The position lives in its own fields, so it can be set
 * before createSprite and is copied into the sprite when that sprite is made.
 */
package shs.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import shs.LoadingCanvas;
import shs.MyGameCanvas;

public class UseMe {

    MyGameCanvas GC;
    Image mImg;
    Sprite mSpr;
    private int x;
    private int y;

    public UseMe(MyGameCanvas GC) {
        this.GC = GC;
    }

    public void load(String path, float x, float y) {
        try {
            mImg = LoadingCanvas.scaleImage(Image.createImage(path), (int) (GC.ScreenW * x), (int) (GC.ScreenH * y));
        } catch (Exception e) {
            System.out.println("Exception in loading Use Me " + e);
        }
    }

    /**
     * Stores x and y even when no sprite exists yet, because draw falls back to them.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        if (mSpr != null) {
            mSpr.setPosition(x, y);
        }
    }

    public void createSprite() {
        mSpr = new Sprite(mImg);
        mSpr.setPosition(x, y);
    }

    public Sprite getSprite() {
        return mSpr;
    }

    public Image getImage() {
        return mImg;
    }

    public void draw(Graphics g) {
        if (mSpr != null) {
            mSpr.paint(g);
        } else {
            // Anchor 0 counts as top-left, so x and y mark the image's top-left corner.
            g.drawImage(mImg, x, y, 0);
        }
    }
}
