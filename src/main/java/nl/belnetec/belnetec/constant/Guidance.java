/*
 * Maps guidance names to Android string resource ids, so callers pass these ints to getString or a
 * text view.
 */
package nl.belnetec.belnetec.constant;

import nl.belnetec.belnetec.R;

public class Guidance {

    // string resource ids
    public static final int MATCH                   = R.string.match_placeholder;
    public static final int WELCOME                 = R.string.hello_blank_fragment;


}
