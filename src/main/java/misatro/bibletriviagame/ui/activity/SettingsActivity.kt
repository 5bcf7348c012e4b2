/*
 * Shows the settings layout and applies the same device-type orientation rule as MainActivity:
 * portrait for mobile, free rotation for tablet.
 */
package misatro.bibletriviagame.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import misatro.bibletriviagame.R
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.getDeviceInfo

class SettingsActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        //LOCK TO PORTRAIT IF THE DEVICE IS MOBILE. LEAVE ORIENTATION FREE IF THE DEVICE IS TABLET
        val type = getDeviceInfo(applicationContext, Constants.Device.DEVICE_TYPE)

        // Any other reported type leaves requestedOrientation unchanged, so the activity keeps its
        // default orientation.
        if(type == "tablet"){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }else{
            if(type == "mobile"){
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

    }


}
