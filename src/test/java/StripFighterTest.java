/*
 * Drives the game through MicroEmulator's headless launcher and checks what the canvas paints
 * instead of the real display. Each test starts a new MIDlet in startGame, sends game actions as
 * key presses, and repaints the canvas into a recording Graphics to read the strings drawn and the
 * y of each image. Waits poll the painted screen every 20 ms for up to 20 seconds, because the
 * fight runs on its own thread. The round helpers run in a chain: round presses FIRE and waits for
 * the caption and a new player object, knockOut zeroes a life, and fightStops joins the fight
 * thread so the next step sees a settled screen.
 */
import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.*;

// Plays the game in MicroEmulator, headless, through the keys and the Exit command.
public class StripFighterTest
{
    /**
     * Set again before every test from the MIDlet the emulator reports as current; canvas is read
     * directly from that MIDlet's field.
     */
    private StripFighter_siemens_S55 midlet;
    private FighterCanvas canvas;

    // what one paint of the canvas shows
    static class Screen extends Graphics
    {
        /**
         * Every string passed to drawString, in draw order, so firstElement is the first text
         * painted.
         */
        Vector texts = new Vector();
        /**
         * Maps each drawn image to the y of its last drawImage call; an image drawn twice keeps
         * only its later position.
         */
        Hashtable imageY = new Hashtable();

        public void drawString(String s, int x, int y, int anchor) { texts.addElement(s); }
        public void drawImage(Image image, int x, int y, int anchor) { imageY.put(image, new Integer(y)); }
        /**
         * Shapes and colours are dropped, so only text and image positions are recorded.
         */
        public void fillRect(int x, int y, int width, int height) {}
        public void drawRect(int x, int y, int width, int height) {}
        public void setColor(int rgb) {}
    }

    private static void start()
    {
        // Loads the MIDlet through the system class loader, the same one that loads this test, so
        // the cast in startGame matches the game class.
        Headless.main(new String[] {"--quiet", "--usesystemclassloader", "StripFighter_siemens_S55"});
    }

    @Before
    public void startGame()
    {
        start();
        midlet = (StripFighter_siemens_S55) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        // The canvas may not be on screen yet when start returns, so key presses wait until the
        // display shows it.
        waitUntil("the game on the display", () -> Display.getDisplay(midlet).getCurrent() == canvas);
    }

    private Screen paint()
    {
        Screen screen = new Screen();
        // Calls paint directly with the recording Graphics, so the result does not depend on the
        // emulator's own repaint timing.
        canvas.paint(screen);
        return screen;
    }

    private boolean shows(String text)
    {
        return paint().texts.contains(text);
    }

    private void press(int gameAction)
    {
        // keyPressed takes a key code, so the game action is first mapped to the device's code for
        // it.
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }

    private void waitUntil(String what, BooleanSupplier condition)
    {
        // 20 s deadline; a condition still false then fails the test with the awaited thing named,
        // e.g. "no the fight".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) fail("no " + what);
            // Polls every 20 ms; an interrupt only cuts one sleep short.
            try { Thread.sleep(20); } catch (InterruptedException e) {}
        }
    }

    private int markerY()
    {
        // Image 26 of the canvas list is taken as the menu marker, and its y tells which entry is
        // picked; if it is not drawn, intValue on the null lookup throws.
        return ((Integer) paint().imageY.get(canvas.images.elementAt(26))).intValue();
    }

    private void newGame(int side)
    {
        // FIRE on the first entry opens the player choice; side is LEFT or RIGHT, and the second
        // FIRE confirms it.
        press(Canvas.FIRE);
        assertTrue(shows("Chose player"));
        press(side);
        press(Canvas.FIRE);
        waitUntil("FIGHT 1", () -> shows("FIGHT 1"));
        waitUntil("ROUND 1", () -> shows("ROUND 1"));
        // After the captions, the fight counts as begun once an empty string is among the drawn
        // texts.
        waitUntil("the fight", () -> shows(""));
    }

    // FIRE goes on to the next round; who loses it is knocked out before it starts
    private void round(String caption, boolean playerLoses, String end)
    {
        // A new round replaces z1 with a new object, so the reference check shows the round has
        // started; without it the knock-out could hit the previous round's fighter.
        Zawodnik before = canvas.z1;
        press(Canvas.FIRE);
        waitUntil(caption, () -> shows(caption));
        waitUntil("the round", () -> canvas.z1 != before);
        knockOut(playerLoses, end);
    }

    private void knockOut(boolean player, String end)
    {
        (player ? canvas.z1 : canvas.z2).live = 0;
        waitUntil(end, () -> shows(end));
        // Joining the thread keeps the next press from racing the last frame.
        fightStops();
    }

    // the fight thread ends a frame after the round's end shows
    private void fightStops()
    {
        try
        {
            // The thread is a private field read by reflection; join gives up after 5 s without
            // failing, and any reflection error becomes an AssertionError.
            Field thread = FighterCanvas.class.getDeclaredField("thread");
            thread.setAccessible(true);
            ((Thread) thread.get(canvas)).join(5000);
        }
        catch (Exception e) { throw new AssertionError(e); }
    }

    // the caption over the arena
    private String caption()
    {
        // firstElement throws if no text was drawn.
        return (String) paint().texts.firstElement();
    }

    // the score the screen shows at a round's end
    private int roundScore()
    {
        // The score is read only after the fight thread stops, so it can no longer change.
        waitUntil("the round's score", () -> caption().startsWith("SCORE :"));
        fightStops();
        // Skips the seven characters of "SCORE :", so "SCORE :-250" gives -250.
        return Integer.parseInt(caption().substring(7));
    }

    // both rounds of a fight won
    private void winFight(int fight)
    {
        // Each won round is expected to end on SCORE :-250.
        round("FIGHT " + fight, false, "SCORE :-250");
        round("ROUND 2", false, "SCORE :-250");
    }

    @Test
    public void startShowsTheMainMenu() throws Exception
    {
        // A full start loads 27 canvas images and 25 fighter images; image 25 is drawn on the menu
        // and the marker starts on the first entry, at y 42.
        assertEquals(27, canvas.images.size());
        assertEquals(25, canvas.z_images.size());
        assertTrue(paint().imageY.containsKey(canvas.images.elementAt(25)));
        assertEquals(42, markerY());
        // without one of its images the game fails to start and shows nothing
        File image = new File(getClass().getResource("/h/kick2.png").toURI());
        File aside = new File(image.getPath() + ".aside");
        assertTrue(image.renameTo(aside));
        try { start(); }
        finally { aside.renameTo(image); }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof StripFighter_siemens_S55);
    }

    @Test
    public void menuMarkerMovesAndStopsAtTheEnds()
    {
        // Five DOWN presses go past the last entry, so the marker stays at the bottom at y 70; one
        // UP then gives 61.
        for (int i = 0; i < 5; i++) press(Canvas.DOWN);
        assertEquals(70, markerY());
        press(Canvas.UP);
        assertEquals(61, markerY());
        // UP past the first entry stops at 42.
        for (int i = 0; i < 5; i++) press(Canvas.UP);
        assertEquals(42, markerY());
    }

    @Test
    public void newGameStartsFightOneOnThePickedSide()
    {
        newGame(Canvas.RIGHT);
        Screen screen = paint();
        // On RIGHT the player's z1 starts at x 100 and the computer's z2 at x 0.
        assertTrue(screen.imageY.containsKey(canvas.images.elementAt(0)));
        assertTrue(screen.imageY.containsKey(canvas.images.elementAt(1)));
        assertTrue(screen.imageY.containsKey(canvas.z_images.elementAt(1)));
        assertEquals(100, canvas.z1.posX);
        assertEquals(0, canvas.z2.posX);
    }

    // walks in and kicks until a blow lands
    private void landBlow()
    {
        waitUntil("a blow that lands", () -> {
            Zawodnik z1 = canvas.z1, z2 = canvas.z2;
            // A key is sent only while the player's stan is 0: KEY_NUM6 while the gap is over 75,
            // otherwise KEY_NUM9. The wait ends when z2's life is below 20.
            if (z1.stan == 0) canvas.keyPressed(z2.posX - z1.posX > 75 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM9);
            return z2.live < 20;
        });
    }

    @Test
    public void blowsLowerLifeAndAKnockOutEndsTheRound()
    {
        newGame(Canvas.LEFT);
        // Waits for the computer to start a move before attacking.
        waitUntil("the computer's move", () -> canvas.z2.stan != Zawodnik.STAN_NIC_NIE_ROBI);
        landBlow();
        // A landed blow is expected to add at least 15 to the player's score.
        assertTrue(canvas.z1.score >= 15);
        // With life at 1 the next landed blow should end it; the wait ends when z2's stan is
        // STAN_UPADA.
        canvas.z2.live = 1;
        waitUntil("a knock-out", () -> {
            if (canvas.z1.stan == 0) canvas.keyPressed(Canvas.KEY_NUM9);
            return canvas.z2.stan == Zawodnik.STAN_UPADA;
        });
        assertTrue(roundScore() >= 15);
    }

    @Test
    public void twoLostRoundsEndTheGame()
    {
        newGame(Canvas.LEFT);
        // Round 1 is lost at once, so it ends on SCORE :0; losing round 2 ends the game, and FIRE
        // returns to the menu with the marker on its first entry.
        knockOut(true, "SCORE :0");
        round("ROUND 2", true, "GAME OVER");
        press(Canvas.FIRE);
        assertEquals(FighterCanvas.MENU_GLOWNE, canvas.plansza);
        assertEquals(42, markerY());
    }

    @Test
    public void threeFightsWonLeadToLevelTwoAndTheEnd()
    {
        newGame(Canvas.LEFT);
        // Round 1 won and round 2 lost both show SCORE :0, and winning round 3 settles fight 1
        // with SCORE :-250.
        knockOut(false, "SCORE :0");
        round("ROUND 2", true, "SCORE :0");
        round("ROUND 3", false, "SCORE :-250");
        winFight(2);
        winFight(3);
        // After fight 3, FIRE leads to level 2, which starts again at fight 1 with z1 at x 100.
        press(Canvas.FIRE);
        waitUntil("LEVEL 2", () -> shows("LEVEL 2"));
        winFight(1);
        assertEquals(100, canvas.z1.posX);
        winFight(2);
        winFight(3);
        press(Canvas.FIRE);
        waitUntil("the end", () -> shows("Congratulations !") && shows("SCORE :-250"));
        press(Canvas.FIRE);
        assertEquals(FighterCanvas.MENU_GLOWNE, canvas.plansza);
    }

    @Test
    public void scoreSavesABetterScoreAsFourDigits()
    {
        // The second entry shows the best score, 0 before any game; FIRE returns and UP puts the
        // marker back on the first entry.
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertTrue(shows("Best : 0"));
        press(Canvas.FIRE);
        press(Canvas.UP);
        newGame(Canvas.LEFT);
        landBlow();
        // Losing round 1 after a landed blow keeps that blow's points as the round score, which
        // becomes the best once the game is over.
        canvas.z1.live = 0;
        int best = roundScore();
        round("ROUND 2", true, "GAME OVER");
        press(Canvas.FIRE);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertTrue(shows("Best : " + best));
        // A new Score is expected to hold the best in s as exactly four characters, so a two-digit
        // score such as 15 is padded.
        assertEquals(best, Integer.parseInt(new Score().s));
        assertEquals(4, new Score().s.length());
    }

    @Test
    public void soundTogglesOffAndOn()
    {
        // The third entry first shows Sound off; two more FIRE presses are needed before Sound on
        // shows.
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertTrue(shows("Sound off"));
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        assertTrue(shows("Sound on"));
    }

    @Test
    public void aboutShowsTheAuthorsAndGoesBack()
    {
        // The fourth entry is the about screen; FIRE returns with the marker still on that entry,
        // at y 70.
        for (int i = 0; i < 3; i++) press(Canvas.DOWN);
        press(Canvas.FIRE);
        Screen screen = paint();
        assertTrue(screen.texts.contains("Kestrel"));
        assertTrue(screen.texts.contains("Bluefin Games"));
        press(Canvas.FIRE);
        assertEquals(70, markerY());
    }

    @Test
    public void exitCommandEndsTheGame()
    {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // The first command on the current UI is taken as Exit, and commandAction sends it as a
        // user would.
        Command exit = ((CommandUI) display.getCurrentUI().getCommandsUI().elementAt(0)).getCommand();
        assertEquals("Exit", exit.getLabel());
        display.commandAction(exit, canvas);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
