/*
 * Plays the Beginner level on the shared emulator with the game's timer cancelled, so each
 * AIOfGame call is one tick the test controls. Private fields are read and written through Phone's
 * reflection helpers. startBeginner puts the game in a known state before each test. The step
 * helpers run ticks until an enemy stands, until the player loses HP or the game ends, or until a
 * flag is set, and shoot hands checkCollision a point on an enemy's body or head.
 */
package shs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.junit.Before;
import org.junit.Test;

import com.nokia.example.utils.RecordStoreUtils;

import shs.resource.Enemy;
import shs.resource.Sound;

/** Jobs 4 to 8 and 16: playing a level, stepped by the test in place of the game's own timer. */
public class GameJobsTest {

    private Midlet midlet;
    private MyGameCanvas gc;

    @Before
    public void startBeginner() {
        midlet = Phone.midlet();
        gc = midlet.GC;
        // Cancelling and clearing timerClass stops the game's own ticks, so counts such as
        // mGameTimer change only when a test calls AIOfGame.
        if (gc.timerClass != null) {
            gc.timerClass.cancel();
            gc.timerClass = null;
        }
        RecordStoreUtils.save("SS_Rating", new byte[] {0});
        midlet.StartLevelScreen();
        Phone.shows(midlet.MC);
        midlet.StartGameScreen(0);
        Phone.shows(gc);
        gc.keyPressed(Constants.OK_KEY);
        gc.keyReleased(Constants.OK_KEY);
    }

    private int hp() {
        return Phone.<Integer>get(gc, "mHP");
    }

    /** Steps the game until an enemy stands up, and returns its sprite. */
    private Sprite stepUntilEnemy() {
        // An enemy already standing is returned without a tick. A visible sprite with a
        // three-frame sequence counts as standing, and after 100 ticks with none the test fails.
        for (int tick = 0; tick < 100; tick++) {
            for (Enemy e : Phone.<Enemy[]>get(gc, "enemy")) {
                if (e.getSprite().isVisible() && e.getSprite().getFrameSequenceLength() == 3) {
                    return e.getSprite();
                }
            }
            gc.AIOfGame();
        }
        throw new AssertionError("no enemy");
    }

    /** Steps and paints the game until an enemy has fired. */
    private void stepUntilShot() {
        int hp = hp();
        // Stops at the first HP drop, when gameoverB is set, or after 200 ticks without either.
        // The paint on each tick matters, since a second hit takes no HP until the blood flash has
        // been painted.
        for (int tick = 0; tick < 200 && hp() == hp && !Phone.<Boolean>get(gc, "gameoverB"); tick++) {
            gc.AIOfGame();
            gc.paint(Phone.screen());
        }
    }

    private void stepUntil(String flag) {
        // Unlike stepUntilShot, this fails the test if the flag is still false after 200 ticks.
        for (int tick = 0; tick < 200 && !Phone.<Boolean>get(gc, flag); tick++) {
            gc.AIOfGame();
        }
        assertTrue(flag, Phone.<Boolean>get(gc, flag));
    }

    private static void shoot(MyGameCanvas gc, Sprite enemy, boolean head) {
        int x = enemy.getX() + enemy.getWidth() / 2;
        // Aims at the sprite's horizontal centre. For an enemy 40 pixels high at y 100, a head
        // shot lands at y 111 and a body shot at y 105.
        int y = head ? enemy.getY() + enemy.getHeight() / 4 + 1 : enemy.getY() + enemy.getHeight() / 8;
        gc.checkCollision(x, y);
    }

    @Test
    public void enemiesFireAndPlayerAimsAndHits() {
        int x = gc.ScreenW / 2;
        gc.keyPressed(Canvas.KEY_NUM6);
        gc.AIOfGame();
        gc.keyReleased(Canvas.KEY_NUM6);
        // One tick with KEY_NUM6 held moves mTouchX 7 pixels right of the centre, for example from
        // 120 to 127 on a 240-wide canvas.
        assertEquals(x + 7, (int) Phone.<Integer>get(gc, "mTouchX"));

        Sprite enemy = stepUntilEnemy();
        int hp = hp();
        stepUntilShot();
        // One enemy shot costs 40 HP.
        assertEquals(hp - 40, hp());

        gc.pointerPressed(enemy.getX() + enemy.getWidth() / 2, enemy.getY() + enemy.getHeight() / 4 + 1);
        assertEquals(50, MyGameCanvas.score);
        assertTrue("head-shot badge", Phone.<shs.resource.HeadShot>get(gc, "headShot").getSprite().isVisible());
    }

    @Test
    public void beginnerAt2000PointsUnlocksProficientAndReturnsToLevelList() {
        rms_counter.Set("level0", "0");
        MyGameCanvas.score = 1950;
        // 1950 plus the 50 points of a body hit reaches 2000. That sets nextLevelB, stores "1"
        // under level0 and turns the first lock sprite to frame 1.
        shoot(gc, stepUntilEnemy(), false);
        stepUntil("nextLevelB");
        assertEquals("1", rms_counter.Get("level0"));
        assertEquals(1, MenuCanvas.mLockS[0].getFrame());
        for (int i = 0; i < 40; i++) {
            gc.paint(Phone.screen());
        }
        Phone.shows(midlet.MC);
        assertEquals(midlet.MC.LScreen, midlet.MC.changeScreen);
    }

    @Test
    public void gameOverShowsScoreScreenKeepingBestScore() {
        // With a stored best of 100, a score of 150 and HP at 0, the next enemy shot ends the game
        // and setScore stores 150.
        rms_counter.Set("SHS_highscore", "100");
        MyGameCanvas.score = 150;
        Phone.set(gc, "mHP", 0);
        stepUntilEnemy();
        stepUntilShot();
        assertTrue(Phone.<Boolean>get(gc, "gameoverB"));
        gc.setScore();
        assertEquals("150", rms_counter.Get("SHS_highscore"));
        // Two left soft key presses, then 40 stepped and painted ticks, reach the score screen
        // with 150 as MAXscore.
        gc.keyPressed(Constants.LEFT_SOFT_KEY);
        gc.keyPressed(Constants.LEFT_SOFT_KEY);
        for (int i = 0; i < 40; i++) {
            gc.AIOfGame();
            gc.paint(Phone.screen());
        }
        assertTrue("score screen", MyGameCanvas.gameExitB);
        assertEquals(150, MyGameCanvas.MAXscore);

        gc.keyPressed(Constants.RIGHT_SOFT_KEY);
        Phone.shows(midlet.MC);
        assertEquals(midlet.MC.MScreen, midlet.MC.changeScreen);
    }

    @Test
    public void pauseKeyAndLeavingPauseAndBackButtonReturnsToLevelList() {
        int ticks = Phone.get(gc, "mGameTimer");
        // The left soft key toggles pause. A tick leaves mGameTimer unchanged while gamePauseB is
        // set and adds one after play resumes.
        gc.keyPressed(Constants.LEFT_SOFT_KEY);
        assertTrue(Phone.<Boolean>get(gc, "gamePauseB"));
        gc.AIOfGame();
        assertEquals("halted", ticks, (int) Phone.<Integer>get(gc, "mGameTimer"));
        gc.keyPressed(Constants.LEFT_SOFT_KEY);
        assertFalse(Phone.<Boolean>get(gc, "gamePauseB"));
        gc.AIOfGame();
        assertEquals(ticks + 1, (int) Phone.<Integer>get(gc, "mGameTimer"));

        // Showing another Form, as an incoming call would, pauses the game, and showing the canvas
        // again resumes it. The extra tick then brings the count to ticks + 2.
        Form call = new Form("call");
        Display.getDisplay(midlet).setCurrent(call);
        Phone.shows(call);
        assertTrue("paused while away", Phone.<Boolean>get(gc, "gamePauseB"));
        Display.getDisplay(midlet).setCurrent(gc);
        Phone.shows(gc);
        assertFalse("play resumes", Phone.<Boolean>get(gc, "gamePauseB"));
        gc.AIOfGame();
        assertEquals(ticks + 2, (int) Phone.<Integer>get(gc, "mGameTimer"));

        int before = Phone.urls.size();
        // A tap at the bottom-right corner returns to the level list. The 100 ms wait before
        // counting urls checks that no banner link was handed to the phone.
        gc.pointerPressed(gc.ScreenW - 1, gc.ScreenH - 1);
        gc.pointerReleased(gc.ScreenW - 1, gc.ScreenH - 1);
        Phone.shows(midlet.MC);
        assertEquals(midlet.MC.LScreen, midlet.MC.Currentscreen);
        Phone.sleep(100);
        assertEquals("back opens no banner", before, Phone.urls.size());
    }

    @Test
    public void gunSoundsPlayUnlessTurnedOff() {
        // MicroEmulator closes a player once its sound has ended, so the canvas gets fresh ones,
        // made as it makes its own.
        Sound sound = new Sound();
        // The canvas gets the new Sound, and each gun's open Clip records its name when it starts
        // playing.
        Phone.set(gc, "gameSound", sound);
        Vector<String> started = new Vector<>();
        for (String gun : new String[] {"enemySound", "playerSound"}) {
            Clip clip = Phone.get(Phone.get(sound, gun), "clip");
            assertTrue(gun, clip.isOpen());
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.START) {
                    started.add(gun);
                }
            });
        }

        // KEY_STAR turns sound off, so neither the enemy's shot nor the player's hit starts a
        // clip.
        gc.keyPressed(Canvas.KEY_STAR);
        Sprite enemy = stepUntilEnemy();
        stepUntilShot();
        shoot(gc, enemy, false);
        assertTrue("sound off", started.isEmpty());

        Sprite icon = Phone.get(gc, "soundIconSprite");
        // A tap just inside the sound icon turns sound back on. The enemy's shot then starts
        // enemySound first, and the hit starts playerSound.
        gc.pointerPressed(icon.getX() + 1, icon.getY() + 1);
        enemy = stepUntilEnemy();
        stepUntilShot();
        assertEquals("enemySound", started.get(0));
        shoot(gc, enemy, false);
        assertTrue(started.contains("playerSound"));
    }

    @Test
    public void orientationChangeHaltsPlayUntilSizeIsBack() {
        int ticks = Phone.get(gc, "mGameTimer");
        // A CANVAS_WIDTH one wider, with sizeChanged given swapped sides, halts the ticks. Undoing
        // both leaves screen_size true.
        Constants.CANVAS_WIDTH++;
        gc.sizeChanged(gc.getHeight(), gc.getWidth());
        gc.paint(Phone.screen());
        gc.AIOfGame();
        assertEquals("halted", ticks, (int) Phone.<Integer>get(gc, "mGameTimer"));
        Constants.CANVAS_WIDTH--;
        gc.sizeChanged(gc.getWidth(), gc.getHeight());
        assertTrue(Phone.<Boolean>get(gc, "screen_size"));
    }

    @Test
    public void bodyAndHeadHitsScoreAndSixthHeadHitAddsBonus() {
        Sprite enemy = stepUntilEnemy();
        // This is the canvas's own array, so clearing it before each head shot lets the same enemy
        // be hit again. Scoring: a body hit 50, six head hits 300, and a 300 bonus on the sixth,
        // 650 in all.
        boolean[] dying = Phone.get(gc, "diedAniB");
        shoot(gc, enemy, false);
        assertEquals(50, MyGameCanvas.score);
        assertFalse(Phone.<shs.resource.HeadShot>get(gc, "headShot").getSprite().isVisible());
        for (int hit = 1; hit <= 6; hit++) {
            java.util.Arrays.fill(dying, false);
            shoot(gc, enemy, true);
        }
        assertEquals(50 + 6 * 50 + 300, MyGameCanvas.score);
    }

    @Test
    public void eachShotTakes40HpAndShotAtZeroEndsGame() {
        // From 80 HP, two hits before a paint take only 40. After the paint the next hit reaches 0
        // without ending the game, and a hit at 0 after another paint sets gameoverB.
        Phone.set(gc, "mHP", 80);
        gc.activateBloodBlink();
        gc.activateBloodBlink();
        assertEquals("one hit until the flash is painted", 40, hp());
        gc.paint(Phone.screen());
        gc.activateBloodBlink();
        assertEquals(0, hp());
        assertFalse(Phone.<Boolean>get(gc, "gameoverB"));
        gc.paint(Phone.screen());
        gc.activateBloodBlink();
        assertTrue(Phone.<Boolean>get(gc, "gameoverB"));
    }

    @Test
    public void levelGoesUpOneLevelAtATime() {
        // 5000 points pass more than one threshold, but each checkLevelNo call raises mLevelNo by
        // one. nextLevelB must be cleared before the next call.
        MyGameCanvas.score = 5000;
        gc.checkLevelNo();
        assertEquals(1, (int) Phone.<Integer>get(gc, "mLevelNo"));
        Phone.set(gc, "nextLevelB", false);
        gc.checkLevelNo();
        assertEquals(2, (int) Phone.<Integer>get(gc, "mLevelNo"));
        assertEquals("1", rms_counter.Get("level1"));
    }

    @Test
    public void lowerScoreKeepsStoredBest() {
        // A lower score leaves the stored best of 500 in place and makes it MAXscore.
        rms_counter.Set("SHS_highscore", "500");
        MyGameCanvas.score = 100;
        gc.setScore();
        assertEquals("500", rms_counter.Get("SHS_highscore"));
        assertEquals(500, MyGameCanvas.MAXscore);
    }
}
