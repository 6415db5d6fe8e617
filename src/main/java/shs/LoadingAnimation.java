/*
 * Timer task that repaints its LoadingCanvas on every tick via mypaint.
 */
package shs;

import java.util.TimerTask;

class LoadingAnimation extends TimerTask {
 LoadingCanvas lc;
 public LoadingAnimation(LoadingCanvas lc){
     this.lc = lc;
 }
    public void run() {
        lc.mypaint();
    }
}
