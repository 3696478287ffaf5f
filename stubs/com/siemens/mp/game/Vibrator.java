// Stand-in for the Siemens phone's game API (com.siemens.mp.game): the vibration motor, which this host does not have.
package com.siemens.mp.game;

public class Vibrator
{
    /**
     * Empty here, while the phone vibrates.
     */
    public static void triggerVibrator(int ms)
    {
    }
}
