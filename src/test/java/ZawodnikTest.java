/*
 * Checks one fighter's moves and blows without the emulator. The fighters get an image list of 25
 * empty slots. Each move is stepped frame by frame through zmien_gracza until the state is idle
 * again. Blows are set up by state, frame and distance, then passed to Hits with a Graphics that
 * draws nothing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.*;

// One fighter's moves and blows, the two sides placed as FighterCanvas places them.
public class ZawodnikTest
{
    private Vector images = new Vector();
    private Zawodnik left, right;

    public ZawodnikTest()
    {
        images.setSize(25);
        // The tests read right at x 100 with life 20, and left at y 20.
        left = new Zawodnik(20, 1, images, 55, 0, 0, 20);
        right = new Zawodnik(20, 0, images, 100, 55, 100, 20);
    }

    // runs a move to its end, the opponent's limit at granicaX
    private void move(Zawodnik z, int stan, int granicaX)
    {
        z.stan = stan;
        z.klatka = 1;
        // At most ten frames per move, so a move that never ends fails the assertion instead of
        // looping.
        for (int i = 0; i < 10 && z.stan == stan; i++) z.zmien_gracza(granicaX);
        assertEquals(Zawodnik.STAN_NIC_NIE_ROBI, z.stan);
    }

    // the left fighter's blow in the given frame, at a distance from the right one
    private int blow(int stan, int klatka, int distance, int power)
    {
        left.stan = stan;
        left.klatka = klatka;
        // Puts left the given distance to the left of right; for example, right at 85 and distance
        // 60 give x 25.
        left.posX = right.posX - distance;
        // The tests expect 1 when the blow connects, blocked or not, and 0 when it misses.
        return left.Hits(new Graphics() { public void drawImage(Image i, int x, int y, int a) {} }, right, power);
    }

    @Test
    public void walkingStopsAtTheOpponentAndAtTheSideLimit()
    {
        // Walking left, limited to 60 past the left fighter, leaves right at 58; left stops 60
        // short of right at 42, and with a limit of 1000 it stops at its side limit, 57.
        for (int i = 0; i < 10; i++) move(right, Zawodnik.STAN_IDZIE_W_LEWO, left.posX + 60);
        assertEquals(58, right.posX);
        right.posX = 100;
        for (int i = 0; i < 10; i++) move(left, Zawodnik.STAN_IDZIE_W_PRAWO, right.posX - 60);
        assertEquals(42, left.posX);
        for (int i = 0; i < 10; i++) move(left, Zawodnik.STAN_IDZIE_W_PRAWO, 1000);
        assertEquals(57, left.posX);
    }

    @Test
    public void aJumpEndsWhereItBegan()
    {
        move(left, Zawodnik.STAN_SKACZE_DO_GORY, 40);
        assertEquals(20, left.posY);
        move(left, Zawodnik.STAN_SKACZE_DO_GORY_KOPIE, 40);
        assertEquals(20, left.posY);
    }

    @Test
    public void aBlowInRangeLowersLifeByItsPowerAndPushesBack()
    {
        right.posX = 85;
        // Head kick, frame 3, distance 60, power 3: life goes from 20 to 17, right is pushed from
        // 85 to 95, and the score is 15; a second kick pushes it only to 100.
        assertEquals(1, blow(Zawodnik.STAN_KOPIE_W_GLOWE, 3, 60, 3));
        assertEquals(17, right.live);
        assertEquals(95, right.posX);
        assertEquals(15, left.score);
        blow(Zawodnik.STAN_KOPIE_W_GLOWE, 3, 60, 3);
        assertEquals(100, right.posX);
    }

    @Test
    public void aBlockOrADodgeTakesNoLife()
    {
        right.stan = Zawodnik.STAN_BLOK;
        // A block still returns 1 but leaves life at 20; crouching dodges the head punch but not
        // the body punch, which takes 1.
        assertEquals(1, blow(Zawodnik.STAN_KOPIE_Z_OBROTEM, 4, 60, 1));
        right.stan = Zawodnik.STAN_KUCA;
        assertEquals(0, blow(Zawodnik.STAN_CIOS_REKA_W_GLOWE, 3, 60, 1));
        assertEquals(20, right.live);
        assertEquals(1, blow(Zawodnik.STAN_CIOS_REKA_W_BRZUCH, 3, 60, 1));
        assertEquals(19, right.live);
        right.stan = Zawodnik.STAN_SKACZE_DO_GORY_KOPIE;
        assertEquals(0, blow(Zawodnik.STAN_KUCA_I_KOPIE, 3, 60, 1));
        assertEquals(19, right.live);
    }

    @Test
    public void nothingLandsBeyondRangeOrOutsideTheBlowsFrame()
    {
        // The head kick reaches 80 but not 81, and frame 2 is too early.
        assertEquals(0, blow(Zawodnik.STAN_KOPIE_W_GLOWE, 3, 81, 1));
        assertEquals(0, blow(Zawodnik.STAN_CIOS_REKA_W_GLOWE, 3, 75, 1));
        assertEquals(0, blow(Zawodnik.STAN_KOPIE_W_GLOWE, 2, 60, 1));
        assertEquals(20, right.live);
        assertEquals(1, blow(Zawodnik.STAN_KOPIE_W_GLOWE, 3, 80, 1));
    }
}
