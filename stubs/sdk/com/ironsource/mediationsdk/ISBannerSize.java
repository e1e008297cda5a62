/* Stand-in for the ironSource mediation SDK, which no registry here serves: a plain ad service that loads no ad unless IronSource.testFill is set. */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
