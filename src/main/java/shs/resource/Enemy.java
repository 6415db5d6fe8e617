/*
 * Animates one enemy sprite, cut from a 15-frame strip, through three phases: turning, firing and
 * dying, with repeatFrame called once per tick. The calls run in this order: load scales the strip
 * for a layout number 0–4, createSprite cuts it into frames, reset works out that layout's
 * candidate spots, and activate shows a hidden enemy at one spot picked at random. repeatFrame
 * tells the phases apart only by the length of the current frame sequence (3, 5 or 12). During
 * firing it plays a sound and calls activateBloodBlink; at the end of dying it clears the static
 * activateEnemy flag and calls checkLevelNo.
 */
package shs.resource;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import shs.LoadingCanvas;
import shs.MyGameCanvas;

public class Enemy {

    private MyGameCanvas GC;
    private Image mImg;
    private Sprite mSpr;
    /**
     * These are raw strip frames for the turn, fire and death phases. repeatFrame recognises each
     * one by its length, so changing a length means changing the checks there too.
     */
    private int[] rotateSeq = {0, 1, 2};
    private int[] fireSeq = {2, 3, 2, 2, 2};
    private int[] dieSeq = {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 14};
    private int mTotalFrame;
    /**
     * Counts the ticks spent holding the last entry of the turn or death phase, and is cleared on
     * every phase change.
     */
    private int mCounter;
    /**
     * Has one row per layout number 0–4, with 1, 2, 2, 3 and 3 candidate spots. reset fills a row
     * and setRandomPosition reads it.
     */
    private int[][] mPositionX = {{0}, {0, 0}, {0, 0}, {0, 0, 0}, {0, 0, 0}};
    private int[][] mPositionY = {{0}, {0, 0}, {0, 0}, {0, 0, 0}, {0, 0, 0}};
    private Random mRand;
    private int mRandNo;

    public Enemy(MyGameCanvas GC) {
        this.GC = GC;
        mTotalFrame = 15;
        mRand = new Random();
    }

    /**
     * Each per-frame size is truncated to an int before it is multiplied by 15, so the requested
     * strip width is an exact multiple of the frame count. Any other no requests zero width and
     * height.
     */
    public void load(int no) {
        try {
            int TempX = 0, TempY = 0;
            // width covers all frames of the strip, height a single frame
            if (no == 0) {
                // On a 240-pixel-wide screen, one frame is (int) 45.0 = 45 pixels, so the strip is
                // 675 pixels wide.
                TempX = mTotalFrame * (int) (GC.ScreenW * (3.0 / 16.0));
                TempY = (int) (GC.ScreenH * (5.0 / 12.0));
            } else if (no == 1) {
                TempX = mTotalFrame * (int) (GC.ScreenW * (13.0 / 64.0));
                TempY = (int) (GC.ScreenH * (53.0 / 120.0));
            } else if (no == 2) {
                TempX = mTotalFrame * (int) (GC.ScreenW * (9.0 / 64.0));
                TempY = (int) (GC.ScreenH * (3.0 / 12.0));
            } else if (no == 3) {
                TempX = mTotalFrame * (int) (GC.ScreenW * (1.0 / 4.0));
                TempY = (int) (GC.ScreenH * (119.0 / 240.0));
            } else if (no == 4) {
                TempX = mTotalFrame * (int) (GC.ScreenW * (7.0 / 64.0));
                TempY = (int) (GC.ScreenH * (5.0 / 24.0));
            }
            // On any exception the error is only printed and mImg keeps its earlier value, which
            // is null before the first successful load.
            mImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/enemy/test.png"), TempX, TempY);
        } catch (Exception e) {
            System.out.println("Exception loading Bomb " + e);
        }
    }

    /**
     * Reads mSpr's frame size, so createSprite must run first. For no 0–3, obj must hold entry no.
     * Only row no is rewritten, and a no outside 0–4 changes nothing.
     */
    public void reset(int no, BgObjects[] obj) {
        switch (no) {
            case 0:
                // The single spot sits near the object's bottom centre: a full enemy width left of
                // centre plus 15, and raised a sixteenth of the screen above the object's bottom
                // edge.
                mPositionX[0][0] = (obj[0].getSprite().getX()
                        + obj[0].getSprite().getWidth() / 2 - mSpr.getWidth() + 15);
                mPositionY[0][0] = obj[0].getSprite().getY()
                        + obj[0].getSprite().getHeight() - mSpr.getHeight() - (GC.ScreenH / 16);
                break;
            case 1:
                // Both spots rest on the object's bottom edge. The first is centred on the object;
                // the second starts at its centre.
                mPositionX[1][0] = obj[1].getSprite().getX()
                        + obj[1].getSprite().getWidth() / 2 - (mSpr.getWidth() / 2);
                mPositionY[1][0] = obj[1].getSprite().getY() + obj[1].getSprite().getHeight()
                        - mSpr.getHeight();

                mPositionX[1][1] = obj[1].getSprite().getX()
                        + obj[1].getSprite().getWidth() / 2;
                mPositionY[1][1] = obj[1].getSprite().getY() + obj[1].getSprite().getHeight()
                        - mSpr.getHeight();
                break;
            case 2:
                mPositionX[2][0] = obj[2].getSprite().getX() + obj[2].getSprite().getWidth() / 2
                        - (mSpr.getWidth() / 2);
                mPositionY[2][0] = (obj[2].getSprite().getY()
                        + obj[2].getSprite().getHeight() / 8) - mSpr.getHeight();

                // This second spot depends only on screen and enemy size.
                mPositionX[2][1] = GC.ScreenW / 8;
                mPositionY[2][1] = (GC.ScreenH / 2) - (3 * mSpr.getHeight() / 4);
                break;
            case 3:
                // All three spots stand on the object's horizontal midline. Their left edges sit
                // at the centre, half a width left of it, and half a width right of it.
                mPositionX[3][0] = obj[3].getSprite().getX() + obj[3].getSprite().getWidth() / 2;
                mPositionY[3][0] = obj[3].getSprite().getY() + obj[3].getSprite().getHeight() / 2
                        - mSpr.getHeight();

                mPositionX[3][1] = obj[3].getSprite().getX() + obj[3].getSprite().getWidth() / 2
                        - (mSpr.getWidth() / 2);
                mPositionY[3][1] = obj[3].getSprite().getY() + obj[3].getSprite().getHeight() / 2
                        - mSpr.getHeight();

                mPositionX[3][2] = obj[3].getSprite().getX() + obj[3].getSprite().getWidth() / 2
                        + (mSpr.getWidth() / 2);
                mPositionY[3][2] = obj[3].getSprite().getY() + obj[3].getSprite().getHeight() / 2
                        - mSpr.getHeight();
                break;
            case 4:
                // These spots ignore obj. They sit 1, 2 and 4 enemy widths to the right of an
                // eighth of the screen width.
                mPositionX[4][0] = (GC.ScreenW / 8) + mSpr.getWidth();
                mPositionY[4][0] = (GC.ScreenH / 16) - (mSpr.getHeight() / 4);

                mPositionX[4][1] = (GC.ScreenW / 8) + (2 * mSpr.getWidth());
                mPositionY[4][1] = (GC.ScreenH / 16) + (GC.ScreenH / 12) - (mSpr.getHeight() / 2);

                mPositionX[4][2] = (GC.ScreenW / 8) + (4 * mSpr.getWidth());
                mPositionY[4][2] = (3 * GC.ScreenH / 16) - (mSpr.getHeight() / 2);

                break;
        }
    }

    public void setRandomPosition(int no) {// 0 = 0, 1 = 0 - 1, 2 = 0 - 1, 3 = 0 - 2, 4 = 0 - 2
        // A no outside 0–4 leaves the sprite where it was.
        switch (no) {
            case 0:
                mSpr.setPosition(mPositionX[no][0], mPositionY[no][0]);
                break;
            case 1:
            case 2:
                // nextInt(2) gives 0 or 1 with equal chance, so each of the two spots is equally
                // likely. nextInt(3) below gives 0–2.
                mRandNo = mRand.nextInt(2);
                mSpr.setPosition(mPositionX[no][mRandNo], mPositionY[no][mRandNo]);
                break;
            case 3:
            case 4:
                mRandNo = mRand.nextInt(3);
                mSpr.setPosition(mPositionX[no][mRandNo], mPositionY[no][mRandNo]);
                break;
            default:
                break;
        }
    }

    public void createSprite() {
        // A new Sprite is visible and uses the default sequence of all 15 frames, which matches no
        // length in repeatFrame, and activate acts only once the sprite has been hidden.
        mSpr = new Sprite(mImg, mImg.getWidth() / mTotalFrame, mImg.getHeight());
    }

    public void repeatFrame() {
        if (mSpr.isVisible()) {
            // getFrame returns the index within the current sequence, not the strip frame. The
            // turn phase steps to index 2, holds there for three ticks, then switches to fire, and
            // setFrameSequence restarts at index 0.
            if (mSpr.getFrameSequenceLength() == 3) {
                if (mSpr.getFrame() == 2) {
                    mCounter += 1;
                    if (mCounter >= 3) {
                        mSpr.setFrameSequence(fireSeq);
                        mCounter = 0;
                    }
                } else {
                    mSpr.nextFrame();
                }
            } else if (mSpr.getFrameSequenceLength() == 5) {
                // The fire phase wraps through its five entries. Index 1 (strip frame 3) fires
                // once every five ticks. While the sprite is visible, only setDiedSeq ends this
                // phase within this class.
                mSpr.nextFrame();
                if (mSpr.getFrame() == 1) {
                    GC.playSound(Sound.ENEMY_GUN);
                    GC.activateBloodBlink();
                }
            } else if (mSpr.getFrameSequenceLength() == 12) {
                // The death phase runs to index 11. On the first tick there it reports the kill
                // once; on the tenth it hides the sprite and restores the turn sequence, so the
                // last frame shows for ten ticks.
                if (mSpr.getFrame() == 11) {
                    mCounter += 1;
                    if (mCounter == 1) {
                        MyGameCanvas.activateEnemy = false;
                        GC.checkLevelNo();
                    } else if (mCounter >= 10) {
                        mCounter = 0;
                        mSpr.setVisible(false);
                        mSpr.setFrameSequence(rotateSeq);
                    }
                } else {
                    mSpr.nextFrame();
                }
            }
        }
    }

    public Sprite getSprite() {
        return mSpr;
    }

    public void setDiedSeq() {
        mSpr.setFrameSequence(dieSeq);
        // A partial turn count of 2 would skip the mCounter == 1 report, so the count restarts
        // from zero here.
        mCounter = 0;
    }

    /**
     * Does nothing while the sprite is visible, so a live enemy is neither moved nor restarted. If
     * reset has not run for this no, the chosen spot is (0, 0).
     */
    public void activate(int no) {
        if (!mSpr.isVisible()) {
            mSpr.setVisible(true);
            mSpr.setFrameSequence(rotateSeq);
            setRandomPosition(no);
        }
    }

    public void draw(Graphics g) {
        mSpr.paint(g);
    }
}
