/*
 * Builds a fixed twelve-note melody at 300 BPM once, at construction; Play replays it, and the
 * canvas calls Play when a fighter falls.
 */
import com.siemens.mp.game.Melody;
import com.siemens.mp.game.MelodyComposer;

public class Melodies
{
 Melody melody;
 public Melodies()
 {
 init();
 }

void init() {
 MelodyComposer mc = new MelodyComposer();try {
  mc.appendNote(59, 11);
  mc.appendNote(57, 11);
  mc.appendNote(53, 11);
  mc.appendNote(59, 12);
  mc.appendNote(35, 11);
  mc.appendNote(33, 11);
  mc.appendNote(31, 11);
  mc.appendNote(29, 11);
  mc.appendNote(28, 11);
  mc.appendNote(26, 11);
  mc.appendNote(24, 11);
  mc.appendNote(23, 11);
  mc.setBPM(300);
  } catch (Exception e) {System.out.println(e);}
 // Exceptions while composing are only printed, and the melody is taken anyway.
 melody = mc.getMelody();
 }

 public void Play()
 {
 melody.play();
 }
 }
