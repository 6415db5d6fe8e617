/*
 * Draws a help screen and handles its keys and touches. draw paints a centred picture taken from
 * MyGameCanvas, then the top and bottom ad banners with yellow divider lines, then the back button
 * last so it sits on top. The OK key, or a tap on either banner band, opens MenuCanvas.addURL1
 * through the MIDlet's platformRequest. The right soft key, or a tap on the back corner, sets the
 * owning menu canvas's Currentscreen back to its MScreen. getTextRows is a static helper that
 * wraps text into rows no wider than a given pixel width.
 */
package shs;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen {

    public MenuCanvas MC;
    int screenH;
    int screenW;

    /**
     * The size is read only once here, so later changes to the menu canvas's screenW or screenH
     * are not seen by this screen.
     */
    public HelpScreen(MenuCanvas MC) {
        this.MC = MC;

        this.screenH = MC.screenH;
        this.screenW = MC.screenW;

    }

    void draw(Graphics g) {
        g.drawImage(MyGameCanvas.mReadyImg, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
        drawAdd(g);
        drawBack(g);

    }

    private void drawAdd(Graphics g) {
        try {
            if (MenuCanvas.addImg != null) {
                g.setColor(246, 234, 46);
                // Two-pixel line along the lower edge of the top banner band, drawn only when that
                // banner image exists.
                g.fillRect(0, MenuCanvas.AdsHeightDisplacement, screenW, 2);
            }
            if (MenuCanvas.addImg1 != null) {
                g.setColor(246, 234, 46);
                // Matching line at screenH - 2 - AdsHeightDisplacement, so its two rows end
                // exactly where the bottom band starts.
                g.fillRect(0, screenH - 2 - MenuCanvas.AdsHeightDisplacement, screenW, 2);
            }

            // The bottom banner hangs down from screenH - AdsHeightDisplacement and the top one
            // sits above AdsHeightDisplacement, so each fills a band at its screen edge. A banner
            // that is not there yet is skipped, so the other one is still drawn.
            if (MenuCanvas.addImg1 != null) {
                g.drawImage(MenuCanvas.addImg1, screenW / 2, screenH - MenuCanvas.AdsHeightDisplacement, Graphics.HCENTER | Graphics.TOP);
            }
            if (MenuCanvas.addImg != null) {
                g.drawImage(MenuCanvas.addImg, screenW / 2, MenuCanvas.AdsHeightDisplacement, Graphics.HCENTER | Graphics.BOTTOM);
            }
        } catch (Exception e) {
            // Any drawing failure is printed and swallowed, so draw still goes on to paint the
            // back button.
            System.out.println("Exception in help draw ;; " + e);
        }
    }

    void drawBack(Graphics g) {
        // Anchored TOP|LEFT at the image's own width and height in from the bottom-right corner,
        // so the button's lower-right corner meets the screen's.
        g.drawImage(LoadingCanvas.mBack, screenW - LoadingCanvas.mBack.getWidth(),
                screenH - LoadingCanvas.mBack.getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    void loadImage() {
    }

    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case Constants.RIGHT_SOFT_KEY:
                HandleRight();
                break;
            case Constants.LEFT_SOFT_KEY:
                HandleLeft();
                break;
            case Constants.OK_KEY:
                HandleOKKey();
                break;
            case Constants.DOWN_KEY:
                HandleDown();
                break;
            case Constants.UP_KEY:
                HandleUp();
                break;
        }
    }

    private void HandleUp() {
    }

    private void HandleDown() {
    }

    private void HandleOKKey() {
        try {
            // A failing request is only logged, and the screen stays as it is.
            MC.AppMidlet.platformRequest(MenuCanvas.addURL1);
        } catch (Exception ee) {

            System.out.println("Add");
        }

    }

    private void HandleLeft() {
    }

    private void HandleRight() {
        MC.Currentscreen = MC.MScreen;
    }

    protected void pointerPressed(int x, int y) {

        // The back hit box is the image's width from the right edge but a fixed 50 pixels from the
        // bottom, whatever the image height.
        if (x > screenW - LoadingCanvas.mBack.getWidth() && y > screenH - 50) {
            MC.Currentscreen = MC.MScreen;

        } else if ((x > 0 && x < screenW && y > screenH - MenuCanvas.AdsHeightDisplacement && y < screenH - LoadingCanvas.mBack.getHeight())
                || (x > 0 && x < screenW - LoadingCanvas.mBack.getWidth() && y > screenH - MenuCanvas.AdsHeightDisplacement && y < screenH)) {
            // Bottom banner band, tested as two boxes: full width above the back button's top
            // edge, or left of the back button down to the bottom edge.
            keyPressed(Constants.OK_KEY);

        } else if (x > 0 && x < screenW && y > 0 && y < MenuCanvas.AdsHeightDisplacement) {
            // Top banner band, from y 0 to AdsHeightDisplacement across the full width.
            keyPressed(Constants.OK_KEY);
        }
    }

    /**
     * Splits msg at spaces and packs the words greedily: a word joins the current row while the
     * summed widths, plus one space width per join, stay within MsgAreaWidth, otherwise the row is
     * closed and the word starts a new one. A word wider than the area still gets a row of its
     * own. With a wide area, "Go !Next line" gives "Go" then "Next line". An empty msg gives an
     * empty array.
     */
    public static String[] getTextRows(String msg, Font msgFont, int MsgAreaWidth) {
        char spaceChar = ' ';
        String charAfterSpace = "";
        String breakMark = "!";
        /* a "!" right after a space forces a line break and is not printed */
        Vector rowsVector = new Vector();
        StringBuffer currentRowText = new StringBuffer();
        int prevIndex = 0;
        int currIndex = msg.indexOf(spaceChar);
        // With no space at all, the whole message becomes a single token.
        if (currIndex == -1) {
            currIndex = msg.length();
        }
        int rowWidth = 0;
        int tokenWidth = 0;
        int whitespaceWidth = msgFont.stringWidth(" ");
        String currentToken = null;
        while (currIndex != -1) {
            currentToken = msg.substring(prevIndex, currIndex);
            // Looks at the character after the space. A space within the last three characters
            // forces no break, so a "!" after it is printed.
            if (currIndex < (msg.length() - 3)) {
                charAfterSpace = msg.substring(currIndex + 1, currIndex + 2);
            } else {
                charAfterSpace = "";
            }

            tokenWidth = msgFont.stringWidth(currentToken);
            rowWidth = rowWidth + tokenWidth;
            if (currentRowText.length() > 0) {
                // The space width is counted only when the token joins text already in the row.
                rowWidth = rowWidth + whitespaceWidth;
            }
            if (currentRowText.length() > 0 && rowWidth > MsgAreaWidth || breakMark.equalsIgnoreCase(charAfterSpace)) {
                if (breakMark.equalsIgnoreCase(charAfterSpace)) {
                    currentRowText.append(currentToken);
                }
                rowsVector.addElement(currentRowText.toString());
                currentRowText.setLength(0);

                if (!breakMark.equalsIgnoreCase(charAfterSpace)) {
                    currentRowText.append(currentToken);
                }
                // The new row's width restarts at the width of the token carried into it.
                rowWidth = tokenWidth;
            } else {
                if (currentRowText.length() > 0) {
                    currentRowText.append(spaceChar);
                }
                currentRowText.append(currentToken);
            }
            // currIndex equals the length only for the last token, because -1 is always replaced
            // by the length, so this break is the loop's only exit.
            if (currIndex == msg.length()) {
                break;
            }
            if (breakMark.equalsIgnoreCase(charAfterSpace)) {
                // Skips both the space and the "!", so the mark is not printed.
                prevIndex = currIndex + 2;
            } else {
                prevIndex = currIndex + 1;
            }
            currIndex = msg.indexOf(spaceChar, prevIndex);
            if (currIndex == -1) {
                currIndex = msg.length();
            }
        }
        // The row still open when the loop ends is added here.
        if (currentRowText.length() > 0) {
            rowsVector.addElement(currentRowText.toString());
        }
        String[] rowsArray = new String[rowsVector.size()];
        rowsVector.copyInto(rowsArray);
        return rowsArray;
    }
}
