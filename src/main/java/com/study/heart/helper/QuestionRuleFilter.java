/*
 * Decides whether a questionnaire answer satisfies one rule. matches reads the rule's operator
 * name and value, then passes the question's type code and answer to the operator method on the
 * shared instance. Each operator switches on the type code. "00" and "01" compare choice values or
 * keys against a JSON rule value parsed with GsonProvider, while "02" and "04" compare the content
 * string, and "04" can also compare integer scores. Type codes an operator does not handle fall to
 * its default branch, which returns true, so they count as a match. The instance has no fields, so
 * calls share no state.
 */
package com.study.heart.helper;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.study.common.log.Logger;
import com.study.heart.model.bean.questionnaire.AnswerInfo;
import com.study.heart.model.bean.questionnaire.ChoiceInfo;
import com.study.heart.model.bean.questionnaire.QuestionInfo;
import com.study.heart.model.bean.questionnaire.QuestionRule;
import com.study.heart.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 问题 规则 过滤类
 */
public class QuestionRuleFilter {
    private static final String TAG = "c";

    /**
     * Operator names are matched exactly as spelled, e.g. "LAGEREQUAL". Any other name leaves
     * matched false, so the rule does not match. The rule type must be non-null, because a switch
     * on a null String throws NullPointerException.
     */
    public static boolean matches(QuestionRule rule, QuestionInfo questionInfo) {
        boolean matched = false;
        String ruleType = rule.getType();
        String value = rule.getValue();
        String questionType = questionInfo.getType();
        AnswerInfo answerInfo = questionInfo.getAnswer();
        switch (ruleType) {
            case "INRANGE":
                matched = QuestionRuleFilter.getInstance().isInRange(questionType, answerInfo, value);
                break;
            case "OUTOFRANGE":
                matched = QuestionRuleFilter.getInstance().isOutOfRange(questionType, answerInfo, value);
                break;
            case "EQUAL":
                matched = QuestionRuleFilter.getInstance().isEqual(questionType, answerInfo, value);
                break;
            case "NOTEQUAL":
                matched = QuestionRuleFilter.getInstance().isNotEqual(questionType, answerInfo, value);
                break;
            case "LARGERTHAN":
                matched = QuestionRuleFilter.getInstance().isGreaterThan(questionType, answerInfo, value);
                break;
            case "LAGEREQUAL":
                matched = QuestionRuleFilter.getInstance().isGreaterOrEqual(questionType, answerInfo, value);
                break;
            case "LESSTHAN":
                matched = QuestionRuleFilter.getInstance().isLessThan(questionType, answerInfo, value);
                break;
            case "LESSEQUAL":
                matched = QuestionRuleFilter.getInstance().isLessOrEqual(questionType, answerInfo, value);
                break;
            case "CONTAINS":
                matched = QuestionRuleFilter.getInstance().contains(questionType, answerInfo, value);
                break;
            case "NOTCONTAINS":
                matched = QuestionRuleFilter.getInstance().notContains(questionType, answerInfo, value);
                break;
        }
        return matched;
    }

    /**
     * Lazy holder: INSTANCE is created on the first getInstance call.
     */
    private static class QuestionRuleFilterHolder {
        private static final QuestionRuleFilter INSTANCE = new QuestionRuleFilter();
    }

    public static QuestionRuleFilter getInstance() {
        return QuestionRuleFilterHolder.INSTANCE;
    }

    public boolean isInRange(String type, AnswerInfo answerInfo, String value) {
        Logger.debug(TAG, "filterInrangeRule value:" + value + ", content:" + answerInfo.getContent());
        // Only type "04" is checked. "00", "01" and "02" break out to the final return true, and
        // the default branch also returns true.
        switch (type) {
            case "00":
                break;
            case "01":
                break;
            case "02":
                break;
            case "04":
                if (TextUtils.isEmpty(value)) {
                    Logger.error(TAG, "获取打分范围失败");
                    return false;
                }
                // The value must hold exactly two comma-separated bounds, e.g. "1,5". String.split
                // drops trailing empty parts, so "1," gives one part and fails here.
                String[] splitList = value.split(",");
                if (2 != splitList.length) {
                    Logger.error(TAG, "获取打分题范围失败，value:" + value);
                    return false;
                }
                if (TextUtils.isEmpty(answerInfo.getContent())) {
                    Logger.error(TAG, "获取打分题答案失败");
                    return false;
                }
                int content;
                int minValue;
                int maxValue;
                // A non-integer answer or bound, e.g. "3.5", makes the rule fail instead of
                // throwing.
                try {
                    content = Integer.parseInt(answerInfo.getContent());
                    minValue = Integer.parseInt(splitList[0]);
                    maxValue = Integer.parseInt(splitList[1]);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "判断打分范围失败，content:" + answerInfo.getContent() + ", value:" + value + "error:" + Log.getStackTraceString(e));
                    return false;
                }
                // Both bounds are inclusive. With "1,5", answers 1 and 5 match and 6 does not. If
                // min exceeds max, no answer matches.
                return (content >= minValue && content <= maxValue);
            default:
                return true;
        }
        return true;
    }

    public boolean isOutOfRange(String type, AnswerInfo answerInfo, String value) {
        Logger.debug(TAG, "filterOutOfRangeRule value:" + value + ", content:" + answerInfo.getContent());
        // The failure paths repeat those of isInRange and also return false. A malformed range or
        // a missing answer therefore fails both rules, so this is not the plain negation of
        // isInRange.
        switch (type) {
            case "00":
                break;
            case "01":
                break;
            case "02":
                break;
            case "04":
                if (TextUtils.isEmpty(value)) {
                    Logger.error(TAG, "获取打分范围失败");
                    return false;
                }
                String[] splitList = value.split(",");
                if (2 != splitList.length) {
                    Logger.error(TAG, "获取打分题范围失败，value:" + value);
                    return false;
                }
                if (TextUtils.isEmpty(answerInfo.getContent())) {
                    Logger.error(TAG, "获取打分题答案失败");
                    return false;
                }
                int content;
                int minValue;
                int maxValue;
                try {
                    content = Integer.parseInt(answerInfo.getContent());
                    minValue = Integer.parseInt(splitList[0]);
                    maxValue = Integer.parseInt(splitList[1]);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "判断打分范围失败，content:" + answerInfo.getContent() + ", value:" + value + "error:" + Log.getStackTraceString(e));
                    return false;
                }
                // With "1,5", answers 0 and 6 match, while 1 and 5 do not.
                return (content < minValue || content > maxValue);
            default:
                return true;
        }
        return true;
    }

    /**
     * Type "00" compares the first choice's value with the value field of a single JSON rule
     * object. "02" and "04" compare the content string exactly, so "05" does not equal "5".
     */
    public boolean isEqual(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                // The answer needs at least one choice, because get(0) on an empty list throws
                // IndexOutOfBoundsException.
                return answerInfo.getChoices().get(0).getValue().equals(item.getValue());

            case "01":
                Type listType = new TypeToken<List<RuleBean>>() {
                }.getType();
                List<RuleBean> rules = GsonProvider.getGson().fromJson(value, listType);
                // Type "01" needs as many rule values as selected choices, so selecting one extra
                // option fails equality.
                if (rules.size() != answerInfo.getChoices().size()) {
                    return false;
                }
                int matchedCount = 0;
                // Each rule value counts once if any choice carries it, and order does not matter:
                // rules [A,B] with choices [B,A] count 2 and match. Duplicate rule values each
                // count, so rules [A,A] with choices [A,B] also give 2.
                for (RuleBean rule : rules) {
                    for (ChoiceInfo choiceInfo : answerInfo.getChoices()) {
                        if (rule.getValue().equals(choiceInfo.getValue())) {
                            matchedCount++;
                            break;
                        }
                    }
                }
                return rules.size() == matchedCount;
            case "02":
                return answerInfo.getContent().equals(value);
            case "04":
                return answerInfo.getContent().equals(value);
            default:
                return true;
        }
    }

    /**
     * Returns the negation of isEqual for each type it handles, including the size check, which
     * returns true when the counts differ. The default branch still returns true, so for other
     * types both isEqual and isNotEqual hold.
     */
    public boolean isNotEqual(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                return !answerInfo.getChoices().get(0).getValue().equals(item.getValue());
            case "01":
                Type listType = new TypeToken<List<RuleBean>>() {
                }.getType();
                List<RuleBean> rules = GsonProvider.getGson().fromJson(value, listType);
                if (rules.size() != answerInfo.getChoices().size()) {
                    return true;
                }
                int matchedCount = 0;
                for (RuleBean rule : rules) {
                    for (ChoiceInfo choiceInfo : answerInfo.getChoices()) {
                        if (rule.getValue().equals(choiceInfo.getValue())) {
                            matchedCount++;
                            break;
                        }
                    }
                }
                return !(rules.size() == matchedCount);
            case "02":
                return !answerInfo.getContent().equals(value);
            case "04":
                return !answerInfo.getContent().equals(value);
            default:
                return true;
        }
    }

    /**
     * "00" compares the first choice's key with the rule's label. "02" compares strings
     * lexicographically, so "10" is less than "9"; scored answers ("04") compare as integers when
     * both sides parse. "01" always passes.
     */
    public boolean isLessThan(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                return answerInfo.getChoices().get(0).getKey().compareTo(item.getLabel()) < 0;
            case "01":
                return true;
            case "02":
                return answerInfo.getContent().compareTo(value) < 0;
            case "04":
                return compareScore(answerInfo.getContent(), value) < 0;
            default:
                return true;
        }
    }

    /**
     * Handles types the same way as isLessThan but uses <= instead of <. Equal answers, e.g. score
     * "5" against "5", match here but not in isLessThan.
     */
    public boolean isLessOrEqual(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                return answerInfo.getChoices().get(0).getKey().compareTo(item.getLabel()) <= 0;
            case "01":
                return true;
            case "02":
                return answerInfo.getContent().compareTo(value) <= 0;
            case "04":
                return compareScore(answerInfo.getContent(), value) <= 0;
            default:
                return true;
        }
    }

    /**
     * Mirrors isLessThan with >. For example, score "10" against "9" is greater under "04", but
     * content "10" against "9" under "02" is not, because that comparison is textual.
     */
    public boolean isGreaterThan(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                return answerInfo.getChoices().get(0).getKey().compareTo(item.getLabel()) > 0;
            case "01":
                return true;
            case "02":
                return answerInfo.getContent().compareTo(value) > 0;
            case "04":
                return compareScore(answerInfo.getContent(), value) > 0;
            default:
                return true;
        }
    }

    /**
     * Inclusive counterpart of isGreaterThan; only the comparison operator differs.
     */
    public boolean isGreaterOrEqual(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                return answerInfo.getChoices().get(0).getKey().compareTo(item.getLabel()) >= 0;
            case "01":
                return true;
            case "02":
                return answerInfo.getContent().compareTo(value) >= 0;
            case "04":
                return compareScore(answerInfo.getContent(), value) >= 0;
            default:
                return true;
        }
    }

    /**
     * Compares numerically when both strings parse as int, so "10" against "9" is positive. If
     * either fails to parse, it falls back to String.compareTo, so "10" against "9a" compares as
     * text and is negative.
     */
    private int compareScore(String content, String value) {
        try {
            return Integer.compare(Integer.parseInt(content), Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return content.compareTo(value);
        }
    }

    /**
     * Type "00" is a substring test, so rule value "1" matches choice value "12". Type "04" is not
     * handled and falls to the default true.
     */
    public boolean contains(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                if (answerInfo.getChoices().get(0).getValue().contains(item.getValue())) {
                    return true;
                }
                return false;
            case "01":
                Type listType = new TypeToken<List<RuleBean>>() {
                }.getType();
                List<RuleBean> rules = GsonProvider.getGson().fromJson(value, listType);
                // Type "01" needs every rule value among the choices, and extra choices are
                // allowed, so rules [A] with choices [A,B] match. An empty rule list gives 0 == 0
                // and matches.
                int containCount = 0;
                for (RuleBean rule : rules) {
                    for (ChoiceInfo choiceInfo : answerInfo.getChoices()) {
                        if (rule.getValue().equals(choiceInfo.getValue())) {
                            containCount++;
                            break;
                        }
                    }
                }
                return rules.size() == containCount;
            case "02":
                // An empty rule value is contained in any content, so it always matches.
                if (answerInfo.getContent().contains(value)) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * For "00" and "02" this negates contains, but for "01" it does not. contains needs all rule
     * values present, while this passes only when none is present, so with rules [A,B] and choices
     * [A] both return false.
     */
    public boolean notContains(String type, AnswerInfo answerInfo, String value) {
        switch (type) {
            case "00":
                RuleBean item = GsonProvider.getGson().fromJson(value, RuleBean.class);
                return !answerInfo.getChoices().get(0).getValue().contains(item.getValue());
            case "01":
                Type listType = new TypeToken<List<RuleBean>>() {
                }.getType();
                List<RuleBean> rules = GsonProvider.getGson().fromJson(value, listType);
                // Starts true, so an empty rule list or an empty choice list passes.
                boolean notContains = true;
                // stop at the first rule value found among the choices
                outer:
                for (RuleBean rule : rules) {
                    for (ChoiceInfo choiceInfo : answerInfo.getChoices()) {
                        if (rule.getValue().equals(choiceInfo.getValue())) {
                            notContains = false;
                            break outer;
                        }
                    }
                }
                return notContains;
            case "02":
                return !answerInfo.getContent().contains(value);
            default:
                return true;
        }
    }
}
