/*
 * Stand-in for the phone's sound card: a Java Sound mixer that hands out clips which play to
 * nowhere (SoundCardClip).
 */
package soundcard;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;

/**
 * A mixer that offers only clips and hands out a new silent SoundCardClip for each clip request.
 * Unlike a real Java Sound mixer, it counts as open at all times, its open and close do nothing,
 * and it ignores its line listeners.
 */
public class SoundCard implements Mixer {

    static final Mixer.Info INFO = new Mixer.Info("Sound card", "shs", "Stand-in sound card", "1.0") {
    };
    private static final Line.Info CLIP = new Line.Info(Clip.class);

    public Mixer.Info getMixerInfo() {
        return INFO;
    }

    public Line.Info[] getSourceLineInfo() {
        return new Line.Info[] {CLIP};
    }

    public Line.Info[] getTargetLineInfo() {
        return new Line.Info[0];
    }

    public Line.Info[] getSourceLineInfo(Line.Info info) {
        return isLineSupported(info) ? getSourceLineInfo() : getTargetLineInfo();
    }

    public Line.Info[] getTargetLineInfo(Line.Info info) {
        return getTargetLineInfo();
    }

    public boolean isLineSupported(Line.Info info) {
        return info.getLineClass().isAssignableFrom(Clip.class);
    }

    public Line getLine(Line.Info info) {
        if (!isLineSupported(info)) {
            throw new IllegalArgumentException("No such line: " + info);
        }
        return new SoundCardClip(new DataLine.Info(Clip.class, null));
    }

    public int getMaxLines(Line.Info info) {
        return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    public Line[] getSourceLines() {
        return new Line[0];
    }

    public Line[] getTargetLines() {
        return new Line[0];
    }

    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    public void unsynchronize(Line[] lines) {
    }

    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
        return false;
    }

    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    public void open() {
    }

    public void close() {
    }

    public boolean isOpen() {
        return true;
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

    public void addLineListener(LineListener listener) {
    }

    public void removeLineListener(LineListener listener) {
    }
}
