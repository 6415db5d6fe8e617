package shs.resource;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

import shs.Midlet;

/**
 * The players are built only when isSoundOn is "true" at construction. play and stop check the
 * same flag and that both players were made, so with sound off, or with a sound that could not be
 * loaded, they are never touched.
 */
public class Sound {

    private javax.microedition.media.Player enemySound, playerSound;
    public static final int ENEMY_GUN = 1;
    public static final int PLAYER_GUN = 2;

    public Sound() {
        if (Midlet.isSoundOn.equals("true")) {
            loadSound();
        }
    }

    public void play(int play) {
        if (Midlet.isSoundOn.equals("true") && enemySound != null && playerSound != null) {
            switch (play) {
                case ENEMY_GUN:
                    playEnemyGun();
                    break;
                case PLAYER_GUN:
                    playPlayerGun();
                    break;
            }
        }
    }

    public void stop(int stop) {
        if (Midlet.isSoundOn.equals("true") && enemySound != null && playerSound != null) {
            switch (stop) {
                // Code 1 stops both guns. Other codes do nothing.
                case 1:
                    stopMusic();
                    break;
            }
        }
    }

    /**
     * A media Player must be realized before it is prefetched. Prefetching here cuts the delay of
     * the first start. Failures are only printed; a player that could not be made leaves the game
     * silent.
     */
    private void loadSound() {
        try {
            enemySound = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/enemy.mp3"), "audio/mpeg");
            playerSound = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/player.wav"), "audio/x-wav");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            // MediaException, or IllegalArgumentException where the resource is missing
            ex.printStackTrace();
        }
        if (enemySound == null || playerSound == null) {
            return;
        }
        try {
            enemySound.realize();
            playerSound.realize();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        try {
            enemySound.prefetch();
            playerSound.prefetch();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

    }

    private void playEnemyGun() {
        try {
            enemySound.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    private void playPlayerGun() {
        try {
            playerSound.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    private void stopMusic() {
        try {
            enemySound.stop();
            playerSound.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
