/*
 * Immutable value type holding a juz id, a name and four integer fields, compared by value.
 */
package com.renralin.namozvaqti.model

data class JuzModel(
    val id: Int,
    val name: String,
    val ayatStart: Int,
    val start: Int,
    val end: Int,
    val size: Int
)
