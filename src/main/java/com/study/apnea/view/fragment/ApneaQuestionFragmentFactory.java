/*
 * Maps a help question id to a help-page Fragment through a single switch. Nothing is cached, so
 * each call builds a new instance. Ids 304, 320 and 321 share ApneaHelp304Fragment and differ only
 * by the value handed to newInstance, while every other listed id has its own class.
 */
package com.study.apnea.view.fragment;

import androidx.fragment.app.Fragment;

import com.study.apnea.view.fragment.help.ApneaHelp301Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp302Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp304Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp305Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp306Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp307Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp308Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp309Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp310Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp311Fragment;

/**
 * 根据问题 id 创建对应的帮助页 Fragment
 */
public class ApneaQuestionFragmentFactory
{
    /**
     * Any id not listed, 303 included, leaves fragment null and returns null, so callers must
     * check the result.
     */
    public static Fragment create(int questionId)
    {
        Fragment fragment = null;
        switch (questionId)
        {
        case 301:
            fragment = new ApneaHelp301Fragment();
            break;
        case 302:
            fragment = new ApneaHelp302Fragment();
            break;
        case 304:
            // Id 304 passes 0, not 304, to newInstance, while 320 and 321 pass their own id.
            fragment = ApneaHelp304Fragment.newInstance(0);
            break;
        case 320:
            fragment = ApneaHelp304Fragment.newInstance(320);
            break;
        case 321:
            fragment = ApneaHelp304Fragment.newInstance(321);
            break;
        case 305:
            fragment = new ApneaHelp305Fragment();
            break;
        case 306:
            fragment = new ApneaHelp306Fragment();
            break;
        case 307:
            fragment = new ApneaHelp307Fragment();
            break;
        case 308:
            fragment = new ApneaHelp308Fragment();
            break;
        case 309:
            fragment = new ApneaHelp309Fragment();
            break;
        case 310:
            fragment = new ApneaHelp310Fragment();
            break;
        case 311:
            fragment = new ApneaHelp311Fragment();
            break;
        default:
            break;
        }
        
        return fragment;
    }
}
