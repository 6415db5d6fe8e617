/*
 * Stand-in for the phone's sound card, which this machine lacks: registers the one SoundCard mixer
 * with Java Sound (META-INF/services/javax.sound.sampled.spi.MixerProvider).
 */
package soundcard;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class SoundCardProvider extends MixerProvider {

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {SoundCard.INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        return new SoundCard();
    }
}
