package nl.belnetec.belnetec.constant;

public class Guidance {

    // string resource ids
    public static final int MATCH                   = 2131689642;
    /**
     * Plain int resource ids; they must match the values in the generated R class.
     */
    public static final int WELCOME                 = 2131689617;


}
