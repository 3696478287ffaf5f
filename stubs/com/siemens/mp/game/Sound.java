// Stand-in for the Siemens phone's game API (com.siemens.mp.game): plays a tone through MIDP's tone output.
package com.siemens.mp.game;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.SourceDataLine;

public class Sound
{
    private static final boolean HAS_SOUND_DEVICE = AudioSystem.isLineSupported(new Line.Info(SourceDataLine.class));

    // plays a tone of freq Hz for ms milliseconds, as the nearest note
    public static void playTone(int freq, int ms)
    {
        // Rounded to a semitone, unlike the phone's exact freq.
        tone((int) Math.round(69 + 12 * Math.log(freq / 440.0) / Math.log(2)), ms);
    }

    // hands a note (69 is A 440 Hz) on to MIDP, quiet where there is no sound device
    static void tone(int note, int ms)
    {
        if (!HAS_SOUND_DEVICE) return;
        try
        {
            Manager.playTone(note, ms, 100);
        }
        catch (MediaException e) {}
    }
}
