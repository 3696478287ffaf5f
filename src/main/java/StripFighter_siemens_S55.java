/*
 * A MIDlet that loads two ordered lists of fighter frame images from the JAR folder /h, attaches
 * an Exit command, hands the lists to a FighterCanvas and shows that canvas. startApp does the
 * work in a fixed order: it fills both Vectors, registers the command and this listener, assigns
 * the lists to canvas.images and canvas.z_images, calls canvas.init(), and only then makes the
 * canvas current. commandAction reacts only to the Exit command.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class StripFighter_siemens_S55 extends MIDlet implements CommandListener {

    // canvas with game
    public FighterCanvas canvas;
    // Command for exit game
    private Command exitCmd = new Command("Exit", Command.EXIT, 1);

    // default public constructor
    public StripFighter_siemens_S55() {
        // The canvas is built here so that it already exists when startApp registers the command
        // and hands it the images.
        canvas = new FighterCanvas();
    }

    // Destroy game running
    protected void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
    }
    // pause not needed

    protected void pauseApp() {
    }
    // start game

    protected void startApp() {
        // startApp runs on first launch and can run again after a pause; as written, each call
        // reloads both image lists, adds the command again and calls canvas.init() again.
        try {
            // loading images: table with player images and table with computer images
            Vector images = new Vector(27);
            // The order in both Vectors is a contract: Zawodnik.rysuj and Zawodnik.Hits fetch
            // frames by index, for example 10 for the first punch frame and 24 for the hit mark.
            // The player list ends up with 27 entries and the computer list with 25.
            Vector z_images = new Vector(27);

            images.addElement(Image.createImage("/h/view2.png"));
            images.addElement(Image.createImage("/h/walk1.png"));
            images.addElement(Image.createImage("/h/walk2.png"));
            images.addElement(Image.createImage("/h/walk3.png"));
            images.addElement(Image.createImage("/h/walk4.png"));
            images.addElement(Image.createImage("/h/jump.png"));
            images.addElement(Image.createImage("/h/jump_u.png"));
            images.addElement(Image.createImage("/h/kick1.png"));
            images.addElement(Image.createImage("/h/kick2.png"));
            images.addElement(Image.createImage("/h/kick3.png"));
            images.addElement(Image.createImage("/h/punch1.png"));
            images.addElement(Image.createImage("/h/punch2.png"));
            images.addElement(Image.createImage("/h/punch3.png"));
            images.addElement(Image.createImage("/h/kick4.png"));
            images.addElement(Image.createImage("/h/sit.png"));
            images.addElement(Image.createImage("/h/sit_kick1.png"));
            images.addElement(Image.createImage("/h/sit_kick2.png"));
            images.addElement(Image.createImage("/h/slip0.png"));
            images.addElement(Image.createImage("/h/slip1.png"));
            images.addElement(Image.createImage("/h/slip2.png"));
            images.addElement(Image.createImage("/h/block.png"));
            images.addElement(Image.createImage("/h/fall1.png"));
            images.addElement(Image.createImage("/h/fall2.png"));
            images.addElement(Image.createImage("/h/fall3.png"));
            images.addElement(Image.createImage("/h/hit.png"));
            images.addElement(Image.createImage("/h/menu.png"));
            images.addElement(Image.createImage("/h/kolo.png"));

            // Index 0 holds kolo.png here, where the player list holds view2.png. Indices 1 to 24
            // line up frame for frame with the player list, so one Zawodnik index table serves
            // both sides.
            z_images.addElement(Image.createImage("/h/kolo.png"));
            z_images.addElement(Image.createImage("/h/z_walk1.png"));
            z_images.addElement(Image.createImage("/h/z_walk2.png"));
            z_images.addElement(Image.createImage("/h/z_walk3.png"));
            z_images.addElement(Image.createImage("/h/z_walk4.png"));
            z_images.addElement(Image.createImage("/h/z_jump.png"));
            z_images.addElement(Image.createImage("/h/z_jump_u.png"));
            z_images.addElement(Image.createImage("/h/z_kick1.png"));
            z_images.addElement(Image.createImage("/h/z_kick2.png"));
            z_images.addElement(Image.createImage("/h/z_kick3.png"));
            z_images.addElement(Image.createImage("/h/z_punch1.png"));
            z_images.addElement(Image.createImage("/h/z_punch2.png"));
            z_images.addElement(Image.createImage("/h/z_punch3.png"));
            z_images.addElement(Image.createImage("/h/z_kick4.png"));
            z_images.addElement(Image.createImage("/h/z_sit.png"));
            z_images.addElement(Image.createImage("/h/z_sit_kick1.png"));
            z_images.addElement(Image.createImage("/h/z_sit_kick2.png"));
            z_images.addElement(Image.createImage("/h/z_slip0.png"));
            z_images.addElement(Image.createImage("/h/z_slip1.png"));
            z_images.addElement(Image.createImage("/h/z_slip2.png"));
            z_images.addElement(Image.createImage("/h/z_block.png"));
            z_images.addElement(Image.createImage("/h/z_fall1.png"));
            z_images.addElement(Image.createImage("/h/z_fall2.png"));
            z_images.addElement(Image.createImage("/h/z_fall3.png"));
            z_images.addElement(Image.createImage("/h/hit.png"));

            // adding command
            canvas.addCommand(exitCmd);
            canvas.setCommandListener(this);
            // adding images to canvas
            canvas.images = images;
            // Both lists are assigned before canvas.init() runs, so init finds them already in
            // place.
            canvas.z_images = z_images;

            // initialization of animation
            canvas.init();
        } catch (IOException ex) {
            // Any missing or unreadable image aborts startApp with an unchecked exception that
            // carries the IOException text, and setCurrent below is then never reached.
            throw new RuntimeException(ex.toString());
        }
        // set current display
        Display.getDisplay(this).setCurrent(canvas);
    }

    // handle exit command
    public void commandAction(Command c, Displayable d) {
        // Commands are matched by identity against exitCmd, so any other command is ignored. The
        // platform does not call destroyApp after notifyDestroyed, so destroyApp is called
        // explicitly first.
        if (c == exitCmd) {
            destroyApp(false);
            notifyDestroyed();
        }
    }
}
