package com.study.apnea.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.study.apnea.R;
import com.study.apnea.manager.ErrorCodeManager;
import com.study.apnea.model.bean.DailyKnowledge;
import com.study.apnea.model.bean.response.DailyKnowledgeResp;
import com.study.apnea.provider.ApneaStart;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.view.fragment.help.ApneaHelp301Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp304Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The apnea screens, opened the way their callers open them (the home screen that links them is
 * not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApneaTest {

    @Before
    public void start() throws Exception {
        ApneaStart.start();
    }

    /** Job 94: the daily knowledge from the study server, as the home hands it on. */
    @Test
    public void job94DailyKnowledgeFromTheServerIsShown() throws Exception {
        AtomicReference<DailyKnowledgeResp> resp = new AtomicReference<>();
        ApneaBridgeManager.getInstance().getAccountService().getDailyKnowledge().subscribe(resp::set, e -> { });
        ApneaStart.idleUntil(() -> resp.get() != null);
        ArrayList<DailyKnowledge> knowledge = new ArrayList<>(resp.get().getData().getData());
        Intent intent = new Intent().putExtra("Knowledge", knowledge);

        DailyKnowledgeActivity activity = Robolectric.buildActivity(DailyKnowledgeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_daily_knowledge_detail);
        assertEquals(knowledge.size(), list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_knowledge_title);
        assertEquals(knowledge.get(0).getTitle(), title.getText().toString());
    }

    /** Job 97: the SpO2 and sleep terminology pages show their explanations. */
    @Test
    public void job97TerminologyPagesShowTheirText() {
        SpoDetailsActivity spo = Robolectric.buildActivity(SpoDetailsActivity.class).setup().get();
        assertTrue(texts(spo.getWindow().getDecorView()).contains(spo.getString(R.string.spo_details_text)));
        SleepTerminologyActivity terms = Robolectric.buildActivity(SleepTerminologyActivity.class).setup().get();
        assertTrue(texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.sleep_terminology_text)));
    }

    /** Job 100: the help centre lists the questions; the first opens its answer page. */
    @Test
    public void job100HelpCentreOpensTheAnswerOfAQuestion() {
        ApneaHelpActivity help = Robolectric.buildActivity(ApneaHelpActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView questions = help.findViewById(R.id.rv_apnea_help_list);
        String[] titles = help.getResources().getStringArray(R.array.apnea_question_list);
        assertEquals(titles.length, questions.getAdapter().getItemCount());
        assertEquals(titles[0], ((TextView) questions.getChildAt(0).findViewById(R.id.tv_help_item)).getText().toString());

        questions.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(help).getNextStartedActivity();
        ApneaHelpDetailActivity detail = Robolectric.buildActivity(ApneaHelpDetailActivity.class, next).setup().get();
        Fragment answer = detail.getSupportFragmentManager().findFragmentById(R.id.ll_question_container);
        assertTrue(answer instanceof ApneaHelp301Fragment);
    }

    /** Job 101: a sync error code opens the help page that explains it. */
    @Test
    public void job101ErrorCodeOpensItsHelpPage() {
        NoticeUsersActivity host = Robolectric.buildActivity(NoticeUsersActivity.class).setup().get();
        assertTrue(ErrorCodeManager.getInstance().showHelpForError(host, 10012));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        ApneaHelpDetailActivity detail = Robolectric.buildActivity(ApneaHelpDetailActivity.class, next).setup().get();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.ll_question_container) instanceof ApneaHelp304Fragment);
    }

    /** Job 102: the user notice lists its statements, numbered. */
    @Test
    public void job102UserNoticeListsItsStatements() {
        NoticeUsersActivity notice = Robolectric.buildActivity(NoticeUsersActivity.class).setup().get();
        LinearLayout content = notice.findViewById(R.id.content_layout);
        assertTrue(content.getChildCount() > 1);
        assertEquals("1", ((TextView) content.getChildAt(0).findViewById(R.id.tv_statement_index)).getText().toString());
        assertEquals(notice.getString(R.string.user_should_know_item1),
                ((TextView) content.getChildAt(0).findViewById(R.id.tv_statement_title)).getText().toString());
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
