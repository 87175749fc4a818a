package com.google.android.gms.common.data;

/**
 * Stand-in for Google Play services (not served here): the empty marker interface that the
 * project's DataMarker interfaces extend.
 */
public interface d {
}
