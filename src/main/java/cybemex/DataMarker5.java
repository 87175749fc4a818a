/*
 * Declares no members of its own and only extends d.
 */
package cybemex;

public interface DataMarker5 extends com.google.android.gms.common.data.d {

}
