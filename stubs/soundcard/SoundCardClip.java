/*
 * Stand-in for the phone's speaker: a clip that takes the decoded audio on open and, on start,
 * plays it to nowhere for as long as it lasts, telling its listeners of the start and the stop.
 */
package soundcard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * A clip that keeps only the format and length of the audio it is opened with, and never the
 * samples. On start it sleeps for the remaining play time on a thread of its own, then moves to
 * the end and sends STOP, so nothing is ever heard.
 */
public class SoundCardClip implements Clip {

    private final DataLine.Info info;
    private final Vector listeners = new Vector();
    private AudioFormat format;
    private int bytes;
    private int frames;
    private int position;
    private boolean open;
    private boolean running;

    SoundCardClip(DataLine.Info info) {
        this.info = info;
    }

    public void open(AudioInputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        byte[] data = out.toByteArray();
        open(stream.getFormat(), data, 0, data.length);
    }

    public synchronized void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
        this.format = format;
        bytes = bufferSize;
        frames = bufferSize / Math.max(1, format.getFrameSize());
        position = 0;
        open = true;
        tell(LineEvent.Type.OPEN);
    }

    public void open() {
        open(format, new byte[0], 0, 0);
    }

    public void close() {
        synchronized (this) {
            if (!open) {
                return;
            }
            running = false;
            open = false;
        }
        tell(LineEvent.Type.CLOSE);
    }

    /** Plays from the current position to the end, on its own thread; a closed clip stays silent. */
    public void start() {
        final long millis;
        synchronized (this) {
            if (!open || running) {
                return;
            }
            running = true;
            millis = (long) ((frames - position) * 1000L / Math.max(1f, format.getFrameRate()));
        }
        tell(LineEvent.Type.START);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (SoundCardClip.this) {
                    if (!running) {
                        return;
                    }
                    position = frames;
                }
                stop();
            }
        }).start();
    }

    public void stop() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
        }
        tell(LineEvent.Type.STOP);
    }

    private void tell(LineEvent.Type type) {
        LineEvent event = new LineEvent(this, type, position);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((LineListener) copy.elementAt(i)).update(event);
        }
    }

    public void addLineListener(LineListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removeLineListener(LineListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Ignores count and plays once, unlike Java Sound, where loop repeats the clip count more
     * times.
     */
    public void loop(int count) {
        start();
    }

    public synchronized void flush() {
        position = frames;
    }

    /**
     * Returns at once, where a real clip's drain blocks until its queued data has played.
     */
    public void drain() {
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public boolean isActive() {
        return isRunning();
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public int getBufferSize() {
        return bytes;
    }

    public int available() {
        return 0;
    }

    public int getFramePosition() {
        return position;
    }

    public long getLongFramePosition() {
        return position;
    }

    public long getMicrosecondPosition() {
        return (long) (position * 1000000L / Math.max(1f, format.getFrameRate()));
    }

    public float getLevel() {
        return 0f;
    }

    public int getFrameLength() {
        return frames;
    }

    public long getMicrosecondLength() {
        return (long) (frames * 1000000L / Math.max(1f, format.getFrameRate()));
    }

    public synchronized void setFramePosition(int frame) {
        position = Math.max(0, Math.min(frames, frame));
    }

    public void setMicrosecondPosition(long microseconds) {
        setFramePosition((int) (microseconds * format.getFrameRate() / 1000000L));
    }

    /**
     * Loop points are ignored in this stub.
     */
    public void setLoopPoints(int start, int end) {
    }

    public Line.Info getLineInfo() {
        return info;
    }

    public Control[] getControls() {
        return new Control[0];
    }

    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("No controls");
    }
}
