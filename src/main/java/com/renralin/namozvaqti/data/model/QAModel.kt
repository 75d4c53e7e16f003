/*
 * Holds one entry: id, ayat number, Arabic text, pronunciation and translation.
 */
package com.renralin.namozvaqti.data.model

data class QAModel(
    val id: Int,
    val ayat: Int,
    val arabic: String,
    val pronunciation: String,
    val translation: String,

    )
