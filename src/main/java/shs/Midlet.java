/*
 * Application entry point that owns the loading, menu and game canvases and switches the display
 * among them, using the static ScreenNo to remember which one is showing. The constructor reads
 * application properties and builds the canvases; startApp sets up rating commands and a
 * navigation stack, then shows the ad wrapper on a first start or returns to the recorded screen.
 * Menu code calls the Start methods to move between screens, and a run counter kept in a record
 * store triggers a one-time rating prompt.
 */
package shs;

import com.nokia.example.utils.L10nResources;
import com.nokia.example.utils.RecordStoreUtils;
import com.nokia.example.utils.UINavigationStack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener {

    WrapperAd wrapperAd;
    LoadingCanvas lc;
    MenuCanvas MC;
    MyGameCanvas GC;
    Display display;
    /**
     * Values set here are 1 for the menu, 3 for the game and 5 for the level list; startApp and
     * startMainApp branch only on 0 to 3.
     */
    public static int ScreenNo;
    static String App_ID = "";
    public static String isSoundOn = "";
    public static String exclusionSet = "";
    private static String contentNo = "";
    private static final String RMS_NAME = "SS_Rating";
    private static String RATING_URL = "";
    /**
     * Run-count thresholds: the prompt shows when the stored count reaches 3, and 4 marks rating
     * done.
     */
    private static final int RATEME_FIRST_PROMPT = 3;
    private static final int RATEME_COMPLETE = 4;
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;
    private L10nResources resources;
    private Form form1 = null;
    private int currentCounter;
    private UINavigationStack viewStack = null;

    public Midlet() {
        // getAppProperty returns null for a property not defined for the application.
        App_ID = this.getAppProperty("App-ID");
        isSoundOn = this.getAppProperty("IsSoundOn");
        exclusionSet = this.getAppProperty("exclusionset");
        ScreenNo = 0;

        wrapperAd = new WrapperAd();

        lc = new LoadingCanvas(this);
        // Failures are only logged and leave the canvas reference null.
        try {
            GC = new MyGameCanvas(this);
        } catch (Exception e) {
            System.out.println("Exception in GC instantiation : " + e);
        }
        try {
            MC = new MenuCanvas(this);
        } catch (Exception e) {
            System.out.println("Exception in MC instantiation : " + e);
        }
    }

    /**
     * Same branching as startApp, except that any other value shows the loading canvas.
     */
    protected void startMainApp() {
        if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            gameResume();
        } else if (ScreenNo == 3) {
            StartGameScreen(1);
        } else {
            Display.getDisplay(this).setCurrent(lc);
        }
    }

    public void constructorMainApp() {
    }

    public void startApp() {
        contentNo = getAppProperty("contentNo");
        // The rating link is built from the contentNo property.
        RATING_URL = "http://store.ovi.mobi/content/" + contentNo + "/comments/add";
        resources = L10nResources.getL10nResources(null);
        createCommands();

        viewStack = new UINavigationStack(this);
        // form1 is the base view; the rating prompt is pushed above it and popping returns to it.
        form1 = new Form(resources.getString("Speed Shooter"));
        form1.setCommandListener(this);
        StringItem contentHere = new StringItem(resources.getString("LABEL"), resources.getString("CONTENT"));
        form1.append(contentHere);
        viewStack.pushView(form1);

        // ScreenNo is 0 only before any screen was shown, so the wrapper ad set up with true
        // appears on a first start.
        if (ScreenNo == 0) {
            wrapperAd.AdsForm(this, true);
            Display.getDisplay(this).setCurrent(wrapperAd);
        } else if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            gameResume();
        } else if (ScreenNo == 3) {
            StartGameScreen(1);
        }

    }

    void gameResume() {
        Display.getDisplay(this).setCurrent(GC);
    }

    void midpStop() {
        destroyApp(false);
        notifyDestroyed();
    }

    protected void pauseApp() {
        pauseMainApp();
    }

    protected void pauseMainApp() {
    }

    void midpMainStop() {
        destroyApp(false);
        notifyDestroyed();
    }

    void StartMenuScreen() {
        ScreenNo = 1;
        MC.Currentscreen = MC.MScreen;
        MenuCanvas.selectedMenu = 1;
        Display.getDisplay(this).setCurrent(MC);
    }

    void StartFullScreen(int changeScreenNo) {
        // Only switches the menu canvas's state, never the display, so the menu canvas must
        // already be current; without a loaded ad it goes straight to the target screen.
        FullScreenAd.getRandomNo();
        MC.changeScreen = changeScreenNo;
        if (FullScreenAd.addImg != null) {
            MC.Currentscreen = MC.FScreen;
        } else {
            MC.Currentscreen = MC.changeScreen;
        }
    }

    void StartLevelScreen() {
        // Game music is stopped before the level list appears.
        GC.stopMusic();
        ScreenNo = 5;
        MC.Currentscreen = MC.LScreen;
        Display.getDisplay(this).setCurrent(MC);
    }

    void StartGameScreen(int levelNo) {
        // A later startApp with ScreenNo 3 calls StartGameScreen(1) again rather than resuming.
        ScreenNo = 3;
        GC.setInitials(levelNo);
        MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
        Display.getDisplay(this).setCurrent(GC);
    }

    public void destroyApp(boolean unconditional) {
    }

    public void iOpenUrl(String URL) {
        try {
            platformRequest(URL);
        } catch (Exception e) {
            System.out.println("Exception in opening URL : " + e);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == RATEME_NOW) {
            viewStack.popView();
            showRatingPage();
        } else if (c == RATEME_LATER || c == RATEME_CANCEL) {
            // Reset the counter so that we would be prompted
            // after another interval has expired
            currentCounter = 0;
            saveRateMeReminderState(currentCounter);
            viewStack.popView();
        }
    }

    private void createCommands() {
        RATEME_NOW = new Command(resources.getString("RATE_ME_NOW"),
                Command.OK, 2);
        RATEME_LATER = new Command(resources.getString("RATE_ME_LATER"),
                Command.CANCEL, 3);
        RATEME_CANCEL = new Command(resources.getString("RATE_ME_CANCEL"),
                Command.CANCEL, 4);
    }

    /**
     * Counts application runs and shows the rating prompt when due
     */
    public void checkRateMe() {
        // A missing record counts as 0, so the first three runs store 1, 2 and 3 and the third
        // shows the prompt.
        currentCounter = loadRateMeReminderState();

        // Increment the "number of application runs" counter; it stops at the completed state
        if (currentCounter < RATEME_COMPLETE) {
            currentCounter++;
        }

        // Save the updated usage counter
        saveRateMeReminderState(currentCounter);

        // Check the counter value to see whether
        // it is time to display the prompt
        if (currentCounter == RATEME_FIRST_PROMPT) {
            // The prompt appears only on the run where the counter is exactly 3; after rating, 4
            // is stored, and the count stays there.
            showRateMePrompt(true);
        }
    }

    private void showRateMePrompt(boolean lastTime) {
        Alert rateMePrompt = new Alert(resources.getString("RATE_ME_TITLE"));
        rateMePrompt.setString(resources.getString("RATE_ME_MESSAGE"));
        rateMePrompt.setCommandListener(this);

        // Add buttons
        rateMePrompt.addCommand(RATEME_NOW);
        // The first prompt passes true and so offers cancel; later offers appear only for false.
        rateMePrompt.addCommand(lastTime ? RATEME_CANCEL : RATEME_LATER);

        // Ensure that the prompt stays open until either button is pressed
        rateMePrompt.setTimeout(Alert.FOREVER);

        // Display the prompt
        viewStack.pushView(rateMePrompt);
    }

    private void showRatingPage() {
        boolean ok = false;

        try {
            // platformRequest returns true when the MIDlet must exit before the request can be
            // served, so the app destroys itself then and otherwise pauses.
            ok = platformRequest(RATING_URL);

            // Mark the rating as done so the prompt is not shown again
            saveRateMeReminderState(RATEME_COMPLETE);

            if (ok) {
                notifyDestroyed();
            } else {
                notifyPaused();
            }
        } catch (Exception e) {
            // Platform request failed
            Alert errorPrompt = new Alert(resources.getString("RATE_ERROR_TITLE"));
            errorPrompt.setString(resources.getString("RATE_ERROR_MESSAGE"));
            errorPrompt.setType(AlertType.ERROR);
            errorPrompt.setTimeout(3000);
            Display.getDisplay(this).setCurrent(errorPrompt, form1);
        }
    }

    private int loadRateMeReminderState() {
        int usageCounter = 0;
        byte[] data = RecordStoreUtils.load(RMS_NAME);

        if (data != null) {
            // The counter is the first byte of the record.
            usageCounter = data[0];
        } else {
            // No saved state yet
            usageCounter = 0;
        }

        return usageCounter;
    }

    private void saveRateMeReminderState(int usageCounter) {
        byte[] data = new byte[1];
        // The counter stays between 0 and 4, so the byte cast keeps its value.
        data[0] = (byte) usageCounter;

        RecordStoreUtils.save(RMS_NAME, data);
    }
}
