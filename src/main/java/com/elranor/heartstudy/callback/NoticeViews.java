/*
 * Container class whose single nested interface, NoticeView, receives a NoticeBeanResp along with
 * the BaseView hooks.
 */
package com.elranor.heartstudy.callback;

import com.study.announce.bridge.NoticeBeanResp;

/**
 * 各种公告的回调集合
 */
public class NoticeViews {

    public interface NoticeView extends BaseView {
        void onNotice(NoticeBeanResp noticeBeanResp);
    }

}
