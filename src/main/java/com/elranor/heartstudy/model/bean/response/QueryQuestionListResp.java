/*
 * Nests three read-only levels: the response, its question list, and each question's message list.
 * Timestamps here are strings, while the database beans store long timestamps, so copying into
 * those beans needs a conversion. Field names are camelCase, whereas the database message bean
 * uses underscore names for the same kinds of values.
 */
package com.elranor.heartstudy.model.bean.response;

import java.util.List;

/**
 * The feedback questions of the user, each with its messages, and the total of unread replies.
 */
public class QueryQuestionListResp {
    private int unReadTotal;
    /**
     * Stays null if never filled, so callers iterating it should check for null first.
     */
    private List<QuestionListBean> questionList;

    public int getUnReadTotal() {
        return unReadTotal;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public static class QuestionListBean {
        private String questionId;
        private String type;
        private String suggestion;
        private String contactInformation;
        private String remark;
        private int state;
        private String timestamp;
        /**
         * A count for this one question, as opposed to unReadTotal on the outer response.
         */
        private int unReadNum;
        /**
         * Each entry is one message of this question's thread and matches one
         * UserFeedbackMessageBean row, which links back through qid.
         */
        private List<MessageListBean> messageList;

        public String getQuestionId() {
            return questionId;
        }

        public String getType() {
            return type;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public String getContactInformation() {
            return contactInformation;
        }

        public String getRemark() {
            return remark;
        }

        public int getState() {
            return state;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        /**
         * Holds the same kinds of values as UserFeedbackMessageBean, minus qid and from. The
         * question id comes from the enclosing QuestionListBean instead.
         */
        public static class MessageListBean {
            private int messageType;
            private String messageContent;
            private int questionType;
            private int messageAlreadyRead;
            private String timestamp;

            public int getMessageType() {
                return messageType;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public int getQuestionType() {
                return questionType;
            }

            public int getMessageAlreadyRead() {
                return messageAlreadyRead;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
