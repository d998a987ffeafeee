/*
 * Numbers three registration states, 1 to 3, as static int codes.
 */
package nl.belnetec.belnetec.constant;

public class RegisterState {


    public static int REGISTERED     = 1;
    public static int MATCH          = 2;
    public static int PERFORMANCE    = 3;

}
