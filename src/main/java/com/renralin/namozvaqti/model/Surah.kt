package com.renralin.namozvaqti.model

/**
 * One surah (or a bookmark row of the same shape): post id, name, Arabic text and the HTML of its
 * details (revelation), with its verse count and first and last ayah ids.
 */
class Surah(
    post_id: Int,
    title: String,
    val arabic: String,
    description: String,
    val verse: Int = 0,
    val start: Int = 0,
    val end: Int = 0
) {
    val id = post_id
    val name = title
    val revelation = description
    var language: String = ""
}
