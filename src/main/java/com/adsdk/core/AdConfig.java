/*
 * Empty abstract base type for ad configuration, with no members of its own.
 */
package com.adsdk.core;

public abstract class AdConfig {
}
