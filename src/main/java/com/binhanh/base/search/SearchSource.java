/*
 * Two-value enum; its constants are serializable, so they can travel in intent extras.
 */
package com.binhanh.base.search;

/**
 * Which address of the trip a search picks.
 */
public enum SearchSource {
    FROM, TO
}
