/*
 * Drives the menu canvas on the shared emulator: row selection by keys and taps, the level list
 * with its locks, the Help, About and Disclaimer pages, text wrapping, banners and the full-screen
 * ad. showMenu shows the main menu before each test and waits until FullScreenAd.addImg has
 * loaded. The tests share the static selectedMenu and the url list, so each test sets the
 * selection it needs and counts links from a size it noted first.
 */
package shs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Jobs 2, 3 and 10 to 14: the menu canvas's screens and ads. */
public class MenuJobsTest {

    private Midlet midlet;
    private MenuCanvas mc;

    @Before
    public void showMenu() {
        midlet = Phone.midlet();
        mc = midlet.MC;
        midlet.StartMenuScreen();
        Phone.shows(mc);
        Phone.waitFor(() -> FullScreenAd.addImg != null);
    }

    private int rowY(int row) {
        int rowHeight = Phone.<Integer>get(mc, "OneMenuHeight");
        // Gives the middle of a menu row, counting rows from 1 below the AdsHeightDisplacement
        // strip. With a displacement of 30 and a row height of 40, row 3 is at 30 + 80 + 20 = 130.
        return MenuCanvas.AdsHeightDisplacement + (row - 1) * rowHeight + rowHeight / 2;
    }

    /** Goes past the full-screen ad that Start, Help, About and Disclaimer show first. */
    private void closeFullScreenAd() {
        assertEquals(mc.FScreen, mc.Currentscreen);
        // DOWN then OK closes the ad, while OK alone opens its link.
        mc.keyPressed(Constants.DOWN_KEY);
        mc.keyPressed(Constants.OK_KEY);
    }

    @Test
    public void menuSelectionWrapsThroughBannersAndTapPicksRow() {
        assertEquals(1, MenuCanvas.selectedMenu);
        // Row 1 is the first menu row. Up wraps through 0, the top banner, to 6, the bottom
        // banner, and down from 6 goes back to 0.
        mc.keyPressed(Constants.UP_KEY);
        assertEquals("top banner", 0, MenuCanvas.selectedMenu);
        mc.keyPressed(Constants.UP_KEY);
        assertEquals("bottom banner", 6, MenuCanvas.selectedMenu);
        mc.keyPressed(Constants.DOWN_KEY);
        assertEquals(0, MenuCanvas.selectedMenu);

        // The tap selects row 3 and sets changeScreen to Help, which becomes Currentscreen only
        // after the ad is closed.
        mc.pointerPressed(mc.screenW / 2, rowY(3));
        assertEquals(3, MenuCanvas.selectedMenu);
        assertEquals(mc.HScreen, mc.changeScreen);
        closeFullScreenAd();
        assertEquals(mc.HScreen, mc.Currentscreen);
    }

    @Test
    public void levelListOpensOnlyUnlockedLevels() {
        // With level0 at "0", checkLevelTest(0) leaves Proficient locked, so OK on it stays on the
        // list and the lock shows frame 0.
        rms_counter.Set("level0", "0");
        MyGameCanvas.checkLevelTest(0);
        mc.keyPressed(Constants.OK_KEY);
        closeFullScreenAd();
        assertEquals(mc.LScreen, mc.Currentscreen);

        mc.keyPressed(Constants.DOWN_KEY);
        mc.keyPressed(Constants.OK_KEY);
        assertEquals("Proficient is locked", mc.LScreen, mc.Currentscreen);
        assertEquals(0, MenuCanvas.mLockS[0].getFrame());

        // With level0 at "1" the same OK starts the game at mLevelNo 1.
        rms_counter.Set("level0", "1");
        MyGameCanvas.checkLevelTest(0);
        mc.keyPressed(Constants.OK_KEY);
        Phone.shows(midlet.GC);
        assertEquals(1, (int) Phone.<Integer>get(midlet.GC, "mLevelNo"));

        midlet.StartLevelScreen();
        Phone.shows(mc);
        mc.keyPressed(Constants.RIGHT_SOFT_KEY);
        assertEquals(mc.MScreen, mc.Currentscreen);
    }

    @Test
    public void levelListSelectionWrapsThroughItsOwnRows() {
        midlet.StartLevelScreen();
        // In the level list the bottom banner is row 4. Down from 4 wraps to 0, and up from 0 goes
        // to 4.
        MenuCanvas.selectedMenu = 3;
        mc.keyPressed(Constants.DOWN_KEY);
        assertEquals("bottom banner", 4, MenuCanvas.selectedMenu);
        mc.keyPressed(Constants.DOWN_KEY);
        assertEquals("top banner", 0, MenuCanvas.selectedMenu);
        mc.keyPressed(Constants.UP_KEY);
        assertEquals(4, MenuCanvas.selectedMenu);

        int before = Phone.urls.size();
        // One pixel above the bottom strip, below the last level row, a tap selects nothing, and
        // 100 ms later still no link has been handed out.
        mc.pointerPressed(mc.screenW / 2, mc.screenH - MenuCanvas.AdsHeightDisplacement - 1);
        assertEquals("a tap below Expert picks nothing", mc.LScreen, mc.Currentscreen);
        Phone.sleep(100);
        assertEquals(before, Phone.urls.size());
    }

    @Test
    public void helpSelectOpensBottomBannerAndBackReturns() {
        MenuCanvas.selectedMenu = 3;
        mc.keyPressed(Constants.OK_KEY);
        closeFullScreenAd();
        assertEquals(mc.HScreen, mc.Currentscreen);
        int before = Phone.urls.size();
        // On the Help page OK opens the bottom banner's link, addURL1.
        mc.keyPressed(Constants.OK_KEY);
        assertEquals(MenuCanvas.addURL1, Phone.nextUrl(before));
        mc.keyPressed(Constants.RIGHT_SOFT_KEY);
        assertEquals(mc.MScreen, mc.Currentscreen);
    }

    @Test
    public void aboutSelectOpensPrivacyPolicyAndBackReturns() {
        MenuCanvas.selectedMenu = 4;
        mc.keyPressed(Constants.OK_KEY);
        closeFullScreenAd();
        assertEquals(mc.AScreen, mc.Currentscreen);
        int before = Phone.urls.size();
        // On the About page OK opens Constants.HyperLink.
        mc.keyPressed(Constants.OK_KEY);
        assertEquals(Constants.HyperLink, Phone.nextUrl(before));
        mc.keyPressed(Constants.RIGHT_SOFT_KEY);
        assertEquals(mc.MScreen, mc.Currentscreen);
    }

    @Test
    public void disclaimerIsWrappedToScreenAndScrollsOnSmallScreen() {
        MenuCanvas.selectedMenu = 2;
        mc.keyPressed(Constants.OK_KEY);
        closeFullScreenAd();
        assertEquals(mc.DScreen, mc.Currentscreen);
        DisclamerScreen page = Phone.get(mc, "DPage");
        // A second draw changes ReduceHeightBy, which scrolls the text on a screen under 240
        // pixels high. A row may be wider than the screen only when it has no space to break at.
        page.draw(Phone.screen());
        int offset = page.ReduceHeightBy;
        page.draw(Phone.screen());
        assertTrue(mc.screenH < 240);
        assertNotEquals("scrolls", offset, page.ReduceHeightBy);
        assertTrue(page.Disclaimerarray.length > 1);
        for (String row : page.Disclaimerarray) {
            assertTrue(row, page.DisclaimerFont.stringWidth(row) <= mc.screenW || row.indexOf(' ') < 0);
        }
    }

    @Test
    public void textRowsWrapAtSpacesAndBreakAtBang() {
        Font font = Font.getDefaultFont();
        int word = font.stringWidth("aa");
        // The width fits exactly two words and one space, so the third word wraps. " ! " forces a
        // row break and is dropped, even when a width of 1000 would fit everything.
        assertArrayEquals(new String[] {"aa aa", "aa"},
                HelpScreen.getTextRows("aa aa aa", font, 2 * word + font.stringWidth(" ")));
        assertArrayEquals(new String[] {"Hi", "there"}, HelpScreen.getTextRows("Hi ! there", font, 1000));
        assertArrayEquals(new String[] {"x", "ab"}, HelpScreen.getTextRows("x ! ab", font, 1000));
    }

    @Test
    public void bannerSelectOpensItsLink() {
        Image banner = Image.createImage(mc.screenW, 25);
        Vector ad = new Vector();
        ad.addElement(banner);
        ad.addElement("http://localhost/banner");
        // adsReceived takes element 0 as the banner image and element 1 as its link, and OK with
        // selection 0 opens that link.
        mc.adsReceived(ad);
        assertSame(banner, MenuCanvas.addImg);
        MenuCanvas.selectedMenu = 0;
        int before = Phone.urls.size();
        mc.keyPressed(Constants.OK_KEY);
        assertEquals("http://localhost/banner", Phone.nextUrl(before));
    }

    @Test
    public void adErrorFallsBackToPlaceholderBanner() {
        // After an error both banners fall back to tempImg and the link to the studio's fixed
        // address.
        mc.adsReceivedError(1);
        assertSame(mc.tempImg, MenuCanvas.addImg);
        assertSame(mc.tempImg, MenuCanvas.addImg1);
        assertEquals("http://www.studio.example/", MenuCanvas.addURL);
    }

    @Test
    public void fullScreenAdClosesToTargetOrOpensItsLink() {
        mc.keyPressed(Constants.OK_KEY);
        assertEquals(mc.FScreen, mc.Currentscreen);
        int before = Phone.urls.size();
        // OK on the ad opens FPage's addURL and still goes on to the level list.
        mc.keyPressed(Constants.OK_KEY);
        assertEquals(Phone.<String>get(Phone.get(mc, "FPage"), "addURL"), Phone.nextUrl(before));
        assertEquals(mc.LScreen, mc.Currentscreen);

        midlet.StartMenuScreen();
        mc.keyPressed(Constants.OK_KEY);
        // Closing the ad reaches the level list with no new link, so the count stays at before +
        // 1.
        closeFullScreenAd();
        assertEquals(mc.LScreen, mc.Currentscreen);
        assertEquals("close opens nothing", before + 1, Phone.urls.size());
    }

    @Test
    public void fullScreenAdTapOnCloseClosesAndElsewhereOpens() {
        FullScreenAd page = Phone.get(mc, "FPage");
        midlet.StartFullScreen(mc.AScreen);
        Image shown = Image.createImage(mc.screenW, mc.screenH);
        page.draw(shown.getGraphics());
        int[] pixel = new int[3];
        // The pixel 5 in from the left and 5 above the close button's height must match the first
        // pixel of close or close1, which shows the button is drawn there.
        shown.getRGB(pixel, 0, 1, 5, mc.screenH - FullScreenAd.close.getHeight() - 5, 1, 1);
        FullScreenAd.close.getRGB(pixel, 1, 1, 0, 0, 1, 1);
        FullScreenAd.close1.getRGB(pixel, 2, 1, 0, 0, 1, 1);
        assertTrue("close button drawn", pixel[0] == pixel[1] || pixel[0] == pixel[2]);
        page.pointerPressed(5, mc.screenH - FullScreenAd.close.getHeight() - 5);
        assertEquals(mc.AScreen, mc.Currentscreen);

        midlet.StartFullScreen(mc.DScreen);
        int before = Phone.urls.size();
        // A tap in the centre opens the ad's link and still goes on to the Disclaimer screen.
        page.pointerPressed(mc.screenW / 2, mc.screenH / 2);
        Phone.nextUrl(before);
        assertEquals(mc.DScreen, mc.Currentscreen);
    }
}
