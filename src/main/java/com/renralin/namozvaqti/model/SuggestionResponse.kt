package com.renralin.namozvaqti.model

/**
 * The server's answer to a feedback.
 */
class SuggestionResponse(val isSuccess: Boolean = false, val message: String? = null)
