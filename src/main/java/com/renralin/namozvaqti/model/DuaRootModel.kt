/*
 * Every field has a default, so DuaRootModel() yields zeros and empty strings.
 */
package com.renralin.namozvaqti.model

data class DuaRootModel(
    val id: Long = 0,
    val total: Int = 0,
    val name: String = "",
    val desc: String = "",
    val pron: String = "",
    val trans: String = ""
)
