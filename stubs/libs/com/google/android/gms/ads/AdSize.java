// Stand-in for the Google Mobile Ads SDK (not served here): the banner sizes the app names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
