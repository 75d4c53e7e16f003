/*
 * Holds one entry with id, ayat and surah numbers, name, Arabic text, pronunciation and
 * translation.
 */
package com.renralin.namozvaqti.data.model

data class QPModel(
    val id: Int,
    val ayat: Int,
    val surah: Int,
    val name: String,
    val arabic: String,
    val pronunciation: String,
    val translation: String,

    )
