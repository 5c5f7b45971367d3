/*
 * Decides whether a questionnaire jump rule fires for an answered question. The static matches
 * reads the rule's operator and value plus the question's type and answer, then hands them to one
 * comparison method on the shared instance, and returns false for an operator it does not know.
 * Each comparison branches on the question type: selection types read the rule value as JSON
 * holding one RuleBean or a list of them, while free-text and scored answers compare the answer
 * content directly with the raw rule value. A question type that a comparison method does not
 * handle makes that method return true, so the rule matches.
 */
package com.study.apnea.questionnaire;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionRule;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.apnea.model.bean.RuleBean;
import com.study.apnea.model.bean.questionnaire.QuestionResult;
import com.study.common.log.Logger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 跳转规则判断类
 *
 */
public class QuestionRuleFilter {

    private static final String logTag = "b";

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance then; the filter keeps no mutable state, so every caller can share it.
     */
    private static class InstanceHolder {
        private static final QuestionRuleFilter INSTANCE = new QuestionRuleFilter();
    }

    public static QuestionRuleFilter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The rule, its type and the question must be non-null, since a switch on a null String throws
     * NullPointerException. Operator names must match the case labels exactly; any other text,
     * including a different letter case, falls to default and yields false.
     */
    public static boolean matches(QuestionRule rule, QuestionInfo questionInfo) {
        String type = rule.getType();
        String value = rule.getValue();
        boolean isMatch = false;
        String questionType = questionInfo.getType();
        AnswerInfo answer = questionInfo.getAnswer();
        switch (type) {
            case "EQUAL":
                isMatch = QuestionRuleFilter.getInstance().isEqual(questionType,
                        answer, value);
                break;
            case "NOTEQUAL":
                isMatch = QuestionRuleFilter.getInstance().notEqual(questionType,
                        answer, value);
                break;
            case "LESSTHAN":
                isMatch = QuestionRuleFilter.getInstance().isLessThan(questionType,
                        answer, value);
                break;
            case "LESSEQUAL":
                isMatch = QuestionRuleFilter.getInstance().isLessOrEqual(questionType,
                        answer, value);
                break;
            case "LARGERTHAN":
                isMatch = QuestionRuleFilter.getInstance().isGreaterThan(questionType,
                        answer, value);
                break;
            case "LAGEREQUAL":
                isMatch = QuestionRuleFilter.getInstance().isGreaterOrEqual(questionType,
                        answer, value);
                break;
            case "CONTAINS":
                isMatch = QuestionRuleFilter.getInstance().contains(questionType,
                        answer, value);
                break;
            case "NOTCONTAINS":
                isMatch = QuestionRuleFilter.getInstance().notContains(questionType,
                        answer, value);
                break;
            case "INRANGE":
                isMatch = QuestionRuleFilter.getInstance().inRange(questionType,
                        answer, value);
                break;
            case "OUTOFRANGE":
                isMatch = QuestionRuleFilter.getInstance().outOfRange(questionType,
                        answer, value);
                break;
            default:
                break;
        }

        return isMatch;

    }

    public boolean notEqual(String type, AnswerInfo answerInfo, String value) {
        // Single selection reads only the first choice, so the answer must hold at least one
        // choice or get(0) throws.
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            boolean match = !answerInfo.getChoices().get(0).getValue()
                    .equals(ruleBean.getValue());
            return match;
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            Type listType = new TypeToken<List<RuleBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<RuleBean> list = gson.fromJson(value, listType);
            // For multiple selection a different number of chosen items already means not equal;
            // otherwise it counts rule entries found among the choices. Rule [A,B] with choices
            // [A,C] counts 1 of 2, so true; choices [B,A] count 2 of 2, so false, because order is
            // ignored.
            if (list.size() == answerInfo.getChoices().size()) {
                int index = 0;
                for (RuleBean ruleBean : list) {
                    for (ChoiceInfo info : answerInfo.getChoices()) {
                        if (ruleBean.getValue().equals(info.getValue())) {
                            index++;
                            break;
                        }
                    }
                }

                return list.size() != index;
            }
            return true;
        } else if (type.equals(QuestionResult.QUESTION)) {
            return !answerInfo.getContent().equals(value);
        } else if (type.equals(QuestionResult.SCORE)) {
            return !answerInfo.getContent().equals(value);
        }
        return true;
    }

    // 不包含
    public boolean notContains(String type, AnswerInfo answerInfo, String value) {
        // Single selection tests a substring of the first choice's value, not equality: a choice
        // value "12" contains rule value "1", so the result is false.
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            boolean contains = answerInfo.getChoices().get(0).getValue()
                    .contains(ruleBean.getValue());
            return !contains;
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            Type listType = new TypeToken<List<RuleBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<RuleBean> list = gson.fromJson(value, listType);
            boolean match = true;
            // Multiple selection is true only when no rule entry's value equals any chosen value,
            // and the first hit stops the scan. An empty rule list or an empty answer leaves match
            // true.
            for (RuleBean ruleBean : list) {
                boolean contains = false;
                for (ChoiceInfo info : answerInfo.getChoices()) {
                    if (ruleBean.getValue().equals(info.getValue())) {
                        contains = true;
                        break;
                    }
                }

                if (contains) {
                    match = false;
                    break;
                }
            }

            return match;
        } else if (type.equals(QuestionResult.QUESTION)) {
            // Free text is checked by substring; scored answers fall through to the final true.
            return !answerInfo.getContent().contains(value);
        }
        return true;
    }

    /**
     * "00" compares the first choice's key with the rule's label, not its value. Scored answers
     * ("04") compare as integers when both sides parse. Other comparisons use String.compareTo,
     * which is lexicographic, so "10" is less than "9".
     */
    public boolean isLessThan(String type, AnswerInfo answerInfo, String value) {
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            return answerInfo.getChoices().get(0).getKey()
                    .compareTo(ruleBean.getLabel()) < 0;
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            // Multiple selection answers pass every ordering check, here and in the three methods
            // after this one, without reading the answer or the rule.
            return true;
        } else if (type.equals(QuestionResult.QUESTION)) {
            return answerInfo.getContent().compareTo(value) < 0;
        } else if (type.equals(QuestionResult.SCORE)) {
            return compareScore(answerInfo.getContent(), value) < 0;
        }
        return true;
    }

    /**
     * Same branches as isLessThan with an inclusive bound: a scored answer "5" against rule "5"
     * gets 0 from compareScore and passes, and free text "10" against "9" also passes because the
     * comparison goes character by character.
     */
    public boolean isLessOrEqual(String type, AnswerInfo answerInfo, String value) {
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            Gson gson = new Gson();
			RuleBean ruleBean = gson.fromJson(value,RuleBean.class);
            return answerInfo.getChoices().get(0).getKey()
                    .compareTo(ruleBean.getLabel()) <= 0;
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            return true;
        } else if (type.equals(QuestionResult.QUESTION)) {
            return answerInfo.getContent().compareTo(value) <= 0;
        } else if (type.equals(QuestionResult.SCORE)) {
            return compareScore(answerInfo.getContent(), value) <= 0;
        }
        return true;
    }

    /**
     * Lexicographic like isLessThan except for scored answers, so for "02" "9" is greater than "10".
     */
    public boolean isGreaterThan(String type, AnswerInfo answerInfo, String value) {
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            return answerInfo.getChoices().get(0).getKey()
                    .compareTo(ruleBean.getLabel()) > 0;
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            return true;
        } else if (type.equals(QuestionResult.QUESTION)) {
            return answerInfo.getContent().compareTo(value) > 0;
        } else if (type.equals(QuestionResult.SCORE)) {
            return compareScore(answerInfo.getContent(), value) > 0;
        }
        return true;
    }

    /**
     * Inclusive counterpart of isGreaterThan; a single-selection key equal to the rule label
     * passes.
     */
    public boolean isGreaterOrEqual(String type, AnswerInfo answerInfo, String value) {
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            return answerInfo.getChoices().get(0).getKey()
                    .compareTo(ruleBean.getLabel()) >= 0;
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            return true;
        } else if (type.equals(QuestionResult.QUESTION)) {
            return answerInfo.getContent().compareTo(value) >= 0;
        } else if (type.equals(QuestionResult.SCORE)) {
            return compareScore(answerInfo.getContent(), value) >= 0;
        }
        return true;
    }

    /**
     * Compares numerically when both sides parse as int, so "9" against "10" gives a negative
     * result. If either side is not an integer, such as "9.5", it falls back to String.compareTo,
     * where "9.5" against "10" is positive because '9' sorts after '1'.
     */
    private int compareScore(String content, String value) {
        try {
            return Integer.compare(Integer.parseInt(content), Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return content.compareTo(value);
        }
    }

    /**
     * Single selection and free text use substring tests. Multiple selection needs every rule
     * entry among the choices but allows extra choices: rule [A,B] with choices [A,B,C] counts 2
     * of 2 and matches, while choices [A] count 1 of 2 and do not. An empty rule list counts 0 of
     * 0 and matches. Scored answers are not handled and return true.
     */
    public boolean contains(String type, AnswerInfo answerInfo, String value) {
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            if (answerInfo.getChoices().get(0).getValue().contains(ruleBean.getValue())) {
                return true;
            } else {
                return false;
            }
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            Type listType = new TypeToken<List<RuleBean>>() {
            }.getType();
            Gson gson = new Gson();
			List<RuleBean> list = gson.fromJson(value,listType);
            int index = 0;
            for (RuleBean ruleBean : list) {
                for (ChoiceInfo info : answerInfo.getChoices()) {
                    if (ruleBean.getValue().equals(info.getValue())) {
                        index++;
                        break;
                    }
                }
            }

            // 需要全部包含
            return list.size() == index;
        } else if (type.equals(QuestionResult.QUESTION)) {
            if (answerInfo.getContent().contains(value)) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Multiple selection equality ignores order: the same number of choices and every rule value
     * present, so rule [B,A] equals choices [A,B]. Single selection compares the first choice's
     * value, while free text and scores compare the whole content as strings, so score "05" does
     * not equal "5".
     */
    public boolean isEqual(String type, AnswerInfo answerInfo, String value) {
        if (type.equals(QuestionResult.SINGLE_SELECTION)) {
            RuleBean ruleBean = GsonUtils.fromJson(value, RuleBean.class);
            if (answerInfo.getChoices().get(0).getValue()
                    .equals(ruleBean.getValue())) {
                return true;
            } else {
                return false;
            }
        } else if (type.equals(QuestionResult.MULTIPLE_SELECTION)) {
            Type listType = new TypeToken<List<RuleBean>>() {
            }.getType();
            Gson gson = new Gson();
			List<RuleBean> list = gson.fromJson(value,listType);
            boolean match = false;
            if (list.size() == answerInfo.getChoices().size()) {
                int index = 0;
                for (RuleBean ruleBean : list) {
                    for (ChoiceInfo info : answerInfo.getChoices()) {
                        if (ruleBean.getValue().equals(info.getValue())) {
                            index++;
                            break;
                        }
                    }
                }

                match = list.size() == index;
            }

            return match;
        } else if (type.equals(QuestionResult.QUESTION)) {
            if (answerInfo.getContent().equals(value)) {
                return true;
            } else {
                return false;
            }
        } else if (type.equals(QuestionResult.SCORE)) {
            if (answerInfo.getContent().equals(value)) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Only scored answers are range-checked; the rule value must be "low,high" with inclusive
     * bounds, so "3,7" matches content 3 through 7. Parsing does not trim, so "3, 7" throws
     * NumberFormatException on " 7" and the method returns false. Every other question type
     * returns true.
     */
    public boolean inRange(String type, AnswerInfo answerInfo, String value) {
        Logger.debug(logTag, "filterInrangeRule value:" + value + ", content:" + answerInfo.getContent());
        if (type.equals(QuestionResult.SCORE)) {
            if (TextUtils.isEmpty(value)) {
                Logger.error(logTag, "获取打分范围失败");
                return false;
            }

            String[] strArray = value.split(",");
            if (2 != strArray.length) {
                Logger.error(logTag, "获取打分题范围失败，value:" + value);
                return false;
            }

            if (TextUtils.isEmpty(answerInfo.getContent())) {
                Logger.error(logTag, "获取打分题答案失败");
                return false;
            }

            try {
                int content = Integer.parseInt(answerInfo.getContent());
                int left = Integer.parseInt(strArray[0]);
                int right = Integer.parseInt(strArray[1]);
                return ((content >= left) && (content <= right));
            } catch (NumberFormatException e) {
                Logger.error(logTag, "判断打分范围失败，content:" + answerInfo.getContent() + ", value:" + value + "error:" + Log.getStackTraceString(e));
                return false;
            }
        }

        return true;
    }

    /**
     * Complement of inRange for well-formed input: with "3,7", content 2 or 8 matches while 3 or 7
     * does not. An empty or malformed range or answer returns false here just as in inRange, so
     * such a rule fires under neither operator.
     */
    public boolean outOfRange(String type, AnswerInfo answerInfo, String value) {
        Logger.debug(logTag, "filterOutOfRangeRule value:" + value + ", content:" + answerInfo.getContent());
        if (type.equals(QuestionResult.SCORE)) {
            if (TextUtils.isEmpty(value)) {
                Logger.error(logTag, "获取打分范围失败");
                return false;
            }

            String[] strArray = value.split(",");
            if (2 != strArray.length) {
                Logger.error(logTag, "获取打分题范围失败，value:" + value);
                return false;
            }

            if (TextUtils.isEmpty(answerInfo.getContent())) {
                Logger.error(logTag, "获取打分题答案失败");
                return false;
            }

            try {
                int content = Integer.parseInt(answerInfo.getContent());
                int left = Integer.parseInt(strArray[0]);
                int right = Integer.parseInt(strArray[1]);
                return ((content < left) || (content > right));
            } catch (NumberFormatException e) {
                Logger.error(logTag, "判断打分范围失败，content:" + answerInfo.getContent() + ", value:" + value + "error:" + Log.getStackTraceString(e));
                return false;
            }
        }

        return true;
    }
}
