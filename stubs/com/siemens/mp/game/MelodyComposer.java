// Stand-in for the Siemens phone's game API (com.siemens.mp.game): collects the notes of a melody.
package com.siemens.mp.game;

import java.util.Vector;

public class MelodyComposer
{
    private Vector notes = new Vector();
    private int bpm = 120;

    // note: a semitone a step; length: in quarters of a beat
    public void appendNote(int note, int length)
    {
        notes.addElement(new int[] {note, length});
    }

    public void setBPM(int bpm)
    {
        this.bpm = bpm;
    }

    public Melody getMelody()
    {
        return new Melody(notes, bpm);
    }
}
