/*
 * Holds the package's C2D_MESSAGE permission name as a constant string.
 */
package decision.roulette.thecardshop;

public final class Manifest 
{

  
  public static final class permission 
  {
    public static final String C2D_MESSAGE="decision.roulette.thecardshop.permission.C2D_MESSAGE";
  }
  
}
