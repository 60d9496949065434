/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry
 * serves. Own code, written from the app's callers.
 */
package com.bigkoo.convenientbanner.holder;

/** Gives a new Holder for each banner page. */
public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
