/*
 * Loads a numbered level picture from /res/items/background, scales it to the canvas's ScreenW by
 * ScreenH, and paints it from the top-left corner so it fills the screen.
 */
package shs.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shs.LoadingCanvas;
import shs.MyGameCanvas;

/**
 * One level's background picture, scaled to the whole screen.
 */
public class Background {

    private MyGameCanvas GC;
    private Image mImg;

    public Background(MyGameCanvas GC) {
        this.GC = GC;
    }

    /**
     * A missing or unreadable file is only printed, so mImg keeps its earlier picture, or null
     * before any load succeeds.
     */
    public void load(int no) {
        try {
            mImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/background/" + no + ".png"), GC.ScreenW, GC.ScreenH);
        } catch (Exception e) {
            System.out.println("Exception in loading Background " + e);
        }
    }

    public void draw(Graphics g) {
        g.drawImage(mImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
