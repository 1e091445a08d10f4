// Stand-in for the ad SDK (an ad service, not rebuilt here): shows and fetches nothing.
package com.google.ads;

/**
 * Only the error codes exist here. The SDK's AdRequest also has setters such as addTestDevice and
 * setTesting.
 */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
	}
}
