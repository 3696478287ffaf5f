/*
 * Models one fighter as a small state machine, where stan selects the move, klatka counts the
 * frame within that move, and posX/posY place the sprite. zmien_gracza advances klatka by one
 * step, moves the fighter for walks and jumps, and returns it to STAN_NIC_NIE_ROBI when a move
 * ends. rysuj draws the image that stan and klatka select from the Vector given at construction.
 * Hits checks whether this fighter's current frame lands on another Zawodnik; if it does, it
 * lowers that fighter's live, raises this fighter's score and pushes the other fighter back.
 * Because Hits reads klatka, calling it before or after zmien_gracza changes which frame is
 * tested.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every field of the opponent is reachable from Hits because both objects are the same class, so
 * Hits writes the opponent's posX and live directly.
 */
public class Zawodnik {
    
    // player and computer's state
    public int stan = 0;
    // current frame of main animation
    public int klatka = 0;
    // on X co-ordinate of player
    public int posX = 0;
    // on Y co-ordinate of player
    public int posY = 20;
    // table with images of player
    private Vector images;
    // Maximal PosX co-ordinate of player
    private int maxX;
    // Minimal PosX co-ordinate of player
    private int minX;
    // side of the fighter (0 or 1)
    private int strona;
    // life points
    public int live;
    /**
     * Raised by 15 for each hit that lands while the opponent is not blocking.
     */
    public int score;
    
    // ******** Player and computer's states ********
    // Stand
    public static final int STAN_NIC_NIE_ROBI = 0;
    // set player go to right
    public static final int STAN_IDZIE_W_PRAWO = 1;
    // set player go to left
    public static final int STAN_IDZIE_W_LEWO = 2;
    // Jump
    public static final int STAN_SKACZE_DO_GORY = 3;
    // Jump with kick
    public static final int STAN_SKACZE_DO_GORY_KOPIE = 4;
    // Kick in head
    public static final int STAN_KOPIE_W_GLOWE = 5;
    // upper punch
    public static final int STAN_CIOS_REKA_W_GLOWE = 6;
    // Hit in stomach
    public static final int STAN_CIOS_REKA_W_BRZUCH = 7;
    // Kick in stomach
    public static final int STAN_KOPIE_W_BRZUCH = 8;
    // Crouch
    public static final int STAN_KUCA = 9;
    // Crouch and kick
    public static final int STAN_KUCA_I_KOPIE = 10;
    // Spinning kick
    public static final int STAN_KOPIE_Z_OBROTEM = 11;
    // Block
    public static final int STAN_BLOK = 12;
    // Slip and fall
    public static final int STAN_UPADA = 13;

    // parameters of player:
    // life, side, table with images , maximal X position, minimal X position, Begin X posotion, begin Y possition
    public Zawodnik(int _live, int _strona, Vector im, int h_max, int h_min, int sPosX, int sPosY) {
        // The Vector is stored by reference, so both this fighter and the caller use the same
        // list. Starting at klatka 1 in the idle state does nothing: rysuj ignores klatka for
        // idle, and zmien_gracza has no idle case.
        images = im;
        maxX = h_max;
        minX = h_min;
        posX = sPosX;
        posY = sPosY;
        strona = _strona;
        live = _live;
        stan = Zawodnik.STAN_NIC_NIE_ROBI;
        klatka = 1;
    }

    // set images to frames of animation
    public void rysuj(Graphics g, int anch) {
        // The image index is chosen by stan and then klatka, and anch is passed to drawImage as
        // the anchor. For several attacks, klatka 1 draws nothing, so the sprite is missing for
        // that tick.
        switch (stan) {
            case STAN_CIOS_REKA_W_GLOWE:
                switch (klatka) {

                    case 1:
                        break;
                    case 2:
                        // The head punch shows image 10, then 11 at klatka 3 (the frame Hits
                        // tests), then 10 again.
                        g.drawImage((Image) images.elementAt(10), posX, posY, anch);
                        break;
                    case 3:
                        g.drawImage((Image) images.elementAt(11), posX, posY, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(10), posX, posY, anch);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case STAN_CIOS_REKA_W_BRZUCH:
                switch (klatka) {

                    case 1:
                        break;
                    case 2:
                        g.drawImage((Image) images.elementAt(10), posX, posY, anch);
                        break;
                    case 3:
                        // The body punch differs from the head punch only at klatka 3, where it
                        // uses image 12.
                        g.drawImage((Image) images.elementAt(12), posX, posY, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(10), posX, posY, anch);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case STAN_KOPIE_Z_OBROTEM:
                switch (klatka) {
                    case 1:
                        break;
                    case 2:
                        // The spinning kick uses images 17 to 19. Image 19 at klatka 4 is the
                        // frame Hits counts as a strike.
                        g.drawImage((Image) images.elementAt(17), posX, posY, anch);
                        break;
                    case 3:
                        g.drawImage((Image) images.elementAt(18), posX, posY, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(19), posX, posY, anch);
                        break;
                    case 5:
                    case 0:
                    default:
                        break;
                }
                break;
            case STAN_IDZIE_W_PRAWO:
                switch (klatka) {

                    // While walking right, klatka 2 to 5 show images 3, 1, 1, 3. Klatka 0 would
                    // show image 4, but zmien_gracza resets stan to idle at that point.
                    case 0:
                        g.drawImage((Image) images.elementAt(4), posX, posY, anch);
                        break;
                    case 1:
                        break;
                    case 2:
                        g.drawImage((Image) images.elementAt(3), posX, posY, anch);
                        break;
                    case 3:
                        g.drawImage((Image) images.elementAt(1), posX, posY, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(1), posX, posY, anch);
                        break;
                    case 5:
                        g.drawImage((Image) images.elementAt(3), posX, posY, anch);
                        break;
                }
                break;
            case STAN_IDZIE_W_LEWO:
                switch (klatka) {

                    case 0:
                        // While walking left, klatka 2 to 4 repeat image 2 and klatka 5 shows
                        // image 3.
                        g.drawImage((Image) images.elementAt(4), posX, posY, anch);
                        break;
                    case 1:
                        break;
                    case 2:
                        g.drawImage((Image) images.elementAt(2), posX, posY, anch);
                        break;
                    case 3:
                        g.drawImage((Image) images.elementAt(2), posX, posY, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(2), posX, posY, anch);
                        break;
                    case 5:
                        g.drawImage((Image) images.elementAt(3), posX, posY, anch);
                        break;
                }
                break;
            case STAN_KUCA:
                switch (klatka) {

                    case 0:
                        break;
                    case 1:
                        // The crouch image is drawn 10 pixels lower and only at klatka 1.
                        // zmien_gracza has no STAN_KUCA case, so the crouch lasts until stan is
                        // changed from outside.
                        g.drawImage((Image) images.elementAt(14), posX, posY + 10, anch);
                        break;
                }
                break;
            case STAN_KUCA_I_KOPIE:
                switch (klatka) {

                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        // The crouch-kick frames are drawn 15 and 21 pixels lower, so the kick
                        // image sits near the floor.
                        g.drawImage((Image) images.elementAt(15), posX, posY + 15, anch);
                        break;
                    case 3:
                        g.drawImage((Image) images.elementAt(16), posX, posY + 21, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(15), posX, posY + 15, anch);
                        break;
                }
                break;
            case STAN_KOPIE_W_BRZUCH:
                switch (klatka) {

                    case 0:
                        // The body kick shows images 7, 8 and 13 for klatka 0 to 2, then image 7
                        // for klatka 3 and 4. Klatka 3 is the frame Hits tests.
                        g.drawImage((Image) images.elementAt(7), posX, posY, anch);
                        break;
                    case 1:
                        g.drawImage((Image) images.elementAt(8), posX, posY, anch);
                        break;
                    case 2:
                        g.drawImage((Image) images.elementAt(13), posX, posY, anch);
                        break;
                    default:
                        g.drawImage((Image) images.elementAt(7), posX, posY, anch);
                        break;
                }
                break;
            case STAN_KOPIE_W_GLOWE:
                switch (klatka) {

                    case 0:
                        g.drawImage((Image) images.elementAt(7), posX, posY, anch);
                        break;
                    case 1:
                        g.drawImage((Image) images.elementAt(8), posX, posY, anch);
                        break;
                    case 2:
                        g.drawImage((Image) images.elementAt(9), posX, posY, anch);
                        break;
                    default:
                        g.drawImage((Image) images.elementAt(7), posX, posY, anch);
                        break;
                }
                break;
            case STAN_NIC_NIE_ROBI:
                // Idle always draws image 1, whatever klatka holds.
                g.drawImage((Image) images.elementAt(1), posX, posY, anch);
                break;
            case STAN_SKACZE_DO_GORY:
                switch (klatka) {

                    case 0:
                        g.drawImage((Image) images.elementAt(4), posX, posY, anch);
                        break;
                    case 1:
                    case 2:
                        g.drawImage((Image) images.elementAt(1), posX, posY, anch);
                        break;
                    default:
                        // The default branch covers klatka 3 to 6, so the jump image 5 is shown
                        // while posY rises and falls.
                        g.drawImage((Image) images.elementAt(5), posX, posY, anch);
                        break;
                }
                break;
            case STAN_SKACZE_DO_GORY_KOPIE:
                switch (klatka) {
                    case 0:
                        g.drawImage((Image) images.elementAt(4), posX, posY, anch);
                        break;
                    case 1:
                        g.drawImage((Image) images.elementAt(1), posX, posY, anch);
                        break;
                    case 2:
                        g.drawImage((Image) images.elementAt(5), posX, posY, anch);
                        break;
                    default:
                        // From klatka 3 on, the kicking jump image 6 is shown; Hits counts klatka
                        // 4 as the strike.
                        g.drawImage((Image) images.elementAt(6), posX, posY, anch);
                        break;
                }
                break;

            case STAN_UPADA:
                switch (klatka) {

                    case 0:
                        break;
                    case 1:
                        // The fall frames use fixed Y values of 20, 30 and 55 instead of posY, so
                        // the fall always ends on the same rows.
                        g.drawImage((Image) images.elementAt(21), posX, 20, anch);
                        break;
                    case 2:
                    case 3:
                        g.drawImage((Image) images.elementAt(22), posX, 30, anch);
                        break;
                    case 4:
                        g.drawImage((Image) images.elementAt(23), posX, 55, anch);
                        break;
                }
                break;
            case STAN_BLOK:
                // Block draws image 20 for every klatka.
                g.drawImage((Image) images.elementAt(20), posX, posY, anch);
                break;
        }
    // end of setting images to frames 
    }
    

    // controll on animation sequence
    public void zmien_gracza(int granicaX) {

        // granicaX is compared with posX to stop a walk or jump from passing it. strona decides
        // which direction the limit applies to.
        switch (stan) {

            case STAN_IDZIE_W_PRAWO:
                switch (klatka) {

                    case 0:
                        break;
                    case 5:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;
                    default:
                        klatka++;
                        // Walking right from klatka 1 moves at steps 1 to 4 and resets at 5. For
                        // example, with strona 0, posX 50 and maxX 100, the fighter moves 50, 53,
                        // 56, 59, 62 and then goes idle.
                        if (posX <= maxX) {
                            //control if computer has nearest possition
                            if ((strona == 1) && (granicaX > posX)) {
                                posX = posX + 3;
                            }
                            if (strona == 0) {
                                posX = posX + 3;
                            }
                        }
                        break;
                }
                break;
            case STAN_IDZIE_W_LEWO:
                switch (klatka) {

                    case 0:
                        break;
                    case 5:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;
                    default:
                        klatka++;
                        if (posX >= minX) {
                            //control if computer has nearest possition
                            if ((strona == 0) && (granicaX < posX)) {
                                posX = posX - 3;
                            }
                            if (strona == 1) {
                                posX = posX - 3;
                            }
                        }
                        break;
                }
                break;

            // Klatka 1 only advances. Klatka 2 and 3 rise 6 each, and the default branch (klatka 4
            // and 5) falls 6 each. For example, posY goes 20, 14, 8, 14, 20, and the jump ends at
            // klatka 6.
            case STAN_SKACZE_DO_GORY:
                switch (klatka) {

                    case 0:
                        break;
                    case 1:
                        klatka++;
                        break;
                    case 2:
                    case 3:
                        posY = posY - 6;
                        klatka++;
                        break;
                    case 6:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;
                    default:
                        klatka++;
                        posY = posY + 6;
                        break;
                }
                break;
            // The kicking jump rises at klatka 1 to 3 (18 pixels), falls at 4 and 5, and falls the
            // last 6 at klatka 6. For example, posY goes 20, 14, 8, 2, 8, 14, 20. Each of the
            // first five steps can also move 6 pixels toward the opponent, up to 30 in all.
            case STAN_SKACZE_DO_GORY_KOPIE:
                switch (klatka) {

                    case 0:
                        break;
                    case 1:
                    case 2:
                    case 3:
                        posY = posY - 6;
                        if ((posX <= maxX) && (posX >= minX)) {
                            //control if computer has nearest possition
                            if ((strona == 1) && (granicaX > posX)) {
                                posX = posX + 6;
                            }
                            if ((strona == 0) && (granicaX < posX)) {
                                posX = posX - 6;
                            }
                        }
                        klatka++;
                        break;
                    case 4:
                    case 5:
                        posY = posY + 6;
                        if ((posX <= maxX) && (posX >= minX)) {
                            //control if computer has nearest possition
                            if (strona == 1) {
                                // On the way down, a strona 1 fighter also moves when granicaX
                                // equals posX, and strona 0 does the same in mirror, while on the
                                // way up the comparison is strict.
                                if (granicaX >= posX) {
                                    posX = posX + 6;
                                }
                            } else if (granicaX <= posX) {
                                posX = posX - 6;
                            }
                        }

                        klatka++;
                        break;
                    case 6:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        posY = posY + 6;
                        break;
                }
                break;

            case STAN_KOPIE_W_GLOWE:
                switch (klatka) {

                    case 0:
                        break;
                    // The head kick advances from klatka 1 to 4 in three steps and then ends; Hits
                    // tests klatka 3.
                    case 4:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;
                    default:
                        klatka++;
                        break;
                }
                break;
            case STAN_KOPIE_W_BRZUCH:
                switch (klatka) {

                    case 0:
                        break;
                    case 4:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;
                    default:
                        klatka++;
                        break;
                }
                break;

            // These four moves share a four-step timeline. Hits tests klatka 3 for three of them
            // and klatka 4 for the spinning kick, which is only seen between the step that reaches
            // 4 and the step that resets it.
            case STAN_KUCA_I_KOPIE:
            case STAN_KOPIE_Z_OBROTEM:
            case STAN_CIOS_REKA_W_BRZUCH:
            case STAN_CIOS_REKA_W_GLOWE:
                switch (klatka) {

                    case 0:
                        break;
                    case 4:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;

                    default:
                        klatka++;
                        break;
                }
                break;

            case STAN_UPADA:
                switch (klatka) {

                    case 0:
                        break;
                    // The fall stops at klatka 4 and stays there with stan still STAN_UPADA; only
                    // an outside change of stan ends it.
                    case 4:
                        klatka = 4;
                        break;

                    default:
                        klatka++;
                        break;
                }
                break;
            // Starting from klatka 1, the block lasts five steps and returns to idle when klatka
            // reaches 6.
            case STAN_BLOK:
                switch (klatka) {

                    case 0:
                        break;
                    case 6:
                        klatka = 0;
                        stan = Zawodnik.STAN_NIC_NIE_ROBI;
                        break;

                    default:
                        klatka++;
                        break;
                }
                break;
        }
    }
    // Hit control and other
    public int Hits(Graphics g, Zawodnik przeciwnik, int power) {

        // The distance is the absolute X gap: for example, posX 40 and opponent 100 give odl 60,
        // which is in range for every strike.
        int odl = posX - przeciwnik.posX;

        if (odl < 0) {
            odl = -odl;
        }

        if (odl > 80) {
            return 0;
        } else {
            // Each move counts as a strike at exactly one klatka. Punches also need odl below 75,
            // so a gap of 76 to 80 lands only kicks.
            if (((stan == Zawodnik.STAN_KOPIE_Z_OBROTEM) && (klatka == 4))
                    || ((stan == Zawodnik.STAN_SKACZE_DO_GORY_KOPIE) && (klatka == 4))
                    || ((stan == Zawodnik.STAN_KOPIE_W_GLOWE) && (klatka == 3))
                    || ((stan == Zawodnik.STAN_CIOS_REKA_W_GLOWE) && (klatka == 3) && (odl < 75))
                    || ((stan == Zawodnik.STAN_CIOS_REKA_W_BRZUCH) && (klatka == 3) && (odl < 75))
                    || ((stan == Zawodnik.STAN_KOPIE_W_BRZUCH) && (klatka == 3))
                    || ((stan == Zawodnik.STAN_KUCA_I_KOPIE) && (klatka == 3))) {
               //control if the hit was avoided by the enemy
                if ((stan == STAN_KUCA_I_KOPIE) && ((przeciwnik.stan == Zawodnik.STAN_SKACZE_DO_GORY_KOPIE) || (przeciwnik.stan == Zawodnik.STAN_KOPIE_W_GLOWE))) {
                    return 0;
                }
                // High attacks miss an opponent who is crouching or crouch-kicking.
                if (((stan == Zawodnik.STAN_CIOS_REKA_W_GLOWE) || (stan == Zawodnik.STAN_KOPIE_W_GLOWE)
                        || (stan == Zawodnik.STAN_KOPIE_Z_OBROTEM))
                        && ((przeciwnik.stan == Zawodnik.STAN_KUCA_I_KOPIE) || (przeciwnik.stan == Zawodnik.STAN_KUCA))) {
                    return 0;
                }       // count power of hits     
                // Blocking stops the damage and the score gain but not the push. For example, with
                // power 10 the opponent's live goes from 100 to 90 and this score rises by 15.
                if (przeciwnik.stan != Zawodnik.STAN_BLOK) {
                    przeciwnik.live = przeciwnik.live - power;
                    score = score + 15;
                }
                // push the enemy back
                if (strona == 1) {
                    if ((przeciwnik.posX + 10) <= przeciwnik.maxX) {
                        przeciwnik.posX = przeciwnik.posX + 10;
                    } else {
                        przeciwnik.posX = przeciwnik.maxX;
                    }
                    if (przeciwnik.stan != Zawodnik.STAN_BLOK) {
                        if (stan == Zawodnik.STAN_KUCA_I_KOPIE) {
                            // The hit mark, image 24, is drawn after the push, so it uses the new
                            // posX. Anchor 20 is Graphics.TOP | LEFT. Low kicks put it 30 down,
                            // body strikes 20 down and head strikes at posY.
                            g.drawImage((Image) images.elementAt(24), przeciwnik.posX - 35, przeciwnik.posY + 30, 20);
                        } else if ((stan == Zawodnik.STAN_KOPIE_W_BRZUCH) || (stan == Zawodnik.STAN_CIOS_REKA_W_BRZUCH)) {
                            g.drawImage((Image) images.elementAt(24), przeciwnik.posX - 35, przeciwnik.posY + 20, 20);
                        } else {
                            g.drawImage((Image) images.elementAt(24), przeciwnik.posX - 35, przeciwnik.posY, 20);
                        }

                    }
                } else {
                    // A strona 0 attacker pushes the opponent 10 toward smaller X, clamped to the
                    // opponent's minX, and draws the mark 10 to the right instead of 35 to the
                    // left.
                    if ((przeciwnik.posX - 10) >= przeciwnik.minX) {
                        przeciwnik.posX = przeciwnik.posX - 10;
                    } else {
                        przeciwnik.posX = przeciwnik.minX;
                    }
                    if (przeciwnik.stan != Zawodnik.STAN_BLOK) {

                        if (stan == Zawodnik.STAN_KUCA_I_KOPIE) {
                            g.drawImage((Image) images.elementAt(24), przeciwnik.posX + 10, przeciwnik.posY + 30, 20);
                        } else if ((stan == Zawodnik.STAN_CIOS_REKA_W_BRZUCH) || (stan == Zawodnik.STAN_KOPIE_W_BRZUCH)) {
                            g.drawImage((Image) images.elementAt(24), przeciwnik.posX + 10, przeciwnik.posY + 20, 20);
                        } else {
                            g.drawImage((Image) images.elementAt(24), przeciwnik.posX + 10, przeciwnik.posY, 20);
                        }
                    }
                }
                return 1;
            } else {
                return 0;
            }
        }
    }
}
// end of program
