/*
 * Second step of the gage sequence. It shows the gage_second_screen layout with a back button, and
 * its next button opens ThirthGageScreen.
 */
package nl.belnetec.belnetec.controller.settings.gage

import android.content.Intent
import android.os.Bundle
import nl.belnetec.belnetec.R
import nl.belnetec.belnetec.helper.ApplicationActivity
import nl.belnetec.belnetec.view.WMTextView

class SecondGageScreen : ApplicationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gage_second_screen)
        setBackButton()

        // Each tap starts a new ThirthGageScreen, and no data is passed along.
        findViewById<WMTextView>(R.id.next_btn).setOnClickListener {
            startActivity(Intent(this@SecondGageScreen, ThirthGageScreen::class.java))
        }
    }
}
