package com.renralin.namozvaqti.model

/**
 * One Quran search result: its position (the ayah id) and the surah it is in; ayah is its number
 * in the surah (0 for a whole-surah result), title the row's heading.
 */
data class SearchModel(val pos: Int, val surah: Int, val text: String = "", val ayah: Int = 0, val title: String = "")
