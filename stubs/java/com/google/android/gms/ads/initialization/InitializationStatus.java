// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads).
package com.google.android.gms.ads.initialization;

/** The state handed to an initialization listener. It carries no adapter details here. */
public interface InitializationStatus {
}
