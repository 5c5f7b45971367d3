/*
 * Delivers MineMessage records, with onMessagesEmpty as a separate callback for having none.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.db.MineMessage;

import java.util.List;

public interface MessageListView extends BaseView {

    void onMessages(List<MineMessage> messages);

    void onMessagesEmpty();

}
