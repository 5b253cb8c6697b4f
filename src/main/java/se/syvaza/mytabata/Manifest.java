/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package se.syvaza.mytabata;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "se.syvaza.mytabata.permission.C2D_MESSAGE";
    }
}
