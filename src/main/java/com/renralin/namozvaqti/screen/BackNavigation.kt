package com.renralin.namozvaqti.screen

import android.app.Activity

/**
 * Back from a reading page: closes it.
 */
object BackNavigation {
    fun handleBack(activity: Activity) {
        activity.finish()
    }
}
