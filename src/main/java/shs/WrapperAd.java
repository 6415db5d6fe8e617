package shs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

/**
 * Ad screen shown when the game starts and when the player leaves it. Continue goes on to the game
 * or ends it, Open ad hands the ad's link to the phone, and Exit, offered at the start, ends the
 * game.
 */
public class WrapperAd extends Form implements CommandListener, AddsResponce {

    private Midlet AppMidlet;
    private boolean isStart;
    private String addURL = "";
    private final Command continueCommand = new Command("Continue", Command.OK, 1);
    private final Command openCommand = new Command("Open ad", Command.SCREEN, 2);
    private final Command exitCommand = new Command("Exit", Command.EXIT, 3);

    public WrapperAd() {
        super("");
        addCommand(continueCommand);
        addCommand(openCommand);
        setCommandListener(this);
    }

    /**
     * true readies the form for the start of the game, false for leaving it.
     */
    public void AdsForm(Midlet m, boolean start) {
        AppMidlet = m;
        isStart = start;
        if (start) {
            addCommand(exitCommand);
        } else {
            removeCommand(exitCommand);
        }
        new GetAddsData(m, Constants.MLID, getWidth(), getHeight(), this, Constants.AppStore, "true").getAdsBannerInThread();
    }

    public void adsReceived(Vector addData) {
        deleteAll();
        append((Image) addData.elementAt(0));
        addURL = (String) addData.elementAt(1);
    }

    public void adsReceivedError(int errorCode) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == openCommand) {
            AppMidlet.iOpenUrl(addURL);
        } else if (c == exitCommand) {
            AppMidlet.midpStop();
        } else if (isStart) {
            AppMidlet.constructorMainApp();
            AppMidlet.startMainApp();
        } else {
            AppMidlet.midpMainStop();
        }
    }
}
