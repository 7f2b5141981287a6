// Stand-in for Google Mobile Ads' initialisation status (outside code).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
