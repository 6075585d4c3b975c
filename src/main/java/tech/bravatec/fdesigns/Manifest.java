/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package tech.bravatec.fdesigns;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="tech.bravatec.fdesigns.permission.C2D_MESSAGE";
  }
}
