package app.dialog

import arabic.IdghamRule
import arabic.IkhfaRule
import arabic.MaddRule
import arabic.TajweedRule

/** The tajweed rules AyahRuleChecker runs on an ayah, in order (madd, ikhfa, idgham). */
enum class RuleEntry(val rule: TajweedRule) {
    MADD(MaddRule()), IKHFA(IkhfaRule()), IDGHAM(IdghamRule());

    companion object {
        val MADANI_RULES = values().toList()
    }
}
