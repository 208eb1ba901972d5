/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the surface to fill the view; without a renderer there is nothing to measure. */
public class FillResolutionPolicy {
}
