// Stand-in for the Siemens phone's game API (com.siemens.mp.game): a melody played note by note beside the game.
package com.siemens.mp.game;

import java.util.Vector;

public class Melody
{
    // the composer's note 0 sounds as this note of the tone output
    private static final int LOWEST_NOTE = 36;
    private Vector notes;
    private int bpm;

    Melody(Vector notes, int bpm)
    {
        this.notes = notes;
        this.bpm = bpm;
    }

    public void play()
    {
        new Thread()
        {
            public void run()
            {
                for (int i = 0; i < notes.size(); i++)
                {
                    int[] n = (int[]) notes.elementAt(i);
                    int ms = n[1] * 15000 / bpm;
                    Sound.tone(LOWEST_NOTE + n[0], ms);
                    try
                    {
                        Thread.sleep(ms);
                    }
                    catch (InterruptedException e) {}
                }
            }
        }.start();
    }
}
