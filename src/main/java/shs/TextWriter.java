package shs;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Writes one line of text in cells of charWidth by charHeight pixels, centred on x with its top at
 * y. There is no font art, so each character is drawn with the phone's small font, standing on
 * the bottom of its cell.
 */
public class TextWriter {

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public void paint(Graphics g, String text, int x, int y, int charWidth, int charHeight) {
        g.setFont(font);
        int cellX = x - text.length() * charWidth / 2;
        for (int i = 0; i < text.length(); i++) {
            g.drawChar(text.charAt(i), cellX + charWidth / 2, y + charHeight, Graphics.HCENTER | Graphics.BASELINE);
            cellX += charWidth;
        }
    }
}
