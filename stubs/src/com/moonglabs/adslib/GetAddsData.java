/*
 * Stand-in for the ad service's client library, which no registry serves. Nothing is fetched: an
 * ad is a blank image with a link on this machine made from the App-ID.
 */
package src.com.moonglabs.adslib;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GetAddsData {

    /** Height of a banner, as the game's own placeholder banner. */
    private static final int BANNER_HEIGHT = 25;
    private static final int ERROR_NO_APP_ID = 1;

    private final String appId;
    private final int width;
    private final int height;
    private final AddsResponce responce;

    public GetAddsData(MIDlet midlet, String appId, int width, int height, AddsResponce responce,
            String exclusionSet, String fullScreen) {
        this.appId = appId;
        this.width = width;
        this.height = "true".equals(fullScreen) ? height : BANNER_HEIGHT;
        this.responce = responce;
    }

    /** Answers on a new thread. */
    public void getAdsBannerInThread() {
        new Thread(new Runnable() {
            public void run() {
                if (appId == null || appId.length() == 0) {
                    responce.adsReceivedError(ERROR_NO_APP_ID);
                    return;
                }
                Vector ad = new Vector();
                ad.addElement(Image.createImage(width, height));
                ad.addElement("http://localhost/ads/" + appId + "/" + width + "x" + height);
                responce.adsReceived(ad);
            }
        }).start();
    }
}
