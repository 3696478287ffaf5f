/*
 * Runs a one-on-one fighting game on a phone canvas, covering menus, round flow, drawing, key
 * input and score keeping. Key presses set the state and frame of the keyboard fighter z1. A
 * thread started for each round (run) drives the computer fighter z2 with random states, checks
 * knockouts through gameOver and repaints about every 60 ms. paint draws the screen chosen by
 * plansza and also does hit detection, leaving the hit count in trafienia for run to read.
 * Progress lives in wygrane, przegrane and licznik, and ready blocks input while napis shows round
 * banners.
 */
import com.siemens.mp.game.Sound;
import com.siemens.mp.game.Vibrator;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FighterCanvas extends Canvas implements Runnable
{
  /**
   * Replaced by a new Thread each time a round starts, because a Java thread can be started only
   * once.
   */
  private Thread thread=new Thread(this);
  private int klatki=0;
  private Random random = new Random();
  /**
   * Difficulty step, raised at the start of each fight in napis and used in paint to bound the
   * computer's hit strength.
   */
  public int poziom=0;
  private boolean sound=true;
  private int index=0;
  /**
   * Current screen, one of the MENU_ and GRA constants below; both paint and keyPressed branch on
   * it.
   */
  public int plansza=0;
  /**
   * Hits found by the latest paint; run sleeps an extra 120 ms when it is positive.
   */
  private int trafienia;
  /**
   * Sum of gameOver results for the round; any nonzero value freezes the computer's random moves.
   */
  private int stop;
  public Zawodnik z1, z2;
  /**
   * Sprite lists assigned from outside before init or any paint; images also supplies the game
   * background (0), menu picture (25) and menu cursor (26).
   */
  public Vector images, z_images;
  private Score score=new Score();
  private int SCORE=0;
  /**
   * Either 0 or 1, picked on the select screen; 1 gives the keyboard fighter z1 the z_images
   * sprites and mirrors the sides.
   */
  private int player=0;
  private boolean gOver=false;
  private String napis="";
  /**
   * Fights won in the current half; when it reaches 3, napis ends the half.
   */
  private int licznik=0;
  /**
   * Rounds lost and won in the current fight: two wins move on to the next fight, and two losses
   * end the game.
   */
  private int przegrane=0, wygrane=0;
  private boolean polowaGry=false;
  private Melodies melodies=new Melodies();
  /**
   * False while napis shows its banners, so keyPressed ignores input.
   */
  private boolean ready=true;

  public static final int MENU_GLOWNE=0;
  public static final int GRA=1;
  public static final int MENU_SCORE=2;
  public static final int MENU_SOUND=3;
  public static final int MENU_CHOSE=4;
  public static final int MENU_POLOWA=5;
  public static final int MENU_END=6;
  public static final int MENU_ABOUT=7;


  /**
   * Creates the fighters in their player-0 layout, so images and z_images must already be set.
   */
  public void init()
  {
    z1 = new Zawodnik(20, 1, images, 55, 0, 0,20);
    z2 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
  }

  /**
   * Gets the digit of SCORE at place value i by subtracting the higher places and dividing: for
   * SCORE 1234 and i 100, (1234-1000)/100 gives 2. Any other i returns 0.
   */
  private int scoreDigit(int i)
  {
    if (i==10000)
    return (SCORE/10000); else

    if (i==1000)
    return ((SCORE-(SCORE/10000)*10000)/1000); else

    if (i==100)
    return ((SCORE-(SCORE/1000)*1000)/100); else

    if (i==10)
    return ((SCORE-(SCORE/100)*100)/10); else

    if (i==1)
    return (SCORE-(SCORE/10)*10);

    return 0;
  }

 private final void play() {
  Sound.playTone(300, 70);
  Sound.playTone(150, 50);
  }

/**
 * Returns 1 the first time z1 reaches zero lives, 2 the first time z2 does, and otherwise 0.
 * Setting STAN_UPADA makes later calls skip that fighter, so each knockout counts once. z1 is
 * checked first, so if both go down together this call reports only z1.
 */
private int gameOver(Zawodnik z1, Zawodnik z2)
{
  if ((z1.live<=0))
  {
   if (z1.stan!=Zawodnik.STAN_UPADA)
   {
    z1.stan=Zawodnik.STAN_UPADA;
    z1.klatka=1;
    przegrane++;
    SCORE+=z1.score;
    if (sound) melodies.Play();
    return 1;
    }
  }
  if (z2.live<=0)
  {
   if (z2.stan!=Zawodnik.STAN_UPADA)
   {
    z2.stan=Zawodnik.STAN_UPADA;
    z2.klatka=1;
    wygrane++;
    // A second round win ends the fight: licznik advances and both round counters reset for the
    // next fight.
    if (wygrane==2)
    {
    licznik++;
    przegrane=0;
    wygrane=0;
    }
    SCORE+=z1.score;
    if (sound) melodies.Play();
    return 2;
   }
  }
  return 0;
}

  /**
   * Draws two 40-pixel bars at 2 pixels per life, so 20 lives fill a bar. The left bar tracks
   * whichever fighter uses the images sprites. The right bar grows leftward from x 99, so 15 lives
   * start it at x 69 and make it 30 pixels wide.
   */
  private void rysujLives(Graphics g)
  {
       g.setColor(17,28,255);
       g.fillRect(1,1,40,4);
       g.fillRect(59, 1,40,4);
       g.setColor(224,255,20);
         if (player==0) {
           g.fillRect(1,1,z1.live*2,4);
           g.fillRect(99-(z2.live*2),1,z2.live*2,4);
         }
         if (player==1) {
           g.fillRect(1,1,z2.live*2,4);
           g.fillRect(99-(z1.live*2),1,z1.live*2,4);
         }
         g.setColor(0,0,0);
         g.drawRect(1,1,40,4);
         g.drawRect(59,1,40,4);
  }



  /**
   * The remainder of a random long divided by a lies between -(a-1) and a-1, and the sign is
   * dropped, so randomize(13) yields 0 to 12.
   */
  private int randomize(int a)
  {
    int i = (int)(random.nextLong()%a);
    if (i>0) return (i); else return(-i);
  }


  protected void showNotify()
  {
  }

  /**
   * Shows the banner for the coming round, pausing the calling thread one second per text, and
   * ends a half when licznik reaches 3. run calls it before its frame loop, so these sleeps delay
   * play.
   */
  private void napis()
  {
   ready=false;
   // At one win each, round 3 costs 250 points and returns early, which skips the half check
   // below.
   if ((wygrane==1) && (przegrane==1))
   {
    napis="ROUND 3";
    SCORE-=250;
    repaint();
     try
       {
         Thread.sleep(1000);
       } catch (Exception e) {}
    napis="";
    ready=true;
    return;
   }
   // With both round counters at zero a new fight starts, so poziom rises and FIGHT n is shown,
   // then ROUND 1.
   if (((licznik==0) || (licznik==1) || (licznik==2)) && (wygrane==0) && (przegrane==0))
   {
    poziom++;
    napis="FIGHT "+(licznik+1);
    repaint();
     try
       {
         Thread.sleep(1000);
       } catch (Exception e) {}
    napis="ROUND 1";
    repaint();
     try
       {
         Thread.sleep(1000);
       } catch (Exception e) {}
    napis="";
   }
   if ((wygrane==1) && (przegrane==0) || (wygrane==0) && (przegrane==1))
   {
    napis="ROUND 2";
    repaint();
     try
       {
         Thread.sleep(1000);
       } catch (Exception e) {}
    napis="";
   }
   // Three fights won: the first time this leads to the half-time screen and resets poziom, and
   // the second time to the end screen.
   if (licznik==3)
   {
   if (!polowaGry) {
   plansza=MENU_POLOWA;
   polowaGry=true;
   poziom=0;
   }
   else
   {
   plansza=MENU_END;
   polowaGry=false;
   }
   repaint();
   }
   ready=true;
   }


  /**
   * Plays one round: rebuilds both fighters, shows the banners, then loops until a fallen fighter
   * reaches frame 4. keyPressed starts a fresh thread on this method for each round.
   */
  public void run()
  {
   if (player==0)
   {
   z1 = new Zawodnik(20, 1, images, 55, 0, 0,20);
   z2 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
   }
   else
   {
   z2 = new Zawodnik(20, 1, images, 55, 0, 0,20);
   z1 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
   }
   gOver=false;
   stop=0;
   napis();
   // napis may have switched to the half-time or end screen, and then no round is played.
   if ((plansza==MENU_POLOWA) || (plansza==MENU_END)) return;
   {
   do
   {
   stop+=gameOver(z1,z2);
   if (trafienia>0)
   {
     try
       {
         Thread.sleep(120);
       } catch (Exception e) {}
   }
   klatki++;
   // Every sixth frame, while nobody is down, the computer takes a random state from 0 to 12 and
   // restarts its animation.
   if ((klatki%6)==0)
   {
    if (stop==0) {
    z2.stan=randomize(13);
    z2.klatka=1;
    }
   }


   if (player==0)
   {
   // Each fighter is passed the other's x offset by 60, with the sign set by the side it stands
   // on.
   z1.zmien_gracza(z2.posX-60);
   z2.zmien_gracza(z1.posX+60);
   // Frame 4 of a fall ends the round.
   if ((z2.stan==Zawodnik.STAN_UPADA) && (z2.klatka==4)) gOver=true;
   if ((z1.stan==Zawodnik.STAN_UPADA) && (z1.klatka==4)) gOver=true;
   // Two lost rounds end the game; otherwise the banner shows the score, and FIRE in keyPressed
   // starts the next round.
   if (gOver && (przegrane==2))
   {
   napis="GAME OVER";
   licznik=0;
   }
   else
   {
   if (gOver)
   napis="SCORE :"+SCORE;
   }
   } else
   {
   z1.zmien_gracza(z2.posX+60);
   z2.zmien_gracza(z1.posX-60);
   if ((z2.stan==Zawodnik.STAN_UPADA) && (z2.klatka==4)) gOver=true;
   if ((z1.stan==Zawodnik.STAN_UPADA) && (z1.klatka==4)) gOver=true;
   if (gOver && (przegrane==2))
   napis="GAME OVER";
   else
   {
   if (gOver)
   napis="SCORE :"+SCORE;
   }
   }
   repaint();
   // Waits for paint to finish, so trafienia is current when the next frame checks it.
   serviceRepaints();
      try
      {
         Thread.sleep(60);
      } catch (Exception e) {}
   }
   while (!gOver);
   }
  }


  /**
   * Holding a key keeps repeating its action.
   */
  protected void keyRepeated(int key)
  {
    keyPressed(key);
  }

  protected void keyPressed(int key)
  {
    // This return also blocks menu keys while z1 is in the middle of a move; fighting keys change
    // z1 only while it is idle, crouching, blocking or falling.
    if ((z1.stan!=Zawodnik.STAN_NIC_NIE_ROBI) && (z1.stan!=Zawodnik.STAN_KUCA) && (z1.stan!=Zawodnik.STAN_BLOK) && (z1.stan!=Zawodnik.STAN_UPADA)) return;
    if (!ready) return;
    if ((z2.stan!=Zawodnik.STAN_UPADA) && (plansza==GRA) && (z1.stan!=Zawodnik.STAN_UPADA))
    {
    switch (key)
    {
    case KEY_NUM1:
         z1.stan=Zawodnik.STAN_KOPIE_Z_OBROTEM;
         z1.klatka=1;
         break;
    case KEY_NUM3:
         z1.stan=Zawodnik.STAN_SKACZE_DO_GORY_KOPIE;
         z1.klatka=1;
         break;
    case KEY_NUM7:
         z1.stan=Zawodnik.STAN_CIOS_REKA_W_GLOWE;
         z1.klatka=1;
         break;
    case KEY_NUM9:
         z1.stan=Zawodnik.STAN_KOPIE_W_GLOWE;
         z1.klatka=1;
         break;
    case KEY_NUM2:
         // 2 stands up from a crouch and otherwise jumps.
         if (z1.stan==Zawodnik.STAN_KUCA)
         {
         z1.stan=Zawodnik.STAN_NIC_NIE_ROBI;
         z1.klatka=0;
         } else
         {
         z1.stan=Zawodnik.STAN_SKACZE_DO_GORY;
         z1.klatka=1;
         }
         break;
    case KEY_NUM8:
         z1.stan=Zawodnik.STAN_KUCA;
         z1.klatka=1;
         break;
    case KEY_NUM4:
         z1.stan=Zawodnik.STAN_IDZIE_W_LEWO;
         z1.klatka=1;
         break;
    case KEY_NUM6:
         z1.stan=Zawodnik.STAN_IDZIE_W_PRAWO;
         z1.klatka=1;
         break;
    case KEY_POUND:
         z1.stan=Zawodnik.STAN_KOPIE_W_BRZUCH;
         z1.klatka=1;
         break;
    case KEY_STAR:
         z1.stan=Zawodnik.STAN_CIOS_REKA_W_BRZUCH;
         z1.klatka=1;
         break;
    case KEY_NUM0:
         z1.stan=Zawodnik.STAN_KUCA_I_KOPIE;
         z1.klatka=1;
         break;
     case KEY_NUM5:
         z1.stan=Zawodnik.STAN_BLOK;
         z1.klatka=1;
         break;
    }
    }

    // Menu navigation goes through game actions and is separate from the fighting switch above.
    switch (getGameAction(key))
    {
    case FIRE:
        switch (plansza)
        {
        case MENU_GLOWNE:
        	if (index==0)
        	{
        	plansza=MENU_CHOSE;
        	stop=0;
        	}

        	// The score screen keeps the higher of SCORE and the stored record. A higher SCORE is
        	// saved as its last four digits; otherwise SCORE takes the record so that paint shows
        	// it as Best.
        	if (index==1)
        	{
        	score.otworz();
        	int rekord=Integer.parseInt(score.s);
        	if (rekord<SCORE)
        	{
        	score.s=""+scoreDigit(1000)+""+scoreDigit(100)+""+scoreDigit(10)+""+scoreDigit(1);
        	score.zapisz();
        	}
        	else {SCORE=rekord; }

        	plansza=MENU_SCORE;
        	}
        	if (index==2)
        	{
        	// Toggles sound and shows the new setting.
        	if (sound) sound=false; else sound=true;
        	plansza=MENU_SOUND;
        	}
        	if (index==3)
        	plansza=MENU_ABOUT;
         break;
        case MENU_SCORE:
         plansza=MENU_GLOWNE; break;
        case MENU_SOUND:
         plansza=MENU_GLOWNE; break;
        // Starts a new game with fresh fighters and SCORE cleared, then starts the thread for the
        // first round.
        case MENU_CHOSE:
          plansza=GRA;
          poziom=0;
          if (player==0)
          {
   			z1 = new Zawodnik(20, 1, images, 55, 0, 0,20);
   			z2 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
   		  }
          else
          {
   			z2 = new Zawodnik(20, 1, images, 55, 0, 0,20);
   			z1 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
   		  }
          thread = new Thread(this);
          SCORE=0;
          thread.start();
          stop=0;
         break;
        // Second half: fight and loss counters reset, player flips to the other fighter, and the
        // round thread starts at once.
        case MENU_POLOWA:
          plansza=MENU_CHOSE;
          licznik=0;
          przegrane=0;
          stop=0;
          if (player==1) player=0; else player=1;
          plansza=GRA;
          if (player==0)
          {
   			z1 = new Zawodnik(20, 1, images, 55, 0, 0,20);
   			z2 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
   		  }
          else
          {
   			z2 = new Zawodnik(20, 1, images, 55, 0, 0,20);
   			z1 = new Zawodnik(20, 0, z_images, 100, 55, 100,20);
   		  }
          thread = new Thread(this);
          thread.start();
          stop=0;
         break;
        case MENU_ABOUT:
         plansza=MENU_GLOWNE; break;
        // Returns to the main menu with the selection and progress reset.
        case MENU_END:
          plansza=MENU_GLOWNE;
          index=0;
          player=0;
          licznik=0;
          gOver=false;
          stop=0;
          break;
        // Once a round is over, FIRE either goes back to the menu after two losses, resetting
        // progress, or starts the next round's thread.
        case GRA:
         if (gOver)
         {
         if (przegrane==2)
         {
         plansza=MENU_GLOWNE; repaint();
         przegrane=0;
         licznik=0;
         przegrane=0;
         wygrane=0;
         poziom=0;
         stop=0;
         return;
         }
         stop=0;
         gOver=false;
         thread = new Thread(this);
         thread.start();
         repaint();
         }
         break;
        }
        break;
    case LEFT:
        switch (plansza)
        {
        case MENU_CHOSE:
        	// Keeps player within 0 and 1.
        	if (player!=0) player--;
         break;
        }
        break;
    case RIGHT:
        switch (plansza)
        {
        case MENU_CHOSE:
        	if (player!=1) player++;
         break;
        }
        break;
    case DOWN:
        switch (plansza)
        {
        case MENU_GLOWNE:
        	// Cursor index runs from 0 to 3, matching the four cursor rows in paint.
        	if (index!=3) index++;
         break;
        }
        break;
    case UP:
        switch (plansza)
        {
        case MENU_GLOWNE:
        	if (index!=0) index--;
         break;
        }
        break;

     }
     // During play the round thread does the repainting, so only menu screens repaint here.
     if (plansza!=GRA) repaint();
    }

  /**
   * Draws the screen for plansza. During GRA it also checks hits for both fighters and plays sound
   * and vibration, so hits are counted once per repaint.
   */
  protected void paint(Graphics g)
  {
    if ((plansza==MENU_GLOWNE) || (plansza==MENU_SCORE))
    {
    g.drawImage((Image) images.elementAt(25), 0, 0, 20);
    // Cursor rows sit at y 42, 51, 61 and 70 for index 0 to 3.
    if (index==0) g.drawImage((Image) images.elementAt(26),5,42,20);
    if (index==1) g.drawImage((Image) images.elementAt(26),5,51,20);
    if (index==2) g.drawImage((Image) images.elementAt(26),5,61,20);
    if (index==3) g.drawImage((Image) images.elementAt(26),5,70,20);
    }
    if (plansza==MENU_SCORE)
    {
    	// The score box is drawn over the menu picture, which the first branch also paints on this
    	// screen.
    	g.fillRect(5,42,getWidth()-10,getHeight()-47);
        g.setColor(254,125,4);
        g.fillRect(6,42+1,getWidth()-12,getHeight()-49);
        g.setColor(0,0,0);
        g.drawString("Best : "+SCORE+"",getWidth()/2,65,Graphics.BOTTOM | Graphics.HCENTER);

    }

    if (plansza==MENU_ABOUT)
    {
    	g.fillRect(5,20+2,getWidth()-10,getHeight()-27);
        g.setColor(254,125,4);
        g.fillRect(6,20+3,getWidth()-12,getHeight()-29);
        g.setColor(0,0,0);
        g.drawString("Kestrel",getWidth()/2,37,Graphics.BOTTOM | Graphics.HCENTER);
        g.drawString("for",getWidth()/2,37+15,Graphics.BOTTOM | Graphics.HCENTER);
        g.drawString("Bluefin Games",getWidth()/2,37+15+15,Graphics.BOTTOM | Graphics.HCENTER);

    }

    if (plansza==MENU_SOUND)
    {
    	g.fillRect(5,42,getWidth()-10,getHeight()-47);
        g.setColor(254,125,4);
        g.fillRect(6,42+1,getWidth()-12,getHeight()-49);
        g.setColor(0,0,0);
        if (sound)
        g.drawString("Sound on",getWidth()/2,65,Graphics.BOTTOM | Graphics.HCENTER);
        else
        g.drawString("Sound off",getWidth()/2,65,Graphics.BOTTOM | Graphics.HCENTER);
    }

    if (plansza==MENU_CHOSE)
    {
    	 g.setColor(0,247,0);
    	 g.fillRect(0,0,getWidth(), getHeight());
         g.setColor(49,0,231);
         // The box marks the chosen fighter: player 0 on the left, player 1 on the right.
         if (player==0)
         {
         g.drawRect(8,18,38,56);
         g.drawRect(7,17,40,58);
         } else
         {
         g.drawRect(54,18,38,56);
         g.drawRect(53,17,40,58);
         }
         g.drawImage((Image) images.elementAt(1), 10, 20,20);
         g.drawImage((Image) z_images.elementAt(1), getWidth()-10, 20,24);
         g.setColor(0,0,0);
         g.drawString("Chose player",getWidth()/2,15,Graphics.BOTTOM | Graphics.HCENTER);
         g.drawRect(0,0,getWidth()-1, getHeight()-1);
    }

    if (plansza==MENU_POLOWA)
    {
    	 g.setColor(0,247,0);
    	 g.fillRect(0,0,getWidth(), getHeight());
         g.setColor(49,0,231);
         // The test is reversed because keyPressed flips player on this screen, so the box marks
         // the fighter that FIRE will switch to.
         if (player==1)
         {
         g.drawRect(8,18,38,56);
         g.drawRect(7,17,40,58);
         } else
         {
         g.drawRect(54,18,38,56);
         g.drawRect(53,17,40,58);
         }
         g.drawImage((Image) images.elementAt(1), 10, 20,20);
         g.drawImage((Image) z_images.elementAt(1), getWidth()-10, 20,24);
         g.setColor(0,0,0);
         g.drawString("LEVEL 2",getWidth()/2,15,Graphics.BOTTOM | Graphics.HCENTER);
         g.drawRect(0,0,getWidth()-1, getHeight()-1);
    }

    if (plansza==MENU_END)
    {
    	 g.setColor(0,247,0);
    	 g.fillRect(0,0,getWidth(), getHeight());
         g.setColor(0,0,0);
         g.drawString("Congratulations !",getWidth()/2,20,Graphics.BOTTOM | Graphics.HCENTER);
         g.drawString("You won all",getWidth()/2,35,Graphics.BOTTOM | Graphics.HCENTER);
         g.drawString("Fights !",getWidth()/2,50,Graphics.BOTTOM | Graphics.HCENTER);
         g.drawString("SCORE :"+SCORE,getWidth()/2,65,Graphics.BOTTOM | Graphics.HCENTER);
         g.drawRect(0,0,getWidth()-1, getHeight()-1);
    }

    if (plansza==GRA)
    {
    g.setColor(0x00FFFFFF);
    g.drawImage((Image) images.elementAt(0), 0, 0, 20);
    g.drawString(napis,getWidth()/2,20,Graphics.BOTTOM | Graphics.HCENTER);
      // 20 and 24 equal Graphics TOP|LEFT and TOP|RIGHT.
      if (player==0)
      {
         z2.rysuj(g,24);
         z1.rysuj(g,20);
      }
         else
      {
         z2.rysuj(g,20);
         z1.rysuj(g,24);
      }
      trafienia=z1.Hits(g,z2,1);
      if ((trafienia>0) && sound)
       play();
      // z1 hits with strength 1, while the computer's strength is random in 0 to poziom, widened
      // to 0 to 3 at poziom 2; at poziom 1 it is 0 or 1.
      int sila=randomize(poziom+1);
      if (poziom==2) sila=randomize(poziom+2);
      int trafieniaKomputera=z2.Hits(g,z1,sila);
      trafienia+=trafieniaKomputera;
      if ((trafieniaKomputera>0) && sound)
      {play();
       // Vibrates 60 ms per strength point, for example 180 ms at strength 3.
       Vibrator.triggerVibrator(sila*60);
      }
      rysujLives(g);
    }
  }
}
