package app.dialog

import arabic.ArabicHamzaRule
import arabic.ArabicJoiningRule
import arabic.LamAlifRule
import arabic.ShapingRule

/** The tajweed rules AyahRuleChecker runs on an ayah, in order (madd, ikhfa, idgham). */
enum class RuleEntry(val rule: ShapingRule) {
    MADD(ArabicHamzaRule()), IKHFA(ArabicJoiningRule()), IDGHAM(LamAlifRule());

    companion object {
        val MADANI_RULES = values().toList()
    }
}
