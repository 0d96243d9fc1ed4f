/*
 * Stand-in for the Cocos2d-x engine's GL view, which can't be had here: queued events run at once
 * on the caller's thread, where the engine would run them on its GL thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable event) {
        event.run();
    }
}
