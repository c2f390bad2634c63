// Stand-in for the framework-internal interface com.android.internal.util.Predicate, which Fresco 1.x (the last
// version line with the animated-base API the app uses) calls and which current Android no longer ships.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
