/*
 * Starts from the fresh MIDlet, where the start wrapper ad is current. Continue shows the loading
 * canvas, and OK there opens the main menu screen.
 */
package shs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;

import org.junit.Test;

/** Job 1: the wrapper ad, the loading canvas and the hand-over to the menu. */
public class StartJobTest {

    @Test
    public void startShowsWrapperAdThenLoadingThenMenu() {
        Midlet midlet = Phone.midlet();
        assertSame(midlet.wrapperAd, Phone.current());
        midlet.wrapperAd.commandAction(new Command("Continue", Command.OK, 1), midlet.wrapperAd);
        Phone.shows(midlet.lc);

        // OK is ignored until TimerCount passes 11. After that the same key hands over to the menu
        // canvas.
        midlet.lc.keyPressed(Constants.OK_KEY);
        Phone.sleep(100);
        assertSame("select before the prompt is ignored", midlet.lc, Phone.current());
        Phone.waitFor(() -> midlet.lc.TimerCount > 11);
        midlet.lc.keyPressed(Constants.OK_KEY);
        Phone.shows(midlet.MC);
        assertEquals(midlet.MC.MScreen, midlet.MC.Currentscreen);
    }
}
