package com.renralin.namozvaqti.model

/** One page of the Home feed as the server answers it. */
data class HomeResponse(val success: Boolean = false, val data: List<HomeModel>? = null)
