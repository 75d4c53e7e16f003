/*
 * Enum of two constants, ADMOB and UNITY, in that ordinal order.
 */
package com.renralin.namozvaqti.model

enum class AdType {
    ADMOB, UNITY
}
