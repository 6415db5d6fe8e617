/*
 * Sets the SS_Rating record by hand and calls checkRateMe. With the record at 1, the first call
 * shows no alert and the second shows the "Rate this game" alert. Cancel puts the record back to
 * 0. With the record at 2, one call brings the alert, and Rate now opens the store's comments link
 * and stores 4.
 */
package shs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.nokia.example.utils.RecordStoreUtils;

/** Job 9: the rate-me prompt on the third game over. */
public class RateMeJobTest {

    @Test
    public void thirdRunPromptsAndCancelResetsAndRateNowOpensStore() {
        Midlet midlet = Phone.midlet();
        midlet.StartLevelScreen();
        Phone.shows(midlet.MC);
        midlet.StartGameScreen(0);
        Phone.shows(midlet.GC);
        RecordStoreUtils.save("SS_Rating", new byte[] {1});
        midlet.checkRateMe();
        // Any alert would appear on the emulator's thread, so the test waits 100 ms before
        // checking that the game canvas is still current.
        Phone.sleep(100);
        assertSame("no prompt on the second run", midlet.GC, Phone.current());

        midlet.checkRateMe();
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        Alert prompt = (Alert) Phone.current();
        assertEquals("Rate this game", prompt.getTitle());
        midlet.commandAction(Midlet.RATEME_CANCEL, prompt);
        Phone.shows(midlet.GC);
        assertArrayEquals(new byte[] {0}, RecordStoreUtils.load("SS_Rating"));

        RecordStoreUtils.save("SS_Rating", new byte[] {2});
        midlet.checkRateMe();
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        int before = Phone.urls.size();
        midlet.commandAction(Midlet.RATEME_NOW, Phone.current());
        assertEquals("http://store.ovi.mobi/content/1/comments/add", Phone.nextUrl(before));
        assertArrayEquals(new byte[] {4}, RecordStoreUtils.load("SS_Rating"));
    }
}
