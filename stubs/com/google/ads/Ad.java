// Stand-in for the ad SDK (an ad service, not rebuilt here): shows and fetches nothing.
package com.google.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which declares loadAd, isReady, setAdListener and
 * stopLoading.
 */
public interface Ad {
}
