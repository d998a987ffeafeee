/*
 * Holds the package-qualified C2D_MESSAGE permission name as a compile-time string constant.
 */
package nl.belnetec.belnetec;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="nl.belnetec.belnetec.permission.C2D_MESSAGE";
  }
}
