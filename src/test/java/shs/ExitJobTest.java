/*
 * Selects menu row 5 on the menu canvas to reach the wrapper ad form, then checks the link that
 * Open ad hands to the phone and that Continue ends the game's MIDlet.
 */
package shs;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 15: Exit goes through the wrapper ad form and ends the MIDlet. Runs last. */
public class ExitJobTest {

    @Test
    public void exitShowsWrapperAdThenEndsGame() {
        Midlet midlet = Phone.midlet();
        midlet.StartMenuScreen();
        Phone.shows(midlet.MC);
        MenuCanvas.selectedMenu = 5;
        midlet.MC.keyPressed(Constants.OK_KEY);
        WrapperAd form = midlet.MC.wrapperAd;
        Phone.shows(form);

        // The banner arrives on another thread, and the form stays empty until adsReceived appends
        // it.
        Phone.waitFor(() -> form.size() > 0);
        int before = Phone.urls.size();
        form.commandAction(Phone.get(form, "openCommand"), form);
        assertEquals("http://localhost/ads/shs-local/" + form.getWidth() + "x" + form.getHeight(), Phone.nextUrl(before));

        // A new Command rather than the form's own, so commandAction skips the Open ad and Exit
        // branches and takes the one for any other command.
        form.commandAction(new Command("Continue", Command.OK, 1), form);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
