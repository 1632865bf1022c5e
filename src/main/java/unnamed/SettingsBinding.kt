package unnamed

import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R

/** Views of layout settings.xml that the settings listeners reach through SettingsActivity.binding. */
class SettingsBinding(@JvmField val root: View) {
    @JvmField val ringOptionsView: View = root.findViewById(R.id.ringOptionsView)!!
    @JvmField val hourlyChimeSwitch: SwitchMaterial = root.findViewById(R.id.hourlyChimeSwitch)!!
    @JvmField val holidayOptions: View = root.findViewById(R.id.holidayOptions)!!
}
