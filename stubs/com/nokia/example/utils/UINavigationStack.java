/*
 * Stand-in for the com.nokia.example.utils view stack, which no registry serves: each pushed view
 * remembers the one shown before it, and popView shows that one again.
 */
package com.nokia.example.utils;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class UINavigationStack {

    private final Display display;
    private final Vector shownBefore = new Vector();

    public UINavigationStack(MIDlet midlet) {
        display = Display.getDisplay(midlet);
    }

    public void pushView(Displayable view) {
        shownBefore.addElement(display.getCurrent());
        display.setCurrent(view);
    }

    public void popView() {
        if (!shownBefore.isEmpty()) {
            Displayable previous = (Displayable) shownBefore.lastElement();
            shownBefore.removeElementAt(shownBefore.size() - 1);
            display.setCurrent(previous);
        }
    }
}
