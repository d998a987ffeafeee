/*
 * Last step of the gage sequence: shows the gage_thirth_screen layout with only a back button and
 * no further navigation.
 */
package nl.belnetec.belnetec.controller.settings.gage

import android.os.Bundle
import nl.belnetec.belnetec.R
import nl.belnetec.belnetec.helper.ApplicationActivity

class ThirthGageScreen : ApplicationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gage_thirth_screen)
        setBackButton()
    }
}
