/*
 * Serializable header map that keeps insertion order, which applyHeaders follows.
 */
package net;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class HeaderMap extends LinkedHashMap<String, String> implements Serializable {
}
