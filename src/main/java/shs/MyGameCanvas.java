/*
 * Runs the shooting-game screen. The constructor builds every background, scenery, player, enemy
 * and overlay object, loads and scales their images, creates sprites, places them and starts a
 * repeating timer task. setInitials then prepares a level. Play moves through shared flags:
 * gameReadyB shows the ready image until a tap or OK starts play, gameBeginB marks live play,
 * gamePauseB, nextLevelB and gameoverB halt it, and gameExitB shows the high-score screen.
 * mGameTimer is one counter reused by the ready delay, enemy spawning and the 40-step game-over
 * and next-level countdowns. Input handlers set held-direction flags, move the crosshair or fire,
 * while AIOfGame applies held directions each tick and paint layers everything through
 * gameDrawSection.
 */
package shs;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import shs.resource.Background;
import shs.resource.BgObjects;
import shs.resource.Enemy;
import shs.resource.HeadShot;
import shs.resource.Player;
import shs.resource.Sound;
import shs.resource.UseMe;

public class MyGameCanvas extends Canvas {

    Timer timerClass;
    /**
     * Height of the ad strip at the top and bottom edges. The constructor sets it to 35 for
     * screens up to 320 pixels tall and to 50 otherwise.
     */
    public static int AdsHeightDisplacement = 0;
    /**
     * Screen ids compared with CurrentScreen. paint draws the game only for GScreen, and
     * pointerReleased also accepts RScreen.
     */
    public static int GScreen = 1;
    public static int RScreen = 2;
    public static int FSAScreen = 3;
    public static int LScreen = 4;
    public static int CurrentScreen = GScreen;
    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    /**
     * Selection runs from selectedMenuMinValue 0, the top ad, through MaxMenuItem + 1, which is 2,
     * the bottom ad. A value of 1 means the game itself. The top ad is acted on only on the exit
     * screen.
     */
    private int selectedMenuMinValue, selectedMenuMaxValue, MaxMenuItem = 1;
    private int selectedMenu = 1;
    /**
     * False while the canvas size differs from the design size. paint then shows only a notice,
     * and keyPressed, keyReleased and pointerReleased do nothing.
     */
    private boolean screen_size = true;
    private int mMaxEnemy = 5, mMaxBg = 3, mMaxBgObj = 4, mMaxPlayerObj = 3;
    private Midlet AppMidlet;
    private Background[] gameBackground = new Background[mMaxBg];
    private BgObjects[] gameBgObject = new BgObjects[mMaxBgObj];
    private Player[] player = new Player[mMaxBgObj];
    private Enemy[] enemy = new Enemy[mMaxEnemy];
    private UseMe[] scoreBase = new UseMe[2];
    private UseMe gameOverObj, gamePauseObj, nextLevelObj;
    private HeadShot headShot;
    private Sound gameSound;
    /**
     * diedAniB[i] is set when enemy i is hit, so a second shot on the dying enemy neither scores
     * nor restarts its death. Activating the enemy clears it.
     */
    private boolean[] diedAniB = new boolean[mMaxEnemy];
    /**
     * mGameTimer is shared by the ready delay, enemy spawning and the end-of-game and next-level
     * countdowns. mHP drops by 40 per blood blink.
     */
    private int mGameTimer, mEnemyNo, mLevelNo, mGunY, mHeadShotCount, mHP;
    /**
     * Crosshair position. The direction keys move it 7 pixels per tick, and key firing aims at it.
     */
    private int mTouchX, mTouchY;
    public static int score;
    /**
     * fireB latches a key shot until the key is released. leftB, rightB, upB and downB are
     * held-direction flags that AIOfGame reads each tick.
     */
    private boolean gameoverB, gamePauseB, gameReadyB, nextLevelB, mBloodBlinkB, mSoundB, fireB, leftB, rightB, upB, downB;
    private Image mSoundImg, highscoreImg;
    private Sprite soundIconSprite;
    public static Image mReadyImg;
    public static boolean activateEnemy, gameExitB;
    public static int MAXscore = 0;
    public static boolean gameBeginB = false;
    private Font gameFont;

    /**
     * Order matters here. loadImage must run before createSprite, which builds sprites from those
     * images. setPosition then reads sprite and image sizes that exist only afterwards. The level
     * scenery is loaded later by setInitials.
     */
    MyGameCanvas(Midlet appMidlet) {
        setFullScreenMode(true);
        AppMidlet = appMidlet;
        if (ScreenH <= 320) {
            AdsHeightDisplacement = 35;
        } else {
            AdsHeightDisplacement = 50;
        }
        gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        for (int i = 0; i < mMaxBg; i++) {
            gameBackground[i] = new Background(this);
        }
        for (int i = 0; i < mMaxPlayerObj; i++) {
            player[i] = new Player(this);
        }
        for (int i = 0; i < mMaxEnemy; i++) {
            enemy[i] = new Enemy(this);
        }
        for (int i = 0; i < mMaxBgObj; i++) {
            gameBgObject[i] = new BgObjects(this);
        }
        for (int i = 0; i < 2; i++) {
            scoreBase[i] = new UseMe(this);
        }
        gameOverObj = new UseMe(this);
        gamePauseObj = new UseMe(this);
        nextLevelObj = new UseMe(this);
        headShot = new HeadShot(this);
        gameSound = new Sound();
        selectedMenuMinMaxValue();
        loadImage();
        createSprite();
        setPosition();
        startTimer();
    }

    /**
     * Fixes the wrap range that HandleUp and HandleDown use at 0 to MaxMenuItem + 1.
     */
    final void selectedMenuMinMaxValue() {
        selectedMenuMinValue = 0;
        selectedMenuMaxValue = MaxMenuItem + 1;
    }

    /**
     * Prepares a level: clears every state flag, puts the pause icon on its running frame 1 and
     * re-centres the crosshair. HP is 400 plus 400 per level on touch phones and 800 plus 400 per
     * level otherwise, so level 1 on a touch phone starts at 800. Both formulas give multiples of
     * 40, so blood blinks bring HP to exactly 0.
     */
    public void setInitials(int levelNo) {
        LoadingCanvas.pauseSprite.setFrame(1);
        selectedMenu = 1;
        gameReadyB = true;
        gameBeginB = false;
        gamePauseB = false;
        gameoverB = false;
        nextLevelB = false;
        leftB = false;
        rightB = false;
        upB = false;
        downB = false;
        fireB = false;
        gameExitB = false;
        mLevelNo = levelNo;
        score = 0;
        mHeadShotCount = 0;
        if (Constants.touchPhone) {
            mHP = 400 + 400 * levelNo;
        } else {
            mHP = 800 + 400 * levelNo;
        }
        mTouchX = ScreenW / 2;
        mTouchY = ScreenH / 2;
        // Every scenery object is loaded for the level before any of their sprites is built. Both
        // steps happen before setGameInitials reads their sprite sizes.
        for (int i = 0; i < mMaxBgObj; i++) {
            gameBgObject[i].load(i, levelNo);
        }
        for (int i = 0; i < mMaxBgObj; i++) {
            gameBgObject[i].createSprite();
        }
        setGameInitials();
    }

    /**
     * Places the player sprites around the screen centre and hides the third player sprite, the
     * headshot and every enemy. It also turns sound back on with icon frame 0, keeping mSoundB and
     * the icon in step. Zeroing mGameTimer restarts the ready delay, and clearing activateEnemy
     * lets AIOfGame spawn the first enemy once play begins. Scenery is positioned before the
     * enemies are reset, because enemy reset receives the scenery array. Any exception is printed
     * and the remaining steps are skipped.
     */
    public void setGameInitials() {
        try {
            player[0].setPosition(ScreenW / 2, ScreenH / 2);
            player[1].setPosition(player[0].getSprite().getX()
                    + ScreenW / 8, player[0].getSprite().getY() + ScreenH / 8);
            player[2].getSprite().setVisible(false);
            soundIconSprite.setFrame(0);
            mSoundB = true;
            mGameTimer = 0;
            headShot.getSprite().setVisible(false);
            for (int i = 0; i < mMaxEnemy; i++) {
                diedAniB[i] = false;
                enemy[i].getSprite().setVisible(false);
            }
            activateEnemy = false;
            // Scenery 0 sits on the right edge, centred vertically. Scenery 1 sits at x 10 just
            // below the centre line. Scenery 2 is centred horizontally with three quarters of its
            // height above the middle. Scenery 3 is centred on the bottom edge.
            gameBgObject[0].setPosition(ScreenW - gameBgObject[0].getSprite().getWidth(),
                    (ScreenH - gameBgObject[0].getSprite().getHeight()) / 2);
            gameBgObject[1].setPosition(10, (ScreenH + gameBgObject[1].getSprite().getHeight()) / 2);
            gameBgObject[2].setPosition((ScreenW - gameBgObject[2].getSprite().getWidth()) / 2,
                    (ScreenH / 2) - 3 * gameBgObject[2].getSprite().getHeight() / 4);
            gameBgObject[3].setPosition((ScreenW / 2) - gameBgObject[3].getSprite().getWidth() / 2,
                    (ScreenH - gameBgObject[3].getSprite().getHeight()));
            for (int i = 0; i < mMaxEnemy; i++) {
                enemy[i].reset(i, gameBgObject);
            }
        } catch (Exception e) {
            System.out.println("Exception in setGame Initials  : :  " + e);
        }
    }

    /**
     * Compares the current canvas size with the fixed design size rather than with the passed
     * values. Any difference turns screen_size off.
     */
    protected void sizeChanged(int w, int h) {
        //check screen is changed or not
        if ((getWidth() == Constants.CANVAS_WIDTH) && (getHeight() == Constants.CANVAS_HEIGHT)) {
            screen_size = true;
        } else {
            screen_size = false;
        }
    }

    private void showOrientationChange(Graphics g) {
        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", W / 2, 55, Graphics.TOP | Graphics.HCENTER);
        g.drawString("is not supported", W / 2, 75, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Please switch back to", W / 2, 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * While screen_size is off, every paint clears gameBeginB, and restoring the size does not set
     * it back.
     */
    protected void paint(Graphics g) {
        if (!screen_size) {
            gameBeginB = false;
            showOrientationChange(g);
            return;
        }
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setClip(0, 0, ScreenW, ScreenH);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, ScreenW, ScreenH);
        if (CurrentScreen == GScreen) {
            gameDrawSection(g);
        }
    }

    /**
     * Counts down the game-over image. activateBloodBlink sets mGameTimer to 1, the image is drawn
     * on steps 1 to 39, and at 40 the remainder is 0. gameoverB then gives way to gameExitB and
     * the high-score screen. A timer left at 0 would skip the image at once.
     */
    public void drawGameOver(Graphics g) {
        if (gameoverB) {
            if (mGameTimer % 40 == 0) {
                mGameTimer = 0;
                gameoverB = false;
                gameExitB = true;
            } else {
                gameOverObj.draw(g);
                mGameTimer++;
            }
        }
    }

    /**
     * Same 40-step countdown as drawGameOver, started with mGameTimer at 1 by checkLevelNo. At its
     * end the level screen is started and shown full screen.
     */
    public void drawNextLevel(Graphics g) {
        if (nextLevelB) {
            if (mGameTimer % 40 == 0) {
                mGameTimer = 0;
                nextLevelB = false;
                AppMidlet.StartLevelScreen();
                AppMidlet.StartFullScreen(AppMidlet.MC.LScreen);
            } else {
                nextLevelObj.draw(g);
                mGameTimer++;
            }
        }
    }

    /**
     * Draws back to front: the current level's background, then enemies interleaved with scenery
     * so that enemy i appears behind scenery i, then the players, the headshot and the overlays.
     * mLevelNo indexes gameBackground, so it must stay below mMaxBg.
     */
    public void gameDrawSection(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, ScreenW, ScreenH);
        gameBackground[mLevelNo].draw(g);
        enemy[0].draw(g);
        gameBgObject[0].draw(g);
        enemy[1].draw(g);
        gameBgObject[1].draw(g);
        enemy[2].draw(g);
        gameBgObject[2].draw(g);
        enemy[3].draw(g);
        gameBgObject[3].draw(g);
        enemy[4].draw(g);
        // The third player sprite is hidden right after it is drawn, so a shot made visible by
        // checkCollision shows for one frame only.
        for (int i = 0; i < mMaxPlayerObj; i++) {
            player[i].draw(g);
            if (i == 2) {
                if (player[i].getSprite().isVisible()) {
                    player[i].getSprite().setVisible(false);
                }
            }
        }
        if (headShot.getSprite().isVisible()) {
            headShot.draw(g);
        }
        drawScore(g);
        // The red flash covers a single frame. Clearing the flag here is also what lets
        // activateBloodBlink act again.
        if (mBloodBlinkB) {
            g.setColor(255, 0, 0);
            g.fillRect(0, 0, ScreenW, ScreenH);
            g.setColor(255, 255, 255);
            mBloodBlinkB = false;
        }
        if (gamePauseB) {
            gamePauseObj.draw(g);
        }
        drawReady(g);
        drawNextLevel(g);
        drawGameOver(g);
        drawExit(g);
        drawAdd(g);
        // The pause, back and sound controls appear during live play, or while paused unless the
        // exit or ready screen is up.
        if ((gameBeginB && !gameExitB && !nextLevelB && !gameReadyB) || (gamePauseB && !gameExitB && !gameReadyB)) {
            drawBack(g);
            drawGamePause(g);
            soundIconSprite.paint(g);
        }
        if (gameExitB) {
            drawBack(g);
        }
    }

    /**
     * Reads the stored high score. A missing or empty entry counts as 0, and an unparsable one
     * leaves MAXscore at its previous value. When the current score ties or beats it, or it is 0,
     * the score is written back, so MAXscore ends up holding the larger of the two.
     */
    void setScore() {
        try {
            String str1 = rms_counter.Get("SHS_highscore");
            if (str1 == null || str1.length() == 0) {
                MAXscore = 0;
            } else {
                try {
                    MAXscore = Integer.parseInt(str1);
                } catch (NumberFormatException e) {
                    System.out.println("Exception in number format :: "+e);
                }
            }
            if (MAXscore <= score || MAXscore == 0) {
                MAXscore = score;
                rms_counter.Set("SHS_highscore", "" + MAXscore);
            }
        } catch (Exception e) {
            System.out.println("Exception in set score :::  " + e);
        }
    }

    /**
     * Stores the unlock under the index one below lvlNo. checkLevelNo passes the new level, so
     * reaching level 1 writes key level0 as 1. The matching menu lock icon is then refreshed.
     */
    public void levelUnlockTest(int lvlNo) {
        lvlNo--;
        rms_counter.Set("level" + lvlNo, "1");
        checkLevelTest(lvlNo);
    }

    /**
     * Sets lock frame 0 for a missing, empty or 0 entry and frame 1 for 1. Any other stored value
     * leaves the frame as it is.
     */
    public static void checkLevelTest(int lvlNo) {
        try {
            String lvlValue = rms_counter.Get("level" + lvlNo);
            if (lvlValue == null || lvlValue.length() == 0 || lvlValue.equals("0")) {
                MenuCanvas.mLockS[lvlNo].setFrame(0);
            } else if (lvlValue.equals("1")) {
                MenuCanvas.mLockS[lvlNo].setFrame(1);
            }
        } catch (Exception e) {
            System.out.println("Exception in check Level Test : " + e);
        }
    }

    /**
     * Each draw while ready advances mGameTimer. pointerReleased requires it to pass 10 before a
     * tap can start play.
     */
    public void drawReady(Graphics g) {
        if (gameReadyB) {
            g.drawImage(mReadyImg, ScreenW / 2, ScreenH / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            mGameTimer++;
        }
    }

    /**
     * Labels sit 5 pixels inside each score plate. Values are right-aligned 10 pixels from the
     * right edge of the screen.
     */
    public void drawScore(Graphics g) {
        g.setColor(255, 255, 255);
        for (int i = 0; i < 2; i++) {
            scoreBase[i].draw(g);
        }
        g.drawString("SCORE", scoreBase[0].getSprite().getX() + 5,
                scoreBase[0].getSprite().getY() + 1, 0);
        g.drawString("HP", scoreBase[1].getSprite().getX() + 5,
                scoreBase[1].getSprite().getY() + 1, 0);
        g.drawString("" + score, ScreenW - 10, scoreBase[0].getSprite().getY() + 1, Graphics.TOP | Graphics.RIGHT);
        g.drawString("" + mHP, ScreenW - 10, scoreBase[1].getSprite().getY() + 1, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Anchors the back image in the bottom-right corner. pointerPressed tests the same rectangle.
     */
    public void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.mBack, ScreenW - LoadingCanvas.mBack.getWidth(),
                ScreenH - LoadingCanvas.mBack.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * One game tick, acting only in live play. After 30 ticks an enemy is activated whenever
     * activateEnemy is false, and again on every 1100th tick. Enemies are taken in turn from 0 to
     * 4, then the order wraps. Example: after a tap start resets the timer, spawns come at ticks
     * 31, 1100 and 2200. Enemy frames advance every fourth tick, headShot.deActivate runs, and
     * held directions move the crosshair.
     */
    public void AIOfGame() {
        if (gameBeginB && !gameReadyB && !gamePauseB) {
            mGameTimer++;
            if (mGameTimer > 30 && (activateEnemy == false || mGameTimer % 1100 == 0)) {
                activateEnemy = true;
                enemy[mEnemyNo].activate(mEnemyNo);
                diedAniB[mEnemyNo] = false;
                mEnemyNo++;
                if (mEnemyNo >= mMaxEnemy) {
                    mEnemyNo = 0;
                }
            }
            for (int i = 0; i < mMaxEnemy; i++) {
                if (mGameTimer % 4 == 0) {
                    enemy[i].repeatFrame();
                }
            }
            headShot.deActivate();
            leftPress();
            rightPress();
            upPress();
            downPress();
        }
    }

    /**
     * Costs 40 HP per hit, and at most once per painted frame, since only gameDrawSection clears
     * the flag. The check runs before subtracting, so HP first reaches 0 and the next hit ends the
     * game. From 400 HP, the eleventh hit stops music, sets gameoverB and starts the countdown at
     * 1.
     */
    public void activateBloodBlink() {
        if (mBloodBlinkB == false) {
            mBloodBlinkB = true;
            if (mHP > 0) {
                mHP = mHP - 40;
            } else {
                stopMusic();
                gameoverB = true;
                gameBeginB = false;
                mGameTimer = 1;
                AppMidlet.checkRateMe();
            }
        }
    }

    /**
     * Images are scaled to the current screen. The sound image is made two equal frames wide,
     * which createSprite splits by halving its width. Score plates use different width and height
     * fractions in landscape and in portrait. Only IOException is caught, and a failure leaves
     * every later image in the block unloaded.
     */
    public void loadImage() {
        try {
            highscoreImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/highscore.png"), ScreenW, ScreenH);
            mSoundImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/sound.png"),
                    2 * (int) (ScreenW * 0.10833333333333334),
                    (int) (ScreenH * 0.078125));
            mReadyImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready.png"), ScreenW, ScreenH);
            for (int i = 0; i < mMaxPlayerObj; i++) {
                player[i].load(i);
            }
            for (int i = 0; i < 2; i++) {
                if (ScreenW > ScreenH) {
                    scoreBase[i].load("/res/items/score/score.png", 0.28125f, 0.1f);
                } else {
                    scoreBase[i].load("/res/items/score/score.png", 0.375f, 0.075f);
                }
            }
            headShot.load();
            for (int i = 0; i < mMaxBg; i++) {
                gameBackground[i].load(i);
            }
            for (int i = 0; i < mMaxEnemy; i++) {
                enemy[i].load(i);
            }
            gameOverObj.load("/res/items/score/gameover.png", 0.8375f, 0.225f);
            gamePauseObj.load("/res/items/score/pause.png", 0.8375f, 0.225f);
            nextLevelObj.load("/res/items/score/level.png", 0.696875f, 0.40416667f);
        } catch (IOException ex) {
            System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }
    }

    /**
     * Requires loadImage to have run first. The sound icon sprite has two frames, each half the
     * image width, and frame 0 means sound on.
     */
    public void createSprite() {
        for (int i = 0; i < mMaxPlayerObj; i++) {
            player[i].createSprite();
        }
        for (int i = 0; i < mMaxEnemy; i++) {
            enemy[i].createSprite();
        }
        for (int i = 0; i < 2; i++) {
            scoreBase[i].createSprite();
        }
        headShot.createSprite();
        soundIconSprite = new Sprite(mSoundImg, mSoundImg.getWidth() / 2, mSoundImg.getHeight());
        soundIconSprite.setPosition(5, 5);
    }

    /**
     * mGunY is the lowest top edge for the second player sprite: with ScreenH 320 and a sprite 80
     * high, it is 240. Overlays are centred by their image sizes. Both score plates take their x
     * from the first plate's width.
     */
    public void setPosition() {
        mGunY = ScreenH - player[1].getSprite().getHeight();
        gameOverObj.setPosition(ScreenW / 2 - gameOverObj.getImage().getWidth() / 2,
                ScreenH / 2 - gameOverObj.getImage().getHeight() / 2);
        gamePauseObj.setPosition(ScreenW / 2 - gamePauseObj.getImage().getWidth() / 2,
                ScreenH / 2 - gamePauseObj.getImage().getHeight() / 2);
        nextLevelObj.setPosition(ScreenW / 2 - nextLevelObj.getImage().getWidth() / 2,
                ScreenH / 2 - nextLevelObj.getImage().getHeight() / 2);
        headShot.getSprite().setPosition(ScreenW / 16, ScreenH / 16);
        scoreBase[0].setPosition(ScreenW - scoreBase[0].getImage().getWidth() - ScreenW / 16,
                ScreenH / 16 - scoreBase[0].getImage().getHeight() / 2);
        scoreBase[1].setPosition(ScreenW - scoreBase[0].getImage().getWidth() - ScreenW / 16,
                ScreenH / 8);
    }

    /**
     * The soft keys navigate away or toggle pause. The direction keys set held flags that AIOfGame
     * applies each tick. On the exit screen, up and down move the ad selection instead.
     */
    public void keyPressedMenu(int keyCode) {
        switch (keyCode) {
            case Constants.RIGHT_SOFT_KEY:
                if (gameExitB) {
                    AppMidlet.StartMenuScreen();
                    AppMidlet.StartFullScreen(AppMidlet.MC.MScreen);
                } else {
                    AppMidlet.StartLevelScreen();
                }
                break;
            case Constants.LEFT_SOFT_KEY:
                gameStateControl();
                break;
            case Constants.OK_KEY:
            case KEY_NUM5:
                HandleOkKey();
                break;
            case Constants.RIGHT_KEY:
            case KEY_NUM6:
            case Constants.Q_SIX_KEY:
                rightB = true;
                break;
            case Constants.LEFT_KEY:
            case KEY_NUM4:
            case Constants.Q_FOUR_KEY:
                leftB = true;
                break;
            case Constants.DOWN_KEY:
            case KEY_NUM8:
            case Constants.Q_EIGHT_KEY:
                if (gameExitB == false) {
                    downB = true;
                } else {
                    HandleDown();
                }
                break;
            case Constants.UP_KEY:
            case KEY_NUM2:
            case Constants.Q_TWO_KEY:
                if (gameExitB == false) {
                    upB = true;
                } else {
                    HandleUp();
                }
                break;
            case KEY_STAR:
            case Constants.Q_ASTERIC_KEY:
                soundControl();
                break;
            default:
                break;
        }
    }

    /**
     * Keys act only on the game screen at design size, and a repaint follows every key that passes
     * the size check.
     */
    protected void keyPressed(int keyCode) {
        if (screen_size) {
            if (CurrentScreen == GScreen) {
                keyPressedMenu(keyCode);
            }
            repaint();
        }
    }

    public void keyReleasedMenu(int key) {
        touchReleaseAction();
    }

    /**
     * Any key release during live play clears all held directions and the fire latch.
     */
    protected void keyReleased(int keyCode) {
        if (screen_size) {
            if (gameBeginB) {
                keyReleasedMenu(keyCode);
            }
        }
    }

    /**
     * Wraps from below 0 to MaxMenuItem + 1.
     */
    public void HandleUp() {
        selectedMenu--;
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }
    }

    /**
     * Wraps from above MaxMenuItem + 1 back to 0.
     */
    public void HandleDown() {
        selectedMenu++;
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;
        }
    }

    /**
     * Selection 0 opens the top ad only on the exit screen, and 2 always opens the bottom ad.
     * Otherwise OK first leaves the ready state and then fires, so a single press both starts play
     * and shoots.
     */
    public void HandleOkKey() {
        if (selectedMenu == 0 && gameExitB) {
            openTopURL();
        } else if (selectedMenu == MaxMenuItem + 1) {
            openBottomURL();
        } else {
            if (gameReadyB) {
                gameReadyB = false;
                gameBeginB = true;
            }
            if (gameBeginB) {
                firePress();
            }
        }
    }

    public void drawGamePause(Graphics g) {
        LoadingCanvas.pauseSprite.paint(g);
    }

    /**
     * Positions are fractions of a 240 by 320 layout. On a 240-wide screen the numbers are centred
     * at x 162, and on a 480-wide one at x 324. Heights use 117 and 173 out of 320.
     */
    public void drawExit(Graphics g) {
        if (gameExitB) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(highscoreImg, ScreenW / 2 - highscoreImg.getWidth() / 2, ScreenH / 2 - highscoreImg.getHeight() / 2, 0);
            g.setFont(gameFont);
            g.drawString("" + MAXscore, 162 * ScreenW / 240, 117 * ScreenH / 320, Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + score, 162 * ScreenW / 240, 173 * ScreenH / 320, Graphics.TOP | Graphics.HCENTER);
            drawBack(g);
        }
    }

    /**
     * A 2-pixel green line marks the selected ad strip. The top ad, shown only on the exit screen,
     * is anchored by its bottom edge at AdsHeightDisplacement. The bottom ad always hangs from the
     * line AdsHeightDisplacement above the screen bottom. Exceptions are printed so that the rest
     * of the frame still draws.
     */
    private void drawAdd(Graphics g) {
        try {
            if (selectedMenu == 0 && gameExitB) {
                g.setColor(0, 255, 0); // add img border
                g.fillRect(0, AdsHeightDisplacement, ScreenW, 2);
            }
            if (selectedMenu == MaxMenuItem + 1) {
                g.setColor(0, 255, 0); // add img border
                g.fillRect(0, ScreenH - 2 - AdsHeightDisplacement, ScreenW, 2);
            }
            if (gameExitB) {
                g.drawImage(MenuCanvas.addImg, getWidth() / 2 - MenuCanvas.addImg.getWidth() / 2, AdsHeightDisplacement, Graphics.BOTTOM | Graphics.LEFT);
            }
            g.drawImage(MenuCanvas.addImg1, ScreenW / 2, ScreenH - (AdsHeightDisplacement), Graphics.TOP | Graphics.HCENTER);
        } catch (Exception e) {
            System.out.println("Exception drawAdd with GameCanvas : " + e);
        }
    }

    /**
     * The null check keeps a second call from creating another timer. The GameAnimation task first
     * runs after 100 ms and then repeats every 50 ms.
     */
    public void startTimer() {
        if (timerClass == null) {
            timerClass = new Timer();
            timerClass.schedule(new GameAnimation(this), 100, 50);
        }
    }

    /**
     * Stops sound channels 1 and 2, but only while sound is enabled.
     */
    public void stopMusic() {
        if (mSoundB) {
            gameSound.stop(1);
            gameSound.stop(2);
        }
    }

    /**
     * A tap in the bottom-right back-button rectangle leaves the game from any state. Elsewhere,
     * during live play outside a level change, a single tap checks the sound icon, moves the
     * crosshair and fires at the tapped point.
     */
    protected void pointerPressed(int x, int y) {
        if ((x > ScreenW - LoadingCanvas.mBack.getWidth())
                && (y > ScreenH - LoadingCanvas.mBack.getHeight())) {
            if (gameExitB) {
                AppMidlet.StartMenuScreen();
                AppMidlet.StartFullScreen(AppMidlet.MC.MScreen);
            } else {
                AppMidlet.StartLevelScreen();
            }
        } else if (gameBeginB && !nextLevelB) {
            calculateSelectionitem(x, y);
            playerMovement(x, y);
            checkCollision(x, y);
        }
    }

    public void playSound(int no) {
        if (mSoundB) {
            gameSound.play(no);
        }
    }

    /**
     * Example with ScreenH 320 and mGunY 240: a touch at y 100 gives 140, so the second sprite is
     * held at 240. A touch at y 220 gives 260, so it goes to 260.
     */
    public void playerMovement(int x, int y) {
        player[0].setPosition(x, y);
        // the gun never rises above mGunY
        if (y + (ScreenH / 8) < mGunY) {
            player[1].setPosition(x + ScreenW / 8, mGunY);
        } else {
            player[1].setPosition(x + ScreenW / 8, y + ScreenH / 8);
        }
        // The third sprite is shifted up and left of the second sprite's corner by a quarter of
        // its own width and height.
        player[2].setPosition(player[1].getSprite().getX() - player[2].getSprite().getWidth() / 4,
                player[1].getSprite().getY() - player[2].getSprite().getHeight() / 4);
    }

    /**
     * Each visible enemy that is not already dying counts as hit when the point lies strictly
     * inside its box. The loop does not stop at the first hit, so one shot kills every overlapping
     * enemy. Every hit plays sound 2, starts the death sequence and scores 50.
     */
    public void checkCollision(int x, int y) {
        player[2].getSprite().setVisible(true);
        for (int i = 0; i < mMaxEnemy; i++) {
            if (enemy[i].getSprite().isVisible()) {
                if (diedAniB[i] == false && x > enemy[i].getSprite().getX()
                        && x < enemy[i].getSprite().getX() + enemy[i].getSprite().getWidth()
                        && y > enemy[i].getSprite().getY()
                        && y < enemy[i].getSprite().getY() + enemy[i].getSprite().getHeight()) {
                    // head area: middle half of the width, a band starting a quarter down
                    if (x >= enemy[i].getSprite().getX() + enemy[i].getSprite().getWidth() / 4
                            && x <= enemy[i].getSprite().getX() + 3 * enemy[i].
                            getSprite().getWidth() / 4
                            && y >= enemy[i].getSprite().getY() + enemy[i].getSprite().getHeight() / 4
                            && y <= enemy[i].getSprite().getY() + enemy[i].
                            getSprite().getHeight() / 4 + enemy[i].getSprite().getWidth() / 4) {

                        // Example: an enemy at 100,50 sized 40 by 80 has its head test at x 110 to
                        // 130 and y 70 to 80, since the band height uses the width. Headshots step
                        // through the headShot frames. Once the count reaches getFrameNo(), a 300
                        // bonus is added and the count restarts, so with 3 frames every third
                        // headshot earns it.
                        if (mHeadShotCount < headShot.getFrameNo()) {
                            headShot.getSprite().setFrame(mHeadShotCount);
                            headShot.getSprite().setVisible(true);
                        }
                        mHeadShotCount++;
                        if (mHeadShotCount >= headShot.getFrameNo()) {
                            score += 300;
                            mHeadShotCount = 0;
                        }
                    }
                    playSound(2);
                    diedAniB[i] = true;
                    enemy[i].setDiedSeq();
                    score += 50;
                }
            }
        }
    }

    /**
     * The higher threshold is checked first, and each branch needs the exact current level, so one
     * call advances at most one level. 2000 points leave level 0 and 4000 leave level 1. Setting
     * mGameTimer to 1 starts the drawNextLevel countdown.
     */
    public void checkLevelNo() {
        if (score >= 4000 && mLevelNo == 1) {
            mLevelNo = 2;
            nextLevelB = true;
            gameBeginB = false;
            mGameTimer = 1;
            levelUnlockTest(mLevelNo);
        } else if (score >= 2000 && mLevelNo == 0) {
            mLevelNo = 1;
            nextLevelB = true;
            gameBeginB = false;
            mGameTimer = 1;
            levelUnlockTest(mLevelNo);
        }
    }

    /**
     * Toggles sound when the point lies inside the sound icon's bounds, edges included.
     */
    void calculateSelectionitem(int x, int y) {
        if (x >= soundIconSprite.getX() && x <= soundIconSprite.getX() + soundIconSprite.getWidth()) {
            if (y >= soundIconSprite.getY() && y <= soundIconSprite.getY() + soundIconSprite.getHeight()) {
                soundControl();
            }
        }
    }

    /**
     * Stops once mTouchX is no longer positive: from 3, one step reaches -4 and no further step
     * follows.
     */
    public void leftPress() {
        if (leftB) {
            if (mTouchX > 0) {
                mTouchX = mTouchX - 7;
                playerMovement(mTouchX, mTouchY);
            }
        }
    }

    public void upPress() {
        if (upB) {
            if (mTouchY > 0) {
                mTouchY = mTouchY - 7;
                playerMovement(mTouchX, mTouchY);
            }
        }
    }

    /**
     * The lower and right limits leave room for the size of the first player sprite.
     */
    public void downPress() {
        if (downB) {
            if (mTouchY < ScreenH - player[0].getSprite().getHeight()) {
                mTouchY = mTouchY + 7;
                playerMovement(mTouchX, mTouchY);
            }
        }
    }

    public void rightPress() {
        if (rightB) {
            if (mTouchX < ScreenW - player[0].getSprite().getWidth()) {
                mTouchX = mTouchX + 7;
                playerMovement(mTouchX, mTouchY);
            }
        }
    }

    /**
     * The latch makes a held OK key fire once, and the shot aims at the crosshair rather than at a
     * player sprite.
     */
    public void firePress() {
        if (fireB == false) {
            fireB = true;
            checkCollision(mTouchX, mTouchY);
        }
    }

    public void touchReleaseAction() {
        leftB = false;
        rightB = false;
        upB = false;
        downB = false;
        fireB = false;
    }

    /**
     * The order of tests sets the priority. The bottom-left pause icon comes first, then the top
     * ad strip on the exit screen, then the bottom ad strip outside the back-button corner. Last
     * comes starting play from the ready image once it has been drawn more than 10 times, which
     * also restarts mGameTimer for enemy spawning.
     */
    protected void pointerReleased(int x, int y) {
        if (screen_size && (CurrentScreen == GScreen || CurrentScreen == RScreen)) {
            if (x < LoadingCanvas.pauseSprite.getWidth() + 3 && y > ScreenH - LoadingCanvas.pauseSprite.getHeight()) {
                gameStateControl();
            } else if (y <= AdsHeightDisplacement && gameExitB) {
                selectedMenu = 0;
                openTopURL();
            } else if (y >= ScreenH - MenuCanvas.addImg.getHeight() && x <= ScreenW - LoadingCanvas.mBack.getWidth()) {
                // The back button's corner is left to pointerPressed.
                selectedMenu = MaxMenuItem + 1;
                openBottomURL();
            } else if (mGameTimer > 10 && gameReadyB && x >= 0 && x < ScreenW) {
                gameReadyB = false;
                gameBeginB = true;
                mGameTimer = 0;
            }
        }
    }

    /**
     * Acts only during live play. The two-frame icon wraps, with frame 0 meaning on and frame 1
     * meaning off.
     */
    public void soundControl() {
        if (gameBeginB) {
            soundIconSprite.nextFrame();
            if (soundIconSprite.getFrame() == 0) {
                mSoundB = true;
            } else {
                // Stopped while mSoundB still lets stopMusic reach the channels.
                stopMusic();
                mSoundB = false;
            }
        }
    }

    public void gameStateControl() {
        // Frame 1 of pauseSprite means running and frame 0 paused. Any other frame changes
        // nothing, and a game that is over or on the exit screen does not resume.
        if (LoadingCanvas.pauseSprite.getFrame() == 1) {
            LoadingCanvas.pauseSprite.setFrame(0);
            gamePauseB = true;
            gameBeginB = false;
        } else if (LoadingCanvas.pauseSprite.getFrame() == 0 && gameoverB == false && gameExitB == false) {
            LoadingCanvas.pauseSprite.setFrame(1);
            gamePauseB = false;
            gameBeginB = true;
            selectedMenu = 1;
        }
    }

    /**
     * Leaving the screen pauses the game and silences it.
     */
    protected void hideNotify() {
        pauseTheGame();
    }

    protected void showNotify() {
        // Play resumes, out of the pause hideNotify made, only if the game is neither over nor on
        // the exit screen.
        if(gameoverB==false  && gameExitB==false){
        gameBeginB = true;
        gamePauseB = false;
        LoadingCanvas.pauseSprite.setFrame(1);
        }
    }

    /**
     * Pauses before handing the ad link to the platform. A failed request is ignored, and the game
     * stays paused.
     */
    void openBottomURL() {
        pauseTheGame();
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL1);
        } catch (Exception ee) {
        }
    }

    void openTopURL() {
        pauseTheGame();
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL);
        } catch (Exception ee) {
        }
    }
    /**
     * Shared by hideNotify and both ad links. It sets the same paused flags and icon frame 0 that
     * gameStateControl uses for its paused state, and stops music.
     */
    void pauseTheGame(){
        gamePauseB = true;
        gameBeginB = false;
        LoadingCanvas.pauseSprite.setFrame(0);
        stopMusic();
    }
}
