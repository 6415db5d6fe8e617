/*
 * Stand-in for the ad service's client library, which no registry serves: how the service answers.
 */
package src.com.moonglabs.adslib;

import java.util.Vector;

public interface AddsResponce {

    /** Element 0 is the ad's Image, element 1 its link as a String. */
    void adsReceived(Vector ad);

    void adsReceivedError(int errorCode);
}
