package com.renralin.namozvaqti.model

/** Today's sunset and sunrise, in epoch milliseconds. */
data class Sun(val sunset: Long, val sunrise: Long)
