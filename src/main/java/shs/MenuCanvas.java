/*
 * Draws and drives the start menu, the level list and the help, about, disclaimer and full-screen
 * ad screens on one full-screen canvas, choosing what to draw and where to send input by the value
 * of Currentscreen. On the menu and level screens, key and pointer events move or confirm the
 * shared selectedMenu index here; other screens get the event passed to their own objects, and
 * each handled event ends with a blocking repaint. Selection 0 stands for the top banner and the
 * item count plus one for the bottom banner, and confirming either opens that banner's link. The
 * constructor loads images before reading the menu image height, and sets placeholder banners
 * before requesting ads so that the ad answer replaces them.
 */
package shs;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class MenuCanvas extends Canvas implements AddsResponce {


    /**
     * Screen identifiers stored in Currentscreen and changeScreen; paint, keyPressed and
     * pointerPressed branch on them, and the midlet passes them to StartFullScreen.
     */
    public int MScreen = 1;
    public int HScreen = 2;
    public int AScreen = 3;
    public int DScreen = 4;
    public int LScreen = 5;
    public int FScreen = 6;
    private Timer AnimationTimer;
    public int Currentscreen = MScreen;
    /**
     * Destination screen recorded by Midlet.StartFullScreen when a full-screen ad is shown first.
     */
    public int changeScreen;
    public int screenH = Constants.CANVAS_HEIGHT;
    public int screenW = Constants.CANVAS_WIDTH;
    /**
     * Replaced in the constructor by the scaled menu image height; it is the row pitch for both
     * drawing and tap hit-testing.
     */
    private int OneMenuHeight = 30;
    private int MenuGap = 2;
    /**
     * The item counts size the image arrays and also fix the bottom-banner selection value at
     * count + 1.
     */
    private int MaxMenuItem = 5;
    private int MaxLevelItem = 3;
    private int StartPosXMenuItem;
    private int StartPosYMenuItem;
    /**
     * Static and shared by the menu and level screens: 1..count is a 1-based row, 0 is the top
     * banner, count + 1 is the bottom banner; StartMenuScreen resets it to 1.
     */
    static int selectedMenu = 1;
    /**
     * Index 0 lets the top banner take the selection (minimum 0); index 1 lets the bottom banner
     * take it (maximum N+1).
     */
    private boolean isAdsOn[] = {true, true};
    public static String addURL = "";
    public static String addURL1 = "";
    public static Image addImg = null;
    public static Image addImg1 = null;
    public Image tempImg;
    /**
     * Height of each ad band at the top and bottom of the screen; menu rows start directly below
     * the top band.
     */
    public static int AdsHeightDisplacement = 0;
    private GetAddsData getAds = null;
    /**
     * Selection bounds, recomputed by selectedMenuMinMaxValue before each key press because they
     * depend on the current screen.
     */
    private int selectedMenuMinValue;
    private int selectedMenuMaxValue;
    private Image[] MenuImage = new Image[MaxMenuItem];
    private Image[] MenuImageSelected = new Image[MaxMenuItem];
    private Image[] levelLockImg = new Image[MaxLevelItem];
    private Image[] levelUnlockImg = new Image[MaxLevelItem];
    public Midlet AppMidlet;
    private final HelpScreen HPage;
    private final Aboutscreen APage;
    private final DisclamerScreen DPage;
    private FullScreenAd FPage;
    public final TextWriter textWrite;
    public static Image topAdd;
    public static Image bottomAdd;
    public static Image messageBox;
    public static String topAddURL = "";
    public static String bottomAddURL = "";
    Image ad;
    WrapperAd wrapperAd;
    boolean screen_size;
    Font MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    // Menu strings
    String[][] MenuData =
    {
        {
            "Start", "Disclaimer", "Help", "About", "Exit"
        },};
    String[][] LevelData =
    {
        {
            "Beginner", "Proficient", "Expert"
        },};
    public static Image iFScreen;
    /**
     * Only two lock images and sprites exist, for the second and third levels, since the first
     * level is always open; a sprite frame of 1 means that level is drawn and playable as
     * unlocked.
     */
    private Image mLockImg[] = new Image[2];
    public static Sprite mLockS[] = new Sprite[2];

    // Constructor 
    public MenuCanvas(Midlet appMidlet) {
        setFullScreenMode(true);
        // Screens up to 320 pixels high get 35-pixel ad bands and a medium font; taller screens
        // get 50-pixel bands and a large font.
        if (screenH <= 320) {
            AdsHeightDisplacement = 35;
            MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        } else {
            AdsHeightDisplacement = 50;
            MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_LARGE);
        }
        // keyPressed and pointerPressed ignore all input unless this flag is true.
        screen_size = true;
        // Create text writing object
        textWrite = new TextWriter();

        wrapperAd = new WrapperAd();

        AppMidlet = appMidlet;

        //  Constructs different screens
        HPage = new HelpScreen(this);
        APage = new Aboutscreen(this);
        DPage = new DisclamerScreen(this);
        // A failure here is only logged and leaves FPage null, so the later FPage.LoadImage call
        // throws inside LoadImage's catch.
        try {
            FPage = new FullScreenAd(AppMidlet, this);
        } catch (Exception e) {
            System.out.println("Exception here : " + e);
        }
        // This canvas is the callback; the ad library answers through adsReceived or
        // adsReceivedError.
        getAds = new GetAddsData(appMidlet, Constants.MLID, getWidth(), getHeight(), this, Constants.AppStore, "false");
        // Must run before createSprite, which builds sprites from mLockImg, and before
        // OneMenuHeight is read from MenuImage.
        LoadImage();

        createSprite();
        addImg = addImg1 = tempImg;
        addURL1 = "http://www.studio.example/";
        addURL = "http://www.studio.example/";
        // The ad is asked for once the placeholder is set, so its answer is not overwritten.
        getAd();
        OneMenuHeight = MenuImage[0].getHeight();
        // Column centre for the images, which are drawn centred on it; a 240-pixel width gives 60
        // + 15 = 75.
        StartPosXMenuItem = screenW / 4 + screenW / 16;
        StartPosYMenuItem = AdsHeightDisplacement;
        startTimer();
        selectedMenuMinMaxValue();
    }

    /** Creates sprites */
    public void createSprite() {
        try {
            for (int i = 0; i < MaxLevelItem; i++) {
                if (i < MaxLevelItem - 1) {
                    mLockS[i] = new Sprite(mLockImg[i], mLockImg[i].getWidth() / 2,
                            mLockImg[i].getHeight());
                    MyGameCanvas.checkLevelTest(i);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in create sprite :: " + e);
        }
    }
// Calls API for adds
    public void getAd() {


        // Starts the banner request on the ad library's own thread and returns at once; the result
        // arrives later through the callbacks.
        getAds.getAdsBannerInThread();



    }

    // Draws Adds
    private void drawAdd(Graphics g) {



        try {

            // A 2-pixel yellow bar on the inner edge of a band marks the banner holding the
            // selection: the top one at 0, the bottom one at the current screen's item count + 1.
            if (selectedMenu == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, AdsHeightDisplacement, screenW, 2);
            }
            if (Currentscreen == MScreen) {
                if (selectedMenu == MaxMenuItem + 1) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, screenH - 2 - AdsHeightDisplacement, screenW, 2);
                }
            } else if (Currentscreen == LScreen) {
                if (selectedMenu == MaxLevelItem + 1) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, screenH - 2 - AdsHeightDisplacement, screenW, 2);
                }
            }
            // The bottom banner hangs from the top of the bottom band; the top banner ends at the
            // bottom of the top band.
            if (addImg1 != null) {
                g.drawImage(addImg1, screenW / 2, screenH - AdsHeightDisplacement, Graphics.HCENTER | Graphics.TOP);
            }
            if (addImg != null) {
                g.drawImage(addImg, screenW / 2, AdsHeightDisplacement, Graphics.HCENTER | Graphics.BOTTOM);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the image from element 0 and the link from element 1 and uses that pair for both
     * banners; a null image falls back to the placeholder and the default link.
     */
    public void adsReceived(Vector addData) {

        addImg = (Image) addData.elementAt(0);
        addURL = (String) addData.elementAt(1);
        addImg1 = (Image) addData.elementAt(0);
        addURL1 = (String) addData.elementAt(1);

        if (addImg == null) {
            addImg = tempImg;
            addURL = "http://www.studio.example/";

        }
        if (addImg1 == null) {
            addImg1 = tempImg;
            addURL1 = "http://www.studio.example/";
        }

    }

    /**
     * Whatever the error code, both banners revert to the placeholder image and default link.
     */
    public void adsReceivedError(int errorCode) {
        try {
            addImg = addImg1 = tempImg;
            addURL = "http://www.studio.example/";
            addURL1 = "http://www.studio.example/";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Changes in screen size */
    protected void sizeChanged(int w, int h) {
        // Only sets the input flag; layout values computed in the constructor from Constants are
        // not recalculated.
        screen_size = true;

    }

    /**
     * Menu selection manager
     */
    void selectedMenuMinMaxValue() {
        // With both banners on, the menu selection ranges over 0..6 and the level list over 0..4;
        // turning a banner off in isAdsOn drops that end value.
        int maxItem = Currentscreen == LScreen ? MaxLevelItem : MaxMenuItem;
        if (isAdsOn[0]) {
            selectedMenuMinValue = 0;

        } else {
            selectedMenuMinValue = 1;
        }
        if (isAdsOn[1]) {
            selectedMenuMaxValue = maxItem + 1;
        } else {
            selectedMenuMaxValue = maxItem;
        }
    }

    /** Loads and scales the images */
    void LoadImage() {

        try {
            // Sizes scale with the screen: on 240 by 320 a menu image becomes 97 by 46, since
            // 0.40625 * 240 = 97.5 and 0.1458 * 320 = 46.67, each truncated.
            tempImg = LoadingCanvas.scaleImage(Image.createImage("/res/add.png"), screenW, 25);
            Image temp = LoadingCanvas.scaleImage(Image.createImage("/res/menu/1.png"), (int) (0.40625 * screenW), (int) (0.14583333333333334 * screenH));
            Image tempSelected = LoadingCanvas.scaleImage(Image.createImage("/res/menu/1s.png"),
                    (int) (0.40625 * screenW), (int) (0.14583333333333334 * screenH));

            // Every slot holds the same image object, so all rows look alike and differ only by
            // label.
            for (int i = 0; i < MaxMenuItem; i++) {
                MenuImage[i] = temp;
                MenuImageSelected[i] = tempSelected;
            }
            for (int i = 0; i < MaxLevelItem; i++) {
                // Lock images are built for indices 0 and 1 only, at twice a column width so the
                // sprite can split them into two equal frames.
                if (i < MaxLevelItem - 1) {
                    mLockImg[i] = LoadingCanvas.scaleImage(Image.createImage("/res/lock.png"),
                            2 * ((int) (0.09166666666666666 * screenW)), (int) (0.071875 * screenH));
                }
                // Level images are picked by index: the plain file is the locked look, the sel_
                // file the unlocked look.
                levelLockImg[i] = LoadingCanvas.scaleImage(Image.createImage("/res/menu/level/" + i + ".png"),
                        (int) (0.40625 * screenW), (int) (0.125 * screenH));
                levelUnlockImg[i] = LoadingCanvas.scaleImage(Image.createImage("/res/menu/level/sel_" + i + ".png"),
                        (int) (0.40625 * screenW), (int) (0.125 * screenH));
            }

            // Any exception stops the remaining loads, including the sub-screens' images, and is
            // only logged.
            iFScreen = LoadingCanvas.scaleImage(Image.createImage("/res/background.png"), screenW, screenH);
            HPage.loadImage();
            APage.loadImage();
            DPage.loadImage();
            FPage.LoadImage(screenW, screenH);
        } catch (Exception e) {
            System.out.println("Exception in load Image MC :::  " + e);
        }
    }

    /**
     * Starts timer
     */
    void startTimer() {
        // The null check keeps a single timer; the Animation task first runs after 5000 ms, then
        // every 500 ms.
        if (AnimationTimer == null) {
            AnimationTimer = new Timer();
            AnimationTimer.schedule(new Animation(this), 5000, 500);
        }
    }

    void endTimer() {
    }

    /** Draws the current screen */
    public void paint(Graphics g) {
        // Drawing order matters: white fill, background, banners (not on the full-screen ad), then
        // the current screen on top.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenW, screenH);
        drawBackground(g);
        if (Currentscreen != FScreen) {
            drawAdd(g);
        }
        g.setClip(0, 0, screenW, screenH);



        if (Currentscreen == MScreen) {
            drawMenuItem(g);

        } else if (Currentscreen == HScreen) {
            HPage.draw(g);
        } else if (Currentscreen == AScreen) {
            APage.draw(g);
        } else if (Currentscreen == DScreen) {
            DPage.draw(g);
        } else if (Currentscreen == LScreen) {
            drawLevelItem(g);
            drawBack(g);
        } else if (Currentscreen == FScreen) {
            FPage.draw(g);
        }
    }

    private void drawBackground(Graphics g) {

        g.drawImage(iFScreen, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Rows stack from StartPosYMenuItem with pitch OneMenuHeight and no gap; the selected row gets
     * the highlight image drawn over the normal one, and the label is centred vertically: a
     * 46-pixel image with a 16-pixel font puts it 23 - 8 = 15 pixels down.
     */
    private void drawMenuItem(Graphics g) {
        int menuYPosition = StartPosYMenuItem;
        for (int i = 0; i < MaxMenuItem; i++) {
            g.setColor(255, 255, 255);
            g.drawImage(MenuImage[i], StartPosXMenuItem, menuYPosition, Graphics.HCENTER | Graphics.TOP);
            if (selectedMenu == i + 1) {
                g.setColor(255, 255, 94);
                g.drawImage(MenuImageSelected[i], StartPosXMenuItem, menuYPosition, Graphics.HCENTER | Graphics.TOP);
            }
            g.setFont(MenuFont);
            g.drawString(MenuData[0][i], StartPosXMenuItem,
                    menuYPosition + MenuImage[0].getHeight() / 2 - MenuFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            menuYPosition += OneMenuHeight;
        }
    }

    /**
     * Level 1 is always drawn unlocked; level i+1 shows unlocked only when lock sprite i-1 is on
     * frame 1. On 240 by 320 the label sits at x = 75 + 30 + 75 = 180 and rows are 46 + 5 pixels
     * apart.
     */
    private void drawLevelItem(Graphics g) {
        int menuYPosition = StartPosYMenuItem;
        for (int i = 0; i < MaxLevelItem; i++) {
            if (i == 0) {
                g.drawImage(levelUnlockImg[i], StartPosXMenuItem, menuYPosition, Graphics.HCENTER | Graphics.TOP);
            } else {
                if (mLockS[i - 1].getFrame() == 1) {
                    g.drawImage(levelUnlockImg[i], StartPosXMenuItem, menuYPosition, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawImage(levelLockImg[i], StartPosXMenuItem, menuYPosition, Graphics.HCENTER | Graphics.TOP);
                }
            }
            if (selectedMenu == i + 1) {
                g.drawImage(MenuImageSelected[i], StartPosXMenuItem, menuYPosition, Graphics.HCENTER | Graphics.TOP);
            }
            g.setFont(MenuFont);
            g.setColor(255, 255, 255);
            g.drawString(LevelData[0][i], StartPosXMenuItem + screenW / 8 + StartPosXMenuItem,
                    menuYPosition + MenuImage[0].getHeight() / 2 - MenuFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            menuYPosition += OneMenuHeight + screenH / 64;
        }
    }

    /**
     * Places the back image in the bottom-right corner, the same rectangle that
     * calculateSelectionitem tests for taps.
     */
    void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.mBack, screenW - LoadingCanvas.mBack.getWidth(),
                screenH - LoadingCanvas.mBack.getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    private void showOrientationChange(Graphics g) {
        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", W / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", W / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", W / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * serviceRepaints blocks until paint has run, so the new state is on screen before the event
     * handler returns.
     */
    public void mypaint() {
        repaint();
        serviceRepaints();
    }

    public void keyPressedMenu(int keyCode) {
        // Bounds are refreshed first because the menu and level screens have different item
        // counts.
        selectedMenuMinMaxValue();
        switch (keyCode) {
            // soft key
            case Constants.RIGHT_SOFT_KEY:
                // StartMenuScreen also resets the selection to 1, so this returns to the main menu
                // from the level list.
                AppMidlet.StartMenuScreen();
                break;
            // select key
            case Constants.OK_KEY:
                if (Currentscreen == MScreen) {
                    HandleMenuOK();
                } else if (Currentscreen == LScreen) {
                    HandleLevelOK();
                }
                break;
            // down key
            case Constants.DOWN_KEY:
                HandleDown();
                break;
            // up key
            case Constants.UP_KEY:
                HandleUp();
                break;
            default:
                break;
        }

    }
// Buttons for the menu
    protected void keyPressed(int keyCode) {
        // Routes the key to whichever screen is current, then repaints once for all screens.
        if (screen_size) {
            if (Currentscreen == MScreen || Currentscreen == LScreen) {
                keyPressedMenu(keyCode);
            } else if (Currentscreen == HScreen) {
                HPage.keyPressed(keyCode);
            } else if (Currentscreen == AScreen) {
                APage.keyPressed(keyCode);
            } else if (Currentscreen == DScreen) {

                DPage.keyPressed(keyCode);
            } else if (Currentscreen == FScreen) {
                FPage.keyPressed(keyCode);
            }
            mypaint();
        }
    }

    private void HandleUp() {

        // The selection wraps around: moving up from the minimum goes to the maximum, which is
        // computed from the current screen's item count.
        selectedMenu--;
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }
    }

    private void HandleDown() {
        // Wraps from the maximum to the minimum: on the menu with both banners on, 6 goes to 0.
        selectedMenu++;
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;
        }
    }

    void ExitApp() {
        // Exit shows the ad wrapper set up with false, whereas the midlet's first start sets it up
        // with true.
        wrapperAd.AdsForm(AppMidlet, false);
        Display.getDisplay(AppMidlet).setCurrent(wrapperAd);
    }

    private void HandleLevelOK() {
        if (selectedMenu == 0) {
            openTopURL();
        } else if (selectedMenu == MaxLevelItem + 1) {
            openBottomURL();
        } else if (selectedMenu == 1 || mLockS[selectedMenu - 2].getFrame() == 1) {
            ShowGame(--selectedMenu);
        }
    }

    private void HandleMenuOK() {
        if (selectedMenu == 0) {
            openTopURL();
        } else if (selectedMenu == 1) {
            // Rows 1 to 4 go through StartFullScreen, which may show a full-screen ad before the
            // target screen.
            AppMidlet.StartFullScreen(LScreen);
        } else if (selectedMenu == 2) {
            AppMidlet.StartFullScreen(DScreen);
        } else if (selectedMenu == 3) {
            AppMidlet.StartFullScreen(HScreen);
        } else if (selectedMenu == 4) {
            AppMidlet.StartFullScreen(AScreen);
        } else if (selectedMenu == 5) {
            ExitApp();
        } else if (selectedMenu == 6) {
            openBottomURL();
        }
    }

    void openBottomURL() {
        try {
            // The bottom banner uses addURL1 and the top banner addURL; a failed request is only
            // printed.
            AppMidlet.platformRequest(addURL1);
        } catch (Exception ee) {
            System.out.println("Add");
        }
    }

    void openTopURL() {

        try {
            AppMidlet.platformRequest(addURL);
        } catch (Exception ee) {
            System.out.println("Add");
        }
    }

    void ShowGame(int levelNo) {
        AppMidlet.StartGameScreen(levelNo);
    }

    void calculateSelectionitem(int x, int y) {
        {
            // Checks run in priority order: back button corner, top band, bottom band, then rows;
            // each hit sets selectedMenu and simulates OK through keyPressed.
            if ((x > screenW - LoadingCanvas.mBack.getWidth()) && (y > screenH - LoadingCanvas.mBack.getHeight())) {
                keyPressed(Constants.RIGHT_SOFT_KEY);
            } else {
                if (y < AdsHeightDisplacement) {
                    selectedMenu = 0;
                    keyPressed(Constants.OK_KEY);
                } else if (y >= screenH - AdsHeightDisplacement) {
                    if (Currentscreen == MScreen) {
                        selectedMenu = MaxMenuItem + 1;
                    } else if (Currentscreen == LScreen) {
                        selectedMenu = MaxLevelItem + 1;
                    }
                    keyPressed(Constants.OK_KEY);
                } else {
                    // y is at least StartPosYMenuItem here, so the row is not negative. Rows are
                    // spaced as drawn: no gap on the menu, screenH / 64 on the level list; with a
                    // start of 35 and a height of 46, y = 130 gives 95/46 + 1 = 3 on the menu. A tap
                    // below the last row picks nothing.
                    int row = (y - StartPosYMenuItem) / (OneMenuHeight + (Currentscreen == LScreen ? screenH / 64 : 0)) + 1;
                    if (row <= (Currentscreen == LScreen ? MaxLevelItem : MaxMenuItem)) {
                        selectedMenu = row;
                        keyPressed(Constants.OK_KEY);
                    }

                }
            }

        }
    }

    protected void pointerPressed(int x, int y) {

        if (screen_size) {
            // Mirrors keyPressed routing for taps; the repaint here follows the one keyPressed
            // already made for banner and row taps.
            if (Currentscreen == MScreen || Currentscreen == LScreen) {
                calculateSelectionitem(x, y);
            } else if (Currentscreen == HScreen) {
                HPage.pointerPressed(x, y);
            } else if (Currentscreen == AScreen) {
                APage.pointerPressed(x, y);
            } else if (Currentscreen == DScreen) {
                DPage.pointerPressed(x, y);
            } else if (Currentscreen == FScreen) {
                FPage.pointerPressed(x, y);
            }
            mypaint();
        }

    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }
}
