package com.molyfun.engine._main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;

/**
 * The MIDlet: builds the engine canvas, shows it and opens the main menu on the sound question.
 */
public final class XSCQ extends MIDlet {

    private static XSCQ instance;
    private static Display display;

    /**
     * Null once exit has run; the engine loop stops on it.
     */
    public static MIDlet getMidlet() {
        return instance;
    }

    public static Display getDisplay() {
        return display;
    }

    public static void exit() {
        instance.notifyDestroyed();
        instance = null;
    }

    protected void startApp() {
        // startApp runs again when the MIDlet resumes; the game is built once.
        if (instance != null) {
            return;
        }
        display = Display.getDisplay(this);

        GameEngine engine = new GameEngine();
        engine.changeState((byte) 1, 2, 0);
        display.setCurrent(engine);
        instance = this;
        new Thread(engine).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
