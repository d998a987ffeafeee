/*
 * First step of the gage sequence, opened by tapping any row in GageAdapter. It shows the
 * gage_first_screen layout with a back button, and its next button opens SecondGageScreen.
 */
package nl.belnetec.belnetec.controller.settings.gage

import android.content.Intent
import android.os.Bundle
import nl.belnetec.belnetec.R
import nl.belnetec.belnetec.helper.ApplicationActivity
import nl.belnetec.belnetec.view.WMTextView

class FirstGageScreen : ApplicationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gage_first_screen)
        setBackButton()

        // Each tap starts a new SecondGageScreen, and no data is passed along.
        findViewById<WMTextView>(R.id.next_btn).setOnClickListener {
            startActivity(Intent(this@FirstGageScreen, SecondGageScreen::class.java))
        }
    }
}
