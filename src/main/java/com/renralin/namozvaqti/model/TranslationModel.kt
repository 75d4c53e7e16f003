package com.renralin.namozvaqti.model

/** One row of a translation table: id, surah, ayah and the text of that ayah. */
data class TranslationModel(val id: Int, val surah: Int, val ayah: Int, val text: String)
