package shs;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * The game, started once in MicroEmulator's headless emulator with the descriptor's properties and
 * shared by every test, and the links it hands to the phone.
 */
final class Phone {

    private static final String URL_MESSAGE = "MIDlet requests that the device handle the following URL: ";
    static final Vector<String> urls = new Vector<>();
    private static Midlet midlet;

    static synchronized Midlet midlet() {
        if (midlet == null) {
            Message.addListener((level, title, text, e) -> {
                if (text.startsWith(URL_MESSAGE)) {
                    urls.add(text.substring(URL_MESSAGE.length()));
                }
            });
            Thread phone = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--propertiesjad", System.getProperty("shs.jad"), "shs.Midlet"}));
            phone.setDaemon(true);
            phone.start();
            waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Midlet);
            Midlet started = (Midlet) MIDletBridge.getCurrentMIDlet();
            // The phone makes the MIDlet's Display when startApp first asks for it.
            waitFor(() -> get(started, "viewStack") != null);
            midlet = started;
            shows(midlet.wrapperAd);
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Waits until the phone shows d and has told the screens: Display.setCurrent takes effect on
     * the emulator's own thread, which calls hideNotify and showNotify later.
     */
    static void shows(Displayable d) {
        waitFor(() -> current() == d);
        boolean[] told = new boolean[1];
        Display.getDisplay(midlet).callSerially(() -> told[0] = true);
        waitFor(() -> told[0]);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the next link handed to the phone. */
    static String nextUrl(int before) {
        waitFor(() -> urls.size() > before);
        return urls.get(before);
    }

    static Graphics screen() {
        return Image.createImage(Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT).getGraphics();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }
}
