package com.drarivik.cloudsdk;

/**
 * Behaviour code of an app, a number written in the given radix (hex from the cloud service).
 * bit 0: the ad scan is valid; bit 1: ad SDK drains power; bit 2: ad SDK behaves evilly;
 * bit 3: leaks private data; bits 4-7: number of ad SDKs in the app.
 */
public class CloudBehaviorDecoder {
	private long code = 0;

	public CloudBehaviorDecoder(String desc, int radix) {
		try {
			code = Long.parseLong(desc.trim(), radix);
		} catch (Exception e) {
			code = 0;
		}
	}

	public boolean GetAdScanValid() {
		return (code & 1) != 0;
	}

	public boolean GetAdResPower() {
		return (code & 2) != 0;
	}

	public boolean GetAdResEvil() {
		return (code & 4) != 0;
	}

	public boolean isMalPrivacy() {
		return (code & 8) != 0;
	}

	public int GetADSDKNumber() {
		return (int) ((code >> 4) & 0xF);
	}
}
